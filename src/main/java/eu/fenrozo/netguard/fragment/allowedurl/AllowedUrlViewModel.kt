/*
 * Exposes the allowed-URL rows as LiveData, converting the database flow from
 * DbUtil.getAllowedUrlsFlow inside a coroutine launched on viewModelScope.
 */
package eu.fenrozo.netguard.fragment.allowedurl

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import kotlinx.coroutines.launch

class AllowedUrlViewModel: ViewModel()  {
    lateinit var urlListLiveData: LiveData<List<AllowedUrlEntity>>

    init {
        viewModelScope.launch {
            urlListLiveData = DbUtil.getAllowedUrlsFlow().asLiveData()
        }
    }
}
