package com.o454881823.uaz.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a List: subclasses give the item layout and fill a row in onInitView. Row views
 * are looked up through get(), which caches them in a SparseArray kept as the row's tag.
 */
public abstract class BaseArrayListAdapter extends BaseAdapter {

    private Context mContext;
    private List mList;

    public BaseArrayListAdapter(Context context, List list) {
        this.mContext = context;
        this.mList = list;
    }

    public abstract int getContentView();

    public abstract void onInitView(View view, int position);

    public void setList(List list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getContentView(), parent, false);
        }
        onInitView(convertView, position);
        return convertView;
    }

    /**
     * 取得 view 中 id 对应的控件（缓存在 tag 的 SparseArray 中）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
