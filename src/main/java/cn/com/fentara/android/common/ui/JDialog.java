/*
 * Shows a full-width alert dialog with an optional title, a body text and one confirm button,
 * inflated from a layout. Constructors and the chainable setters only store values in fields.
 * initView, run from onCreate, reads those fields and fills the views, so every value must be set
 * before the dialog is first shown. Tapping confirm calls the registered ClickListener, if there
 * is one, and then always dismisses the dialog.
 */
package cn.com.fentara.android.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.fentara.common.android.utils.DisplayUtils;

import com.alvarex.R;

public class JDialog extends AlertDialog implements android.view.View.OnClickListener {

	private CharSequence content;
	private CharSequence confirm;
	private Context context;
	private ClickListener clickListener;
	private TextView tvTitle;
	/**
	 * A value of 0 keeps the layout's own size. It is applied after textSize, so when both are
	 * positive this one wins.
	 */
	private int contentTextSize = 0;
	/**
	 * -1 means no gravity override. Any other value is passed to setGravity on the body text in
	 * initView.
	 */
	private int contentTextGravity = -1;
	private CharSequence title;
	private float textSize;
    /**
     * When set, it replaces content in the body, because initView appends it after content has
     * been written.
     */
    private SpannableString spannableContent;
    private TextView tvContent;

    public JDialog(Context context) {
		super(context);
		this.context = context;
	}

	public JDialog(Context context, CharSequence content, CharSequence confirm,CharSequence title) {
		super(context);
		this.context = context;
		this.content = content;
		this.confirm = confirm;
		this.title = title;
	}
    /**
     * Colors the characters from start (inclusive) to end (exclusive) of content. For example,
     * content "Pay 30 now" with start 4 and end 6 colors "30". Indices outside the text make
     * setSpan throw IndexOutOfBoundsException. This constructor leaves title null, so the title
     * row stays hidden.
     */
    public JDialog(Context context, CharSequence content,int start,int end,int color, CharSequence confirm) {
        super(context);
        this.context = context;
        spannableContent = new SpannableString(content);
        spannableContent.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.confirm = confirm;
    }

    public JDialog(Context context, CharSequence content, CharSequence confirm,float textSize) {
        super(context);
        this.context = context;
        this.content = content;
        this.confirm = confirm;
        this.textSize = textSize;
    }

    public JDialog(Context context, CharSequence content, CharSequence confirm) {
        super(context);
        this.context = context;
        this.content = content;
        this.confirm = confirm;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.jdialog, null);
		setContentView(view);

		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		View line1 = view.findViewById(R.id.v_line1);
		final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        // A non-positive textSize, including the default 0 from the other constructors, keeps the
        // layout's size.
        if (textSize>0){
            tvContent.setTextSize(textSize);
        }
		// A null or empty content leaves the layout's default body text in place.
		if (!TextUtils.isEmpty(content)) {
			tvContent.setText("");
			tvContent.append(content);
		}
		if (!TextUtils.isEmpty(confirm)) {
			tvConfirm.setText("");
			tvConfirm.append(confirm);
		}

		if (null != spannableContent) {
			tvContent.setText("");
			tvContent.append(spannableContent);
		}

		// A null or empty title hides both the title and the divider line under it.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}

        if (contentTextSize > 0){
        	tvContent.setTextSize(contentTextSize);
        }

        if (contentTextGravity != -1){
        	tvContent.setGravity(contentTextGravity);
        }

		tvConfirm.setOnClickListener(this);
		// Swaps the confirm background on press and restores it on release or cancel. Returning
		// false lets the touch carry on to the click handling, so onClick still fires.
		tvConfirm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						tvConfirm.setBackgroundResource(R.drawable.jdialog_confirm_pressed_bg);
						break;
					case MotionEvent.ACTION_UP:
						tvConfirm.setBackgroundResource(R.drawable.jdialog_confirm_bg);
						break;
					case MotionEvent.ACTION_CANCEL:
						tvConfirm.setBackgroundResource(R.drawable.jdialog_confirm_bg);
						break;
					default:
						break;
				}

				return false;
			}
		});

        // Sets the dialog window's width to the display width in pixels, so the dialog spans the
        // screen.
        Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
		lp.width = dm.widthPixels;
		window.setAttributes(lp);
	}

	/**
	 * The setters return this for chaining. They only update fields, so calls made after the
	 * dialog was first created do not change the views already shown.
	 */
	public JDialog setContent(CharSequence content) {
		this.content = content;
		return this;
	}

	public JDialog setContentTextSize(int contentTextSize) {
		this.contentTextSize = contentTextSize;
		return this;
	}

	public JDialog setContentTextGravity(int contentTextGravity) {
		this.contentTextGravity = contentTextGravity;
		return this;
	}

	public JDialog setConfirm(CharSequence confirm) {
		this.confirm = confirm;
		return this;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The listener runs before dismiss. With no listener set, the button only closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (null != clickListener) {
			clickListener.onComfirmClick();
		}
		dismiss();
	}

	public interface ClickListener {
		void onComfirmClick();
	}

}
