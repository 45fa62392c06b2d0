package com.brivavex.feipu.mvvm.viewmode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.app.main.ui.contract.ConfigContract;
import com.app.main.ui.contract.ConfigView;
import com.brivavex.feipu.mvvm.model.ConfigModel;
import com.brivavex.feipu.mvvm.model.bean.Config;
import com.shulin.tools.base.BaseViewModel;
import com.shulin.tools.bean.Bean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Requests the config from the backend, whose base URL is the system property "feipu.api" (by
 * default the local backend of README). Answers reach the view through configData, on the main
 * thread; failures go to view.onError.
 */
public final class ConfigContractImpl extends BaseViewModel<ConfigView, ConfigModel> implements ConfigContract {
    private static final String DEFAULT_API = "http://localhost:8765/";
    public final MutableLiveData<Bean<Config>> configData = new MutableLiveData<>();

    /**
     * Needs owner and view to be set first: the view gets every value of configData.
     */
    @Override
    public ConfigModel createModel() {
        configData.observe(owner, bean -> view.onConfig(bean));
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("feipu.api", DEFAULT_API))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ConfigModel.class);
    }

    @Override
    public void getConfig() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) contextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Without an available network no request is made.
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            view.onError(new Throwable());
            return;
        }
        // The request runs on the io scheduler; its answer and its failure arrive on the main thread.
        model.getConfig().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(configData::setValue, view::onError);
    }
}
