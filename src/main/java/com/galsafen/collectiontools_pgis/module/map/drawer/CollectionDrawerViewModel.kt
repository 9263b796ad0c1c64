/*
 * Builds the drawer's layer entries and publishes them through layerList. Two fixed entries, the
 * standard address and the pole layer, use local drawable icons. The layer currently selected on
 * the map is added third, with its remote icon URL.
 */
package com.galsafen.collectiontools_pgis.module.map.drawer

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.library.base.BaseViewModel

class CollectionDrawerViewModel : BaseViewModel() {
    var layerList = MutableLiveData<List<DrawerEntity>>()

    fun loadLayerType() {
        val layerTypeList = mutableListOf<DrawerEntity>()
        layerTypeList.add(DrawerEntity(false, "标准地址", "xxxxxx", BaseFunctionMapViewModel.LayerType.STANDER, "", R.drawable.ic_standard))
        layerTypeList.add(DrawerEntity(false, "杆体", GlobalConstant.RDOLAYERID, BaseFunctionMapViewModel.LayerType.POI, "", R.drawable.ic_rdo))
        with(BaseFunctionMapViewModel) {
            // The current layer is skipped when it is the pole layer, which is already listed, so
            // the list then has only two rows; when added, it is marked checked.
            if (!TextUtils.equals(layerId, GlobalConstant.RDOLAYERID)) {
                layerTypeList.add(
                    DrawerEntity(
                        true,
                        layerName,
                        layerId,
                        selectLayerType,
                        layerIconUrl
                    )
                )
            }
        }
        // postValue allows calls from any thread; observers get the list on the main thread.
        layerList.postValue(layerTypeList)
    }
}
