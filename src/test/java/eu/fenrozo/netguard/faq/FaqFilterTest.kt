/*
 * Runs filterFaqItems on two items parsed from inline JSON. A blank query returns every item,
 * matching ignores case and surrounding spaces, and a query found in neither item gives an empty
 * list.
 */
package eu.fenrozo.netguard.faq

import com.google.gson.Gson
import eu.fenrozo.netguard.activities.faq.filterFaqItems
import eu.fenrozo.netguard.data.objects.FaqItem
import eu.fenrozo.netguard.data.objects.FaqResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class FaqFilterTest {

    private val items = Gson().fromJson(
        """{"faqList":[
            {"title":"Why a VPN?","imageUrl":"","content":"Android needs it.","contentUrl":"","tag":"vpn"},
            {"title":"Premium","imageUrl":"","content":"No ads, even in the VPN.","contentUrl":"","tag":"premium"}]}""",
        FaqResponse::class.java
    ).faqList

    @Test
    fun searchMatchesTitleOrContentIgnoringCase() {
        assertEquals(items, filterFaqItems(items, "  "))
        assertEquals(listOf(items[0]), filterFaqItems(items, "ANDROID"))
        // vpn matches both items; the second only through VPN in its content.
        assertEquals(items, filterFaqItems(items, "vpn "))
        assertEquals(emptyList<FaqItem>(), filterFaqItems(items, "dns"))
    }
}
