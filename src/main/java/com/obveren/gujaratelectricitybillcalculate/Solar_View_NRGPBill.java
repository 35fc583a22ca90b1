/*
 * Builds and shows a solar net-metering bill for the NRGP and GLP categories. All of the work
 * happens once in onCreate: it reads string extras from the launching Intent, computes the bill
 * parts and writes them into the layout's text views. Net units are the gap between imported and
 * exported units, and the larger side picks the case. Equal readings bill only the fixed charge,
 * net import adds energy, fuel and a duty percentage, and net export takes a refund at the
 * purchase rate off the fixed charge. The saved language is applied before the layout is inflated,
 * and ads load only when no subscription flag is stored in preferences.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
 * Holds every bill figure in fields and fills them in a single pass in onCreate. A re-created
 * activity computes again from the same Intent extras.
 */
public class Solar_View_NRGPBill extends AppCompatActivity {

    AdView mAdView;
    /**
     * view_totalamt shows the summed charges and view_total shows the amount payable. The two
     * differ only in the export cases, where the refund is taken off. text_refund is bound later,
     * just before its label is built.
     */
    TextView view_cat,view_load,view_ed_rate,view_bill_month,view_imp_unit,view_exp_unit,view_imp_diff,view_exp_diff,view_solar_refund,view_fix,view_energy,view_fuel,view_ed,view_total,view_totalamt,text_refund;

    private String comp = "", cat = "", ed_rate = "", srt_md = "";
    /**
     * Payable amount in the export cases: the fixed charge minus the solar refund. It may be
     * negative.
     */
    double amt = 0;
    /**
     * Bill components in rupees. eng_chg, fuel_cal and ed start at 0 and are assigned only in the
     * net-import branches. The equal and export branches rely on these zeros, so their tot_amt
     * comes out equal to the fixed charge alone.
     */
    private double load = 0,fuel = 0, unit = 0, pur = 0,solar_refund = 0,imp_unit = 0,exp_unit = 0,unit_diff = 0,reactive = 0,fix_chg = 0,eng_chg = 0,fuel_cal = 0,ed = 0, ed_cal = 0, tot_amt = 0,load_cal = 0,kvarh = 0,md = 0,md_85 = 0,rec_chg = 0, md_cal = 0;

    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails.
     * onBackPressed checks it before showing anything.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale must be applied before setContentView so that the inflated layout and the
        // later getString calls use the saved language.
        loadLocale();
        setContentView(R.layout.activity_solar_view_nrgpbill);
        // Colours the status bar with the screen's solar colour resource.
        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));

        //Ads Initialize
        MobileAds.initialize(Solar_View_NRGPBill.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });

        mAdView = findViewById(R.id.adView);
        // One request object serves both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        // A subscriber gets no ads at all. The banner is hidden and no interstitial is requested,
        // so mInterstitialAd stays null and onBackPressed never shows one.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);

            // Loads in the background with the ad unit id taken from a string resource. The
            // callback stores the ad, or clears the field on failure.
            InterstitialAd.load(Solar_View_NRGPBill.this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) { mInterstitialAd = interstitialAd; }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) { mInterstitialAd = null; }
                    });
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar navigation goes through onBackPressed, so it gets the same chance of an
        // interstitial as the device back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_ed_rate =  findViewById(R.id.view_ed_rate);
        view_imp_unit = findViewById(R.id.view_imp_unit);
        view_exp_unit = findViewById(R.id.view_exp_unit);
        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);
        view_solar_refund = findViewById(R.id.solar_refund);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        // cat and dur must be present because equals is called on them below.
        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        // Each numeric extra goes through Double.parseDouble, so the caller must pass all of them
        // as numeric strings. A missing or non-numeric value throws, and the screen never shows.
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
        ed_rate = getIntent().getStringExtra("ed_rate");
        pur = Double.parseDouble(getIntent().getStringExtra("pur"));
        imp_unit = Double.parseDouble(getIntent().getStringExtra("imp_unit"));
        exp_unit = Double.parseDouble(getIntent().getStringExtra("exp_unit"));

        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" " + getString(R.string.view_kw)));
        // The (long) cast drops the fraction, so 123.9 units displays as 123.
        view_imp_unit.setText(String.valueOf((long) imp_unit).concat(" " + getString(R.string.unit)));
        view_exp_unit.setText(String.valueOf((long) exp_unit).concat(" " + getString(R.string.unit)));
        view_ed_rate.setText(ed_rate);

        text_refund = findViewById(R.id.text_refund);
        // The label shows the purchase rate to two decimals, for example pur 2.25 gives "@2.25"
        // followed by the currency string.
        text_refund.setText(getString(R.string.solar_refund) + " @" + new DecimalFormat("0.00").format(pur) + getString(R.string.rs));

        // Exactly one of the three comparisons holds. With equal readings unit stays 0 and both
        // difference views show 0.
        if (imp_unit == exp_unit) {
            view_imp_diff.setText("0");
            view_exp_diff.setText("0");
        }

        // Net import: for example, 500 imported and 320 exported give unit = 180, shown on the
        // import side with 0 on the export side.
        if (imp_unit > exp_unit) {
            unit_diff = imp_unit - exp_unit;
            unit = unit_diff;
            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText("0");
        }

        // Net export: unit is the positive surplus, which the export branches later multiply by
        // pur to get the refund.
        if (imp_unit < exp_unit) {
            unit_diff = exp_unit - imp_unit;
            unit = unit_diff;
            view_imp_diff.setText("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }

        // The category is matched by exact text, either in English or as its Gujarati label. Any
        // other value skips both blocks, and the charge views keep their layout text.
        if (cat.equals("NRGP") || cat.equals("NRGP - એન.આર.જી.પી.")) {
            if (imp_unit == exp_unit) {
                // For NRGP, a dur of "1" selects the two-month bill, which doubles the fixed
                // charge. Any other value is a one-month bill.
                if (getIntent().getStringExtra("dur").equals("1")) {
                    // The fixed charge is tiered on connected load. Up to 10 kW it is 50 per kW,
                    // and above 10 kW it is 500 plus 85 per kW beyond 10. For example, 8 kW gives
                    // 400, doubled to 800 for two months.
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        fix_chg = fix_chg * 2;
                        // Energy, fuel and duty are still 0 in this branch, so the total is the
                        // fixed charge alone.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // For example, 15 kW gives load_cal = 5 and a fixed charge of 500 + 425 = 925,
                    // doubled to 1850 for two months.
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        fix_chg = fix_chg * 2;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // Both total views get the same figure because there is no refund in this
                    // case.
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                } else {
                    // One-month bill: the same two load tiers without the doubling.
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                }
            }

            // Net import bills the net units on top of the fixed charge: energy at a tiered rate,
            // a fuel charge, and duty on all three.
            if (imp_unit > exp_unit) {
                if (getIntent().getStringExtra("dur").equals("1")) {
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        fix_chg = fix_chg * 2;
                        // The energy rate is 4.35 per unit for loads up to 10 kW, and 4.65 per
                        // unit above 10 kW in the next tier.
                        eng_chg = (4.35 * unit);
                        // The fuel charge is fuel times units divided by 100. For example, fuel
                        // 250 and 300 units give 750.
                        fuel_cal = (fuel * unit) / 100;
                        // The duty base is fixed plus energy plus fuel; duty is never charged on
                        // itself.
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if (unit == 0) {
                            ed = 0;
                        } else {
                            // ed_rate is matched as exact text such as "15 %". A value that
                            // matches none leaves ed at 0, and the rate view keeps the text set
                            // from the extra.
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * 0.25;
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * 0.20;
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * 0.10;
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * 0.075;
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * 0.05;
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        // Worked case for 8 kW, two months, 300 net units, fuel 250, 20 %: fixed
                        // 800, energy 1305, fuel 750, base 2855, duty 571, total 3426.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        fix_chg = fix_chg * 2;
                        // Loads above 10 kW pay 4.65 per unit instead of 4.35.
                        eng_chg = (4.65 * unit);
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if (unit == 0) {
                            ed = 0;
                        } else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * 0.25;
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * 0.20;
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * 0.10;
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * 0.075;
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * 0.05;
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        // Worked case for 15 kW, two months, 200 net units, fuel 290, 15 %: fixed
                        // 1850, energy 930, fuel 580, base 3360, duty 504, total 3864.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // The views are written after both tier blocks, so they show whichever tier's
                    // values were assigned last.
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                } else {
                    // One-month net import: the same formulas as above without doubling the fixed
                    // charge.
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        eng_chg = (4.35 * unit);
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if (unit == 0) {
                            ed = 0;
                        } else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * 0.25;
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * 0.20;
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * 0.10;
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * 0.075;
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * 0.05;
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        eng_chg = (4.65 * unit);
                        fuel_cal = (fuel * unit) / 100;
                        ed_cal = fix_chg + (eng_chg + fuel_cal);
                        if (unit == 0) {
                            ed = 0;
                        } else {
                            if (ed_rate.equals("25 %")) {
                                ed = ed_cal * 0.25;
                                view_ed_rate.setText("25 %");
                            }
                            if (ed_rate.equals("20 %")) {
                                ed = ed_cal * 0.20;
                                view_ed_rate.setText("20 %");
                            }
                            if (ed_rate.equals("15 %")) {
                                ed = ed_cal * 0.15;
                                view_ed_rate.setText("15 %");
                            }
                            if (ed_rate.equals("10 %")) {
                                ed = ed_cal * 0.10;
                                view_ed_rate.setText("10 %");
                            }
                            if (ed_rate.equals("7.5 %")) {
                                ed = ed_cal * 0.075;
                                view_ed_rate.setText("7.5 %");
                            }
                            if (ed_rate.equals("5 %")) {
                                ed = ed_cal * 0.05;
                                view_ed_rate.setText("5 %");
                            }
                            if (ed_rate.equals("0 %")) {
                                ed = 0;
                                view_ed_rate.setText("0 %");
                            }
                        }
                        // Worked case for 15 kW, one month, 200 net units, fuel 290, 15 %: fixed
                        // 925, energy 930, fuel 580, base 2435, duty 365.25, total 2800.25.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // The one-month label replaces the two-month one, and the same seven views are
                    // filled.
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                }
            }

            if (imp_unit < exp_unit) {
                // The refund is the exported surplus times the purchase rate, for example 100
                // units at 2.25 give 225.
                solar_refund = unit * pur;
                if (getIntent().getStringExtra("dur").equals("1")) {
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        fix_chg = fix_chg* 2;
                        // On net export only the fixed charge is billed; energy, fuel and duty
                        // stay 0.
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        fix_chg = fix_chg * 2;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // The payable amount is the fixed charge minus the refund and can be negative.
                    // For example, 5 kW for two months with 100 exported units at 2.25 gives 500 -
                    // 225 = 275.
                    amt = fix_chg - solar_refund;
                    view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                    view_bill_month.setText(getString(R.string.msg_2month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    // view_totalamt keeps the gross fixed charge while view_total shows the amount
                    // left after the refund.
                    view_total.setText(new DecimalFormat("0.00").format(amt));
                } else {
                    if (load < 10.001) {
                        fix_chg = 50 * load;
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    if (load > 10) {
                        load_cal = load - 10;
                        fix_chg = 500 + (load_cal * 85);
                        tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                    }
                    // For example, 5 kW for one month with 100 exported units at 2.25 gives 250 -
                    // 225 = 25.
                    amt = fix_chg - solar_refund;
                    view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                    view_bill_month.setText(getString(R.string.msg_1month));
                    view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                    view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                    view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                    view_ed.setText(new DecimalFormat("0.00").format(ed));
                    view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                    view_total.setText(new DecimalFormat("0.00").format(amt));
                }
            }
        }

        // GLP uses a flat fixed charge with no load tiers, so the load extra does not enter this
        // calculation.
        if (cat.equals("GLP") || cat.equals("GLP - ટ્રસ્ટ લાઈટીંગ")) {
            if (imp_unit == exp_unit) {
                // Unlike NRGP, GLP recognises a two-month bill by the dur label text, in English
                // or Gujarati. The two-month charge is 140, and anything else is a one-month bill
                // at 70.
                if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                    fix_chg = 140;
                    view_bill_month.setText(getString(R.string.msg_2month));
                } else {
                    fix_chg = 70;
                    view_bill_month.setText(getString(R.string.msg_1month));
                }
                // Energy, fuel and duty are still 0 here, so the total equals the flat fixed
                // charge.
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));
            }

            if (imp_unit > exp_unit) {
                if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                    fix_chg = 140;
                    view_bill_month.setText(getString(R.string.msg_2month));
                } else {
                    fix_chg = 70;
                    view_bill_month.setText(getString(R.string.msg_1month));
                }
                // The GLP energy rate is 3.90 per unit whatever the load.
                eng_chg = (3.90 * unit);
                fuel_cal = (fuel * unit) / 100;
                ed_cal = fix_chg + (eng_chg + fuel_cal);
                if (unit == 0) {
                    ed = 0;
                } else {
                    // The rate strings are tested in the reverse order to NRGP, but each string
                    // matches at most one branch, so the order does not change the result.
                    if (ed_rate.equals("0 %")) {
                        ed = 0;
                        view_ed_rate.setText("0 %");
                    }
                    if (ed_rate.equals("5 %")) {
                        ed = ed_cal * 0.05;
                        view_ed_rate.setText("5 %");
                    }
                    if (ed_rate.equals("7.5 %")) {
                        ed = ed_cal * 0.075;
                        view_ed_rate.setText("7.5 %");
                    }
                    if (ed_rate.equals("10 %")) {
                        ed = ed_cal * 0.10;
                        view_ed_rate.setText("10 %");
                    }
                    if (ed_rate.equals("15 %")) {
                        ed = ed_cal * 0.15;
                        view_ed_rate.setText("15 %");
                    }
                    if (ed_rate.equals("20 %")) {
                        ed = ed_cal * 0.20;
                        view_ed_rate.setText("20 %");
                    }
                    if (ed_rate.equals("25 %")) {
                        ed = ed_cal * 0.25;
                        view_ed_rate.setText("25 %");
                    }
                }
                // Worked case for one month, 100 net units, fuel 200, 10 %: fixed 70, energy 390,
                // fuel 200, base 660, duty 66, total 726.
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(tot_amt));
            }

            if (imp_unit < exp_unit) {
                // The refund uses the same formula as NRGP: exported surplus times purchase rate.
                solar_refund = unit * pur;
                if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 મહિના")) {
                    fix_chg = 140;
                    view_bill_month.setText(getString(R.string.msg_2month));
                } else {
                    fix_chg = 70;
                    view_bill_month.setText(getString(R.string.msg_1month));
                }
                // For example, one month with 50 exported units at 2.00 gives 70 - 100 = -30,
                // which displays as -30.00.
                amt = fix_chg - solar_refund;
                view_solar_refund.setText(new DecimalFormat("0.00").format(solar_refund));
                // tot_amt is the fixed charge alone, since the other charges stay 0 on net export.
                tot_amt = fix_chg + (eng_chg + (fuel_cal + ed));
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText(new DecimalFormat("0.00").format(amt));
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Math.random() returns a value in [0, 1), so r is 0 to 3. Testing for r == 1 shows a
        // loaded interstitial on roughly one back press in four.
        int r = (int)(Math.random() * 4);
        if (r == 1 && mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
        // super is called in every case, so the screen closes whether or not an ad was shown.
        super.onBackPressed();
    }

    /**
     * Applies the language code to the base context's resources through a fresh Configuration
     * holding only that locale. It also makes the locale the default, which locale-sensitive
     * formatting such as DecimalFormat then follows.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        // Reads the language code stored under "lang" in the "Language" preferences file. If
        // nothing has been saved it falls back to "en".
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    // SharedPreferences to get values from the prefs
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    // To get the subscribe item values from the prefs
    public boolean getSubscribeItemValueFromPref(String keyName) {
        // A key that was never written reads as false, so a fresh install counts as not
        // subscribed.
        return getPreferenceObject().getBoolean(keyName, false);
    }

    // Returns whether any of the subscription items is marked as purchased
    public boolean isSubscribed() {
        // The four keys are static ids on Home. Evaluation stops at the first flag that is true.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }

}
