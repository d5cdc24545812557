/*
 * Grid adapter for hot-pushed goods. It reuses the item_gv_goods row layout that GvGoodsAdapter
 * uses, filling in name, price, sales and a URL image for each RecommendListBean. setList replaces
 * both the base list and the mList that onInitView reads, then asks for a redraw.
 */
package com.o454881823.uaz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.RecommendListBean;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class GvHotPushAdapter extends BaseArrayListAdapter {

    Context mContext;
    List<RecommendListBean> mList;

    public GvHotPushAdapter(Context context, List<RecommendListBean> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_goods;
    }

    @Override
    public void setList(List list) {
        super.setList(list);

        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public void onInitView(View view, int position) {

        ImageView iv_img = get(view, R.id.iv_gv_item_goods_img);

        TextView tv_details = get(view, R.id.tv_gv_item_goods_details);

        TextView tv_money = get(view, R.id.tv_gv_item_goods_money);

        TextView tv_sales = get(view, R.id.tv_gv_item_goods_sales);

        // setList gives the same list to the base class and to mList, so after a swap each
        // position reads from the newly set list.
        RecommendListBean hotGoodsBean = mList.get(position);

        tv_details.setText(hotGoodsBean.getName());

        tv_money.setText("￥" + hotGoodsBean.getPrice());

        tv_sales.setText("销量:" + hotGoodsBean.getSaleCount());

        // Sizing uses a helper for this grid only, not the fixed width and height that
        // GvGoodsAdapter passes.
        SizeUtils.setChangeViewHotPustImg(mContext, iv_img);

        ImageLoader.display(mContext, hotGoodsBean.getImageUrl(), iv_img);


    }
}
