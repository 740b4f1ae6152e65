// Stand-in for the Places SDK's com.google.android.libraries.places.widget.model.AutocompleteActivityMode (no
// registry serves it): how the picker shows; the stand-in's picker always fills the screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
