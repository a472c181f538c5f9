/*
 * Runs a phone-number and SMS-code login screen. Tapping the captcha button checks the phone
 * format, shows a slider captcha, sends the SMS with the captcha token and starts a 60-second
 * countdown. Text watchers enable the login button only while both fields are non-blank. Login
 * first needs protocol consent, which is held in the shared LoginHelper.isAllowProtocol LiveData;
 * the checkbox both observes and writes it, and ProtocolBottomSheet writes it too. Login then
 * checks the phone and code, calls AccountUtils.smsCodeLogin and passes success to
 * LoginHelper.handleAfterLogin.
 */
package com.alvarex.login.phone

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.com.fentara.android.browser.model.Account
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.SoftInputUtils
import cn.com.fentara.android.browser.utils.ToastUtils
import com.alvarex.common.callback.SimpleTextWatcher
import com.alvarex.common.widget.slider.SliderCaptchaDialog
import com.alvarex.databinding.ActivityPhoneLoginBinding
import com.alvarex.login.LoginHelper
import com.alvarex.login.ProtocolBottomSheet
import com.alvarex.login.ProtocolBottomSheetListener
import java.util.regex.Pattern

class PhoneLoginActivity : FragmentActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, requestCode: Int? = null) {
            val intent = Intent(context, PhoneLoginActivity::class.java)

            if (requestCode != null) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * NONE skips locking, since the binding is only touched on the main thread; it is inflated on
     * first access in onCreate.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPhoneLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        with(window) {
            statusBarColor = Color.WHITE
            navigationBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindViewClick(binding)
        bindPrivacy(binding)
        bindInput(binding)
    }

    private fun bindPrivacy(b: ActivityPhoneLoginBinding) {
        b.cbPrivacy.apply {
            // The observer mirrors the shared consent value, for example after the bottom sheet
            // accepts. Writing the value back from the listener does not loop, because setChecked
            // does not notify when the state is unchanged.
            LoginHelper.isAllowProtocol().observe(this@PhoneLoginActivity) {
                isChecked = it
            }
            setOnCheckedChangeListener { _, isChecked ->
                LoginHelper.isAllowProtocol().value = isChecked
            }
        }
        b.tvPrivacy.apply {
            val userServiceString = LoginHelper.getUserServiceString(this@PhoneLoginActivity)
            val privacyString = LoginHelper.getPrivacyString(this@PhoneLoginActivity)
            // LinkMovementMethod lets any clickable spans in the appended LoginHelper strings take
            // taps, and the transparent highlight hides the tap highlight.
            text = "我已阅读并同意"
            append(userServiceString)
            append(privacyString)
            append("，未注册手机号验证后自动登录")
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindViewClick(b: ActivityPhoneLoginBinding) {
        // Sending an SMS does not require protocol consent; only the login button does.
        b.tvCaptcha.setOnClickListener {
            checkAndSendSms()
        }
        b.btnLogin.setOnClickListener {
            checkPrivacyAndDoSomething {
                doLogin()
            }
        }
        b.mBackIv.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun bindInput(b: ActivityPhoneLoginBinding) {
        // Both fields share this setup: gaining focus opens the keyboard, losing it hides it, and
        // every edit rechecks the login button.
        val setFocusChangeEvent = { editText: EditText ->
            editText.apply {
                setOnFocusChangeListener { view: View, focus: Boolean ->
                    when {
                        focus -> SoftInputUtils.openInputMethod(
                            this@PhoneLoginActivity,
                            view
                        )

                        else -> SoftInputUtils.hideInputMethod(this@PhoneLoginActivity, view)
                    }
                }
                addTextChangedListener(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        updateButtonState()
                    }
                })
            }
        }
        b.etPhone.apply {
            setFocusChangeEvent(this)
            // Focus is requested after 500 ms, and the focus listener then opens the keyboard.
            postDelayed({
                requestFocus()
            }, 500)
        }
        b.etCode.apply {
            setFocusChangeEvent(this)
        }
    }

    /**
     * This is only a presence check, so phone "138" with code "1" enables the button; format
     * checks happen on click.
     */
    fun updateButtonState() {
        val s1 = binding.etPhone.text.toString().trim()
        val s2 = binding.etCode.text.toString().trim()
        binding.btnLogin.isEnabled = s1.isNotBlank() && s2.isNotBlank()
    }

    private fun checkPhoneLegal(doAction: (String) -> Unit) {
        val phone = binding.etPhone.text.toString().trim()
        // The anchors make find() match the whole string: eleven digits starting with 1.
        // "13800000000" passes, while "23800000000" or a ten-digit number fails.
        val matcher = Pattern.compile("^1[0-9]{10}$").matcher(phone)
        if (matcher.find()) {
            doAction(phone)
        } else {
            ToastUtils.showShort("请输入正确的手机号码")
        }
    }

    private fun checkAndSendSms() {
        checkPhoneLegal { phoneNumber ->
            SliderCaptchaDialog(this, { isSuccess, token ->
                if (isSuccess) {
                    AccountUtils.sendSMS(phoneNumber, token!!, object :
                        AccountUtils.OnResultListener<String?> {
                        override fun success(msg: String?) {
                            ToastUtils.showShort(msg)
                            // After a successful send, the old code is cleared and focus moves to
                            // the code field for the new one.
                            startCountDown()
                            binding.etCode.run {
                                setText("")
                                requestFocus()
                            }
                        }

                        override fun fail(code: Int, msg: String?) {
                            ToastUtils.showShort(msg)
                        }
                    })
                }
            }).show()
        }
    }

    fun doLogin() {
        checkPhoneLegal { phone ->
            val code = binding.etCode.text.toString().trim()
            // Codes shorter than six characters are rejected locally; longer ones go to the server
            // unchanged.
            if(code.length < 6) {
                ToastUtils.showShort("请输入正确的验证码")
                return@checkPhoneLegal
            }
            AccountUtils.smsCodeLogin(this@PhoneLoginActivity, phone, code,
                object : AccountUtils.LoginResult {
                    override fun onSuccess(accunt: Account) {
                        LoginHelper.handleAfterLogin(this@PhoneLoginActivity)
                    }

                    // Failures with a null message show nothing.
                    override fun onFailure(errorCode: Int, errorMessage: String?) {
                        errorMessage?.run {
                            ToastUtils.showShort(errorMessage)
                        }
                    }
                })
        }
    }

    /**
     * Kept so onDestroy can cancel it, which stops later ticks from touching views of a destroyed
     * activity.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    fun startCountDown() {
        // onTick fires at start and then about once a second, and count labels it "60s", "59s" and
        // so on. The captcha button stays disabled, so it cannot be restarted until onFinish
        // re-enables it.
        countDownTimer = object : CountDownTimer(60000L, 1000L) {
            var count = 60
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCaptcha.isEnabled = false
                binding.tvCaptcha.text = String.format("%ss", count--)
                binding.tvCaptcha.setTextColor(Color.parseColor("#ff999999"))
            }

            override fun onFinish() {
                binding.tvCaptcha.isEnabled = true
                binding.tvCaptcha.text = "获取验证码"
                binding.tvCaptcha.setTextColor(Color.parseColor("#dafe4d4e"))
            }

        }.start()
    }

    private var protocolBottomSheet: ProtocolBottomSheet? = null

    /**
     * Only an explicit false shows the sheet; true or a not-yet-set null runs the action at once.
     * Any earlier sheet is dismissed so only one is shown. Its result is written back to the
     * shared value, which also updates the checkbox, and the action runs only on acceptance.
     */
    fun checkPrivacyAndDoSomething(doSomething: () -> Unit) {
        if (LoginHelper.isAllowProtocol().value == false) {
            protocolBottomSheet?.run {
                dismiss()
            }
            protocolBottomSheet = ProtocolBottomSheet.newInstance(object : ProtocolBottomSheetListener {
                override fun handleProtocolSheetResult(result: Boolean) {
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
