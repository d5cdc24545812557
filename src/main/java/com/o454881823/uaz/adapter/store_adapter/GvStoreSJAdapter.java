/*
 * Fills the item_gv_goods cell used by the RX grid, taking its data from ProductSJ2Bean products
 * instead. Each cell shows the name, a yuan-prefixed price from Utils.moneySaveTo of the V6 price,
 * a sales label and an image loaded by URL. mList shadows the base list and is replaced in
 * setList.
 */
package com.o454881823.uaz.adapter.store_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.store_bean.ProductSJ2Bean;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.Utils;

import java.util.List;

public class GvStoreSJAdapter extends BaseArrayListAdapter {

    Context mContext;
    List<ProductSJ2Bean> mList;

    public GvStoreSJAdapter(Context context,List<ProductSJ2Bean> lists) {
        super(context, lists);
        this.mContext = context;
        this.mList = lists;
    }


    @Override
    public int getContentView() {
        return R.layout.item_gv_goods;
    }

    @Override
    public void setList(List items) {
        // The base list and mList must change together, since onInitView indexes mList with the
        // positions the base adapter binds.
        super.setList(items);
        this.mList = items;
        notifyDataSetChanged();
    }


    @Override
    public void onInitView(View convertView, int position) {

        ImageView iv_img = get(convertView, R.id.iv_gv_item_goods_img);
        TextView tv_details = get(convertView, R.id.tv_gv_item_goods_details);
        TextView tv_money = get(convertView, R.id.tv_gv_item_goods_money);
        TextView tv_sales = get(convertView, R.id.tv_gv_item_goods_sales);

        ProductSJ2Bean sj = mList.get(position);

        tv_details.setText(sj.getName());
        // Only the V6 price is shown, prefixed by the currency sign.
        tv_money.setText("￥"+ Utils.moneySaveTo(sj.getV6Price()));
        tv_sales.setText("销量:"+ sj.getSaleCount());
        // Sizing through SizeUtils is done before ImageLoader.display starts filling the view.
        SizeUtils.setChangeViewHotPustImg(mContext,iv_img);
        ImageLoader.display(mContext,sj.getImageUrl(),iv_img);
    }
}
