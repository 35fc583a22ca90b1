/*
 * Shows a fixed table of sixteen contract loads and fills in two amounts for each one. Each load
 * is read from its label in the layout; the yearly amount is load times 665, and the monthly
 * amount is one sixth of that, both shown with two decimals. onCreate applies the saved language
 * before inflating the layout. It then sets up banner and interstitial ads only when none of four
 * subscription flags in shared preferences is set, wires the toolbar, and computes the rows. The
 * back key and the toolbar arrow share one path that may show the loaded interstitial before the
 * screen closes.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.text.DecimalFormat;
import java.util.Locale;

public class A1_Bill_List extends AppCompatActivity {

    /**
     * Scratch values shared by every row block in onCreate. Each block overwrites them in the
     * order load, cal_year, cal_month, so after onCreate they hold only the last row's figures
     * (load 50).
     */
    double cal_month, cal_year, load;
    /**
     * Rate each parsed load is multiplied by to get the yearly figure shown in the amt_year_*
     * views.
     */
    int per_hp = 665;
    //contract load
    TextView load_3, load_5, load_7_5, load_10, load_12_5, load_15, load_17_5, load_20,
            load_22_5, load_25, load_27_5, load_30, load_35, load_40, load_45, load_50;
    //amt month
    TextView amt_month_3, amt_month_5, amt_month_7_5, amt_month_10, amt_month_12_5, amt_month_15,
            amt_month_17_5, amt_month_20, amt_month_22_5, amt_month_25, amt_month_27_5, amt_month_30,
            amt_month_35, amt_month_40, amt_month_45, amt_month_50;
    //amt year
    TextView amt_year_3, amt_year_5, amt_year_7_5, amt_year_10, amt_year_12_5, amt_year_15,
            amt_year_17_5, amt_year_20, amt_year_22_5, amt_year_25, amt_year_27_5, amt_year_30,
            amt_year_35, amt_year_40, amt_year_45, amt_year_50;
    //ads
    AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     * It also stays null for subscribed users, since no load is requested for them.
     */
    InterstitialAd mInterstitialAd = null;

    @Override
    public void onBackPressed() {
        // show the interstitial on roughly one in four back presses
        int rand = (int) (Math.random() * 4);
        // The cast truncates a value in [0, 4) to 0, 1, 2 or 3, and only 1 leads to the ad.
        if (rand == 1) {
            // Covers the cases where the ad has not arrived yet, failed to load, or was never
            // requested.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(A1_Bill_List.this);
            }
        }
        // Runs whether or not an ad was shown, so the screen always closes on back.
        super.onBackPressed();
    }


    /**
     * Sets both the JVM default locale and the resources configuration. String lookups and
     * default-locale number formatting after this call then follow the given language code.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Reads the language code stored under "lang" in the "Language" preferences, falling back to
     * "en" when nothing was saved.
     */
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView so the layout is inflated with the strings for the saved
        // language.
        loadLocale();
        setContentView(R.layout.activity_a1_bill_list);

        // The completion result is ignored; the ad loads below are issued without waiting for
        // initialization to finish.
        MobileAds.initialize(A1_Bill_List.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        // A single request object is reused for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Subscribed users get no ad requests at all, and the banner view is hidden instead.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        } else {
            // GONE also removes the space the banner would take in the layout.
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Routes the arrow through onBackPressed, so the same one-in-four chance of an
        // interstitial applies to it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        load_3 = findViewById(R.id.load_3);
        amt_year_3 = findViewById(R.id.amt_year_3);
        amt_month_3 = findViewById(R.id.amt_month_3);
        // The load comes from the label text in the layout, so editing that text changes both
        // amounts. Text that is not a number makes parseDouble throw NumberFormatException, which
        // ends onCreate.
        load = Double.parseDouble(load_3.getText().toString());
        cal_year = load * per_hp;
        // Example with load 3: 3 × 665 = 1995, shown as "1995.00", and 1995 / 6.0 = 332.5, shown
        // as "332.50".
        cal_month = cal_year / 6.0;
        // The "0.00" pattern always gives exactly two decimals. DecimalFormat built this way uses
        // the default locale set in loadLocale for its decimal separator.
        amt_year_3.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_3.setText(new DecimalFormat("0.00").format(cal_month));


        load_5 = findViewById(R.id.load_5);
        amt_year_5 = findViewById(R.id.amt_year_5);
        amt_month_5 = findViewById(R.id.amt_month_5);
        // Same steps as the first block: find the three views, parse, multiply, divide by six,
        // format. Every row repeats them with its own views.
        load = Double.parseDouble(load_5.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_5.setText(new DecimalFormat("0.00").format(cal_month));


        load_7_5 = findViewById(R.id.load_7_5);
        amt_year_7_5 = findViewById(R.id.amt_year_7_5);
        amt_month_7_5 = findViewById(R.id.amt_month_7_5);
        load = Double.parseDouble(load_7_5.getText().toString());
        // Fractional loads work the same way: 7.5 × 665 = 4987.5 gives "4987.50", and 4987.5 / 6.0
        // = 831.25 gives "831.25".
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_7_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_7_5.setText(new DecimalFormat("0.00").format(cal_month));


        load_10 = findViewById(R.id.load_10);
        amt_year_10 = findViewById(R.id.amt_year_10);
        amt_month_10 = findViewById(R.id.amt_month_10);
        load = Double.parseDouble(load_10.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_10.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_10.setText(new DecimalFormat("0.00").format(cal_month));


        load_12_5 = findViewById(R.id.load_12_5);
        amt_year_12_5 = findViewById(R.id.amt_year_12_5);
        amt_month_12_5 = findViewById(R.id.amt_month_12_5);
        load = Double.parseDouble(load_12_5.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_12_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_12_5.setText(new DecimalFormat("0.00").format(cal_month));


        load_15 = findViewById(R.id.load_15);
        amt_year_15 = findViewById(R.id.amt_year_15);
        amt_month_15 = findViewById(R.id.amt_month_15);
        load = Double.parseDouble(load_15.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_15.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_15.setText(new DecimalFormat("0.00").format(cal_month));

        load_17_5 = findViewById(R.id.load_17_5);
        amt_year_17_5 = findViewById(R.id.amt_year_17_5);
        amt_month_17_5 = findViewById(R.id.amt_month_17_5);
        load = Double.parseDouble(load_17_5.getText().toString());
        // Example: 17.5 × 665 = 11637.5, so the year shows "11637.50" and the month 1939.583…
        // shows "1939.58".
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_17_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_17_5.setText(new DecimalFormat("0.00").format(cal_month));

        load_20 = findViewById(R.id.load_20);
        amt_year_20 = findViewById(R.id.amt_year_20);
        amt_month_20 = findViewById(R.id.amt_month_20);
        load = Double.parseDouble(load_20.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_20.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_20.setText(new DecimalFormat("0.00").format(cal_month));

        load_22_5 = findViewById(R.id.load_22_5);
        amt_year_22_5 = findViewById(R.id.amt_year_22_5);
        amt_month_22_5 = findViewById(R.id.amt_month_22_5);
        load = Double.parseDouble(load_22_5.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_22_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_22_5.setText(new DecimalFormat("0.00").format(cal_month));


        load_25 = findViewById(R.id.load_25);
        amt_year_25 = findViewById(R.id.amt_year_25);
        amt_month_25 = findViewById(R.id.amt_month_25);
        load = Double.parseDouble(load_25.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_25.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_25.setText(new DecimalFormat("0.00").format(cal_month));

        load_27_5 = findViewById(R.id.load_27_5);
        amt_year_27_5 = findViewById(R.id.amt_year_27_5);
        amt_month_27_5 = findViewById(R.id.amt_month_27_5);
        load = Double.parseDouble(load_27_5.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_27_5.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_27_5.setText(new DecimalFormat("0.00").format(cal_month));

        load_30 = findViewById(R.id.load_30);
        amt_year_30 = findViewById(R.id.amt_year_30);
        amt_month_30 = findViewById(R.id.amt_month_30);
        load = Double.parseDouble(load_30.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_30.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_30.setText(new DecimalFormat("0.00").format(cal_month));

        load_35 = findViewById(R.id.load_35);
        amt_year_35 = findViewById(R.id.amt_year_35);
        amt_month_35 = findViewById(R.id.amt_month_35);
        load = Double.parseDouble(load_35.getText().toString());
        // Example: 35 × 665 = 23275, shown as "23275.00", and 23275 / 6.0 = 3879.166… rounds to
        // "3879.17".
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_35.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_35.setText(new DecimalFormat("0.00").format(cal_month));

        load_40 = findViewById(R.id.load_40);
        amt_year_40 = findViewById(R.id.amt_year_40);
        amt_month_40 = findViewById(R.id.amt_month_40);
        load = Double.parseDouble(load_40.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_40.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_40.setText(new DecimalFormat("0.00").format(cal_month));

        load_45 = findViewById(R.id.load_45);
        amt_year_45 = findViewById(R.id.amt_year_45);
        amt_month_45 = findViewById(R.id.amt_month_45);
        load = Double.parseDouble(load_45.getText().toString());
        cal_year = load * per_hp;
        cal_month = cal_year / 6.0;
        amt_year_45.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_45.setText(new DecimalFormat("0.00").format(cal_month));

        load_50 = findViewById(R.id.load_50);
        amt_year_50 = findViewById(R.id.amt_year_50);
        amt_month_50 = findViewById(R.id.amt_month_50);
        load = Double.parseDouble(load_50.getText().toString());
        cal_year = load * per_hp;
        // Last row: 50 × 665 = 33250, and 33250 / 6.0 = 5541.666… is shown as "5541.67".
        cal_month = cal_year / 6.0;
        amt_year_50.setText(new DecimalFormat("0.00").format(cal_year));
        amt_month_50.setText(new DecimalFormat("0.00").format(cal_month));


    }

    //get preference object
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is the value of MODE_PRIVATE. Using the application context ties the "MyPref"
        // file to the app rather than to this screen.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    //get subscribe preference value
    public boolean getSubscribeItemValueFromPref(String itemId) {
        // A flag that was never stored reads as false, so that item counts as not subscribed.
        return getPreferenceObject().getBoolean(itemId, false);
    }

    //validating user's subscription
    public boolean isSubscribed() {
        // True as soon as any of the four item IDs from Home is stored as true; evaluation stops
        // at the first true flag.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
