/*
 * Response model with no setters and no constructor, so its private fields get values only from
 * code that sets them by name, such as a JSON mapper. The capitalised field names are what such a
 * mapper matches against.
 */
package com.o454881823.uaz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页接口 agent_page/HomeIndex 数据存储类
 */
public class HomeAllTopDataBean implements Serializable {

    private boolean Result;
    private ResultDataBean ResultData;

    public boolean isResult() {
        return Result;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    /**
     * Payload holding the user's commission figure plus advertisement, recommendation and
     * activity-task lists. Each list stays null unless it is filled.
     */
    public static class ResultDataBean implements Serializable {

        private double Usercommission;
        private List<AdvertisementsBean> Advertisements;
        private List<RecommendListBean> RecommendList;
        private List<ActivityTaskListBean> ActivityTaskList;

        public double getUsercommission() {
            return Usercommission;
        }

        public List<AdvertisementsBean> getAdvertisements() {
            return Advertisements;
        }

        public List<RecommendListBean> getRecommendList() {
            return RecommendList;
        }

        public List<ActivityTaskListBean> getActivityTaskList() {
            return ActivityTaskList;
        }
    }
}
