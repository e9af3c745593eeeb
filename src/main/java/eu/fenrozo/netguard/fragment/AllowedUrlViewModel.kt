/*
 * Holds the allowed URL list as LiveData, which a coroutine in viewModelScope assigns when the
 * view model is created.
 */
package eu.fenrozo.netguard.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import eu.fenrozo.netguard.data.db.DbUtil
import kotlinx.coroutines.launch

class AllowedUrlViewModel : ViewModel() {

    /**
     * Reading this before the coroutine assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var urlListLiveData: LiveData<List<AllowedUrlEntity>>

    init {
        viewModelScope.launch {
            urlListLiveData = DbUtil.getAllowedUrls(false)
        }
    }
}
