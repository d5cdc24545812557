/*
 * Holds a result flag and a list of AdvertMoreBean entries for the home page's bottom activity
 * list. Both keep their defaults, false and null, until filled.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页底部活动列表 Agent_Page/HomeIndex_GetTGActivity 数据存储类
 */
public class HomeBottomDataBean implements Serializable {

    private boolean Result;
    private List<AdvertMoreBean> ResultData;

    public boolean isResult() {
        return Result;
    }

    public List<AdvertMoreBean> getResultData() {
        return ResultData;
    }
}
