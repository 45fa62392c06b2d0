package com.brivavex.feipu.mvvm.model.bean;

/**
 * The app config that the backend answers with.
 */
public class Config {
    private boolean initYM;

    public boolean isInitYM() {
        return initYM;
    }
}
