/*
 * Lets the user reselect a location on a map and hands the choice back to the caller. The title
 * bar's back action asks for confirmation before closing. The map itself is a
 * ChoiceLocationFragment seeded with x and y from the launching intent. Tapping llHandleContainer
 * returns jd and wd from mViewModel.mapCenterPoint with RESULT_OK.
 */
package com.galsafen.collectiontools_pgis.module.map.choice

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.aries.ui.view.radius.RadiusLinearLayout
import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityChoiceLocationBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.container.ChoiceLocationFragment

class ChoiceLocationActivity :
    BaseActivity<ChoiceLocationViewModel, ActivityChoiceLocationBinding>(R.layout.activity_choice_location) {


    override fun initView(savedInstanceState: Bundle?) {
        val baseTitleBar = findViewById<TitleBarView>(com.galsafen.libnet.R.id.baseTitleBar)
        val anchor = findViewById<View>(R.id.anchor)
        // Scrolling to a negative y pushes the anchor's content down by the status bar height plus
        // 48dp.
        anchor.scrollTo(0,-BarUtils.getStatusBarHeight() - ConvertUtils.dp2px(48f))
        baseTitleBar.setTitleMainText("重新选择位置")
            .addLeftAction(
                baseTitleBar.ImageAction(R.drawable.ic_back) {
                    // Choosing 是 finishes without calling setResult, so the caller gets
                    // RESULT_CANCELED, while 否 only closes the dialog.
                    UIAlertDialog.DividerIOSBuilder(this)
                        .setTitle("提醒")
                        .setMessage("是否取消本次选择?")
                        .setNegativeButton(
                            "是"
                        ) { dialog: DialogInterface, _: Int ->
                            dialog.dismiss();
                            finish()
                        }
                        .setPositiveButton("否") { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
                }
            )

        val llHandleContainer = findViewById<RadiusLinearLayout>(R.id.llHandleContainer)
        llHandleContainer.setOnClickListener{
            this.setResult(RESULT_OK, Intent().apply {
                // mapCenterPoint is read with !!, so a tap before it is set throws.
                putExtra("jd",mViewModel.mapCenterPoint!!.jd)
                putExtra("wd",mViewModel.mapCenterPoint!!.wd)
            })
            finish()
        }

        // Missing extras fall back to GlobalConstant's map center coordinates.
        val x = intent.getDoubleExtra("x", GlobalConstant.MAPCENTERLON)
        val y = intent.getDoubleExtra("y", GlobalConstant.MAPCENTERLAT)
        val fragment = ChoiceLocationFragment().apply {
            arguments = Bundle().apply {
                // The fragment gets the view model's class, not an instance, through its
                // arguments.
                putSerializable("viewModelClass",mViewModel.javaClass)
                putDouble("y",y)
                putDouble("x",x)
            }
        }
        // replace drops any fragment already in flMapContainer, and commit runs asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.flMapContainer,fragment).commit()
    }
}
