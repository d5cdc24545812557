/*
 * Home screen fragment that shows fixed category and brand grids built from local arrays, plus
 * sections loaded from two POST endpoints and parsed with Gson: a top block (banners, recommended
 * goods, task adverts and the user's commission) and a paged bottom list of adverts. Lists and
 * adapters are fields shared by the network callbacks, the refresh helpers and the click handlers.
 * Adapters are created on first data and later reused through setList. The page counter links
 * pull-to-refresh, the "see more" label and the bottom-list request. Every network callback that
 * touches the UI first checks that the fragment is still added.
 */
package com.o454881823.uaz.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.adapter.GvAdvertAdapter;
import com.o454881823.uaz.adapter.GvBrandAdapter;
import com.o454881823.uaz.adapter.GvClassifyAdapter;
import com.o454881823.uaz.adapter.GvGoodsAdapter;
import com.o454881823.uaz.adapter.LvAdvertMoreAdapter;
import com.o454881823.uaz.base.BaseFragment;
import com.o454881823.uaz.bean.ActivityTaskListBean;
import com.o454881823.uaz.bean.AdvertMoreBean;
import com.o454881823.uaz.bean.AdvertisementsBean;
import com.o454881823.uaz.bean.ClassifyBean;
import com.o454881823.uaz.bean.HomeAllTopDataBean;
import com.o454881823.uaz.bean.HomeBottomDataBean;
import com.o454881823.uaz.bean.RecommendListBean;
import com.o454881823.uaz.test.TestData;
import com.o454881823.uaz.util.Logutils;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.ScrollListView;
import com.o454881823.uaz.view.ScrollViewExtend;
import com.o454881823.uaz.view.SlideShowView;
import com.o454881823.uaz.view.VerticalTextview;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.gv_home_goods)
    ScrollGridView gvHomeGoods;
    @BindView(R.id.tv_home_money)
    TextView tvHomeMoney;
    @BindView(R.id.tv_home_balance)
    TextView tvHomeBalance;
    @BindView(R.id.vtv_home_make_money)
    VerticalTextview vtvHomeMakeMoney;
    @BindView(R.id.gv_home_classify)
    ScrollGridView gvHomeClassify;
    @BindView(R.id.gv_home_brand)
    GridView gvHomeBrand;
    @BindView(R.id.ssv)
    SlideShowView ssv;
    @BindView(R.id.tv_home_goods)
    TextView tvHomeGoods;
    @BindView(R.id.tv_home_select_more)
    TextView tvHomeSelectMore;
    @BindView(R.id.gv_home_advertising)
    ScrollGridView gvHomeAdvertising;
    @BindView(R.id.lv_home_advert_more)
    ScrollListView lvHomeAdvertMore;
    @BindView(R.id.tv_home_advertising)
    TextView tvHomeAdvertising;
    @BindView(R.id.sv_home_main)
    ScrollViewExtend svHomeMain;
    @BindView(R.id.srl_home_refresh)
    SwipeRefreshLayout srlHomeRefresh;
    @BindView(R.id.iv_home_make_money)
    ImageView ivHomeMakeMoney;
    @BindView(R.id.iv_home_buy_package)
    ImageView ivHomeBuyPackage;
    /**
     * These lists are filled from the network responses, and the item click handlers index them by
     * position, so they must stay the same lists the adapters display.
     */
    private List<AdvertisementsBean> mBannerLists;
    private List<RecommendListBean> mHotGoodsLists;
    private List<ClassifyBean> mClassifyLists;
    private List<ActivityTaskListBean> mAdvertisingLists;
    /**
     * Starts empty so later pages can be appended to it. A page-1 response replaces it with the
     * server's list object.
     */
    private List<AdvertMoreBean> mAdvertMoreLists = new ArrayList();

    /**
     * Each adapter is built the first time its data arrives and reused afterwards through setList,
     * so the grid keeps the same adapter across refreshes.
     */
    private GvGoodsAdapter mGoodsAdapter;
    private GvClassifyAdapter mClassifyAdapter;
    private GvBrandAdapter mBrandAdapter;
    private GvAdvertAdapter mAdvertAdapter;
    private LvAdvertMoreAdapter mAdvertMoreAdapter;
    /**
     * Last bottom-list page requested, at five items per page. It is incremented before each "see
     * more" request, reset to 1 on pull-to-refresh, and set back to num - 1 when a request fails.
     */
    private int page = 1;
    /**
     * classifyImgId, classifyName and classifyUrl are parallel six-entry arrays: index i in each
     * describes the same category. The category click handler uses the grid position directly as
     * an index into classifyUrl, so their order and length must match.
     */
    private int[] classifyImgId = new int[]{R.drawable.icon_skin_care_cosmetics, R.drawable.icon_decorations,
            R.drawable.icon_gift, R.drawable.icon_stationery, R.drawable.icon_keep_health,
            R.drawable.icon_more_goods};
    /**
     * Nine static brand images, bound once to the brand grid in initData.
     */
    private int[] brandImgId = new int[]{R.drawable.brand_1, R.drawable.brand_2, R.drawable.brand_3, R.drawable
            .brand_4, R.drawable.brand_5, R.drawable.brand_6, R.drawable.brand_7, R.drawable.brand_8, R.drawable
            .brand_9};

    private String[] classifyName = new String[]{"护肤彩妆", "精美饰品", "创意礼品", "文具办公", "健康养生",
            "其他商品"};

    /**
     * Relative paths handed to OpenBrowserActivity through intent2Activity, like the paths used by
     * the click handlers below.
     */
    private String[] classifyUrl = {"/Buy/ProductList?ProductCategoryID=16",
            "/Buy/ProductList?ProductCategoryID=14",
            "/Buy/ProductList?ProductCategoryID=21",
            "/Buy/ProductList?ProductCategoryID=26",
            "/Buy/ProductList?ProductCategoryID=28",
            "/Buy/ProductList?ProductCategoryID=31",
    };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Starts the page at the top of the scroll view.
        svHomeMain.scrollTo(0, 0);
        SizeUtils.setChangeViewHeight(mActivity, ssv, 2.0);
        SizeUtils.setChangeViewHeight(mActivity, ivHomeMakeMoney, 2.0);
        // Categories are built locally from the arrays above, not fetched, so this grid is filled
        // before any request returns.
        mClassifyLists = TestData.getClassifyList(classifyImgId, classifyName);
        // The column count equals the item count, so all six categories sit in a single row, each
        // sized from 160 by 160.
        SizeUtils.setChangeHorizontalView(mActivity, gvHomeClassify, 160, 160, mClassifyLists
                .size());
        mClassifyAdapter = new GvClassifyAdapter(mActivity, mClassifyLists);
        gvHomeClassify.setNumColumns(mClassifyLists.size());
        gvHomeClassify.setAdapter(mClassifyAdapter);
        // The ticker shows each line for 3000 ms with a 300 ms transition. Its scrolling is
        // started in onResume and stopped in onPause.
        vtvHomeMakeMoney.setTextList(Utils.getTextViewData());
        vtvHomeMakeMoney.setText(14, 5, Color.DKGRAY);// 设置属性
        vtvHomeMakeMoney.setTextStillTime(3000);   //设置停留时长间隔
        vtvHomeMakeMoney.setAnimTime(300);       //设置进入和退出的时间间隔

        SizeUtils.setChangeViewHeight(mActivity, ivHomeMakeMoney, 2.0);
        ivHomeMakeMoney.setImageResource(R.drawable.aidoubanner);
    }

    @Override
    public void initData() {
        super.initData();
        // The brand grid never changes, so it is bound here once rather than in the refresh path.
        mBrandAdapter = new GvBrandAdapter(mActivity, brandImgId);
        gvHomeBrand.setAdapter(mBrandAdapter);
        // The two requests run independently, and either may finish first. Each redraws only its
        // own section.
        getDataPost();
        getBottomListPost(1);
        // Refresh resets page to 1 before requesting, so the next "see more" tap asks for page 2.
        // Both requests stop the spinner in their callbacks, whichever ends last.
        srlHomeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getBottomListPost(1);
                getDataPost();
            }
        });

    }

    /**
     * Loads bottom-list page num. Page 1 replaces the list, and later pages append to it. For
     * example, page 1 shows five items; a tap sets page to 2, shows the loading label and appends
     * items 6 to 10. If a later page comes back with zero items, the label changes to "all loaded"
     * and the list is left as it was.
     */
    private void getBottomListPost(int num) {
        String url = "http://api.example/api/Agent_Page/HomeIndex_GetTGActivity?pageIndex=" + num +
                "&pageSize=5";
        Okhttp.post(url, new Okhttp.CallBac() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String msg) {
                // Rolls the counter back so the next tap asks for the same page again. For
                // example, a tap from 1 requests page 2, the request fails, page returns to 1, and
                // the next tap requests 2 again.
                page = num - 1; // 未加载成功，页码回退
            }

            @Override
            public void onResponse(String response, Call call, Response response1) {
                // Callbacks can arrive after the fragment is detached, when mActivity and the
                // bound views can no longer be used.
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                if (response != null) {
                    Gson gson = new Gson();
                    HomeBottomDataBean allTopData = gson.fromJson(response, HomeBottomDataBean.class);
                    // A false result is reported with a toast, and the current list and label are
                    // left untouched.
                    if (!allTopData.isResult()) {
                        ToastUtils.showShort(mActivity, "请求数据有误");
                    } else {
                        List<AdvertMoreBean> resultData = allTopData.getResultData();
                        if (resultData != null) {
                            int size = resultData.size();
                            if (size == 0) {
                                tvHomeSelectMore.setText("已加载全部");
                            } else {
                                // Page 1 comes from the initial load or a refresh, so the old
                                // items are dropped rather than appended to.
                                if (num == 1) {
                                    mAdvertMoreLists = null;
                                    mAdvertMoreLists = resultData;
                                } else {
                                    for (AdvertMoreBean advertMoreBean : resultData) {
                                        mAdvertMoreLists.add(advertMoreBean);
                                    }
                                }
                                // Creates or updates the list adapter, then restores the label
                                // from its loading state.
                                refreshAdvertMore();
                                setSelectMoreText();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, String msg) {
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                page = num - 1; // 未加载成功，页码回退
                // Restores the "see more" label after the loading label set by the tap.
                setSelectMoreText();
                e.printStackTrace();
            }

            @Override
            public void onAfter(String response, Exception e) {
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                // Stops the pull-to-refresh spinner if it is showing.
                closeRefresh();
            }
        });
    }

    /**
     * Loads the top block. A stored token is added as a query parameter, and an empty or missing
     * token sends the request without one.
     */
    public void getDataPost() {

        String url = "http://api.example/api/agent_page/HomeIndex";
        String userID = PreferencesUtils.getString(mActivity, "tokenID", "");
        if (!TextUtils.isEmpty(userID)) {
            url = url + "?token=" + userID;
        }
        Okhttp.post(url, new Okhttp.CallBac() {
            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String msg) {

            }

            @Override
            public void onResponse(String response, Call call, Response response1) {
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                if (response != null) {
                    Gson gson = new Gson();
                    HomeAllTopDataBean allTopData = gson.fromJson(response, HomeAllTopDataBean.class);
                    if (!allTopData.isResult()) {
                        ToastUtils.showShort(mActivity, "请求数据有误！");
                    } else {
                        mAdvertisingLists = allTopData.getResultData().getActivityTaskList();
                        mBannerLists = allTopData.getResultData().getAdvertisements();
                        mHotGoodsLists = allTopData.getResultData().getRecommendList();
                        double usercommission = allTopData.getResultData().getUsercommission();
                        // Formats to two decimals with at least one integer digit; for example,
                        // 12.5 becomes "12.50" and 0.5 becomes "0.50".
                        DecimalFormat df = new DecimalFormat("####0.00");
                        String format = df.format(usercommission);
                        tvHomeMoney.setText("" + format);
                        // The three sections are redrawn only when all three lists are present. If
                        // any list is null, none of them updates, although the commission text
                        // above has already changed.
                        if (mAdvertisingLists != null && mBannerLists != null && mHotGoodsLists != null) {
                            refreshAdvert();
                            refreshBanner();
                            refreshHotGoods();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, String msg) {
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                // closeRefresh is called here and again in onAfter. The second call does nothing
                // because closeRefresh checks isRefreshing first.
                ToastUtils.showShort(mActivity, "数据加载失败");
                closeRefresh();
                e.printStackTrace();
            }

            @Override
            public void onAfter(String response, Exception e) {
                if (!isAdded()) {
                    return; // 页面已销毁
                }
                closeRefresh();
            }
        });
    }

    /**
     * Calls setRefreshing(false) only while the spinner is showing, so calling this more than once
     * is harmless.
     */
    private void closeRefresh() {
        if (srlHomeRefresh.isRefreshing()) {
            srlHomeRefresh.setRefreshing(false);
        }
    }

    /**
     * 刷新我的余额布局
     *
     * @param money 余额
     */
    private void refreshMoney(int money) {
        tvHomeMoney.setText("" + money);
    }


    /**
     * 刷新顶部广告布局
     */
    private void refreshBanner() {
        // The slide show receives the banners plus a listener that looks up mBannerLists by
        // position; initShow then starts the display.
        ssv.setData(mBannerLists, new HomeImageCycleViewListener());
        ssv.initShow();
    }

    /**
     * 刷新热门商品布局
     */
    private void refreshHotGoods() {
        // Resizes the grid each time so it has one column per recommended item, each sized from
        // 310 by 310, keeping all goods in a single row.
        if (mGoodsAdapter != null) {
            SizeUtils.setChangeHorizontalView(mActivity, gvHomeGoods, 310, 310, mHotGoodsLists
                    .size());
            gvHomeGoods.setNumColumns(mHotGoodsLists.size());
            mGoodsAdapter.setList(mHotGoodsLists);
        } else if (mHotGoodsLists != null) {
            mGoodsAdapter = new GvGoodsAdapter(mActivity, mHotGoodsLists);
            SizeUtils.setChangeHorizontalView(mActivity, gvHomeGoods, 310, 310, mHotGoodsLists
                    .size());
            gvHomeGoods.setNumColumns(mHotGoodsLists.size());
            gvHomeGoods.setAdapter(mGoodsAdapter);

        }

    }

    /**
     * 广告活动更多
     */
    private void refreshAdvertMore() {
        // The adapter is created only once the list has items. Afterwards setList passes the
        // current list, which is a new object after each page-1 response.
        if (mAdvertMoreAdapter != null) {
            mAdvertMoreAdapter.setList(mAdvertMoreLists);
        } else if (mAdvertMoreLists != null && mAdvertMoreLists.size() != 0) {
            mAdvertMoreAdapter = new LvAdvertMoreAdapter(mActivity, mAdvertMoreLists);
            lvHomeAdvertMore.setAdapter(mAdvertMoreAdapter);
        }
    }

    /**
     * 刷新最新赚钱布局
     */
    private void refreshAdvert() {
        // Same create-or-update pattern as the goods grid, with items sized from 360 by 180 and
        // one column per task advert.
        if (mAdvertAdapter != null) {
            SizeUtils.setChangeHorizontalView(mActivity, gvHomeAdvertising, 360, 180,
                    mAdvertisingLists.size());
            gvHomeAdvertising.setNumColumns(mAdvertisingLists.size());
            mAdvertAdapter.setList(mAdvertisingLists);
        } else if (mAdvertisingLists != null) {
            mAdvertAdapter = new GvAdvertAdapter(mActivity, mAdvertisingLists);
            SizeUtils.setChangeHorizontalView(mActivity, gvHomeAdvertising, 360, 180, mAdvertisingLists
                    .size());
            gvHomeAdvertising.setNumColumns(mAdvertisingLists.size());
            gvHomeAdvertising.setAdapter(mAdvertAdapter);
        }

    }

    /**
     * 监听点击事件
     */
    @OnClick(R.id.tv_home_select_more)
    public void onSelectMoreClick() {
        // The counter is advanced before the request and rolled back by the failure callbacks.
        page++;
        setSelectMoreTextLoad();
        getBottomListPost(page);
    }

    @OnClick(R.id.tv_home_make_money)
    public void onMakeMoneyClick() {
        // Opens the path inside OpenBrowserActivity. The handlers below do the same with their own
        // paths.
        intent2Activity(OpenBrowserActivity.class, "/Bills/BeanMakeMoney");
    }

    @OnClick(R.id.tv_home_money)
    public void onMoneyClick() {
        intent2Activity(OpenBrowserActivity.class, "/Bills/MyMoney");
    }

    @OnClick(R.id.tv_home_brand)
    public void onBrandMoreClick() {
        intent2Activity(OpenBrowserActivity.class, "/Home/MyRecommend?type=0");
    }

    @OnClick(R.id.tv_home_advertising)
    public void onAdvertClick() {
        intent2Activity(OpenBrowserActivity.class, "/Home/MyRecommend?type=1");
    }

    @OnClick(R.id.iv_home_buy_package)
    public void onBuyPackageClick() {
        intent2Activity(OpenBrowserActivity.class, "/Buy/PackageDetail2?packageType=3");
    }

    @OnItemClick(R.id.gv_home_goods)
    public void onHotGoodsItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The position indexes mHotGoodsLists, which is the list the goods adapter was given.
        intent2Activity(OpenBrowserActivity.class, mHotGoodsLists.get(position).getLinkUrl());
    }

    @OnItemClick(R.id.gv_home_brand)
    public void onBrandItemClick(AdapterView<?> adapter, View view, int position, long id) {
    }

    @OnItemClick(R.id.gv_home_classify)
    public void onClassifyItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Works because the category grid is built from the same six-entry arrays, so every
        // position has a URL.
        intent2Activity(OpenBrowserActivity.class, classifyUrl[position]);
        Logutils.i(position + "---------" + id);
    }

    @OnItemClick(R.id.lv_home_advert_more)
    public void onAdvertMoreItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mAdvertMoreLists, which holds every page appended so far.
        intent2Activity(OpenBrowserActivity.class, mAdvertMoreLists.get(position).getUrlShare());
        Logutils.i(position + "---------" + id);
    }

    @OnItemClick(R.id.gv_home_advertising)
    public void onAdvertItemClick(AdapterView<?> parent, View view, int position, long id) {

        String urlShare = mAdvertisingLists.get(position).getUrlShare();
        // An advert with a null or empty share URL ignores the tap.
        if (!TextUtils.isEmpty(urlShare)) {
            intent2Activity(OpenBrowserActivity.class, urlShare);
        }
    }

    /**
     * Loading label shown while a "see more" request is pending. It is replaced by
     * setSelectMoreText, or by the "all loaded" text when an empty page arrives.
     */
    public void setSelectMoreTextLoad() {
        tvHomeSelectMore.setText("加载中...");
    }

    public void setSelectMoreText() {
        tvHomeSelectMore.setText("查看更多");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticker scrolls only while the fragment is resumed.
        vtvHomeMakeMoney.startAutoScroll();
    }

    @Override
    public void onPause() {

        super.onPause();
        vtvHomeMakeMoney.stopAutoScroll();
    }

    /**
     * An inner, non-static class, so it can reach mBannerLists and intent2Activity. It finds the
     * banner by position in mBannerLists instead of using the info argument, and it ignores a
     * banner whose link is empty.
     */
    public class HomeImageCycleViewListener implements SlideShowView.ImageCycleViewListener {

        @Override
        public void onImageClick(AdvertisementsBean info, int postion, View imageView) {
            AdvertisementsBean advertisementsBean = mBannerLists.get(postion);
            String linkURL = advertisementsBean.getLinkURL();
            if (!TextUtils.isEmpty(linkURL)) {
                intent2Activity(OpenBrowserActivity.class, linkURL);

            }


        }
    }
}
