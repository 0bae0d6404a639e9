/*
 * Holds a reply with code, status, msg and a data block with two lists: categories and
 * sub-categories, each entry having an id and a TypeName. Every field is read through a getter.
 * The one setter, CategoryBean.setState, lets the screen mark a category as selected on the same
 * objects that the list adapter draws from.
 */
package com.dordario.guild.module.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action productscreen (PropSelectActivity, PropGameClassAdapter, PropGameNameAdapter).
 * state is the selection mark the screen keeps on a category.
 */
public class ClassBean implements Serializable {

    private int code;
    private int status;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Neither list has an initializer, so each stays null unless it is filled from the reply.
         */
        private List<CategoryBean> Category;
        private List<CategorySubBean> CategorySub;

        public List<CategoryBean> getCategory() {
            return Category;
        }

        public List<CategorySubBean> getCategorySub() {
            return CategorySub;
        }

        public static class CategoryBean {

            private String id;
            private String TypeName;
            /**
             * Defaults to false, so a category counts as unselected until setState(true) is called
             * on it.
             */
            private boolean state;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return TypeName;
            }

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }
        }

        /**
         * Same shape as CategoryBean, but without a selection flag.
         */
        public static class CategorySubBean {

            private String id;
            private String TypeName;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return TypeName;
            }
        }
    }
}
