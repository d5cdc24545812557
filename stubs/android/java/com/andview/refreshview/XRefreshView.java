// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView (library not served): pull-to-refresh by the
// support library's SwipeRefreshLayout; load more comes from the XScrollView inside it reaching its end.
package com.andview.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class XRefreshView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    private XRefreshViewListener mListener;
    private boolean mPullLoadEnable;
    private boolean mLoadingMore;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    // 替身不自动刷新、不停留头部、滚动到底即加载更多：以下设置无作用
    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void setPinnedTime(int pinnedTime) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /**
     * 显示刷新并回调 onRefresh；延后执行，监听可在此之后才设置
     */
    public void startRefresh() {
        setRefreshing(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh(false);
                }
            }
        });
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        // Only clears the flag that loadMore checks before it fires again; the library also hides
        // its loading footer, which this stub does not have.
        mLoadingMore = false;
    }

    // 下拉松手
    @Override
    public void onRefresh() {
        if (mListener != null) {
            mListener.onRefresh(true);
        }
    }

    // XScrollView 滚动到底
    void loadMore() {
        if (mPullLoadEnable && !mLoadingMore && !isRefreshing() && mListener != null) {
            mLoadingMore = true;
            mListener.onLoadMore(false);
        }
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
