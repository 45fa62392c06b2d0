/*
 * Exposes MyInfo as LiveData and forwards each delivered value to the screen's MyHomeCallback
 * through onMyInfoChanged; createModel sets up the stream and returns a new MyHomeState as the
 * model.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.brivavex.feipu.mvvm.model.bean.message.MyInfo;
import com.shulin.tools.base.BaseLiveData;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.contract.MyHomeCallback;
import app.core.ui.mvvm.contract.MyHomeModel;
import app.core.ui.mvvm.model.MyHomeState;
import app.tools.mvvm.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class MyHomeViewModel extends BaseViewModel<MyHomeCallback, MyHomeModel> {
    /**
     * Null until createModel assigns it, so a post before then throws NullPointerException.
     */
    public BaseLiveData<Bean<MyInfo>> myInfoData;

    @Override
    public BaseModel createModel() {
        BaseLiveData<Bean<MyInfo>> liveData = new BaseLiveData<>();
        this.myInfoData = liveData;
        Observer<Bean<MyInfo>> observer = new Observer<Bean<MyInfo>>() {
            @Override
            public void onChanged(Bean<MyInfo> bean) {
                Bean<MyInfo> bean2 = bean;
                // The callback is read when each value arrives and needs no cast here; while it is
                // null the value is dropped, and a null value with a callback present throws
                // NullPointerException.
                MyHomeCallback viewCallback = MyHomeViewModel.this.callback;
                if (viewCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(bean2, "it");
                    viewCallback.onMyInfoChanged(bean2);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(observer, "observer");
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        // The observer is attached only if a lifecycle owner is already set when createModel runs;
        // otherwise MyInfo updates never reach the callback.
        if (lifecycleOwner != null) {
            liveData.observe(lifecycleOwner, observer);
        }
        return new MyHomeState();
    }
}
