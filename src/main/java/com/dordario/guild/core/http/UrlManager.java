/*
 * Holds one base URL; callers append the action name after its trailing action= key.
 */
package com.dordario.guild.core.http;

public class UrlManager {
    public static final String MAIN_APPLICATION_URL = "http://192.168.1.37:8090/WS/MobileInterface.ashx?action=";
}
