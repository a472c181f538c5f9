// Stand-in for the SlidingMenu library (not served by any registry here): a FragmentActivity
// whose content sits in a SlidingMenu, with a left menu set by setBehindContentView.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * setContentView puts the layout above the menu; setBehindContentView sets the menu.
 * <p>
 * While the back listener is in use (the default, and again each time the menu opens), the Back
 * key closes an open menu instead of leaving the screen. setUseBackListener(false), as called
 * once a menu entry is chosen, closes the menu at once and leaves Back to the activity.
 */
public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu slidingMenu;
    private boolean useBackListener = true;
    private boolean attached;

    @Override
    public void setContentView(int layoutResID) {
        getSlidingMenu().setContent(layoutResID);
        attach();
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        attach();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        getSlidingMenu().setContent(view);
        attach();
    }

    private void attach() {
        if (!attached) {
            super.setContentView(getSlidingMenu());
            attached = true;
        }
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(layoutResID);
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    /** The menu holding this screen; made on first use. */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    useBackListener = true;
                }
            });
        }
        return slidingMenu;
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }

    public void showMenu() {
        getSlidingMenu().showMenu();
    }

    public void showContent() {
        getSlidingMenu().showContent();
    }

    /**
     * true: Back closes the open menu first. false: the menu closes now and Back goes to the
     * activity until the menu is opened again.
     */
    public void setUseBackListener(boolean use) {
        useBackListener = use;
        if (!use) {
            getSlidingMenu().showContent();
        }
    }

    @Override
    public void onBackPressed() {
        if (useBackListener && getSlidingMenu().isMenuShowing()) {
            getSlidingMenu().showContent();
            return;
        }
        super.onBackPressed();
    }
}
