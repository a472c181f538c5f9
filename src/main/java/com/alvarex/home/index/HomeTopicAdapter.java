/*
 * Binds a mixed home feed to four row layouts: topic rows of two section types, ad rows, and a
 * focus-carousel header. getItemViewType chooses the layout from each item's class and
 * sectionType. bindView fills each row and wires its clicks to an article screen, an author page
 * or an ad's URL, and sends impression and click counts for ads and carousel images. setMainAd and
 * setFocus splice ads and the header into the shared mData list. When six or more reasons are set,
 * a feedback dialog on topic rows stores the topic locally, reports it and removes the row.
 */
package com.alvarex.home.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.alvarex.R;
import com.alvarex.article.FocusHeaderBean;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.ad.MainAD;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.common.widget.ArticleNegativeDialog;
import com.alvarex.common.widget.flowlayout.FlowLayout;
import com.alvarex.common.widget.flowlayout.TagAdapter;
import com.alvarex.common.widget.flowlayout.TagFlowLayout;
import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.common.widget.recycleview.BaseRecycleViewHolder;
import com.alvarex.dao.ArticleEntity;
import com.alvarex.dao.AlvarexDatabase;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.home.ImageViewPager;
import com.alvarex.model.SensorModel;
import com.alvarex.others.OthersHomeActivity;

import java.util.List;

public class HomeTopicAdapter extends BaseRecycleViewAdapter<IHomeTopic> {

    /**
     * Set only by the three-argument constructor; when true, each bound topic row reveals its
     * negative-feedback icon.
     */
    private boolean isRecommend;
    /**
     * Reasons handed to the feedback dialog; while this is null or shorter than six, bindView
     * attaches no click handler to the icon.
     */
    private List<Reason> reasonList;

    /**
     * The layout order fixes the view type numbers: index 0 for section-1 topics, 1 for section-2
     * topics, 2 for ads and 3 for the focus header.
     */
    public HomeTopicAdapter(Context context, List<IHomeTopic> dataList, boolean isRecommend) {
        super(context, dataList, new int[]{
                R.layout.item_home_topic,
                R.layout.item_home_origin_layout,
                R.layout.layout_home_ad_item,
                R.layout.home_topic_focus_layout
        });
        this.isRecommend = isRecommend;
    }

    /**
     * Takes effect only on rows bound afterwards, since bindView reads the list when it attaches
     * the icon handler.
     */
    public void setReasonList(List<Reason> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * Uses the same layouts as the other constructor, but isRecommend stays false, so bindView
     * never reveals the feedback icon for this adapter.
     */
    public HomeTopicAdapter(Context context, List<IHomeTopic> dataList) {
        super(context, dataList, new int[]{
                R.layout.item_home_topic,
                R.layout.item_home_origin_layout,
                R.layout.layout_home_ad_item,
                R.layout.home_topic_focus_layout
        });
    }

    /**
     * Maps an item to an index in the constructor's layout array. A HomeTopicBean with sectionType
     * 1 gives 0 and with 2 gives 1. Any other sectionType, such as 0 or 3, falls through to the
     * base adapter's own type, as does any item that is none of the three known classes.
     */
    @Override
    public int getItemViewType(int position) {
        IHomeTopic item = mData.get(position);
        if (item instanceof HomeTopicBean) {
            int section = ((HomeTopicBean) item).getSectionType();
            if (section == 1) {
                return 0;
            } else if (section == 2) {
                return 1;
            }
        } else if (item instanceof MainAD) {
            return 2;
        } else if (item instanceof FocusHeaderBean) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    /**
     * Dispatches on the item's class. For topics it re-derives the view type, so a topic whose
     * sectionType is neither 1 nor 2 gets only the divider and feedback wiring, with no text or
     * row click.
     */
    @Override
    protected void bindView(final BaseRecycleViewHolder holder, final int position, final IHomeTopic item) {
        if (item instanceof HomeTopicBean) {
            // The divider above a topic is hidden only on the very first row of the list.
            holder.getView(R.id.view_line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            final HomeTopicBean homeTopicBean = ((HomeTopicBean) item);

            switch (getItemViewType(position)) {
                case 0:
                    //海淘
                    holder.setTextView(R.id.tv_title, homeTopicBean.getTitle())
                            .setTextView(R.id.tv_price, homeTopicBean.getPrice())
                            .setTextView(R.id.tv_comment_count, homeTopicBean.getCommentCount())
                            .setTextView(R.id.tv_good_count, homeTopicBean.getGoodCount())
                            .setTextView(R.id.tv_collect_count, homeTopicBean.getCollectCount())
                            .setTextView(R.id.tv_mall_name, homeTopicBean.getMallName() + " | " + homeTopicBean.getPubDate())
                            .setCornerImageUrl(R.id.iv_cover, homeTopicBean.getCover(), -1, 6);

                    TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tag_flow);
                    // INVISIBLE rather than GONE keeps the tag row's space in the layout when a
                    // topic has no tags.
                    if (homeTopicBean.getTopicTagList() == null || homeTopicBean.getTopicTagList().size() <= 0) {
                        tagFlowLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // At most three tags are shown. The trimmed subList is stored back on the
                        // bean, so five tags become the first three and a later bind of the same
                        // item already finds three.
                        if (homeTopicBean.getTopicTagList().size() > 3) {
                            homeTopicBean.setTopicTagList(homeTopicBean.getTopicTagList().subList(0, 3));
                        }
                        tagFlowLayout.setVisibility(View.VISIBLE);
                        // Limits the flow layout to a single line of tags.
                        tagFlowLayout.setMaxLine(1);
                        tagFlowLayout.setAdapter(new TopTagAdapter(mContext, homeTopicBean.getTopicTagList()));
                    }

                    // Runs the subclass hook first, then opens the article screen with type 1 and
                    // the module and source labels from the overridable getters.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickEvent(homeTopicBean);

                            Bundle bundle = new Bundle();
                            bundle.putInt("id", homeTopicBean.getTopicId());
                            bundle.putInt("type", 1);
                            bundle.putString("belongModule", getBelongModule());
                            bundle.putString("showSource", getShowSource());

                            IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
                        }
                    });
                    break;
                case 1:
                    // Shared by the avatar and the author name; a createBy of 0 means no author
                    // page is opened.
                    View.OnClickListener onClickListener = view -> {
                        if (homeTopicBean.getCreateBy() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", homeTopicBean.getCreateBy());
                            IntentUtils.startActivity((Activity) mContext, OthersHomeActivity.class, bundle);
                        }
                    };

                    holder.setTextView(R.id.tv_title, homeTopicBean.getTitle())
                            .setTextView(R.id.tv_user_name, homeTopicBean.getCreateName())
                            .setTextView(R.id.tv_comment_count, homeTopicBean.getCommentCount())
                            .setTextView(R.id.tv_good_count, homeTopicBean.getGoodCount())
                            .setTextView(R.id.tv_collect_count, homeTopicBean.getCollectCount())
                            .setTextView(R.id.tv_pub_date, homeTopicBean.getPubDate())
                            .setHeaderImageUrl(R.id.iv_user_face, homeTopicBean.getUserFace())
                            .setCornerImageUrl(R.id.iv_cover, homeTopicBean.getHdCover(), -1, 6)
                            .onClick(R.id.iv_user_face, onClickListener)
                            .onClick(R.id.tv_user_name, onClickListener);

                    // Same flow as section-1 rows, but passes type 3 to the article screen.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickEvent(homeTopicBean);

                            Bundle bundle = new Bundle();
                            bundle.putInt("id", homeTopicBean.getTopicId());
                            bundle.putInt("type", 3);
                            bundle.putString("belongModule", getBelongModule());
                            bundle.putString("showSource", getShowSource());

                            IntentUtils.startActivity((Activity) mContext, ArticleActivity.class, bundle);
                        }
                    });
                    break;
            }

            // Shows the feedback icon only for adapters built as recommendation lists.
            if (isRecommend) {
                holder.showView(R.id.iv_negative);
            }

            // The feedback dialog is offered only when at least six reasons are available.
            if (reasonList != null && reasonList.size() >= 6) {
                holder.onClick(R.id.iv_negative, view -> {
                    ArticleNegativeDialog dialog = new ArticleNegativeDialog(
                            mContext,
                            reasonList,
                            (reason, userInput) -> {
                                // When the user confirms a reason, the topic's id and title are
                                // saved to the local database, the feedback is sent with the
                                // reason and any typed text, and the row is removed.
                                ArticleEntity entity = new ArticleEntity(homeTopicBean.getTopicId(), homeTopicBean.getTitle());
                                AlvarexDatabase.Companion.getInstance().articleDao().insert(entity);
                                ArticleNegativeDialog.sendNegative(homeTopicBean.getTopicId(), userInput, reason);
                                // position is the index captured at bind time, and it is removed
                                // as an int index, not by object.
                                mData.remove(position);
                                notifyItemRemoved(position);
                                // Rebinds every row after the removed one so their captured
                                // positions and divider state refresh. For example, removing index
                                // 2 from 10 rows leaves 9, so 7 rows from index 2 onward are
                                // rebound.
                                notifyItemRangeChanged(position, mData.size() - position);
                            });
                    dialog.show();
                });
            }
        } else if (item instanceof MainAD) {
            MainAD bean = (MainAD) item;
            holder.setTextView(com.pc.lib.R.id.title, bean.getMdTitle());
            // Impression counters fire only after the image loads successfully, and each one only
            // if its URL string is non-empty; a load error counts nothing.
            UniversalImageLoadTool.disPlay(bean.getImg(), (ImageView) holder.getView(com.pc.lib.R.id.image), R.drawable.app_thumb_default_90x90, new ImageLoadingListener() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(bean.getView3dCounter())) {
                        AdUtils.incCounterAsyn(bean.getView3dCounter());
                    }
                    if (!TextUtils.isEmpty(bean.getViewCounter())) {
                        AdUtils.incCounterAsyn(bean.getViewCounter());
                    }
                }

                @Override
                public void onError() {

                }
            });

            // Navigation runs before the click counters are sent, and each counter is sent only
            // when non-empty.
            holder.itemView.setOnClickListener(view -> {
                DiscountUtil.jumpHandleByUrl((Activity) mContext, null, bean.getUrl(), true);
                if (!android.text.TextUtils.isEmpty(bean.getClickCounter())) {
                    AdUtils.incCounterAsyn(bean.getClickCounter());
                }
                if (!android.text.TextUtils.isEmpty(bean.getClick3dCounter())) {
                    AdUtils.incCounterAsyn(bean.getClick3dCounter());
                }
            });
        } else if (item instanceof FocusHeaderBean) {
            List<FocusBean> focusBeans = ((FocusHeaderBean) item).getFocusBeanList();
            // A header with no images leaves the row unbound.
            if (focusBeans == null || focusBeans.isEmpty()) return;
            ImageViewPager focusViewPager = (ImageViewPager) holder.getView(R.id.focus_gallery);
            // Swiping is allowed only when there are at least two images.
            focusViewPager.setScrollEnable(focusBeans.size() > 1);
            FocuseCircleView focuseCircleView = (FocuseCircleView) holder.getView(R.id.focus_point);
            // The pager adapter's click hook sends two analytics events per tap: a content click,
            // and a marketing click carrying the jump URL and the image's seq.
            ImageViewPager.Adapter adapter = new ImageViewPager.Adapter(mContext, R.layout.origin_focus_img_layout) {
                @Override
                public void onItemClickEvent(FocusBean focusBean) {
                    if (focusBean != null) {
                        SensorModel model = new SensorModel();
                        model.pconline_content_id = String.valueOf(focusBean.getTopicId());
                        model.pconline_content_type = focusBean.getContentType();
                        model.pconline_belong_page = "首页";
                        model.pconline_belong_module = "原创焦点图";
                        model.pconline_show_source = "原创";
                        SensorsUtils.trackContentClick(model);

                        SensorModel sensorModel = new SensorModel();
                        sensorModel.pconline_mkt_channel = "原创";
                        sensorModel.pconline_mkt_content_name = "原创区焦点图";
                        sensorModel.pconline_mkt_type = "焦点图";
                        sensorModel.pconline_jump_url = focusBean.getUrl();
                        sensorModel.pconline_click_num = String.valueOf(focusBean.getSeq());
                        sensorModel.pconline_mkt_content_id = String.valueOf(focusBean.getTopicId());
                        // URLs starting with http are tagged as a plain URL and all others as a
                        // landing page; a null URL leaves the content type unset.
                        if (focusBean.getUrl() != null) {
                            if (focusBean.getUrl().startsWith("http")) {
                                sensorModel.pconline_mkt_content_type = "URL";
                            } else {
                                sensorModel.pconline_mkt_content_type = "落地页";
                            }
                        }

                        SensorsUtils.trackMktclick(sensorModel);
                    }
                }
            };
            focusViewPager.setAdapter(adapter);
            // start near the middle so the pager can scroll both ways
            focusViewPager.setCurrentItem(1073741820);
            // The data is set after the start position, and the indicator's count and dot are read
            // from the adapter afterwards.
            adapter.setData(focusBeans);
            focuseCircleView.setVisibility(focusBeans.size() > 1 ? View.VISIBLE : View.GONE);
            focuseCircleView.setCount(adapter.getDataCount());
            // The dot is the pager position modulo the image count; if the pager reports
            // 1073741820, three images give dot 0.
            focuseCircleView.setCurrentFocus(focusViewPager.getCurrentItem() % adapter.getDataCount());
            adapter.notifyDataSetChanged();

            // The listener from an earlier bind is kept as a view tag and removed first, so a
            // recycled pager holds one listener, tied to the current image list.
            Object oldListener = focusViewPager.getTag(R.id.focus_gallery);
            if (oldListener instanceof ViewPager.OnPageChangeListener) {
                focusViewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
            }
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the pager position to an image: a single image always gives 0,
                    // otherwise position 1073741821 with three images gives 1. It then moves the
                    // dot and records a content impression for that image.
                    int focus = adapter.getDataCount() == 1 ? 0 : (position % adapter.getDataCount());
                    focuseCircleView.setCurrentFocus(focus);
                    FocusBean bean = focusBeans.get(focus);
                    SensorModel model = new SensorModel();
                    model.pconline_content_id = String.valueOf(bean.getTopicId());
                    model.pconline_content_type = bean.getContentType();
                    model.pconline_belong_page = "首页";
                    model.pconline_belong_module = "原创焦点图";
                    model.pconline_show_source = "原创";
                    SensorsUtils.trackContentShow(model);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            focusViewPager.setTag(R.id.focus_gallery, pageListener);
            focusViewPager.addOnPageChangeListener(pageListener);
        }
    }

    /**
     * Each ad's seq is a 1-based slot in mData, and a seq below 1 or past the slot just after the
     * last row skips the ad. An equal ad
     * already in that slot is kept; a different ad found there is removed before the insert, which
     * otherwise pushes later rows down. Ads go in list order, so an earlier insert moves the slots
     * of later ones. Every element is cast to MainAD, and mData changes without notifying the
     * adapter.
     */
    public void setMainAd(List<IHomeTopic> ads) {
        if (ads != null && ads.size() > 0) {
            for (IHomeTopic ad : ads) {
                int position = ((MainAD) ad).getSeq();
                // Example: with 5 rows, seq 3 inserts at index 2, seq 6 appends at index 5 and seq
                // 7 is skipped.
                if (position >= 1 && position <= mData.size() + 1) {
                    if (position <= mData.size() && mData.get(position - 1) instanceof MainAD) {
                        MainAD bean = (MainAD) mData.get(position - 1);
                        if (ad.equals(bean)) continue;
                        // Removal here is by object, so the first element equal to that ad is
                        // removed.
                        mData.remove(bean);
                    }

                    mData.add(position - 1, ad);
                }
            }
        }
    }

    /**
     * Puts the header at index 0 unless a FocusHeaderBean is already there. In that case the
     * passed header is dropped and the old one kept. An empty list gets the header as its only
     * row.
     */
    public void setFocus(FocusHeaderBean header) {
        if (mData.isEmpty()) {
            mData.add(header);
        } else if (!(mData.get(0) instanceof FocusHeaderBean)) {
            mData.add(0, header);
        }
    }

    /**
     * Default empty label placed in the article launch bundle; subclasses can override it with
     * their own module name.
     */
    protected String getBelongModule() {
        return "";
    }

    /**
     * Same as getBelongModule, but for the show-source entry of the bundle.
     */
    protected String getShowSource() {
        return "";
    }

    /**
     * No-op hook run on topic row clicks before the article screen opens.
     */
    protected void onItemClickEvent(HomeTopicBean bean) {

    }

    /**
     * Builds one TextView per tag from item_tag_view, with text from getName, which falls back to
     * tagName.
     */
    static class TopTagAdapter extends TagAdapter<HomeTopicBean.TopicTagListBean> {
        public TopTagAdapter(Context context, List<HomeTopicBean.TopicTagListBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View getView(FlowLayout parent, int position, HomeTopicBean.TopicTagListBean item) {
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, parent, false);
            view.setText(item.getName());
            return view;
        }
    }
}
