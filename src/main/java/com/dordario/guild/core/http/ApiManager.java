/*
 * Holds seven fixed endpoint strings used elsewhere in the app for server calls, head images, web
 * pages and the app logo.
 */
package com.dordario.guild.core.http;

public class ApiManager {
    public final static String URL = "https://apps.portal.example/WS/MobileInterface.ashx";
    public final static String ImageURL = "https://apps.portal.example/WS/UserHeadPortrait.ashx";
    public final static String InfoURL = "https://apps.portal.example/";
    public final static String webViewURL = "https://apps.portal.example/signIn.html";
    public final static String DrawURL = "http://promo.portal.example/avtive.php";
    public final static String LogoURL = "https://assets.portal.example/appicon.png";
    /**
     * Ends with an empty gameID query value, so callers append a game ID to form a share link.
     */
    public final static String ShareURL = "https://promo.portal.example/gameDetail.html?gameID=";
}
