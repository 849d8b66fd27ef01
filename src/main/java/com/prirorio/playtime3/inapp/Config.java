/*
 * Holds constant in-app purchase product identifiers and billing settings as shared static fields.
 */
package com.prirorio.playtime3.inapp;

public class Config {
    /**
     * Each product identifier string names one distinct purchasable item.
     */
    public static final String PRODUCT_ID_IAP = "iap.poppyplaytime.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.poppyplaytime.2";

    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

    public static final String MERCHANT_ID = null;
}
