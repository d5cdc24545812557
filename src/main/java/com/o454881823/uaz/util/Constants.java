/*
 * Builds fresh lists of fixed local data: the default store banners, the store's two-level
 * category tree, four tiles for the user page and four tool shortcuts. Each call returns a new
 * list, so a caller's changes do not carry into later calls. Link targets are relative page paths.
 */
package com.o454881823.uaz.util;

import com.o454881823.uaz.R;
import com.o454881823.uaz.bean.AdvertisementsBean;
import com.o454881823.uaz.bean.me.MeResultData.ResultDataBean.ZhongBean;
import com.o454881823.uaz.bean.me.MustToolBean;
import com.o454881823.uaz.bean.store_bean.ClassOneBean;
import com.o454881823.uaz.bean.store_bean.ClassOneBean.ClassSecondBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地固定数据
 */
public class Constants {

    /**
     * 商城首页默认轮播图（接口返回 AdList 后被替换）
     */
    public static List<AdvertisementsBean> getStoreBannner() {
        // Two default banners, each pairing a relative page path with an image address.
        List<AdvertisementsBean> list = new ArrayList<>();
        list.add(new AdvertisementsBean("/Buy/ProductList?sortID=1", "http://api.shop.example/images/store_banner_1.jpg"));
        list.add(new AdvertisementsBean("/Buy/ProductList?ProductType=2", "http://api.shop.example/images/store_banner_2.jpg"));
        return list;
    }

    /**
     * 商城一级分类（ID 同首页分类的 ProductCategoryID）及其二级分类（ID = 一级 ID * 10 + 序号）
     */
    public static ArrayList<ClassOneBean> getStoreData() {
        // List order follows the add calls, not the ids, which are not consecutive.
        ArrayList<ClassOneBean> list = new ArrayList<>();
        list.add(classOne(16, "护肤彩妆", R.drawable.icon_skin_care_cosmetics, "面部护理", "彩妆", "身体护理"));
        list.add(classOne(14, "精美饰品", R.drawable.icon_decorations, "项链", "手链", "耳饰"));
        list.add(classOne(21, "创意礼品", R.drawable.icon_gift, "节日礼品", "创意摆件"));
        list.add(classOne(26, "文具办公", R.drawable.icon_stationery, "书写工具", "本册", "办公用品"));
        list.add(classOne(28, "健康养生", R.drawable.icon_keep_health, "营养保健", "养生茶饮"));
        list.add(classOne(31, "其他商品", R.drawable.icon_more_goods, "家居日用", "其他"));
        return list;
    }

    /**
     * Builds the second-level entries with ids derived from the parent: classOne(21, ..., "节日礼品",
     * "创意摆件") gives 211 and 212. Every child reuses the parent's icon, and each parent owns the
     * block id*10+1 to id*10+9 while it has at most nine children.
     */
    private static ClassOneBean classOne(int id, String name, int imgId, String... secondNames) {
        ArrayList<ClassSecondBean> seconds = new ArrayList<>();
        for (int i = 0; i < secondNames.length; i++) {
            // i is zero-based, so the +1 makes the first child's id end in 1.
            seconds.add(new ClassSecondBean(id * 10 + i + 1, secondNames[i], imgId));
        }
        return new ClassOneBean(id, name, seconds);
    }

    /**
     * 我的--重中之重（数值由 GetUserInfo 返回的 Zhong 按顺序更新）
     */
    public static List<ZhongBean> getMeZhongData() {
        // Counts start as "0" strings. Values are matched to these entries by position, so
        // reordering them changes which tile shows which number.
        List<ZhongBean> list = new ArrayList<>();
        list.add(new ZhongBean("我的余额", "0", R.drawable.icon_me_money, "/Bills/MyMoney"));
        list.add(new ZhongBean("我的库存", "0", R.drawable.icon_me_stock, "/Home/MyStock"));
        list.add(new ZhongBean("我的推荐", "0", R.drawable.icon_me_recommend, "/Home/MyRecommend?type=0"));
        list.add(new ZhongBean("推广任务", "0", R.drawable.icon_me_task, "/Home/MyRecommend?type=1"));
        return list;
    }

    /**
     * 我的--必要工具
     */
    public static List<MustToolBean> getMustToolData() {
        // Each tool pairs a label, a local icon and a relative page path.
        List<MustToolBean> list = new ArrayList<>();
        list.add(new MustToolBean("赚钱攻略", R.drawable.icon_me_make_money, "/Bills/BeanMakeMoney"));
        list.add(new MustToolBean("购买套餐", R.drawable.icon_me_package, "/Buy/PackageDetail2?packageType=3"));
        list.add(new MustToolBean("商家中心", R.drawable.icon_me_business, "/Business/Index"));
        list.add(new MustToolBean("全部商品", R.drawable.icon_me_goods, "/Buy/ProductList?sortID=1"));
        return list;
    }
}
