/*
 * Keeps one LiveData of member coins. When createModel runs, it subscribes a MemberCoinsObserver
 * built from this view model to that LiveData against the lifecycle owner, and returns a new
 * VipState as the model.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.brivavex.feipu.mvvm.model.bean.MemberCoins;
import com.shulin.tools.base.BaseLiveData;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.model.VipState;
import app.core.ui.mvvm.observer.MemberCoinsObserver;
import app.tools.mvvm.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class MemberCoinsViewModel extends BaseViewModel {
    /**
     * Set by the field initializer; createModel reads it through a LiveData-typed local and throws
     * NullPointerException if it is still null.
     */
    public final BaseLiveData<Bean<MemberCoins>> memberCoinsData = new BaseLiveData<>();

    @Override
    public BaseModel createModel() {
        VipState vipState = new VipState();
        LiveData memberCoinsData = this.memberCoinsData;
        MemberCoinsObserver memberCoinsObserver = new MemberCoinsObserver<>(this);
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(memberCoinsData, "liveData");
        Intrinsics.checkNotNullParameter(memberCoinsObserver, "observer");
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // A null owner leaves the stream unobserved, so posted coin values reach no observer.
        if (lifecycleOwner != null) {
            memberCoinsData.observe(lifecycleOwner, memberCoinsObserver);
        }
        return vipState;
    }
}
