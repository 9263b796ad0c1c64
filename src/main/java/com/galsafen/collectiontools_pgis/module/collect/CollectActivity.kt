/*
 * Drives the map-based data-collection screen for one layer and task. startCollection packs the
 * layer and task values plus the stored map center into the launch intent, and _initView reads
 * them back, starts location and runs the nearby search. Bus events then move the screen between
 * two states: hideAll clears the pick needle and fades out the panels, and reset shows them again.
 * Tapping a nearby point opens a callout whose confirm action opens the form. Whether that form is
 * a new record or an edit depends on isSameLayer.
 */
package com.galsafen.collectiontools_pgis.module.collect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.databinding.ActivityBaseMapContainerBinding
import com.galsafen.collectiontools_pgis.databinding.LayoutCollectionBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.ClickPointEvent
import com.galsafen.collectiontools_pgis.utils.MapHandler
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.collectiontools_pgis.module.search.SearchResultEntity

/**
 * 数据采集主页面
 */
class CollectActivity :
    BaseFunctionMapActivity<CollectViewModel, ActivityBaseMapContainerBinding>() {
    companion object {
        /**
         * The map center comes from SPUtils as a Float, so a stored coordinate keeps only float
         * precision before it is widened to Double for the "x" and "y" extras. If nothing is
         * stored, the GlobalConstant defaults are used.
         */
        fun startCollection(
            activity: Activity,
            layerId: String,
            layerName: String,
            layerIcon: String?,
            taskId: String,
            taskName: String = "",
            isPOILayer: Boolean = false,
            isCheckTask: Boolean = false
        ) {
            val intent = Intent(activity, CollectActivity::class.java).apply {
                putExtra(Extra.LAYERNAME.extraName, layerName)
                putExtra(Extra.LAYERID.extraName, layerId)
                putExtra(Extra.LAYERICON.extraName, layerIcon)
                putExtra(Extra.TASKID.extraName, taskId)
                putExtra(Extra.ISPOILAYER.extraName, isPOILayer)
                putExtra(Extra.TASKNAME.extraName, taskName)
                putExtra(Extra.ISCHECKTASK.extraName, isCheckTask)
                val x: Float =
                    SPUtils.getInstance()
                        .getFloat(GlobalConstant.MAPCENTERX, GlobalConstant.MAPCENTERLON.toFloat())
                val y: Float =
                    SPUtils.getInstance()
                        .getFloat(GlobalConstant.MAPCENTERY, GlobalConstant.MAPCENTERLAT.toFloat())
                putExtra("x", x.toDouble())
                putExtra("y", y.toDouble())
            }
            activity.startActivity(intent)
        }
    }

    /**
     * This is set in _initView from the TASKID extra. The !! there throws if the intent lacks that
     * extra.
     */
    private lateinit var taskId: String

    /**
     * getHandlerView creates this binding. Any access to it, including in _initView, needs that
     * inflation to have already happened, or the lateinit access throws.
     */
    private lateinit var binding: LayoutCollectionBinding

    /**
     * The layout is inflated with no root and no attaching, and parent is not used. The base class
     * decides where the returned view goes.
     */
    override fun getHandlerView(parent: ViewGroup): View {
        binding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.layout_collection,
                null,
                false
            )
        return binding.root
    }

    private var isPOILayer: Boolean = false

    /**
     * super runs first so the base map setup exists. taskId is then copied into the view model
     * before the observers are registered and the nearby search starts.
     */
    override fun _initView(savedInstanceState: Bundle?) {
        super._initView(savedInstanceState)
        binding.activity = this
        mViewModel.startLocation()
        taskId = intent.getStringExtra(Extra.TASKID.extraName)!!
        isPOILayer = intent.getBooleanExtra(Extra.ISPOILAYER.extraName, false)
        mViewModel.taskId = taskId
        registerEvent()
        mViewModel.searchAround()
    }

    /**
     * Each observer is tied to this activity's lifecycle by observe(this). SELECTPOI hides the
     * panels through delayLaunch, while GOSEARCH hides them immediately. CLEARPOIPOINT and
     * SEARCHBACKWITHNULL both restore the needle and the bottom panel.
     */
    private fun registerEvent() {
        LiveDataBus.instance.with<SearchResultEntity>(GlobalConstant.SELECTPOI)
            .observe(this) {
                mViewModel.delayLaunch {
                    hideAll()
                }
            }
        LiveDataBus.instance.with<Boolean>(GlobalConstant.GOSEARCH)
            .observe(this) {
                hideAll()
            }
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARPOIPOINT)
            .observe(this) {
                reset()
            }
        LiveDataBus.instance.with<Boolean>(GlobalConstant.SEARCHBACKWITHNULL)
            .observe(this) {
                reset()
            }

        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEIN)
            .observe(this) {
                binding.tvTips.visibility = View.VISIBLE
            }

        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEOUT)
            .observe(this) {
                binding.tvTips.visibility = View.GONE
            }

        // The callout type follows isSameLayer. Cancel only resets the screen, while confirm
        // resets and then opens the form with the tapped entity.
        LiveDataBus.instance.with<ClickPointEvent>(GlobalConstant.CLICKAROUNDPOINT)
            .observe(this) {
                hideAll()
                MapHandler.showRelateCallout(
                    this,
                    it.mapView,
                    it.pointEntity,
                    if (isSameLayer()) MapHandler.RELATETYPE.REVISERELATE else MapHandler.RELATETYPE.COMMONRELATE,
                    {
                        reset()
                    },
                    { entity: JsonObject ->
                        reset()
                        startFormActivity(entity)
                    }
                )
            }

    }

    /**
     * TextUtils.equals treats two nulls as equal. So when neither layer id is set, this returns
     * true and the revise path is taken.
     */
    internal fun isSameLayer(): Boolean {
        return TextUtils.equals(
            BaseFunctionMapViewModel.selectLayerId,
            BaseFunctionMapViewModel.layerId
        )
    }

    /**
     * Each field is read in its own try block. A missing member makes entity.get return null, and
     * the conversion then throws, so that field keeps its default of 0.0 or "". For example, an
     * entity with "jd" but no "wd" yields jd parsed and wd = 0.0.
     */
    internal fun startFormActivity(entity: JsonObject) {
        val json =
            Gson().toJson(entity)
        var wd = 0.0
        var jd = 0.0
        try {
            jd = entity.get("jd").asDouble
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            wd = entity.get("wd").asDouble
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var id = ""
        try{
            id = entity.get("id").asString
        }catch (e: Exception){
            e.printStackTrace()
        }
        var idC = ""
        try{
            idC = entity.get("id_c").asString
        }catch (e: Exception){
            e.printStackTrace()
        }

        // For a different layer, id_b is "id" when the selected layer is POI and "" when it is
        // STANDER. For any other type it is "id" only if this screen was launched with isPOILayer.
        if (!isSameLayer()) {
            val primaryKey: String =
                if (BaseFunctionMapViewModel.selectLayerType == BaseFunctionMapViewModel.LayerType.POI) {
                    id
                } else if (BaseFunctionMapViewModel.selectLayerType == BaseFunctionMapViewModel.LayerType.STANDER) {
                    ""
                } else {
                    if (isPOILayer) {
                        id
                    } else ""
                }
            // id_c is taken from "id" for STANDER and from "id_c" otherwise. For example, a
            // STANDER entity with id "A" and id_c "B" gives id_b "" and id_c "A". In this branch
            // the record id argument is "", and the whole entity goes along as defaultPoiEntity
            // JSON.
            FormActivityWithFragment.openCollectionForm(
                this, taskId, wd, jd, "",
                defaultPoiEntity = json, id_b = primaryKey,
                id_c = when (BaseFunctionMapViewModel.selectLayerType) {
                    BaseFunctionMapViewModel.LayerType.STANDER -> {
                        id
                    }
                    else -> {
                        idC
                    }
                }
            )
        } else {
            // Revise mode opens the existing record by id as an editable history form.
            FormActivityWithFragment.openCollectionForm(
                this, taskId,
                wd, jd, id, isHistory = true,
                canEditHistory = true
            )

        }
    }

    /**
     * The needle is hidden at once without animation. The bottom panel and gallery only fade out.
     */
    internal fun hideAll() {
        binding.selectNeedle.clearAnimation()
        binding.selectNeedle.invalidate()
        binding.selectNeedle.visibility = View.GONE
        hideWithAnimation(binding.rlBottomContainer)
        val view =
            findViewById<FrameLayout>(R.id.galleryContainer)
        hideWithAnimation(view)
    }

    /**
     * Views that are already GONE or INVISIBLE are skipped. An example is the gallery after reset
     * has set it to GONE.
     */
    private fun hideWithAnimation(container: View) {
        if (container.visibility != View.VISIBLE) {
            return
        }
        val outAnimation: Animation =
            AnimationUtils.loadAnimation(
                this,
                R.anim.collection_bottom_fade_out
            )
        // fillAfter keeps the faded-out end state drawn. The view's visibility itself stays
        // VISIBLE.
        outAnimation.fillAfter = true
        container.clearAnimation()
        container.invalidate()
        container.startAnimation(outAnimation)
    }

    /**
     * clearAnimation first drops any fade-out state held by fillAfter. Without it, the panel could
     * stay invisible even after being set to VISIBLE.
     */
    internal fun reset() {
        binding.selectNeedle.clearAnimation()
        binding.selectNeedle.invalidate()
        binding.selectNeedle.visibility = View.VISIBLE
        val inAnimation: Animation =
            AnimationUtils.loadAnimation(
                this,
                R.anim.collection_bottom_fade_in
            )
        inAnimation.fillAfter = true
        binding.rlBottomContainer.clearAnimation()
        binding.rlBottomContainer.invalidate()
        binding.rlBottomContainer.visibility = View.VISIBLE
        binding.rlBottomContainer.startAnimation(inAnimation)
        val view =
            findViewById<FrameLayout>(R.id.galleryContainer)
        // The gallery is hidden at once here, while the bottom panel fades back in.
        view.visibility = View.GONE
    }
}
