/*
 * Holds one game entry as a plain mutable bean: a Long id plus eleven string fields, each with a
 * getter and setter. DaoSession registers this class with WebGameDao, so it is the entity type
 * that DAO handles. No method validates, trims or converts a value; each field holds exactly what
 * was last assigned.
 */
package com.dordario.guild.core.http;

public class WebGame {
    /**
     * A boxed Long, so it can be null as well as a number; unlike the other fields it has package
     * access, not private.
     */
    Long id;
    private String itemId;
    private String Type;
    private String GameName;
    private String GameIntroduction;
    private String PlayNumber;
    private String GameSize;
    private String GameLogo;
    private String GameType;
    private String PackageName;
    private String DownLoadUrl;
    private String Genre;

    /**
     * Assigns all twelve fields in parameter order with no checks; since eleven of them are
     * strings, swapping two string arguments still compiles but stores the values in the wrong
     * fields.
     */
    public WebGame(Long id, String itemId, String Type, String GameName,
            String GameIntroduction, String PlayNumber, String GameSize,
            String GameLogo, String GameType, String PackageName,
            String DownLoadUrl, String Genre) {
        this.id = id;
        this.itemId = itemId;
        this.Type = Type;
        this.GameName = GameName;
        this.GameIntroduction = GameIntroduction;
        this.PlayNumber = PlayNumber;
        this.GameSize = GameSize;
        this.GameLogo = GameLogo;
        this.GameType = GameType;
        this.PackageName = PackageName;
        this.DownLoadUrl = DownLoadUrl;
        this.Genre = Genre;
    }

    /**
     * Leaves every field null; values are then filled in through the setters.
     */
    public WebGame() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    /**
     * PlayNumber is kept as text, so any numeric parsing or formatting is left to the code that
     * reads it.
     */
    public String getPlayNumber() {
        return PlayNumber;
    }

    public void setPlayNumber(String PlayNumber) {
        this.PlayNumber = PlayNumber;
    }

    /**
     * GameSize is likewise stored as text, exactly as set, with no unit or numeric form enforced.
     */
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

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public void setDownLoadUrl(String DownLoadUrl) {
        this.DownLoadUrl = DownLoadUrl;
    }

    public String getGenre() {
        return Genre;
    }

    public void setGenre(String Genre) {
        this.Genre = Genre;
    }

}
