/*
 * Shows a residential electricity bill for a solar net-metered connection, built from values
 * passed in the launching intent. Imported and exported units are netted. A net import is priced
 * through slab energy rates, fuel and duty, and a net export earns a refund at the purchase rate.
 * onCreate does all the work in one pass: it restores the saved language before inflating the
 * layout, loads ads unless a subscription flag is set, then picks the fixed charge by bill
 * duration, category, bpl flag and load and fills the text views. Only one of the three
 * import/export branches runs, and it shares its results through fields.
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
import java.util.Random;

public class Solar_View_RLBill extends AppCompatActivity {

    /**
     * Assigned only by the load callback and reset to null when loading fails. It stays null for
     * subscribers because no load is requested, so the null check in onBackPressed skips the ad.
     */
    private InterstitialAd mInterstitialAd;
    AdView mAdView;
    TextView view_ed,view_ed_rate,text_refund,view_bpl,view_solar_refund,view_bill_month,view_total,view_cat,view_fix,view_energy,view_fuel,view_totalamt,view_load,view_imp_unit,view_exp_unit,view_imp_diff,view_exp_diff;

    /**
     * These are matched against exact label strings. A value outside the listed labels leaves the
     * matching charge at its default.
     */
    private String comp="",cat="",bpl="",ed_rate="";
    /**
     * Net payable after subtracting the solar refund. It is set only in the export branch and can
     * be negative.
     */
    double amt=0;
    /**
     * All start at zero. Branches that never assign eng, fuel_tot or ed leave them at zero, so the
     * totals in those branches reduce to the fixed charge alone.
     */
    private double unit=0,pur=0,solar_refund=0,imp_unit=0,exp_unit=0,unit_diff=0,load=0,fix_chg=0,eng=0,fuel=0,fuel_tot=0,ed=0,ed_cal=0,tot_amt=0,unit_cal=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated layout and every later getString use the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_solar_view_rlbill);
        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));
        //AdMob sdk initialize
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // banner ad
        if(!isSubscribed()){
            mAdView.loadAd(adRequest);
            // interstitial ad
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest,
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
        }else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The toolbar's up arrow is routed through the overridden onBackPressed, so it
                // gets the same chance of showing an interstitial.
                onBackPressed();
            }
        });

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_imp_unit = findViewById(R.id.view_imp_unit);
        view_exp_unit = findViewById(R.id.view_exp_unit);
        view_imp_diff = findViewById(R.id.view_imp_diff);
        view_exp_diff = findViewById(R.id.view_exp_diff);
        view_solar_refund  = findViewById(R.id.solar_refund);
        view_bpl  = findViewById(R.id.view_bpl);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_bill_month = findViewById(R.id.view_bill_month);
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);
        view_totalamt = findViewById(R.id.view_totalamt);

        // getStringExtra returns null for a missing key. cat, bpl, ed_rate and dur are later used
        // with equals, so the caller must always supply them.
        comp = getIntent().getStringExtra("comp");
        cat = getIntent().getStringExtra("cat");
        bpl = getIntent().getStringExtra("bpl1");
        ed_rate = getIntent().getStringExtra("ed");
        // Double.parseDouble throws on null or non-numeric text, so these five extras must be
        // numeric strings.
        load=Double.parseDouble(getIntent().getStringExtra("load"));
        fuel=Double.parseDouble(getIntent().getStringExtra("fuel"));
        pur=Double.parseDouble(getIntent().getStringExtra("pur"));
        imp_unit=Double.parseDouble(getIntent().getStringExtra("imp_unit"));
        exp_unit=Double.parseDouble(getIntent().getStringExtra("exp_unit"));

        view_cat.setText(cat);
        view_load.setText(String.valueOf(load).concat(" "+getString(R.string.view_kw)));

        // The cast to long drops the fraction, so 123.9 is shown as 123.
        view_imp_unit.setText(String.valueOf((long) imp_unit).concat(" "+getString(R.string.unit)));
        view_exp_unit.setText(String.valueOf((long) exp_unit).concat(" "+getString(R.string.unit)));
        view_ed_rate.setText(ed_rate);
        view_bpl.setText( bpl);

        text_refund = findViewById(R.id.text_refund);
        // The purchase rate is shown with two decimals, e.g. 2.25 gives "@2.25" between the two
        // resource strings.
        text_refund.setText(getString(R.string.solar_refund)+" @"+new DecimalFormat("0.00").format(pur)+getString(R.string.rs));

        // The three comparisons are mutually exclusive. When import equals export, unit stays at 0
        // and both differences are shown as zero.
        if(imp_unit== exp_unit){
            view_imp_diff.setText ("0");
            view_exp_diff.setText ("0");
        }
        if(imp_unit>exp_unit){
            // Net import, e.g. import 350 and export 120 give unit 230. Pattern "0" rounds to a
            // whole number for display, while unit keeps any fraction.
            unit_diff= imp_unit-exp_unit;
            unit=unit_diff;
            view_imp_diff.setText(new DecimalFormat("0").format(unit_diff));
            view_exp_diff.setText ("0");
        }
        if(imp_unit<exp_unit){
            // Net export, e.g. import 100 and export 180 give unit 80, which is later multiplied
            // by the purchase rate.
            unit_diff= exp_unit-imp_unit;
            unit=unit_diff;
            view_imp_diff.setText ("0");
            view_exp_diff.setText(new DecimalFormat("0").format(unit_diff));
        }

        /*--------1 Month bill------*/

        if (!(getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો"))) {
            view_bill_month.setText(getString(R.string.msg_2month));
        }
        if (getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો")) {
            view_bill_month.setText(getString(R.string.msg_1month));
        }

        /*--------Title--------*/

        if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
            toolbar.setTitle( R.string.tital_rgpr);
        }
        if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
            toolbar.setTitle( R.string.tital_rgpu);
        }

        // Balanced case: no energy, fuel or duty is computed, so the total is the fixed charge
        // alone.
        if (imp_unit==exp_unit) {

            if (!(getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો"))) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        // The load tests are independent ifs, so where ranges overlap the later
                        // one wins. A load of 2 gives 30, but 2.005 passes both the first and
                        // second tests and ends at 50. A load of 6 gives 90, and 6.005 gives 140.
                        fix_chg=10;
                    }else{
                        if(load<2.01){ fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=10;
                    }else{
                        if(load<2.01){fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}
                    }
                }

                // eng, fuel_tot and ed are still zero here, so with a load of 3 the total is
                // 50.00.
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));

                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText (new DecimalFormat("0.00").format(tot_amt));

            }
            if (getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો")) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        // Each one-month fixed charge is half of its two-month counterpart: 5, 15,
                        // 25, 45 and 70 against 10, 30, 50, 90 and 140.
                        fix_chg=5;
                    }else{
                        if(load<2.01){ fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=5;
                    }else{
                        if(load<2.01){fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}
                    }
                }
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));

                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText (new DecimalFormat("0.00").format(tot_amt));
            }
        }
        // Net import branch: energy is priced slab by slab, then fuel and duty are added.
        if (imp_unit>exp_unit) {

            if (!(getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો"))) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        fix_chg=10;
                        // Each constant is the full charge of an earlier slab: 60×1.5=90,
                        // 40×2.65=106, 100×3.1=310, 300×3.75=1125. For example, unit 150 gives
                        // 90+106+50×3.1=351.
                        if(unit<60.001){eng=unit*1.5;}
                        if(unit>60 && unit<100.001){unit_cal=unit-60;eng=90+((unit_cal)*2.65);}
                        if(unit>100 && unit<200.001){unit_cal=unit-100;eng=90+106+((unit_cal)*3.1);}
                        if(unit>200 && unit<500.001){unit_cal=unit-200;eng=90+106+310+((unit_cal)*3.75);}
                        if(unit>500){unit_cal=unit-500;eng=90+106+310+1125+((unit_cal)*4.9);}

                    }else{
                        if(load<2.01){ fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}

                        // Same slab method with a first slab of 100 units: 100×2.65=265 and
                        // 100×3.1=310. For example, unit 230 gives 265+310+30×3.75=687.5.
                        if(unit<100.01){eng=unit*2.65;}
                        if(unit>100 && unit<200.01){unit_cal=unit-100;eng=265+((unit_cal)*3.1);}
                        if(unit>200 && unit<500.01){unit_cal=unit-200;eng=265+310+((unit_cal)*3.75);}
                        if(unit>500){unit_cal=unit-500;eng=265+310+1125+((unit_cal)*4.9);}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=10;
                        // The slab limits match the RGPR bpl block, but the rates differ:
                        // 40×3.05=122, 100×3.5=350, 300×4.15=1245. For example, unit 80 gives
                        // 90+20×3.05=151.
                        if(unit<60.001){eng=unit*1.5;}
                        if(unit>60 && unit<100.001){unit_cal=unit-60;eng=90+((unit_cal)*3.05);}
                        if(unit>100 && unit<200.001){unit_cal=unit-100;eng=90+122+((unit_cal)*3.5);}
                        if(unit>200 && unit<500.001){unit_cal=unit-200;eng=90+122+350+((unit_cal)*4.15);}
                        if(unit>500){unit_cal=unit-500;eng=90+122+350+1245+((unit_cal)*5.2);}
                    }else{
                        if(load<2.01){fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}
                        // 100×3.05=305. For example, unit 150 gives 305+50×3.5=480.
                        if(unit<100.01){eng=unit*3.05;}
                        if(unit>100 && unit<200.01){unit_cal=unit-100;eng=305+((unit_cal)*3.5);}
                        if(unit>200 && unit<500.01){unit_cal=unit-200;eng=305+350+((unit_cal)*4.15);}
                        if(unit>500){unit_cal=unit-500;eng=305+350+1245+((unit_cal)*5.2);}
                    }
                }

                // Units times the fuel value divided by 100, e.g. unit 230 and fuel 250 give 575.
                fuel_tot=(unit*fuel)/100;

                // Duty is a percentage of fixed, energy and fuel charges together. The rate text
                // must match one label exactly, including the space before %; otherwise ed keeps
                // its earlier value of zero. For example, 50+687.5+575=1312.5 at "15 %" gives
                // 196.875.
                if(unit==0){ed=0;}else {
                    ed_cal=fix_chg+eng+fuel_tot;
                    if(ed_rate.equals("0 %")){ed=0;}
                    if(ed_rate.equals("5 %")){ed = ed_cal * .05;}
                    if(ed_rate.equals("7.5 %")){ed = ed_cal * .075;}
                    if(ed_rate.equals("10 %")){ed = ed_cal * .1;}
                    if(ed_rate.equals("15 %")){ed = ed_cal * .15;}
                    if(ed_rate.equals("20 %")){ed = ed_cal * .2;}
                }
                // For example, 50+687.5+575+196.875=1509.375, which is displayed as 1509.38.
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));
                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));

                view_total.setText (new DecimalFormat("0.00").format(tot_amt));

            }
            if (getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો")) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        fix_chg=5;

                        // One-month slabs halve the two-month limits, and the constants are again
                        // earlier full slab charges: 30×1.5=45, 20×2.65=53, 50×3.1=155,
                        // 150×3.75=562.5.
                        if(unit<30.001){eng=unit*1.5;}
                        if(unit>30 && unit<50.001){unit_cal=unit-30;eng=45+((unit_cal)*2.65);}
                        if(unit>50 && unit<100.001){unit_cal=unit-50;eng=45+53+((unit_cal)*3.1);}
                        if(unit>100 && unit<250.001){unit_cal=unit-100;eng=45+53+155+((unit_cal)*3.75);}
                        if(unit>250){unit_cal=unit-250;eng=45+53+155+562.5+((unit_cal)*4.9);}

                    }else{
                        if(load<2.01){ fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}

                        // 50×2.65=132.5. For example, unit 120 gives 132.5+155+20×3.75=362.5.
                        if(unit<50.01){eng=unit*2.65;}
                        if(unit>50 && unit<100.01){unit_cal=unit-50;eng=132.5+((unit_cal)*3.1);}
                        if(unit>100 && unit<250.01){unit_cal=unit-100;eng=132.5+155+((unit_cal)*3.75);}
                        if(unit>250){unit_cal=unit-250;eng=132.5+155+562.5+((unit_cal)*4.9);}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=5;

                        if(unit<30.001){eng=unit*1.5;}
                        // 20×3.05=61, 50×3.5=175, 150×4.15=622.5. For example, unit 40 gives
                        // 45+10×3.05=75.5.
                        if(unit>30 && unit<50.001){unit_cal=unit-30;eng=45+((unit_cal)*3.05);}
                        if(unit>50 && unit<100.001){unit_cal=unit-50;eng=45+61+((unit_cal)*3.5);}
                        if(unit>100 && unit<250.001){unit_cal=unit-100;eng=45+61+175+((unit_cal)*4.15);}
                        if(unit>250){unit_cal=unit-250;eng=45+61+175+622.5+((unit_cal)*5.2);}
                    }else{
                        if(load<2.01){fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}

                        if(unit<50.01){eng=unit*3.05;}
                        // 50×3.05=152.5. For example, unit 300 gives 152.5+175+622.5+50×5.2=1210.
                        if(unit>50 && unit<100.01){unit_cal=unit-50;eng=152.5+((unit_cal)*3.5);}
                        if(unit>100 && unit<250.01){unit_cal=unit-100;eng=152.5+175+((unit_cal)*4.15);}
                        if(unit>250){unit_cal=unit-250;eng=152.5+175+622.5+((unit_cal)*5.2);}
                    }
                }

                // Same fuel formula as the two-month bill, with no halving: unit 100 and fuel 250
                // give 250.
                fuel_tot=(unit*fuel)/100;

                if(unit==0){ed=0;}else {
                    ed_cal=fix_chg+eng+fuel_tot;
                    if(ed_rate.equals("0 %")){ed=0;}
                    if(ed_rate.equals("5 %")){ed = ed_cal * .05;}
                    if(ed_rate.equals("7.5 %")){ed = ed_cal * .075;}
                    if(ed_rate.equals("10 %")){ed = ed_cal * .1;}
                    if(ed_rate.equals("15 %")){ed = ed_cal * .15;}
                    if(ed_rate.equals("20 %")){ed = ed_cal * .2;}
                }
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));

                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                view_total.setText (new DecimalFormat("0.00").format(tot_amt));
            }
        }

        // Net export branch: no energy, fuel or duty is charged, and the exported surplus earns a
        // refund instead.
        if (imp_unit<exp_unit) {

            // For example, 80 exported units at a purchase rate of 2.25 give a refund of 180.
            solar_refund=unit*pur;

            if (!(getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો"))) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        fix_chg=10;
                    }else{
                        if(load<2.01){ fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=10;
                    }else{
                        if(load<2.01){fix_chg=30;}
                        if(load>2 && load<4.01){fix_chg=50;}
                        if(load>4 && load<6.01){fix_chg=90;}
                        if(load>6){fix_chg=140;}
                    }
                }
                // The refund is set against the fixed charge only, e.g. 50-180 gives -130.
                amt=fix_chg-solar_refund;
                // The other charges are still zero here, so tot_amt equals fix_chg, and
                // view_totalamt shows the charge before the refund.
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_solar_refund.setText (new DecimalFormat("0.00").format(solar_refund));
                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));

                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));
                // Only in this branch does view_total show the net amount after the refund rather
                // than tot_amt, so it can show a negative value such as -130.00.
                view_total.setText (new DecimalFormat("0.00").format(amt));
            }
            if (getIntent().getStringExtra("dur").equals("1 Month Bill")||getIntent().getStringExtra("dur").equals("1 મહિનો")) {

                if(cat.equals("RGPR")||cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")) {
                        fix_chg=5;
                    }else{
                        if(load<2.01){ fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}
                    }
                }
                if(cat.equals("RGPU")||cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){
                    if(bpl.equals("Yes")||bpl.equals("હા")){
                        fix_chg=5;
                    }else{
                        if(load<2.01){fix_chg=15;}
                        if(load>2 && load<4.01){fix_chg=25;}
                        if(load>4 && load<6.01){fix_chg=45;}
                        if(load>6){fix_chg=70;}
                    }
                }
                // One-month version of the same netting, e.g. a fixed charge of 25 minus a refund
                // of 180 gives -155.
                amt=fix_chg-solar_refund;
                tot_amt=fix_chg+eng+fuel_tot+ed;

                view_solar_refund.setText (new DecimalFormat("0.00").format(solar_refund));
                view_fix.setText (new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText (new DecimalFormat("0.00").format(eng));
                view_fuel.setText (new DecimalFormat("0.00").format(fuel_tot));
                view_ed.setText (new DecimalFormat("0.00").format(ed));

                view_totalamt.setText(new DecimalFormat("0.00").format(tot_amt));

                // As in the two-month case, view_total gets the refund-adjusted amount while
                // view_totalamt keeps the plain fixed charge.
                view_total.setText (new DecimalFormat("0.00").format(amt));
            }

        }

    }
    @Override
    public void onBackPressed() {
        Random generator = new Random();
        // rand is 0, 1 or 2, so the interstitial is attempted on roughly one back press in three.
        int rand = (int)(generator.nextDouble() * 3);
        // The null check covers an ad that has not loaded yet, one that failed to load, and
        // subscribers, for whom no load was made.
        if(rand==1 && mInterstitialAd!=null){
            mInterstitialAd.show(Solar_View_RLBill.this);
        }
        // This runs whether or not the ad was shown, so back navigation always continues.
        super.onBackPressed();
    }
    /**
     * Sets the process-wide default locale and pushes a fresh configuration holding only that
     * locale into the base context's resources.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang); Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    private void loadLocale() {
        // Reads the key "lang" from the "Language" preferences and falls back to "en" when nothing
        // has been saved.
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
    // subscribe
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE. The application context is used, so the same "MyPref" file is
        // read from any screen.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }
    /**
     * A missing key reads as false, so a flag that was never stored counts as not subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String keyFlag) {
        return getPreferenceObject().getBoolean(keyFlag, false);
    }
    /**
     * True if any of the four flags, keyed by constants from Home, is stored as true.
     */
    public boolean isSubscribed() {
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
