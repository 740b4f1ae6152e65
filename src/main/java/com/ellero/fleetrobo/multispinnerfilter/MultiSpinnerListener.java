/*
 * Callback interface whose single method receives a boolean array of flags.
 */
package com.ellero.fleetrobo.multispinnerfilter;

public interface MultiSpinnerListener {
	public void onItemsSelected(boolean[] selected);
}
