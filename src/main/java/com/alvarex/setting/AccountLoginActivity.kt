/*
 * Runs the account-and-password login screen, driving its views from AccountLoginViewModel's
 * uiState and reacting to its one-off uiEvent values. The text watchers push every account and
 * captcha edit into the view model, and the state observer writes those values back into the
 * fields only when they differ. The password is not read from its field; it comes from
 * SafeKeyboardPCUtils.mRealList and is sent as JSON. Login first requires protocol agreement,
 * which is kept in the shared LoginHelper.isAllowProtocol() LiveData and mirrored by the checkbox.
 */
package com.alvarex.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import cn.com.fentara.android.browser.module.BaseFragmentActivity
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.CountUtils
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.browser.utils.SoftInputUtils
import cn.com.fentara.android.browser.utils.ToastUtils

import com.google.gson.Gson
import com.velrelin.android.basic.Mofang
import com.alvarex.common.callback.SimpleTextWatcher
import com.alvarex.common.utils.SafeKeyboardPCUtils
import com.alvarex.databinding.ActivityAccountLoginBinding
import com.alvarex.login.LoginHelper
import com.alvarex.login.ProtocolBottomSheet
import com.alvarex.login.ProtocolBottomSheetListener
import com.alvarex.login.account.AccountLoginUiEvent
import com.alvarex.login.account.AccountLoginUiState
import com.alvarex.login.account.AccountLoginViewModel
import com.alvarex.personal.UpdatePasswordActivity
import com.alvarex.register.RegisterService

class AccountLoginActivity : BaseFragmentActivity() {
    private lateinit var binding: ActivityAccountLoginBinding
    /**
     * ViewModelProvider keeps one instance per activity, so the account, captcha and state survive
     * a configuration change.
     */
    private val viewModel: AccountLoginViewModel by lazy {
        ViewModelProvider(this)[AccountLoginViewModel::class.java]
    }
    private var protocolBottomSheet: ProtocolBottomSheet? = null
    private lateinit var mSafeKeyboardPCUtils: SafeKeyboardPCUtils

    companion object {
        /**
         * Set to true when this screen is destroyed while logged in, then reset to null, so only
         * observers active at that moment see true and later ones don't get a stale value.
         */
        val loginSuccess = MutableLiveData<Boolean>()

        /**
         * With a null requestCode the screen is started plainly; otherwise the caller gets
         * onActivityResult with that code.
         */
        fun start(context: Activity, requestCode: Int?) {
            val intent = Intent(context, AccountLoginActivity::class.java)
            if (requestCode == null) {
                context.startActivity(intent)
            } else {
                context.startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initCreate, which reads its views and builds the safe
        // keyboard over etPassword.
        binding = ActivityAccountLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCreate()
        initListener()
        observer()
        binding.etAccount.apply {
            requestFocus()
            SoftInputUtils.openInputMethod(this@AccountLoginActivity, this)
        }
    }

    private fun observer() {
        viewModel.apply {
            //政策
            LoginHelper.isAllowProtocol().observe(this@AccountLoginActivity) {
                // Setting the same checked state does not fire the checkbox listener again, so
                // this mirror and the listener at the end of initListener don't loop.
                binding.cbAgree.isChecked = it
            }

            uiState.observe(this@AccountLoginActivity) { state ->
                val (account, inputCode, captchaBitmap, captchaState) = state
                //account
                if (account != binding.etAccount.text.toString()) {
                    binding.etAccount.setText(account)
                }
                if (inputCode != binding.etCaptcha.text.toString()) {
                    binding.etCaptcha.setText(inputCode)
                }
                //captcha view
                binding.llCaptcha.isVisible = captchaState != AccountLoginUiState.CaptchaState.IDLE
                binding.ivCaptcha.isVisible =
                    captchaState == AccountLoginUiState.CaptchaState.SUCCESS
                binding.ivCaptcha.setImageBitmap(captchaBitmap)
                binding.tvCaptchaFail.isVisible = captchaState == AccountLoginUiState.CaptchaState.FAIL
                binding.tvCaptchaLoading.isVisible = captchaState == AccountLoginUiState.CaptchaState.LOADING
                //keyboard
                if (captchaState == AccountLoginUiState.CaptchaState.SUCCESS) {
                    binding.etCaptcha.requestFocus()
                    SoftInputUtils.openInputMethod(this@AccountLoginActivity, binding.etCaptcha)
                }

            }

            uiEvent.observe(this@AccountLoginActivity) { uiEvent ->
                when (uiEvent) {
                    AccountLoginUiEvent.LoginSuccess -> {
                        Mofang.onEvent(this@AccountLoginActivity, "login_success", "太平洋帐号登录")
                        CountUtils.incCounterAsyn(4425, "")
                        // The keyboard is closed before LoginHelper takes over after login.
                        SoftInputUtils.closedSoftInput(this@AccountLoginActivity)
                        LoginHelper.handleAfterLogin(this@AccountLoginActivity)
                    }

                    is AccountLoginUiEvent.ShowToast -> {
                        ToastUtils.show(this@AccountLoginActivity, uiEvent.toast, Toast.LENGTH_SHORT)
                    }

                    is AccountLoginUiEvent.UpdatePassword -> {
                        IntentUtils.startActivity(
                            this@AccountLoginActivity,
                            UpdatePasswordActivity::class.java,
                            Bundle().apply {
                                putString("account_name", uiEvent.errorMessage)
                                putString(
                                    "description",
                                    "你好！系统检测到您当前的密码存在泄露风险，为确保账户安全，请根据提示立即修改您的登录密码。",
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    private fun initListener() {
        binding.ivAppBack.setOnClickListener {
            onBackPressed()
        }
        binding.tvForgetPassword.setOnClickListener {
            forgetPassword()
        }
        binding.tvCaptchaChange.setOnClickListener {
            viewModel.getCaptchaCode()
        }
        binding.btnLogin.setOnClickListener {
            doLogin()
        }
        binding.etAccount.setOnEditorActionListener { editText, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.etPassword.requestFocus()
                true
            } else {
                false
            }
        }
        binding.etAccount.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                viewModel.updateAccount(s.toString())
            }
        })
        binding.etCaptcha.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                viewModel.updateInputCode(s.toString())
            }
        })
        binding.cbAgree.setOnCheckedChangeListener { _, isChecked ->
            LoginHelper.isAllowProtocol().value = isChecked
        }
    }

    private fun initCreate() {
        setText()
        mSafeKeyboardPCUtils = SafeKeyboardPCUtils(this, binding.etPassword, binding.keyBoardLayout)
    }

    private fun setText() {
        val userService = LoginHelper.getUserServiceString(this)
        val privacy = LoginHelper.getPrivacyString(this)
        binding.tvAgree.apply {
            text = "我已阅读并同意"
            append(userService)
            append(privacy)
            // A zero highlight colour stops tapped link spans from being tinted, and
            // LinkMovementMethod makes the spans in the two appended strings clickable.
            highlightColor = 0
            movementMethod = LinkMovementMethod.getInstance()
        }

        // An optional "num" extra prefills the account field. This runs before initListener, so
        // the account watcher is not yet attached.
        val intent = intent ?: return
        val numInfo = intent.extras ?: return
        val num = numInfo.getString("num")
        if (!TextUtils.isEmpty(num)) {
            binding.etAccount.setText(num)
        }
    }

    private fun doLogin() {
        // Only an explicit false opens the agreement sheet; a null value takes the direct login
        // branch.
        if (LoginHelper.isAllowProtocol().value == false) {
            // Any earlier sheet is dismissed first, so repeated taps don't stack sheets.
            protocolBottomSheet?.dismiss()
            protocolBottomSheet = ProtocolBottomSheet.newInstance(object : ProtocolBottomSheetListener {
                override fun handleProtocolSheetResult(result: Boolean) {
                    // Accepting stores the agreement and logs in. Declining stores false and does
                    // nothing more.
                    LoginHelper.isAllowProtocol().value = result
                    if (result) {
                        login()
                    }
                }
            })
            protocolBottomSheet?.show(supportFragmentManager, "ProtocolBottomSheet")
        } else {
            binding.etAccount.clearFocus()
            binding.etPassword.clearFocus()
            binding.etCaptcha.clearFocus()
            login()
        }
    }

    private fun forgetPassword() {
        val intent = Intent(this, FindBackPasswordActivity::class.java)
        // The account is passed as the "phone" extra only when it is non-empty.
        val account = viewModel.value.account
        if (!TextUtils.isEmpty(account)) {
            intent.putExtra("phone", account)
        }
        IntentUtils.startActivity(this, intent)
    }

    private fun login() {
        // Trimming every character up to the space character removes spaces and control characters
        // from both ends.
        val accountName = viewModel.value.account.trim { it <= ' ' }
        // The safe keyboard's collected password list is serialized before validation; it is used
        // only if the checks below pass.
        val json = Gson().toJson(mSafeKeyboardPCUtils.mRealList)
        if (!TextUtils.isEmpty(accountName) && mSafeKeyboardPCUtils.mRealList.isNotEmpty()) {
            // While the view model reports isNeedCode, nothing is sent and the empty-captcha toast
            // is shown instead.
            if (viewModel.value.isNeedCode) {
                ToastUtils.show(this, "验证码不能为空！", Toast.LENGTH_SHORT)
            } else {
                viewModel.login(json)
            }
        } else {
            ToastUtils.show(this, "用户名或密码不能为空！", Toast.LENGTH_SHORT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a return from another screen, a completed registration puts the registered name
        // into the view model, and the state observer then writes it into the account field.
        if (RegisterService.isRegist) {
            val regName = RegisterService.userName
            viewModel.updateAccount(regName)
        }
        // Only an OK result for request code 200 closes this screen.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Mofang.onPause here and Mofang.onResume in onResume are called as a pair, with onResume
        // passing this screen's title.
        Mofang.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        Mofang.onResume(this, "登录")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The login result is reported through loginSuccess only when an account is logged in at
        // the time this screen is destroyed.
        if (AccountUtils.isLogin()) {
            loginSuccess.setValue(true)
            loginSuccess.setValue(null)
        }
    }
}
