/*
 * Relays coupon LiveData values from a CouponViewModel to its CouponCallback; one class serves
 * both coupon streams, and a type code chooses the callback method.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.Observer;

import com.brivavex.feipu.mvvm.model.bean.CouponInfo;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.contract.CouponCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CouponObserver<T> implements Observer {
    // 0 observes couponData, 1 observes couponListData
    public final int type;
    /**
     * Must be a CouponViewModel: onChanged casts it on every delivery and reads its callback at
     * that moment, so a callback set after subscription is still reached.
     */
    public final Object target;

    public CouponObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        if (i == 0) {
            Bean<CouponInfo> bean = (Bean) obj;
            CouponCallback observeCallback = (CouponCallback) ((CouponViewModel) this.target).callback;
            if (observeCallback != null) {
                Intrinsics.checkNotNullExpressionValue(bean, "it");
                observeCallback.onCouponChanged(bean);
            }
        } else if (i == 1) {
            Bean<CouponInfo> bean2 = (Bean) obj;
            CouponCallback observeCallback2 = (CouponCallback) ((CouponViewModel) this.target).callback;
            if (observeCallback2 != null) {
                Intrinsics.checkNotNullExpressionValue(bean2, "it");
                observeCallback2.onCouponListChanged(bean2);
            }
        } else {
            throw null;
        }
    }
}
