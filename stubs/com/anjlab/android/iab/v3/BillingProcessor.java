/*
 * Stand-in for the billing library's BillingProcessor, which no served package provides. It talks
 * to no store: every purchase answers unpaid (onBillingError) unless a test itself has marked the
 * product paid with setPaid. No licence key is checked or made.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    /** Error code reported when the store answers that a product is not paid. */
    public static final int BILLING_ERROR_NOT_PAID = 6;

    private static final Set<String> paidProducts = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IBillingHandler handler;
    private boolean released;

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Ignores context, licenseKey and merchantId and binds to no store, unlike the library; it
     * just posts onBillingInitialized.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
        report(handler::onBillingInitialized);
    }

    /** For tests only: makes the store answer that productId is paid, or unpaid again. */
    public static void setPaid(String productId, boolean paid) {
        if (paid) {
            paidProducts.add(productId);
        } else {
            paidProducts.remove(productId);
        }
    }

    public boolean purchase(Activity activity, String productId) {
        if (paidProducts.contains(productId)) {
            report(() -> handler.onProductPurchased(productId, new PurchaseInfo()));
        } else {
            report(() -> handler.onBillingError(BILLING_ERROR_NOT_PAID, null));
        }
        return true;
    }

    public void release() {
        released = true;
    }

    private void report(Runnable callback) {
        mainHandler.post(() -> {
            if (!released) {
                callback.run();
            }
        });
    }
}
