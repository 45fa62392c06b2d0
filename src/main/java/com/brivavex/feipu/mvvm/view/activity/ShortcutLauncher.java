package com.brivavex.feipu.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the launcher's dynamic shortcuts: leads into the app through LauncherActivity.
 */
public final class ShortcutLauncher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LauncherActivity.class));
        finish();
    }
}
