/*
 * Shows the store as tabbed pages: initData shows a loading dialog and posts LOAD_DATA with a
 * one-second delay. LOAD_DATA then builds a home page plus one category page per entry from
 * Constants and attaches them to the ViewPager and the tab strip. Tabs and pager are kept in step
 * both ways through the tab listener and the page-change handler. EventBus registration in
 * onCreate lets stock-count events update the inventory label, and onDestroy unregisters and
 * cancels a load that has not run yet.
 */
package com.o454881823.uaz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.gson.Gson;
import com.o454881823.uaz.R;
import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.adapter.ClassifyPagerAdapter;
import com.o454881823.uaz.base.BaseFragment;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.bean.store_bean.ProductCategorysBean;
import com.o454881823.uaz.even.SetStockCountEven;
import com.o454881823.uaz.util.Constants;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.view.tabview.OnTabSelectListener;
import com.o454881823.uaz.view.tabview.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.stl_store_tab)
    SlidingTabLayout stlStoreTab;
    @BindView(R.id.vp_store_content)
    ViewPager vpStoreContent;
    /**
     * Not annotated, so the binding never assigns it and it stays null.
     */
    RelativeLayout rlStoreColumn;
    @BindView(R.id.tv_store_inventory)
    TextView tvStoreInventory;
    @BindView(R.id.ll_store_load_true)
    LinearLayout llStoreLoadTrue;
    @BindView(R.id.rl_store_load_err)
    RelativeLayout rlStoreLoadErr;
    @BindView(R.id.bt_store_err_again)
    Button btStoreErrAgain;

    private int mScreenWidth = 0;
    private ArrayList<ClassOneBean> storeData;
    private String[] mTitles;
    private ClassifyPagerAdapter mClassifyPagerAdapter;
    private ArrayList<Fragment> mFragmentLists;
    private List<ProductCategorysBean> mProductCategoryLists;
    private Gson gson;
    /**
     * Static, so one handler is shared by every instance; this is why onDestroy must remove
     * LOAD_DATA by reference.
     */
    private static Handler handler = new Handler();

    // 延迟进行请求
    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread after the delay; it relies on initView having created
            // mFragmentLists.
            dismissDialog();
            mFragmentLists.add(new MallHomePageFragment());
            storeData = Constants.getStoreData();
            // One title per category plus the home page. For example, 3 categories give 4 titles:
            // index 0 is the home page and titles 1 to 3 are categories 0 to 2.
            mTitles = new String[(storeData.size() + 1)];
            for (int i = 0; i < storeData.size() + 1; i++) {
                if (i == 0) {
                    mTitles[i] = "商城首页";
                } else {
                    mTitles[i] = storeData.get(i - 1).getTypeName();
                    // Pages are appended in the same order as the titles, so tab i and page i
                    // always match.
                    mFragmentLists.add(new ClassifyDetailsFragment(storeData.get(i - 1)));
                }
            }
            mClassifyPagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager(), mFragmentLists);
            vpStoreContent.setAdapter(mClassifyPagerAdapter);
            // The limit equals the page count, so every page stays in memory once created.
            vpStoreContent.setOffscreenPageLimit(mFragmentLists.size());
            vpStoreContent.setCurrentItem(0);

            stlStoreTab.setViewPager(vpStoreContent, mTitles);
            stlStoreTab.setOnTabSelectListener(new StoreTabSelectListener()); // 标签选择监听
        }
    };

    public static StoreFragment newInstance() {
        return new StoreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void initView() {
        gson = new Gson();
        mFragmentLists = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        showDialog("努力加载中...");
        // LOAD_DATA closes the dialog itself; no other path here dismisses it.
        handler.postDelayed(LOAD_DATA, 1000);
    }

    /**
     * 特殊业务
     */
    @OnClick(R.id.tv_store_inventory)
    public void onSpecialClick() {
        // Passes a relative path rather than a full address to the browser activity.
        intent2Activity(OpenBrowserActivity.class, "/Home/MyStock");
    }

    /**
     * 自定义事件修改库存数量
     *
     * @param stockCountEven
     */
    @Subscribe
    public void onEventMainThread(SetStockCountEven stockCountEven) {
        // Rewrites the label with the event's count inside the label's brackets; a count of 5, for
        // example, shows as 5 in brackets.
        tvStoreInventory.setText("库存(" + stockCountEven.getStockCount() + ")");
    }

    /**
     * 标签监听
     */
    public class StoreTabSelectListener implements OnTabSelectListener {
        @Override
        public void onTabSelect(int position) {
            // Together with OnVpContentSelect this keeps the tab strip and pager in sync in both
            // directions.
            vpStoreContent.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }

    /**
     * ViewPager监听
     *
     * @param position 标签
     */
    @OnPageChange(value = R.id.vp_store_content, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void OnVpContentSelect(int position) {
        stlStoreTab.setCurrentTab(position);
    }

    /**
     * 获取token 并跳转到登陆界面
     *
     * @return
     */
    public String getToken() {
        // The two-argument getString is used here, and TextUtils.isEmpty treats both null and ""
        // as missing.
        String token = PreferencesUtils.getString(mActivity, "tokenID");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            // Callers get null and must check for it; the login screen is started in the same
            // call.
            token = null;
        }
        return token;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a load that is still pending from touching views after the fragment is destroyed.
        handler.removeCallbacks(LOAD_DATA);
        EventBus.getDefault().unregister(this);
    }
}
