/*
 * Callback with a single method, onLoadMore, taking no arguments.
 */
package com.ellero.fleetrobo.elockMapping;

public interface OnLoadMoreListener {
	void onLoadMore();
}
