/*
 * Shows one first-level category: a grid of its subcategories, taken from the bean passed in, and
 * a paged product grid loaded from the server. The first load is lazy and runs once, after the
 * view exists and the fragment is visible, by starting a refresh that requests page 1 of the
 * parent category. Pulling up asks for the next page and appends it; every failure rolls the page
 * number back. Tapping a subcategory reloads page 1 for that category. Tapping a product opens it
 * in a browser activity with the token appended, or opens login when there is no token.
 */
package com.o454881823.uaz.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.request.BaseRequest;
import com.o454881823.uaz.R;
import com.o454881823.uaz.activity.LoginActivity;
import com.o454881823.uaz.activity.OpenBrowserActivity;
import com.o454881823.uaz.adapter.store_adapter.GvStoreRXAdapter;
import com.o454881823.uaz.adapter.store_adapter.GvStoreSecondAdapter;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.bean.store_bean.ProductRX2Bean;
import com.o454881823.uaz.util.Okhttp;
import com.o454881823.uaz.util.PreferencesUtils;
import com.o454881823.uaz.util.ToastUtils;
import com.o454881823.uaz.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needed because of the extra constructor. That constructor also stores the bean in the arguments,
 * so a system re-creation through the empty constructor still finds it in onCreate.
 */
@SuppressLint("ValidFragment")
public class ClassifyDetailsFragment extends Fragment {

    @BindView(R.id.gv_store_other_second)
    ScrollGridView gvStoreOtherSecond;
    @BindView(R.id.gv_store_other_details)
    ScrollGridView gvStoreOtherDetails;
    @BindView(R.id.xrv_store_class_refresh)
    XRefreshView xrvStoreClassRefresh;
    @BindView(R.id.xsv_store_class)
    XScrollView xsvStoreClass;
    private Activity mActivity;
    /**
     * Becomes true once onCreateView has run. setUserVisibleHint checks it so that the first load
     * never touches views that are not bound yet.
     */
    private boolean isVisible = false;
    /**
     * Cleared after the first initData, so lazy loading happens only once for each fragment
     * instance.
     */
    private boolean isFistLoad = true;
    /**
     * The product page currently shown, counted from 1. It is raised before a load-more request
     * and lowered again on any failure, so the next pull asks for the same page again.
     */
    private int mPagIndex = 1;
    private GvStoreSecondAdapter mSendClassifyAdapter;
    private GvStoreRXAdapter mRXBottomAdapter;
    private String token;
    /**
     * Load-more requests (true) append to the product list; refreshes and category taps (false)
     * replace it.
     */
    private boolean isLoad = false;
    private int classID;
    /**
     * The category sent with each request: either the parent ID or the ID of the tapped
     * subcategory.
     */
    private int mCategoryId;
    /**
     * The first-level category ID; a refresh always returns the product list to this category.
     */
    private int mParentId;


    private ArrayList<ClassOneBean.ClassSecondBean> mClassSecondLists;
    private List<ProductRX2Bean> mPRXLists;

    private ClassOneBean mClassOneBean;


    public ClassifyDetailsFragment() {

    }

    /**
     * Keeps the bean in a field for immediate use and in the arguments under "classOne" for
     * re-creation.
     */
    public ClassifyDetailsFragment(ClassOneBean classOneBeen) {
        this.mClassOneBean = classOneBeen;
        Bundle args = new Bundle();
        args.putSerializable("classOne", classOneBeen);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建时只调用无参构造，一级分类从参数取回
        mClassOneBean = (ClassOneBean) getArguments().getSerializable("classOne");
        // A missing token opens login, but this fragment still goes on to create its view.
        token = PreferencesUtils.getString(mActivity, "tokenID");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_other, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        // Covers a fragment that is already visible when its view is built, such as the first tab:
        // the hint is true and isVisible is still false, so it loads here. A later tab gets false
        // here and loads in setUserVisibleHint(true) instead.
        if (!isVisible && getUserVisibleHint() && isFistLoad) {
            initData();
            isFistLoad = false;
        }
        isVisible = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // All three flags must hold: shown to the user, view already created, and no load yet.
        if (isVisibleToUser && isVisible && isFistLoad) {
            initData();
            isFistLoad = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // The bean must be non-null here; onCreate restores it from the arguments.
        mClassSecondLists = mClassOneBean.getClassSecondBean();
        bandSecondClassifyData();
        mParentId = mClassOneBean.getID();
        // The product list starts filtered by the first-level category itself.
        mCategoryId = mParentId;

        xrvStoreClassRefresh.setAutoRefresh(false);
        xrvStoreClassRefresh.setPullLoadEnable(true);
        xrvStoreClassRefresh.setPinnedTime(1000);
        // More pages load only when the user pulls up, not automatically on reaching the bottom.
        xrvStoreClassRefresh.setAutoLoadMore(false);

        xrvStoreClassRefresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Moves to the next page of the current category, for example from 1 to 2; the
                // callbacks roll it back on failure.
                isLoad = true;
                mPagIndex++;
                getStoreOtherDetails(mPagIndex, mCategoryId, isLoad);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                mPagIndex = 1;
                // A refresh drops any subcategory selection and shows page 1 of the parent
                // category again.
                mCategoryId = mParentId;
                isLoad = false;
                mPagIndex = 1;
                getStoreOtherDetails(mPagIndex, mCategoryId, isLoad);
            }
        });
    }

    private void initData() {
        // Starts the first load through the refresh view, so its indicator shows while the page-1
        // request runs.
        xrvStoreClassRefresh.startRefresh();

    }

    private void getStoreOtherDetails(int pagIndex, int categoryid, boolean isLoad) {
        token = PreferencesUtils.getString(mActivity, "tokenID"); // 登录后返回时取新的token
        String url = "http://api.shop.example/api/Agent_Page/GetProducts?token=" + token;
        // The page size is fixed at 5; page 2 of category 12 gives
        // "&pageIndex=2&pageSize=5&categoryid=12" after the token.
        url += "&pageIndex=" + pagIndex + "&pageSize=5&categoryid=" + categoryid;
        // The callbacks use the isLoad parameter captured here, not the field, so each response is
        // handled in the mode of the request that caused it.
        Okhttp.post(url, new Okhttp.CallBac() {

            @Override
            public void onBefore(BaseRequest request) {

            }

            @Override
            public void onNoNetwork(String state) {
                // A failed load-more undoes the increment made in onLoadMore.
                if (isLoad) {
                    mPagIndex--;
                }
                ToastUtils.showShort(mActivity, "无网络");
            }

            @Override
            public void onError(Call call, Exception e, String state) {
                if (isLoad) {
                    mPagIndex--;
                }
                ToastUtils.showShort(mActivity, "数据加载失败！");
            }

            @Override
            public void onResponse(String s, Call call, Response response) {
                // Parsing and list updates, including the rollback rules for a bad reply, happen
                // in bandBottomData.
                bandBottomData(s, isLoad);
            }

            @Override
            public void onAfter(String s, Exception e) {
                // Both indicators are stopped here, whichever of them started this request.
                xrvStoreClassRefresh.stopRefresh();
                xrvStoreClassRefresh.stopLoadMore();
            }

        });

    }

    private void bandBottomData(String resp, boolean isLoad) {
        try {
            JSONObject json = new JSONObject(resp);
            // The reply must be a JSON object with a boolean "Result"; if that key is missing, a
            // JSONException is thrown and caught below.
            boolean result = json.getBoolean("Result");
            // Any false result undoes a load-more page step and leaves the current products
            // untouched.
            if (result != true) {
                if (isLoad) {
                    mPagIndex--;
                }
                ToastUtils.showShort(mActivity, "请求数据失败");
                return;
            }
            // "ResultData" holds the product array as a JSON string, which Gson turns into a list.
            String resultData = json.getString("ResultData");
            Gson gson = new Gson();
            List<ProductRX2Bean> prxLists = gson.fromJson(resultData, new TypeToken<List<ProductRX2Bean>>() {
            }.getType());
            // The first successful reply creates and attaches the adapter; later replies reuse it
            // through setList.
            if (mRXBottomAdapter != null) {
                if (isLoad) {
                    if (prxLists != null) {
                        // Guards against a previous refresh having stored a null list.
                        if (mPRXLists == null) {
                            mPRXLists = new ArrayList<>();
                        }
                        for (ProductRX2Bean prx : prxLists) {
                            mPRXLists.add(prx);
                        }
                    } else {
                        mPagIndex--; // 未取到该页：保留已加载的商品，下次重新请求该页
                    }
                } else {
                    // A refresh or category change replaces the products, even with a null or
                    // empty list.
                    mPRXLists = prxLists;
                }
                mRXBottomAdapter.setList(mPRXLists);
            } else {
                // The first reply always replaces the list, whatever isLoad is.
                mPRXLists = prxLists;
                mRXBottomAdapter = new GvStoreRXAdapter(mActivity, mPRXLists);
                gvStoreOtherDetails.setAdapter(mRXBottomAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON parsing error is handled like a failed result: the page step is rolled back
            // and a toast is shown.
            if (isLoad) {
                mPagIndex--;
            }
            ToastUtils.showShort(mActivity, "请求数据失败");
        }
    }

    private void bandSecondClassifyData() {
        // A category without subcategories leaves the grid with no adapter.
        if (mClassSecondLists != null) {
            if (mSendClassifyAdapter != null) {
                mSendClassifyAdapter.setList(mClassSecondLists);
            } else {
                mSendClassifyAdapter = new GvStoreSecondAdapter(mActivity, mClassSecondLists);
                gvStoreOtherSecond.setAdapter(mSendClassifyAdapter);
            }
        }
    }

    @OnItemClick(R.id.gv_store_other_second)
    public void onSecondItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to mClassSecondLists, the same list the adapter displays.
        ClassOneBean.ClassSecondBean childrenBean = mClassSecondLists.get(position);
        mCategoryId = childrenBean.getID();
        // A new category always restarts at page 1 and replaces the product list.
        mPagIndex = 1;
        isLoad = false;
        getStoreOtherDetails(mPagIndex, mCategoryId, isLoad);
    }

    @OnItemClick(R.id.gv_store_other_details)
    public void onBottomItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position refers to mPRXLists, the list last given to the product adapter.
        intent2Activity(OpenBrowserActivity.class, mPRXLists.get(position).getLinkUrl());
    }

    /**
     * 根据tokenID判断登录状态，未登录跳转登录页，已登录则带token打开url
     *
     * @param tarActivity
     */
    public void intent2Activity(Class<? extends Activity> tarActivity, String url) {

        // The token is read again here, so a login that finished after onCreate is picked up.
        String userId = PreferencesUtils.getString(mActivity, "tokenID");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(mActivity, LoginActivity.class));
        } else {
            // A product without a link does nothing once the user is logged in.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Product links are relative and are joined onto the H5 host.
            String fullUrl = "http://h5.shop.example" + url;
            String urlWithToken;
            // "/item?id=3" becomes "/item?id=3&token=abc", while "/item" becomes
            // "/item?token=abc".
            if (fullUrl.contains("?")) {
                urlWithToken = fullUrl + "&token=" + userId;
            } else {
                urlWithToken = fullUrl + "?token=" + userId;
            }
            Intent intent = new Intent(mActivity, tarActivity);
            intent.putExtra("url", urlWithToken);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
