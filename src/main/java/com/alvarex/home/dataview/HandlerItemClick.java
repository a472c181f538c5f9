/*
 * Routes taps on home-screen content to the next screen. onClick serves the header views that
 * HomeListView wires up: the special-topic image and four tiles. It reads the entity stored under
 * R.id.view_tag on the tapped view and picks a destination from the view id and the entity's type.
 * onItemClick serves list and grid rows: ad items open their URL and report click counters, and
 * other items open ArticleActivity. The sectionId given to the constructor decides which entity
 * class a plain row is cast to.
 */
package com.alvarex.home.dataview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.ad.AdUtils;
import com.alvarex.common.ad.MainAD;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.ecommerce.EcommerceActiviesListActivity;
import com.alvarex.home.HomeData;
import com.alvarex.search.SearchResultActivity;
import com.alvarex.topic.TopicListActivity;

public class HandlerItemClick implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Chooses how onItemClick casts non-ad rows. 99 expects IndexEntity, and any other value
     * expects DataEntity.
     */
    private int sectionId;

    public HandlerItemClick(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public void onClick(View v) {
        // Header views carry their entity under R.id.view_tag, set by HomeListView when data
        // arrives. The id of the tapped view decides which entity class is read from that tag.
        switch (v.getId()) {
            case R.id.specialImage://特别关注
                HomeData.SpecialTopicEntity special = (HomeData.SpecialTopicEntity) v.getTag(R.id.view_tag);
                DiscountUtil.jumpHandleByUrl((Activity) v.getContext(), null, special.getUrl());
                break;
            case R.id.image1://精华区
            case R.id.image2:
            case R.id.image3:
            case R.id.image4:
                HomeData.SunplazaEntrysEntity sunplazaEntrysEntity = (HomeData.SunplazaEntrysEntity) v.getTag(R.id.view_tag);
                int type = sunplazaEntrysEntity.getType();
                // The entry's type picks the destination. Any type without a case here falls
                // through, and the tap does nothing.
                switch (type) {

                    // Keyword search with searchType 4. This is the only case that also adds
                    // JUMP_FLAG 2.
                    case 8: {
                        Bundle bun = new Bundle();
                        bun.putInt("JUMP_FLAG",2);
                        bun.putString("title",sunplazaEntrysEntity.getName());
                        bun.putString("keyword",sunplazaEntrysEntity.getValue());
                        bun.putInt("searchType",4);
                        IntentUtils.startActivity((Activity) v.getContext(), SearchResultActivity.class, bun);
                    }
                    break;
                    case 1: {
                        Bundle bun = new Bundle();
                        bun.putString("title", sunplazaEntrysEntity.getName());
                        bun.putString("keyword", sunplazaEntrysEntity.getValue());
                        bun.putInt("searchType", 3);
                        IntentUtils.startActivity((Activity) v.getContext(), SearchResultActivity.class, bun);

                    }
                    break;
                    case 2: {
                        Bundle bun = new Bundle();
                        // The entry value must parse as an integer here. It is sent as the search
                        // id instead of a keyword.
                        bun.putInt("id", Integer.valueOf(sunplazaEntrysEntity.getValue()));
                        bun.putString("title", sunplazaEntrysEntity.getName());
                        bun.putInt("searchType", 1);
                        IntentUtils.startActivity((Activity) v.getContext(), SearchResultActivity.class, bun);
                    }
                    break;
                    case 3: {
                        Bundle bun = new Bundle();
                        // The value holds two comma-separated parts, keyword then type id. For
                        // example, "phone,5" gives keyword phone and typeId 5. The second part
                        // must parse as an integer.
                        String[] split = sunplazaEntrysEntity.getValue().split(",");
                        bun.putString("title", sunplazaEntrysEntity.getName());
                        bun.putString("keyword", split[0]);
                        bun.putInt("searchType", 2);
                        bun.putInt("typeId", Integer.valueOf(split[1]));
                        IntentUtils.startActivity((Activity) v.getContext(), SearchResultActivity.class, bun);

                    }
                    break;
                    case 4: {
                        //专题文章
                        Bundle bun = new Bundle();
                        // The value is either an id alone or id,type. "120,3" opens the article
                        // with id 120 and type 3, while "120" sets only id.
                        String value = sunplazaEntrysEntity.getValue();
                        if(value.contains(",")){
                            String[] split = value.split(",");
                            bun.putInt("id", Integer.valueOf(split[0]));
                            bun.putInt("type", Integer.valueOf(split[1]));
                        }else {
                            bun.putInt("id",Integer.valueOf(value));
                        }
                        IntentUtils.startActivity((Activity) v.getContext(), ArticleActivity.class, bun);
                    }
                    break;

                    case 7: {
                        //跳转外链
                        String url = sunplazaEntrysEntity.getValue();
                        // The value itself is the URL, passed to the same URL dispatcher that the
                        // special-topic image uses.
                        DiscountUtil.jumpHandleByUrl((Activity) v.getContext(), null, url);
                    }
                    break;
                    case 11:
                        //话题
                        CountUtils.incCounterAsyn(867, "");
                        IntentUtils.startActivity((Activity) v.getContext(), TopicListActivity.class, null);
                        break;
                    case 12:
                        //电商活动
                        CountUtils.incCounterAsyn(868, "");
                        IntentUtils.startActivity((Activity) v.getContext(), EcommerceActiviesListActivity.class, null);
                        break;
                    case 13:
                        //礼品交换
                        CountUtils.incCounterAsyn(869, "");
                        IntentUtils.startActivity((Activity) v.getContext(), GiftListActivity.class, null);
                        break;
                    case 14:
                        //白菜价搜索
                        Bundle bundle = new Bundle();
                        // This search ignores the entry's name and value and uses fixed strings.
                        // Here the counter fires after the screen is started.
                        bundle.putString("title", "白菜价");
                        bundle.putString("keyword", "白菜价");
                        bundle.putInt("searchType", 3);
                        IntentUtils.startActivity((Activity) v.getContext(), SearchResultActivity.class, bundle);
                        CountUtils.incCounterAsyn(870, "");
                        break;

                }

                break;



        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When header views are present, getAdapter returns the wrapping adapter, so position
        // already counts header rows. A header position yields that header's data, which is null
        // when it was added with addHeaderView(View); the null checks below cover that case.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof MainAD) {
            MainAD ad = (MainAD) obj;
            // Ads open through the four-argument jump with true. Afterwards, each of the two
            // counter strings is reported independently, and only when it is non-empty.
            DiscountUtil.jumpHandleByUrl((Activity) parent.getContext(), null, ad.getUrl(), true);
            if (!TextUtils.isEmpty(ad.getClickCounter())) {
                AdUtils.incCounterAsyn(ad.getClickCounter());
            }
            if (!TextUtils.isEmpty(ad.getClick3dCounter())) {
                AdUtils.incCounterAsyn(ad.getClick3dCounter());
            }

        } else {
            if (sectionId == 99) {
                HomeData.IndexEntity data = (HomeData.IndexEntity) obj;
                if (data != null) {
                    // Section 99 rows keep their fields inside getValue(). An event is recorded
                    // only when showPicForApp equals 1, and the article opens either way.
                    if (1 == data.getValue().getShowPicForApp()) {
                        Mofang.onEvent(parent.getContext(), "open_low_price", "打开白菜价合集");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", data.getValue().getTopicId());
                    bundle.putInt("type", data.getValue().getSection());
                    bundle.putInt("countType", 29);
                    bundle.putInt("isOfficialPurchasing", data.getValue().getIsOfficialPurchasing());
                    IntentUtils.startActivity((Activity) parent.getContext(), ArticleActivity.class, bundle);
                }
            } else {
                HomeData.DataEntity data = (HomeData.DataEntity) obj;
                Bundle bundle = new Bundle();
                if (data != null) {
                    // A topic id of 0 makes the tap do nothing, and the bundle goes unused.
                    if (0 != data.getTopicId()) {
                        bundle.putInt("id", data.getTopicId());
                        bundle.putInt("type", data.getSection());
                        bundle.putInt("countType", 29);
                        bundle.putInt("isOfficialPurchasing", data.getIsOfficialPurchasing());
                        IntentUtils.startActivity((Activity) parent.getContext(), ArticleActivity.class, bundle);
                    }
                }
            }
        }
    }



}
