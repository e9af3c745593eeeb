package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity

/**
 * One row of the allowed tab: the stored url, its time as shown and whether its options are
 * expanded.
 */
data class AllowedUrlWrapper(
    val allowedUrlEntity: AllowedUrlEntity,
    val formattedDate: String,
    val isExpande: Boolean = false,
)
