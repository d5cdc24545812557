/*
 * Binds MustToolBean items to the shared tool grid cell, showing each item's name and a bundled
 * drawable as its icon. The base adapter supplies the cell layout through getContentView and calls
 * onInitView per position. mLists mirrors the base list so onInitView can read typed items.
 */
package com.o454881823.uaz.adapter.me_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.me.MustToolBean;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class GvMeMustToolAdapter extends BaseArrayListAdapter {
    List<MustToolBean> mLists;
    Context mContext;

    public GvMeMustToolAdapter(Context context, List<MustToolBean> items) {
        super(context, items);
        this.mLists = items;
        this.mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_me_tool;
    }

    /**
     * Replaces both the base list and the typed mirror before notifying, so rebinding reads the
     * new items at the same position index.
     */
    @Override
    public void setList(List items) {
        super.setList(items);
        this.mLists = items;
        notifyDataSetChanged();
    }

    @Override
    public void onInitView(View convertView, int position) {
        ImageView iv_img = get(convertView, R.id.iv_me_tool_img);
        TextView tv_name = get(convertView, R.id.tv_me_tool_name);

        MustToolBean mustToolBean = mLists.get(position);

        tv_name.setText(mustToolBean.getName());

        SizeUtils.setChangeView(mContext, iv_img, 56, 56);
        iv_img.setImageResource(mustToolBean.getImgId());

    }
}
