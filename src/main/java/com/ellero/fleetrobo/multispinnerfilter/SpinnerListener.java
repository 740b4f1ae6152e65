package com.ellero.fleetrobo.multispinnerfilter;

import java.util.List;

/**
 * Told the whole item list of a MultiSpinnerSearch, with each item's ticked state, after the
 * selection dialog closes.
 */
public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
