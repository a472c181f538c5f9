package com.alvarex.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvarex.common.ad.MainAD;
import com.alvarex.home.itemview.AdView;
import com.alvarex.home.itemview.CheapView;
import com.alvarex.home.itemview.DiscoverView;
import com.alvarex.home.itemview.GiftView;
import com.alvarex.home.itemview.ItemView;
import com.alvarex.home.itemview.LargeView;
import com.alvarex.home.itemview.OriginalView;
import com.alvarex.home.itemview.ProductView;
import com.alvarex.home.itemview.RecommendView;
import com.alvarex.home.itemview.SmallView;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the list for one section. Items are IndexEntity for section 99 and DataEntity otherwise,
 * with MainAD objects inserted among them. No mutator here calls notifyDataSetChanged, so callers
 * must.
 */
public class HomeDataAdapter extends BaseAdapter {
    private List<Object> mData = new ArrayList<>();
    private Context mContext;
    private int sectionId;

    public HomeDataAdapter(Context context, int sectionId) {
        this.sectionId = sectionId;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView passes back only views of the same type, so each view is built once and
        // refilled on every call. Every class built here must implement ItemView, or the cast
        // fails.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case NORMAL_VIEW:
                    convertView = new ProductView(mContext);
                    break;
                case LARGE_VIEW:
                    convertView = new LargeView(mContext);
                    break;
                case SMALL_VIEW:
                    convertView = new SmallView(mContext);
                    break;
                case AD_VIEW:
                    convertView = new AdView(mContext);
                    break;
                case DISCOVER_VIEW:
                    convertView = new DiscoverView(mContext);
                    break;
                case ORIGINAL_VIEW:
                    convertView = new OriginalView(mContext);
                    break;
                case RECOMMEND_VIEW:
                    convertView = new RecommendView(mContext);
                    break;
                case GIFT_VIEW:
                    convertView = new GiftView(mContext);
                    break;
                case CHEAP_VIEW:
                    convertView = new CheapView(mContext);
                    break;
                default:
                    convertView = new ProductView(mContext);
                    break;
            }
        }
        ((ItemView) convertView).setData(getItem(position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the type constants 0 to 8, and every value returned by getItemViewType
        // must stay below it.
        return 9;
    }

    private static final int NORMAL_VIEW = 0;
    private static final int LARGE_VIEW = 1;
    private static final int SMALL_VIEW = 2;
    private static final int AD_VIEW = 3;
    private static final int DISCOVER_VIEW = 4;
    private static final int ORIGINAL_VIEW = 5;
    private static final int RECOMMEND_VIEW = 6;
    private static final int GIFT_VIEW = 7;
    private static final int CHEAP_VIEW = 8;

    @Override
    public int getItemViewType(int position) {
        Object value = getItem(position);
        if (value instanceof HomeData.IndexEntity) {
            HomeData.IndexEntity entity = (HomeData.IndexEntity) value;
            if (entity.getType() == 1) {
                if (entity.getValue().getSection() == 3 || entity.getValue().getSection() == 4) {
                    if (entity.getValue().getShowModeForApp() == 1)
                        return LARGE_VIEW;
                    else if (entity.getValue().getShowPicForApp() == 1)
                        return CHEAP_VIEW;
                    else
                        return SMALL_VIEW;
                } else
                    return NORMAL_VIEW;
            } else if (entity.getType() == 2) {
                return RECOMMEND_VIEW;

            } else if (entity.getType() == 4) {
                return GIFT_VIEW;
            }

        } else if (value instanceof MainAD) {
            return AD_VIEW;
        } else if (value instanceof HomeData.DataEntity) {
            if (sectionId == 2)
                return DISCOVER_VIEW;
            else if (sectionId == 34)
                return ORIGINAL_VIEW;
            else
                return NORMAL_VIEW;
        }
        return NORMAL_VIEW;
    }

    public void setData(HomeData data) {
        // A null source list keeps the current items, including inserted ads. A non-null one
        // replaces everything, ads included.
        if (sectionId == 99) {
            if (data.getListIndex() != null) {
                mData.clear();
                mData.addAll(data.getListIndex());
                mData.addAll(data.getLastIndex());
            }
        } else {
            if (data.getData() != null) {
                mData.clear();
                mData.addAll(data.getData());
            }
        }
    }

    public void addData(HomeData data) {
        if (sectionId == 99) {
            if (data.getListIndex() != null) {
                removeRepeat(data.getListIndex());
                removeRepeat(data.getLastIndex());
            }
        } else {
            if (data.getData() != null) {
                removeRepeat(data.getData());
            }
        }
    }

    private void removeRepeat(List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            // contains calls the incoming item's equals, so MainAD entries never match. An item
            // repeated within one page is added only once.
            if (!mData.contains(object)) {
                mData.add(object);
            }
        }
    }

    /**
     * Ads are inserted at index seq-1 in list order, so a later seq counts ads already inserted.
     * Starting from [a,b,c], seqs 1 then 3 give [ad1,a,b,c] and then [ad1,a,ad3,b,c]. seq must not
     * exceed the list size, because get(seq-1) runs first.
     */
    public void setMainAd(List<MainAD> ad) {
        if (ad != null && ad.size() > 0) {
            for (MainAD adItem : ad) {
                if (adItem.getSeq() >= 1) {// seq is 1-based; seq 0 is not shown
                    Object object = mData.get(adItem.getSeq() - 1);
                    // If an equal ad already sits in that slot, it is skipped, so repeat calls
                    // don't stack the same ad. Otherwise remove(Object) drops the first element
                    // equal to the old ad.
                    if (object instanceof MainAD) {
                        MainAD item = (MainAD) object;
                        if (adItem.equals(item))
                            continue;
                        else
                            mData.remove(item);
                    }
                    mData.add(adItem.getSeq() - 1, adItem);
                }
            }
        }
    }
}
