package eu.fenrozo.netguard.data.db.dao

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity

/**
 * Access to the user's custom-blocked hosts (table CustomBlockUrlEntity); implemented by
 * CustomUrlDao_Impl. The suspending members run on Room's own executors.
 */
interface CustomUrlDao {

    /** Fails (and stores nothing) for a url already stored or a null url. */
    suspend fun insertCustomBlockedUrl(customBlockUrlEntity: CustomBlockUrlEntity)

    /** Every stored host, newest first; read on the calling thread. */
    val customBlockedUrlList: List<CustomBlockUrlEntity>

    /** Deletes the row with the entity's id; null deletes nothing. */
    suspend fun deleteBlockedUrl(customBlockUrlEntity: CustomBlockUrlEntity?)

    suspend fun deleteCustomBlockedUrl(url: String)

    suspend fun deleteAllCustomBlockUrl()
}
