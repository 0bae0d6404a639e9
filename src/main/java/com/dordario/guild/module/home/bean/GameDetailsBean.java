/*
 * Mutable, serializable data tree describing one game's detail view. The top level holds code,
 * status, message and a payload. The payload gathers a game record, review counters, the viewer's
 * own comment, a list of images and a list of reviews. Each level is a static nested class with an
 * implicit no-argument constructor and getter/setter pairs, so callers build or read it by walking
 * getData() and then the nested getters. No accessor validates or copies anything; every value is
 * stored and returned exactly as given.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming members changes it and makes previously serialized instances unreadable.
 */
public class GameDetailsBean implements Serializable {

    /**
     * Primitive ints default to 0, so a value that was never set cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private int status;
    private String msg;
    /**
     * Stays null until setData is called, so readers must check getData() before reaching into the
     * payload.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so it can be created without a GameDetailsBean instance; it must stay
     * Serializable because the outer class holds it in a field, or writing the outer object fails
     * with NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Defaults to false when never set.
         */
        private boolean valid;
        /**
         * Null until set; getGame() then returns null, so chained calls such as
         * getGame().getGameName() need a guard.
         */
        private GameBean Game;
        /**
         * Held separately from Reviews; nothing here keeps it equal to that list's size, e.g.
         * ReviewsCount 12 with a two-element Reviews list is accepted.
         */
        private int ReviewsCount;
        private int MyReviews;
        /**
         * Stored as a raw int with no range check; any value a caller sets is kept.
         */
        private int CommentsState;
        private String MyComments;
        /**
         * List fields default to null rather than an empty list, so iterate only after a null
         * check; the list implementation placed here must itself be Serializable (ArrayList is) or
         * serializing the bean fails.
         */
        private List<GameImgBean> GameImg;
        private List<ReviewsBean> Reviews;

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public GameBean getGame() {
            return Game;
        }

        public void setGame(GameBean Game) {
            this.Game = Game;
        }

        public int getReviewsCount() {
            return ReviewsCount;
        }

        public void setReviewsCount(int ReviewsCount) {
            this.ReviewsCount = ReviewsCount;
        }

        public int getMyReviews() {
            return MyReviews;
        }

        public void setMyReviews(int MyReviews) {
            this.MyReviews = MyReviews;
        }

        public int getCommentsState() {
            return CommentsState;
        }

        public void setCommentsState(int CommentsState) {
            this.CommentsState = CommentsState;
        }

        public String getMyComments() {
            return MyComments;
        }

        public void setMyComments(String MyComments) {
            this.MyComments = MyComments;
        }

        public List<GameImgBean> getGameImg() {
            return GameImg;
        }

        /**
         * Stores the caller's list reference; later changes to that list, or to the one returned
         * by getGameImg(), show through in this bean.
         */
        public void setGameImg(List<GameImgBean> GameImg) {
            this.GameImg = GameImg;
        }

        public List<ReviewsBean> getReviews() {
            return Reviews;
        }

        public void setReviews(List<ReviewsBean> Reviews) {
            this.Reviews = Reviews;
        }

        /**
         * Every attribute is a String, including PlayNumber and GameSize, so any numeric use means
         * parsing by the caller, which must handle null and non-numeric text.
         */
        public static class GameBean implements Serializable {

            private String id;
            private String Type;
            private String GameName;
            private String GameIntroduction;
            private String PlayNumber;
            private String GameSize;
            private String GameLogo;
            private String GameType;
            private String GameColumn;
            private String GameBackground;
            private String DownLoadUrl;
            private String UpdateLog;
            private String VersionInformation;
            private String PackageName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getGameName() {
                return GameName;
            }

            public void setGameName(String GameName) {
                this.GameName = GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public void setGameIntroduction(String GameIntroduction) {
                this.GameIntroduction = GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public void setPlayNumber(String PlayNumber) {
                this.PlayNumber = PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public void setGameSize(String GameSize) {
                this.GameSize = GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public void setGameLogo(String GameLogo) {
                this.GameLogo = GameLogo;
            }

            public String getGameType() {
                return GameType;
            }

            public void setGameType(String GameType) {
                this.GameType = GameType;
            }

            public String getGameColumn() {
                return GameColumn;
            }

            public void setGameColumn(String GameColumn) {
                this.GameColumn = GameColumn;
            }

            public String getGameBackground() {
                return GameBackground;
            }

            public void setGameBackground(String GameBackground) {
                this.GameBackground = GameBackground;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public void setDownLoadUrl(String DownLoadUrl) {
                this.DownLoadUrl = DownLoadUrl;
            }

            public String getUpdateLog() {
                return UpdateLog;
            }

            public void setUpdateLog(String UpdateLog) {
                this.UpdateLog = UpdateLog;
            }

            public String getVersionInformation() {
                return VersionInformation;
            }

            public void setVersionInformation(String VersionInformation) {
                this.VersionInformation = VersionInformation;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }
        }

        /**
         * GameId is stored as given; nothing links it to GameBean's id, so a mismatch goes
         * undetected.
         */
        public static class GameImgBean implements Serializable {

            private String ImgUrl;
            private String GameId;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getGameId() {
                return GameId;
            }

            public void setGameId(String GameId) {
                this.GameId = GameId;
            }
        }

        /**
         * Reward and Createtime are plain strings with no parsing or format check; callers that
         * sort or sum them must convert and handle failures themselves.
         */
        public static class ReviewsBean implements Serializable {

            private String Account;
            private String HeadImg;
            private String Comment;
            private String Reward;
            private String Createtime;
            private String Icon;

            public String getAccount() {
                return Account;
            }

            public void setAccount(String Account) {
                this.Account = Account;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public void setHeadImg(String HeadImg) {
                this.HeadImg = HeadImg;
            }

            public String getComment() {
                return Comment;
            }

            public void setComment(String Comment) {
                this.Comment = Comment;
            }

            public String getReward() {
                return Reward;
            }

            public void setReward(String Reward) {
                this.Reward = Reward;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public void setCreatetime(String Createtime) {
                this.Createtime = Createtime;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }
        }
    }
}
