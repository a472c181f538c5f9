/*
 * Extends FragmentPagerAdapter to record each fragment the pager instantiates, by position, so
 * callers can look it up through getFragment or getFragments.
 */
package com.alvarex.common.widget;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 按位置缓存已实例化Fragment的FragmentPagerAdapter
 */
public abstract class FragmentPagerAdapterCompat extends FragmentPagerAdapter {

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    private SparseArray<Fragment> fragments = new SparseArray<>();
    public FragmentPagerAdapterCompat(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns either the fragment the FragmentManager already holds for this position or
        // a new one from getItem; either way it is recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Entries are not removed here, so getFragment can return a fragment whose page was
        // destroyed; positions never instantiated return null.
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int key) {
        return fragments.get(key);
    }
}
