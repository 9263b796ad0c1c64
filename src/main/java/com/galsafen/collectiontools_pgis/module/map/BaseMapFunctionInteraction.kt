/*
 * Static helpers for the map screens, marked @JvmStatic so Java callers can use them without an
 * instance. openDrawer and hideFragment share drawerCache, which holds one drawer Fragment per
 * open type for each FragmentManager. hideFragment therefore acts only on managers that openDrawer
 * has already seen. The other methods post sticky LiveDataBus events or start the search and list
 * activities.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.Gravity
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.collect.CollectActivity
import com.galsafen.collectiontools_pgis.module.map.drawer.CollectionDrawerFragment
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListActivity1
import com.galsafen.collectiontools_pgis.module.search.SearchActivity
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.libcommon.bus.LiveDataBus
import java.util.WeakHashMap

object BaseMapFunctionInteraction {

    /**
     * One drawer Fragment per open type and fragment manager (a Fragment belongs to one host);
     * reused on every later open of the same type on that screen.
     */
    private val drawerCache = WeakHashMap<FragmentManager, MutableMap<Int, Fragment>>()

    /**
     * @return 新添加抽屉 Fragment 时返回 1，否则返回 0
     */
    @JvmStatic
    fun openDrawer(
        drawerLayout: DrawerLayout,
        openType: Int,
        container: Int,
        fragmentManager: FragmentManager
    ):Int {
        var result = 0
        // The per-manager map is created on first use, and the weak key lets the entry go once
        // nothing else references the manager.
        val drawerFragments = drawerCache.getOrPut(fragmentManager) { mutableMapOf() }
        // A CollectionDrawerFragment is built only the first time a type is opened on a manager,
        // and later opens reuse it.
        if (drawerFragments[openType] == null) {
            val drawerFragment = CollectionDrawerFragment(openType)
            drawerFragments[openType] = drawerFragment
        }
        // The tag is the container id and the open type joined as decimal text; for example,
        // container 2131 and type 3 give "21313".
        val findFragment = fragmentManager.findFragmentByTag("${container}${openType}")
        drawerLayout.openDrawer(Gravity.RIGHT)
        // With no tagged fragment, the cached one is added through replace unless it is already
        // attached; only this path returns 1.
        if (findFragment == null) {
            if (!fragmentManager.fragments.contains(drawerFragments[openType])) {
                fragmentManager.beginTransaction()
                    .replace(container, drawerFragments[openType]!!, "${container}${openType}")
                    .commit()
                result = 1
            }
        } else {
            // The tagged fragment already exists, so every other cached type attached to this
            // manager is hidden, each in its own commit, before it is shown.
            drawerFragments.forEach {
                if (it.key != openType && fragmentManager.fragments.contains(it.value)) {
                    fragmentManager.beginTransaction().hide(it.value).commit()
                }
            }

            fragmentManager.beginTransaction().show(findFragment).commit()
        }

        return result
    }

    @JvmStatic
    fun hideFragment(fragmentManager: FragmentManager) {
        // Nothing happens if openDrawer was never called with this manager.
        drawerCache[fragmentManager]?.forEach {
            fragmentManager.beginTransaction().hide(it.value).commit()
        }
    }

    @JvmStatic
    fun moveToMapCenter() {
        // Sticky post; the observers already registered receive the move request.
        LiveDataBus.instance.with<String>(GlobalConstant.MOVETOCENTER).postStickData("moveCenter")
    }

    @JvmStatic
    fun goSearch(activity: Activity, searchView: View) {
        val sceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(
            activity, searchView,
            activity.getString(R.string.transition_search_back)
        )
        val intent = Intent(activity, SearchActivity::class.java)
        activity.startActivity(intent, sceneTransitionAnimation.toBundle())
        // Sent after startActivity, to the observers already registered (the collect screen).
        LiveDataBus.instance.with<Boolean>(GlobalConstant.GOSEARCH).postStickData(true)
    }

    @JvmStatic
    fun closeThis(activity: Activity) {
        activity.finish()
    }

    @JvmStatic
    fun clearHistoryMarker(activity: Activity, isShowPoi: Boolean) {
        // The clear request is posted only when isShowPoi is true.
        if (isShowPoi) {
            LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARPOIPOINT).postStickData(true)
        }
    }

    @JvmStatic
    fun showHistoryIcon(activity: Activity): Int {
        // VISIBLE for CollectActivity and its subclasses, GONE for any other activity.
        return if (activity is CollectActivity) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun openLayerCollectionHistory(activity: AppCompatActivity, taskName: String, taskId: String){
        SubtypeHistoryListActivity1.openSubtypeList(activity, taskName, taskId, "")
    }

    @JvmStatic
    fun openCheckListActivity(activity: AppCompatActivity, titleName: String, verifyId: String?, layerName: String?, layerId: String?, layerIcon: String?, kind: Int?){
        SubtypeListActivity.startSubtypeListActivity(activity, titleName, verifyId, layerName, layerId, layerIcon, kind)
    }

}
