/*
 * Shows one tab of another user's profile as a paging list whose base class takes the shared
 * refresh layout, an adapter, a request URL and a parser from these overrides. newInstance packs
 * the tab type, user id and user into the fragment arguments, and onCreate reads them back into
 * fields.
 */
package com.alvarex.others;

import android.os.Bundle;

import cn.com.fentara.android.browser.utils.GsonUtils;
import cn.com.fentara.android.common.ui.SmartViewPagerFragment;

import com.alvarex.common.widget.recycleview.BaseRecycleViewAdapter;
import com.alvarex.config.JuInterface;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.json.JSONObject;

public class OthersHomeFragment extends SmartViewPagerFragment<OthersHomeBean.DataBean> {

    /**
     * Besides picking the tab, each value other than TYPE_ALL is sent as the type query parameter.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_ORIGIN = 1;

    private int id;
    private int type;
    private OthersHomeBean.UserBean user;

    public static OthersHomeFragment newInstance(int type, int id, OthersHomeBean.UserBean user) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putSerializable("user", user);
        OthersHomeFragment fragment = new OthersHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
        user = (OthersHomeBean.UserBean) getArguments().getSerializable("user");
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // Returns null when hosted by any other activity.
        if (getActivity() instanceof OthersHomeActivity) {
            return ((OthersHomeActivity) getActivity()).getRefreshLayout();
        }
        return null;
    }

    @Override
    protected BaseRecycleViewAdapter<OthersHomeBean.DataBean> setAdapter() {
        // Type 1 is TYPE_ORIGIN, which switches every row to the original-content layout.
        return new OthersHomeAdapter(getActivity(), mData, user, type == 1);
    }

    @Override
    protected String baseUrl() {
        // The all tab reuses the profile request; the others add the type, so id 42 with
        // TYPE_COMMENT gives JSON_USER_PAGER + "?userId=42&type=3".
        if (type == 0) {
            return JuInterface.JSON_USER_INDEX + "?userId=" + id;
        }
        return JuInterface.JSON_USER_PAGER + "?userId=" + id + "&type=" + type;
    }

    @Override
    protected List<OthersHomeBean.DataBean> parseList(JSONObject response) {
        final OthersHomeBean bean = GsonUtils.fromJsonToObject(response.toString(), OthersHomeBean.class);
        // A reply Gson cannot map yields null rather than an empty list.
        if (bean != null) {
            return bean.getData();
        }
        return null;
    }

}
