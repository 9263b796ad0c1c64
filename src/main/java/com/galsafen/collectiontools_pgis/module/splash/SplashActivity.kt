package com.galsafen.collectiontools_pgis.module.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.databinding.ActivitySplashBinding
import com.galsafen.collectiontools_pgis.module.login.LoginActivity
import com.galsafen.collectiontools_pgis.module.main.MainActivity
import sec.vpn.ICertService_TfInfo
import sec.vpn.VpnConnectedCallback
import sec.vpn.VpnVertificationUtil

/**
 * Launcher: reads the security card and logs in with the card holder's ID number.
 */
class SplashActivity : BaseActivity<SplashActivityModel, ActivitySplashBinding>(R.layout.activity_splash),
    VpnConnectedCallback {
    private var vpnUtil: VpnVertificationUtil? = null

    override fun initView(savedInstanceState: Bundle?) {
        mDataBinding.btnAccountLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        mViewModel.login.observe(this, Observer {
            if (it) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                mDataBinding.tvTips.text = "安全卡登录失败，请使用账号登录"
            }
        })
        vpnUtil = mViewModel.getTfInfo(this)
    }

    // arrives on the card poller's thread
    override fun callback(certService_tfInfo: ICertService_TfInfo) {
        runOnUiThread {
            UserManager.instance.saveUserTFInfo(certService_tfInfo)
            mViewModel.doLogin(certService_tfInfo.userID)
        }
    }

    override fun onDestroy() {
        vpnUtil?.destroy()
        super.onDestroy()
    }
}
