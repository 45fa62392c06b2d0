/*
 * Creates its one DtoComicHistoryDao on the database it is given and registers it for
 * DtoComicHistory, so the session's generic entity calls reach it; getDtoComicHistoryDao returns
 * that same instance.
 */
package com.brivavex.feipu.mvvm.model.bean.dto;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's session over the app's database: hands out the DAOs.
 */
public class DaoSession extends AbstractDaoSession {
    private final DtoComicHistoryDao dtoComicHistoryDao;

    public DaoSession(Database db) {
        super(db);
        dtoComicHistoryDao = new DtoComicHistoryDao(new DaoConfig(db, DtoComicHistoryDao.class), this);
        registerDao(DtoComicHistory.class, dtoComicHistoryDao);
    }

    public DtoComicHistoryDao getDtoComicHistoryDao() {
        return dtoComicHistoryDao;
    }
}
