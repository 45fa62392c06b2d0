/*
 * Keeps the launcher layout's views as fields so code reaches them without lookups;
 * LauncherActivityTest reads ivLogo, tvName and layoutRoot through it.
 */
package com.brivavex.feipu.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.shulin.tools.widget.RoundImageView;

/**
 * View binding of layout activity_launcher.
 */
public final class ActivityLauncherBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout flContainer;
    public final RoundImageView ivLogo;
    public final ConstraintLayout layoutRoot;
    public final TextView tvName;

    /**
     * layoutRoot comes second here though it is declared last, so callers must keep this argument
     * order, not the field order.
     */
    public ActivityLauncherBinding(ConstraintLayout rootView, ConstraintLayout layoutRoot,
            FrameLayout flContainer, RoundImageView ivLogo, TextView tvName) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivLogo = ivLogo;
        this.layoutRoot = layoutRoot;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
