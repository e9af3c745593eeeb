package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity

/**
 * One row of the custom tab: the stored host.
 */
data class CustomBlockedUrlWrapper(
    val customUrlEntity: CustomBlockUrlEntity,
)
