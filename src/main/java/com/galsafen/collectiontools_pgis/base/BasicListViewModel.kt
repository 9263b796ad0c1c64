/*
 * Base view model that exposes results through listData for a fragment to observe; loadData(page)
 * is a no-op until a subclass fills listData.
 */
package com.galsafen.collectiontools_pgis.base

import androidx.lifecycle.MutableLiveData
import com.galsafen.library.base.BaseViewModel

open class BasicListViewModel<T> : BaseViewModel() {
    var listData = MutableLiveData<T>()
    var isFirst = true
    open fun loadData(page:Int){

    }
}
