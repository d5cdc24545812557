/*
 * Hosts a ViewPager built in code and fills it with one centre-cropped ImageView per advert.
 * setData stores the list and listener, and must come before initShow. initShow builds the pages
 * and starts a Handler loop that turns one page every PLAY_TIME milliseconds and wraps to the
 * first. The loop ends when the view is detached from the window or when there are fewer than two
 * pages.
 */
package com.o454881823.uaz.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.o454881823.uaz.bean.AdvertisementsBean;
import com.o454881823.uaz.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示广告图片，定时自动翻页，点击回调 ImageCycleViewListener
 */
public class SlideShowView extends FrameLayout {

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private static final long PLAY_TIME = 4000;

    private ViewPager mViewPager;
    private List<AdvertisementsBean> mList;
    private ImageCycleViewListener mListener;
    private List<ImageView> mImageViews = new ArrayList<>();
    /**
     * Created on the constructing thread, normally the UI thread, so the play task runs there.
     */
    private Handler mHandler = new Handler();

    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int size = mImageViews.size();
            // With zero or one image the task neither moves the page nor reposts itself, which
            // ends the loop.
            if (size > 1) {
                // The modulo wraps the last page to the first, e.g. with 3 images item 2 becomes
                // 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % size);
                // Reposting from inside the task keeps a single timer chain; initShow and
                // onDetachedFromWindow break it with removeCallbacks.
                mHandler.postDelayed(this, PLAY_TIME);
            }
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<AdvertisementsBean> list, ImageCycleViewListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * 按 setData 的数据生成图片页并开始轮播
     */
    public void initShow() {
        // Removing the pending task first keeps repeated initShow calls from running two loops at
        // once.
        mHandler.removeCallbacks(mPlayTask);
        mImageViews.clear();
        for (int i = 0; i < mList.size(); i++) {
            // Captured per page so each click reports its own advert and index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.display(getContext(), mList.get(i).getImageUrl(), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onImageClick(mList.get(position), position, v);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        // A new adapter is set after the list is rebuilt, so the pager asks for pages from the new
        // list.
        mViewPager.setAdapter(new SlidePagerAdapter());
        mHandler.postDelayed(mPlayTask, PLAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mPlayTask);
    }

    private class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages come from the prebuilt list instead of being created here, and destroyItem
            // only detaches them, so each ImageView is reused.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(AdvertisementsBean info, int postion, View imageView);
    }
}
