/*
 * Scene-based map fragment that declares four nullable graphics overlays and calls initLayer after
 * the base class's activity-created setup. initLayer has an empty body, so all four overlays stay
 * null.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import android.os.Bundle

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.galsafen.gismap.BaseSceneMapViewFragment

class SceneViewFragment : BaseSceneMapViewFragment() {

    private var taskLayer: GraphicsOverlay?=null
    private var poiLayer: GraphicsOverlay?=null

    private var locationLayer: GraphicsOverlay?=null
    private var historyLayer: GraphicsOverlay?=null



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Called after super so the base fragment's setup is done before any layer work.
        initLayer()
    }



    /**
     * 初始化图层
     */
    private fun initLayer() {

    }


}
