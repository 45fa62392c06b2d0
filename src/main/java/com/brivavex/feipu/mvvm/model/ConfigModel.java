package com.brivavex.feipu.mvvm.model;

import com.brivavex.feipu.mvvm.model.bean.Config;
import com.shulin.tools.bean.Bean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The backend's config endpoint, as Retrofit calls it.
 */
public interface ConfigModel {
    @GET("config")
    Observable<Bean<Config>> getConfig();
}
