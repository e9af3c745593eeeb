/*
 * Under Robolectric with ApplicationEx, writes the global "private_dns_mode" setting and checks
 * that Util.isPrivateDns reads it back as false for "opportunistic" and true for "hostname".
 */
package eu.fenrozo.netguard.vpn

import eu.fenrozo.netguard.app
import android.provider.Settings
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.Util
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class UtilTest {
    private fun privateDnsMode(mode: String) =
        Settings.Global.putString(app.contentResolver, "private_dns_mode", mode)

    /** Only a set provider hostname takes the lookups past the VPN; automatic mode does not. */
    @Test
    fun privateDnsCountsOnlyInHostnameMode() {
        // The second write replaces this one, so each assertion sees only the mode set just before
        // it.
        privateDnsMode("opportunistic")
        assertFalse(Util.isPrivateDns(app))
        privateDnsMode("hostname")
        assertTrue(Util.isPrivateDns(app))
    }
}
