package eu.fenrozo.netguard.data.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to stored allowed URLs; implemented by AllowedUrlDao_Impl.
 */
public interface AllowedUrlDao {

    void insertAllowedUrl(AllowedUrlEntity urlEntity);

    void deleteAllAllowedUrl();

    void deleteAllowedUrl(String url);

    LiveData<List<AllowedUrlEntity>> getAllowedUrlLiveData();

    List<AllowedUrlEntity> getAllowedUrlList();

}
