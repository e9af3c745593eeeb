/*
 * Holds the FAQ items shown and the current search text.
 */
package eu.fenrozo.netguard.activities.faq

import eu.fenrozo.netguard.data.objects.FaqItem

data class FaqState(
     val list: List<FaqItem>,
     val searchText: String = ""
)
