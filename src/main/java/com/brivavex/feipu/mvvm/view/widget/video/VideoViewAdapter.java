/*
 * Adapts a list of VideoBean items to rows built from the item_pumpkin_video layout.
 * inflateBinding and bindView both yield an ItemPumpkinVideoBinding for a row. bindData then ties
 * that row to its bean: it puts an availability listener on the video view, gives the bean
 * size-change, play, pause and stop listeners that each hold the row's binding, and registers the
 * row root for item clicks.
 */
package com.brivavex.feipu.mvvm.view.widget.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brivavex.feipu.R;
import com.brivavex.feipu.databinding.ItemPumpkinVideoBinding;
import com.brivavex.feipu.mvvm.model.bean.VideoBean;
import com.shulin.tools.base.BaseRecyclerViewAdapter;

import app.core.ui.mvvm.view.widget.video.PlayListener;
import app.core.ui.mvvm.view.widget.video.VideoAvailableListener;
import app.core.ui.mvvm.view.widget.video.VideoSizeChangedListener;

import kotlin.jvm.internal.Intrinsics;

import unnamed.VideoActionListener;

public final class VideoViewAdapter extends BaseRecyclerViewAdapter {
    /**
     * Inflates with attachToParent false, so the parent's layout params are applied but the view
     * is not yet a child, then adds it by hand only when attachToRoot is true; both paths return a
     * binding over the same inflated view.
     */
    @Override
    public ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // A null inflater or parent throws NullPointerException here, before anything is inflated.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_pumpkin_video, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        ItemPumpkinVideoBinding binding = ItemPumpkinVideoBinding.bind(inflate);
        Intrinsics.checkNotNullExpressionValue(binding, "ItemPumpkinVideoBinding.\u2026er, parent, attachToRoot)");
        return binding;
    }

    /**
     * Wraps an existing row view in a binding without inflating a new one.
     */
    @Override
    public ViewBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ItemPumpkinVideoBinding binding = ItemPumpkinVideoBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "ItemPumpkinVideoBinding.bind(view)");
        return binding;
    }

    @Override
    public void bindData(ViewBinding viewBinding, Object data, int position) {
        // Both casts throw ClassCastException if the adapter is handed another binding or data
        // type, and the null checks then run on the cast values.
        ItemPumpkinVideoBinding itemPumpkinVideoBinding = (ItemPumpkinVideoBinding) viewBinding;
        VideoBean videoBean = (VideoBean) data;
        Intrinsics.checkNotNullParameter(itemPumpkinVideoBinding, "binding");
        Intrinsics.checkNotNullParameter(videoBean, "data");
        // A new availability listener is built on every bind from the adapter, bean, binding and
        // position, so a row view bound again gets a listener for its current item and position.
        itemPumpkinVideoBinding.videoView.setAvailable(new VideoAvailableListener(this, videoBean, itemPumpkinVideoBinding, position));
        ImageView imageView = itemPumpkinVideoBinding.iv;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.iv");
        // Each bind starts with the image shown and the play icon hidden.
        imageView.setVisibility(View.VISIBLE);
        ImageView imageView2 = itemPumpkinVideoBinding.ivPlay;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivPlay");
        imageView2.setVisibility(View.GONE);
        // The bean's size, play, pause and stop callbacks are given listeners built around this
        // row's binding, so events raised on the bean act on the row it was bound to.
        videoBean.setOnVideoSizeChanged(new VideoSizeChangedListener(itemPumpkinVideoBinding));
        videoBean.setOnPlay(new PlayListener(this, itemPumpkinVideoBinding));
        // Pause and stop share VideoActionListener and differ only in its first argument: 0 is
        // passed for pause and 1 for stop.
        videoBean.setOnPause(new VideoActionListener(0, itemPumpkinVideoBinding));
        videoBean.setOnStop(new VideoActionListener(1, itemPumpkinVideoBinding));
        ConstraintLayout constraintLayout = itemPumpkinVideoBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.root");
        // Item clicks are wired on the row root, and the binding, bean and position go to the base
        // adapter's click handling.
        setOnItemClick(constraintLayout, itemPumpkinVideoBinding, videoBean, position);
    }

    /**
     * Passes null, null and 0 to the base adapter; because the class is final, this protected
     * constructor can be called only from the same package.
     */
    protected VideoViewAdapter() {
        super(null, null, 0);
    }
}
