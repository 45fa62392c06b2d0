package com.app.main.ui.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivavex.feipu.mvvm.model.bean.BannerInfo;
import com.toolkit.lib.utils.ActivityStack;

/**
 * Opens what a banner points at. The app has no comic screen of its own, so the banner's link is
 * opened with ACTION_VIEW from the current activity.
 */
public final class BannerJumpHelper {
    public static final BannerJumpHelper INSTANCE = new BannerJumpHelper();

    public void jump(BannerInfo bannerInfo) {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerInfo.getLink())));
        }
    }
}
