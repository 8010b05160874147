/*
 * Single-method callback that receives the view being scrolled.
 */
package com.torsano.lib.ext.widget.xlistview;

import android.view.View;

public interface IXScrollListener {

    public void onXScrolling(View view);
}
