/*
 * Shows the tariff table: fixed charges, slab rates and the current fuel charge for each consumer
 * category, with a spinner to switch between one-month and two-month billing. Before inflating the
 * layout it applies the saved language. It then hides the banner for subscribers, or loads a
 * banner and an interstitial ad for everyone else. The fuel charge comes once from the shared
 * Fuel_Rate value, while choosing an item in the spinner rewrites every slab and fixed-charge view
 * through oneMonthRates or twoMonthRates. Going back sometimes shows the interstitial, if one has
 * loaded.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.Locale;

public class Know_Bill_Charge extends AppCompatActivity {

    TextView nrgp_10kw, nrgp_40kw, glp, ag_75, ag_more, wwpr_fix, wwmu_fix, first_50, next_50,
            next_150, next_all, rgpr1, rgpr2, rgpr3, rgpr4, rgpu1, rgpu2, rgpu3, rgpu4, first_50_pu,
            next_50_pu, next_150_pu, next_all_pu, bpl_rate, bpl_rate_pu, b_first_50, b_first_50_pu,
            fuel_rgpr, fuel_rgpu, fuel_nrgp, fuel_ltmd, fuel_glp, fuel_tmp, fuel_wwgp, fuel_wwpr, fuel_wwmu;
    Spinner spin_dur, spin_category;
    private ArrayList<String> dur = new ArrayList<String>();
    private ArrayList<String> category = new ArrayList<String>();
    /**
     * This holds the fuel charge in rupees after dividing by 100. It is static, so it is shared by
     * every instance of this screen and is reset in each onCreate.
     */
    static double fuel_rate;
    AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     * onBackPressed checks it before showing anything.
     */
    InterstitialAd mInterstitialAd = null;
    String adsother = "";
    final Fuel_Rate adType = new Fuel_Rate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale has to be applied before setContentView so that the inflated layout and the
        // getString calls below resolve in the chosen language.
        loadLocale();
        setContentView(R.layout.activity_know__bill__charge);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Only non-subscribers get the banner and the interstitial. The same AdRequest is reused
        // for both loads.
        if(!isSubscribed()){
            mAdView.loadAd(adRequest);
            //Ads on Back Press
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error
                    mInterstitialAd = null;
                }
            });
        } else {
            // Subscribers get no ad requests at all, and the banner is removed from the layout.
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Know_Bill_Charge.this.onBackPressed();
            }
        });

        fuel_rgpr = findViewById(R.id.fuel_rgpr);
        fuel_rgpu = findViewById(R.id.fuel_rgpu);
        fuel_nrgp = findViewById(R.id.fuel_nrgp);
        fuel_ltmd = findViewById(R.id.fuel_ltmd);
        fuel_glp = findViewById(R.id.fuel_glp);

        bpl_rate = findViewById(R.id.bpl_rate);
        rgpr1 = findViewById(R.id.rgpr1);
        rgpr2 = findViewById(R.id.rgpr2);
        rgpr3 = findViewById(R.id.rgpr3);
        rgpr4 = findViewById(R.id.rgpr4);
        b_first_50 = findViewById(R.id.b_first_50);
        first_50 = findViewById(R.id.first_50);
        next_50 = findViewById(R.id.next_50);
        next_150 = findViewById(R.id.next_150);
        next_all = findViewById(R.id.next_all);

        bpl_rate_pu = findViewById(R.id.bpl_rate_pu);
        rgpu1 = findViewById(R.id.rgpu1);
        rgpu2 = findViewById(R.id.rgpu2);
        rgpu3 = findViewById(R.id.rgpu3);
        rgpu4 = findViewById(R.id.rgpu4);
        b_first_50_pu = findViewById(R.id.b_first_50_pu);
        first_50_pu = findViewById(R.id.first_50_pu);
        next_50_pu = findViewById(R.id.next_50_pu);
        next_150_pu = findViewById(R.id.next_150_pu);
        next_all_pu = findViewById(R.id.next_all_pu);

        nrgp_10kw = findViewById(R.id.nrgp_10kw);
        nrgp_40kw = findViewById(R.id.nrgp_40kw);

        glp = findViewById(R.id.glp_fix);

        fuel_tmp = findViewById(R.id.fuel_tmp);

        fuel_wwgp = findViewById(R.id.fuel_wwgp);
        fuel_wwpr = findViewById(R.id.fuel_wwpr);
        fuel_wwmu = findViewById(R.id.fuel_wwmu);
        ag_75 = findViewById(R.id.ag_75);
        ag_more = findViewById(R.id.ag_more);
        wwpr_fix = findViewById(R.id.wwpr_fix);
        wwmu_fix = findViewById(R.id.wwmu_fix);

        //Spinner
        spin_dur = findViewById(R.id.spin_duration);

        //Fuel rate from Fuel_Rate, converted from paise to rupees
        fuel_rate = 0;
        // The fuel charge stays 0 when the shared value is null, empty or the literal "null". Any
        // other text that is not numeric makes parseDouble throw.
        if(adType!=null && Fuel_Rate.getFuel_rate()!=null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())){
            // Converts paise to rupees. For example, a shared value of "185" becomes 1.85.
            fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) /100;
        }

        // String.format uses the default locale, which loadLocale has just set, so the decimal
        // separator follows the chosen language. The value 1.85 prints as "1.85" under "en".
        fuel_rgpr.setText(String.format("%.2f",fuel_rate));
        fuel_rgpu.setText(String.format("%.2f",fuel_rate));
        fuel_nrgp.setText(String.format("%.2f",fuel_rate));
        fuel_ltmd.setText(String.format("%.2f",fuel_rate));
        fuel_glp.setText(String.format("%.2f",fuel_rate));

        fuel_tmp.setText(String.format("%.2f",fuel_rate));

        fuel_wwgp.setText(String.format("%.2f",fuel_rate));
        fuel_wwpr.setText(String.format("%.2f",fuel_rate));
        fuel_wwmu.setText(String.format("%.2f",fuel_rate));

        // The order of these items matters: position 0 selects the one-month rates and any other
        // position selects the two-month rates.
        dur.add(getString(R.string.dur_month));
        dur.add(getString(R.string.dur_2month));
        ArrayAdapter<String> dur_adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur);
        spin_dur.setAdapter(dur_adapter);

        spin_dur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its initial selection once it is laid out, which is what fills
                // in the one-month rates when the screen opens.
                if(position==0){
                    oneMonthRates();
                } else {
                    twoMonthRates();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Fills every slab label and fixed-charge view from string resources. twoMonthRates writes the
     * same set of views, so switching in either direction leaves no stale text.
     */
    private void oneMonthRates(){
        //Rates of Single month Bill
        bpl_rate.setText(getString(R.string.rs_5));
        rgpr1.setText(getString(R.string.rs_15));
        rgpr2.setText(getString(R.string.rs_25));
        rgpr3.setText(getString(R.string.rs_45));
        rgpr4.setText(getString(R.string.rs_70));
        b_first_50.setText(getString(R.string.first_30_unit));
        first_50.setText(getString(R.string.first_50_unit));
        next_50.setText(getString(R.string.next_50_unit));
        next_150.setText(getString(R.string.next_150_unit));
        next_all.setText(getString(R.string.above_250_unit));

        bpl_rate_pu.setText(getString(R.string.rs_5));
        rgpu1.setText(getString(R.string.rs_15));
        rgpu2.setText(getString(R.string.rs_25));
        rgpu3.setText(getString(R.string.rs_45));
        rgpu4.setText(getString(R.string.rs_70));
        b_first_50_pu.setText(getString(R.string.first_30_unit));
        first_50_pu.setText(getString(R.string.first_50_unit));
        next_50_pu.setText(getString(R.string.next_50_unit));
        next_150_pu.setText(getString(R.string.next_150_unit));
        next_all_pu.setText(getString(R.string.above_250_unit));

        nrgp_10kw.setText(getString(R.string.rs_50));
        nrgp_40kw.setText(getString(R.string.rs_85));
        glp.setText(getString(R.string.rs_70));
        ag_75.setText(getString(R.string.rs_10_hp));
        ag_more.setText(getString(R.string.rs_5_hp));
        wwpr_fix.setText(getString(R.string.wwpr_25_rs));
        wwmu_fix.setText(getString(R.string.wwmu_20_rs));
    }

    /**
     * Uses the two-month string resource for each view that oneMonthRates sets. When adding a
     * view, update both methods.
     */
    private void twoMonthRates(){
        //Rates of Two month Bill
        bpl_rate.setText(getString(R.string.rs_10));
        rgpr1.setText(getString(R.string.rs_30));
        rgpr2.setText(getString(R.string.rrs_50));
        rgpr3.setText(getString(R.string.rrs_90));
        rgpr4.setText(getString(R.string.rs_140));
        // b_first_50 and first_50 show the 60- and 100-unit slabs here, while in the one-month
        // view they show 30 and 50 units.
        b_first_50.setText(getString(R.string.first_60_unit));
        first_50.setText(getString(R.string.first_100_unit));
        next_50.setText(getString(R.string.next_100_unit));
        next_150.setText(getString(R.string.next_300_unit));
        next_all.setText(getString(R.string.above_500_unit));

        bpl_rate_pu.setText(getString(R.string.rs_10));
        rgpu1.setText(getString(R.string.rs_30));
        rgpu2.setText(getString(R.string.rrs_50));
        rgpu3.setText(getString(R.string.rrs_90));
        rgpu4.setText(getString(R.string.rs_140));
        b_first_50_pu.setText(getString(R.string.first_60_unit));
        first_50_pu.setText(getString(R.string.first_100_unit));
        next_50_pu.setText(getString(R.string.next_100_unit));
        next_150_pu.setText(getString(R.string.next_300_unit));
        next_all_pu.setText(getString(R.string.above_500_unit));

        nrgp_10kw.setText(getString(R.string.rs_100));
        nrgp_40kw.setText(getString(R.string.rs_170));
        glp.setText(getString(R.string.rs_140));
        ag_75.setText(getString(R.string.rs_20_hp));
        ag_more.setText(getString(R.string.rs_10_hp));
        wwpr_fix.setText(getString(R.string.wwpr_50_rs));
        wwmu_fix.setText(getString(R.string.wwmu_40_rs));
    }

    @Override
    public void onBackPressed() {
        // Math.random() returns a value in [0, 1). Multiplying by 4 and truncating gives 0 to 3
        // with equal chance, so the ad is tried on about one back press in four. For example, 0.3
        // becomes 1.2, which truncates to 1 and shows the ad.
        int max = 3;
        int min = 0;
        int random_int = (int) (Math.random() * (max - min + 1) + min);
        if (random_int == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Know_Bill_Charge.this);
            }
        }
        // The screen is closed whether or not an ad was shown.
        super.onBackPressed();
    }

    //  Language Changes Code
    private void setLocale(String PrefLang) {
        // Builds a Locale from the stored language code, makes it the process default, and pushes
        // it into the resource configuration so that later string lookups use it.
        Locale locale = new Locale(PrefLang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    //Subscription code
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE. Subscription flags are stored under each product ID as the key.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String SKU) {
        // Returns false for any ID that has never been stored, so an unknown or unpurchased item
        // counts as not subscribed.
        return getPreferenceObject().getBoolean(SKU, false);
    }
    public boolean isSubscribed(){
        // Any one of the four product IDs defined in Home being stored as true is enough to count
        // as subscribed.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
