package com.app.main.ui.common.utils;

public final class StringUtils {
    /**
     * With mode "lf", turns every line ending (CRLF or CR) into LF; other modes leave the text as
     * it is.
     */
    public static String convert(String text, String mode) {
        return "lf".equals(mode) ? text.replaceAll("\r\n?", "\n") : text;
    }
}
