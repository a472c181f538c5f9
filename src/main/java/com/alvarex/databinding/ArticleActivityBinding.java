/*
 * Binds the article_activity layout, whose root is a DrawerLayout, to typed fields. These cover
 * the article web view, the loading bar, the title background, the back, share and collect
 * controls, the bottom layout with its rlSupport, rlComment and rlCollect entries and counters,
 * and the fraRight and rightLayout containers. inflate inflates the layout and hands the root to
 * bind. bind looks up all twenty-four children in declaration order and returns a binding only
 * when every one is found. The first absent child ends the search with a NullPointerException
 * naming its field, so callers never see a binding with a null field.
 */
package com.alvarex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.android.common.ui.CommonLoadingBar;

import com.alvarex.R;
import com.alvarex.common.activity.BaseWebView;

public final class ArticleActivityBinding implements ViewBinding {
  /**
   * The root, kept as a DrawerLayout so getRoot can return it with that type.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout articleBottomLayout;

  @NonNull
  public final BaseWebView articleWebview;

  /**
   * Found with findViewById, which also checks the root view itself. This may therefore be the
   * same object as rootView if the root carries the drawerLayout id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fraRight;

  @NonNull
  public final FrameLayout informationArticleCenterLayout;

  @NonNull
  public final RelativeLayout informationArticleLayout;

  @NonNull
  public final ImageView ivAppBackBtn;

  @NonNull
  public final ImageView ivAppBackBtn2;

  /**
   * Typed as TextView, unlike the other iv-prefixed fields, which are ImageViews. The view with
   * this id must be a TextView or a subclass for bind to assign it.
   */
  @NonNull
  public final TextView ivAppCollectBtn;

  @NonNull
  public final ImageView ivAppShareBtn;

  @NonNull
  public final ImageView ivAppShareBtn2;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivSupport;

  /**
   * The view with id loading_progress must be a CommonLoadingBar or a subclass; any other class
   * makes the assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final CommonLoadingBar loadingProgress;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout rlCollect;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlSupport;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvGotoSee;

  @NonNull
  public final TextView tvWorthNum;

  @NonNull
  public final TextView tvWriteComment;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View webTitleBackground;

  /**
   * The parameter order must line up with the call in bind. Many neighbours share a type: five
   * ImageViews from ivAppShareBtn to ivSupport, three RelativeLayouts and four TextViews at the
   * end. A misordered call would still compile and silently put views in the wrong fields.
   */
  private ArticleActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout articleBottomLayout, @NonNull BaseWebView articleWebview,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fraRight,
      @NonNull FrameLayout informationArticleCenterLayout,
      @NonNull RelativeLayout informationArticleLayout, @NonNull ImageView ivAppBackBtn,
      @NonNull ImageView ivAppBackBtn2, @NonNull TextView ivAppCollectBtn,
      @NonNull ImageView ivAppShareBtn, @NonNull ImageView ivAppShareBtn2,
      @NonNull ImageView ivCollect, @NonNull ImageView ivComment, @NonNull ImageView ivSupport,
      @NonNull CommonLoadingBar loadingProgress, @NonNull LinearLayout rightLayout,
      @NonNull RelativeLayout rlCollect, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlSupport, @NonNull TextView tvCommentNum,
      @NonNull TextView tvGotoSee, @NonNull TextView tvWorthNum, @NonNull TextView tvWriteComment,
      @NonNull View webTitleBackground) {
    this.rootView = rootView;
    this.articleBottomLayout = articleBottomLayout;
    this.articleWebview = articleWebview;
    this.drawerLayout = drawerLayout;
    this.fraRight = fraRight;
    this.informationArticleCenterLayout = informationArticleCenterLayout;
    this.informationArticleLayout = informationArticleLayout;
    this.ivAppBackBtn = ivAppBackBtn;
    this.ivAppBackBtn2 = ivAppBackBtn2;
    this.ivAppCollectBtn = ivAppCollectBtn;
    this.ivAppShareBtn = ivAppShareBtn;
    this.ivAppShareBtn2 = ivAppShareBtn2;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivSupport = ivSupport;
    this.loadingProgress = loadingProgress;
    this.rightLayout = rightLayout;
    this.rlCollect = rlCollect;
    this.rlComment = rlComment;
    this.rlSupport = rlSupport;
    this.tvCommentNum = tvCommentNum;
    this.tvGotoSee = tvGotoSee;
    this.tvWorthNum = tvWorthNum;
    this.tvWriteComment = tvWriteComment;
    this.webTitleBackground = webTitleBackground;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. The root joins parent through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleActivityBinding bind(@NonNull View rootView) {
    // The error message names the field of the first required view that is missing.
    int id;
    String missingId;
    // Each step records the id and field name before the lookup. A break from this labeled block
    // therefore reaches the throw with the name of the child that was not found, and later
    // children in the list are never looked up.
    missingId: {
      id = R.id.article_bottom_layout;
      missingId = "articleBottomLayout";
      LinearLayout articleBottomLayout = rootView.findViewById(id);
      if (articleBottomLayout == null) {
        break missingId;
      }

      // articleWebview must resolve to a BaseWebView or a subclass. A different view type under
      // this id makes the assignment throw a ClassCastException before the null check is reached.
      id = R.id.article_webview;
      missingId = "articleWebview";
      BaseWebView articleWebview = rootView.findViewById(id);
      if (articleWebview == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      missingId = "drawerLayout";
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fra_right;
      missingId = "fraRight";
      FrameLayout fraRight = rootView.findViewById(id);
      if (fraRight == null) {
        break missingId;
      }

      id = R.id.information_article_center_layout;
      missingId = "informationArticleCenterLayout";
      FrameLayout informationArticleCenterLayout = rootView.findViewById(id);
      if (informationArticleCenterLayout == null) {
        break missingId;
      }

      id = R.id.information_article_layout;
      missingId = "informationArticleLayout";
      RelativeLayout informationArticleLayout = rootView.findViewById(id);
      if (informationArticleLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_back_btn;
      missingId = "ivAppBackBtn";
      ImageView ivAppBackBtn = rootView.findViewById(id);
      if (ivAppBackBtn == null) {
        break missingId;
      }

      id = R.id.iv_app_back_btn_2;
      missingId = "ivAppBackBtn2";
      ImageView ivAppBackBtn2 = rootView.findViewById(id);
      if (ivAppBackBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_app_collect_btn;
      missingId = "ivAppCollectBtn";
      TextView ivAppCollectBtn = rootView.findViewById(id);
      if (ivAppCollectBtn == null) {
        break missingId;
      }

      id = R.id.iv_app_share_btn;
      missingId = "ivAppShareBtn";
      ImageView ivAppShareBtn = rootView.findViewById(id);
      if (ivAppShareBtn == null) {
        break missingId;
      }

      id = R.id.iv_app_share_btn_2;
      missingId = "ivAppShareBtn2";
      ImageView ivAppShareBtn2 = rootView.findViewById(id);
      if (ivAppShareBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      missingId = "ivCollect";
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      missingId = "ivComment";
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_support;
      missingId = "ivSupport";
      ImageView ivSupport = rootView.findViewById(id);
      if (ivSupport == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      missingId = "loadingProgress";
      CommonLoadingBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.right_layout;
      missingId = "rightLayout";
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rl_collect;
      missingId = "rlCollect";
      RelativeLayout rlCollect = rootView.findViewById(id);
      if (rlCollect == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      missingId = "rlComment";
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_support;
      missingId = "rlSupport";
      RelativeLayout rlSupport = rootView.findViewById(id);
      if (rlSupport == null) {
        break missingId;
      }

      id = R.id.tv_comment_num;
      missingId = "tvCommentNum";
      TextView tvCommentNum = rootView.findViewById(id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_goto_see;
      missingId = "tvGotoSee";
      TextView tvGotoSee = rootView.findViewById(id);
      if (tvGotoSee == null) {
        break missingId;
      }

      id = R.id.tv_worth_num;
      missingId = "tvWorthNum";
      TextView tvWorthNum = rootView.findViewById(id);
      if (tvWorthNum == null) {
        break missingId;
      }

      id = R.id.tv_write_comment;
      missingId = "tvWriteComment";
      TextView tvWriteComment = rootView.findViewById(id);
      if (tvWriteComment == null) {
        break missingId;
      }

      // This is the last lookup. The order of these checks decides which name appears in the error
      // when several children are absent; for example, missing both tv_goto_see and
      // web_title_background reports tvGotoSee.
      id = R.id.web_title_background;
      missingId = "webTitleBackground";
      View webTitleBackground = rootView.findViewById(id);
      if (webTitleBackground == null) {
        break missingId;
      }

      // The cast demands a DrawerLayout root, and the arguments follow the constructor's parameter
      // order exactly.
      return new ArticleActivityBinding((DrawerLayout) rootView, articleBottomLayout, articleWebview,
          drawerLayout, fraRight, informationArticleCenterLayout, informationArticleLayout, ivAppBackBtn,
          ivAppBackBtn2, ivAppCollectBtn, ivAppShareBtn, ivAppShareBtn2, ivCollect, ivComment,
          ivSupport, loadingProgress, rightLayout, rlCollect, rlComment, rlSupport, tvCommentNum,
          tvGotoSee, tvWorthNum, tvWriteComment, webTitleBackground);
    }
    // Reached only through a break. The message is the fixed prefix joined with the field name,
    // for example "Missing required view with ID: rlComment".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
