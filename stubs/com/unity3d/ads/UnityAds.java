/*
 * Stand-in for the ad SDK's UnityAds, which no served package provides. No network and no ad
 * inventory: initialize completes at once, after it every placement is ready, and show reports the
 * start and completion of the placement at once, unless a test itself has made shows fail with
 * setShowError.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;
    private static UnityAdsShowError showError;

    public enum UnityAdsError {}

    public enum FinishState { COMPLETED }

    public enum UnityAdsInitializationError {}

    public enum UnityAdsShowError { INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener initializationListener) {
        initialized = true;
        initializationListener.onInitializationComplete();
    }

    /**
     * Ignores placementId: after initialize every placement is ready, unlike the SDK, which loads
     * each one.
     */
    public static boolean isReady(String placementId) {
        return initialized;
    }

    /** Test hook: while error is set, every show reports it as a show failure; null shows again. */
    public static void setShowError(UnityAdsShowError error) {
        showError = error;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        if (showError != null) {
            showListener.onUnityAdsShowFailure(placementId, showError, "Show failed");
            return;
        }
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
        }
        showListener.onUnityAdsShowStart(placementId);
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
        showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
