/*
 * Operations on stored allowed URLs: insert one, delete one by url or all of them, and read them
 * as LiveData, a plain list or a Flow.
 */
package eu.fenrozo.netguard.data.db.dao;

import androidx.lifecycle.LiveData;

import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface AllowedUrlDao {

    void insertAllowedUrl(AllowedUrlEntity urlEntity);

    void deleteAllAllowedUrl();

    void deleteAllowedUrl(String url);

    LiveData<List<AllowedUrlEntity>> getAllowedUrlLiveData();

    List<AllowedUrlEntity> getAllowedUrlList();

    /** The allowed urls, newest first; emits again whenever the table changes. */
    Flow<List<AllowedUrlEntity>> getAllowedUrlFlow();

}
