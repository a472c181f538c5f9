/*
 * Shows up to ten home entry tiles and sends a tap on one to the screen its type names, logging
 * analytics events along the way. setData binds each FocusEntryBean.SunplazaEntrysBean to a slot,
 * stores the bean as the tile's tag and stamps it with its slot index. onClick reads that tag
 * back, so the tags are the only state shared between binding and clicks. Each item's type chooses
 * the destination, and its value string carries the parameters, sometimes as two comma-separated
 * parts. Entries of type 4 also report a content show event when bound.
 */
package com.alvarex.home.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.ImageTextView;

import com.alvarex.R;
import com.alvarex.classification.ClassifyListDetailActivity;
import com.alvarex.common.utils.SensorsUtils;
import com.alvarex.coupon.GiftListActivity;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.ecommerce.EcommerceActiviesListActivity;
import com.alvarex.haitao.HaitaoActivity;
import com.alvarex.model.SensorModel;
import com.alvarex.search.SearchResultActivity;
import com.alvarex.topic.TopicListActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeEntryLayout extends FrameLayout implements View.OnClickListener {


    /**
     * Slots in layout order; index i here is the slot that receives data item i.
     */
    private List<ImageTextView> viewList;

    public HomeEntryLayout(Context context) {
        this(context,null);
    }

    public HomeEntryLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Every constructor ends here, so the layout is inflated once per instance.
     */
    public HomeEntryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init(){
        inflate(getContext(), R.layout.home_entry_layout, this);
        viewList = new ArrayList<>();
        // The order of this array, not the ids themselves, decides which tile shows which item.
        int ids[] = new int[]{
                R.id.iv_entry_0,
                R.id.iv_entry_1,
                R.id.iv_entry_2,
                R.id.iv_entry_3,
                R.id.iv_entry_4,
                R.id.iv_entry_5,
                R.id.iv_entry_6,
                R.id.iv_entry_7,
                R.id.iv_entry_8,
                R.id.iv_entry_9
        };
        for (int id : ids) {
            // The cast requires every listed id to be an ImageTextView in home_entry_layout.
            ImageTextView imageTextView = (ImageTextView) findViewById(id);
            viewList.add(imageTextView);
        }


    }

    public void setData(List<FocusEntryBean.SunplazaEntrysBean> data) {
        // Items beyond the ten slots are ignored. Slots past the end of the list are hidden and
        // their tags cleared.
        for (int i = 0; i < data.size() && i < viewList.size(); i++) {
            ImageTextView imageTextView = viewList.get(i);
            imageTextView.setVisibility(VISIBLE);
            FocusEntryBean.SunplazaEntrysBean item = data.get(i);
            // The 0-based slot index is saved as text and later sent as the click number, so the
            // third tile reports "2".
            item.setSeq(String.valueOf(i));
            imageTextView.setTitle(item.getName());
            imageTextView.setImage(item.getIcon());
            // onClick reads this tag back, so a slot without a tag ignores taps.
            imageTextView.setTag(item);
            imageTextView.setOnClickListener(this);
            if (item.getType() == 4) {
                SensorModel sensorModel = new SensorModel();
                sensorModel.pconline_belong_page = "首页";
                sensorModel.pconline_belong_module = "首页十个ICON";
                sensorModel.pconline_show_source = "首页";
                String value = item.getValue();
                // The value is either an id or "id,type". For "123,2" the content id is 123 and
                // the content type comes from HomeTopicBean.getContentType(2); the type part must
                // parse as an integer.
                if (value.contains(",")) {
                    String[] stringArray = value.split(",");
                    sensorModel.pconline_content_id = stringArray[0];
                    sensorModel.pconline_content_type = HomeTopicBean.getContentType(Integer.parseInt(stringArray[1]));
                } else {
                    sensorModel.pconline_content_id = value;
                }
                SensorsUtils.trackContentShow(sensorModel);
            }
        }
        for (int i = data.size(); i < viewList.size(); i++) {
            viewList.get(i).setVisibility(GONE);
            viewList.get(i).setTag(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Hidden slots have a null tag, so a stray click on one is ignored.
        FocusEntryBean.SunplazaEntrysBean item = (FocusEntryBean.SunplazaEntrysBean) v.getTag();
        if (item != null) {
            SensorModel sensorModel = new SensorModel();
            sensorModel.pconline_mkt_channel = "首页";
            sensorModel.pconline_mkt_content_name = "首页ICON";
            sensorModel.pconline_mkt_type = "icon";
            sensorModel.pconline_jump_url = item.getValue();
            sensorModel.pconline_click_num = item.getSeq();

            // sensorModel describes the marketing click for every type; sensorModel1 describes the
            // content click and gets an id and type only for type 4.
            SensorModel sensorModel1 = new SensorModel();
            sensorModel1.pconline_belong_page = "首页";
            sensorModel1.pconline_belong_module = "首页十个ICON";
            sensorModel1.pconline_show_source = "首页";
            switch (item.getType()) {
                case 1:
                    sensorModel.pconline_mkt_content_type = "标签页";
                    Bundle bundle = new Bundle();
                    // Type 1 uses the value as the title of a tag search (searchType 3).
                    bundle.putString("title", item.getValue());
                    bundle.putInt("searchType", 3);
                    // Each cast to Activity assumes this view lives in an Activity context.
                    IntentUtils.startActivity((Activity) getContext(), ClassifyListDetailActivity.class, bundle);
                    break;
                case 2:
                    sensorModel.pconline_mkt_content_type = "标签页";
                    bundle = new Bundle();
                    // Type 2 passes the value as a string id, with the item name as the title
                    // (searchType 1).
                    bundle.putString("id", item.getValue());
                    bundle.putInt("searchType", 1);
                    bundle.putString("title",item.getName());
                    IntentUtils.startActivity((Activity) getContext(), ClassifyListDetailActivity.class, bundle);
                    break;
                case 3:
                    sensorModel.pconline_mkt_content_type = "标签页";
                    bundle = new Bundle();
                    // Type 3 expects "title,id": for example, "手机,12" gives the title 手机 and the
                    // integer id 12.
                    String sortStr[] = item.getValue().split(",");
                    bundle.putInt("searchType", 2);
                    bundle.putString("title", sortStr[0]);
                    bundle.putInt("id", Integer.parseInt(sortStr[1]));
                    IntentUtils.startActivity((Activity) getContext(), ClassifyListDetailActivity.class, bundle);
                    break;
                case 4:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    bundle = new Bundle();
                    String id = item.getValue();
                    bundle.putString("belongModule", "首页十个ICON");
                    bundle.putString("showSource", "首页");
                    // With "id,type", both parts go to ArticleActivity as integers; a bare value
                    // is sent as the id alone, with no type key.
                    if (id.contains(",")) {
                        String[] id_type = id.split(",");
                        bundle.putInt("id", Integer.parseInt(id_type[0]));
                        bundle.putInt("type", Integer.parseInt(id_type[1]));

                        sensorModel.pconline_mkt_content_id = id_type[0];

                        sensorModel1.pconline_content_id = id_type[0];
                        sensorModel1.pconline_content_type = HomeTopicBean.getContentType(Integer.parseInt(id_type[1]));

                    } else {
                        bundle.putInt("id", Integer.parseInt(id));
                        sensorModel.pconline_mkt_content_id = id;

                        sensorModel1.pconline_content_id = id;
                    }
                    IntentUtils.startActivity((Activity) getContext(), ArticleActivity.class, bundle);
                    break;
                case 7:
                    sensorModel.pconline_mkt_content_type = "URL";
                    // Type 7 leaves all handling of the URL to DiscountUtil.jumpHandleByUrl.
                    DiscountUtil.jumpHandleByUrl((Activity) getContext(), null, item.getValue());
                    break;
                case 8:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    bundle = new Bundle();
                    // Type 8 searches for the value as a keyword and titles the results with the
                    // item name.
                    bundle.putInt("JUMP_FLAG", 2);
                    bundle.putString("title", item.getName());
                    bundle.putString("keyword", item.getValue());
                    bundle.putInt("searchType", 4);
                    IntentUtils.startActivity((Activity) getContext(), SearchResultActivity.class, bundle);
                    break;
                case 10:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    IntentUtils.startActivity((Activity) getContext(), HaitaoActivity.class, null);
                    break;
                case 11:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    // Types 11 to 13 each bump their own counter before opening a fixed list; type
                    // 10 opens its list without one.
                    CountUtils.incCounterAsyn(867, "");
                    IntentUtils.startActivity((Activity) getContext(), TopicListActivity.class, null);
                    break;
                case 12:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    CountUtils.incCounterAsyn(868, "");
                    IntentUtils.startActivity((Activity) getContext(), EcommerceActiviesListActivity.class, null);
                    break;
                case 13:
                    sensorModel.pconline_mkt_content_type = "落地页";
                    CountUtils.incCounterAsyn(869, "");
                    IntentUtils.startActivity((Activity) getContext(), GiftListActivity.class, null);
                    break;
                case 14:
                    sensorModel.pconline_mkt_content_type = "标签页";
                    Bundle bundleC = new Bundle();
                    // Type 14 ignores the item value and always searches the fixed keyword 白菜价.
                    bundleC.putString("title", "白菜价");
                    bundleC.putString("keyword", "白菜价");
                    bundleC.putInt("searchType", 3);
                    IntentUtils.startActivity((Activity) getContext(), SearchResultActivity.class, bundleC);
                    CountUtils.incCounterAsyn(870, "");
                    break;
                case 15:
                    // Type 15 opens a mini program through the WeChat OpenSDK, using the app and
                    // program ids from Env; it takes nothing from the item but its type.
                    sensorModel.pconline_mkt_content_type = "落地页";
                    //获取WXAPI的接口实例
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), Env.WX_APP_ID);
                    //发送小程序参数
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = Env.MINI_ORIGIN_ID; // 填小程序原始id
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    iwxapi.sendReq(req);
            }
            // Both events are sent for every type, including types with no case above, which open
            // nothing.
            SensorsUtils.trackMktclick(sensorModel);

            SensorsUtils.trackContentClick(sensorModel1);
        }
    }
}
