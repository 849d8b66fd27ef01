/*
 * Wraps Unity Ads behind a single lazily created instance. init registers a logging listener and
 * starts the SDK. showAd then picks an interstitial or rewarded placement at random and reports
 * back through AdCalbackListener.onAdClosed. That callback runs at once when an ad was shown
 * within the reload interval or the placement is not ready, and otherwise from the SDK's
 * completion or failure callback. init should run first, because showAd only shows when the SDK
 * reports the placement ready.
 */
package com.prirorio.playtime3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class UnityHelpAds {
    private boolean testMODE = false;
    private static UnityHelpAds instance;
    private String idUnity = "YOUR_UNITY_GAME_ID";
    private String placementID = "Interstitial_Android";
    /**
     * Holds the listener for the latest show; each new show replaces it, so callbacks from an
     * earlier ad reach the most recent caller.
     */
    private AdCalbackListener adCalbackListener;
    /**
     * Time in ms of the last show request. It starts at 0, so the first call is never throttled.
     */
    public static long timeLoad;
    /**
     * Minimum gap in ms between two shown ads.
     */
    public static long TimeReload = 3000;
    String TAG = "NGLog";

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static UnityHelpAds getInstance() {
        if (instance == null) {
            instance = new UnityHelpAds();
        }
        return instance;
    }

    private UnityHelpAds() {

    }


    public void init(Context context) {
        try {

            // This listener only logs readiness; the other events are ignored.
            UnityAds.addListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.d(TAG, "onUnityAdsReady- " + placementId);
                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                }

            });
            // The initialization callbacks are empty; readiness is instead checked on each show
            // with isReady.
            UnityAds.initialize(context, idUnity, testMODE, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {

                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(Context activity, AdCalbackListener adCalbackListener) {
        try {
            // The placement is drawn at random before the throttle check, so it is replaced even
            // on calls that show nothing.
            if (new Random().nextBoolean())
                placementID = "Interstitial_Android";
            else
                placementID = "Rewarded_Android";

            // Skip the ad if one was shown within the reload interval
            if (timeLoad + TimeReload >= System.currentTimeMillis()) {
                // Example: with the last show at 10,000 ms, a call at 12,500 ms finds 13,000 >=
                // 12,500 and proceeds without an ad; a call at 13,001 ms tries to show one.
                adCalbackListener.onAdClosed();
                return;
            }
            if (UnityAds.isReady(placementID)) {
                this.adCalbackListener = adCalbackListener;

                // The context must be an Activity for this cast.
                UnityAds.show((Activity) activity, placementID, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        Log.d(TAG, "inter_onUnityAdsShowFailure");
                        if (UnityHelpAds.this.adCalbackListener != null) {
                            UnityHelpAds.this.adCalbackListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Log.d(TAG, "inter_onUnityAdsShowStart");
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        Log.d(TAG, "inter_onUnityAdsShowClick");
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        Log.d(TAG, "inter_onUnityAdsShowComplete");
                        if (UnityHelpAds.this.adCalbackListener != null) {
                            UnityHelpAds.this.adCalbackListener.onAdClosed();
                        }
                    }
                });
                // The timestamp is taken when the show is requested, not when the ad ends.
                timeLoad = System.currentTimeMillis();
            } else {
                // When the placement is not ready the caller proceeds at once without an ad.
                adCalbackListener.onAdClosed();
                return;
            }

        } catch (Exception e) {
            // On an exception, for example a context that is not an Activity, the listener is
            // never called.
            e.printStackTrace();
        }
    }

    /**
     * The single callback both for a shown ad closing and for a skipped ad.
     */
    public interface AdCalbackListener {
        void onAdClosed();
    }
}
