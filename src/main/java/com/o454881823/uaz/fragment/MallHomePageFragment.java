/*
 * Shows the store home page as a pull-to-refresh screen that posts the user's token to a main-data
 * endpoint, parses the reply with Gson into StoreMainDataBean, and fills a banner, one featured
 * product, a pair and a group of four promotional images, and two product grids. The list fields
 * are shared state: network callbacks replace or extend them, the bind methods push them into
 * views and adapters, and the click handlers index into them to open links in OpenBrowserActivity.
 * The hot-product grid can grow page by page through the see-more button, and rxPageIndex tracks
 * the last page asked for. Each response callback checks isAdded before it touches any view.
 */
package com.o454881823.uaz.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.adapter.store_adapter.GvStoreRXAdapter;
import com.o454881823.uaz.adapter.store_adapter.GvStoreSJAdapter;
import com.o454881823.uaz.base.BaseFragment;
import com.o454881823.uaz.bean.AdvertisementsBean;
import com.o454881823.uaz.bean.store_bean.ProductRX2Bean;
import com.o454881823.uaz.bean.store_bean.ProductSJ2Bean;
import com.o454881823.uaz.bean.store_bean.ProductXN1Bean;
import com.o454881823.uaz.bean.store_bean.Specials2Bean;
import com.o454881823.uaz.bean.store_bean.Specials4Bean;
import com.o454881823.uaz.bean.store_bean.StoreMainDataBean;
import com.o454881823.uaz.even.SetStockCountEven;
import com.o454881823.uaz.util.Constants;
import com.o454881823.uaz.util.ImageLoader;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.SizeUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.util.Utils;
import com.o454881823.uaz.view.ScrollGridView;
import com.o454881823.uaz.view.SlideShowView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MallHomePageFragment extends BaseFragment {
    /**
     * Holds the latest instance made by newInstance. onDestroy clears it only while it still
     * points at the instance being destroyed.
     */
    public static MallHomePageFragment mallHomePageFragment;
    @BindView(R.id.ssv)
    SlideShowView ssv;
    @BindView(R.id.iv_store_mall_charm)
    ImageView ivStoreMallCharm;
    @BindView(R.id.tv_store_mall_account_name)
    TextView tvStoreMallAccountName;
    @BindView(R.id.tv_store_mall_advice_price)
    TextView tvStoreMallAdvicePrice;
    @BindView(R.id.tv_store_mall_onetofour)
    TextView tvStoreMallOnetofour;
    @BindView(R.id.tv_store_mall_five)
    TextView tvStoreMallFive;
    @BindView(R.id.tv_store_mall_six)
    TextView tvStoreMallSix;
    @BindView(R.id.tv_store_mall_account)
    TextView tvStoreMallAccount;
    @BindView(R.id.ll_store_mall_home_account)
    LinearLayout llStoreMallHomeAccount;
    @BindView(R.id.tv_store_mall_hot_left)
    TextView tvStoreMallHotLeft;
    @BindView(R.id.iv_store_mall_two_left)
    ImageView ivStoreMallTwoLeft;
    @BindView(R.id.tv_store_mall_hot_right)
    TextView tvStoreMallHotRight;
    @BindView(R.id.iv_store_mall_two_right)
    ImageView ivStoreMallTwoRight;
    @BindView(R.id.ll_store_mall_top)
    LinearLayout llStoreMallTop;
    @BindView(R.id.tv_store_mall_day)
    TextView tvStoreMallDay;
    TextView tvStoreMallSales;
    @BindView(R.id.tv_store_mall_distribution)
    TextView tvStoreMallDistribution;
    @BindView(R.id.tv_advice_price)
    TextView tvAdvicePrice;
    @BindView(R.id.iv_store_mall_four_1)
    ImageView ivStoreMallFour1;
    @BindView(R.id.ll_store_mall_best_sell)
    LinearLayout llStoreMallBestSell;
    @BindView(R.id.iv_store_mall_four_2)
    ImageView ivStoreMallFour2;
    @BindView(R.id.ll_store_mall_new)
    LinearLayout llStoreMallNew;
    @BindView(R.id.iv_store_mall_four_3)
    ImageView ivStoreMallFour3;
    @BindView(R.id.ll_store_mall_more_money)
    LinearLayout llStoreMallMoreMoney;
    @BindView(R.id.iv_store_mall_four_4)
    ImageView ivStoreMallFour4;
    @BindView(R.id.ll_store_mall_easy)
    LinearLayout llStoreMallEasy;
    @BindView(R.id.ll_store_mall_bottom)
    LinearLayout llStoreMallBottom;
    @BindView(R.id.gv_store_mall_hot_push)
    ScrollGridView gvStoreMallHotPush;
    @BindView(R.id.gv_store_mall_merchants_push)
    ScrollGridView gvStoreMallMerchantsPush;
    @BindView(R.id.tv_store_mall_home_select_more)
    TextView tvStoreMallHomeSelectMore;
    @BindView(R.id.tv_store_mall_big)
    TextView tvStoreMallBig;
    @BindView(R.id.rl_store_mall_big)
    RelativeLayout rlStoreMallBig;
    @BindView(R.id.tv_store_mall_special_offer)
    TextView tvStoreMallSpecialOffer;
    @BindView(R.id.rl_store_mall_special_offer)
    RelativeLayout rlStoreMallSpecialOffer;


    /**
     * Last parsed main reply. Only the lists and values copied out of it in initData(String) are
     * read elsewhere.
     */
    private StoreMainDataBean mStoreMainDatas;
    /**
     * First entry of the ProductXN1 list from the last successful reply. It keeps its earlier
     * value when a reply has none, and it gates both bindXN and the account block click.
     */
    private ProductXN1Bean mPXN1Data;
    @BindView(R.id.xscrollview)
    XScrollView xscrollview;

    public static MallHomePageFragment newInstance(StoreMainDataBean datas) {
        mallHomePageFragment = new MallHomePageFragment();

        return mallHomePageFragment;
    }

    private List<Specials2Bean> mSpec2Lists;
    private List<Specials4Bean> mSpec4Lists;
    private List<ProductSJ2Bean> mPSJ2Lists;
    private List<ProductRX2Bean> mPRX2Lists;
    private List<AdvertisementsBean> mAdLists;

    private GvStoreSJAdapter mSJAdapter;
    private GvStoreRXAdapter mRXAdapter;
    /**
     * Last hot-product page requested, where 1 means only the list that came with the main reply.
     * It is raised before each extra request and lowered on every failure path, so the next tap
     * retries the same page. Each successful main reply resets it to 1.
     */
    private int rxPageIndex = 1;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_store_mall_home_page;
    }

    @Override
    public void initView() {
        SizeUtils.setChangeViewHeight(mActivity, ssv, 2d);

        // Shared parser used by initData(String). It must exist before the first main reply
        // arrives.
        gson = new Gson();

    }

    @Override
    public void initData() {
        super.initData();
        // Starts the banner with the list from Constants, so refreshBanner has entries even if the
        // main request fails. A successful reply replaces it with the server's AdList.
        mAdLists = Constants.getStoreBannner();

        xrvStoreMallRefresh.setAutoRefresh(false);
        xrvStoreMallRefresh.setPullLoadEnable(true);
        xrvStoreMallRefresh.setPinnedTime(1000);
        //设置不自动加载更多
        xrvStoreMallRefresh.setAutoLoadMore(false);
        // This later call leaves pull-up loading off, so extra pages come only through the
        // see-more button, and onLoadMore stays empty.
        xrvStoreMallRefresh.setPullLoadEnable(false);
        xrvStoreMallRefresh.startRefresh();
        xrvStoreMallRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                // Every pull-down refresh reloads the whole page from the main endpoint.
                getStoreMainData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    @BindView(R.id.xrv_store_mall_refresh)
    XRefreshView xrvStoreMallRefresh;
    private Gson gson;

    /**
     * Fetches the main store data and rebinds every section. Whatever the outcome, onAfter
     * restores the see-more button, redraws the banner and stops the refresh spinner.
     */
    private void getStoreMainData() {
        String userToken = Utils.getToken(mActivity);
        // Without a token, no request is sent.
        if (userToken != null) {
            String mainUrl = "http://api.shop.example/api/Agent_Page/BuyIndex";
            String opt = "?token=" + userToken;
            mainUrl = mainUrl + opt;
            Okhttp.post(mainUrl, new Okhttp.CallBac() {
                @Override
                public void onBefore(BaseRequest request) {
                }

                @Override
                public void onNoNetwork(String error) {

                }

                @Override
                public void onResponse(String result, Call call, Response response) {
                    if (!isAdded()) {
                        return; // 页面已销毁，视图已解绑
                    }
                    try {
                        // A malformed body throws JsonSyntaxException inside initData(String); it
                        // is caught here, shows a toast, and leaves the earlier data and views
                        // unchanged.
                        initData(result);
                    } catch (JsonSyntaxException e) {
                        ToastUtils.showShort(mActivity, "请求数据失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e, String error) {
                    ToastUtils.showShort(mActivity, "请求数据失败");
                }

                @Override
                public void onAfter(String tag, Exception e) {
                    if (!isAdded()) {
                        return; // 页面已销毁，视图已解绑
                    }
                    setSelectMoreText("查看更多");
                    tvStoreMallHomeSelectMore.setClickable(true);

                    // The banner is redrawn from mAdLists whether the request succeeded or not, so
                    // on failure it shows the previous or default list.
                    refreshBanner();
                    xrvStoreMallRefresh.stopRefresh();
                }
            });
        }
    }

    /**
     * Requests one more page of hot products and appends it to mPRX2Lists. Any failure lowers
     * rxPageIndex again so the same page is asked for next time.
     */
    private void getRXMore(int pageIndex) {
        String userToken = Utils.getToken(mActivity);
        if (userToken != null) {
            String hotMoreUrl = "http://api.shop.example/api/Agent_Page/GetProducts";
            String opt = "?token=" + userToken;
            hotMoreUrl = hotMoreUrl + opt;

            // For example, pageIndex 2 appends "&pageIndex=2&pageSize=10&productType=1&sortID=1"
            // after the token.
            hotMoreUrl += "&pageIndex=" + pageIndex + "&pageSize=10&productType=1&sortID=1";

            Okhttp.post(hotMoreUrl, new Okhttp.CallBac() {
                @Override
                public void onBefore(BaseRequest request) {
                    setSelectMoreText("加载中...");
                }

                @Override
                public void onNoNetwork(String error) {
                    rxPageIndex--;
                    ToastUtils.showShort(mActivity, "无网络");
                }

                @Override
                public void onResponse(String result, Call call, Response response) {
                    if (!isAdded()) {
                        return; // 页面已销毁，视图已解绑
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A false "Result" counts as failure. A missing key makes getBoolean throw
                        // JSONException, which is handled below.
                        boolean isSuccess = jsonObject.getBoolean("Result");
                        if (!isSuccess) {
                            rxPageIndex--;
                            ToastUtils.showShort(mActivity, "请求数据失败");
                        } else {
                            String resultData = jsonObject.getString("ResultData");

                            Gson gson = new Gson();
                            List<ProductRX2Bean> prxLists =
                                    gson.fromJson(resultData, new TypeToken<List<ProductRX2Bean>>() {
                                    }.getType());

                            // The list may be null if the main reply had no ProductRX2; it is
                            // created here so the page can still be appended.
                            if (mPRX2Lists == null) {
                                mPRX2Lists = new ArrayList<>();
                            }
                            // Items go into the same list object the adapter was given, so the
                            // setList call in bindRX redraws all pages together. A non-null empty
                            // array counts as success and keeps the raised index.
                            if (prxLists != null) {
                                for (ProductRX2Bean prx : prxLists) {
                                    mPRX2Lists.add(prx);
                                }
                            } else {
                                rxPageIndex--; // 未取到该页，下次重新请求
                            }
                            bindRX();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        rxPageIndex--;
                        ToastUtils.showShort(mActivity, "请求数据失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e, String error) {
                    rxPageIndex--;
                    ToastUtils.showShort(mActivity, "数据加载失败！");
                }

                @Override
                public void onAfter(String tag, Exception e) {
                    if (!isAdded()) {
                        return; // 页面已销毁，视图已解绑
                    }
                    // Restores the label that onBefore switched to the loading text.
                    setSelectMoreText("查看更多");
                }
            });

        }
    }

    /**
     * Parses a main reply and, only when its Result flag is true, copies each section into the
     * fields and rebinds every view. A null parse or a false flag leaves everything as it was.
     */
    private void initData(String result) {
        mStoreMainDatas = gson.fromJson(result, StoreMainDataBean.class);

        if (mStoreMainDatas != null) {
            if (mStoreMainDatas.isResult()) {
                // The stock count is sent as a string inside SetStockCountEven to whatever
                // EventBus subscribers are registered.
                int userStockCount = mStoreMainDatas.ResultData.getResultData().getUserStockCount();

                EventBus.getDefault().post(new SetStockCountEven("" + userStockCount));

                List<ProductXN1Bean> productXN1 = mStoreMainDatas.ResultData.getResultData().getProductXN1();

                if (productXN1 != null && productXN1.size() > 0) {
                    mPXN1Data = productXN1.get(0);
                }

                mSpec2Lists = mStoreMainDatas.ResultData.getResultData().getSpecials2();
                mSpec4Lists = mStoreMainDatas.ResultData.getResultData().getSpecials4();
                mPSJ2Lists = mStoreMainDatas.ResultData.getResultData().getProductSJ2();
                // This replaces any pages appended by getRXMore with the reply's own hot list, so
                // paging restarts from 1 on the next line.
                mPRX2Lists = mStoreMainDatas.ResultData.getResultData().getProductRX2();
                rxPageIndex = 1;
                mAdLists = mStoreMainDatas.ResultData.getResultData().getAdList();
                bindRX();
                bindSJ();
                bindXN();
                setSpec2AndSpec4();

                // Returns the scroll view to the top after a full rebind.
                xscrollview.scrollTo(0,0);
            }
        }
    }


    /**
     * Images are set only when a list has enough entries: at least 2 for the pair and at least 4
     * for the group. A shorter list leaves every image in that group unchanged. The four click
     * handlers below use the same indices 0 to 3.
     */
    private void setSpec2AndSpec4() {
        if (mSpec2Lists != null && mSpec2Lists.size() > 1) {
            ImageLoader.display(mActivity, mSpec2Lists.get(0).getImageUrl(), ivStoreMallTwoLeft);
            ImageLoader.display(mActivity, mSpec2Lists.get(1).getImageUrl(), ivStoreMallTwoRight);
        }
        if (mSpec4Lists != null && mSpec4Lists.size() > 3) {
            ImageLoader.display(mActivity, mSpec4Lists.get(0).getImageUrl(), ivStoreMallFour1);
            ImageLoader.display(mActivity, mSpec4Lists.get(1).getImageUrl(), ivStoreMallFour2);
            ImageLoader.display(mActivity, mSpec4Lists.get(2).getImageUrl(), ivStoreMallFour3);
            ImageLoader.display(mActivity, mSpec4Lists.get(3).getImageUrl(), ivStoreMallFour4);
        }
    }

    /**
     * Creates the adapter on the first non-null list and later passes each new list to setList. A
     * null list leaves the grid as it is.
     */
    private void bindSJ() {
        if (mPSJ2Lists != null) {
            if (mSJAdapter != null) {
                mSJAdapter.setList(mPSJ2Lists);
            } else {
                mSJAdapter = new GvStoreSJAdapter(mActivity, mPSJ2Lists);
                gvStoreMallMerchantsPush.setAdapter(mSJAdapter);
            }
        }
    }

    /**
     * Works like bindSJ, but is called both by the main reply and after each extra page.
     */
    private void bindRX() {
        if (mPRX2Lists != null) {
            if (mRXAdapter != null) {
                mRXAdapter.setList(mPRX2Lists);
            } else {
                mRXAdapter = new GvStoreRXAdapter(mActivity, mPRX2Lists);
                gvStoreMallHotPush.setAdapter(mRXAdapter);
            }
        }
    }

    /**
     * Hands the current ad list and a click listener to the banner, then restarts its display. A
     * null list leaves the banner untouched.
     */
    private void refreshBanner() {
        if (mAdLists != null) {
            ssv.setData(mAdLists, new HomeImageCycleViewListener());
            ssv.initShow();
        }
    }

    /**
     * Each price is shown with the "￥:" prefix and formatted through Utils.moneySaveTo. With no
     * featured product, the block keeps its earlier text and image.
     */
    private void bindXN() {
        if (mPXN1Data != null) {
            String yuan = "￥:";
            tvStoreMallOnetofour.setText(yuan + Utils.moneySaveTo(mPXN1Data.getV4Price()));
            tvStoreMallAccountName.setText(mPXN1Data.getName() + "");
            tvStoreMallAdvicePrice.setText(yuan + Utils.moneySaveTo(mPXN1Data.getUsePrice()));
            tvStoreMallFive.setText(yuan + Utils.moneySaveTo(mPXN1Data.getV5Price()));
            tvStoreMallSix.setText(yuan + Utils.moneySaveTo(mPXN1Data.getV6Price()));

            ImageLoader.display(mActivity, mPXN1Data.getImageUrl(), ivStoreMallCharm);
        }
    }

    @OnClick(R.id.tv_store_mall_account)
    public void onAccountClick() {
        intent2Activity(OpenBrowserActivity.class, "/Buy/ProductList?ProductType=2");
    }
    /**
     * Each of the four blocks opens the link of the matching Specials4 entry, and the size check
     * ignores taps when the list is too short. For example, with three entries the easy block
     * (index 3) does nothing.
     */
    @OnClick(R.id.ll_store_mall_best_sell)
    public void onBestSellClick() {
        if (mSpec4Lists!=null && mSpec4Lists.size()>0){
            intent2Activity(OpenBrowserActivity.class, mSpec4Lists.get(0).getLinkUrl());
        }
    }


    @OnClick(R.id.ll_store_mall_new)
    public void onNewClick() {
        if (mSpec4Lists!=null && mSpec4Lists.size()>1){
            intent2Activity(OpenBrowserActivity.class, mSpec4Lists.get(1).getLinkUrl());
        }
    }

    @OnClick(R.id.ll_store_mall_more_money)
    public void onMoreManeyClick() {
        if (mSpec4Lists!=null && mSpec4Lists.size()>2){
            intent2Activity(OpenBrowserActivity.class, mSpec4Lists.get(2).getLinkUrl());
        }
    }

    @OnClick(R.id.ll_store_mall_easy)
    public void onEasyClick() {
        if (mSpec4Lists!=null && mSpec4Lists.size()>3){
            intent2Activity(OpenBrowserActivity.class, mSpec4Lists.get(3).getLinkUrl());
        }
    }

    @OnClick(R.id.tv_store_mall_big)
    public void onMallBigClick() {
    }

    @OnClick(R.id.tv_store_mall_special_offer)
    public void onSpecialClick() {
    }


    /**
     * Tracing from 1: the first three taps raise the index to 2, 3 and 4 and request those pages.
     * Once a request for page 4 has been sent, a fourth tap sees 4 and opens the full product list
     * in the browser instead. A failed request lowers the index, so that tap's page is retried.
     */
    @OnClick(R.id.tv_store_mall_home_select_more)
    public void onSelectMoreClick() {
        if (rxPageIndex == 4) {
            intent2Activity(OpenBrowserActivity.class, "/Buy/ProductList?sortID=1");
        } else {
            rxPageIndex++;
            getRXMore(rxPageIndex);
        }
    }

    @OnClick(R.id.ll_store_mall_home_account)
    public void onAccountChunkClick() {
        if (mPXN1Data != null) {
            intent2Activity(OpenBrowserActivity.class, mPXN1Data.getLinkUrl());
        }
    }

    /**
     * Position indexes mPRX2Lists, the same object the adapter displays, so rows match entries.
     * The grid has no adapter, and so no items, until that list is non-null.
     */
    @OnItemClick(R.id.gv_store_mall_hot_push)
    public void onRXItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent2Activity(OpenBrowserActivity.class, mPRX2Lists.get(position).getLinkUrl());
    }

    /**
     * Position indexes mPSJ2Lists, the list object handed to the merchants adapter.
     */
    @OnItemClick(R.id.gv_store_mall_merchants_push)
    public void onSJItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent2Activity(OpenBrowserActivity.class, mPSJ2Lists.get(position).getLinkUrl());
    }

    /**
     * Opens the link of a tapped banner image, looking up the entry by position in mAdLists, the
     * same list passed to ssv.setData.
     */
    private class HomeImageCycleViewListener implements SlideShowView.ImageCycleViewListener {

        @Override
        public void onImageClick(AdvertisementsBean info, int postion, View imageView) {
            if (mAdLists != null) {
                AdvertisementsBean infos = mAdLists.get(postion);
                intent2Activity(OpenBrowserActivity.class, infos.getLinkURL());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing only when the field still refers to this instance keeps a newer instance made
        // by newInstance reachable.
        if (mallHomePageFragment == this) {
            mallHomePageFragment = null; // 不让静态字段留住已销毁的页面
        }
    }


    private DecimalFormat df = new DecimalFormat("####0.00");

    /**
     * Called by the request callbacks to switch the see-more button between its loading and
     * default labels.
     */
    public void setSelectMoreText(String text) {
        tvStoreMallHomeSelectMore.setText(text);
    }
}
