/*
 * Static helpers that CollectActivity uses to run its collection screen. They open the entry form
 * for the map centre point, and they swap the bottom bar and the history gallery with paired fade
 * animations. Opening the gallery (checkNextData) sets up the DiscreteScrollView and its adapter
 * once, registers one observer on CollectViewModel.galleryHistoryData and then asks the view model
 * to load data. Closing it (closeGallery) reverses the animations and posts a sticky clear-point
 * event. Both gallery methods look views up by id on every call, so the activity layout must
 * contain galleryContainer and rlBottomContainer.
 */
package com.galsafen.collectiontools_pgis.module.collect

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.extra.AnimationAdapter
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.collect.gallery.GalleryAdapter
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.libcommon.bus.LiveDataBus
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

object CollectInteraction {

    /**
     * Navigates only when the view model has a non-empty taskId and a map centre point; otherwise
     * it shows a toast and returns without opening the form.
     */
    @JvmStatic
    fun startCollectionActivity(context: CollectActivity) {
        //进行录入操作
        val viewModel =
            ViewModelProviders.of(context).get(CollectViewModel::class.java)
        //获取判断状态
        val taskId = viewModel.taskId
        // taskId starts as an empty string in CollectViewModel, so this check catches a screen
        // whose task id was never assigned.
        if (TextUtils.isEmpty(taskId)) {
            ToastUtils.showShort("任务id为空，请联系管理员核对")
            LogUtils.eTag("MyTaskListActivity", "任务id为空")
            return
        }
        // This is the only guard for the two !! reads of mapCenterPoint below, so it must stay
        // before the call.
        if (viewModel.mapCenterPoint == null) {
            ToastUtils.showShort("未获取到你要取的点位信息，请移动地图重新确定")
            return
        }
        FormActivityWithFragment.openCollectionForm(
            context,
            taskId,
            viewModel.mapCenterPoint!!.wd,
            viewModel.mapCenterPoint!!.jd,
            ""
        )
    }

    /**
     * Fades the gallery out and the bottom bar in; the gallery is set GONE only when its fade-out
     * ends, so it stays drawn while it animates.
     */
    @JvmStatic
    fun closeGallery(context: CollectActivity) {
        val animationIn =
            AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_in)
        // fillAfter keeps each view at the final frame of its animation instead of snapping back
        // when the animation finishes.
        animationIn.fillAfter = true
        val animationOut =
            AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_out)
        animationOut.fillAfter = true
        val galleryContainer = context.findViewById<FrameLayout>(R.id.galleryContainer)
        val bottomContainer = context.findViewById<RelativeLayout>(R.id.rlBottomContainer)
        // The bar may still hold the fill-after fade-out left by checkNextData; clearing it first
        // stops that faded state from keeping the bar invisible after it becomes VISIBLE.
        bottomContainer.clearAnimation()
        bottomContainer.invalidate()
        bottomContainer.visibility = View.VISIBLE
        galleryContainer.startAnimation(animationOut)
        bottomContainer.startAnimation(animationIn)
        // A sticky event is posted; the observers already registered receive this clear-point
        // request.
        LiveDataBus.instance.with<Boolean>(
            GlobalConstant.CLEARPOIPOINT
        ).postStickData(true)
        // The listener is attached after startAnimation; it still gets the end callback because
        // the animation runs on later frames.
        animationOut.setAnimationListener(object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                galleryContainer.clearAnimation()
                galleryContainer.invalidate()
                galleryContainer.visibility = View.GONE
                val galleryRecyclerView =
                    galleryContainer.findViewById<DiscreteScrollView>(R.id.galley)
                galleryRecyclerView.visibility = View.GONE
            }
        })
    }

    /**
     * Shows the gallery in its loading state, fades the bottom bar out and starts a history load;
     * when galleryHistoryData emits, the loading view is replaced by the empty view or by the
     * filled gallery.
     */
    @JvmStatic
    fun checkNextData(context: CollectActivity) {
        val animationIn =
            AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_in)
        animationIn.fillAfter = true
        val animationOut =
            AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_out)
        animationOut.fillAfter = true
        val galleryContainer = context.findViewById<FrameLayout>(R.id.galleryContainer)
        val bottomContainer = context.findViewById<RelativeLayout>(R.id.rlBottomContainer)
        galleryContainer.clearAnimation()
        galleryContainer.invalidate()
        galleryContainer.visibility = View.VISIBLE
        galleryContainer.startAnimation(animationIn)
        bottomContainer.startAnimation(animationOut)
        val loadingContainer =
            galleryContainer.findViewById<RelativeLayout>(R.id.loadingContainer)
        loadingContainer.visibility = View.VISIBLE
        val emptyContainer = galleryContainer.findViewById<RelativeLayout>(R.id.emptyContainer)
        emptyContainer.visibility = View.GONE
        val tvNoData = emptyContainer.findViewById<TextView>(R.id.tv_no_data)
        val ivNoData = emptyContainer.findViewById<ImageView>(R.id.iv_no_data)
        // The empty-state text and tint are set again on every open.
        tvNoData.text = context.getString(R.string.noDataForThisDevice)
        tvNoData.setTextColor(Color.parseColor("#3CBCA3"))
        ivNoData.setColorFilter(Color.parseColor("#3CBCA3"))
        val galley = galleryContainer.findViewById<DiscreteScrollView>(R.id.galley)
        galley.visibility = View.GONE
        val model = ViewModelProvider(context).get(CollectViewModel::class.java)

        // The adapter is null only on the first call, so the scroll setup, the click handler and
        // the item-changed listener are added once and later calls reuse them instead of stacking
        // duplicate listeners.
        if (galley.adapter == null) {
            galley.setSlideOnFling(true)
            // Items away from the centre shrink to a minimum of 80% of their size.
            galley.setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build()
            )
            galley.setItemTransitionTimeMillis(150)
            val adapter = GalleryAdapter(null).apply {
                // A click on an item child reopens the form for that history record, passing its
                // task id, coordinates and record id; taskId!! throws if the record has no task
                // id.
                setOnItemChildClickListener { clickedAdapter, _, position ->
                    val entity = clickedAdapter.data[position] as HistoryEntity
                    FormActivityWithFragment.openCollectionForm(
                        context,
                        entity.taskId!!,
                        entity.lat,
                        entity.lon,
                        entity.id,
                        false, true, false
                    )
                }
            }
            galley.adapter = adapter
            // The selection is posted as sticky data only once scrolling has settled, so a later
            // subscriber still gets the last selected entity; getItem(position)!! assumes the
            // position lies within the data.
            galley.addOnItemChangedListener { _, position ->
                //当滚动结束，发送当前选中的条目
                if (galley.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val galleryAdapter = (galley.adapter as GalleryAdapter)
                    LiveDataBus.instance.with<HistoryEntity>(
                        GlobalConstant.GALLERYSCROLL
                    )
                        .postStickData(galleryAdapter.getItem(position)!!)
                }
            }
        }
        val adapter = (galley.adapter as GalleryAdapter)
        // Drops the previous list so records from an earlier open are not shown while the new load
        // runs.
        adapter.setNewData(null)
        // The observer is registered only once per view model, and its lambda keeps the views and
        // adapter found on that first call, so later opens depend on those being the same
        // instances.
        if (!model.galleryHistoryData.hasObservers() && !model.galleryHistoryData.hasActiveObservers()) {
            model.galleryHistoryData.observe(context, {
                if (it.isEmpty()) {
                    loadingContainer.visibility = View.GONE
                    emptyContainer.visibility = View.VISIBLE
                } else {
                    loadingContainer.visibility = View.GONE
                    galley.visibility = View.VISIBLE
                    adapter.setNewData(it)
                    // After 200 ms the gallery scrolls to the item before the current one, or to
                    // 0; for example currentItem 3 scrolls to 2. Exceptions are caught and
                    // printed.
                    galley.postDelayed(
                        { try {galley.smoothScrollToPosition(if (galley.currentItem - 1>=0)galley.currentItem - 1 else 0) } catch (e: java.lang.Exception) {e.printStackTrace()} },200)
                }
            })
        }
        // The view model waits about one second before it queries, so the loading view set above
        // is what shows first.
        model.getGalleryData()

        // When the fade-out ends, the bottom bar is hidden; the gallery's loading state was set
        // above, and data that came first stays shown.
        animationOut.setAnimationListener(object : AnimationAdapter() {
            override fun onAnimationEnd(animation: Animation?) {
                bottomContainer.clearAnimation()
                bottomContainer.invalidate()
                bottomContainer.visibility = View.GONE
            }
        })
    }
}
