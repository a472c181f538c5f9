/*
 * Starts login for a caller by first trying a one-key token and falling back to the full login
 * screen, then finishes the flow in handleAfterLogin. A target activity class stored under the
 * "class" key travels in the bundle through login and is started once login succeeds. On success
 * it sends a broadcast with action ACTION_LOGIN_SUCCEED, which LoginStatusReceiver hands to its
 * listener. It also builds the clickable agreement links.
 */
package com.alvarex.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.MutableLiveData

import cn.com.fentara.android.browser.model.Account
import cn.com.fentara.android.browser.utils.AccountUtils
import cn.com.fentara.android.browser.utils.IntentUtils
import cn.com.fentara.android.browser.utils.ToastUtils

import com.alvarex.common.activity.WebViewActivity
import com.alvarex.config.JuInterface
import com.alvarex.login.main.LoginMainActivity
import com.alvarex.onekeylogin.OneKeyLoginHelper
import com.alvarex.onekeylogin.OneKeyLoginTokenListener
import com.pc.lib.utils.AppUtil

object LoginHelper {

    private val isAllowProtocol =
        MutableLiveData<Boolean>(false)   //是否同意隐私协议
    /**
     * Returns the mutable holder itself, so every caller shares one app-wide value; toOtherLogin
     * writes it before opening the login screen.
     */
    fun isAllowProtocol() = isAllowProtocol

    @JvmStatic
    fun startActivityIfLogin(activity: Activity, cls: Class<*>) {
        val context = activity as Context
        // When logged out, the target class is saved under "class" so handleAfterLogin can open it
        // after login, instead of starting it now.
        if (!AccountUtils.isLogin(context)) {
            val newBundle = Bundle()
            newBundle.putSerializable("class", cls)
            login(activity, newBundle)
        } else {
            IntentUtils.startActivity(context, cls, null)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun login(context: Activity, bundle: Bundle = Bundle(), requestCode: Int? = null) {
        // requestCode reaches only LoginMainActivity on the fallback path; the one-key path
        // ignores it.
        OneKeyLoginHelper.getInstance()
            .getToken(context, object : OneKeyLoginTokenListener {

                override fun success(token: String) {
                    //这里去请求服务端
                    AccountUtils.oneKeyLogin(
                        context,
                        token,
                        object : AccountUtils.LoginResult {

                            override fun onSuccess(account: Account) {
                                // Passing false keeps context, the activity that started login,
                                // open.
                                handleAfterLogin(context, bundle, false)
                            }

                            override fun onFailure(errorCode: Int, errorMessage: String) {
                                ToastUtils.showShort(context, errorMessage)
                            }

                        })
                }

                override fun toOtherLogin(isAllowProtocol: Boolean) {
                    LoginHelper.isAllowProtocol.value = isAllowProtocol
                    LoginMainActivity.start(context, bundle, requestCode)
                }

            })
    }

    @JvmStatic
    fun getUserServiceString(context: Context): SpannableString {
        val ss = SpannableString("《用户使用协议》")
        // The span covers the whole string, so a tap anywhere on it opens the agreement page. The
        // TextView showing it needs a movement method such as LinkMovementMethod to receive
        // clicks.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val pclick = "用户使用协议"
                val purl = JuInterface.PCONLINE_SERVICE
                openUrl(context, pclick, purl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0171D2")
                ds.isUnderlineText = false
            }
        }, 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    @JvmStatic
    fun getPrivacyString(context: Context): SpannableString {
        val ss = SpannableString("《隐私政策》")
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val pclick = "隐私政策"
                val purl = JuInterface.PCONLINE_SECRET
                openUrl(context, pclick, purl)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0171D2")
                ds.isUnderlineText = false
            }
        }, 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    private fun openUrl(context: Context, pclick: String, purl: String) {
        val newBundle = Bundle()
        newBundle.putString("title", pclick)
        newBundle.putString("url", purl)
        IntentUtils.startActivity(
            context,
            WebViewActivity::class.java,
            newBundle
        )
    }

    @JvmStatic
    @JvmOverloads
    fun handleAfterLogin(context: Activity, bundle: Bundle? = null, doFilish: Boolean = true) {
        ToastUtils.showShort(context, "登录成功！")
        val intent: Intent = context.intent
        // An explicit bundle takes priority over the activity's own intent extras; if both are
        // null, only the result, broadcast and finish steps run.
        val extras = bundle ?: intent.extras
        context.setResult(Activity.RESULT_OK)
        if (extras != null) {
            // Example: startActivityIfLogin(a, Foo::class.java) arrives here with class Foo, so
            // Foo starts with the same extras. A missing class, or one equal to the current
            // activity, instead sets RESULT_OK with the original intent for a caller waiting on a
            // result.
            val cls = extras.getSerializable("class") as Class<*>?
            if (cls != null && cls != context.javaClass) {
                IntentUtils.startActivity(context, cls, extras)
            } else {
                context.setResult(Activity.RESULT_OK, intent)
            }
        }
        val mIntent = Intent()
        // Copies needJump from the activity's intent, defaulting to false, so receivers of the
        // success broadcast can read it.
        mIntent.putExtra("needJump", intent.getBooleanExtra("needJump", false))
        mIntent.action = "ACTION_LOGIN_SUCCEED"
        context.sendBroadcast(mIntent)

        // Runs last, after the result and the broadcast are in place.
        if (doFilish) {
            context.finish()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun login(context: Context, bundle: Bundle = Bundle(), requestCode: Int? = null) {
        AppUtil.findActivity(context)?.let { login(it, bundle, requestCode) }
    }
}
