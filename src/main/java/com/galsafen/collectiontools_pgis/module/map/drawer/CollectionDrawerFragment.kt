/*
 * Shows one of two drawer panels, chosen by an integer type. Type 0 inflates the map-type layout
 * and passes this fragment to it through data binding; any other type inflates the layer layout,
 * but only type 1 sets up its list. For type 1, the view model's loadLayerType posts the layer
 * entries to layerList, and its observer adds them to a DrawerLayoutAdapter. Tapping an entry
 * marks it selected and passes its layer id and a layer type to
 * BaseFunctionMapViewModel.setNewSelectLayer. onCreateView must run before onActivityCreated,
 * which casts the binding it stored.
 */
package com.galsafen.collectiontools_pgis.module.map.drawer

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.databinding.FragmentDrawerBaseMapTypeLayerBinding
import com.galsafen.collectiontools_pgis.databinding.FragmentDrawerBaseTypeMapBinding
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.library.base.BaseUiControlFragment

//地图类型
class CollectionDrawerFragment(var type: Int) :
    BaseUiControlFragment<CollectionDrawerViewModel, ViewDataBinding>(if(type == 0) R.layout.fragment_drawer_base_map_type_layer else R.layout.fragment_drawer_base_type_map, false, 0) {
    /**
     * Set in onCreateView; its concrete binding class depends on type, so onActivityCreated casts
     * it to match.
     */
    private lateinit var mDataBinding: ViewDataBinding

    // The system restores a fragment through a no-argument constructor, then gives it back its
    // arguments, which keep the type.
    constructor() : this(0)

    init {
        arguments = Bundle().apply { putInt("type", type) }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is chosen by the type in the arguments: a restored fragment was built with
        // type 0 and the base constructor's layout, which is not used.
        type = requireArguments().getInt("type")
        mDataBinding =
            if (type == 0) FragmentDrawerBaseMapTypeLayerBinding.inflate(inflater, container, false)
            else FragmentDrawerBaseTypeMapBinding.inflate(inflater, container, false)
        return mDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (type == 0) {
            (mDataBinding as FragmentDrawerBaseMapTypeLayerBinding).fragment = this
        } else if (type == 1) {
            // view is the root returned by onCreateView, so it is present at this point.
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.typeList)
            recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // The adapter starts without data, and its selected id is the map's current layerId,
            // or an empty string when that is null.
            val adapter = DrawerLayoutAdapter(null, BaseFunctionMapViewModel.layerId ?: "")
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                val item = baseQuickAdapter.data[position] as DrawerEntity
                val layerId = item.layerId
                // An entry without a layer id is refused before anything changes, so both the
                // highlight and the map layer stay as they were.
                if (TextUtils.isEmpty(layerId)) {
                    ToastUtils.showShort("图层id为空，请联系管理员")
                    return@setOnItemClickListener
                }
                val mapAdapter = baseQuickAdapter as DrawerLayoutAdapter
                mapAdapter.setSelectPosition(layerId!!)
                // The row order from loadLayerType fixes the type: row 0 is the standard-address
                // layer, row 1 the pole layer, and any later row depends on isPoiLayer; for
                // example, tapping row 2 while isPoiLayer is false sends NORMAL.
                val layerType = if (position == 0) BaseFunctionMapViewModel.LayerType.STANDER
                else if (position == 1) BaseFunctionMapViewModel.LayerType.POI
                else {
                    if (BaseFunctionMapViewModel.isPoiLayer) BaseFunctionMapViewModel.LayerType.POI else BaseFunctionMapViewModel.LayerType.NORMAL
                }
                BaseFunctionMapViewModel.setNewSelectLayer(layerId, layerType)
            }
            recyclerView.adapter = adapter
            // Bound to the view's lifecycle, so the observer is removed when the view is
            // destroyed.
            mViewModel.layerList.observe(viewLifecycleOwner, Observer {
                adapter.addData(it)
            })
        }
        // The load runs after the observer is attached, and only type 1 has a list to fill.
        if (type == 1) {
            mViewModel.loadLayerType()
        }
    }
}
