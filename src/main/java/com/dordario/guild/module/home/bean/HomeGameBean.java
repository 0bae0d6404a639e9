/*
 * Holds the parsed home-page reply: code, status and msg wrap a DataBean with four lists, namely
 * banners, hot games, new games and game types. Hot and new games share one field set, including
 * GameType and PackageName, which the more-games and all-games entries lack, yet they remain
 * distinct classes. GameTypeBean is the only class here with setters, so its values can change
 * after parsing; the rest are read-only through getters. Any absent key leaves its String or List
 * null.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of action apphomepage (MobileGames, H5Game, HotClassAdapter).
 */
public class HomeGameBean implements Serializable {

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
         * Each list is null when its key is missing, so code that iterates one should check for
         * null before looping.
         */
        private List<BannerBean> Banner;
        private List<HotGameBean> HotGame;
        private List<NewGameBean> NewGame;
        private List<GameTypeBean> GameType;

        public List<BannerBean> getBanner() {
            return Banner;
        }

        public List<HotGameBean> getHotGame() {
            return HotGame;
        }

        public List<NewGameBean> getNewGame() {
            return NewGame;
        }

        public List<GameTypeBean> getGameType() {
            return GameType;
        }

        /**
         * Image, genre, jump parameters and URL type are raw strings; nothing here decides how a
         * banner tap is handled.
         */
        public static class BannerBean {

            private String ImgSrc;
            private String Genre;
            private String JumpParameters;
            private String UrlType;

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getGenre() {
                return Genre;
            }

            public String getJumpParameters() {
                return JumpParameters;
            }

            public String getUrlType() {
                return UrlType;
            }
        }

        /**
         * Identical to NewGameBean field for field, yet an adapter written for one type cannot
         * take a list of the other without converting.
         */
        public static class HotGameBean {

            private String id;
            private String GameName;
            private String GameIntroduction;
            private String PlayNumber;
            private String GameSize;
            private String GameLogo;
            private String DownLoadUrl;
            private String GameType;
            /**
             * PackageName is stored as given; nothing in this class checks or parses it.
             */
            private String PackageName;

            public String getId() {
                return id;
            }

            public String getGameName() {
                return GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public String getGameType() {
                return GameType;
            }

            public String getPackageName() {
                return PackageName;
            }
        }

        /**
         * Any field added to HotGameBean has to be added here too, or the new-game list will not
         * carry it.
         */
        public static class NewGameBean {

            private String id;
            private String GameName;
            private String GameIntroduction;
            private String PlayNumber;
            private String GameSize;
            private String GameLogo;
            private String DownLoadUrl;
            private String GameType;
            private String PackageName;

            public String getId() {
                return id;
            }

            public String getGameName() {
                return GameName;
            }

            public String getGameIntroduction() {
                return GameIntroduction;
            }

            public String getPlayNumber() {
                return PlayNumber;
            }

            public String getGameSize() {
                return GameSize;
            }

            public String getGameLogo() {
                return GameLogo;
            }

            public String getDownLoadUrl() {
                return DownLoadUrl;
            }

            public String getGameType() {
                return GameType;
            }

            public String getPackageName() {
                return PackageName;
            }
        }

        /**
         * Unlike MoreClassBean's GameTypeBean, this one has setters, so a caller can build or edit
         * entries itself, for example to add an extra type to the list.
         */
        public static class GameTypeBean {

            private String id;
            private String TypeName;

            public String getId() {
                return id;
            }

            /**
             * The setters overwrite without checks, so a null id or name is stored as is.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }
        }
    }
}
