/*
 * Supplies a fixed list of fragments to a ViewPager by position, with optional tab titles taken
 * from a parallel array at the same index.
 */
package com.fenlenex.hxt.pages.index.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragments;
    String[]       titleAr;

    /**
     * titleAr stays null with this constructor, so it suits pagers that never ask for page titles.
     */
    public PageAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.fragments = pages;
    }

    public PageAdapter(FragmentManager fm, List<Fragment> pages, String[] titles) {
        super(fm);
        this.fragments = pages;
        this.titleAr = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the titles directly, so the array needs at least as many entries as
        // there are fragments.
        return titleAr[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, not from the titles.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    /**
     * 始终返回 POSITION_NONE，使 notifyDataSetChanged 时所有页面都重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
