/*
 * Shows ZhongBean entries from MeResultData in a grid, each cell holding a drawable icon, a name
 * and a value text. It applies no SizeUtils call, so the icon keeps whatever size the
 * item_gv_me_zhong layout gives it. mLists mirrors the base list so onInitView has typed access.
 */
package com.o454881823.uaz.adapter.me_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.me.MeResultData;

import java.util.List;

public class GvMeZhongAdapter extends BaseArrayListAdapter {
    List<MeResultData.ResultDataBean.ZhongBean> mLists;
    Context mContext;

    public GvMeZhongAdapter(Context context, List<MeResultData.ResultDataBean.ZhongBean> items) {
        super(context, items);
        this.mLists = items;
        this.mContext = context;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_me_zhong;
    }


    @Override
    public void setList(List items) {
        // The typed mirror is refreshed together with the base list, so positions passed to
        // onInitView resolve against the new data.
        super.setList(items);
        this.mLists = items;
        notifyDataSetChanged();
    }


    @Override
    public void onInitView(View convertView, int position) {
        ImageView iv_img = get(convertView, R.id.iv_me_zhong_img);
        TextView tv_name = get(convertView, R.id.tv_me_zhong_name);
        TextView tv_value = get(convertView, R.id.tv_me_zhong_value);

        MeResultData.ResultDataBean.ZhongBean zhongBean = mLists.get(position);

        tv_name.setText(zhongBean.getName());
        tv_value.setText(zhongBean.getValue());
        iv_img.setImageResource(zhongBean.getImgId());
    }
}
