package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;

/**
 * 商城接口 BuyIndex 返回的商品分类（ParentID 为 0 的是一级分类）
 */
public class ProductCategorysBean implements Serializable {

    private int ID;
    private String Name;
    private int ParentID;
}
