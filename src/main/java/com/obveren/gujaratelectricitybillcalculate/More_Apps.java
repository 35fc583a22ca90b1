/*
 * Shows a screen of buttons that open other apps' store pages, with ads that only non-subscribers
 * see. The saved language is applied before the layout is inflated. The subscription state is read
 * from boolean flags in shared preferences. When the user is not subscribed, a banner loads and an
 * interstitial is fetched in the background. That interstitial may then be shown when the user
 * leaves through back or the toolbar arrow.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class More_Apps extends AppCompatActivity {
    Button kids, area;
    Button apps_billcheck, apps_ugvcl, apps_pgvcl, apps_dgvcl, apps_mgvcl, apps_solar;
    AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and remains null for subscribers or after
     * a failed load; onBackPressed checks for this.
     */
    InterstitialAd mInterstitialAd = null;
    String adsother = "";
    final Fuel_Rate adType = new Fuel_Rate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout resolves its strings in the saved
        // language.
        loadLocale();
        setContentView(R.layout.activity_more__apps);
        MobileAds.initialize(More_Apps.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // One subscription check decides both ad kinds: the banner load and the interstitial
        // fetch, or else hiding the banner.
        if(!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }else{
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the up arrow through onBackPressed so it gets the same chance of an
                // interstitial as the system back key.
                onBackPressed();
            }

        });
        kids = findViewById(R.id.kids);
        area =  findViewById(R.id.area);

        kids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("kids");
            }
        });
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp("area");
            }
        });
    }

    /**
     * Maps a key to a market URI; each if is independent, so only the matching key replaces the
     * initial empty Uri, and an unmatched key leaves it empty.
     */
    private void openApp(String appName) {
        Uri uri = Uri.parse("");
        if(appName.equals("kids")) {
           uri = Uri.parse("market://details?id=com.shivsoftapps.gujaratikidslearning");
        }  if(appName.equals("area")) {
            uri = Uri.parse("market://details?id=com.shivsoftapps.areatovigha");
        }  if(appName.equals("apps_billcheck")) {
            uri = Uri.parse("market://details?id=com.obveren.electricitybillcheckonline");
        }  if(appName.equals("apps_ugvcl")) {
            uri = Uri.parse("market://details?id=com.obveren.ugvclbillcheckonline");
        } if(appName.equals("apps_pgvcl")) {
            uri = Uri.parse("market://details?id=com.obveren.pgvclbillcheckonline");
        } if(appName.equals("apps_dgvcl")) {
            uri = Uri.parse("market://details?id=com.obveren.dgvclbillcheckonline");
        } if(appName.equals("apps_mgvcl")) {
            uri = Uri.parse("market://details?id=com.obveren.mgvclbillcheckonline");
        } if(appName.equals("apps_solar")) {
            uri = Uri.parse("market://details?id=com.obveren.solarbillcalculate");
        }
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store page opens as a separate task and document and is not kept in this app's back
        // stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // ActivityNotFoundException is thrown when no installed app handles the market scheme;
        // catching it keeps this activity running.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Show the interstitial on about one in three back presses
        int randomVal = (int) (Math.random() * 3);
        if(randomVal == 1 && mInterstitialAd != null){
            mInterstitialAd.show(More_Apps.this);
        }
        // This runs right after show is requested, so the activity finishes whether or not an ad
        // appeared.
        super.onBackPressed();
    }

    /**
     * Sets both the JVM default locale and the base context's resource configuration, so later
     * string lookups in this activity use the chosen language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved under "lang".
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    private SharedPreferences getPreferenceObject() {
        // Uses the application context and mode 0 (private), so every caller reads the same
        // "MyPref" file.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }
    public boolean getSubscribeItemValueFromPref(String itemId) {
        SharedPreferences preferences = getPreferenceObject();
        // A flag that was never written reads as false, so an unknown item counts as not
        // subscribed.
        return preferences.getBoolean(itemId, false);
    }
    public boolean isSubscribed() {
        // Returns true if any one of the four subscription flags is set, checking them left to
        // right and stopping at the first true.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
