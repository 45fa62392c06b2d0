package com.app.main.data.db;

import com.brivavex.feipu.mvvm.model.bean.dto.DaoSession;

/**
 * Holds the database session that App opens at start.
 */
public final class DbManager {
    public static DaoSession daoSession;
}
