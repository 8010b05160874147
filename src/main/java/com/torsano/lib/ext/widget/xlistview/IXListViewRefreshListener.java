/*
 * Single-method callback for a refresh request, taking no arguments.
 */
package com.torsano.lib.ext.widget.xlistview;

public interface IXListViewRefreshListener {

	public void onRefresh();

}
