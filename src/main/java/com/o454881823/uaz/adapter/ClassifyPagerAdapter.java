/*
 * Backs a pager with a caller-supplied list of Fragments: the page count is the list size, and
 * each position returns the fragment at that index.
 */
package com.o454881823.uaz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 商城分类页：每页一个 Fragment
 */
public class ClassifyPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public ClassifyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
