/*
 * Holds one product's price row as text fields, with getters and setters that only assign and
 * return. Nothing is parsed, formatted or checked here.
 */
package com.ellero.fleetrobo.pojo;

/**
 * The price of one fuel product in a district, and its change
 * (priceChangeSign "+" or "-").
 */
public class FuelDataPojo
{
    String productName;
    String productPrice;
    String productCurrency;
    /**
     * The change and its sign are stored separately as text, so a display has to join them, and
     * any arithmetic first needs parsing.
     */
    String priceChange;
    String priceChangeSign;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public String getPriceChange() {
        return priceChange;
    }

    public void setPriceChange(String priceChange) {
        this.priceChange = priceChange;
    }

    public String getPriceChangeSign() {
        return priceChangeSign;
    }

    public void setPriceChangeSign(String priceChangeSign) {
        this.priceChangeSign = priceChangeSign;
    }
}
