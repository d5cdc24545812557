/*
 * Renders ProductRX2Bean products as goods grid cells: name, price, sales count and a remote
 * image. The price is the yuan sign plus the result of Utils.moneySaveTo applied to the V6 price.
 * setList keeps mList and the base list in step, and onInitView reads mList by position each time
 * a cell is bound.
 */
package com.o454881823.uaz.adapter.store_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.store_bean.ProductRX2Bean;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.Utils;

import java.util.List;

public class GvStoreRXAdapter extends BaseArrayListAdapter {

    Context mContext;
    List<ProductRX2Bean> mList;

    public GvStoreRXAdapter(Context context, List<ProductRX2Bean> products) {
        super(context, products);
        this.mContext = context;
        mList = products;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setList(List items) {
        super.setList(items);
        this.mList = items;
        notifyDataSetChanged();
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_goods;
    }

    @Override
    public void onInitView(View convertView, int position) {
        ImageView iv_img = get(convertView, R.id.iv_gv_item_goods_img);
        TextView tv_details = get(convertView, R.id.tv_gv_item_goods_details);
        TextView tv_money = get(convertView, R.id.tv_gv_item_goods_money);
        TextView tv_sales = get(convertView, R.id.tv_gv_item_goods_sales);

        ProductRX2Bean rx = mList.get(position);

        tv_details.setText(rx.getName());
        // The price text is the currency sign followed by whatever Utils.moneySaveTo returns for
        // the V6 price.
        tv_money.setText("￥"+ Utils.moneySaveTo(rx.getV6Price()));
        // The label is the word for sales and a colon, followed by the raw count joined by string
        // concatenation.
        tv_sales.setText("销量:"+ rx.getSaleCount());
        // The image view is passed to SizeUtils.setChangeViewHotPustImg before ImageLoader loads
        // the product image into it.
        SizeUtils.setChangeViewHotPustImg(mContext,iv_img);
        ImageLoader.display(mContext,rx.getImageUrl(),iv_img);
    }
}
