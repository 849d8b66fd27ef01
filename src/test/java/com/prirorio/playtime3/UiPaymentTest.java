/*
 * Robolectric tests of UiPayment as the app's launcher. They check the paywall views on two screen
 * sizes, and that each purchase button either toasts an error or, once its product is marked paid,
 * opens MainActivity. They also check that the continue link shows an ad, or skips it, before
 * opening MainActivity. BillingProcessor posts its answers to the main looper, so tests idle the
 * looper before reading toasts, while UnityAds.show calls its listeners at once. Paid products,
 * the ad show error and UnityHelpAds.timeLoad live in static fields, so resetStatics clears them
 * before every test.
 */
package com.prirorio.playtime3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.prirorio.playtime3.inapp.Config;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp-xhdpi")
public class UiPaymentTest {

    @Before
    public void resetStatics() {
        // Without this reset a value left by one test's ad would carry into the next, and the
        // continue tests would start from different states.
        UnityHelpAds.timeLoad = 0;
        BillingProcessor.setPaid(Config.PRODUCT_ID_IAP, false);
        BillingProcessor.setPaid(Config.PRODUCT_ID_IAP_2, false);
        UnityAds.setShowError(null);
    }

    /** Starts the manifest's launcher activity as Robolectric starts the app. */
    private static ActivityController<UiPayment> launcher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest ever names another launcher, so every test starts the screen the
        // user really sees first.
        assertEquals(UiPayment.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(UiPayment.class, launch);
    }

    /**
     * The expected button width goes through the activity's own size helper, so the check does not
     * hard-code pixels for each density.
     */
    private static void assertPaywall(UiPayment activity, int buttonWidthDp) {
        assertNotNull(activity.rootView.getBackground());
        assertEquals("Get Premium Access", ((TextView) activity.findViewById(R.id.id10)).getText().toString());
        for (int id : new int[] {R.id.id11, R.id.id13}) {
            assertNotNull(activity.findViewById(id).getBackground());
        }
        assertTrue(((TextView) activity.findViewById(R.id.id12)).getText().toString().startsWith("Unlock MAP"));
        for (Button button : new Button[] {activity.btn_9, activity.btn_19}) {
            assertNotNull(button.getBackground());
            assertEquals(activity.size(activity, buttonWidthDp), button.getLayoutParams().width);
        }
        assertEquals("Or continue with limited version", activity.txt_continue.getText().toString());
        // The terms text must stay the last child of rootView for this lookup to find it.
        View terms = activity.rootView.getChildAt(activity.rootView.getChildCount() - 1);
        assertTrue(((TextView) terms).getText().toString().startsWith("Unless you cancel"));
    }

    @Test
    public void paywallShowsEveryViewOnStandardScreen() {
        assertPaywall(launcher().setup().get(), 140);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void paywallShowsEveryViewOnTallScreen() {
        // The 411dp-wide screen expects 170 instead of the 140 used at 360dp.
        assertPaywall(launcher().setup().get(), 170);
    }

    private static void assertOpensMainActivity(UiPayment activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared for equality, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
    }

    /** An unpaid answer toasts an error and stays; once the product is paid the tap opens MainActivity. */
    private static void assertButtonBuys(boolean left, String productId) {
        UiPayment activity = launcher().setup().get();
        Button button = left ? activity.btn_9 : activity.btn_19;

        button.performClick();
        // The billing error is only posted, so the toast appears after the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("buy Error!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // From here purchase answers onProductPurchased for this product, and the same tap now
        // ends in MainActivity.
        BillingProcessor.setPaid(productId, true);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("buy success", ShadowToast.getTextOfLatestToast());
        assertOpensMainActivity(activity);
    }

    @Test
    public void leftButtonBuysYearly() {
        assertButtonBuys(true, Config.PRODUCT_ID_IAP);
    }

    @Test
    public void rightButtonBuysLifetime() {
        assertButtonBuys(false, Config.PRODUCT_ID_IAP_2);
    }

    @Test
    public void tapBeforeBillingIsReadyOnlyToasts() {
        // Only create() runs, so the tap happens before billing has reported it is ready, and the
        // toast is there without idling.
        UiPayment activity = launcher().create().get();
        activity.btn_9.performClick();
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());
        // Idling afterwards runs the queued callbacks and shows that none of them starts
        // MainActivity on its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void continueShowsAdThenOpensMainActivityAndSkipsAdWithinReload() {
        UiPayment activity = launcher().setup().get();

        activity.txt_continue.performClick();
        // UnityAds.show completes synchronously, so timeLoad has already changed when the click
        // returns.
        long shownAt = UnityHelpAds.timeLoad;
        assertNotEquals(0, shownAt);
        assertOpensMainActivity(activity);

        // getNextStartedActivity consumed the first intent, so this second check needs a new
        // start, made without another ad.
        activity.txt_continue.performClick();
        assertEquals(shownAt, UnityHelpAds.timeLoad);
        assertOpensMainActivity(activity);
    }

    @Test
    public void continueOpensMainActivityWhenAdFailsToShow() {
        UiPayment activity = launcher().setup().get();
        // The error is set after setup, so initialization has finished and only the show reports
        // failure.
        UnityAds.setShowError(UnityAds.UnityAdsShowError.INTERNAL_ERROR);

        activity.txt_continue.performClick();
        assertOpensMainActivity(activity);
    }
}
