/*
 * ConfigContractImpl calls onConfig with each answer, and onError on failure or when there is no
 * network.
 */
package com.app.main.ui.contract;

import com.brivavex.feipu.mvvm.model.bean.Config;
import com.shulin.tools.bean.Bean;

public interface ConfigView {
    void onConfig(Bean<Config> bean);

    void onError(Throwable th);
}
