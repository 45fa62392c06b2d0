package com.app.main.ui.common.utils;

import java.util.LinkedHashMap;

public final class EventParams {
    /**
     * The parameters of a book event: its name and the book's id.
     */
    public static LinkedHashMap<String, Object> bookEvent(String event, Object bookId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("event", event);
        map.put("book_id", bookId);
        return map;
    }
}
