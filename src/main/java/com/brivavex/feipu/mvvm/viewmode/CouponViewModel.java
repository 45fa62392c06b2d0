/*
 * Creates two coupon LiveData streams and subscribes a CouponObserver to each: type 0 for the
 * single coupon and type 1 for the list. Values posted to either stream are passed to the screen's
 * CouponCallback, and the returned model is a new CouponState.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.LifecycleOwner;

import com.brivavex.feipu.mvvm.model.bean.CouponInfo;
import com.shulin.tools.base.BaseLiveData;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.model.CouponState;
import app.tools.mvvm.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

public final class CouponViewModel extends BaseViewModel {
    /**
     * Both fields stay null until createModel assigns them, so posting to either before then
     * throws NullPointerException.
     */
    public BaseLiveData<Bean<CouponInfo>> couponData;
    public BaseLiveData<Bean<CouponInfo>> couponListData;

    @Override
    public BaseModel createModel() {
        BaseLiveData<Bean<CouponInfo>> rawData = new BaseLiveData<>();
        this.couponData = rawData;
        CouponObserver couponObserver = new CouponObserver(0, this);
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(rawData, "liveData");
        Intrinsics.checkNotNullParameter(couponObserver, "observer");
        // If no lifecycle owner is set yet, neither stream is subscribed and nothing here tries
        // again later, so coupons posted afterwards reach no callback.
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            rawData.observe(lifecycleOwner, couponObserver);
        }
        BaseLiveData<Bean<CouponInfo>> liveData = new BaseLiveData<>();
        this.couponListData = liveData;
        CouponObserver couponObserver2 = new CouponObserver(1, this);
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(couponObserver2, "observer");
        LifecycleOwner lifecycleOwner2 = this.lifecycleOwner;
        if (lifecycleOwner2 != null) {
            liveData.observe(lifecycleOwner2, couponObserver2);
        }
        return new CouponState();
    }
}
