// Stand-in for the AVLoadingIndicatorView library: the framework's ProgressBar draws it.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the loader. */
    public void a() {
        setVisibility(View.GONE);
    }

    /** Shows the loader. */
    public void b() {
        setVisibility(View.VISIBLE);
    }
}
