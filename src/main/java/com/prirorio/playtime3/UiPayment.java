/*
 * Builds a premium-upgrade screen entirely in code and runs in-app purchases through a
 * BillingProcessor. onCreate starts the ad helper, creates the billing processor, then picks one
 * of two layout builders by screen height. Both builders produce the same view tree and wire the
 * first button to yearClick, the second to lifetimeClick and the continue link to closeClick.
 * Purchases are gated on readyToPurchase, which the billing handler sets once initialization
 * finishes. The user leaves through nextActivity, either after a successful purchase or once the
 * ad helper reports its ad closed, and onDestroy releases the processor.
 */
package com.prirorio.playtime3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.prirorio.playtime3.inapp.Config;

import java.io.IOException;
import java.io.InputStream;

public class UiPayment extends Activity {
    /**
     * Created in onCreate and shared by the purchase handlers and onDestroy; it stays null if
     * onCreate throws before the assignment.
     */
    private BillingProcessor bp;
    RelativeLayout rootView;
    ImageView img_banner;
    LinearLayout ln_button;
    Button btn_9;
    Button btn_19;
    TextView txt_continue;
    /**
     * Prefix added to every font and image asset name that the layout builders and assetDrawable
     * load.
     */
    private String path = "";
    /**
     * Starts false and becomes true only in onBillingInitialized; yearClick and lifetimeClick
     * refuse to purchase until then.
     */
    private boolean readyToPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Ad setup starts here, before any layout is built, so an ad may be ready by the time
            // the continue link calls closeClick; the helper is a single shared instance.
            UnityHelpAds.getInstance().init(this);

            // The handler's callbacks arrive after construction. Only onBillingInitialized unlocks
            // purchases, and only a completed purchase moves on to MainActivity; a billing error
            // just shows a toast and keeps the user on this screen.
            bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", Config.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, PurchaseInfo details) {
                    Toast.makeText(UiPayment.this, "buy success", Toast.LENGTH_SHORT).show();
                    // A successful purchase leaves this screen directly, without going through the
                    // ad helper.
                    nextActivity();
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                    Toast.makeText(UiPayment.this, "buy Error!!!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBillingInitialized() {
                    // Until this runs, taps on either purchase button only show the
                    // not-initialized toast.
                    readyToPurchase = true;
                }
            });

            // Larger layout for tall screens
            if (getResources().getDisplayMetrics().heightPixels > 2000) {
                // The test is strictly greater than, so a 2400-pixel-high display gets the
                // enlarged builder while 1920 or exactly 2000 pixels gets initview.
                initview2x(UiPayment.this);
            } else {
                initview(UiPayment.this);
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bp != null) {
                // Releases the billing connection opened in onCreate; the null check covers an
                // onCreate that failed before bp was assigned.
                bp.release();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles the continue link. The user reaches MainActivity only through the helper's
     * onAdClosed, which runs right away when no ad is ready or one was shown within the reload
     * interval, and otherwise after the ad completes or fails to show.
     */
    protected void closeClick() {

        UnityHelpAds.getInstance().showAd(UiPayment.this, new UnityHelpAds.AdCalbackListener() {
            @Override
            public void onAdClosed() {
                nextActivity();
            }
        });
    }

    /**
     * Left empty so the back key does nothing; the screen is left only through a purchase or
     * through the continue link.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Shared exit for the purchase-success path and the ad-closed path; it opens MainActivity
     * without a transition and does not finish this activity.
     */
    private void nextActivity() {
        try {

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    /**
     * Bound to the second button. The result of the purchase arrives later through
     * onProductPurchased or onBillingError, not from this call.
     */
    protected void lifetimeClick() {
        try {
            if (!readyToPurchase) {
                Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                return;
            }
            bp.purchase(this, "iap.poppyplaytime.2");
        } catch (Exception ignored) {
        }
    }

    /**
     * Bound to the first button; it uses the same readiness guard and flow as lifetimeClick, only
     * with the other product id.
     */
    protected void yearClick() {
        try {
            if (!readyToPurchase) {
                Toast.makeText(this, "Billing not initialized.", Toast.LENGTH_SHORT).show();
                return;
            }
            bp.purchase(this, "iap.poppyplaytime.1");
        } catch (Exception ignored) {

        }
    }


    /**
     * Builds the standard-size layout as a vertical chain inside a RelativeLayout. Every view
     * after the title is placed BELOW the previous view's id, running from id10 to id15, so
     * changing an id shifts everything beneath it. Any exception, for example a missing font or
     * image asset, skips the remaining steps, including setContentView.
     */
    private void initview(Context context) {
        try {
            // Both fonts are loaded once per build and shared by all the text views below.
            Typeface tf_semibold = Typeface.createFromAsset(getAssets(), path + "rubik_bold.ttf");
            Typeface tf_normal = Typeface.createFromAsset(getAssets(), path + "rubik_regular.ttf");

            //Background
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_root = new
                    RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The background image is stretched over the full-screen root.
            Drawable d = assetDrawable(path + "background.png");
            rootView.setBackground(d);
            rootView.setLayoutParams(params_root);


            TextView textView10 = new TextView(context);
            RelativeLayout.LayoutParams params10 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The title is the head of the chain and the only view pinned to the parent's top.
            params10.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params10.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params10.setMargins(0, size(context, 15), 0, 0);
            textView10.setLayoutParams(params10);
            textView10.setText("Get Premium Access");
            textView10.setTypeface(tf_semibold);
            textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView10.setTextColor(Color.parseColor("#FFFFFF"));
            // The banner's BELOW rule depends on this id.
            textView10.setId(R.id.id10);
            rootView.addView(textView10);
            //ImageBanner
            img_banner = new ImageView(context);
            // size converts dp to pixels, so at 480 dpi the 240 dp banner becomes 240*480/160 =
            // 720 px on each side.
            RelativeLayout.LayoutParams params_img = new
                    RelativeLayout.LayoutParams(size(context, 240),
                    size(context, 240));
            params_img.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_img.addRule(RelativeLayout.BELOW, R.id.id10);
            params_img.setMargins(0, size(context, 30), 0, 0);
            img_banner.setLayoutParams(params_img);
            Drawable d_img = assetDrawable(path + "banner.png");
            // Set as the background, so the image is stretched to fill the fixed square instead of
            // keeping its own aspect.
            img_banner.setBackground(d_img);
            img_banner.setId(R.id.id11);
            rootView.addView(img_banner);
            //Text
            TextView txt_1 = new TextView(context);
            RelativeLayout.LayoutParams params_1 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_1.setMargins(0, size(context, 10), 0, 0);
            // The rule only works because the banner carries id11 in the same parent.
            params_1.addRule(RelativeLayout.BELOW, R.id.id11);
            txt_1.setLayoutParams(params_1);
            txt_1.setText("Unlock MAP and ITEM\nMany new features, speed up and Remove Ads");
            txt_1.setTypeface(tf_normal);
            txt_1.setGravity(Gravity.CENTER);
            txt_1.setTextColor(Color.parseColor("#FFFFFF"));
            txt_1.setId(R.id.id12);
            rootView.addView(txt_1);
            //Line
            ImageView line_btn = new ImageView(context);
            // The line is full width less 60 dp on each side and 3 dp tall; it acts as the divider
            // that the button row hangs below.
            RelativeLayout.LayoutParams params_line = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    size(context, 3));
            params_line.addRule(RelativeLayout.BELOW, R.id.id12);
            params_line.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_line.setMargins(size(context, 60), size(context, 20),
                    size(context, 60), 0);
            line_btn.setLayoutParams(params_line);
            line_btn.setId(R.id.id13);
            Drawable d_line_btn = assetDrawable(path + "line.png");
            line_btn.setBackground(d_line_btn);
            rootView.addView(line_btn);
            //LinearLayout
            ln_button = new LinearLayout(context);
            RelativeLayout.LayoutParams layoutParams = new
                    RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.id13);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.setMargins(0, size(context, 35), 0, 0);
            ln_button.setLayoutParams(layoutParams);
            ln_button.setOrientation(LinearLayout.HORIZONTAL);
            ln_button.setId(R.id.id14);
            rootView.addView(ln_button);
            //Button 1
            btn_9 = new Button(context);
            RelativeLayout.LayoutParams layoutParams_btn_9 = new
                    RelativeLayout.LayoutParams(size(context,
                    140), size(context, 40));
            // Outer margins of 16 dp and inner margins of 8 dp on each button leave a 16 dp gap
            // between the buttons, matching the space at both ends of the row.
            layoutParams_btn_9.setMargins(size(context, 16), 0,
                    size(context, 8), 0);
            btn_9.setLayoutParams(layoutParams_btn_9);
            Drawable d_btn = assetDrawable(path + "btn_999.png");
            btn_9.setBackground(d_btn);
            // The first button starts the purchase with the id used in yearClick.
            btn_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yearClick();
                }
            });
            ln_button.addView(btn_9);
            //Button 2
            btn_19 = new Button(context);
            RelativeLayout.LayoutParams layoutParams_btn_19 = new
                    RelativeLayout.LayoutParams(size(context,
                    140), size(context, 40));
            layoutParams_btn_19.setMargins(size(context, 8), 0,
                    size(context, 16), 0);
            btn_19.setLayoutParams(layoutParams_btn_19);
            Drawable d_btn_1 = assetDrawable(path + "btn_1999.png");
            btn_19.setBackground(d_btn_1);
            // The second button starts the purchase with the id used in lifetimeClick.
            btn_19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lifetimeClick();
                }
            });
            ln_button.addView(btn_19);
            //Continue
            txt_continue = new TextView(context);
            RelativeLayout.LayoutParams params_continue = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_continue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_continue.setMargins(0, size(context, 25), 0, 0);
            params_continue.addRule(RelativeLayout.BELOW, R.id.id14);
            txt_continue.setLayoutParams(params_continue);

            // Html.fromHtml turns the u tag into an underline span, so the text looks like a link.
            txt_continue.setText(Html.fromHtml("<u>Or continue with limited version</u>"));

            txt_continue.setTypeface(tf_normal);
            txt_continue.setGravity(Gravity.CENTER);
            txt_continue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_continue.setTextColor(Color.parseColor("#FFD707"));
            txt_continue.setId(R.id.id15);
            // Continuing without buying goes through the ad helper rather than straight to
            // nextActivity.
            txt_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClick();
                }
            });
            rootView.addView(txt_continue);
            //Text 2
            TextView txt_2 = new TextView(context);
            RelativeLayout.LayoutParams params_2 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Side margins of 15 dp keep the long paragraph off the screen edges; it gets no id
            // because nothing is placed below it.
            params_2.setMargins(size(context, 15), size(context, 15), size(context, 15), 0);
            params_2.addRule(RelativeLayout.BELOW, R.id.id15);
            txt_2.setLayoutParams(params_2);
            txt_2.setText("Unless you cancel before the end of the current subscription period, " +
                    "you will be automatically billed %1$s for a %2$s subscription. The " +
                    "subscription renews automatically at the end of each period, until you cancel. " +
                    "To avoid being charged, cancel the subscription in your Google Account before " +
                    "the end of the trial or the current subscription billing period, " +
                    "and the cancellation will apply to the next period.");
            txt_2.setTypeface(tf_normal);

            txt_2.setGravity(Gravity.CENTER);
            txt_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            txt_2.setTextColor(Color.parseColor("#FFFFFF"));

            rootView.addView(txt_2);


            // The tree is attached only after every child has been added, so the activity has no
            // content until this line runs.
            setContentView(rootView);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the same view tree, ids and click handlers as initview, with everything scaled up: a
     * 23 sp title, a 285 dp banner, 170x50 dp buttons and larger gaps. Because both builders set
     * the same ids and rules, a change to one usually needs the matching change in the other.
     */
    private void initview2x(Context context) {
        try {
            Typeface tf_semibold = Typeface.createFromAsset(getAssets(), path + "rubik_bold.ttf");
            Typeface tf_normal = Typeface.createFromAsset(getAssets(), path + "rubik_regular.ttf");

            //Background
            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams params_root = new
                    RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable d = assetDrawable(path + "background.png");
            rootView.setBackground(d);
            rootView.setLayoutParams(params_root);

            TextView textView10 = new TextView(context);
            RelativeLayout.LayoutParams params10 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params10.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params10.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params10.setMargins(0, size(context, 30), 0, 0);
            textView10.setLayoutParams(params10);
            textView10.setText("Get Premium Access");
            textView10.setTypeface(tf_semibold);
            textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            textView10.setTextColor(Color.parseColor("#FFFFFF"));
            textView10.setId(R.id.id10);
            rootView.addView(textView10);
            //ImageBanner
            img_banner = new ImageView(context);
            RelativeLayout.LayoutParams params_img = new
                    RelativeLayout.LayoutParams(size(context, 285),
                    size(context, 285));
            params_img.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_img.addRule(RelativeLayout.BELOW, R.id.id10);
            params_img.setMargins(0, size(context, 45), 0, 0);
            img_banner.setLayoutParams(params_img);
            Drawable d_img = assetDrawable(path + "banner.png");
            img_banner.setBackground(d_img);
            img_banner.setId(R.id.id11);
            rootView.addView(img_banner);

            //Text
            TextView txt_1 = new TextView(context);
            RelativeLayout.LayoutParams params_1 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_1.setMargins(0, size(context, 20), 0, 0);
            params_1.addRule(RelativeLayout.BELOW, R.id.id11);
            txt_1.setLayoutParams(params_1);
            txt_1.setText("Unlock MAP and ITEM\nMany new features, speed up and Remove Ads");
            txt_1.setTypeface(tf_normal);
            txt_1.setGravity(Gravity.CENTER);
            txt_1.setTextColor(Color.parseColor("#FFFFFF"));
            txt_1.setId(R.id.id12);
            rootView.addView(txt_1);
            //Line
            ImageView line_btn = new ImageView(context);
            RelativeLayout.LayoutParams params_line = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    size(context, 3));
            params_line.addRule(RelativeLayout.BELOW, R.id.id12);
            params_line.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_line.setMargins(size(context, 60), size(context, 20),
                    size(context, 60), 0);
            line_btn.setLayoutParams(params_line);
            line_btn.setId(R.id.id13);
            Drawable d_line_btn = assetDrawable(path + "line.png");
            line_btn.setBackground(d_line_btn);
            rootView.addView(line_btn);
            //LinearLayout
            ln_button = new LinearLayout(context);
            RelativeLayout.LayoutParams layoutParams = new
                    RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.id13);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // This gap is 50 dp here, against 35 dp in the standard layout.
            layoutParams.setMargins(0, size(context, 50), 0, 0);
            ln_button.setLayoutParams(layoutParams);
            ln_button.setOrientation(LinearLayout.HORIZONTAL);
            ln_button.setId(R.id.id14);
            rootView.addView(ln_button);

            //Button 1
            btn_9 = new Button(context);
            RelativeLayout.LayoutParams layoutParams_btn_9 = new
                    RelativeLayout.LayoutParams(size(context,
                    170), size(context, 50));
            // Margins of 20 dp outside and 10 dp inside give a 20 dp gap between the buttons, the
            // same as at each end of the row.
            layoutParams_btn_9.setMargins(size(context, 20), 0,
                    size(context, 10), 0);
            btn_9.setLayoutParams(layoutParams_btn_9);
            Drawable d_btn = assetDrawable(path + "btn_999.png");
            btn_9.setBackground(d_btn);
            btn_9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yearClick();
                }
            });
            ln_button.addView(btn_9);
            //Button 2
            btn_19 = new Button(context);
            RelativeLayout.LayoutParams layoutParams_btn_19 = new
                    RelativeLayout.LayoutParams(size(context,
                    170), size(context, 50));
            layoutParams_btn_19.setMargins(size(context, 10), 0,
                    size(context, 20), 0);
            btn_19.setLayoutParams(layoutParams_btn_19);
            Drawable d_btn_1 = assetDrawable(path + "btn_1999.png");
            btn_19.setBackground(d_btn_1);
            btn_19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lifetimeClick();
                }
            });
            ln_button.addView(btn_19);
            //Continue
            txt_continue = new TextView(context);
            RelativeLayout.LayoutParams params_continue = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_continue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Below the button row, as in initview, but with a 35 dp gap.
            params_continue.setMargins(0, size(context, 35), 0, 0);
            params_continue.addRule(RelativeLayout.BELOW, R.id.id14);
            txt_continue.setLayoutParams(params_continue);
            txt_continue.setText(Html.fromHtml("<u>Or continue with limited version</u>"));
            txt_continue.setTypeface(tf_normal);
            txt_continue.setGravity(Gravity.CENTER);
            txt_continue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txt_continue.setTextColor(Color.parseColor("#FFD707"));
            txt_continue.setId(R.id.id15);
            txt_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClick();
                }
            });
            rootView.addView(txt_continue);
            //Text 2
            TextView txt_2 = new TextView(context);
            RelativeLayout.LayoutParams params_2 = new
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params_2.setMargins(size(context, 15), size(context, 15), size(context, 15), 0);
            params_2.addRule(RelativeLayout.BELOW, R.id.id15);
            txt_2.setLayoutParams(params_2);

            txt_2.setText("Unless you cancel before the end of the current subscription period, " +
                    "you will be automatically billed %1$s for a %2$s subscription. The " +
                    "subscription renews automatically at the end of each period, until you cancel. " +
                    "To avoid being charged, cancel the subscription in your Google Account before " +
                    "the end of the trial or the current subscription billing period, " +
                    "and the cancellation will apply to the next period.");
            txt_2.setTypeface(tf_normal);

            txt_2.setGravity(Gravity.CENTER);
            txt_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            txt_2.setTextColor(Color.parseColor("#FFFFFF"));

            rootView.addView(txt_2);


            // As in initview, the content is only set once the tree is complete.
            setContentView(rootView);
        } catch (Exception ignored) {

        }
    }


    // Decodes an image from the assets and closes its stream
    private Drawable assetDrawable(String name) throws IOException {
        // Try-with-resources closes the stream even if decoding throws. An IOException from open
        // reaches the calling builder's catch, which stops that layout.
        try (InputStream stream = getAssets().open(name)) {
            return Drawable.createFromStream(stream, null);
        }
    }

    // Converts a dp value to pixels
    public int size(final Context context, final int size_dp) {

        // Starts as the raw dp value, so if the metrics cannot be read the caller gets the dp
        // number back unchanged.
        int size = size_dp;
        try {

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final int densityDpi = metrics.densityDpi;

            // DENSITY_DEFAULT is 160, so at 160 dpi dp equal pixels. Multiplying before dividing
            // keeps precision, but the integer division still truncates: 3 dp at 200 dpi is
            // 600/160 = 3 px, not 3.75.
            size = (size_dp * densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        } catch (final Exception ex) {

            ex.printStackTrace();
        }
        return size;
    }

}
