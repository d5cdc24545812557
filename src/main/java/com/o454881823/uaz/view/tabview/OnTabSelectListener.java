package com.o454881823.uaz.view.tabview;

/**
 * Separate callbacks let selecting the current tab again be handled apart from switching tabs.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
