/*
 * Holds one page of game-review records as a read-only tree: the outer envelope carries code,
 * status and msg, data carries the page count and the list, and each list entry carries one
 * review's text fields. There are no setters, so values enter only through the fields, and every
 * field name, capitals included, is part of the reply's shape.
 */
package com.dordario.guild.module.my.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action gameReviewList (CommentInAuditingFragment, CommentAuditedEndFragment,
 * CommentAuditAdapter). TotalCount is a page count.
 */
public class GameCommentBean implements Serializable {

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

        private int TotalCount;
        /**
         * Null when the reply has no list, which is a different case from an empty list; code that
         * loops over it must check first.
         */
        private List<ReviewsListBean> ReviewsList;

        public int getTotalCount() {
            return TotalCount;
        }

        public List<ReviewsListBean> getReviewsList() {
            return ReviewsList;
        }

        public static class ReviewsListBean {

            private String Createtime;
            private String GameName;
            private String Comment;
            private String GameLogo;
            private String Reward;
            private String Status;

            public String getCreatetime() {
                return Createtime;
            }

            public String getGameName() {
                return GameName;
            }

            public String getComment() {
                return Comment;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public String getReward() {
                return Reward;
            }

            public String getStatus() {
                return Status;
            }
        }
    }
}
