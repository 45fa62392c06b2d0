package com.app.main.ui.contract;

/**
 * Requests the app config; the answer goes to the ConfigView.
 */
public interface ConfigContract {
    void getConfig();
}
