package eu.fenrozo.netguard.activities.dns

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.activities.dns.dnsmanager.DNSManagerView
import eu.fenrozo.netguard.activities.dns.dnsmanager.DNSManagerViewModel

/**
 * Hosts DNSManagerView. The view itself runs the view model's init with the system's DNS servers,
 * applies the app's theme and shows the view model's messages.
 */
class DnsManagerActivity : BaseActivity() {

    private val viewModel: DNSManagerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DNSManagerView(viewModel)
        }
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, DnsManagerActivity::class.java)
    }
}
