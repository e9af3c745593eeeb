package eu.fenrozo.netguard

import android.content.Context
import android.os.Build
import android.provider.Settings

object Util {
    /**
     * True when Android's Private DNS is set to a named provider (strict mode, Android 9+). DNS
     * then goes encrypted to that provider and the blocker cannot see the looked-up domains.
     */
    @JvmStatic
    fun isPrivateDns(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return Settings.Global.getString(context.contentResolver, "private_dns_mode") == "hostname"
    }
}
