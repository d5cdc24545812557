/*
 * Groups an int array, a title and a string array as one serializable record.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;

/**
 * 商城--二级分类数据存储类
 * */

public class StoreClassifySecondBean implements Serializable{
	private int[] drawableId;
	private String title;
	private String[] linkUrl;
}
