/*
 * Builds the app's home screen. On creation it starts the ad SDK, requests one small native ad and
 * one banner, loads three image banners that open links, starts analytics and an init setup built
 * through f1 from manifest meta-data, tints the status bar, and shows a tap-target tip on the
 * start button until that tip has been recorded as shown. The start button leads to MainActivity
 * only once two runtime permissions are held. The rate button opens a rating dialog that sends
 * high ratings to the store and others to FeedbackActivity. Back goes to MoreAppActivity, and
 * onDestroy releases the native ad held in the shared nativeAd field.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.loading.listeners.NativeAdListener;
import app.ads.loading.listeners.NativeAdLoadedListener;

import b.a.p.i0;

import c.ads.AdLinks;
import c.c.a.e;
import c.c.a.h;
import c.c.a.t.c_2;
import c.c.a.t.g.a_2;
import c.d.a.i;
import c.f.a.d_2;
import c.h.f1;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennelin.claptofind.R;

import d.a.a.a.f;

public class SpleshActivity extends Activity {

    public AdView adView;
    public ImageView settingButton, startButton, rateButton;
    /**
     * All five entries are requested together with request code 100, but only the first two are
     * checked before the start button lets the user through.
     */
    public static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    public ImageView adOne, adTwo, adThree;
    /**
     * Shared with onDestroy, which destroys it only when it is non-null.
     */
    public UnifiedNativeAd nativeAd;
    public FrameLayout nativeAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh_activity);

        nativeAdContainer = findViewById(R.id.natads);
        // Initialization runs before either ad request below is built, so both loaders start
        // against an initialized SDK.
        MobileAds.initialize(this, getResources().getString(R.string.ads_id));


        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.small_native_ad));
        // Both listeners receive this activity, so loaded-ad and ad-event callbacks can reach its
        // views and methods.
        builder.forUnifiedNativeAd(new NativeAdLoadedListener(SpleshActivity.this));
        builder.withAdListener(new NativeAdListener(this));

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        f.a(this, new c.e.a.a_2());
        i0.b_4 = true;
        FirebaseAnalytics.getInstance(this);

        // Configure and start OneSignal push notifications
        f1.f initBuilder = f1.e(this);
        initBuilder.i = false;
        initBuilder.j = f1.n.Notification;
        initBuilder.g = true;
        // The previous global configuration is read before being replaced so that, when its i flag
        // is set, its j value carries over into the new one.
        f1.f previousBuilder = f1.C;
        if (previousBuilder.i) {
            initBuilder.j = previousBuilder.j;
        }
        f1.C = initBuilder;
        Context initContext = initBuilder.a;
        // The context is moved into a local and cleared from the builder; only the local is used
        // for the meta-data lookup.
        initBuilder.a = null;
        try {
            // If the manifest has no meta-data, metaData is null and the next line throws, which
            // the catch below absorbs.
            Bundle metaData = initContext.getPackageManager().getApplicationInfo(initContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Values longer than four characters lose their first four, so a nine-character value
            // keeps its last five; null or short values pass through unchanged.
            String googleProjectNumber = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            f1.a(initContext, googleProjectNumber, appId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adOne = findViewById(R.id.adsone);
        adTwo = findViewById(R.id.adstwo);
        adThree = findViewById(R.id.adsthree);

        loadAdBanners();

        startButton = findViewById(R.id.btnstart);
        rateButton = findViewById(R.id.btnrate);
        settingButton = findViewById(R.id.btnsetting);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drawing system bar backgrounds and clearing the translucent flag are both needed on
            // Lollipop and later for setStatusBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }

        Context context = getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences("claptofind", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        // This staged true is never written on its own; on the first launch the read below falls
        // back to its default true, and the branch then overwrites it with false and applies it.
        // Later launches read the stored false, skip the tip, and apply nothing.
        sharedPrefEditor.putBoolean("recordPref", true);
        if (sharedPref.getBoolean("recordPref", true)) {
            View targetView = findViewById(R.id.btnstart);

            // The tip targets the start button found above, with its title and description given
            // as the last two arguments.
            c.f.a.c_2 config = new d_2(targetView, "Start", "Tap to turn on/off Service");
            config.y = false;
            config.d = 60;
            config.i = R.color.main_back_color;
            TapTargetView.a(SpleshActivity.this, config, new TapTargetView.m() {

            });
            sharedPrefEditor.putBoolean("recordPref", false);
            sharedPrefEditor.apply();
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Below API 23 permissions are granted at install, so the dialog is shown only on
                // M and later when either of the first two entries is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (hasPermission(permissions[0]) == false || hasPermission(permissions[1]) == false)) {
                    // This click asks for all five permissions and does not open MainActivity; the
                    // user has to tap again once they are granted.
                    b.h.e.a_2.a(SpleshActivity.this, permissions, 100);
                } else {
                    Intent i = new Intent(SpleshActivity.this, MainActivity.class);
                    startActivity(i);
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showRatingDialog();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SpleshActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Each of the three banners follows the same steps: load its icon from AdLinks into its
     * ImageView, attach a listener whose two callbacks only return false, then make a tap open its
     * paired AdLinks URL.
     */
    public void loadAdBanners() {


        e firstBanner = h.b(getApplicationContext()).a(AdLinks.adsOneIcon);
        firstBanner.m = new c_2() {
            @Override
            public boolean a(Exception e, Object model, a_2 target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, a_2 target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };
        // The image request is started only after the listener is attached, so the listener is in
        // place before the load begins.
        firstBanner.a(adOne);

        adOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception from parsing or launching the link, for example when no app can
                // handle it, is ignored, so the tap does nothing.
                try {

                    Uri uri = Uri.parse(AdLinks.adsOneUrl);
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets the external viewer open in its own task.
                    linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SpleshActivity.this.startActivity(linkIntent);

                } catch (Exception e) {


                }
            }
        });

        //add banner two load
        e secondBanner = h.b(getApplicationContext()).a(AdLinks.adsTwoIcon);
        secondBanner.m = new c_2() {
            @Override
            public boolean a(Exception e, Object model, a_2 target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, a_2 target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };
        // Same load-then-bind order as the first banner, targeting adTwo.
        secondBanner.a(adTwo);



        adTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Uri uri = Uri.parse(AdLinks.adsTwoUrl);
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                    linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SpleshActivity.this.startActivity(linkIntent);

                } catch (Exception e) {


                }
            }
        });
        //add banner three load

        e thirdBanner = h.b(getApplicationContext()).a(AdLinks.adsThreeIcon);
        thirdBanner.m = new c_2() {
            @Override
            public boolean a(Exception e, Object model, a_2 target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, a_2 target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };
        // Same pattern again for the third banner, bound to adThree.
        thirdBanner.a(adThree);

        adThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Uri uri = Uri.parse(AdLinks.adsThreeUrl);
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
                    linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SpleshActivity.this.startActivity(linkIntent);

                } catch (Exception e) {


                }
            }
        });
    }

    /**
     * Fills a builder with the prompt, button texts, colours and four callbacks, then shows the
     * dialog. The two dismiss callbacks simply close the dialog, while the rating callback decides
     * where the user goes next.
     */
    public void showRatingDialog() {

        i.a_2 builder = new i.a_2(SpleshActivity.this);

        builder.w = 1;
        builder.x = 3.0f;

        builder.b = "How was your experience with us?";
        builder.l = R.color.black;
        builder.c_4 = "Not Now";
        builder.d = "Never";
        builder.j = R.color.black;
        builder.k = R.color.black;
        builder.f_2 = "Submit Feedback";
        builder.i = "Tell us where we can improve";
        builder.g = "Submit";
        builder.h = "Cancel";

// Colors
        builder.m = R.color.rate_colour;

// Event
        builder.r = new i.a_2.c_2() {
            @Override
            public void a(i dialog, float rating, boolean thanksShown) {
                dialog.dismiss();
            }
        };
        builder.s = new i.a_2.d_2() {
            @Override
            public void a(i dialog, float rating, boolean thanksShown) {
                dialog.dismiss();
            }
        };
        builder.u = new i.a_2.b_2() {
            public void a(float rating, boolean thanksShown) {
                // Only exact ratings of 4 or 5 go to the store; any other value, such as 3 or 4.5,
                // opens the feedback screen instead.
                if (rating == 5f || rating == 4.0f) {
                    try {
                        String appPackageName = SpleshActivity.this.getPackageName(); // getPackageName() from Context or Activity object
                        SpleshActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // If no app handles market: links, the same listing is opened as a web
                        // page.
                        SpleshActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SpleshActivity.this.getPackageName())));
                    }

                } else {
                    SpleshActivity.launchFeedback(SpleshActivity.this);
                }

            }
        };
        builder.t = new i.a_2.a_3() {
            public void a(String feedback) {

            }
        };
        // The dialog is built from the builder's own context field together with the builder
        // itself.
        new i(builder.a, builder).show();
    }

    /**
     * On API 22 and below this always returns true, because runtime grants do not exist there;
     * from API 23 it reflects the actual grant state.
     */
    public final boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            return b.h.f.a_2.a(this, permission) == PackageManager.PERMISSION_GRANTED;
        return true;
    }

    /**
     * A static entry point so the rating callback can open the feedback screen through the
     * activity instance it is given.
     */
    public static void launchFeedback(SpleshActivity spleshActivity) {
        spleshActivity.startFeedbackActivity();
    }

    /**
     * Registers each asset view with the native ad view first, then fills headline, body,
     * call-to-action and icon, and binds the ad last so the SDK sees every registered view.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body uses INVISIBLE, so its space in the layout is kept.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon uses GONE, so the layout closes the gap it would occupy.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Binding the ad to the view lets the SDK attach click and impression handling to the
        // registered asset views.
        adView.setNativeAd(nativeAd);


    }

    public final void startFeedbackActivity() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Back never leaves straight from here: it opens MoreAppActivity, with CLEAR_TOP reusing an
     * existing instance if one is on the stack, and finishes this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(SpleshActivity.this, MoreAppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public void onDestroy() {
        // The ad is released before calling super, and only when one was set.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }
}
