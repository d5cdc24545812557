/*
 * List adapter for a longer advert list. Each AdvertMoreBean row shows a name and an image loaded
 * by URL, using the item_lv_advert_more layout. The adapter keeps its own lists reference, which
 * onInitView indexes by position, and setList swaps that reference together with the base list.
 */
package com.o454881823.uaz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.o454881823.uaz.R;
import com.o454881823.uaz.base.BaseArrayListAdapter;
import com.o454881823.uaz.bean.AdvertMoreBean;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.SizeUtils;

import java.util.List;

public class LvAdvertMoreAdapter extends BaseArrayListAdapter {

    private Context context;
    private List<AdvertMoreBean> lists;

    public LvAdvertMoreAdapter(Context context, List<AdvertMoreBean> list) {
        super(context, list);
        this.context = context;
        this.lists = list;
    }

    @Override
    public int getContentView() {
        return R.layout.item_lv_advert_more;
    }

    @Override
    public void setList(List list) {
        super.setList(list);

        // Reassigned so that rows drawn after this read the new data; notifyDataSetChanged then
        // asks the list view to redraw with it.
        lists = list;

        notifyDataSetChanged();
    }

    @Override
    public void onInitView(View view, int position) {

        ImageView iv_img = get(view, R.id.iv_lv_item_advert_more_img);

        TextView tv_details = get(view, R.id.tv_lv_item_advert_more_details);

        AdvertMoreBean advertMoreBean = lists.get(position);

        tv_details.setText(advertMoreBean.getName());

        // Passes 2.0 to the SizeUtils height helper before loading, so the image is placed into
        // the view after it has been resized.
        SizeUtils.setChangeViewHeight(context, iv_img, 2.0);

        ImageLoader.display(context, advertMoreBean.getImageUrl(), iv_img);

    }
}
