// Stand-in for the com.shulin.tools library's list adapter, which can't be had: only its item click
// callback, the one part that the app uses.
package com.shulin.tools.base;

import android.view.View;

public abstract class BaseRecyclerViewAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, Object itemBinding, Object itemData, int position);
    }
}
