/*
 * Keeps at most one article share panel on screen through a static reference. show closes any
 * existing panel, gives the new one a private bitmap copy, then displays it; remove closes and
 * forgets it.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alvarex.model.ArticleModel;

/**
 * 文章分享面板的入口：show 在当前窗口上弹出 ArticleShareView，remove 关掉它。
 * 同一时间只保留一个面板，分享结束（成功、失败、复制链接）时由各回调调用 remove。
 */
public class ArticleShareHelper {

    /**
     * Only reference to the panel on screen; null when none is shown.
     */
    private static ArticleShareView shareView;

    /**
     * @param activity     面板所在的 Activity（微博分享要从它启动 ShareActivity）
     * @param background   当前页面截图，交给面板持有，面板离开窗口时回收
     * @param articleModel 要分享的文章
     */
    public static void show(Activity activity, Bitmap background, ArticleModel articleModel) {
        // Closing first guarantees a second show replaces the panel instead of stacking another.
        remove();
        // 面板会回收拿到的图，所以给它一份拷贝，不动调用方 View 的绘图缓存
        Bitmap bitmap = background != null
                ? background.copy(Bitmap.Config.ARGB_8888, false)
                : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        shareView = new ArticleShareView(activity);
        shareView.setArticleModel(articleModel);
        shareView.show(bitmap);
    }

    /**
     * 关闭正在显示的分享面板；没有面板时什么也不做
     */
    public static void remove() {
        if (shareView != null) {
            shareView.removeView();
            shareView = null;
        }
    }
}
