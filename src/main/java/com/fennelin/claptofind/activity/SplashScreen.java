/*
 * Launch screen that initialises the mobile ads SDK, requests a JSON ad config when a network is
 * up, and preloads an interstitial. After a fixed 5 second wait it opens SpleshActivity and shows
 * the interstitial if it has loaded. A config response copies icon and URL strings into static
 * fields of AdLinks. If the device is offline, or no response arrives, those fields keep their
 * previous values. The delayed step is the only way forward from this screen, and onDestroy
 * cancels it.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import c.ads.AdLinks;
import c.b.b.q;
import c.b.b.u;
import c.net.http.queue.RequestQueueHolder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fennelin.claptofind.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {
    /**
     * Source of the JSON array that saveAdConfig reads.
     */
    public String url = "https://storage.example/app-config/splash.json";
    public InterstitialAd interstitialAd;
    /**
     * Created with the activity, so the delayed navigation runs on the thread that built this
     * screen.
     */
    public Handler handler = new Handler();


    /**
     * Builds a request for url with two callbacks and adds it to the holder's queue. The first
     * callback casts its argument to JSONArray and passes it to saveAdConfig; the second ignores
     * its argument, so a failed request changes nothing.
     */
    public void getImages() {
        if (isNetworkAvailable(getApplicationContext())) {
            RequestQueueHolder requestQueueHolder = RequestQueueHolder.getInstance(getApplicationContext());
            c.b.b.w.i request = new c.b.b.w.i(url,
                    new q.b() {
                        @Override
                        public void a(Object object) {
                            JSONArray jsonArray = (JSONArray) object;
                            saveAdConfig(jsonArray);
                        }
                    }, new q.a() {
                @Override
                public void a(u error) {

                }
            });
            requestQueueHolder.getRequestQueue().a(request);
        } else {
            // When offline, only a toast is shown; the 5 second navigation still goes ahead.
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each element overwrites the same six fields, so the last fully valid element wins. A
     * JSONException stops the loop at that point. For example, with three elements where the
     * second lacks "adstwourl", the fields end up with the first element's values. The exception
     * is that the second element's adsOneIcon, adsOneUrl and adsTwoIcon have already replaced
     * them.
     */
    public void saveAdConfig(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AdLinks.adsOneIcon  = jsonObject.getString("adsoneicon");
                AdLinks.adsOneUrl  = jsonObject.getString("adsoneurl");

                AdLinks.adsTwoIcon  = jsonObject.getString("adstwoicon");
                AdLinks.adsTwoUrl  = jsonObject.getString("adstwourl");

                AdLinks.adsThreeIcon  = jsonObject.getString("adsthreeicon");
                AdLinks.adsThreeUrl  = jsonObject.getString("adsthreeurl");
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected. The active network is
     * queried twice.
     */
    public boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public void loadInterstitialAd() {
        // Prepare an Interstitial Ad
        interstitialAd = new InterstitialAd(SplashScreen.this);
        // Set default Id and Load Ad
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Colour the status bar on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }


        // Initialises the ads SDK before the interstitial load below.
        MobileAds.initialize(this, getResources().getString(R.string.ads_id));
        getImages();
        loadInterstitialAd();
        // Runs after 5000 ms whether or not the config request has answered. The ad is shown after
        // the next activity starts, so it appears over it. finish() keeps back from returning
        // here. If the screen is closed before then, onDestroy cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, SpleshActivity.class);
                startActivity(i);
                try {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {
                }
                finish();
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // navigation runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
