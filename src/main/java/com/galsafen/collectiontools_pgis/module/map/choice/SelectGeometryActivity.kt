/*
 * Shows a map fragment where the user picks a geometry or views an existing one, with the mode and
 * geometry kind read from intent extras. The companion launcher puts the extras in the intent, and
 * initView reads them to build the title and create the fragment. It then either hides the edit
 * buttons for SHOW mode or wires confirm, save, undo and redo to the fragment. The selected points
 * go back to the caller as the "points" extra with RESULT_OK.
 */
package com.galsafen.collectiontools_pgis.module.map.choice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.aries.ui.view.radius.RadiusRelativeLayout
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityChoiceGeometryBinding
import com.galsafen.collectiontools_pgis.module.map.container.Geometry
import com.galsafen.collectiontools_pgis.module.map.container.HandleType
import com.galsafen.collectiontools_pgis.module.map.container.SelectGeometryFragment

class SelectGeometryActivity :
    BaseActivity<SelectGeometryViewModel, ActivityChoiceGeometryBinding>(R.layout.activity_choice_geometry) {

    override fun initView(savedInstanceState: Bundle?) {
        // Both extras are required, because these non-null casts throw if either is absent; the
        // companion launcher always supplies them.
        val geometry = intent.getSerializableExtra("geometry") as Geometry
        val type = intent.getSerializableExtra("type") as HandleType
        val typeStr = type.desc
        val geometryStr = geometry.desc
        val titleBarView = findViewById<TitleBarView>(com.galsafen.libnet.R.id.baseTitleBar)
        // The title joins the handling type's description, the geometry's description and a fixed
        // suffix. The left action only goes back.
        titleBarView.setTitleMainText("$typeStr$geometryStr"+"数据")
            .addLeftAction(titleBarView.ImageAction(R.drawable.ic_back) { super.onBackPressed() })
        val selectGeometryFragment =
            SelectGeometryFragment.getInstance(geometry, type, intent.getStringArrayListExtra("latLonStr"))
        // commitNow attaches the fragment synchronously, so it is in place before initView returns
        // and before any listener below can call into it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flMapContainer, selectGeometryFragment).commitNow()
        // In SHOW mode the three bottom buttons are hidden and no right-text action is added, so
        // the screen is view-only and never sets a result.
        if (type == HandleType.SHOW) {
            findViewById<RadiusRelativeLayout>(R.id.rtvEnsure).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rtvPre).visibility = View.GONE
            findViewById<RadiusRelativeLayout>(R.id.rtvNext).visibility = View.GONE
        } else {
            titleBarView
                .setRightText("确定").setOnRightTextClickListener {
                    // The fragment holds the current selection. A null or empty string shows a
                    // toast and leaves the activity open.
                    val points = selectGeometryFragment.latLonStr
                    if (TextUtils.isEmpty(points)) {
                        ToastUtils.showShort("未选取点位")
                        return@setOnRightTextClickListener
                    }
                    // The caller reads "points" in onActivityResult under the requestCode it
                    // passed to the launcher.
                    setResult(RESULT_OK, Intent().apply { putExtra("points", points) })
                    finish()
                }
            // The bottom buttons only forward to the fragment, which owns the selection and its
            // edit steps.
            findViewById<RadiusRelativeLayout>(R.id.rtvEnsure).setOnClickListener {
                selectGeometryFragment.save()
            }
            findViewById<RadiusRelativeLayout>(R.id.rtvPre).setOnClickListener {
                selectGeometryFragment.undo()
            }
            findViewById<RadiusRelativeLayout>(R.id.rtvNext).setOnClickListener {
                selectGeometryFragment.redo()
            }
        }
    }

    companion object {
        /**
         * The extra keys must match the ones initView reads. latLonStr may be null and is passed
         * through unchanged to the fragment.
         */
        fun startSelectGeometryActivityForResult(
            context: AppCompatActivity,
            geometry: Geometry,
            handType: HandleType,
            requestCode: Int,
            latLonStr: ArrayList<String>? = null
        ) {
            val intent = Intent(context, SelectGeometryActivity::class.java)
                .apply {
                    putExtra("geometry", geometry)
                    putExtra("type", handType)
                    putStringArrayListExtra("latLonStr", latLonStr)
                }
            context.startActivityForResult(intent, requestCode)
        }
    }
}
