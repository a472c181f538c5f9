package cn.com.fentara.android.browser.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the older screens. It keeps the host activity in mContext from attach on.
 */
public class BaseFragment extends Fragment {

    /** The host activity; null before attach. */
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        // Set before super, which goes on to onAttach(Activity) that subclasses override.
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
        super.onAttach(context);
    }
}
