/*
 * Single-method callback for a load-more request, taking no arguments.
 */
package com.torsano.lib.ext.widget.xlistview;

public interface IXListViewLoadMore {

	public void onLoadMore();
}
