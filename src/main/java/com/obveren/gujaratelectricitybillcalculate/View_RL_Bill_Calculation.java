/*
 * Turns what the residential calculator sends into a bill. It parses the numeric extras, derives a
 * month count from the duration label, then computes the fixed charge, the slab energy charge, the
 * fuel charge and the duty, in that order, because duty is a percentage of the first three. Every
 * amount is shown to two decimals. Load and units are echoed back, with units cut to a whole
 * number. Ads, locale handling and the back-press interstitial work the same way as on the other
 * screens.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.Context;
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

/**
 * Residential (RGPR / RGPU) bill for what RGPR_RGPU_Bill_Cal sends: the duration and duty labels,
 * the BPL answer, the load in kW, the units and the fuel rate in paise. The one-month slabs and
 * fixed charges are those of Solar_View_RLBill; a bill for N months multiplies both by N.
 */
public class View_RL_Bill_Calculation extends AppCompatActivity {

    TextView view_cat, view_load, view_unit, view_bpl, view_ed_rate, view_bill_month, view_fix, view_energy, view_fuel, view_ed, view_total;
    /**
     * These labels are compared with localized resource strings, so they must arrive in the
     * language active on this screen.
     */
    private String comp = "", cat = "", bpl = "", ed_rate = "", dur = "";
    /**
     * eng starts at 0 and accumulates across the slab loop. ed stays 0 when no unit is used.
     */
    private double load = 0, unit = 0, fuel = 0, fix_chg = 0, eng = 0, fuel_tot = 0, ed = 0, tot_amt = 0;
    /**
     * Any duration label other than the 2-, 4- and 6-month labels leaves this at one month.
     */
    private int months = 1;
    AdView mAdView;
    InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        setContentView(R.layout.activity_view_rl_bill_calculation);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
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
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_unit = findViewById(R.id.view_unit);
        view_bpl = findViewById(R.id.view_bpl);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);

        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        // The BPL answer arrives under "bpl1". "ed" is a percentage label whose "%" and spaces are
        // removed only when duty is computed.
        bpl = getIntent().getStringExtra("bpl1");
        ed_rate = getIntent().getStringExtra("ed");
        dur = getIntent().getStringExtra("dur");
        // Double.parseDouble throws NumberFormatException on text such as "." and throws
        // NullPointerException if the extra is missing, which is why the calculators validate
        // their fields.
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        unit = Double.parseDouble(getIntent().getStringExtra("unit"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

        // "dur" is matched against label text here, not a spinner position, unlike the
        // agricultural flow.
        if (dur.equals(getString(R.string.dur_2month))) {
            months = 2;
        } else if (dur.equals(getString(R.string.dur_4month))) {
            months = 4;
        } else if (dur.equals(getString(R.string.dur_6month))) {
            months = 6;
        }
        // Any category other than "RGPU" gets the RGPR title, and RGPR rates below.
        if (cat.equals("RGPU")) {
            toolbar.setTitle(R.string.tital_rgpu);
        } else {
            toolbar.setTitle(R.string.tital_rgpr);
        }

        // Fixed charge: BPL consumers pay a flat 5 a month, others by load tier.
        boolean isBpl = bpl.equals(getString(R.string.bpl_yes));
        // The tier bounds are inclusive, so 2 kW pays 15 and 2.01 kW pays 25. BPL ignores the
        // load. For example, 6.5 kW for 4 months gives 70 x 4 = 280.
        if (isBpl) {
            fix_chg = 5 * months;
        } else if (load <= 2) {
            fix_chg = 15 * months;
        } else if (load <= 4) {
            fix_chg = 25 * months;
        } else if (load <= 6) {
            fix_chg = 45 * months;
        } else {
            fix_chg = 70 * months;
        }

        // Energy charge: each slab holds its one-month size times the months; the last rate
        // prices all the units above the slabs.
        double[] slabs = isBpl ? new double[]{30, 20, 50, 150} : new double[]{50, 50, 150};
        // There is always one more rate than there are slabs; that last rate prices whatever units
        // remain. For RGPR, not BPL, 1 month and 251 units: 50 x 2.65 + 50 x 3.10 + 150 x 3.75 + 1
        // x 4.90 = 854.90.
        double[] rates;
        if (cat.equals("RGPU")) {
            rates = isBpl ? new double[]{1.50, 3.05, 3.50, 4.15, 5.20} : new double[]{3.05, 3.50, 4.15, 5.20};
        } else {
            rates = isBpl ? new double[]{1.50, 2.65, 3.10, 3.75, 4.90} : new double[]{2.65, 3.10, 3.75, 4.90};
        }
        double rest = unit;
        for (int i = 0; i < rates.length; i++) {
            // Math.min ends a slab once the units run out, so every later slab takes 0. Past the
            // slab list, the whole remainder is taken.
            double slab_unit = i < slabs.length ? Math.min(rest, slabs[i] * months) : rest;
            eng = eng + slab_unit * rates[i];
            // The remainder drops to 0 once the slabs cover all the units, so the final rate then
            // adds nothing.
            rest = rest - slab_unit;
        }

        // The fuel rate is in paise per unit.
        fuel_tot = (unit * fuel) / 100;
        // Duty is the chosen percentage of fixed + energy + fuel, and nothing when no unit is used.
        if (unit != 0) {
            // For example, fixed 50 + energy 950 + fuel 870 = 1870, and 7.5 % of that is 140.25.
            // With zero units the fixed charge is still billed but carries no duty.
            ed = (fix_chg + eng + fuel_tot) * Double.parseDouble(ed_rate.replace("%", "").trim()) / 100;
        }
        // The total is the sum of the four parts, each unrounded; rounding happens only on
        // display.
        tot_amt = fix_chg + eng + fuel_tot + ed;

        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" " + getString(R.string.view_kw)));
        // Casting to long drops any fraction, so 120.7 units show as 120 even though the charges
        // used 120.7.
        view_unit.setText(String.valueOf((long) unit).concat(" " + getString(R.string.unit)));
        view_bpl.setText(bpl);
        view_ed_rate.setText(ed_rate);
        view_bill_month.setText(dur);
        // new DecimalFormat(pattern) uses the default locale set in setLocale for its symbols, and
        // it rounds half-even.
        view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
        view_energy.setText(new DecimalFormat("0.00").format(eng));
        view_fuel.setText(new DecimalFormat("0.00").format(fuel_tot));
        view_ed.setText(new DecimalFormat("0.00").format(ed));
        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
    }

    @Override
    public void onBackPressed() {
        // This gives about a one-in-three chance of showing a loaded ad, and the screen closes
        // afterwards either way.
        if ((int) (Math.random() * 3) == 1 && mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
        super.onBackPressed();
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The configuration carries only the locale; resources loaded afterwards use it.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // When no language has been saved, "en" is used.
        setLocale(prefs.getString("lang", "en"));
    }

    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String itemId) {
        return getPreferenceObject().getBoolean(itemId, false);
    }

    public boolean isSubscribed() {
        // If any one of the four purchase flags is set, no ads are loaded.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
