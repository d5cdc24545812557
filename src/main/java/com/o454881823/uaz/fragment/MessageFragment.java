/*
 * Placeholder page: it only supplies its layout id, and its initView and initData add nothing
 * beyond the base class.
 */
package com.o454881823.uaz.fragment;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseFragment;

public class MessageFragment extends BaseFragment {
    public static MessageFragment messageFragment = new MessageFragment();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_message;
    }
}
