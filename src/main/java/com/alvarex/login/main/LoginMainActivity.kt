/*
 * A login entry screen that slides up from the bottom and offers phone, password, QQ and WeChat
 * sign-in under a privacy agreement checkbox. The checkbox and LoginHelper's shared
 * isAllowProtocol LiveData mirror each other: the observer writes the value into the checkbox and
 * the checkbox listener writes it back. Phone and password login are opened for a result, and an
 * OK result from either closes this screen. QQ and WeChat first need agreement, then an installed
 * app, then an SNS user from getUser, which AccountUtils.checkBind resolves through loginResult.
 */
package com.alvarex.login.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.activity.OnBackPressedCallback
import cn.com.fentara.android.browser.model.Account
import cn.com.fentara.android.browser.module.BaseFragmentActivity
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import cn.com.fentara.common.android.utils.AppUtils
import com.velrelin.android.develop.sns.MFSnsAuthListener
import com.velrelin.android.develop.sns.MFSnsSSOLogin
import com.velrelin.android.develop.sns.MFSnsUser
import com.alvarex.R
import com.alvarex.databinding.ActivityLoginMainBinding
import com.alvarex.login.LoginHelper
import com.alvarex.login.ProtocolBottomSheet
import com.alvarex.login.ProtocolBottomSheetListener
import com.alvarex.login.phone.PhoneLoginActivity
import com.alvarex.setting.AccountLoginActivity
import kotlin.LazyThreadSafetyMode

class LoginMainActivity : BaseFragmentActivity() {

    /**
     * Holds the last agreement sheet so that a new request can dismiss it before showing another.
     */
    private var protocolBottomSheet: ProtocolBottomSheet? = null

    companion object {
        /**
         * onActivityResult uses these codes to tell the phone and account screens apart; any other
         * code with an OK result goes to the SSO SDK.
         */
        private const val REQUEST_CODE_PHONE: Int = 0x111111
        private const val REQUEST_CODE_ACCOUNT: Int = 0x222222

        @JvmStatic
        fun start(activity: Activity) {
            start(activity, Bundle(), null)
        }

        @JvmStatic
        fun start(activity: Activity, bundle: Bundle) {
            start(activity, bundle, null)
        }

        @JvmStatic
        fun start(context: Activity, bundle: Bundle, requestCode: Int? = null) {
            val intent = Intent(context, LoginMainActivity::class.java)
            intent.putExtras(bundle) // 保留传递的 extras
            if (requestCode != null) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
            context.overridePendingTransition(R.anim.bottom_fade_in,R.anim.bottom_fade_out)
        }
    }


    /**
     * Inflated on first access, in setContentView during onCreate; NONE mode skips locking, so
     * this must only be read on the main thread.
     */
    private val binding: ActivityLoginMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.run {
            statusBarColor = Color.WHITE
            navigationBarColor = Color.TRANSPARENT
        }
        // Back presses and the close button finish with the same exit animation, and
        // onActivityResult reuses this callback to leave after a sub-screen login succeeds.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out)
            }
        })
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Setting isChecked fires the change listener, which writes the same value back; the loop
        // stops because a CompoundButton reports only real state changes.
        LoginHelper.isAllowProtocol().observe(this){ isChecked ->
            binding.cbPrivacy.isChecked = isChecked
        }

        binding.btnClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out)
        }
        binding.cbPrivacy.setOnCheckedChangeListener { _, isChecked ->
            LoginHelper.isAllowProtocol().value = isChecked
        }
        // Phone and password login start without the agreement check that the QQ and WeChat
        // buttons go through.
        binding.btnLogin.setOnClickListener {
            PhoneLoginActivity.start(this, REQUEST_CODE_PHONE)
        }
        binding.btnPasswordLogin.setOnClickListener {
            AccountLoginActivity.start(this, REQUEST_CODE_ACCOUNT)
        }
        binding.btnQqLogin.setOnClickListener {
            checkPrivacyAndDoSomething { qqLogin() }
        }
        binding.btnWechatLogin.setOnClickListener {
            checkPrivacyAndDoSomething { wechatLogin() }
        }
        setPrivacyText()
    }


    /**
     * The fixed lead-in is followed by the two LoginHelper strings; LinkMovementMethod makes any
     * clickable spans in them respond to taps, and the transparent highlight hides the tap flash.
     */
    private fun setPrivacyText() {
        val tsUser = LoginHelper.getUserServiceString(this)
        val tsPrivacy = LoginHelper.getPrivacyString(this)
        binding.tvPrivacy.run {
            text = "我已阅读并同意"
            append(tsUser)
            append(tsPrivacy)
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Shared by both SNS flows. Failure shows the message, or a fallback when it is blank, such as
     * the empty message sent for a null SSO user.
     */
    private val loginResult = object : AccountUtils.LoginResult {
        override fun onSuccess(account: Account) {
            LoginHelper.handleAfterLogin(this@LoginMainActivity)
        }

        override fun onFailure(errorCode: Int, errorMessage: String) {
            ToastUtils.showShort(errorMessage.ifBlank { "登录失败" })
        }
    }

    //微信登录
    internal fun wechatLogin() {
        val isInstalled = AppUtils.isExistApp(this, "com.tencent.mm")
        if (!isInstalled) {
            ToastUtils.showShort("您尚未安装微信或微信版本太低")
            return
        }
        // The SSO platform code (5) differs from the checkBind code (4) here, while the QQ flow
        // passes 3 to both.
        getUser(this, 5) {
            // A failed SSO login gives a null user, reported as a failed login.
            if (it == null) loginResult.onFailure(-1, "") else AccountUtils.checkBind(this, it, 4, loginResult)
        }
    }

    //QQ登录
    internal fun qqLogin() {
        val isInstalled = AppUtils.isExistApp(this, "com.tencent.mobileqq")
        if (!isInstalled) {
            ToastUtils.showShort("您尚未安装QQ或QQ版本太低")
            return
        }
        getUser(this, 3) {
            // A failed SSO login gives a null user, reported as a failed login.
            if (it == null) loginResult.onFailure(-1, "") else AccountUtils.checkBind(this, it, 3, loginResult)
        }
    }

    /**
     * Turns the SDK listener into one callback: success passes the user, and failure runs the base
     * handler and then passes null.
     */
    private fun getUser(context: Context, platform: Int, userCallback: (MFSnsUser?) -> Unit) {
        MFSnsSSOLogin.getInstance().SSOLogin(context, platform, object : MFSnsAuthListener() {
            override fun onSucceeded(context: Context?, user: MFSnsUser) {
                userCallback(user)
            }

            override fun onFail(context: Context, errMessage: String) {
                super.onFail(context, errMessage)
                userCallback(null)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled phone or account screen leaves this one open
        // and non-OK results never reach the SSO SDK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHONE || requestCode == REQUEST_CODE_ACCOUNT) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                MFSnsSSOLogin.getInstance().onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun checkPrivacyAndDoSomething(
        doSomething: () -> Unit
    ) {
        // Only an explicit refusal asks again; an unset value proceeds
        val isAllowProtocol = LoginHelper.isAllowProtocol().value ?: true
        if (!isAllowProtocol) {
            // Dismissing any sheet still showing keeps repeated taps from stacking sheets, and the
            // new listener carries this tap's action.
            protocolBottomSheet?.dismiss()
            protocolBottomSheet = ProtocolBottomSheet.newInstance(object :
                ProtocolBottomSheetListener {
                override fun handleProtocolSheetResult(result: Boolean) {
                    // The answer is stored either way, which also updates the checkbox through the
                    // observer; only acceptance runs the deferred login.
                    LoginHelper.isAllowProtocol().value = result
                    if (result) {
                        doSomething()
                    }
                }
            })
            protocolBottomSheet?.show(supportFragmentManager, "ProtocolBottomSheet")
        } else {
            doSomething()
        }
    }
}
