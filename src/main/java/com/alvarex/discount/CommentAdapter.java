/*
 * Fills each row of a comment list from a Comment: a section label, floor number, nickname,
 * posting client, content, time, support count, avatar and a block of quoted earlier comments
 * called storeys. getView reuses rows through a ViewHolder kept as the view's tag, so each branch
 * resets the state it may change. Support and reply taps end in onComment with the row's 1-based
 * position, and a reply first requires a logged-in, phone-bound account. Storeys are built as
 * nested layouts by createStoreys, or by createStoreysWithHide when there are more than three,
 * whose collapsed part rebuilds the full chain when tapped.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.login.LoginHelper;
import com.alvarex.model.Comment;
import com.alvarex.others.OthersHomeActivity;
import com.alvarex.personal.PersonalBiz;
import com.alvarex.register.PhoneBindingActivity;

import java.util.ArrayList;

/**
 * Binds a comment list, including nested quoted replies ("storeys"). The context must be an
 * Activity; support and reply taps go to the host that shows the list (see onComment).
 */
class CommentAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every getView; while null the adapter reports zero rows.
     */
    private ArrayList<Comment> comments = null;
    /**
     * Taken once from the host Activity and used for every row and storey inflation in this
     * adapter.
     */
    private LayoutInflater mInflater = null;
    private Context context = null;

    public CommentAdapter(Context context) {
        this.context = context;
        mInflater = ((Activity) context).getLayoutInflater();
    }

    /**
     * Only swaps the list reference; nothing here refreshes the ListView afterwards.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row still shows the previous comment's labels, storeys and listeners, which
        // is why every field below is set again or hidden in both branches.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.newLayout = (LinearLayout) convertView.findViewById(R.id.comment_new_layout);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.information_article_comment_tag_text);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.article_comment_avatar);
            viewHolder.nickName = (TextView) convertView.findViewById(R.id.article_comment_nickname);
            viewHolder.commentFrom = (TextView) convertView.findViewById(R.id.article_comment_from);
            viewHolder.floor = (TextView) convertView.findViewById(R.id.article_comment_floor);
            viewHolder.storeys = (LinearLayout) convertView.findViewById(R.id.article_comment_storeys);
            viewHolder.content = (TextView) convertView.findViewById(R.id.article_comment_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.article_comment_time);
            viewHolder.mLlArticleCommentSupport = (LinearLayout) convertView.findViewById(R.id.ll_article_comment_support);
            viewHolder.supportImg = (ImageView) convertView.findViewById(R.id.article_comment_support_img);
            viewHolder.support = (TextView) convertView.findViewById(R.id.article_comment_support);
            viewHolder.mLlArticleCommentReplay = (LinearLayout) convertView.findViewById(R.id.ll_article_comment_replay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Comment comment = comments.get(position);
        // The first-new flag wins over the hot flag; a row with neither hides the whole label
        // layout, so a recycled label never leaks into it.
        if (comment.isFirstNew()) {
            viewHolder.newLayout.setVisibility(View.VISIBLE);
            viewHolder.tag.setText("最新评论");
        } else if (comment.isHotComment()) {
            viewHolder.newLayout.setVisibility(View.VISIBLE);
            viewHolder.tag.setText("最热评论");
        } else {
            viewHolder.newLayout.setVisibility(View.GONE);
        }
        viewHolder.floor.setText(comment.getFloor() + "楼");
        viewHolder.nickName.setText(comment.getNickName());
        // Client codes 2, 3 and 6 pick their own source strings; any other value, including 0,
        // shows the PC string.
        switch (comment.getClient()) {
            case 2:
                viewHolder.commentFrom.setText(R.string.from_android);
                break;
            case 3:
                viewHolder.commentFrom.setText(R.string.from_iphone);
                break;
            case 6:
                viewHolder.commentFrom.setText(R.string.from_touch);
                break;
            default:
                viewHolder.commentFrom.setText(R.string.from_pc);
                break;
        }

        viewHolder.content.setText(comment.getContent());
        if (comment.getContent() != null)
            viewHolder.content.setText(comment.getContent());
        viewHolder.time.setText(comment.getCreateTime());
        viewHolder.support.setText(String.valueOf(comment.getSupport()));
        // The support count text keeps the icon as its tag so that a tap on the text animates and
        // locates the icon rather than the text.
        viewHolder.support.setTag(viewHolder.supportImg);
        viewHolder.support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = (ImageView) v.getTag();
                int[] location = new int[2];
                imageView.getLocationOnScreen(location);
                final int x = location[0];
                final int y = location[1];
                imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.info_comment_ding_scale));
                // The host receives a 1-based position: tapping the third row (position 2) passes
                // 3, with x and y taken from the icon's screen location.
                onComment(position + 1, x, y, false);
            }
        });
        // A tap on the surrounding layout does the same as a tap on the count, but it animates and
        // measures the layout itself.
        viewHolder.mLlArticleCommentSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                final int x = location[0];
                final int y = location[1];
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.info_comment_ding_scale));
                onComment(position + 1, x, y, false);
            }
        });
        viewHolder.mLlArticleCommentReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before binding because the account may be null; each failed
                // check opens its own screen and drops the reply.
                Account account = AccountUtils.getLoginAccount(context);
                if (account == null || !account.hasLogin()) {
                    LoginHelper.login(context, new Bundle());
                    return;
                }
                if (!account.hasBind()) {
                    context.startActivity(new Intent(context, PhoneBindingActivity.class));
                    return;
                }

                SingleClickHandler.handleClick(v);
                // A reply has no animation origin, so it passes 0, 0 as coordinates.
                onComment(position + 1, 0, 0, true);
            }
        });

        // Old storey views are always removed first, because a recycled row may still hold another
        // comment's storeys.
        if (comment.getStoreys() != null && comment.getStoreys().size() > 0) {
            viewHolder.storeys.removeAllViews();
            ArrayList<Comment> storeyList = new ArrayList<>();
            storeyList.addAll(comment.getStoreys());
            // Three storeys or fewer are all shown; with four or more only the first and the last
            // two appear until the hidden part is tapped.
            if (storeyList.size() > 3) {
                viewHolder.storeys.addView(createStoreysWithHide(context, storeyList, viewHolder.storeys));
            } else {
                viewHolder.storeys.addView(createStoreys(context, storeyList, 0));
            }
            viewHolder.storeys.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeys.removeAllViews();
            viewHolder.storeys.setVisibility(View.GONE);
        }

        // Without a face URL the default head picture is set so a recycled row never keeps someone
        // else's avatar.
        if (comment != null && !TextUtils.isEmpty(comment.getFace())) {
            // For the logged-in user's own comment the avatar comes from PersonalBiz instead of
            // the comment's URL; the account lookup runs only after isLogin has passed.
            if (AccountUtils.isLogin(context) && comment.getUserId() != null && comment.getUserId().equals(AccountUtils.getLoginAccount(context).getUserId())) {
                PersonalBiz.setAvatar(context, viewHolder.avatar, false, false);
            } else {
                UniversalImageLoadTool.disPlay(comment.getFace(), viewHolder.avatar, R.drawable.head_portrait_100x100);
            }
        } else {
            viewHolder.avatar.setImageResource(R.drawable.head_portrait_100x100);
        }


        // Avatar and nickname share one listener that opens the author's home page, and does
        // nothing when the comment has no user id.
        View.OnClickListener listener = v -> {
            if (!TextUtils.isEmpty(comment.getUserId())) {
                Bundle bundle = new Bundle();
                // The user id must be a decimal integer string, since parseInt throws
                // NumberFormatException on anything else.
                bundle.putInt("id", Integer.parseInt(comment.getUserId()));
                IntentUtils.startActivity((Activity) context, OthersHomeActivity.class, bundle);
            }
        };
        viewHolder.avatar.setOnClickListener(listener);
        viewHolder.nickName.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Hands a support or reply tap to the list's host: the CommentFragment (tag "commentFragment")
     * in the drawer of ArticleActivity or CommonWebViewActivity, else CommentActivity.
     */
    private void onComment(int pos, int x, int y, boolean reply) {
        // When the context is neither a FragmentActivity holding a CommentFragment nor a
        // CommentActivity, the tap is silently ignored.
        Fragment f = context instanceof FragmentActivity
                ? ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("commentFragment") : null;
        if (f instanceof CommentFragment) {
            ((CommentFragment) f).setCurrentClickPos(pos);
            if (reply) ((CommentFragment) f).replayComment(); else ((CommentFragment) f).sendSupport(x, y);
        } else if (context instanceof CommentActivity) {
            ((CommentActivity) context).setCurrentClickPos(pos);
            if (reply) ((CommentActivity) context).replayComment(); else ((CommentActivity) context).sendSupport(x, y);
        }
    }

    /**
     * Needs a non-empty list because storey 0 becomes the outer layout. With five storeys: 1 goes
     * inside 0, 2 inside 1, 3 inside 2, and 4 also inside 3 because the pointer stops moving after
     * i reaches 3, so nesting is at most four deep.
     */
    public LinearLayout createStoreys(Context context, ArrayList<Comment> storys, int hideSize) {
        LinearLayout top = createSingleStoreys(context, storys.get(0));
        LinearLayout view = top;
        int size = storys.size();
        // the first storeys nest inside each other; later ones share the innermost layout
        for (int i = 1; i < size; i++) {
            LinearLayout layout = createSingleStoreys(context, storys.get(i));
            // Index 0 puts each quoted storey above the enclosing storey's own floor, nickname and
            // content views.
            view.addView(layout, 0);
            if (i <= 3) {
                view = layout;
            }
        }
        return top;
    }

    // shows the first and the last two storeys, the rest collapsed behind a clickable layout
    private LinearLayout createStoreysWithHide(Context context, ArrayList<Comment> storys, LinearLayout storeysLayout) {
        // Expects at least three storeys. With five: storey 0 is the outer layout, the hidden
        // block sits inside it, storey 3 inside that block and storey 4 inside storey 3; storeys 1
        // and 2 are not shown until the block is tapped.
        int size = storys.size();
        LinearLayout top = createSingleStoreys(context, storys.get(0));
        LinearLayout hideStoreys = createHideStoreys(context, storys, storeysLayout);
        top.addView(hideStoreys, 0);
        LinearLayout preLayout = createSingleStoreys(context, storys.get(size - 2));
        hideStoreys.addView(preLayout, 0);
        LinearLayout lastLayout = createSingleStoreys(context, storys.get(size - 1));
        preLayout.addView(lastLayout, 0);
        return top;
    }


    /**
     * Builds one detached storey layout per call; callers nest them, so every call inflates new
     * views rather than reusing any.
     */
    private LinearLayout createSingleStoreys(Context context, Comment story) {
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.comment_storys, null);
        TextView floors = (TextView) view.findViewById(R.id.storeys_floors);
        TextView nickname = (TextView) view.findViewById(R.id.storeys_nickname);
        TextView location = (TextView) view.findViewById(R.id.storeys_location);
        TextView content = (TextView) view.findViewById(R.id.storeys_comment_content);
        floors.setText(story.getFloor() + "楼");
        nickname.setText(story.getNickName());
        content.setText(story.getContent());
        content.setText(story.getContent());
        location.setText(story.getLocation() + "");
        return view;
    }

    /**
     * Returns the inner storeys layout, to which createStoreysWithHide adds the last two storeys;
     * the clickable layout comes from the same inflation.
     */
    private LinearLayout createHideStoreys(Context context, ArrayList<Comment> models, LinearLayout parent) {
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.hide_comment_storys, null);
        LinearLayout view = (LinearLayout) layout.findViewById(R.id.comment_hide_storeys_layout);
        LinearLayout hideClick = (LinearLayout) layout.findViewById(R.id.comment_hide_click_layout);
        hideClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding replaces everything in the row's storeys container with the full
                // nested chain built from the same list the row was bound with.
                parent.removeAllViews();
                parent.addView(createStoreys(context, models, 0), 0);
            }
        });
        return view;
    }


    /**
     * Caches the row's child views after the first findViewById calls so that recycled rows skip
     * the lookups.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nickName;
        TextView commentFrom;
        TextView floor;
        LinearLayout storeysLayout;
        TextView content;
        TextView time;
        TextView support;
        LinearLayout mLlArticleCommentSupport;
        LinearLayout mLlArticleCommentReplay;
        ImageView supportImg;
        LinearLayout newLayout;
        TextView tag;
        LinearLayout storeys;
    }
}
