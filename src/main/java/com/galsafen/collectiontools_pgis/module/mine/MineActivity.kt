/*
 * Shows the signed-in user's profile and the app version on the "mine" screen, and handles logout.
 * Everything is wired once in initView: fields are filled from UserManager's cached user info, the
 * logout button opens a confirm dialog, and the title bar's back text calls onBackPressed.
 */
package com.galsafen.collectiontools_pgis.module.mine

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.allen.library.SuperTextView
import com.aries.ui.view.radius.RadiusTextView
import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.galsafen.library.base.BaseViewModel

class MineActivity : BaseActivity<BaseViewModel, ViewDataBinding>(R.layout.activity_mine) {

    override fun initView(savedInstanceState: Bundle?) {
        //登录 名称
        val userInfo = UserManager.instance.getUserInfo()
        findViewById<TextView>(R.id.tvName).text = userInfo?.name

        //登录 账号
        findViewById<SuperTextView>(R.id.stvLoginName).setRightString(userInfo?.userName)

        //登录 单位
        findViewById<SuperTextView>(R.id.stvLoginOrg).setRightString(userInfo?.orgName)

        //登录 电话
        findViewById<SuperTextView>(R.id.stvLoginPhone).setRightString(userInfo?.phone)

        //版本号
        findViewById<SuperTextView>(R.id.stvVersionName).setRightString("V${AppUtils.getAppVersionName()}")

        //退出登录
        findViewById<RadiusTextView>(R.id.rtvLoginOut).setOnClickListener {
            // Only the confirm button clears state; cancel just dismisses the dialog and leaves
            // the user signed in.
            UIAlertDialog.DividerIOSBuilder(this)
                .setTitle("提醒")
                .setMessage("是否退出当前登录")
                .setPositiveButton("确定") { dialog, which ->
                    dialog.dismiss()
                    //退出登录信息清空
                    SPUtils.getInstance().remove(GlobalConstant.REMEMBERLOGIN)
                    // The remember flag is removed together with the saved login name and
                    // password, so no stored credentials remain in SharedPreferences after logout.
                    SPUtils.getInstance().remove(GlobalConstant.LOGINNAME)
                    SPUtils.getInstance().remove(GlobalConstant.PSW)
                    // The login screen is started before finishAllActivities, so the app still has
                    // a screen to show once every earlier activity, this one included, is closed.
                    ActivityUtils.startActivity(LoginActivity::class.java)
                    ActivityUtils.finishAllActivities()
                }
                .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                .create()
                .show()

        }

        //标题栏设置
        findViewById<TitleBarView>(com.galsafen.libnet.R.id.baseTitleBar)
            .setTitleMainText("我的")
            .setLeftTextDrawable(R.drawable.ic_back)
            .setOnLeftTextClickListener { onBackPressed() }
    }
}
