/*
 * Grid adapter that shows each ActivityTaskListBean as a name and an image loaded from a URL,
 * using the item_gv_advertising row layout. It keeps its own reference to the list, which
 * onInitView reads by position. setList replaces that reference along with the list passed to the
 * base class and then asks the view to redraw.
 */
package com.o454881823.uaz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.ActivityTaskListBean;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class GvAdvertAdapter extends BaseArrayListAdapter {

    Context mContext;
    private List<ActivityTaskListBean> mList;

    public GvAdvertAdapter(Context context, List<ActivityTaskListBean> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_gv_advertising;
    }

    @Override
    public void setList(List list) {
        super.setList(list);

        // onInitView reads mList, so without this assignment the rows would keep showing the old
        // data.
        mList = list;

        notifyDataSetChanged();
    }

    @Override
    public void onInitView(View view, int position) {

        ImageView iv_img = get(view, R.id.iv_gv_item_advert_img);

        TextView tv_details = get(view, R.id.tv_gv_item_advert_details);

        ActivityTaskListBean advertisingBean = mList.get(position);

        tv_details.setText(advertisingBean.getName());

        // The image view is resized through SizeUtils before the image is loaded into it.
        SizeUtils.setChangeView(mContext, iv_img, 360, 180);

        ImageLoader.display(mContext, advertisingBean.getImageUrl(), iv_img);


    }
}
