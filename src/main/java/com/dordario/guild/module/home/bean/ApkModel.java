/*
 * Serializable record of one app's name, package, addresses and display priority.
 */
package com.dordario.guild.module.home.bean;

import java.io.Serializable;
import java.util.Random;

public class ApkModel implements Serializable {

    /**
     * 序列化id
     */
    private static final long serialVersionUID = 2072893447591548402L;

    public String name;//应用名称
    public String packageName;//包名
    public String url;//下载地址
    public String iconUrl;//图标地址
    /**
     * Each new instance draws 0–99; deserialization keeps the stored value.
     */
    public int priority = new Random().nextInt(100);//显示优先级

    public ApkModel() {

    }

}
