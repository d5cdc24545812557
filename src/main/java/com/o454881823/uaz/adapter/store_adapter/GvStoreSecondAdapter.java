/*
 * Lists the ClassSecondBean subcategories of a ClassOneBean in a grid, each cell showing a bundled
 * drawable by its image id and the type name. Binding happens in onInitView, which the base
 * adapter calls per position. That method reads the lists field captured in the constructor.
 */
package com.o454881823.uaz.adapter.store_adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class GvStoreSecondAdapter extends BaseArrayListAdapter {

    Context context;
    List<ClassOneBean.ClassSecondBean> lists;

    public GvStoreSecondAdapter(Context context, List<ClassOneBean.ClassSecondBean> items) {
        super(context, items);
        this.context = context;
        lists = items;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_store_second;
    }

    @Override
    public void onInitView(View convertView, int position) {
        ImageView iv_img = get(convertView, R.id.iv_gv_item_second_img);
        TextView tv_name = get(convertView, R.id.tv_gv_item_second_name);

        ClassOneBean.ClassSecondBean childrenBean = lists.get(position);

        // SizeUtils.setViewSize is given 100 by 100 for the icon before its drawable is set.
        SizeUtils.setViewSize(context, iv_img, 100, 100);
        iv_img.setImageResource(childrenBean.getImgID());
        tv_name.setText(childrenBean.getTypeName());
    }
}
