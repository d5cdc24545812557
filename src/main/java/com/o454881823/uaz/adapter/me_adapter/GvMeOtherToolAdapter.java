/*
 * Fills the same tool grid cell as the must-tool adapter, using OtherToolBean items from
 * MeResultData. Unlike that adapter, it loads each icon from the bean's image source through
 * ImageLoader rather than from a drawable id. The base adapter drives inflation and per-position
 * binding, and onInitView indexes mLists, the typed copy kept beside the base list.
 */
package com.o454881823.uaz.adapter.me_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.me.MeResultData;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class GvMeOtherToolAdapter extends BaseArrayListAdapter {
    List<MeResultData.ResultDataBean.OtherToolBean> mLists;
    Context mContext;

    public GvMeOtherToolAdapter(Context context, List<MeResultData.ResultDataBean.OtherToolBean> items) {
        super(context, items);
        this.mLists = items;
        this.mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_me_tool;
    }

    @Override
    public void setList(List items) {
        // mLists is kept equal to the list handed to the base adapter, then visible cells are told
        // to rebind from it.
        super.setList(items);
        this.mLists = items;
        notifyDataSetChanged();
    }

    @Override
    public void onInitView(View convertView, int position) {
        ImageView iv_img = get(convertView, R.id.iv_me_tool_img);
        TextView tv_name = get(convertView, R.id.tv_me_tool_name);

        MeResultData.ResultDataBean.OtherToolBean mustToolBean = mLists.get(position);

        tv_name.setText(mustToolBean.getName());

        // The view goes through SizeUtils with 56 and 56 before ImageLoader.display is asked to
        // fill it.
        SizeUtils.setChangeView(mContext, iv_img, 56, 56);
        ImageLoader.display(mContext, mustToolBean.getImgSrc(), iv_img);
    }
}
