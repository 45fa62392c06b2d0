// Stand-in for the com.toolkit.lib utilities' JSON helper, which can't be had: Gson.
package com.toolkit.lib.utils;

import com.google.gson.Gson;

public final class ConfigStore {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
