/*
 * Immutable two-level category tree for the store. Each top-level entry holds an id, a name and
 * the list of its second-level entries, which Constants.getStoreData builds locally. The getter
 * returns the same ArrayList that was passed in, so changes made through it affect this object.
 */
package com.o454881823.uaz.bean.store_bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城--一级分类（本地数据），带它的二级分类
 */
public class ClassOneBean implements Serializable {

    private int ID;
    private String TypeName;
    /**
     * This field shares its name with the nested type; wherever a type is expected, the name still
     * refers to the type.
     */
    private ArrayList<ClassSecondBean> ClassSecondBean;

    public ClassOneBean(int ID, String TypeName, ArrayList<ClassSecondBean> ClassSecondBean) {
        this.ID = ID;
        this.TypeName = TypeName;
        this.ClassSecondBean = ClassSecondBean;
    }

    public int getID() {
        return ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public ArrayList<ClassSecondBean> getClassSecondBean() {
        return ClassSecondBean;
    }

    /**
     * 二级分类：ID 为商品接口的 categoryid，图标为本地资源 id
     */
    public static class ClassSecondBean implements Serializable {

        /**
         * As built by Constants.classOne, this id is the parent id times ten plus a one-based
         * index, so the second child of 16 is 162.
         */
        private int ID;
        private String TypeName;
        /**
         * Constants.classOne passes the parent's icon here, so all children of one parent share
         * the same image.
         */
        private int ImgID;

        public ClassSecondBean(int ID, String TypeName, int ImgID) {
            this.ID = ID;
            this.TypeName = TypeName;
            this.ImgID = ImgID;
        }

        public int getID() {
            return ID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public int getImgID() {
            return ImgID;
        }
    }
}
