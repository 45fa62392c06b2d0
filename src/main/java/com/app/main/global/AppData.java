package com.app.main.global;

import com.brivavex.feipu.mvvm.model.bean.Config;

/**
 * App-wide state: the custom theme's name ("" for none), the last config and the signed-in user's
 * id ("" when signed out).
 */
public final class AppData {
    public static String customTheme = "";
    public static Config config;
    public static String uid = "";
}
