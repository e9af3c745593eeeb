package eu.fenrozo.netguard.activities.dns.dnsmanager

import androidx.compose.runtime.Composable
import eu.fenrozo.netguard.compose.components.AdmobBanner

/** The DNS screen's banner of ad unit [adUnitId]. */
@Composable
fun AdViewComposable(adUnitId: String) = AdmobBanner(adUnitId)
