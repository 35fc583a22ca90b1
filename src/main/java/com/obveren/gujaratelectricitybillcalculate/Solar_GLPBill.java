/*
 * Collects the inputs for a solar bill: connected load, imported and exported units, a fuel value
 * and a purchase value, plus two spinner choices, then hands them as string extras to
 * Solar_View_NRGPBill. Two text watchers keep live import and export difference labels in step as
 * either unit field changes. An options-menu dialog works out unit differences from current and
 * past meter readings and copies them into the main unit fields, which fires those same watchers.
 * A single shared Intent carries every launch, both the calculation and the help screens in
 * Demo_Bill. The layout is inflated only after the saved language is applied, and ads load only
 * when no subscription flag is set.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Solar_GLPBill extends AppCompatActivity {
    /**
     * The load, import, export and purchase fields are always checked on calculate, while
     * edit_fuel is checked only when the user has made it visible through the text_fuel toggle.
     */
    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_fuel, edit_pur;
    TextView text_fuel,text_fuel1,imp_diff,exp_diff;
    /**
     * Static, so every instance of this activity shares it. Each onCreate resets it to 0 and
     * reloads it as the stored rate divided by 100.
     */
    static double fuel_rate;
    ImageView img_load, img_imp, img_exp, img_fuel, img_ed, img_pur;
    private String cat = "";
    private String comp = "";
    private String load = "";
    private String unit = "";
    private String pur = "";
    private String imp_unit = "";
    private String exp_unit = "";
    private String fuel = "";
    private String edd="";
    private String dur = "";
    Spinner spin_ed, spin_dur;
    /**
     * Scratch values that both unit watchers write. Each watcher re-reads both fields on every
     * change, so the result never depends on which field was edited last.
     */
    double unit_diff = 0;
    double imp = 0;
    double exp = 0;
    Button btn_clculate;
    private ArrayList<String> ed = new ArrayList<String>();
    private ArrayList<String> duration = new ArrayList<String>();
    /**
     * One Intent is reused for every launch from this screen. Extras are only added or
     * overwritten, so keys put by an earlier click, such as "img" or the bill values, are still on
     * it at later launches.
     */
    private Intent glpbillcal = new Intent();
    /**
     * Readings and differences for the meter dialog. They are parsed with Integer.parseInt, so
     * only whole numbers produce a difference.
     */
    int curr_im,past_im,diff_im,curr_ex,past_ex,diff_ex;

    /*AdMob*/
    AdView mAdView;
    /**
     * Stays null until the load callback succeeds and is set back to null on failure, so
     * onBackPressed can show an ad only when one is ready.
     */
    private InterstitialAd mInterstitialAd;

    final Fuel_Rate adType = new Fuel_Rate();
    /**
     * Applies the saved language first, then sets up ads and the toolbar, binds views, fills both
     * spinners and attaches the watchers and click listeners. No bill figures are computed here;
     * the work happens in the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*Multi language*/
        loadLocale();

        // Inflated after loadLocale so that the layout's strings resolve in the saved language and
        // not the device default.
        setContentView(R.layout.activity_solar_glpbill);

        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));

        /*AdMob Initialize*/
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        /*set-Ads*/
        if (!isSubscribed()) {
            // Only non-subscribers reach this branch, which requests the banner and loads the
            // interstitial. For subscribers the banner is hidden and mInterstitialAd stays null.
            mAdView.loadAd(adRequest);
            /* Interstitials Ads */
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
            mAdView.setVisibility(View.GONE);
        }
        /* toolbar set up */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns a bar here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow goes through onBackPressed, so it gets the same chance of an
        // interstitial as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        btn_clculate = findViewById(R.id.btn_calculate);
        img_load = findViewById(R.id.img_load);
        img_imp = findViewById(R.id.img_import_unit);
        img_exp = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_pur = findViewById(R.id.img_pur);
        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);

        fuel_rate = 0;
        // fuel_rate stays 0 when the stored rate is null, empty or the literal text "null".
        // Otherwise it is divided by 100, so a stored "250" becomes 2.5 and is shown as 2.50.
        if (adType != null && Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
            fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;

        }

        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // %.2f formats in the default locale, which loadLocale has just set, so the decimal
        // separator follows the chosen language.
        text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);
        // cat and comp come from the launching Intent and are forwarded unchanged with the bill.
        // getStringExtra yields null when the caller did not put a key.
        cat = getIntent().getStringExtra("cat");
        comp = getIntent().getStringExtra("comp");

        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed25));
        // Both adapters take the lists by reference and in the same order as the entries were
        // added, so a spinner position maps straight back to a list index in the calculate
        // handler.
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Preselects index 4, the fifth of the seven entries. The duration spinner keeps its
        // default first entry.
        spin_ed.setSelection(4);

        duration.add(getString(R.string.dur_2month));
        duration.add(getString(R.string.dur_month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, duration));

        // Toggles the manual fuel entry. The current visibility of text_fuel1 decides the
        // direction, and the prompt line switches between the enter and hide hints. Both texts
        // show the same stored rate.
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (text_fuel1.getVisibility()==View.VISIBLE){
                    text_fuel.setText(getString(R.string.current_fuel)+" "+String.format("%.2f",fuel_rate)+"\n"+getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                }else{
                    text_fuel.setText(getString(R.string.current_fuel)+" "+String.format("%.2f",fuel_rate)+"\n"+getString(R.string.click_to_hide));
                    text_fuel1.setVisibility(View.VISIBLE);
                    img_fuel.setVisibility(View.VISIBLE);
                    edit_fuel.setVisibility(View.VISIBLE);
                }

            }
        });
        edit_imp_unit.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Parses this field and the export field, taking an empty one as 0. It
                        // writes the positive gap into the label of the larger side and "0" into
                        // the other. For import 350 and export 120, imp_diff shows 230 and
                        // exp_diff shows 0. A parse failure, such as a lone ".", is swallowed and
                        // leaves both labels as they were.
                        try {
                            if (s.length() == 0) {
                                imp = 0;
                            } else {
                                imp = Double.parseDouble(s.toString());
                            }
                            if (edit_exp_unit.length() == 0) {
                                exp = 0;

                            } else {
                                exp = Double.parseDouble(edit_exp_unit.getText().toString());
                            }
                            if (imp == exp) {
                                imp_diff.setText("0");
                                exp_diff.setText("0");
                            }
                            if (imp > exp) {
                                unit_diff = imp - exp;
                                // DecimalFormat("0") shows no decimals and rounds half-even, so a
                                // gap of 12.5 shows 12 and a gap of 13.5 shows 14.
                                imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                                exp_diff.setText("0");
                            }
                            if (imp < exp) {
                                unit_diff = exp - imp;
                                imp_diff.setText("0");
                                exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        edit_exp_unit.addTextChangedListener
                (new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Repeats the import watcher's calculation with the roles of the typed
                        // text and the other field swapped. Editing either field therefore
                        // refreshes both labels.
                        try {
                            if (edit_imp_unit.length() == 0) {
                                imp = 0;
                            } else {
                                imp = Double.parseDouble(edit_imp_unit.getText().toString());
                            }
                            if (s.length() == 0) {
                                exp = 0;
                                } else {
                                    exp = Double.parseDouble(s.toString());
                                }
                                if (imp == exp) {
                                    imp_diff.setText("0");
                                    exp_diff.setText("0");
                                }
                                if (imp > exp) {
                                    unit_diff = imp - exp;
                                    imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                                    exp_diff.setText("0");
                                }
                                if (imp < exp) {
                                    unit_diff = exp - imp;
                                    imp_diff.setText("0");
                                    exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                                }
                            } catch (Exception e) {
                            }
                        }
                });

        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw strings are read once per click and are what get sent. The labels
                // imp_diff and exp_diff are display only and are not passed on.
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();

                // Spinner positions index straight into the lists that back their adapters, so edd
                // and dur hold the displayed text of the selected entries.
                edd = ed.get(spin_ed.getSelectedItemPosition());
                dur = duration.get(spin_dur.getSelectedItemPosition());

                // The checks run in field order, and only the first empty or non-numeric field
                // gets an error and focus.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_imp_unit.getText().toString())) {
                    edit_imp_unit.setError(getString(R.string.toast_unit));
                    edit_imp_unit.requestFocus();
                } else if (!Number_Check.isNumber(edit_exp_unit.getText().toString())) {
                    edit_exp_unit.setError(getString(R.string.toast_unit));
                    edit_exp_unit.requestFocus();
                } else if (!Number_Check.isNumber(edit_pur.getText().toString())) {
                    edit_pur.setError(getString(R.string.toast_pur));
                    edit_pur.requestFocus();
                }else{
                    // The visibility of edit_fuel, toggled by tapping text_fuel, decides whether
                    // the typed fuel value or the stored rate is sent.
                    if(edit_fuel.getVisibility()==View.VISIBLE){
                        // A manual fuel value is accepted only from 100 to 500 inclusive, in the
                        // same units as the stored rate before it is divided by 100. An empty or
                        // non-numeric field is rejected before the range is checked.
                        if (!Number_Check.isNumber(edit_fuel.getText().toString())||Double.parseDouble(edit_fuel.getText().toString())>500 ||Double.parseDouble(edit_fuel.getText().toString())<100) {
                            edit_fuel.setError(getString(R.string.toast_fuel));
                            edit_fuel.requestFocus();
                        }else {
                            fuel = edit_fuel.getText().toString();
                            // Nine extras are put in both branches. They differ only in where the
                            // fuel value comes from.
                            glpbillcal.putExtra("load", load);
                            glpbillcal.putExtra("imp_unit", imp_unit);
                            glpbillcal.putExtra("exp_unit", exp_unit);
                            glpbillcal.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                            glpbillcal.putExtra("cat", cat);
                            glpbillcal.putExtra("fuel", fuel);
                            glpbillcal.putExtra("comp", comp);
                            glpbillcal.putExtra("pur", pur);
                            glpbillcal.putExtra("dur", dur);
                            // The extras are passed as the raw strings typed by the user. Only
                            // that they are numbers is checked here, apart from the fuel range.
                            glpbillcal.setClass(getApplicationContext(), Solar_View_NRGPBill.class);
                            startActivity(glpbillcal);
                        }
                    }else{
                        // Multiplies by 100 to undo the division made in onCreate, so a stored 250
                        // is sent as "250.0". With no stored rate it is sent as "0.0".
                        fuel = String.valueOf(fuel_rate*100);
                        glpbillcal.putExtra("load", load);
                        glpbillcal.putExtra("imp_unit", imp_unit);
                        glpbillcal.putExtra("exp_unit", exp_unit);
                        glpbillcal.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                        glpbillcal.putExtra("cat", cat);
                        glpbillcal.putExtra("fuel", fuel);
                        glpbillcal.putExtra("comp", comp);
                        glpbillcal.putExtra("pur", pur);
                        glpbillcal.putExtra("dur", dur);
                        glpbillcal.setClass(getApplicationContext(), Solar_View_NRGPBill.class);
                        startActivity(glpbillcal);
                    }

                }
            }
        });
        // Each help image opens Demo_Bill with an "img" key naming its field. The key is
        // overwritten by each image click but otherwise stays on the shared Intent, along with any
        // bill extras from an earlier calculate.
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "load");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_imp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "imp_unit");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "exp_unit");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "fuel");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "ed");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glpbillcal.putExtra("img", "pur");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });

     }

    /**
     * May show an interstitial before leaving. Both the toolbar arrow and the system back action
     * come through here.
     */
    @Override
    public void onBackPressed() {
        // Math.random() returns a value in [0, 1), so rand is 0 to 3. The ad is attempted on about
        // one back press in four, and only if one has loaded. The activity still goes back either
        // way.
        int rand = (int) (Math.random() * 4);
        if (rand == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_plus, menu);
        // Returning true lets the inflated plus item show in the toolbar.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The plus item opens the meter-reading dialog. Other items, including home, fall through
        // to the superclass.
        if (id == R.id.menu_plus) {
            showPlusDialoge();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new dialog each time it opens. The user enters current and past meter readings for
     * import and export, the watchers keep each difference field up to date, and Submit copies
     * both differences into the main unit fields.
     */
    private void showPlusDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_solar);
        final EditText curr_imp= dialog.findViewById(R.id.curr_imp);
        final EditText past_imp= dialog.findViewById(R.id.past_imp);
        final EditText diff_imp= dialog.findViewById(R.id.diff_imp);
        final EditText curr_exp= dialog.findViewById(R.id.curr_exp);
        final EditText past_exp= dialog.findViewById(R.id.past_exp);
        final EditText diff_exp= dialog.findViewById(R.id.diff_exp);
        Button btnSubmit= dialog.findViewById(R.id.btn_submit);
        Button btnCancel= dialog.findViewById(R.id.btn_cancel);
        curr_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty fields count as 0. With only a current reading of 1500, the difference is
                // 1500; with current 1500 and past 1200, it is 300. A past reading above the
                // current one clears the difference and puts an error on the past field.
                try {
                    if (s.length() == 0){
                        curr_im = 0;
                        if (past_imp.length() == 0){
                        past_im = 0;
                    }else{
                        past_im = Integer.parseInt(past_imp.getText().toString());
                    }

                }else{
                    curr_im = Integer.parseInt(curr_imp.getText().toString());
                    if (past_imp.length() == 0){
                        past_im = 0;
                    }else{
                        past_im = Integer.parseInt(past_imp.getText().toString());
                    }
                }
                if (past_im > curr_im){
                    diff_imp.setText("");
                    past_imp.setError(getString(R.string.error_past_imp));
                }else{
                    diff_im = curr_im - past_im;
                    // The difference is written with a leading space. Double.parseDouble trims
                    // surrounding whitespace, so the main unit watchers still read " 300" as 300
                    // after Submit copies it.
                    diff_imp.setText(" "+diff_im);

                }
                } catch (Exception e) {
                    // Input that is not a whole number, such as a decimal or a value outside int
                    // range, makes Integer.parseInt throw, and the difference is cleared.
                    diff_imp.setText("");
            }
            }
        });
        past_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the current-import watcher, re-reading both import fields so that
                // editing either one refreshes the difference.
                try {
                    if (curr_imp.length() == 0){
                        curr_im = 0;
                        if (past_imp.length() == 0){
                            past_im = 0;
                        }else{
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }

                    }else{
                        curr_im = Integer.parseInt(curr_imp.getText().toString());
                        if (past_imp.length() == 0){
                            past_im = 0;
                        }else{
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }
                    }
                    if (past_im > curr_im){
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    }else{
                        diff_im = curr_im - past_im;
                        diff_imp.setText(" "+diff_im);

                    }
                } catch (Exception e) {
                    diff_imp.setText("");
                }
            }
        });
        curr_exp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Export counterpart of the current-import watcher: empty fields count as 0, a
                // past reading above the current one clears diff_exp and flags past_exp, and
                // otherwise the gap is shown with a leading space.
                try {
                    if (s.length() == 0){
                        curr_ex = 0;
                        if (past_exp.length() == 0){
                        past_ex = 0;
                    }else{
                        past_ex = Integer.parseInt(past_exp.getText().toString());
                    }

                }else{
                        curr_ex = Integer.parseInt(curr_exp.getText().toString());
                    if (past_exp.length() == 0){
                        past_ex = 0;
                    }else{
                        past_ex = Integer.parseInt(past_exp.getText().toString());
                    }
                }
                if (past_ex > curr_ex){
                    diff_exp.setText("");
                    past_exp.setError(getString(R.string.error_past_exp));
                }else{
                    diff_ex = curr_ex - past_ex;
                    diff_exp.setText(" "+diff_ex);

                }
                } catch (Exception e) {
                    diff_exp.setText("");
            }
            }
        });
        past_exp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rules as the current-export watcher, re-reading both export fields so the
                // order of entry does not matter.
                try {
                    if (curr_exp.length() == 0){
                        curr_ex = 0;
                        if (past_exp.length() == 0){
                            past_ex = 0;
                        }else{
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }

                    }else{
                        curr_ex = Integer.parseInt(curr_exp.getText().toString());
                        if (past_exp.length() == 0){
                            past_ex = 0;
                        }else{
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }
                    }
                    if (past_ex > curr_ex){
                        diff_exp.setText("");
                        past_exp.setError(getString(R.string.error_past_exp));
                    }else{
                        diff_ex = curr_ex - past_ex;
                        diff_exp.setText(" "+diff_ex);

                    }
                } catch (Exception e) {
                    diff_exp.setText("");
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Setting the main fields fires their watchers, so imp_diff and exp_diff
                    // update from the copied values. A cleared difference empties the matching
                    // main field, and the calculate check then flags it.
                    edit_imp_unit.setText(diff_imp.getText().toString());
                    edit_exp_unit.setText(diff_exp.getText().toString());
                }catch (Exception e){}
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the readings. The dialog's fields are not kept, because each
                // open builds a new dialog.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*common language controller*/
    private void setLocale(String lang) {
        // Sets the process-wide default locale as well as this context's configuration. Later
        // String.format calls and resource lookups both follow the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources, so getString calls and layouts inflated afterwards
        // in this activity use the new language.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /*Load Data Common Controller*/
    private void loadLocale() {
        // Reads the saved language code from the "Language" preferences and falls back to "en"
        // when none is stored.
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
    /*Subscription Preference Items*/
    private SharedPreferences getPreferenceObject() {
        // Subscription flags are read as booleans from the "MyPref" preferences file through the
        // application context.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String productKey) {
        // A product key that was never stored counts as not subscribed.
        return getPreferenceObject().getBoolean(productKey, false);
    }

    public boolean isSubscribed() {
        // The user counts as subscribed if any one of the four product IDs from Home is flagged
        // true. onCreate uses this to decide whether ads load or the banner is hidden.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
