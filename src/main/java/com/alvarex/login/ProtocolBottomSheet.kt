/*
 * Shows a bottom sheet with an agreement notice whose two clickable titles open the user agreement
 * and privacy policy pages in WebViewActivity, and reports the user's choice to an optional
 * listener. The close button, the agree button and cancelling the sheet all go through the private
 * dismiss(Boolean), which tells the listener before closing. The listener lives in a plain field
 * set by newInstance or the setter and is not saved in arguments or instance state, so a recreated
 * fragment has none until the setter is called again.
 */
package com.alvarex.login

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.fentara.android.browser.utils.IntentUtils

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvarex.R
import com.alvarex.common.activity.WebViewActivity
import com.alvarex.config.JuInterface
import com.alvarex.databinding.SheetProtocolBinding

/**
 * 用户使用协议弹窗
 */
class ProtocolBottomSheet : BottomSheetDialogFragment() {

    private var protocolBottomSheetListener: ProtocolBottomSheetListener? = null
    /**
     * _binding is assigned in onCreateView, and binding throws if it is read before then.
     */
    private var _binding: SheetProtocolBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val KEY = "ProtocolBottomSheet"

        @JvmStatic
        fun newInstance(protocolBottomSheetListener: ProtocolBottomSheetListener?) =
            ProtocolBottomSheet().apply {
                setProtocolBottomSheetListener(protocolBottomSheetListener)
            }
    }

    fun setProtocolBottomSheetListener(protocolBottomSheetListener: ProtocolBottomSheetListener?) {
        this.protocolBottomSheetListener = protocolBottomSheetListener
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SheetProtocolBinding.inflate(inflater, container, false)
        binding.apply {

            ibClose.setOnClickListener {
                dismiss(false)
            }

            btnAgree.setOnClickListener {
                dismiss(true)
            }

            setPrivacyText()
        }

        return binding.root
    }


    private fun setPrivacyText() {
        binding.tvContent.apply {
            // Each title is its own SpannableString with one ClickableSpan from 0 to length, so
            // the whole title is tappable; for example, the first title has 8 characters, giving a
            // span of 0 until 8.
            val style1 = SpannableString("《用户使用协议》").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(v: View) {
                        openUrl(title = "用户使用协议", url = JuInterface.PCONLINE_SERVICE)
                    }

                    // Keeps the default link drawing but replaces its colour and removes the
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#0171D2")
                        ds.isUnderlineText = false
                    }
                }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            val style2 = SpannableString("《隐私政策》").apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(v: View) {
                        openUrl(title = "隐私政策", url = JuInterface.PCONLINE_SECRET)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#0171D2")
                        ds.isUnderlineText = false
                    }
                }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }


            // The plain text is set first and the styled titles are appended so their spans are
            // kept.
            text = "为保障您的权益，请在使用前阅读并理解"
            append(style1)
            append(style2)
            highlightColor = Color.TRANSPARENT
            // ClickableSpan.onClick only fires with LinkMovementMethod set, and the transparent
            // highlight above hides the tap background.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Puts title and url into a Bundle under the keys "title" and "url" and passes it to
     * IntentUtils.startActivity; requireActivity throws if the fragment is detached.
     */
    private fun openUrl(title: String, url: String) {
        val bundle = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
        IntentUtils.startActivity(requireActivity(), WebViewActivity::class.java, bundle)
    }


    /**
     * Notifies the listener, if there is one, and then closes the sheet with the framework
     * dismiss().
     */
    private fun dismiss(isAgree: Boolean) {
        protocolBottomSheetListener?.handleProtocolSheetResult(isAgree)
        dismiss()
    }

    /**
     * Pressing back or tapping outside the sheet counts as refusing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss(false)
    }

}
