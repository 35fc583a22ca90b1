/*
 * Shows a one-month bill for a connection with solar import and export metering, built from values
 * the launching Intent passes as strings. onCreate applies the saved language and sets up banner
 * and interstitial ads unless a subscription flag is stored. It then parses the inputs and runs
 * exactly one of three branches, chosen by comparing imported and exported units. Each branch
 * derives a fixed charge from contracted load and recorded demand, adds the energy, fuel, reactive
 * and duty charges that branch computes, and writes the amounts into the layout's TextViews.
 * onBackPressed sometimes shows the loaded interstitial before leaving the screen.
 */
package com.obveren.gujaratelectricitybillcalculate;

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

public class Solar_View_LTMDBill extends AppCompatActivity {

    /**
     * ed_rate keeps the duty label exactly as passed in, such as "15 %", and the imported-units
     * branch matches it against fixed strings to pick the percentage.
     */
    private String comp = "",cat = "",ed_rate = "",srt_md = "";
    double amt = 0.00;
    /**
     * Every charge field starts at 0.0, and onCreate runs only one case block. Any charge a branch
     * never assigns is therefore summed and shown as 0.00: energy, fuel and duty when imports
     * equal exports or exports exceed imports.
     */
    private double load = 0.0,fuel = 0.0,unit = 0.0,pur = 0.0,solar_refund = 0.0,imp_unit = 0.0,exp_unit = 0.0,unit_diff = 0.0,reactive = 0.0,
            fix_chg = 0.0,eng_chg = 0.0,fuel_cal = 0.0,ed = 0.0,ed_cal = 0.0,tot_amt = 0.0,load_cal = 0.0,kvarh = 0.0,md = 0.0,
            md_85 = 0.0,rec_chg = 0.0,md_cal = 0.0;
    TextView view_cat,view_load,view_reactive,view_ed_rate,view_ed_rate1,view_imp_unit,view_exp_unit,view_imp_diff,view_exp_diff,
            view_solar_refund,view_md,view_bill_month,text_refund,view_reactive1,view_md1,view_fix,view_energy,view_reactive_cal,view_fuel,
            view_ed,view_total,view_totalamt;

    AdView mAdView;
    /**
     * Null until the load callback delivers an ad and reset to null if loading fails, so
     * onBackPressed must check it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the inflated layout and the getString calls below resolve
        // in the saved language.
        loadLocale();
        setContentView(R.layout.activity_solar_view_ltmdbill);
        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribers get neither the banner nor the interstitial, and their banner is hidden. The
        // one AdRequest is reused for both loads.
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

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_reactive = findViewById(R.id.view_reactive);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_ed_rate1 = findViewById(R.id.view_ed_rate1);
        view_imp_unit = findViewById(R.id.view_imp_unit);
        view_exp_unit = findViewById(R.id.view_exp_unit);
        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);
        view_solar_refund = findViewById(R.id.solar_refund);
        view_md = findViewById(R.id.view_md);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_reactive1 = findViewById(R.id.view_reactive1);
        view_md1 = findViewById(R.id.view_md1);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_reactive_cal = findViewById(R.id.view_reactive_cal);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        // Each numeric extra is parsed directly. A missing extra throws NullPointerException and a
        // non-numeric one throws NumberFormatException, either of which ends onCreate before
        // anything is computed.
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
        kvarh = Double.parseDouble(getIntent().getStringExtra("kvarh"));
        md = Double.parseDouble(getIntent().getStringExtra("md"));
        ed_rate = getIntent().getStringExtra("ed");
        pur = Double.parseDouble(getIntent().getStringExtra("pur"));
        imp_unit = Double.parseDouble(getIntent().getStringExtra("imp_unit"));
        exp_unit = Double.parseDouble(getIntent().getStringExtra("exp_unit"));

        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" "+getString(R.string.view_kw)));
        // The (long) casts drop any fraction for display only, so 120.9 kVARh shows as 120 while
        // the full value is still used in the charges.
        view_reactive.setText(String.valueOf((long) kvarh).concat(" kVARh"));
        view_imp_unit.setText(String.valueOf((long)imp_unit).concat(" "+getString(R.string.unit)));
        view_exp_unit.setText(String.valueOf((long)exp_unit).concat(" "+getString(R.string.unit)));
        view_ed_rate.setText(ed_rate);
        view_md.setText(String.valueOf(md).concat(" "+getString(R.string.view_kw)));
        view_bill_month.setText(getString(R.string.msg_1month));
        text_refund = findViewById(R.id.text_refund);

        // The purchase rate appears in the refund label with two decimals, so a rate of 2.25 shows
        // as "@2.25" followed by the currency string.
        text_refund.setText(getString(R.string.solar_refund) +" @" + new DecimalFormat("0.00").format(pur) + getString(R.string.rs));

        //units consumed
        if (imp_unit == exp_unit){
            view_imp_diff.setText("0");
            view_exp_diff.setText("0");
        }
//        units to be billed
        if (imp_unit > exp_unit){
            // unit is the absolute net difference. For 1500 imported and 500 exported it is 1000,
            // shown on the import side while the export side reads 0. DecimalFormat("0") rounds
            // any fraction for display.
            unit = unit_diff = imp_unit - exp_unit;
            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText("0");
        }
        if (imp_unit < exp_unit){
            // When exports win, the same positive difference goes to the export side and later
            // drives the refund instead of energy charges.
            unit = unit_diff = exp_unit - imp_unit;
            view_imp_diff.setText("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }

//        case 1 = imported units equal exported units
        if (imp_unit == exp_unit) {
            // This is 85 percent of load rounded up to the next half unit. Load 50 gives 42.5,
            // times 2 is 85, ceil 85, halved 42.5. Load 47 gives 39.95, times 2 is 79.9, ceil 80,
            // halved 40.0.
            md_85 = Math.ceil((load * 85 / 100) * 2) / 2;
            rec_chg = 0.1 * kvarh;

            // The three bands join without a step: 90 per kW up to 40, giving 3600 at 40, then 130
            // per kW above 40, giving 6200 at 60, then 195 per kW above 60. The 0.001 margin puts
            // a value of exactly 40 or 60 in the lower band. When demand reaches or exceeds load,
            // the band applies to load and each kW of excess adds 265. For load 50 and md 55 this
            // is 3600 + 1300 + 5 × 265 = 6225.
            if (md >= load){
                if (load < 40+0.001){
                    md_cal = 90 * load;
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 40 && load < 60+0.001){
                    md_cal = 3600 + (130 * (load - 40));
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 60){
                    md_cal = 6200 + (195 * (load - 60));
                    fix_chg = md_cal + ((md - load) * 265);
                }
            }else if (md < md_85){
                if (md_85 < 40+0.001){
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                }else if (md_85 > 40 && md_85 < 60+0.001){
                    md_cal = 3600 + (130 * (md_85 - 40));
                    fix_chg = md_cal;
                }else if (md_85 > 60){
                    md_cal = 6200 + (195 * (md_85 - 60));
                    fix_chg = md_cal;
                }
            }else {
                if (md < 40+0.001){
                    md_cal = 90 * md;
                    fix_chg = md_cal;
                }else if (md > 40 && md < 60+0.001){
                    md_cal = 3600 + (130 * (md - 40));
                    fix_chg = md_cal;
                }else if (md > 60){
                    md_cal = 6200 + (195 * (md - 60));
                    fix_chg = md_cal;
                }
            }
            // eng_chg, fuel_cal and ed are still 0.0 here, so the total is just the fixed charge
            // plus the reactive charge of 0.1 per kVARh.
            tot_amt = fix_chg + (eng_chg + (rec_chg + fuel_cal)) + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));
            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
        }

//        case 2 = imported units are greater than exported units
        if (imp_unit > exp_unit) {
            md_85 = Math.ceil((load * 85 / 100) * 2) / 2;
            // Energy is 4.6 per net unit, and fuel is the fuel rate times units divided by 100.
            // For 1000 units at a fuel value of 250, fuel_cal is 2500 and eng_chg is 4600.
            eng_chg = 4.6 * unit;
            rec_chg = 0.1 * kvarh;
            fuel_cal = (fuel * unit)/100;

            if (md >= load){
                if (load < 40+0.001){
                    md_cal = 90 * load;
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 40 && load < 60+0.001){
                    md_cal = 3600 + (130 * (load - 40));
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 60){
                    md_cal = 6200 + (195 * (load - 60));
                    fix_chg = md_cal + ((md - load) * 265);
                }
            }else if (md < md_85){
                if (md_85 < 40+0.001){
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                }else if (md_85 > 40 && md_85 < 60+0.001){
                    md_cal = 3600 + (130 * (md_85 - 40));
                    fix_chg = md_cal;
                }else if (md_85 > 60){
                    md_cal = 6200 + (195 * (md_85 - 60));
                    fix_chg = md_cal;
                }
            }else {
                if (md < 40+0.001){
                    md_cal = 90 * md;
                    fix_chg = md_cal;
                }else if (md > 40 && md < 60+0.001){
                    md_cal = 3600 + (130 * (md - 40));
                    fix_chg = md_cal;
                }else if (md > 60){
                    md_cal = 6200 + (195 * (md - 60));
                    fix_chg = md_cal;
                }
            }
            // Duty is a percentage of all other charges together. For ed_cal 10000 at "15 %", ed
            // is 1500. A label that matches none of the strings leaves ed at 0.0 and leaves
            // view_ed_rate showing the text set earlier.
            ed_cal = fix_chg + (eng_chg + fuel_cal + rec_chg);
            if (unit == 0)
                ed = 0.00;
            else {
                if (ed_rate.equals("25 %")) {
                    ed = ed_cal * 0.25;
                    view_ed_rate.setText("25 %");
                }if (ed_rate.equals("20 %")) {
                    ed = ed_cal * 0.20;
                    view_ed_rate.setText("20 %");
                }if (ed_rate.equals("15 %")) {
                    ed = ed_cal * 0.15;
                    view_ed_rate.setText("15 %");
                }if (ed_rate.equals("10 %")) {
                    ed = ed_cal * 0.10;
                    view_ed_rate.setText("10 %");
                }if (ed_rate.equals("7.5 %")) {
                    ed = ed_cal * 0.075;
                    view_ed_rate.setText("7.5 %");
                }if (ed_rate.equals("5 %")) {
                    ed = ed_cal * 0.05;
                    view_ed_rate.setText("5 %");
                }if (ed_rate.equals("0 %")) {
                    ed = 0.00;
                    view_ed_rate.setText("0 %");
                }
            }
            // Both total views receive the same figure here, because no refund applies when
            // imports exceed exports.
            tot_amt = fix_chg + (eng_chg + (rec_chg + fuel_cal)) + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));
            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
        }

//        case 3 = exported units are greater than imported units
        if (imp_unit < exp_unit){
            // The refund is net exported units times the purchase rate. For 400 units at 2.25 it
            // is 900.
            solar_refund = unit * pur;

            md_85 = Math.ceil((load * 85 / 100) * 2) / 2;
            rec_chg = 0.1 * kvarh;

            if (md >= load){
                if (load < 40+0.001){
                    md_cal = 90 * load;
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 40 && load < 60+0.001){
                    md_cal = 3600 + (130 * (load - 40));
                    fix_chg = md_cal + ((md - load) * 265);
                }else if (load > 60){
                    md_cal = 6200 + (195 * (load - 60));
                    fix_chg = md_cal + ((md - load) * 265);
                }
            }else if (md < md_85){
                if (md_85 < 40+0.001){
                    md_cal = 90 * md_85;
                    fix_chg = md_cal;
                }else if (md_85 > 40 && md_85 < 60+0.001){
                    md_cal = 3600 + (130 * (md_85 - 40));
                    fix_chg = md_cal;
                }else if (md_85 > 60){
                    md_cal = 6200 + (195 * (md_85 - 60));
                    fix_chg = md_cal;
                }
            }else {
                if (md < 40+0.001){
                    md_cal = 90 * md;
                    fix_chg = md_cal;
                }else if (md > 40 && md < 60+0.001){
                    md_cal = 3600 + (130 * (md - 40));
                    fix_chg = md_cal;
                }else if (md > 60){
                    md_cal = 6200 + (195 * (md - 60));
                    fix_chg = md_cal;
                }
            }
            tot_amt = fix_chg + (eng_chg + (rec_chg + fuel_cal)) + ed;
            // amt goes negative when the refund exceeds the charges. view_totalamt shows the
            // charges before the refund and view_total shows the net amount.
            amt = tot_amt - solar_refund;

            view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));
            view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
            view_total.setText(new DecimalFormat("0.00").format(amt));
        }


    }
    @Override
    public void onBackPressed() {
        // rand is 0 to 3, so roughly one back press in four tries to show the ad.
        // super.onBackPressed runs either way, so the activity still closes.
        int max = 4;
        int rand = (int) (Math.random() * max);
        if (rand == 1)
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        super.onBackPressed();
    }

    /**
     * Sets the JVM default locale and pushes a fresh Configuration onto the base context's
     * resources, so later string and layout lookups use the chosen language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale(){
        SharedPreferences preferences = getSharedPreferences("Language", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved in the "Language" preferences.
        String language = preferences.getString("lang","en");
        setLocale(language);
    }
    /**
     * Mode 0 is MODE_PRIVATE. The subscription flags are read from the "MyPref" file of the
     * application context.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String value) {
        return getPreferenceObject().getBoolean(value , false);
    }

    /**
     * True if any of the four subscription keys named in Home is stored as true. Keys that were
     * never written read as false, so by default the user counts as not subscribed and ads load.
     */
    public boolean isSubscribed() {
        return (getSubscribeItemValueFromPref(Home.subscribeItem1ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem4ID));
    }
}
