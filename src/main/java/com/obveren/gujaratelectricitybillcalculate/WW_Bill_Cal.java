/*
 * Collects the inputs for a water works electricity bill (load, units, an optional manual fuel
 * rate, an electricity duty percentage and a billing duration), checks them and forwards them as
 * Intent extras to View_NRGP_LTMD_Bill. The category in the launching Intent decides the toolbar
 * title and whether the duty picker is shown. A helper dialog turns current and past meter
 * readings into a unit count and writes it into the units field. The saved language is applied
 * before the layout is inflated. Ads load only when no subscription flag is set in preferences.
 * All screen changes go through one shared Intent, so extras set by earlier clicks stay on it.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Calculator screen for the WW.GP, WW.PR, WW.MU and WW.NP categories; all work is wired up in
 * onCreate through listeners.
 */
public class WW_Bill_Cal extends AppCompatActivity {
    Spinner spin_dur, spin_ed;
    EditText edit_load, edit_unit, edit_fuel;
    Button btn_clculate,unit_diff;
    /**
     * load, unit, fuel, edd and dur are filled only when calculate is clicked; cat and comp come
     * from the launching Intent.
     */
    private String cat = "", comp = "", load = "", unit = "", fuel = "", edd = "", dur = "";
    private ArrayList<String> ed = new ArrayList<>();
    private ArrayList<String> duration = new ArrayList<>();
    /**
     * Stays null until the interstitial load callback succeeds, and is reset to null on failure,
     * so onBackPressed must check it before showing.
     */
    InterstitialAd mInterstitialAd = null;
    LinearLayout lnr_ed;
    AdView mAdView;
    String adsother = "";
    /**
     * Source of the stored fuel rate string. It is parsed for display in onCreate and sent
     * unparsed when no manual rate is shown.
     */
    final Fuel_Rate adType = new Fuel_Rate();
    /**
     * Static, so it is shared by every instance of this screen. onCreate recomputes it from adType
     * each time.
     */
    static double fuel_rate;
    /**
     * One Intent reused by the calculate and help listeners. Extras such as "img" left from a help
     * click are still present when the bill screen is started.
     */
    private Intent wwbillcal = new Intent();
    ImageView img_load, img_unit, img_fuel, img_ed, img_info;
    TextView text_fuel, text_fuel1, text_info;
    /**
     * Shared by both meter reading watchers in showPlusDialoge; each watcher re-reads both fields,
     * so neither depends on the other's stored values.
     */
    int curr,past,diff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated layout and the getString calls below
        // resolve in the saved language.
        loadLocale();
        setContentView(R.layout.activity_w_w__bill__cal);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
// check for the remove ads
        if (!isSubscribed()) {
            // The banner and the interstitial are requested only when isSubscribed finds no active
            // flag; otherwise the banner is hidden and mInterstitialAd stays null.
            mAdView.loadAd(adRequest);
            // The load is asynchronous: mInterstitialAd is set only when onAdLoaded fires, which
            // can be after the user has already left.
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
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
        // Safe to dereference only because setSupportActionBar was called on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        lnr_ed = findViewById(R.id.lnr_ed);
        btn_clculate = findViewById(R.id.btn_calculate);
        unit_diff = findViewById(R.id.unit_diff);
        img_load = findViewById(R.id.img_load);
        img_unit = findViewById(R.id.img_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_info = findViewById(R.id.img_info);
        text_info = findViewById(R.id.text_info);
        // Reset before parsing so that a null, empty or literal "null" rate shows as 0.00. A
        // stored "250" becomes 2.5 and is displayed as "2.50". A non-numeric string would make
        // parseDouble throw.
        fuel_rate = 0;
        if (adType != null && adType.getFuel_rate() != null && !adType.getFuel_rate().isEmpty() && !"null".equals(adType.getFuel_rate())) {
            fuel_rate = Double.parseDouble(adType.getFuel_rate()) / 100;
        }
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // The hint line changes between "enter manually" and "click to hide" in the toggle below;
        // the rate part is always fuel_rate to two decimals.
        text_fuel.setText(getString(R.string.current_fuel) + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));
        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        // The launching screen must supply cat, because the title checks below call equals on it.
        cat = getIntent().getStringExtra("cat");
        comp = getIntent().getStringExtra("comp");
        // Seven duty options. setSelection(4) makes the fifth entry the default. That entry is
        // still read and sent on calculate when the picker is hidden.
        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed25));
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        spin_ed.setSelection(4);
        // Two-month duration is index 0 and therefore the default selection.
        duration.add(getString(R.string.dur_2month));
        duration.add(getString(R.string.dur_month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, duration));
        // activity title according to category
        if (cat.equals("WW.GP") || cat.equals("WW.GP - વૉટર વર્કસ ગ્રામ પંચાયત")) {
            toolbar.setTitle(getString(R.string.wwgp_bill_cal));
            // GP, MU and NP hide the duty picker; only PR, or an unmatched category, keeps it
            // visible. An unmatched category also keeps the default toolbar title.
            lnr_ed.setVisibility(View.GONE);
            spin_ed.setVisibility(View.GONE);
        }
        if (cat.equals("WW.PR") || cat.equals("WW.PR - વૉટર વર્કસ પ્રાઇવેટ")) {
            toolbar.setTitle(getString(R.string.wwpr_bill_cal));
        }
        if (cat.equals("WW.MU") || cat.equals("WW.MU - વૉટર વર્કસ મ્યુન્સીપલ કોર્પોરેશન")) {
            toolbar.setTitle(getString(R.string.wwmu_bill_cal));
            lnr_ed.setVisibility(View.GONE);
            spin_ed.setVisibility(View.GONE);
        }
        if (cat.equals("WW.NP") || cat.equals("WW.NP - વૉટર વર્કસ નગરપાલિકા")) {
            toolbar.setTitle(getString(R.string.wwnp_bill_cal));
            lnr_ed.setVisibility(View.GONE);
            spin_ed.setVisibility(View.GONE);
        }
        // The visibility of text_fuel1 acts as the toggle state. The visibility of edit_fuel
        // decides which fuel value calculate uses.
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text_fuel1.getVisibility() == View.VISIBLE) {
                    text_fuel.setText(getString(R.string.current_fuel) + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                } else {
                    text_fuel.setText(getString(R.string.current_fuel) + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.click_to_hide));
                    text_fuel1.setVisibility(View.VISIBLE);
                    img_fuel.setVisibility(View.VISIBLE);
                    edit_fuel.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the meter reading dialog, which can overwrite edit_unit with the computed
        // difference.
        unit_diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPlusDialoge();
            }
        });
        //calculate button is clicked
        btn_clculate.setOnClickListener(new View.OnClickListener() {
            // Values are captured before validation, so the fields hold the latest text even if a
            // check below fails and nothing is started.
            public void onClick(View arg0) {
                load = edit_load.getText().toString();
                unit = edit_unit.getText().toString();
                fuel = edit_fuel.getText().toString();
                edd = ed.get(spin_ed.getSelectedItemPosition());
                dur = duration.get(spin_dur.getSelectedItemPosition());


                // Checks run in order: load, then units, then the manual fuel rate only when it is
                // visible. The first failure sets an error, moves focus and stops the click.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {

                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();

                } else if (!Number_Check.isNumber(edit_unit.getText().toString())) {

                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();

                } else if (edit_fuel.getVisibility() == View.VISIBLE) {

                    // A manual fuel rate is accepted only from 100 to 500 inclusive, in the same
                    // undivided units as the stored rate (e.g. 250 means 2.50). A non-numeric
                    // entry is refused before parseDouble runs.
                    if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) > 500 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {

                    // The manual rate is sent exactly as typed, in the same undivided units as the
                    // stored rate.
                    fuel = edit_fuel.getText().toString();

                    // Both branches attach the same seven extras; only the source of fuel differs.
                    wwbillcal.putExtra("load",  load);
                    wwbillcal.putExtra("unit",  unit);
                    wwbillcal.putExtra("edd",  edd);
                    wwbillcal.putExtra("cat",  cat);
                    wwbillcal.putExtra("fuel",  fuel);
                    wwbillcal.putExtra("comp",  comp);
                    wwbillcal.putExtra("dur",  dur);
                    wwbillcal.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                    startActivity(wwbillcal);
                }
                } else {
                    // Sends the stored string, not the divided fuel_rate, so the bill screen gets
                    // the same units a manual entry would give. If the stored rate is null, the
                    // extra is null too.
                    fuel = adType.getFuel_rate();

                    wwbillcal.putExtra("load",  load);
                    wwbillcal.putExtra("unit",  unit);
                    wwbillcal.putExtra("edd",  edd);
                    wwbillcal.putExtra("cat",  cat);
                    wwbillcal.putExtra("fuel",  fuel);
                    wwbillcal.putExtra("comp",  comp);
                    wwbillcal.putExtra("dur",  dur);
                    wwbillcal.setClass(getApplicationContext(),View_NRGP_LTMD_Bill.class);
                    startActivity(wwbillcal);
                }
            }
        });

        //image click listener
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "img" tells Demo_Bill which help image to show. The five help listeners differ
                // only in this value, and img_info and text_info both send "info".
                wwbillcal.putExtra("img","load");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wwbillcal.putExtra("img","unit");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wwbillcal.putExtra("img","fuel");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wwbillcal.putExtra("img","ed");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wwbillcal.putExtra("img","info");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wwbillcal.putExtra("img","info");
                wwbillcal.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(wwbillcal);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Math.random() * 4 truncates to 0 to 3, so the value 1 comes up on about one back press
        // in four. That happens only if an interstitial has loaded.
        int rand = (int) (Math.random() * 4);

        if (rand == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
        // Runs whether or not the ad was shown, so the screen closes in every case.
        super.onBackPressed();
    }
    private void showPlusDialoge(){
        // A new dialog is built on each click. Its results go through the activity fields curr,
        // past and diff.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_plusminus);
        EditText curr_kwh,past_kwh;
        Button btn_submit,btn_cancel;
        EditText diff_unit;
        curr_kwh = dialog.findViewById(R.id.curr_kwh);
        past_kwh = dialog.findViewById(R.id.past_kwh);
        diff_unit = dialog.findViewById(R.id.diff_unit);
        btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        // An empty field counts as 0. For example, current 1250 and past 1100 give " 150". Past
        // above current clears the result and flags the past field. A parse failure also clears
        // it, for example on text beyond int range.
        curr_kwh.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    if(s.length()==0){
                        curr=0;
                        if (past_kwh.length()==0){
                            past=0;
                        }else{
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length()==0){
                            past=0;
                        }else{
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }
                    // A past reading equal to current is allowed and yields " 0".
                    if (past>curr){
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    }else{
                        diff =curr - past;
                        // The leading space means edit_unit receives text like " 150" on submit.
                        // That still passes the number check on calculate.
                        diff_unit.setText(" "+diff);
                    }
                } catch (Exception e) {
                    diff_unit.setText("");
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // Same calculation as the current reading watcher, but fired by edits to the past field;
        // it reads the current value from its field, not from s.
        past_kwh.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    if(curr_kwh.length()==0){
                        curr=0;
                        if (past_kwh.length()==0){
                            past=0;
                        }else{
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length()==0){
                            past=0;
                        }else{
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }
                    if (past>curr){
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    }else{
                        diff =curr - past;
                        diff_unit.setText(" "+diff);
                    }
                } catch (Exception e) {
                    diff_unit.setText("");
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
        // Copies the result even when it has been cleared after an error, which leaves edit_unit
        // empty, and then closes the dialog.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    edit_unit.setText(diff_unit.getText().toString());
                } catch (Exception ignored) {}
                dialog.dismiss();
            }
        });
        // Closes the dialog without touching edit_unit.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Sets the JVM default locale and updates the base context resources. The default locale also
     * changes how String.format renders the fuel rate.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        // The language code is stored under "lang" in the "Language" preferences, with "en" used
        // when nothing has been saved.
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
    /**
     * Mode 0 is MODE_PRIVATE. These preferences hold the subscription flags read by isSubscribed.
     */
    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    /**
     * Returns false when the key has never been written, so a missing flag counts as not
     * subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }
    //return true if any subscription active   // return false if subscription not active
    public boolean isSubscribed() {
        // Checks four subscription ids defined on Home; any one set to true disables ads on this
        // screen.
        if (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID))
            return true;
        else
            return false;
    }

    /**
     * Runs a single ping and blocks the calling thread until it exits. Exit code 0 means
     * reachable; any exception, including a missing ping binary, returns false.
     */
    public boolean internetIsConnected() {
        try {
            String command = "ping -c 1 google.com";
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * The dialog cannot be dismissed by back or an outside touch, so the exit button, which
     * finishes the activity, is the only way out.
     */
    private void noInternetDialouge(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
