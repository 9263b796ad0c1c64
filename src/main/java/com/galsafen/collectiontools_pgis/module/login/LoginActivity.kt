package com.galsafen.collectiontools_pgis.module.login

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityLoginBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.main.MainActivity

/**
 * Account login; a remembered account and password are filled in again.
 */
class LoginActivity : BaseActivity<LoginActivityViewModel, ActivityLoginBinding>(R.layout.activity_login) {

    override fun initView(savedInstanceState: Bundle?) {
        val sp = SPUtils.getInstance()
        if (sp.getBoolean(GlobalConstant.REMEMBERLOGIN)) {
            mDataBinding.cbRemember.isChecked = true
            mDataBinding.etAccount.setText(sp.getString(GlobalConstant.LOGINNAME))
            mDataBinding.etPassword.setText(sp.getString(GlobalConstant.PSW))
        }
        mDataBinding.btnLogin.setOnClickListener {
            mViewModel.login(mDataBinding.etAccount.text.toString(), mDataBinding.etPassword.text.toString())
        }
        mViewModel.login.observe(this, Observer {
            if (!it) return@Observer
            if (mDataBinding.cbRemember.isChecked) {
                sp.put(GlobalConstant.REMEMBERLOGIN, true)
                sp.put(GlobalConstant.LOGINNAME, mDataBinding.etAccount.text.toString())
                sp.put(GlobalConstant.PSW, mDataBinding.etPassword.text.toString())
            } else {
                sp.remove(GlobalConstant.REMEMBERLOGIN)
                sp.remove(GlobalConstant.LOGINNAME)
                sp.remove(GlobalConstant.PSW)
            }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        })
    }
}
