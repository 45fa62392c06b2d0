/*
 * Wraps the leaderboard row layout, keeping only its root; inflate builds a new row and bind wraps
 * a view that already exists.
 */
package com.brivavex.feipu.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivavex.feipu.R;

/**
 * View binding of layout item_leaderboard_detail.
 */
public final class ItemLeaderboardDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ItemLeaderboardDetailBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemLeaderboardDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied until a
        // parent adds the view.
        return bind(inflater.inflate(R.layout.item_leaderboard_detail, null, false));
    }

    public static ItemLeaderboardDetailBinding bind(View rootView) {
        // Throws ClassCastException if the view is not a ConstraintLayout.
        return new ItemLeaderboardDetailBinding((ConstraintLayout) rootView);
    }
}
