// Stand-in for the com.shulin.tools library's rounded image view, which can't be had: a plain
// ImageView.
package com.shulin.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
