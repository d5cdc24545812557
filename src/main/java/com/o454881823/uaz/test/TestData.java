/*
 * Pairs imgId[i] with names[i] into ClassifyBeans in order; a shorter names array throws
 * ArrayIndexOutOfBoundsException, and extra names are ignored.
 */
package com.o454881823.uaz.test;

import com.o454881823.uaz.bean.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class TestData {
    public static List<ClassifyBean> getClassifyList(int[] imgId, String[] names) {
        List<ClassifyBean> mClassifyBean = new ArrayList<>();
        for (int i = 0; i < imgId.length; i++) {
            mClassifyBean.add(new ClassifyBean(imgId[i], names[i]));
        }

        return mClassifyBean;
    }
}
