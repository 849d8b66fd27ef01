/*
 * Stand-in for the billing library's PurchaseInfo: the details of a purchase, handed to
 * onProductPurchased. UiPayment reads none of them.
 */
package com.anjlab.android.iab.v3;

/**
 * Holds none of the library's purchase data.
 */
public class PurchaseInfo {
}
