/*
 * Grid adapter that shows one ImageView per drawable resource id in the given array. The item for
 * a position is the resource id itself, and the item id is the position.
 */
package com.o454881823.uaz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 品牌宫格：显示本地的品牌图片
 */
public class GvBrandAdapter extends BaseAdapter {

    private Context mContext;
    private int[] mImgIds;

    public GvBrandAdapter(Context context, int[] imgIds) {
        this.mContext = context;
        this.mImgIds = imgIds;
    }

    @Override
    public int getCount() {
        return mImgIds.length;
    }

    @Override
    public Object getItem(int position) {
        return mImgIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a cell this adapter returned earlier, so it can be cast to ImageView. A
        // new one is built only when none is given.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // The image fills the column width and its height follows the content. With
            // adjustViewBounds it keeps its aspect ratio as it scales.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, because a recycled view still shows the previous position's image.
        imageView.setImageResource(mImgIds[position]);
        return imageView;
    }
}
