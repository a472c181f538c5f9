/*
 * Shows a drawer panel that loads either malls or goods categories, lists them in two expandable
 * grids, and reports the ids the user picks. loadData fetches the list once, and setAdapter then
 * splits each list into a visible part and a hidden remainder behind a load-more row. The
 * load-more rows move entries between those two lists. Tapping an entry flips its selected flag,
 * and the next bind adds or removes its id in the static filters set. Commit, or a tap on the left
 * area, hands those ids to the host as one comma-separated string and closes the host's drawer.
 */
package com.alvarex.classification;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.alvarex.R;
import com.alvarex.common.adapter.CommonAdapter;
import com.alvarex.common.adapter.ViewHolderHelper;
import com.alvarex.common.widget.ExpandGridView;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Classification;
import com.alvarex.model.Mall;
import com.alvarex.search.SearchResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索筛选
 */
public class GoodsFilterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host callback for the chosen ids; it is set in onAttach and cleared in onDetach, and while
     * it is null the result is dropped.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Argument key for the search type; the value 2 switches the panel to goods categories with a
     * single grid.
     */
    private static final String searchType = "mSearchType";
    private ExpandGridView native_mall, foreign_mall;
    /**
     * Holds the whole fetched list until setAdapter runs, and afterwards only the entries hidden
     * behind the load-more row.
     */
    private List<Mall> foreignMalls = new ArrayList<>();
    private List<Mall> nativeMalls = new ArrayList<>();
    private LinearLayout tv_load_more1, tv_load_more2;
    private Button bt_reset, bt_commit;
    /**
     * These are the lists the grids display; the item click listeners index into them by grid
     * position, so they must stay in step with the adapter data.
     */
    List<Mall> tNativeMalls = new ArrayList<>();
    List<Mall> tForeignMalls = new ArrayList<>();
    private CommonAdapter<Mall> nativeAdapter, foreignAdapter;
    private View fra_left;
    private int mSearchType;
    private TextView tv_title_1, tv_title_2;
    /**
     * Static, so it is shared by every instance and outlives the fragment; onCreate clears it, and
     * adapter binds keep it in step with the selected entries, with duplicates collapsed and
     * selection order kept.
     */
    public static Set<String> filters = new LinkedHashSet<>();

    public GoodsFilterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mSearchType stays 0, which takes the mall path (request type "2", two
        // grids).
        if (getArguments() != null) {
            mSearchType = getArguments().getInt(searchType);
        }
        filters.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        initView(view);
        return view;
    }

    void initView(View v) {
        fra_left = v.findViewById(R.id.fra_left);
        native_mall = (ExpandGridView) v.findViewById(R.id.native_mall);
        foreign_mall = (ExpandGridView) v.findViewById(R.id.foreign_mall);
        tv_load_more1 = (LinearLayout) v.findViewById(R.id.tv_load_more1);
        tv_load_more2 = (LinearLayout) v.findViewById(R.id.tv_load_more2);
        tv_title_1 = (TextView) v.findViewById(R.id.tv_title_1);
        tv_title_2 = (TextView) v.findViewById(R.id.tv_title_2);
        bt_reset = (Button) v.findViewById(R.id.bt_reset);
        bt_commit = (Button) v.findViewById(R.id.bt_commit);
        nativeAdapter = initAdapter();
        foreignAdapter = initAdapter();
        native_mall.setAdapter(nativeAdapter);
        foreign_mall.setAdapter(foreignAdapter);
        // Both adapters must exist before loadData, because the response callback ends in
        // setAdapter, which writes into them.
        loadData();
        setListListener();
    }

    /**
     * Each call builds a separate adapter, so the native and foreign grids track their own
     * animation position.
     */
    private CommonAdapter initAdapter() {
        return new CommonAdapter<Mall>(getActivity(), R.layout.goods_filter_item) {
            // Highest position that has played the fade-in animation; only rows beyond it animate,
            // so scrolling back or rebinding does not replay it.
            int last = 0;

            @Override
            protected void convert(ViewHolderHelper helper, Mall item, int position) {
                helper.setText(R.id.tv_name, item.getName());
                if (item.isSelect()) {
                    helper.setTextColor(R.id.tv_name, "#fe4d4d");
                    helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.goods_filter_item_bg);
                    // Binding is what records the selection, so the filter set reflects only
                    // entries that have been bound, and their ids are stored as strings.
                    filters.add(item.getMallId() + "");
                } else {
                    helper.setTextColor(R.id.tv_name, "#555555");
                    helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.goods_filter_item_normal_bg);
                    filters.remove(item.getMallId() + "");
                }
                if (position > last) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.top_fade_in);
                    helper.getConvertView().startAnimation(animation);
                    last = position;
                }
                // After a collapse the grid holds 12 rows, and this resets the mark so a later
                // expand animates again; for example, expanding to 20 rows leaves last at 19,
                // collapsing sets it to 11, and the next expand animates rows 12 to 19.
                if (getCount() == 12)
                    last = 11;
            }
        };
    }

    private void setListListener() {
        fra_left.setOnClickListener(this);
        tv_load_more1.setOnClickListener(this);
        tv_load_more2.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        native_mall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into tNativeMalls because that list is the adapter's
                // data.
                Mall mall = tNativeMalls.get(position);
                if (mall.isSelect()) {
                    mall.setSelect(false);
                } else {
                    mall.setSelect(true);
                }
                // Rebinding runs convert, which updates the filter set to match the new flag.
                nativeAdapter.notifyDataSetChanged();
            }
        });
        foreign_mall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mall mall = tForeignMalls.get(position);
                if (mall.isSelect()) {
                    mall.setSelect(false);
                } else {
                    mall.setSelect(true);
                }
                foreignAdapter.notifyDataSetChanged();
            }
        });
    }

    public void loadData() {
        // The request runs only while nothing is displayed, so a later call after data has arrived
        // does nothing.
        if (tNativeMalls.size() == 0 && tForeignMalls.size() == 0) {
            Map<String, String> map = new HashMap<>();
            // Goods-category mode asks for type "3" and relabels the first title; every other
            // search type asks for type "2" and keeps both titles.
            if (mSearchType == 2) {
                map.put("type", "3");
                tv_title_1.setText("商品分类");
                tv_title_2.setVisibility(View.GONE);
            } else
                map.put("type", "2");
            map.put("type", mSearchType != 2 ? "2" : "3");
            // CACHE_FIRST lets a cached response reach the callback without waiting for the
            // network; the map carries the type parameter.
            HttpManager.getInstance().asyncRequest(JuInterface.CLASSFY_INDEX + "?platform=android&v=" + Env.strVersion, new HttpCallBack() {
                @Override
                public void onFailure(int code, Exception ex) {
                    super.onFailure(code, ex);
                    // On failure the lists are shown as they are; with empty lists this hides both
                    // load-more rows.
                    setAdapter();
                }

                @Override
                public void onResponse(Object responseEntity, HttpManager.PCResponse response) {
                    String str = response.getResponse();
                    try {
                        Classification classification = GsonUtils.fromJsonToObject(str, Classification.class);
                        // An unparsable body returns before setAdapter, so the grids and load-more
                        // rows keep their layout state.
                        if (classification == null) {
                            return;
                        }
                        if (mSearchType == 2) {
                            List<Classification.TypeListEntity> list = classification.getTypeList();
                            nativeMalls.clear();
                            tNativeMalls.clear();
                            for (Classification.TypeListEntity typeListEntity : list) {
                                Mall mall = new Mall();
                                mall.setTypeId(typeListEntity.getTypeId());
                                // In category mode the type id doubles as the mall id, so the ids
                                // sent back to the host are type ids.
                                mall.setMallId(typeListEntity.getTypeId());
                                mall.setImageUrl(typeListEntity.getIconImg2());
                                mall.setName(typeListEntity.getName());
                                nativeMalls.add(mall);
                            }
                        } else {
                            List<Classification.ForeignMallEntity> foreignMallEntities = classification.getForeignMall();
                            nativeMalls.clear();
                            tNativeMalls.clear();
                            foreignMalls.clear();
                            tForeignMalls.clear();
                            // Foreign malls arrive in groups, and they are flattened into one list
                            // in group order.
                            for (int i = 0; i < foreignMallEntities.size(); i++) {
                                foreignMalls.addAll(foreignMallEntities.get(i).getList());
                            }
                            nativeMalls.addAll(classification.getNativeMall());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after a caught exception too, so a partly filled list is still shown.
                    setAdapter();
                }
            }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(getActivity()), map);
        }
    }

    private void setAdapter() {
        tv_load_more1.setVisibility(View.VISIBLE);
        tv_load_more2.setVisibility(View.VISIBLE);
        // Each list shows at most 12 entries at first; with 20 native malls, entries 0 to 11 move
        // into tNativeMalls, 8 stay in nativeMalls, and the load-more row stays visible.
        if (nativeMalls.size() > 12) {
            for (int i = 0; i < 12; i++) {
                tNativeMalls.add(nativeMalls.get(0));
                nativeMalls.remove(0);
            }
        } else {
            tNativeMalls.addAll(nativeMalls);
            nativeMalls.clear();
            tv_load_more1.setVisibility(View.GONE);
        }
        // Category mode appends the remainder, so all entries show and no load-more row is
        // offered.
        if (mSearchType == 2) {
            tNativeMalls.addAll(nativeMalls);
            nativeAdapter.notifyDataSetChanged();
            tv_load_more1.setVisibility(View.GONE);
        }
        if (foreignMalls.size() > 12) {
            for (int i = 0; i < 12; i++) {
                tForeignMalls.add(foreignMalls.get(0));
                foreignMalls.remove(0);
            }
        } else {
            tForeignMalls.addAll(foreignMalls);
            tv_load_more2.setVisibility(View.GONE);
        }
        // The adapters are pointed at the visible lists only; the hidden remainders are not bound.
        nativeAdapter.setDatas(tNativeMalls);
        foreignAdapter.setDatas(tForeignMalls);
    }

    /**
     * Forwards the id string to the host; nothing happens if the host does not implement the
     * listener.
     */
    public void onButtonPressed(String str) {
        if (mListener != null) {
            mListener.onFragmentInteraction(str);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(getActivity());
        // The listener is taken only from a host that implements the interface, and otherwise
        // stays null.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit:
            case R.id.fra_left:
                // The character class strips brackets, spaces and '|' from the set's text, so
                // "[12, 34]" becomes "12,34" and an empty set becomes "".
                onButtonPressed(filters.toString().replaceAll("[\\[||\\]|| ]", ""));
                ((SearchResultActivity) getActivity()).closeDrawer();
                break;
            case R.id.bt_reset:
                // Both the visible and the hidden entries are cleared, and the filter set is
                // emptied, since hidden entries are not rebound.
                for (Mall m : tForeignMalls) {
                    m.setSelect(false);
                }
                for (Mall m : tNativeMalls) {
                    m.setSelect(false);
                }
                for (Mall m : foreignMalls) {
                    m.setSelect(false);
                }
                for (Mall m : nativeMalls) {
                    m.setSelect(false);
                }
                filters.clear();
                foreignAdapter.notifyDataSetChanged();
                nativeAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_load_more1:
                // More than 12 shown means the grid is expanded, so this click collapses it;
                // otherwise it expands.
                if (tNativeMalls.size() > 12) {
                    for (int i = tNativeMalls.size() - 1; i >= 12; i--) {
                        // Walking from the end moves the trailing entries back into the hidden
                        // list last-first; with 20 shown, entries 19 down to 12 are appended in
                        // that order.
                        nativeMalls.add(tNativeMalls.remove(i));
                    }
                    nativeAdapter.notifyDataSetChanged();
                    ((TextView) tv_load_more1.getChildAt(0)).setText("点击展开更多");
                    setRotate(tv_load_more1.getChildAt(1), false);
                } else {
                    // Reversing undoes the last-first order of the preceding collapse before the
                    // entries are appended to the visible list.
                    Collections.reverse(nativeMalls);
                    tNativeMalls.addAll(nativeMalls);
                    nativeMalls.clear();
                    nativeAdapter.notifyDataSetChanged();
                    ((TextView) tv_load_more1.getChildAt(0)).setText("点击收起");
                    setRotate(tv_load_more1.getChildAt(1), true);
                }
                break;
            case R.id.tv_load_more2:
                // Same collapse and expand steps as the native grid, applied to the foreign lists.
                if (tForeignMalls.size() > 12) {
                    for (int i = tForeignMalls.size() - 1; i >= 12; i--) {
                        foreignMalls.add(tForeignMalls.remove(i));
                    }
                    foreignAdapter.notifyDataSetChanged();
                    ((TextView) tv_load_more2.getChildAt(0)).setText("点击展开更多");
                    setRotate(tv_load_more2.getChildAt(1), false);
                } else {
                    Collections.reverse(foreignMalls);
                    tForeignMalls.addAll(foreignMalls);
                    foreignMalls.clear();
                    ((TextView) tv_load_more2.getChildAt(0)).setText("点击收起");
                    foreignAdapter.notifyDataSetChanged();
                    setRotate(tv_load_more2.getChildAt(1), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns the load-more arrow about its centre, and setFillAfter keeps the final angle after the
     * animation ends.
     */
    private void setRotate(View tv, boolean b) {
        if (b) {
            RotateAnimation animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            tv.startAnimation(animation);
        } else {
            // Collapsing turns the arrow from 180 to 360 degrees, which looks the same as the
            // upright 0-degree start that expanding began from.
            RotateAnimation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            tv.startAnimation(animation);
        }

    }

    /**
     * Receives the selected filter ids, comma separated, when the filter drawer is closed.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String id);
    }

}
