package com.brivavex.feipu.mvvm.view.activity;

import android.app.Activity;

/**
 * The splash-ad screen that follows the launcher. Ads are not rebuilt here, so it is a plain screen.
 */
public final class SplashRotationV2Activity extends Activity {
}
