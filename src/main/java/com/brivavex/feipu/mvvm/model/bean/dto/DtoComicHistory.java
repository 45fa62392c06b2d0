package com.brivavex.feipu.mvvm.model.bean.dto;

/**
 * A comic in the reading history of a user (uid "" when signed out), with its last update time.
 */
public class DtoComicHistory {
    private Long id;
    private String uid;
    private long updateTime;

    public DtoComicHistory(Long id, String uid, long updateTime) {
        this.id = id;
        this.uid = uid;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
