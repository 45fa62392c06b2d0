/*
 * Holds app settings as LiveData. When the model is created, it subscribes an AppSettingObserver
 * built from this view model to that LiveData and returns a fresh AppSettingState as the model.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.brivavex.feipu.mvvm.model.bean.AppSetting;
import com.shulin.tools.base.BaseLiveData;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.contract.AppSettingCallback;
import app.core.ui.mvvm.contract.AppSettingModel;
import app.core.ui.mvvm.model.AppSettingState;
import app.core.ui.mvvm.observer.AppSettingObserver;
import app.tools.mvvm.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingViewModel extends BaseViewModel<AppSettingModel, AppSettingCallback> {
    /**
     * Assigned by the field initializer; createModel null-checks it and throws
     * NullPointerException if it is still unset when createModel runs.
     */
    public final BaseLiveData<Bean<AppSetting>> appSettingsData = new BaseLiveData<>();

    @Override
    public BaseModel createModel() {
        AppSettingState appSettingState = new AppSettingState();
        LiveData appSettingsData = this.appSettingsData;
        AppSettingObserver appSettingObserver = new AppSettingObserver<>(this);
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(appSettingsData, "liveData");
        Intrinsics.checkNotNullParameter(appSettingObserver, "observer");
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // Without a lifecycle owner nothing is subscribed and values posted later reach no
        // observer; with one, LiveData delivers only while the owner is started and drops the
        // observer once it is destroyed.
        if (lifecycleOwner != null) {
            appSettingsData.observe(lifecycleOwner, appSettingObserver);
        }
        return appSettingState;
    }
}
