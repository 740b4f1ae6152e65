/*
 * Holds one image URL, set at construction and returned by its getter.
 */
package com.ellero.fleetrobo.common;

public class imageModel {

    public String imageUrl;
    public imageModel(String imageUrl) {
        this.imageUrl=imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
