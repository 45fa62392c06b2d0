/*
 * Owns four LiveData streams: member coins, the exchange list, an exchange result and currency
 * details. createModel builds each stream, stores it in its field and attaches an anonymous
 * observer against the same lifecycle owner. That observer forwards each delivered Bean to the
 * matching ExchangeVipCallback method. The returned model is a new VipState.
 */
package com.brivavex.feipu.mvvm.viewmode;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.brivavex.feipu.mvvm.model.bean.MemberCoins;
import com.brivavex.feipu.mvvm.model.bean.VipCurrencyDetails;
import com.brivavex.feipu.mvvm.model.bean.VipExchange;
import com.shulin.tools.base.BaseLiveData;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import app.core.ui.mvvm.contract.ExchangeVipCallback;
import app.core.ui.mvvm.model.VipState;
import app.tools.mvvm.model.BaseModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ExchangeVipViewModel extends BaseViewModel {
    /**
     * All four fields are null until createModel assigns them, and a write to any of them before
     * then throws NullPointerException.
     */
    public BaseLiveData<Bean<List<VipExchange>>> exchangeListData;
    public BaseLiveData<Bean<Object>> exchangeResultData;
    public BaseLiveData<Bean<List<VipCurrencyDetails>>> currencyDetailsData;
    public BaseLiveData<Bean<MemberCoins>> memberCoinsData;

    @Override
    public BaseModel createModel() {
        BaseLiveData<Bean<MemberCoins>> liveData = new BaseLiveData<>();
        this.memberCoinsData = liveData;
        // The observer reads ExchangeVipViewModel.this.callback when each value arrives instead of
        // capturing it at creation, so a callback set or cleared after createModel is honoured;
        // while the callback is null, values are dropped.
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object o) {
                Bean bean = (Bean) o;
                ExchangeVipCallback viewCallback = (ExchangeVipCallback) ExchangeVipViewModel.this.callback;
                if (viewCallback != null) {
                    // A null Bean with a callback present throws NullPointerException here instead
                    // of reaching onMemberCoinsChanged.
                    Intrinsics.checkNotNullExpressionValue(bean, "it");
                    viewCallback.onMemberCoinsChanged(bean);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // LiveData delivers to this observer only while the owner is started and removes it once
        // the owner is destroyed; with a null owner, this stream is never observed.
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null) {
            liveData.observe(lifecycleOwner, observer);
        }
        // The exchange list follows the same pattern and is forwarded to onExchangeListChanged.
        BaseLiveData<Bean<List<VipExchange>>> liveData2 = new BaseLiveData<>();
        this.exchangeListData = liveData2;
        Observer observer2 = new Observer() {
            @Override
            public void onChanged(Object o) {
                Bean bean = (Bean) o;
                ExchangeVipCallback viewCallback = (ExchangeVipCallback) ExchangeVipViewModel.this.callback;
                if (viewCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(bean, "it");
                    viewCallback.onExchangeListChanged(bean);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData2, "liveData");
        Intrinsics.checkNotNullParameter(observer2, "observer");
        LifecycleOwner lifecycleOwner2 = this.lifecycleOwner;
        if (lifecycleOwner2 != null) {
            liveData2.observe(lifecycleOwner2, observer2);
        }
        // The exchange result carries an untyped payload, so onExchangeResultChanged receives
        // whatever body was posted, wrapped in its Bean.
        BaseLiveData<Bean<Object>> liveData3 = new BaseLiveData<>();
        this.exchangeResultData = liveData3;
        Observer observer3 = new Observer() {
            @Override
            public void onChanged(Object o) {
                Bean bean = (Bean) o;
                ExchangeVipCallback viewCallback = (ExchangeVipCallback) ExchangeVipViewModel.this.callback;
                if (viewCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(bean, "it");
                    viewCallback.onExchangeResultChanged(bean);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData3, "liveData");
        Intrinsics.checkNotNullParameter(observer3, "observer");
        LifecycleOwner lifecycleOwner3 = this.lifecycleOwner;
        if (lifecycleOwner3 != null) {
            liveData3.observe(lifecycleOwner3, observer3);
        }
        // Currency details are registered last and are forwarded to onCurrencyDetailsChanged.
        BaseLiveData<Bean<List<VipCurrencyDetails>>> liveData4 = new BaseLiveData<>();
        this.currencyDetailsData = liveData4;
        Observer observer4 = new Observer() {
            @Override
            public void onChanged(Object o) {
                Bean bean = (Bean) o;
                ExchangeVipCallback viewCallback = (ExchangeVipCallback) ExchangeVipViewModel.this.callback;
                if (viewCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(bean, "it");
                    viewCallback.onCurrencyDetailsChanged(bean);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "$this$observe");
        Intrinsics.checkNotNullParameter(liveData4, "liveData");
        Intrinsics.checkNotNullParameter(observer4, "observer");
        LifecycleOwner lifecycleOwner4 = this.lifecycleOwner;
        if (lifecycleOwner4 != null) {
            liveData4.observe(lifecycleOwner4, observer4);
        }
        // The streams live on this view model, not on the returned VipState.
        return new VipState();
    }
}
