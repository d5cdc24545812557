/*
 * Grid adapter for recommended goods in the item_gv_goods layout. Each RecommendListBean row shows
 * a name, a price, a sales count and an image loaded from a URL into a resized view. Rows are read
 * by position from the list passed to the constructor.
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

public class GvGoodsAdapter extends BaseArrayListAdapter {

    Context mContext;
    List<RecommendListBean> mList;

    public GvGoodsAdapter(Context context, List<RecommendListBean> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_goods;
    }

    @Override
    public void onInitView(View view, int position) {

        ImageView iv_img = get(view, R.id.iv_gv_item_goods_img);

        TextView tv_details = get(view, R.id.tv_gv_item_goods_details);

        TextView tv_money = get(view, R.id.tv_gv_item_goods_money);

        TextView tv_sales = get(view, R.id.tv_gv_item_goods_sales);

        RecommendListBean hotGoodsBean = mList.get(position);

        tv_details.setText(hotGoodsBean.getName());

        // The price comes from getV6Price and is prefixed with the yuan sign. GvHotPushAdapter
        // uses this same layout but shows getPrice instead.
        tv_money.setText("￥" + hotGoodsBean.getV6Price());

        // The sales count is shown after a fixed label, with no formatting of the number.
        tv_sales.setText("销量:" + hotGoodsBean.getSaleCount());

        // Sizes the image view through SizeUtils with fixed arguments before the image loads.
        SizeUtils.setChangeView(mContext, iv_img, 300, 300);

        ImageLoader.display(mContext, hotGoodsBean.getImageUrl(), iv_img);


    }

}
