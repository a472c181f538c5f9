/*
 * Abstract clickable text span whose subclasses supply onClick; it recolors the link from a hex
 * literal and drops the underline.
 */
package com.alvarex.common.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class BlueClickableSpan extends ClickableSpan{

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF4C4C"));//设置文字颜色
        ds.setUnderlineText(false);//去掉下划线
    }
}
