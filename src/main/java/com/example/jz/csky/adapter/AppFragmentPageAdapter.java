/*
 * Feeds a ViewPager from a fixed list: getItem returns the fragment at the position and getCount
 * the list size, so list order is page order.
 */
package com.example.jz.csky.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of a ViewPager, one per fragment of a list. */
public class AppFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AppFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
