/*
 * Grid adapter for category tiles. Each ClassifyBean supplies a label and a drawable resource id,
 * shown in the item_gv_classify row layout. Rows are read by position from the list given to the
 * constructor, which this class keeps in lists.
 */
package com.o454881823.uaz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.ClassifyBean;

import java.util.List;

public class GvClassifyAdapter extends BaseArrayListAdapter {

    Context context;
    List<ClassifyBean> lists;

    public GvClassifyAdapter(Context context, List<ClassifyBean> list) {
        super(context, list);
        this.context = context;
        this.lists = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_classify;
    }

    @Override
    public void onInitView(View view, int position) {

        ImageView iv_img = get(view, R.id.iv_gv_item_classify_img);

        TextView tv_name = get(view, R.id.tv_gv_item_classify_name);

        ClassifyBean classifyBean = lists.get(position);

        tv_name.setText(classifyBean.getName());

        // Images come from local resources by id, so unlike the other grids there is no URL load
        // or view resizing here.
        iv_img.setImageResource(classifyBean.getImgId());

    }
}
