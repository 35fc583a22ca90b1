/*
 * Computes and shows an itemised electricity bill for one tariff category, all within onCreate,
 * from string extras of the starting intent (category, load, units and, depending on the category,
 * fuel, duty code, duration, kVARh, MD or a day count) and from rates parsed out of string
 * resources. onCreate binds the views and sets the toolbar title and bill-period label. It then
 * runs the single category block whose label equals cat; that block fills the shared fields
 * fix_chg, eng_chg, fuel_cal, rec_chg, ed and tot_amt and writes them to the summary and detail
 * views. The same block registers listeners on edit_dpc, edit_crdr and spin_crdr that later read
 * those fields back to rebuild tot_amt and final_tot on every edit. The saved language is applied
 * before the layout is inflated, and ads are requested unless a stored subscription flag is set.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.Locale;

/**
 * All results are held in instance fields rather than locals, so the anonymous listeners created
 * inside onCreate can still read and overwrite them after onCreate has returned. The computation
 * runs once per instance, and nothing resets these fields afterwards.
 */
public class View_NRGP_LTMD_Bill extends AppCompatActivity {
    private String comp = "";
    private String cat = "";
    /**
     * Connected load parsed from the load extra. The category blocks pick their slab branch by
     * comparing it with fixed bounds (10 for NRGP, 40 and 60 for LTMD, 7.5 for A2/A3). NRGP and
     * the water-works blocks print it with a KW suffix, A2 and A3 with an HP suffix, and GLP
     * prints it only as a number beside a flat charge.
     */
    private double load = 0;
    /**
     * Fuel figure from the fuel extra. Every category that bills fuel divides the product by 100:
     * a fuel value of 250 over 400 units gives fuel_cal = 250 × 400 / 100 = 1000.00.
     */
    private double fuel = 0;
    /**
     * Units consumed. A value of exactly 0 forces ed to 0 in every block that computes duty (NRGP,
     * LTMD, GLP, GLP.SL, GLP.SP, TMP, WW.PR), and view_ed_rate then keeps its dash.
     */
    private double unit = 0;
    /**
     * Per-bill components shared with the listeners. Each text watcher rebuilds tot_amt by
     * re-adding these fields, so they have to keep the values set in onCreate for later totals to
     * stay correct. ed_cal is the base on which the duty percentage is taken.
     */
    private double fix_chg = 0,eng_chg = 0,fuel_cal = 0,ed = 0,ed_cal = 0,tot_amt = 0;
    /**
     * load_cal holds the share of the load above the first slab: load minus 10 for NRGP and load
     * minus load_7_5 for A2 and A3. kvarh is read only by the LTMD block, where it drives rec_chg.
     */
    private double load_cal,kvarh = 0;
    /**
     * After the LTMD block runs, md holds the demand reading rounded to the nearest 0.5 and md_85
     * holds 85 % of load rounded up to the next 0.5. The billed demand is never below md_85.
     */
    private double md = 0,md_85 = 0;
    /**
     * rec_chg is set only in the LTMD block and stays 0 for every other category. md_cal is
     * assigned the same value as fix_chg in each LTMD branch.
     */
    private double rec_chg = 0,md_cal = 0;
    /**
     * Slab parts of the fixed charge. They start at 0, and each branch assigns only the parts it
     * uses, so sums like fix1 + fix2 + fix3 + fix4 depend on the unused parts still being 0. NRGP
     * uses fix1 and fix2 only; LTMD uses up to all four.
     */
    private double fix1 = 0,fix2 = 0,fix3 = 0, fix4 = 0;
    /**
     * Literal NRGP constants: 50 per kW for the first nr_10 = 10 kW and 85 per kW above that. The
     * detail strings print these values directly.
     */
    private int nr_50 = 50,nr_85 = 85,nr_10 = 10;
    /**
     * NRGP per-unit energy rates, parsed from string resources in onCreate. nr_4_35 applies when
     * load is up to 10 kW, and nr_4_65 applies to every unit once load is above 10 kW.
     */
    private double nr_4_35,nr_4_65;
    /**
     * LTMD per-kW demand rates: lt_90 for the first 40 kW, lt_130 for the next 20, lt_195 for
     * anything above 60, and lt_265 for each kW by which rounded md exceeds load.
     */
    private int lt_90 = 90,lt_130 = 130,lt_195 = 195,lt_265 = 265;
    /**
     * LTMD per-unit energy rate (multiplied by unit) and per-kVARh reactive rate (multiplied by
     * kvarh), both parsed from resources.
     */
    private double lt_4_60,lt_0_10;
    /**
     * Per-unit energy rates parsed from resources: ag_0_60 is used by A2 and A5, and ag_0_80 by
     * A3.
     */
    private double ag_0_60,ag_0_80;
    /**
     * Parsed from resources. ag_10 is printed in the first-slab detail and multiplies load at or
     * below 7.5 HP; ag_5 multiplies the HP above 7.5.
     */
    private int ag_20,ag_5,ag_10;
    /**
     * load_7_5 is the HP split point for A2 and A3. ag_fix_75 is the one-month amount charged for
     * that first slab in place of load_7_5 × ag_10, and it is doubled for a two-month bill.
     */
    private double load_7_5 = 7.5,ag_fix_75 = 75;
    /**
     * GLP per-unit energy rate.
     */
    private double glp_3_90;
    /**
     * GLP flat fixed charges: glp_70 for a one-month bill and glp_140 for a two-month bill.
     * Neither depends on load.
     */
    private int glp_70,glp_140;
    /**
     * GLP.SL per-unit energy rate.
     */
    private double glpsl_3_90;
    /**
     * GLP.SL flat one-month and two-month fixed charges.
     */
    private int glpsl_70,glpsl_140;
    /**
     * GLP.SP per-unit energy rate.
     */
    private double glpsp_3_90;
    /**
     * GLP.SP flat one-month and two-month fixed charges.
     */
    private int glpsp_70,glpsp_140;
    /**
     * TMP per-unit energy rate.
     */
    private double tmp_4_65;
    /**
     * TMP fixed rate, multiplied by the day count and by load.
     */
    private int tmp_15;
    /**
     * Per-unit energy rates for WW.GP, WW.PR, WW.MU and WW.NP, one each.
     */
    private double wwgp_rate,wwpr_rate,wwmu_rate,wwnp_rate;
    /**
     * Per-kW fixed rates for WW.PR and WW.MU. WW.GP and WW.NP have no fixed-rate field, so their
     * fix_chg stays at 0.
     */
    private int wwpr_fix,wwmu_fix;
    /**
     * dpc is the last number parsed from edit_dpc and is added onto tot_amt. crdr_amt is the last
     * number parsed from edit_crdr, and the spinner position decides its sign.
     */
    private double dpc = 0,crdr_amt = 0;
    /**
     * Spinner items. Index 0 holds the cr string and subtracts crdr_amt from the total; index 1
     * holds the dr string and adds it.
     */
    private ArrayList<String> crdr = new ArrayList<>();
    /**
     * Spinner position read inside the text watchers. Only 0 and 1 change final_tot; any other
     * value leaves it equal to tot_amt.
     */
    private int cd;
    /**
     * tot_amt after the cr/dr adjustment. It is the figure shown in final_total once the user has
     * typed into either amount box.
     */
    private double final_tot = 0;

    Button details;
    /**
     * Detail rows that the details button shows and hides together. The A2, A3 and A5 blocks also
     * hide lnr_ed directly at setup.
     */
    LinearLayout lnr_fix,lnr_eng,lnr_fuel,lnr_reactive,lnr_ed;
    /**
     * Summary and detail text views. coma1 and coma2 are made visible only by the LTMD block,
     * coma3 only by TMP together with the two day-count views, and coma_ed is hidden by the A2, A3
     * and A5 blocks.
     */
    TextView view_bill_month,no_ofdays,no_ofdays1,coma3,view_fix,view_energy,view_fuel,view_reactive_cal,view_ed,view_total,final_total,
            view_cat,view_load, view_unit,view_reactive,view_reactive1,view_ed_rate,view_ed_rate1,view_md,view_md1,
            coma1,coma2,coma_ed,
            txt_fix1,txt_fix2,txt_fix3,txt_fix4;
    TextView txt_eng,txt_fuel,txt_reactive,txt_ed,txt_md;
    /**
     * User-entered amounts, parsed with Double.parseDouble inside the watchers. Text that does not
     * parse throws inside the watcher's try, and the empty catch leaves the shown totals as they
     * were.
     */
    EditText edit_dpc,edit_crdr;
    /**
     * Chooses whether the edit_crdr amount is subtracted (position 0) or added (position 1).
     */
    Spinner spin_crdr;

    AdView mAdView;
    ScrollView scrollView;
    /**
     * Assigned only by the load callback on success. It stays null when the user is subscribed or
     * when loading fails, and onBackPressed checks for null before showing it.
     */
    InterstitialAd mInterstitialAd = null;
    LinearLayout lnr_viewed;
    String adsother = "";
    final Fuel_Rate adType = new Fuel_Rate();

    /**
     * Builds the whole bill in one pass. Any later change comes only from the listeners registered
     * inside the category block that ran.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that layout inflation and every getString below, including
        // the numeric rate strings, resolve against the saved language's resources.
        loadLocale();
        setContentView(R.layout.activity_view__nrgp__ltmd__bill);
        // The completion callback is empty; the ad requests below go out without waiting for
        // initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        // One request object is shared by the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        scrollView = findViewById(R.id.vscroll1);

        // Subscribed users get the banner hidden and no interstitial load, which leaves
        // mInterstitialAd null so onBackPressed never shows one.
        if (isSubscribed()) {
            mAdView.setVisibility(View.GONE);
        }else {
            // Add banner ads.
            mAdView.loadAd(adRequest);
            //Fully length ads
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Kept for onBackPressed, which shows it on about one back press in four.
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Resetting to null makes onBackPressed skip the interstitial.
                    mInterstitialAd = null;
                }
            });
        }


        // -------  Tool bar ---------------
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);      //Back Button
        getSupportActionBar().setDisplayShowHomeEnabled(true);      //Home Logo
        // The toolbar arrow goes through onBackPressed, so it gets the same interstitial chance as
        // the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ------ LINEAR LAYOUT ---------------
        details = findViewById(R.id.btn_details);
        lnr_fix = findViewById(R.id.lnr_fix);
        lnr_eng = findViewById(R.id.lnr_eng);
        lnr_fuel = findViewById(R.id.lnr_fuel);
        lnr_reactive = findViewById(R.id.lnr_reactive);
        lnr_ed = findViewById(R.id.lnr_ed);

        // ----- By Default hide LL
        details.setText(R.string.show_details);
        // All five detail rows start hidden, and the button label starts as the show text. The
        // button handler uses lnr_fix's visibility as the on/off state for the whole group.
        lnr_fix.setVisibility(View.GONE);
        lnr_eng.setVisibility(View.GONE);
        lnr_fuel.setVisibility(View.GONE);
        lnr_reactive.setVisibility(View.GONE);
        lnr_ed.setVisibility(View.GONE);
        //----------- TEXT VIEW -----------------
        //View details in textview
        txt_fix1 = findViewById(R.id.txt_fix1);
        txt_fix2 = findViewById(R.id.txt_fix2);
        txt_fix3 = findViewById(R.id.txt_fix3);
        txt_fix4 = findViewById(R.id.txt_fix4);
        txt_eng = findViewById(R.id.txt_eng);
        txt_fuel = findViewById(R.id.txt_fuel);
        txt_reactive = findViewById(R.id.txt_reactive);
        txt_ed = findViewById(R.id.txt_ed);
        txt_md = findViewById(R.id.txt_md);

        //Discount paid charges/ cr or dr
        edit_dpc = findViewById(R.id.edit_dpc);
        edit_crdr = findViewById(R.id.edit_crdr);
        spin_crdr = findViewById(R.id.spin_crdr);
        final_total = findViewById(R.id.final_total);

        // Order matters: position 0 must be the cr entry and position 1 the dr entry, because
        // every listener subtracts for 0 and adds for 1.
        crdr.add(getString(R.string.cr));
        crdr.add(getString(R.string.dr));
        // Wraps the list in a plain adapter with the platform dropdown layout; the list is not
        // changed after this point.
        spin_crdr.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item,crdr));
        // Starts on the dr entry, so an amount typed without touching the spinner is added to the
        // total.
        spin_crdr.setSelection(1);

        //No.of Days
        no_ofdays = findViewById(R.id.no_ofdays);
        no_ofdays1 = findViewById(R.id.no_ofdays1);
        coma3 = findViewById(R.id.coma3);
        // Day-count views are hidden for all categories here; the TMP block makes them visible
        // again.
        no_ofdays.setVisibility(View.GONE);
        no_ofdays1.setVisibility(View.GONE);
        coma3.setVisibility(View.GONE);

        view_cat = findViewById(R.id.view_cat);
        view_load = findViewById(R.id.view_load);
        view_unit = findViewById(R.id.view_unit);
        view_reactive = findViewById(R.id.view_reactive);
        view_ed_rate = findViewById(R.id.view_ed_rate);
        view_ed_rate1 = findViewById(R.id.view_ed_rate1);
        view_md = findViewById(R.id.view_md);
        view_bill_month = findViewById(R.id.view_bill_month);// 1 or 2 Month
        view_reactive1 = findViewById(R.id.view_reactive1);
        view_md1 = findViewById(R.id.view_md1);

        //coma  (,)
        coma1 = findViewById(R.id.coma1);
        coma2 = findViewById(R.id.coma2);
        coma_ed = findViewById(R.id.coma_ed);


        // Shown again only by the LTMD block, which also fills view_reactive and view_md.
        coma1.setVisibility(View.GONE);
        coma2.setVisibility(View.GONE);


        // ------ (Fix Charges,Energy Charges,Fuel Adj Charges,ED Charges,Total Amount)
        view_fix = findViewById(R.id.view_fix);
        view_energy = findViewById(R.id.view_energy);
        view_reactive_cal = findViewById(R.id.view_reactive_cal);
        view_fuel = findViewById(R.id.view_fuel);
        view_ed = findViewById(R.id.view_ed);
        view_total = findViewById(R.id.view_total);


        //Values from intent ----------------------
        comp = getIntent().getStringExtra("comp");
        // cat selects both the toolbar title and the single computation block. Each block accepts
        // either a short code such as "NRGP" or a longer localized label, so cat must match one of
        // those texts exactly.
        cat = getIntent().getStringExtra("cat");
        // Precondition: the load and unit extras must be present and numeric. A missing or
        // non-numeric value makes parseDouble throw here, before anything is computed or shown.
        load = Double.parseDouble(getIntent().getStringExtra("load"));
        unit = Double.parseDouble(getIntent().getStringExtra("unit"));

        //TextView view1 (user input values)
        view_cat.setText(cat);
        // String.valueOf prints the double in its default form, so a load of 5 reads "5.0".
        view_load.setText(String.valueOf(load)+" "+getString(R.string.view_kw));
        // The cast to long truncates, so 123.9 units are shown as 123.
        view_unit.setText(String.valueOf((long)unit)+" "+getString(R.string.unit));
        // A dash stays in place whenever no duty branch writes a percent, for example when unit is
        // 0 or the category charges no duty.
        view_ed_rate.setText("-");
        // Reactive summary placeholder; only the LTMD block replaces it with a kVARh value.
        view_reactive.setText("-");

        // Rates are kept in string resources and parsed here. A resource text that is not a plain
        // number would throw at this point for every category, even ones that never use that rate.
        nr_4_35 = Double.parseDouble(getString(R.string.nr_4_35));
        nr_4_65 = Double.parseDouble(getString(R.string.nr_4_65));
        lt_4_60 = Double.parseDouble(getString(R.string.lt_4_60));
        lt_0_10 = Double.parseDouble(getString(R.string.lt_0_10));
        ag_0_60 = Double.parseDouble(getString(R.string.ag_0_60));
        ag_0_80 = Double.parseDouble(getString(R.string.ag_0_80));

        // Integer rates are parsed with parseInt, so their resource text must have no decimal
        // point.
        ag_20 = Integer.parseInt(getString(R.string.ag_20));
        ag_5 = Integer.parseInt(getString(R.string.ag_5));
        ag_10 = Integer.parseInt(getString(R.string.ag_10));
        glp_3_90 = Double.parseDouble(getString(R.string.glp_3_90));
        glp_70 = Integer.parseInt(getString(R.string.glp_70));
        glp_140 = Integer.parseInt(getString(R.string.glp_140));
        glpsl_3_90 = Double.parseDouble(getString(R.string.glpsl_3_90));
        glpsl_70 = Integer.parseInt(getString(R.string.glpsl_70));
        glpsl_140 = Integer.parseInt(getString(R.string.glpsl_140));
        glpsp_3_90 = Double.parseDouble(getString(R.string.glpsp_3_90));
        glpsp_70 = Integer.parseInt(getString(R.string.glpsp_70));
        glpsp_140 = Integer.parseInt(getString(R.string.glpsp_140));

        // TMP rates: per-unit energy and the per-kW-per-day fixed rate.
        tmp_4_65 = Double.parseDouble(getString(R.string.tmp_4_65));
        tmp_15 = Integer.parseInt(getString(R.string.tmp_15));

        // Water-works rates; WW.PR and WW.MU also get an integer fixed rate each.
        wwgp_rate = Double.parseDouble(getString(R.string.wwgp_rate));

        wwpr_rate = Double.parseDouble(getString(R.string.wwpr_rate));
        wwpr_fix = Integer.parseInt(getString(R.string.wwpr_fix));
        wwmu_rate = Double.parseDouble(getString(R.string.wwmu_rate));
        wwmu_fix = Integer.parseInt(getString(R.string.wwmu_fix));
        wwnp_rate = Double.parseDouble(getString(R.string.wwnp_rate));


        // Sets a provisional period label. LTMD and TMP are always labelled one month. Every other
        // category reads dur and gets one month only for the English text "1 Month Bill" or the
        // Gujarati one-month label, otherwise two months. NRGP, A2, A3, A5, GLP, GLP.SL, GLP.SP,
        // WW.PR and WW.MU replace this label in their own blocks, so it is final only for WW.GP
        // and WW.NP.
        if (cat.equals("LTMD") || cat.equals("LTMD - એલ.ટી.એમ.ડી.")) {
            view_bill_month.setText(R.string.msg_1month);
        }else if (cat.equals("TMP") || cat.equals("TMP - \u0a9f\u0ac7\u0aae\u0acd\u0aaa\u0ab0\u0ab0\u0ac0")){
            // The TMP alternative label is the same escaped text the TMP title and computation
            // tests use; all three places have to stay identical.
            view_bill_month.setText(R.string.msg_1month);
        }else{
            // Precondition: for categories other than LTMD and TMP, the dur extra must be present,
            // since equals is called on it.
            if (getIntent().getStringExtra("dur").equals("1 Month Bill") || getIntent().getStringExtra("dur").equals("1 મહિનો")) {
                view_bill_month.setText(R.string.msg_1month);
            }else {
                view_bill_month.setText(R.string.msg_2month);
            }
        }

        //---------------------------------------------------------------------- Title --------------------------------------------------------------------
        // ----- Toolbar title per category
        if (cat.equals("NRGP") || cat.equals("NRGP - એન.આર.જી.પી.")) {
            // Title tests are independent ifs, but the category texts are all different, so at
            // most one matches. An unmatched cat leaves the toolbar title unchanged.
            toolbar.setTitle(getString(R.string.tital_nrgp));
        }
        if (cat.equals("LTMD") || cat.equals("LTMD - એલ.ટી.એમ.ડી.")) {
            toolbar.setTitle(getString(R.string.tital_ltmd));
        }
        if (cat.equals("GLP") || cat.equals("GLP - ટ્રસ્ટ લાઈટીંગ")) {
            toolbar.setTitle(getString(R.string.tital_glp));
        }
        if (cat.equals("GLP.SL") || cat.equals("GLP.SL - સ્ટ્રીટ લાઈટિંગ")){
            toolbar.setTitle((getString(R.string.tital_glp_sl)));
        }
        if (cat.equals("GLP.SP") || cat.equals("GLP.SP - પ્રાઇવેટ લાઈટિંગ")){
            toolbar.setTitle((getString(R.string.tital_glp_sp)));
        }
        if (cat.equals("TMP") || cat.equals("TMP - \u0a9f\u0ac7\u0aae\u0acd\u0aaa\u0ab0\u0ab0\u0ac0")){
            toolbar.setTitle((getString(R.string.tital_tmp)));
        }
        if (cat.equals("A2 (AG)") || cat.equals("A2 - ખેતીવાડી (એજી)")) {
            toolbar.setTitle(getString(R.string.tital_a2));
        }
        if (cat.equals("A3 (AG)") || cat.equals("A3 - ખેતીવાડી (એજી)")) {
            toolbar.setTitle(getString(R.string.tital_a3));
        }
        if (cat.equals("A5 (AG)") || cat.equals("A5 - ખેતીવાડી (એજી)")) {
            toolbar.setTitle(getString(R.string.tital_a5));
        }
        if (cat.equals("WW.GP") || cat.equals("WW.GP - વૉટર વર્કસ ગ્રામ પંચાયત")){
            toolbar.setTitle(getString(R.string.tital_wwgp));
        }
        if (cat.equals("WW.PR") || cat.equals("WW.PR - વૉટર વર્કસ પ્રાઇવેટ")){
            toolbar.setTitle(getString(R.string.tital_wwpr));
        }
        if (cat.equals("WW.MU") || cat.equals("WW.MU - વૉટર વર્કસ મ્યુન્સીપલ કોર્પોરેશન")){
            toolbar.setTitle(getString(R.string.tital_wwmu));
        }
        if (cat.equals("WW.NP") || cat.equals("WW.NP - વૉટર વર્કસ નગરપાલિકા")){
            toolbar.setTitle(getString(R.string.tital_wwnp));
        }

        // Uses lnr_fix's visibility as the state and sets all five rows to match, so the rows
        // always change together. The handler also shows lnr_ed for A2, A3 and A5, whose blocks
        // hide it at setup.
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnr_fix.getVisibility() == View.GONE) {
                    details.setText(R.string.hide_details);
                    lnr_fix.setVisibility(View.VISIBLE);
                    lnr_eng.setVisibility(View.VISIBLE);
                    lnr_reactive.setVisibility(View.VISIBLE);
                    lnr_fuel.setVisibility(View.VISIBLE);
                    lnr_ed.setVisibility(View.VISIBLE);
                } else {
                    details.setText(R.string.show_details);
                    lnr_fix.setVisibility(View.GONE);
                    lnr_eng.setVisibility(View.GONE);
                    lnr_reactive.setVisibility(View.GONE);
                    lnr_fuel.setVisibility(View.GONE);
                    lnr_ed.setVisibility(View.GONE);
                }
            }
        });

        //---------------------------------------------------------------------- NRGP ---------------------------------------------------------------
        if (cat.equals("NRGP") || cat.equals("NRGP - એન.આર.જી.પી.")){
            // NRGP has no reactive reading or MD, and at most two fixed-charge slabs, so those
            // summary items and txt_fix3 and txt_fix4 are hidden.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // NRGP also needs a numeric fuel extra; otherwise onCreate stops here.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            // Here dur "1" selects the doubled, two-month bill, and any other value selects the
            // one-month branch. This is a different coding from the text labels tested near the
            // top; each branch overwrites the period label to match its own choice.
            if (getIntent().getStringExtra("dur").equals("1")){
                // Up to 10 kW the whole load is billed at nr_50 and every unit at nr_4_35. This
                // test (< 10.001) and the next one (> 10) overlap for loads strictly between 10
                // and 10.001; both blocks then run, and the second block's values are the ones
                // kept.
                if (load < 10.001) {        // 0 - 10 KW
                    // Example: a 6 kW load over two months gives 6 × 50 × 2 = 600.
                    fix_chg = load * nr_50 * 2;
                    eng_chg = nr_4_35 * unit;
                    // fuel_cal divides by 100 after multiplying: fuel 250 with 400 units gives
                    // 1000.
                    fuel_cal = (fuel * unit) / 100;
                    // Duty base is fixed + energy + fuel. It is kept in ed_cal so the detail line
                    // can print the base and the percent separately.
                    ed_cal = fix_chg + eng_chg + fuel_cal;

                    // With no consumption, no duty is charged. Otherwise the ed_rate extra is
                    // treated as an index: 0 gives 25 %, 1 gives 20 %, 2 gives 15 %, 3 gives 10 %,
                    // 4 gives 7.5 %, 5 gives 5 % and 6 gives 0 %. The extra is re-parsed for each
                    // test; a value outside 0–6 matches none, so ed stays 0 and the label keeps
                    // its dash. Example: base 2000 with index 3 gives ed = 200.
                    if (unit == 0) {
                        ed = 0;
                    } else {
                        //ED Charges C/1 /5
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 0.0) {
                            ed = 0.25 * ed_cal;
                            view_ed_rate.setText("25 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 1.0) {
                            ed = 0.2 * ed_cal;
                            view_ed_rate.setText("20 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 2.0) {
                            ed = 0.15 * ed_cal;
                            view_ed_rate.setText("15 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 3.0) {
                            ed = 0.1 * ed_cal;
                            view_ed_rate.setText("10 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 4.0) {
                            ed = 0.075 * ed_cal;
                            view_ed_rate.setText("7.5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 5.0) {
                            ed = 0.05 * ed_cal;
                            view_ed_rate.setText("5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 6.0) {
                            ed = 0;
                            view_ed_rate.setText("0 %");
                        }
                    }
                    // This is the same four-part sum the edit_dpc watcher rebuilds, so any new
                    // component has to be added in both places.
                    tot_amt = fix_chg + eng_chg + fuel_cal + ed;

                    // The fixed-charge detail is built by plain concatenation, so fix_chg prints
                    // in Java's default double form (600.0), unlike the two-decimal summary cells.
                    txt_fix1.setText(getString(R.string.rl_irst)+"( "+load+" KW X "+nr_50+""+getString(R.string.tmp_rs)+" ) X 2 = "+fix_chg);
                    txt_fix2.setVisibility(View.GONE);          // hide but show just above
                    // Units are rounded to a whole number for display, and the rate and energy
                    // charge are shown to two decimals.
                    txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(nr_4_35)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));

                }
                // Above 10 kW, the first 10 kW are billed at 50 and the rest at 85, doubled for
                // two months. Example: 12 kW gives load_cal = 2, fix1 = 10 × 50 × 2 = 1000, fix2 =
                // 85 × 2 × 2 = 340, fix_chg = (500 + 170) × 2 = 1340.
                if (load > 10) {        // greter than 10 KW
                    //Fix chg
                    load_cal = load - 10;

                    //User values used to calculate
                    fix1 = nr_10 * nr_50 * 2;
                    fix2 = nr_85 * load_cal * 2;
                    // Computed again from the constants rather than as fix1 + fix2; the two
                    // expressions give the same number.
                    fix_chg = (nr_10 * nr_50 + load_cal * nr_85) * 2;
                    // Once load is above 10 kW, every unit is billed at nr_4_65, not only a share
                    // of them.
                    eng_chg = nr_4_65 * unit;
                    fuel_cal = (fuel * unit) / 100;
                    ed_cal = fix_chg + eng_chg + fuel_cal;

                    // Same zero-unit rule and same index-to-percent mapping as the ≤ 10 kW branch;
                    // the trailing notes give each percent.
                    if (unit == 0) {
                        ed = 0;
                    } else {
                        //ED Charges C/1 /5
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 0.0) {     //25%
                            ed = 0.25 * ed_cal;
                            view_ed_rate.setText("25 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 1.0) {     //20%
                            ed = 0.2 * ed_cal;
                            view_ed_rate.setText("20 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 2.0) {     //15%
                            ed = 0.15 * ed_cal;
                            view_ed_rate.setText("15 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 3.0) {     //10 %
                            ed = 0.1 * ed_cal;
                            view_ed_rate.setText("10 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 4.0) {     // 7.5 %
                            ed = 0.075 * ed_cal;
                            view_ed_rate.setText("7.5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 5.0) {     // 5 %
                            ed = 0.05 * ed_cal;
                            view_ed_rate.setText("5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 6.0) {     //0%
                            ed = 0;
                            view_ed_rate.setText("0 %");
                        }
                    }
                    // Total for the above-10 kW two-month case. Example: fix 1340, energy 3000,
                    // fuel 1000 and 10 % duty on 5340 give 5340 + 534 = 5874.
                    tot_amt = fix_chg + eng_chg + fuel_cal  + ed;

                    // Detail lines print fix1 and fix2 separately so they add up to the fix_chg
                    // shown in the summary.
                    txt_fix1.setText(getString(R.string.rl_irst)+"( "+nr_10+" KW X "+nr_50+""+getString(R.string.tmp_rs)+" ) X 2 = "+fix1);
                    txt_fix2.setText(getString(R.string.rl_next)+"( "+load_cal+" KW X "+nr_85+""+getString(R.string.tmp_rs)+" ) X 2 = "+fix2);
                    txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(nr_4_65)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));

                }

                // Replaces the provisional label from the dur test near the top with the two-month
                // text, in line with dur "1".
                view_bill_month.setText(getString(R.string.msg_2month));

                //---- fix , eng , eng ,ed charges
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                // Summary cells use the pattern 0.00, which rounds half-even by default; for
                // example 0.125 shows as 0.12.
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));

                view_total.setText(new DecimalFormat("0.00").format(tot_amt));

                // final_total starts equal to tot_amt, and it differs only after the user enters a
                // dpc or cr/dr amount.
                final_total.setText(new DecimalFormat("0.00").format(tot_amt));

                //---- Discount Paid Charges plus total amount
                //plus
                edit_dpc.addTextChangedListener(new TextWatcher() {
                    // Only afterTextChanged does any work in this watcher. Because only one
                    // category block runs, each of edit_dpc and edit_crdr ends up with exactly one
                    // watcher.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Rebuilds tot_amt from the stored components on every edit, so earlier
                        // dpc values never build up. Any cr/dr amount is then applied again.
                        // Example: base 1000, dpc 50 and cr/dr 30 with position 0 give tot_amt
                        // 1050 and final_tot 1020.
                        try {
                            // An empty box means dpc 0 and the plain charge total.
                            if (s.length() == 0) {
                                dpc = 0;
                                tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                                final_tot = tot_amt;
                                // edit_crdr is read again here so final_tot stays in step when
                                // only dpc changed.
                                if (edit_crdr.length() != 0) {
                                    crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                    cd = spin_crdr.getSelectedItemPosition();
                                    if (cd == 0) {
                                        final_tot = final_tot - crdr_amt;
                                    }
                                    if (cd == 1) {
                                        final_tot = final_tot + crdr_amt;
                                    }
                                }
                            } else {
                                tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                                // Text such as "." throws here after tot_amt has already been
                                // reset to the base sum. The catch then skips both setText calls,
                                // so the views keep their last figures while tot_amt no longer
                                // includes the old dpc.
                                dpc = Double.parseDouble(s.toString());
                                tot_amt = tot_amt + dpc;
                                final_tot = tot_amt;
                                // Same cr/dr step as in the empty branch, now applied on top of
                                // the dpc-adjusted total.
                                if (edit_crdr.length() != 0) {
                                    crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                    cd = spin_crdr.getSelectedItemPosition();
                                    if (cd == 0) {
                                        final_tot = final_tot - crdr_amt;
                                    }
                                    if (cd == 1) {
                                        final_tot = final_tot + crdr_amt;
                                    }
                                }
                            }
                            // view_total shows charges plus dpc; final_total also includes the
                            // cr/dr adjustment.
                            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                            final_total.setText(new DecimalFormat("0.00").format(final_tot));

                        } catch (Exception e) {

                        }
                    }
                });

                //Cr / Dr Amount
                edit_crdr.addTextChangedListener(new TextWatcher() {
                    // Cr/dr watcher: only afterTextChanged has a body.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Starts from tot_amt, which already includes the latest dpc, and applies
                        // only the cr/dr amount, so dpc is not added twice. Example: tot_amt 1050
                        // and 30 with position 1 give 1080.
                        try {
                            // An empty box removes any cr/dr adjustment.
                            if (s.length() == 0) {
                                final_tot = tot_amt;
                            } else {
                                final_tot = tot_amt;
                                // An unparsable entry throws after final_tot has been reset;
                                // final_total then keeps its old text until the next edit.
                                crdr_amt = Double.parseDouble(s.toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                            final_total.setText(new DecimalFormat("0.00").format(final_tot));
                        } catch (Exception e) {

                        }

                    }
                });

                // Applies the current cr/dr amount again with the sign of the newly selected
                // position. The text is checked with Number_Check.isNumber instead of a try, and
                // text it rejects counts as 0.
                spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Starts from tot_amt so switching positions back and forth never builds
                        // up adjustments.
                        final_tot = tot_amt;
                        if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                            crdr_amt = 0;
                        } else {
                            crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                        }
                        if (position == 0) {
                            final_tot = final_tot - crdr_amt;
                        }
                        if (position == 1) {
                            final_tot = final_tot + crdr_amt;
                        }
                        // Example: tot_amt 1000 and 30 in the box give 970 for position 0 and 1030
                        // for position 1.
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // --------------- Short details about charges in LL
                txt_fuel.setText("- " + new DecimalFormat("0").format((unit)) + getString(R.string.rl_unit) + "" + new DecimalFormat("0.00").format(fuel / 100) + "" + getString(R.string.rl_rsper) + "" + new DecimalFormat("0.00").format(fuel_cal));

                // NRGP bills no reactive charge, so this row shows only the category and a
                // message.
                txt_reactive.setText("- " + cat + "" + getString(R.string.total_reactive));

                // The percent is read back from view_ed_rate, so this line shows the dash when no
                // duty branch set a rate.
                txt_ed.setText(getString(R.string.total_1_5) + "" + new DecimalFormat("0.00").format(ed_cal) + " X " + view_ed_rate.getText() + " = " + new DecimalFormat("0.00").format(ed));

            } else {        // 1 Month
                // One-month bill: the same slabs without the ×2. Example: 6 kW gives 6 × 50 = 300.
                // The same 10 to 10.001 overlap with the next test applies here.
                if (load < 10.001) {        // 0 - 10 KW
                    fix_chg = load * nr_50;
                    eng_chg = nr_4_35 * unit;
                    fuel_cal = (fuel * unit) / 100;
                    // Duty base for the one-month ≤ 10 kW case: fixed + energy + fuel.
                    ed_cal = fix_chg + eng_chg + fuel_cal;

                    // Same zero-unit rule and ed_rate index mapping (0 → 25 % through 6 → 0 %) as
                    // the two-month branches.
                    if (unit == 0) {
                        ed = 0;
                    } else {
                        //ED Charges C/1 /5
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 0.0) {
                            ed = 0.25 * ed_cal;
                            view_ed_rate.setText("25 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 1.0) {
                            ed = 0.2 * ed_cal;
                            view_ed_rate.setText("20 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 2.0) {
                            ed = 0.15 * ed_cal;
                            view_ed_rate.setText("15 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 3.0) {
                            ed = 0.1 * ed_cal;
                            view_ed_rate.setText("10 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 4.0) {
                            ed = 0.075 * ed_cal;
                            view_ed_rate.setText("7.5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 5.0) {
                            ed = 0.05 * ed_cal;
                            view_ed_rate.setText("5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 6.0) {
                            ed = 0;
                            view_ed_rate.setText("0 %");
                        }
                    }

                    // Four-part total, matching the sum the watcher rebuilds.
                    tot_amt = fix_chg + eng_chg + fuel_cal + ed;

                    // Uses the nr_rs text and no "X 2" part, unlike the two-month detail.
                    txt_fix1.setText(getString(R.string.rl_irst) + "" + load + " KW X " + nr_50+""+getString(R.string.nr_rs) + "" + fix_chg);
                    txt_fix2.setVisibility(View.GONE);          // hide but show just above
                    txt_eng.setText("- " + new DecimalFormat("0").format((unit)) + "" + getString(R.string.rl_unit) + "" + new DecimalFormat("0.00").format(nr_4_35) + "" + getString(R.string.rl_rsper) + "" + new DecimalFormat("0.00").format(eng_chg));

                }
                // Example: 12 kW gives fix1 = 500, fix2 = 2 × 85 = 170 and fix_chg = 670.
                if (load > 10) {        // greter than 10 KW
                    //Fix chg
                    load_cal = load - 10;


                    fix1 = nr_10 * nr_50;
                    fix2 = load_cal * nr_85;
                    // Equal to fix1 + fix2 by construction.
                    fix_chg = nr_10 * nr_50 + load_cal * nr_85;
                    eng_chg = nr_4_65 * unit;
                    fuel_cal = (fuel * unit) / 100;
                    ed_cal = fix_chg + eng_chg + fuel_cal;

                    // Same zero-unit rule and ed_rate index mapping for the one-month above-10 kW
                    // case.
                    if (unit == 0) {
                        ed = 0;
                    } else {
                        //ED Charges C/1 /5
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 0.0) {
                            ed = 0.25 * ed_cal;
                            view_ed_rate.setText("25 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 1.0) {
                            ed = 0.2 * ed_cal;
                            view_ed_rate.setText("20 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 2.0) {
                            ed = 0.15 * ed_cal;
                            view_ed_rate.setText("15 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 3.0) {
                            ed = 0.1 * ed_cal;
                            view_ed_rate.setText("10 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 4.0) {
                            ed = 0.075 * ed_cal;
                            view_ed_rate.setText("7.5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 5.0) {
                            ed = 0.05 * ed_cal;
                            view_ed_rate.setText("5 %");
                        }
                        if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 6.0) {
                            ed = 0;
                            view_ed_rate.setText("0 %");
                        }
                    }
                    // The total uses nr_4_65 energy for every unit, as in the two-month case.
                    tot_amt = fix_chg + eng_chg + fuel_cal + ed;

                    // fix1 and fix2 print as raw doubles, for example 500.0 and 170.0.
                    txt_fix1.setText(getString(R.string.rl_irst) + "" + nr_10 + " KW X " + nr_50+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "" + load_cal + " KW X " + nr_85+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_eng.setText("- " + new DecimalFormat("0").format((unit)) + "" + getString(R.string.rl_unit) + "" + new DecimalFormat("0.00").format(nr_4_65) + "" + getString(R.string.rl_rsper) + "" + new DecimalFormat("0.00").format(eng_chg));

                }

                // Replaces the provisional label with the one-month text, since dur was not "1".
                view_bill_month.setText(getString(R.string.msg_1month));

                //---- fix , eng , eng ,ed charges
                view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
                view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
                view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
                view_ed.setText(new DecimalFormat("0.00").format(ed));

                view_total.setText(new DecimalFormat("0.00").format(tot_amt));

                // Shows the undiscounted total until the user types into an amount box.
                final_total.setText(new DecimalFormat("0.00").format(tot_amt));

                //---- Discount Paid Charges plus total amount
                //plus
                edit_dpc.addTextChangedListener(new TextWatcher() {
                    // One-month NRGP watchers: the same shape as the two-month ones, but the
                    // stored components hold one-month values.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputes fix + energy + fuel + duty, then adds dpc and applies cr/dr.
                        // Example: base 670 + 300 + 100 + 107 = 1177, with dpc 23 giving 1200.
                        try {
                            // Clearing the box restores the plain sum and still applies any cr/dr
                            // amount.
                            if (s.length() == 0) {
                                dpc = 0;
                                tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                                final_tot = tot_amt;
                                if (edit_crdr.length() != 0) {
                                    crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                    cd = spin_crdr.getSelectedItemPosition();
                                    if (cd == 0) {
                                        final_tot = final_tot - crdr_amt;
                                    }
                                    if (cd == 1) {
                                        final_tot = final_tot + crdr_amt;
                                    }
                                }
                            } else {
                                tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                                // A non-numeric dpc throws here, after tot_amt has been reset; the
                                // views keep their previous text.
                                dpc = Double.parseDouble(s.toString());
                                tot_amt = tot_amt + dpc;
                                final_tot = tot_amt;
                                if (edit_crdr.length() != 0) {
                                    crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                    cd = spin_crdr.getSelectedItemPosition();
                                    if (cd == 0) {
                                        final_tot = final_tot - crdr_amt;
                                    }
                                    if (cd == 1) {
                                        final_tot = final_tot + crdr_amt;
                                    }
                                }
                            }
                            // Both summary totals are refreshed in this order after every valid
                            // edit.
                            view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                            final_total.setText(new DecimalFormat("0.00").format(final_tot));

                        } catch (Exception e) {

                        }
                    }
                });

                //Cr / Dr Amount
                edit_crdr.addTextChangedListener(new TextWatcher() {
                    // Cr/dr watcher for the one-month NRGP bill.
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Works from tot_amt so the latest dpc is kept. Example: tot_amt 1200 and
                        // 200 with position 0 give 1000.
                        try {
                            if (s.length() == 0) {
                                final_tot = tot_amt;
                            } else {
                                final_tot = tot_amt;
                                // A non-numeric entry throws before the sign is applied;
                                // final_total keeps its old text.
                                crdr_amt = Double.parseDouble(s.toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                            final_total.setText(new DecimalFormat("0.00").format(final_tot));
                        } catch (Exception e) {

                        }

                    }
                });

                spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // The spinner listener recomputes from tot_amt with the new sign.
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        final_tot = tot_amt;
                        // Text rejected by Number_Check.isNumber is treated as 0, so the total
                        // falls back to tot_amt.
                        if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                            crdr_amt = 0;
                        } else {
                            crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                        }
                        if (position == 0) {
                            final_tot = final_tot - crdr_amt;
                        }
                        if (position == 1) {
                            final_tot = final_tot + crdr_amt;
                        }
                        // Refreshes only final_total; view_total is not affected by cr/dr.
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // --------------- Short details about charges in LL
                txt_fuel.setText("- " + new DecimalFormat("0").format((unit)) + getString(R.string.rl_unit) + "" + new DecimalFormat("0.00").format(fuel / 100) + "" + getString(R.string.rl_rsper) + "" + new DecimalFormat("0.00").format(fuel_cal));

                // No reactive charge for NRGP; the row shows only a message.
                txt_reactive.setText("- " + cat + "" + getString(R.string.total_reactive));

                // Prints the duty base, the percent label and the duty amount for checking by
                // hand.
                txt_ed.setText(getString(R.string.total_1_5) + "" + new DecimalFormat("0.00").format(ed_cal) + " X " + view_ed_rate.getText() + " = " + new DecimalFormat("0.00").format(ed));

            }
        }

        //---------------------------------------------------------------------- LTMD ---------------------------------------------------------------
        if (cat.equals("LTMD") || cat.equals("LTMD - એલ.ટી.એમ.ડી.")) {
            // LTMD: the fixed charge is billed on a demand figure chosen from the MD reading and
            // the load, a reactive charge is added on kVARh, and duty is taken on all four
            // components. The separators shown here sit next to the kVARh and MD summary items.
            coma1.setVisibility(View.VISIBLE);
            coma2.setVisibility(View.VISIBLE);

            // LTMD needs numeric fuel, kvarh and md extras; any of them missing stops onCreate
            // here.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));
            kvarh = Double.parseDouble(getIntent().getStringExtra("kvarh"));
            md = Double.parseDouble(getIntent().getStringExtra("md"));

            // Shown before rounding: kVARh is truncated to a whole number, and md appears as
            // entered with the kW label.
            view_reactive.setText(String.valueOf((long)kvarh) + " kVARh");
            view_md.setText(String.valueOf(md) + " " + getString(R.string.view_kw));

            // Below, md is rounded to the nearest 0.5: 40.3 → round(80.6) = 81 → 40.5, and 40.2 →
            // 80 → 40.0. md_85 is 85 % of load rounded up to the next 0.5: load 50 → 85 → 42.5,
            // and load 47 → 79.9 → ceil 80 → 40.0. Energy, reactive and fuel charges that follow
            // do not depend on which demand case is chosen.
            txt_md.setVisibility(View.VISIBLE);


            //Fix charges   (LOAD)  (0 - 40.01), (40 -60.001), (60 - ...)
            //round of 0.5 ex 40.4 -> 40.5 , 40.8 -> 41

            // md actual grether than load or equal

            //round of 0.5
            md = Math.round((md * 2)) / 2.0;

            //round of 0.5 to up
            md_85 = Math.ceil(((load * 85 / 100) * 2)) / 2.0;

            //Energy charges
            eng_chg = lt_4_60 * unit;

            //Reative charges
            rec_chg = kvarh * lt_0_10;

            //Fuel Adj. charges
            fuel_cal = (unit * fuel) / 100;
            // Three cases, all using the rounded md. If md is at or above load, load is billed in
            // slabs plus lt_265 per kW of excess. If md is below md_85, md_85 is billed. Otherwise
            // md itself is billed. Only the first case adds a penalty part, and only the first
            // case bills on load.
            if (md >= load) {
                //Fix charges   (LOAD) each part
                if (load < 40.001) {       // 0 - 40 KW
                    // Example: load 30, md 32 gives fix1 = 30 × 90 = 2700, fix4 = 265 × 2 = 530
                    // and fix_chg = 3230.
                    fix1 = load * lt_90;
                    fix4 = lt_265 * (md - load);
                    // fix2 and fix3 are still 0 on this path, and the sum depends on that.
                    md_cal = fix1 + fix2 + fix3 + fix4;
                    fix_chg = md_cal;

                    // ------- Load And MD values Calculation (0 - 40) KW and md more than load
                    txt_fix1.setText(getString(R.string.rl_irst) + load + " KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    // Empty slabs are still printed as 0 KW lines, so all four detail rows appear
                    // for LTMD.
                    txt_fix2.setText(getString(R.string.rl_next) + "0 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + (md - load) + " KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (load > 40 && load < 60.001) {        // greather than 40 and smaller than 60
                    // Example: load 50, md 55 gives 3600 + 130 × 10 + 265 × 5 = 3600 + 1300 + 1325
                    // = 6225. Loads between 40 and 40.001 were already handled by the first
                    // branch.
                    fix1 = lt_90 * 40;
                    fix2 = lt_130 * (load - 40);
                    fix4 = lt_265 * (md - load);
                    // fix3 is still 0 here because this load has no third slab.
                    md_cal = fix1 + fix2 + fix3 + fix4;
                    fix_chg = md_cal;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + (load - 40) + " KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + (md - load) + " KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (load > 60) {      // more than 60 KW
                    fix1 = lt_90 * 40;
                    fix2 = lt_130 * 20;
                    fix3 = lt_195 * (load - 60);
                    fix4 = lt_265 * (md - load);
                    // All four parts can be non-zero on this path.
                    md_cal = fix1 + fix2 + fix3 + fix4;
                    fix_chg = md_cal;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "20 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + (load - 60) + " KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + (md - load) + " KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                }
                // -------- show MD
                txt_md.setText(getString(R.string.fix_md_msg) + "" + md + " MD");
            }

            //  ****************************************** Important md lesar than load
            //md check
            else if (md < md_85) {
                // Demand below the 85 % floor is raised to md_85. Example: load 50, md 30 gives
                // md_85 = 42.5 and 3600 + 130 × 2.5 = 3925. The penalty row prints 0 KW on every
                // branch of this case.
                if (md_85 < 40.001) {
                    fix1 = md_85 * lt_90;
                    // Only fix1 is set on this path, so the sum equals fix1.
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + md_85 + " KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "0 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (md_85 > 40 && md_85 < 60.001) {        // greather than 40 and smaller than 60
                    fix1 = lt_90 * 40;
                    // The second slab covers only what md_85 exceeds 40 by.
                    fix2 = lt_130 * (md_85 - 40);
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + (md_85 - 40) + " KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (md_85 > 60) {      // more than 60 KW
                    fix1 = lt_90 * 40;
                    fix2 = lt_130 * 20;
                    // Example: load 100 and md 50 give md_85 85.0, so 3600 + 2600 + 195 × 25 =
                    // 11075.
                    fix3 = lt_195 * (md_85 - 60);
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "20 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + (md_85 - 60) + " KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                }
                // -------- show MD
                txt_md.setText(getString(R.string.fix_md_msg) + "" + md_85 + " MD");
            } else {
                // Here md lies between md_85 and load, and it is billed as read, with no penalty.
                // Example: load 50, md 45 gives 3600 + 130 × 5 = 4250.
                if (md < 40.001) {
                    fix1 = md * lt_90;
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + md + " KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "0 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (md > 40 && md < 60.001) {        // greather than 40 and smaller than 60
                    fix1 = lt_90 * 40;
                    // Only the excess of md over 40 takes the second rate.
                    fix2 = lt_130 * (md - 40);
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + (md - 40) + " KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + "0 KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                } else if (md > 60) {      // more than 60 KW
                    fix1 = lt_90 * 40;
                    fix2 = lt_130 * 20;
                    // Example: load 80, md 70 gives 3600 + 2600 + 1950 = 8150.
                    fix3 = lt_195 * (md - 60);
                    fix_chg = fix1 + fix2 + fix3 + fix4;
                    md_cal = fix_chg;

                    txt_fix1.setText(getString(R.string.rl_irst) + "40 KW X " + lt_90+""+getString(R.string.nr_rs) + "" + fix1);
                    txt_fix2.setText(getString(R.string.rl_next) + "20 KW X " + lt_130+""+getString(R.string.nr_rs) + "" + fix2);
                    txt_fix3.setText(getString(R.string.rl_next) + (md - 60) + " KW X " + lt_195+""+getString(R.string.nr_rs) + "" + fix3);
                    txt_fix4.setText(getString(R.string.penalty) + "0 KW X " + lt_265+""+getString(R.string.nr_rs) + "" + fix4);
                }
                // -------- show MD
                txt_md.setText(getString(R.string.fix_md_msg) + "" + md + " MD");
            }


            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal + rec_chg;

            // Here the duty base is fixed + energy + fuel + reactive. LTMD is the only category
            // that includes rec_chg in the base.
            if (unit == 0) {
                ed = 0;
            } else {
                // LTMD reads the duty choice from the ed extra as text and compares it exactly, so
                // "3" matches but "3.0" does not. The index-to-percent mapping is the same as
                // NRGP's (0 → 25 % through 6 → 0 %). Unmatched text leaves ed at 0 with the dash
                // label.
                if (getIntent().getStringExtra("ed").equals("0")) {
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
                if (getIntent().getStringExtra("ed").equals("1")) {
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (getIntent().getStringExtra("ed").equals("2")) {
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (getIntent().getStringExtra("ed").equals("3")) {
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (getIntent().getStringExtra("ed").equals("4")) {
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (getIntent().getStringExtra("ed").equals("5")) {
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (getIntent().getStringExtra("ed").equals("6")) {
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
            }
            //--------------- Total
            tot_amt = fix_chg + eng_chg + rec_chg + fuel_cal + ed;

            //---- fix , eng , fuel, reactive ,ed charges
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            // Summary cells for the four charge components; the reactive cell follows.
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));

            // view_reactive_cal is written only by this block; other categories leave it as
            // inflated.
            view_reactive_cal.setText(new DecimalFormat("0.00").format(rec_chg));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            // Example: fix 6225, energy 4000, reactive 50, fuel 1000 and 10 % duty on 11275 give
            // 12402.50.
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            // final_total starts at the five-part total.
            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // The LTMD watchers add rec_chg into the rebuilt total; the other categories have
                // nothing to add there.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // An empty box restores the five-part sum.
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + rec_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            tot_amt = fix_chg + eng_chg + rec_chg + fuel_cal + ed;
                            // A non-numeric dpc throws after tot_amt has been reset, so the views
                            // stay stale until the next valid edit.
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        // view_total includes dpc; final_total also includes cr/dr.
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for LTMD.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Applies the sign to the amount over the current tot_amt. Example: 12402.50
                    // with 402.50 at position 0 gives 12000.00.
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Re-signs the existing cr/dr amount when the spinner changes.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Resetting to tot_amt first keeps repeated selections from stacking.
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    // Two-decimal output, like every other total cell.
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Shows detail values about TExt Viwew  in LL

            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(lt_4_60)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel detail shows fuel / 100 as the per-unit rate, so rate × units equals
            // fuel_cal.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            // The reactive detail reuses the unit label, with kVARh as the count and lt_0_10 as
            // the rate.
            txt_reactive.setText("- "+ new DecimalFormat("0").format((kvarh))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(lt_0_10)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(rec_chg));
            // Prints the duty base that includes rec_chg, so it is larger than the sum of the
            // fixed, energy and fuel cells.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));

        }

        //---------------------------------------------------------------------- A2 (AG) ---------------------------------------------------------------
        if (cat.equals("A2 (AG)") || cat.equals("A2 - ખેતીવાડી (એજી)")) {
            //hide
            coma_ed.setVisibility(View.GONE);

            // A2 bills only fixed and energy charges. No fuel, reactive or duty is computed, so
            // those summary cells keep their inflated text, and the duty row and rate label are
            // hidden.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);
            // The duty rate label and its caption are hidden because A2 computes no duty.
            view_ed_rate.setVisibility(View.GONE);
            view_ed_rate1.setVisibility(View.GONE);

            // The details button can show this row again, since its handler sets all five rows
            // together.
            lnr_ed.setVisibility(View.GONE);

            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // For A2, dur "0" means a two-month bill and any other value means one month.
            if (getIntent().getStringExtra("dur").equals("0")) {
                view_bill_month.setText(getString(R.string.msg_2month));

                //Fix charges

                if (load <= 7.5) {     //up to 7.5
                    // Example: 5 HP over two months gives 2 × 5 × ag_10. The detail prints the
                    // ag_10 resource text, not the parsed field.
                    fix_chg = 2 * load * ag_10;
                    txt_fix1.setText("- ( " + load + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") X 2 = " + fix_chg);
                    txt_fix2.setVisibility(View.GONE);          //hide and show just above laoyayout
                } else {               //above 7.5
                    // Above 7.5 HP, the first 7.5 HP cost the flat ag_fix_75 and only the excess
                    // is multiplied by ag_5. Example: 10 HP over two months gives load_cal = 2.5
                    // and fix_chg = 2 × (75 + 2.5 × ag_5).
                    load_cal = load - load_7_5;

                    // Two Read
                    fix_chg = 2 * (ag_fix_75 + load_cal * ag_5);
                    // The first-slab detail prints ag_fix_75 × 2, which is 150.0, beside the ag_10
                    // text.
                    txt_fix1.setText("- ( " + load_7_5 + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") X 2 = " + (ag_fix_75 * 2));
                    // The second-slab detail is load_cal × ag_5 × 2, so the two lines add up to
                    // fix_chg.
                    txt_fix2.setText("- ( " + load_cal + " HP X " + getString(R.string.ag_5) + "" + getString(R.string.ag_rsper) + ") X 2 = " + (load_cal * ag_5 * 2));

                }
            } else { // 1 Month
                // One-month A2: the same slabs without doubling.
                view_bill_month.setText(getString(R.string.msg_1month));

                //Fix charges

                if (load <= 7.5) {     //up to 7.5
                    // Example: 5 HP gives 5 × ag_10.
                    fix_chg = load * ag_10;
                    txt_fix1.setText("- ( " + load + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") = " + fix_chg);
                    txt_fix2.setVisibility(View.GONE);          //hide and show just above laoyayout
                } else {               //above 7.5
                    // Example: 10 HP gives 75 + 2.5 × ag_5.
                    load_cal = load - load_7_5;

                    // Two Read
                    fix_chg = ag_fix_75 + load_cal * ag_5;
                    txt_fix1.setText("- ( " + load_7_5 + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") = " + ag_fix_75);
                    txt_fix2.setText("- ( " + load_cal + " HP X " + getString(R.string.ag_5) + "" + getString(R.string.ag_rsper) + ") = " + (load_cal * ag_5));

                }
            }
            //Energy charges only
            eng_chg = ag_0_60 * unit;

            // The total is fixed plus energy only; ed, fuel_cal and rec_chg are not added even
            // though they stay 0.
            tot_amt = fix_chg + eng_chg;

            //---- fix , eng , eng ,ed charges
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            // Only the fixed, energy and total cells are written for A2.
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            // final_total starts at the two-part total.
            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // A2 watchers rebuild from fixed + energy alone.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: fixed 150, energy 600 and dpc 50 give 800; a cr/dr amount of 100 at
                    // position 1 then gives 900.
                    try {
                        // An empty box restores fix_chg + eng_chg.
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            tot_amt = fix_chg + eng_chg;
                            // A non-numeric entry throws after tot_amt is reset; the catch leaves
                            // the views unchanged.
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        // Both totals refresh only on a successful parse.
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for A2.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the dpc already folded into tot_amt and applies only the signed cr/dr
                    // amount.
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for A2; same rule as every category: 0 subtracts, 1 adds.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reset first so alternating selections do not build up.
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(ag_0_60)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel, reactive and duty rows show only the category with a message.
            txt_fuel.setText("- "+cat+""+getString(R.string.nofuel));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            txt_ed.setText("- "+cat+""+getString(R.string.noed));

        }

        //---------------------------------------------------------------------- A3 (AG) ---------------------------------------------------------------
        if (cat.equals("A3 (AG)") || cat.equals("A3 - ખેતીવાડી (એજી)")) {

            //hide
            coma_ed.setVisibility(View.GONE);

            // A3 repeats A2 step for step; the only difference is that energy uses ag_0_80.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            // No duty for A3, so the rate label and its caption are hidden.
            view_ed_rate.setVisibility(View.GONE);
            view_ed_rate1.setVisibility(View.GONE);

            // Duty detail row hidden; the details button can show it again.
            lnr_ed.setVisibility(View.GONE);

            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // dur "0" means two months; anything else means one month.
            if (getIntent().getStringExtra("dur").equals("0")) {
                view_bill_month.setText(getString(R.string.msg_2month));

                //Fix charges
                if (load <= 7.5) {     //up to 7.5
                    // Example: 6 HP over two months gives 2 × 6 × ag_10.
                    fix_chg = 2 * load * ag_10;
                    txt_fix1.setText("- ( " + load + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") X 2 = " + fix_chg);
                    txt_fix2.setVisibility(View.GONE);          //hide and show just above laoyayout
                } else {               //above 7.5
                    // Example: 9 HP gives load_cal = 1.5 and fix_chg = 2 × (75 + 1.5 × ag_5).
                    load_cal = load - load_7_5;
                    //Two Rate
                    fix_chg = 2 * (ag_fix_75 + load_cal * ag_5);
                    txt_fix1.setText("- ( " + load_7_5 + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") X 2 = " + (ag_fix_75 * 2));
                    txt_fix2.setText("- ( " + load_cal + " HP X " + getString(R.string.ag_5) + "" + getString(R.string.ag_rsper) + ") X 2 = " + (load_cal * ag_5 * 2));

                }
            } else { // 1 Month
                // One-month A3 branch.
                view_bill_month.setText(getString(R.string.msg_1month));

                //Fix charges
                if (load <= 7.5) {     //up to 7.5
                    // Example: 6 HP gives 6 × ag_10.
                    fix_chg = load * ag_10;
                    txt_fix1.setText("- ( " + load + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") = " + fix_chg);
                    txt_fix2.setVisibility(View.GONE);          //hide and show just above laoyayout
                } else {               //above 7.5
                    // Above 7.5 HP: the flat 75 plus the excess HP times ag_5.
                    load_cal = load - load_7_5;
                    //Two Rate
                    fix_chg = ag_fix_75 + load_cal * ag_5;
                    txt_fix1.setText("- ( " + load_7_5 + " HP X " + getString(R.string.ag_10) + "" + getString(R.string.ag_rsper) + ") = " + ag_fix_75);
                    txt_fix2.setText("- ( " + load_cal + " HP X " + getString(R.string.ag_5) + "" + getString(R.string.ag_rsper) + ") = " + (load_cal * ag_5));

                }
            }

            //Energy charges only
            eng_chg = ag_0_80 * unit;

            // Two-part total: fixed plus energy at ag_0_80.
            tot_amt = fix_chg + eng_chg;

            //---- fix , eng , eng ,ed charges
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            // Energy cell reflects the A3 rate.
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // A3 watchers: the same rebuild as A2, from fix_chg + eng_chg.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuilds from the two stored parts, adds dpc and then applies cr/dr.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is recomputed before parsing, so a failed parse leaves
                            // tot_amt at the base.
                            tot_amt = fix_chg + eng_chg;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for A3.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Uses tot_amt as left by the last dpc edit.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for A3.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Starts from tot_amt so only the current cr/dr amount is counted.
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(ag_0_80)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel, reactive and duty rows carry messages only.
            txt_fuel.setText("- "+cat+""+getString(R.string.nofuel));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            txt_ed.setText("- "+cat+""+getString(R.string.noed));

        }

        //---------------------------------------------------------------------- A5 (AG) ---------------------------------------------------------------
        if (cat.equals("A5 (AG)") || cat.equals("A5 - ખેતીવાડી (એજી)")) {

            //hide
            coma_ed.setVisibility(View.GONE);

            // A5 bills energy alone. fix_chg is never assigned here and stays 0, so view_fix keeps
            // its inflated text and every fixed-charge detail row except the message is hidden.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            view_ed_rate.setVisibility(View.GONE);
            view_ed_rate1.setVisibility(View.GONE);

            lnr_ed.setVisibility(View.GONE);

            // No slabs at all, so txt_fix2 is hidden as well.
            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // As in A2 and A3, a `dur` of "0" is a two-month bill.
            view_bill_month.setText(getString(getIntent().getStringExtra("dur").equals("0") ? R.string.msg_2month : R.string.msg_1month));

            //Energy charges only
            eng_chg = ag_0_60 * unit;

            // The total is energy only; the watchers rebuild from eng_chg alone.
            tot_amt = eng_chg;

            //---- fix , eng , eng ,ed charges
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));

            // view_total and final_total both start at eng_chg.
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // A5 watchers: the base total is just eng_chg.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: energy 300, dpc 20 and cr/dr 20 at position 0 give tot_amt 320 and
                    // final_tot 300.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = eng_chg;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is reset before the parse, so a failed parse leaves tot_amt
                            // equal to eng_chg.
                            tot_amt = eng_chg;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for A5.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Applies the signed cr/dr amount over tot_amt, which already includes dpc.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for A5.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_fix1.setText("- "+cat+""+getString(R.string.nofix));
            // Energy detail shows units, the ag_0_60 rate and the charge.
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(ag_0_60)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel, reactive and duty rows show messages; A5 computes none of them.
            txt_fuel.setText("- "+cat+""+getString(R.string.nofuel));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            txt_ed.setText("- "+cat+""+getString(R.string.noed));

        }

        //---------------------------------------------------------------------- GLP ---------------------------------------------------------------
        if (cat.equals("GLP") || cat.equals("GLP - ટ્રસ્ટ લાઈટીંગ")) {

            // GLP: a flat fixed charge by period, then energy, fuel and duty chosen from a percent
            // label, with no reactive or MD figures.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            // Only one fixed-charge line is needed for a flat amount.
            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // GLP needs a numeric fuel extra.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges
            //Total Fix Charges check for billing month

            // **************** Monthly or 2 Monthly

            if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 \u0aae\u0ab9\u0abf\u0aa8\u0abe")) {
                // A two-month bill is chosen when dur equals "2 Month Bill" or the escaped
                // alternative text; any other text gives the one-month charge. The charge is flat,
                // so load is only printed beside it and never multiplied.
                fix_chg = glp_140;

                // Replaces the provisional label from the top.
                view_bill_month.setText(getString(R.string.msg_2month));

                // Prints load and then the flat charge to two decimals.
                txt_fix1.setText("- " + load + "" + getString(R.string.total_fix) + "" + new DecimalFormat("0.00").format(fix_chg));

            } else {
                // One-month flat charge.
                fix_chg = glp_70;

                view_bill_month.setText(getString(R.string.msg_1month));

                txt_fix1.setText("- " + load + "" + getString(R.string.total_fix) + "" + new DecimalFormat("0.00").format(fix_chg));

            }

            //Energy Charges

            eng_chg = glp_3_90 * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal;

            // GLP takes the duty choice from the edd extra as exact percent text with a space,
            // such as "7.5 %", tested against seven values from "0 %" to "25 %". Text that matches
            // none leaves ed at 0 and the rate label at its dash. Example: base 1000 with "15 %"
            // gives 150.
            if (unit == 0) {
                ed = 0;
            } else {
                //ED Charges
                if (getIntent().getStringExtra("edd").equals("0 %")) {
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
                if (getIntent().getStringExtra("edd").equals("5 %")) {
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (getIntent().getStringExtra("edd").equals("7.5 %")) {
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (getIntent().getStringExtra("edd").equals("10 %")) {
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (getIntent().getStringExtra("edd").equals("15 %")) {
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (getIntent().getStringExtra("edd").equals("20 %")) {
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (getIntent().getStringExtra("edd").equals("25 %")) {
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
            }

            //--------------- Total

            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            // Summary cells for the four GLP components.
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            // Example: fixed glp_70, energy 390, fuel 100 and 5 % duty give (glp_70 + 490) × 1.05.
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            // final_total starts at the four-part total.
            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // GLP watchers rebuild fix + energy + fuel + duty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Adds dpc to the rebuilt base, then applies the signed cr/dr amount, as in
                    // every category.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is recomputed before parsing dpc, so partial input such as
                            // "-" leaves tot_amt at the base.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for GLP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Applies the cr/dr amount to tot_amt without touching view_total.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for GLP; position 0 subtracts and position 1 adds.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(glp_3_90)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // Fuel detail: units, fuel / 100 per unit, and fuel_cal.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // Duty line: base × percent label = duty, where the label comes from the edd match.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));

        }

        //---------------------------------------------------------------------- GLP SL ---------------------------------------------------------------
        if (cat.equals("GLP.SL") || cat.equals("GLP.SL - સ્ટ્રીટ લાઈટિંગ")){

            // GLP.SL follows GLP exactly, with its own energy rate and flat charges.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // A numeric fuel extra is required here as well.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges
            //Total Fix Charges check for billing month

            // **************** Monthly or 2 Monthly

            if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 \u0aae\u0ab9\u0abf\u0aa8\u0abe")){
                // Two-month flat charge for the same dur texts GLP accepts; load does not affect
                // it.
                fix_chg = glpsl_140;

                view_bill_month.setText(getString(R.string.msg_2month));

                // Load is printed only for reference.
                txt_fix1.setText("- " + load + ""+getString(R.string.total_fix)+""+ new DecimalFormat("0.00").format(fix_chg));

            }else {
                // One-month flat charge.
                fix_chg = glpsl_70;

                view_bill_month.setText(getString(R.string.msg_1month));

                txt_fix1.setText("- " + load + ""+getString(R.string.total_fix)+""+ new DecimalFormat("0.00").format(fix_chg));

            }

            //Energy Charges

            eng_chg = glpsl_3_90 * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal;

            // Zero units give no duty. Otherwise the edd percent text picks 0 % to 25 %, and
            // unmatched text leaves ed at 0.
            if (unit == 0){
                ed = 0;
            }else {
                //ED Charges
                if (getIntent().getStringExtra("edd").equals("0 %")){
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
                if (getIntent().getStringExtra("edd").equals("5 %")){
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (getIntent().getStringExtra("edd").equals("7.5 %")){
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (getIntent().getStringExtra("edd").equals("10 %")){
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (getIntent().getStringExtra("edd").equals("15 %")){
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (getIntent().getStringExtra("edd").equals("20 %")){
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (getIntent().getStringExtra("edd").equals("25 %")){
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
            }

            //--------------- Total

            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            // Summary cells written from the stored components.
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // GLP.SL watchers: a four-part rebuild.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: base 1200, dpc 0 and cr/dr 200 at position 0 give final_tot 1000.
                    try {
                        if (s.length() == 0){
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }else {
                            // The rebuild happens before the parse that may throw.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    }catch (Exception e){

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for GLP.SL.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Signed adjustment over tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0){
                            final_tot = tot_amt;
                        }else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0){
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1){
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    }catch (Exception e){

                    }

                }
            });

            // Spinner listener for GLP.SL.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())){
                        crdr_amt = 0;
                    }else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0){
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1){
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(glpsl_3_90)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel rate is shown as fuel / 100 so it multiplies out to fuel_cal.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // The duty line shows the dash when edd matched no known text.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));

        }

        //---------------------------------------------------------------------- GLP SP ---------------------------------------------------------------

        if (cat.equals("GLP.SP") || cat.equals("GLP.SP - પ્રાઇવેટ લાઈટિંગ")){

            // GLP.SP follows GLP, with its own energy rate and flat charges.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // A numeric fuel extra is required.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges
            //Total Fix Charges check for billing month

            // **************** Monthly or 2 Monthly

            if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 \u0aae\u0ab9\u0abf\u0aa8\u0abe")){
                // Two-month flat charge when dur equals one of the two accepted texts.
                fix_chg = glpsp_140;

                view_bill_month.setText(getString(R.string.msg_2month));

                txt_fix1.setText("- " + load + ""+getString(R.string.total_fix)+""+ new DecimalFormat("0.00").format(fix_chg));

            }else {
                // One-month flat charge for any other dur text.
                fix_chg = glpsp_70;

                view_bill_month.setText(getString(R.string.msg_1month));

                txt_fix1.setText("- " + load + ""+getString(R.string.total_fix)+""+ new DecimalFormat("0.00").format(fix_chg));

            }

            //Energy Charges
            eng_chg = glpsp_3_90 * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal;

            // Same zero-unit rule and edd percent mapping as GLP.
            if (unit == 0){
                ed = 0;
            }else {
                //ED Charges
                if (getIntent().getStringExtra("edd").equals("0 %")){
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
                if (getIntent().getStringExtra("edd").equals("5 %")){
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (getIntent().getStringExtra("edd").equals("7.5 %")){
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (getIntent().getStringExtra("edd").equals("10 %")){
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (getIntent().getStringExtra("edd").equals("15 %")){
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (getIntent().getStringExtra("edd").equals("20 %")){
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (getIntent().getStringExtra("edd").equals("25 %")){
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
            }

            //--------------- Total

            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            // Summary cells for GLP.SP.
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // GLP.SP watchers: a four-part rebuild.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Only afterTextChanged does anything in this watcher.
                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuild, add dpc, then apply cr/dr, as in the other categories.
                    try {
                        if (s.length() == 0){
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }else {
                            // A failed parse leaves tot_amt at the base and the views unchanged.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    }catch (Exception e){

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for GLP.SP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Uses the dpc-inclusive tot_amt as the starting point.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0){
                            final_tot = tot_amt;
                        }else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0){
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1){
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    }catch (Exception e){

                    }

                }
            });

            // Spinner listener for GLP.SP.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())){
                        crdr_amt = 0;
                    }else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0){
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1){
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // --------------- Short details about charges in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(glpsp_3_90)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // The fuel detail follows the same format as the other categories.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // Duty detail with base, percent and result.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));

        }

        //---------------------------------------------------------------------- TMP ---------------------------------------------------------------
        if (cat.equals("TMP") || cat.equals("TMP - \u0a9f\u0ac7\u0aae\u0acd\u0aaa\u0ab0\u0ab0\u0ac0")){

            // TMP is always labelled a one-month bill. Its fixed charge is per kW per day, and
            // energy, fuel and duty follow the ed_rate index as in NRGP. It shows a day count in
            // place of reactive and MD figures.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);

            // The day-count views and their separator are shown only for TMP.
            no_ofdays.setVisibility(View.VISIBLE);
            no_ofdays1.setVisibility(View.VISIBLE);
            coma3.setVisibility(View.VISIBLE);

            // There is no MD for TMP.
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // The no extra is the day count. It is parsed here for the detail line and again for
            // the charge, so both use the same number. fix_chg = tmp_15 × days × load: 10 days at
            // 5 kW give 50 × tmp_15. The detail prints days with the pattern 0, so 2.5 days would
            // show as 2 (half-even).
            double days = Double.parseDouble(getIntent().getStringExtra("no"));

            // A numeric fuel extra is required for TMP.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges (per day, per load)
            fix_chg = tmp_15* Double.parseDouble(getIntent().getStringExtra("no")) * load;

            //Energy Charges
            eng_chg = tmp_4_65 * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal;

            // Same zero-unit rule and ed_rate index mapping as NRGP: 0 → 25 %, 1 → 20 %, 2 → 15 %,
            // 3 → 10 %, 4 → 7.5 %, 5 → 5 %, 6 → 0 %.
            if (unit == 0) {
                ed = 0;
            } else {
                //ED Charges C/1 /5
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 0.0) {
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 1.0) {
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 2.0) {
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 3.0) {
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 4.0) {
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 5.0) {
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (Double.parseDouble(getIntent().getStringExtra("ed_rate")) == 6.0) {
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
            }



            //--------------- Total

            tot_amt = ed_cal + ed;


            // The total above is ed_cal + ed, which equals fixed + energy + fuel + duty because
            // ed_cal already holds the first three.
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            // Two-decimal total before any user adjustment.
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            view_reactive1.setText(getString(R.string.numberofdays));
            // Shows the no extra exactly as received, not the parsed number.
            no_ofdays1.setText(getIntent().getStringExtra("no"));

            // final_total starts at tot_amt.
            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // TMP watchers rebuild the total as ed_cal + ed.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: ed_cal 1000 with 10 % duty gives 1100; dpc 50 gives 1150, and cr/dr
                    // 150 at position 0 gives 1000.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = ed_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The rebuild uses ed_cal, so it stays equal to the four-part sum.
                            tot_amt = ed_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for TMP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Applies the signed amount to the dpc-inclusive tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for TMP.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



            // --------------- Short details about charges in LL
            txt_fix1.setText("- ( " + new DecimalFormat("0").format(days) + "" + getString(R.string.days) + "" + getString(R.string.tmp_15) + "" + getString(R.string.tmp_rs) + " ) X " + load + getString(R.string.tmp_load) + new DecimalFormat("0.00").format(fix_chg));
            // The energy detail uses the tmp_4_65 rate.
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(tmp_4_65)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // Duty detail: ed_cal × the percent label = ed.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));

        }

        //---------------------------------------------------------------------- WW.GP ---------------------------------------------------------------
        if (cat.equals("WW.GP") || cat.equals("WW.GP - વૉટર વર્કસ ગ્રામ પંચાયત")){
            // WW.GP bills energy and fuel only. fix_chg and ed are never assigned on this path, so
            // both stay at their initial 0. No block here sets the period label, so the
            // provisional label from the top remains.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            // One fixed-charge line is enough; it shows a no-fixed-charge message.
            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // WW.GP needs a numeric fuel extra.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges
            //No Fix Charges

            //Energy Charges
            eng_chg = wwgp_rate * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            // Written as a four-part sum even though fix_chg and ed are 0 here; the watchers use
            // the same sum.
            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            // The duty cell is written as a literal 0 rather than from ed.
            view_ed.setText(new DecimalFormat("0.00").format(0));
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            // final_total starts at energy + fuel.
            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // WW.GP watchers: a four-part rebuild whose fixed and duty parts are 0.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: energy 500, fuel 100 and dpc 0 give 600, and cr/dr 100 at position
                    // 1 gives 700.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is reset before the parse so stale dpc never remains in
                            // tot_amt.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for WW.GP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Signed adjustment over the current tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for WW.GP.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_fix1.setText("- "+cat+""+getString(R.string.nofix));
            // Energy detail with the wwgp_rate.
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(wwgp_rate)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // WW.GP computes no duty, so this row shows only a message.
            txt_ed.setText("- "+cat+""+getString(R.string.noed));
        }

        //---------------------------------------------------------------------- WW.PR ---------------------------------------------------------------
        if (cat.equals("WW.PR") || cat.equals("WW.PR - વૉટર વર્કસ પ્રાઇવેટ")){
            // WW.PR: a per-kW fixed charge by period, energy, fuel and duty chosen by percent
            // text, as in GLP.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // A numeric fuel extra is required.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges

            // **************** Monthly or 2 Monthly

            if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 \u0aae\u0ab9\u0abf\u0aa8\u0abe")) {
                // Example: 5 kW over two months gives wwpr_fix × 5 × 2.
                fix_chg = wwpr_fix * load * 2;

                view_bill_month.setText(getString(R.string.msg_2month));

                // The two-month detail shows the ×2 explicitly.
                txt_fix1.setText("- ( " + load + " KW X " + wwpr_fix + "" + getString(R.string.tmp_rs) + " ) X 2 = " + fix_chg);
            } else {
                // One-month fixed charge: wwpr_fix × load.
                fix_chg = wwpr_fix * load;

                view_bill_month.setText(getString(R.string.msg_1month));

                // One-month detail without a ×2 part.
                txt_fix1.setText("- " + load + " KW X " + wwpr_fix + "" + getString(R.string.tmp_rs) + " = " + fix_chg);

            }

            //Energy Charges
            eng_chg = wwpr_rate * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            //ED Charges C/1 /5
            ed_cal = fix_chg + eng_chg + fuel_cal;

            // Zero units give no duty; otherwise the edd percent text selects 0 % to 25 %, and
            // unmatched text leaves ed at 0.
            if (unit == 0) {
                ed = 0;
            } else {
                //ED Charges
                if (getIntent().getStringExtra("edd").equals("0 %")) {
                    ed = 0;
                    view_ed_rate.setText("0 %");
                }
                if (getIntent().getStringExtra("edd").equals("5 %")) {
                    ed = 0.05 * ed_cal;
                    view_ed_rate.setText("5 %");
                }
                if (getIntent().getStringExtra("edd").equals("7.5 %")) {
                    ed = 0.075 * ed_cal;
                    view_ed_rate.setText("7.5 %");
                }
                if (getIntent().getStringExtra("edd").equals("10 %")) {
                    ed = 0.1 * ed_cal;
                    view_ed_rate.setText("10 %");
                }
                if (getIntent().getStringExtra("edd").equals("15 %")) {
                    ed = 0.15 * ed_cal;
                    view_ed_rate.setText("15 %");
                }
                if (getIntent().getStringExtra("edd").equals("20 %")) {
                    ed = 0.2 * ed_cal;
                    view_ed_rate.setText("20 %");
                }
                if (getIntent().getStringExtra("edd").equals("25 %")) {
                    ed = 0.25 * ed_cal;
                    view_ed_rate.setText("25 %");
                }
            }

            //--------------- Total

            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            // Summary cells for the four WW.PR components.
            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            view_ed.setText(new DecimalFormat("0.00").format(ed));

            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // WW.PR watchers: a four-part rebuild including duty.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Only afterTextChanged does any work.
                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuild, add dpc, then apply the signed cr/dr amount.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // A failed parse leaves tot_amt at the base.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for WW.PR.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Adjusts final_tot from tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for WW.PR.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // --------------- Short details about charges in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(wwpr_rate)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // Fuel detail for WW.PR.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // Duty detail using the matched percent label.
            txt_ed.setText(getString(R.string.total_1_5)+""+ new DecimalFormat("0.00").format(ed_cal)+" X "+ view_ed_rate.getText()+" = "+ new DecimalFormat("0.00").format(ed));
        }

        //---------------------------------------------------------------------- WW.MU ---------------------------------------------------------------
        if (cat.equals("WW.MU") || cat.equals("WW.MU - વૉટર વર્કસ મ્યુન્સીપલ કોર્પોરેશન")){
            // WW.MU has a per-kW fixed charge like WW.PR but no duty: ed is never set on this path
            // and stays 0.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // A numeric fuel extra is required.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges

            // **************** Monthly or 2 Monthly

            if (getIntent().getStringExtra("dur").equals("2 Month Bill") || getIntent().getStringExtra("dur").equals("2 \u0aae\u0ab9\u0abf\u0aa8\u0abe")) {
                // Example: 4 kW over two months gives 4 × wwmu_fix × 2.
                fix_chg = load * wwmu_fix * 2;

                view_bill_month.setText(getString(R.string.msg_2month));

                // The detail prints the doubled charge as a raw double.
                txt_fix1.setText("- ( " + load + " KW X " + wwmu_fix + "" + getString(R.string.tmp_rs) + " ) X 2 = " + fix_chg);
            } else {
                // One-month charge: load × wwmu_fix.
                fix_chg = load * wwmu_fix;

                view_bill_month.setText(getString(R.string.msg_1month));

                txt_fix1.setText("- " + load + " KW X " + wwmu_fix + "" + getString(R.string.tmp_rs) + " = " + fix_chg);
            }
            //Energy Charges
            eng_chg = wwmu_rate * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            // ed is 0 here, so the total is fixed + energy + fuel.
            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            // The duty cell is written as a literal 0.
            view_ed.setText(new DecimalFormat("0.00").format(0));
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // WW.MU watchers: the rebuilt sum includes ed, which stays 0.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Only afterTextChanged has a body.
                @Override
                public void afterTextChanged(Editable s) {
                    // Example: fixed 400, energy 800, fuel 100 and dpc 0 give 1300.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is recomputed before parsing dpc.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for WW.MU.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Applies the sign over tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for WW.MU.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(wwmu_rate)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            // Fuel detail for WW.MU.
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // No duty row content beyond a message.
            txt_ed.setText("- "+cat+""+getString(R.string.noed));
        }

        //---------------------------------------------------------------------- WW.NP ---------------------------------------------------------------
        if (cat.equals("WW.NP") || cat.equals("WW.NP - વૉટર વર્કસ નગરપાલિકા")){
            // WW.NP is energy and fuel only, like WW.GP. fix_chg and ed stay 0, and the
            // provisional period label from the top is kept.
            view_reactive1.setVisibility(View.GONE);
            view_reactive.setVisibility(View.GONE);
            view_md.setVisibility(View.GONE);
            view_md1.setVisibility(View.GONE);

            txt_fix2.setVisibility(View.GONE);
            txt_fix3.setVisibility(View.GONE);
            txt_fix4.setVisibility(View.GONE);

            // A numeric fuel extra is required.
            fuel = Double.parseDouble(getIntent().getStringExtra("fuel"));

            //Fix Charges
            //No Fix Charges

            //Energy Charges
            eng_chg = wwnp_rate * unit;

            //Fuel Adj. charges
            fuel_cal = (fuel * unit) / 100;

            // Four-part sum whose fixed and duty parts are 0.
            tot_amt = fix_chg + eng_chg + fuel_cal + ed;

            view_fix.setText(new DecimalFormat("0.00").format(fix_chg));
            view_energy.setText(new DecimalFormat("0.00").format(eng_chg));
            view_fuel.setText(new DecimalFormat("0.00").format(fuel_cal));
            // The duty cell is a literal 0.
            view_ed.setText(new DecimalFormat("0.00").format(0));
            view_total.setText(new DecimalFormat("0.00").format(tot_amt));

            final_total.setText(new DecimalFormat("0.00").format(tot_amt));

            //---- Discount Paid Charges plus total amount
            //plus
            edit_dpc.addTextChangedListener(new TextWatcher() {
                // WW.NP watchers: the same rebuild as WW.GP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Only afterTextChanged does any work.
                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuilds energy + fuel, adds dpc, then applies cr/dr.
                    try {
                        if (s.length() == 0) {
                            dpc = 0;
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        } else {
                            // The base is reset before the parse that may throw.
                            tot_amt = fix_chg + eng_chg + fuel_cal + ed;
                            dpc = Double.parseDouble(s.toString());
                            tot_amt = tot_amt + dpc;
                            final_tot = tot_amt;
                            if (edit_crdr.length() != 0) {
                                crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                                cd = spin_crdr.getSelectedItemPosition();
                                if (cd == 0) {
                                    final_tot = final_tot - crdr_amt;
                                }
                                if (cd == 1) {
                                    final_tot = final_tot + crdr_amt;
                                }
                            }
                        }
                        view_total.setText(new DecimalFormat("0.00").format(tot_amt));
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));

                    } catch (Exception e) {

                    }
                }
            });

            //Cr / Dr Amount
            edit_crdr.addTextChangedListener(new TextWatcher() {
                // Cr/dr watcher for WW.NP.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Signed adjustment over tot_amt.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s.length() == 0) {
                            final_tot = tot_amt;
                        } else {
                            final_tot = tot_amt;
                            crdr_amt = Double.parseDouble(s.toString());
                            cd = spin_crdr.getSelectedItemPosition();
                            if (cd == 0) {
                                final_tot = final_tot - crdr_amt;
                            }
                            if (cd == 1) {
                                final_tot = final_tot + crdr_amt;
                            }
                        }
                        final_total.setText(new DecimalFormat("0.00").format(final_tot));
                    } catch (Exception e) {

                    }

                }
            });

            // Spinner listener for WW.NP.
            spin_crdr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final_tot = tot_amt;
                    if (!Number_Check.isNumber(edit_crdr.getText().toString())) {
                        crdr_amt = 0;
                    } else {
                        crdr_amt = Double.parseDouble(edit_crdr.getText().toString());
                    }
                    if (position == 0) {
                        final_tot = final_tot - crdr_amt;
                    }
                    if (position == 1) {
                        final_tot = final_tot + crdr_amt;
                    }
                    final_total.setText(new DecimalFormat("0.00").format(final_tot));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //--------- Show details about TExt Viwew  in LL
            txt_fix1.setText("- "+cat+""+getString(R.string.nofix));
            // Energy detail with the wwnp_rate.
            txt_eng.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(wwnp_rate)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(eng_chg));
            txt_fuel.setText("- "+ new DecimalFormat("0").format((unit))+""+getString(R.string.rl_unit)+""+ new DecimalFormat("0.00").format(fuel/100)+""+getString(R.string.rl_rsper)+""+ new DecimalFormat("0.00").format(fuel_cal));
            txt_reactive.setText("- "+cat+""+getString(R.string.total_reactive));
            // No duty for WW.NP; the row shows only a message.
            txt_ed.setText("- "+cat+""+getString(R.string.noed));

        }

    }
    /**
     * Shared by the system back button and the toolbar arrow.
     */
    @Override
    public void onBackPressed(){
        // (int)(Math.random() × 4) gives 0, 1, 2 or 3 with equal chance, so only the value 1 leads
        // to a show, about one press in four.
        int rand = (int) (Math.random() * 4);
        if (rand == 1){
            // Null when subscribed or when the load failed or has not finished yet.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(View_NRGP_LTMD_Bill.this);
            }
        }
        // Runs whether or not the ad was shown, so the screen closes behind the interstitial.
        super.onBackPressed();
    }
    /**
     * Applies a language code to this activity's resources and to the process-wide default Locale.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        // Changing the default Locale also changes the symbols that the DecimalFormat instances in
        // onCreate use.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        // A fresh Configuration carries only the locale, and it replaces the base context's
        // resource configuration.
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
    /**
     * Must run before setContentView for the layout and resource strings to follow the chosen
     * language.
     */
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        String language = prefs.getString("lang","en");     // saved language
        setLocale(language);
    }
    // Purchase
    //Return My Sharedpreference variable... from any activity of my application by calling this method and passing my Preference Key...
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }
    //Get Value of any item from my sharedpreference by calling this method, just pass the preference key name whom value you wanted to get...
    public boolean getSubscribeItemValueFromPref(String subscribeItemID) {
        // Returns false for a key that was never stored.
        return getPreferenceObject().getBoolean(subscribeItemID, false);
    }
    public boolean isSubscribed() {
        // True when any of the four subscription keys held in Home is stored as true; the || stops
        // at the first true one.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
    //------------------- Connectivity Check
    public boolean internetIsConnected() {
        // Starts an external ping process and blocks the calling thread until it exits. Exit code
        // 0 counts as connected.
        try {
            String command = "ping -c 1 google.com";
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            // Any exception, such as the command being unavailable or the wait being interrupted,
            // reports not connected.
            return false;
        }
    }
    /**
     * Shows a dialog that back presses and outside taps cannot close; its exit button is the only
     * way out, and it finishes the activity.
     */
    private void noInternetDialouge(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        Button exit = dialog.findViewById(R.id.btn_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity also closes the screen behind the dialog, and the dialog
                // is then dismissed.
                finish();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
