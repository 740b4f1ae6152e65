/*
 * Pairs a district name with its product price rows. products stays null until it is set, and the
 * getter hands out the stored list itself.
 */
package com.ellero.fleetrobo.pojo;

import java.util.ArrayList;

/**
 * The fuel prices of one district: one FuelDataPojo per product.
 */
public class FuelPojo
{
    String district;
    ArrayList<FuelDataPojo> products;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public ArrayList<FuelDataPojo> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<FuelDataPojo> products) {
        this.products = products;
    }
}
