package com.brivavex.feipu.app;

import android.app.Application;

import com.app.main.data.db.DbManager;
import com.app.main.ui.common.utils.ContextHolder;
import com.brivavex.feipu.mvvm.model.bean.dto.DaoSession;
import com.brivavex.feipu.mvvm.model.bean.dto.DtoComicHistoryDao;
import com.toolkit.lib.utils.ActivityStack;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.lang.ref.WeakReference;

/**
 * The application: sets, at start, what the screens read (the global context, the database behind
 * DbManager.daoSession and the tracking of live activities).
 */
public final class App extends Application {
    public static Application appGlobal;

    @Override
    public void onCreate() {
        super.onCreate();
        appGlobal = this;
        ContextHolder.context = new WeakReference<>(this);
        registerActivityLifecycleCallbacks(ActivityStack.INSTANCE);
        Database db = new StandardDatabase(openOrCreateDatabase("feipu.db", MODE_PRIVATE, null));
        DtoComicHistoryDao.createTable(db, true);
        DbManager.daoSession = new DaoSession(db);
    }
}
