package d.e.a.a;

import java.util.LinkedHashMap;

public final class a {
    /**
     * The parameters of a book event: its name and the book's id.
     */
    public static LinkedHashMap D(String event, Object bookId) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("event", event);
        map.put("book_id", bookId);
        return map;
    }
}
