package com.brivavex.feipu.mvvm.model.bean;

/**
 * A banner or list entry from the backend: the book it shows and the link it opens.
 */
public class BannerInfo {
    private String bookId;
    private String link;

    public String getBookId() {
        return bookId;
    }

    public String getLink() {
        return link;
    }
}
