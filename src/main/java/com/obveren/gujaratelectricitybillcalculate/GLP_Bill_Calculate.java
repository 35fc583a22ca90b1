/*
 * Collects the inputs for a bill estimate in the lighting category named by the launching intent,
 * checks them, and passes them as text extras to View_NRGP_LTMD_Bill. onCreate applies the saved
 * language, shows ads unless a subscription flag is stored, fills the duty and duration spinners,
 * and presets the duty choice and toolbar title from the "cat" extra. Tapping the fuel text shows
 * or hides a manual fuel field, and whether that field is visible decides if the typed value or
 * the stored Fuel_Rate string is sent. A dialog turns two meter readings into a unit count for the
 * unit field, and help icons open Demo_Bill with an "img" key; every launch reuses one Intent.
 */
package com.obveren.gujaratelectricitybillcalculate;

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

import java.util.ArrayList;
import java.util.Locale;

public class GLP_Bill_Calculate extends AppCompatActivity {
    EditText edit_load, edit_unit, edit_fuel;
    Spinner spin_ed, spin_dur;
    Button btn_clculate, unit_diff;
    ImageView img_unit, img_load, img_fuel, img_ed, img_info;
    /**
     * The input strings are read again on each calculate tap just before they are sent; cat and
     * comp are copied once from the launching intent and forwarded unchanged.
     */
    private String cat = "", comp = "", load = "", unit = "", fuel = "", edd = "", dur = "";
    /**
     * Shared by both meter-reading watchers in the units dialog, so each watcher recomputes both
     * readings rather than trusting values left by the other.
     */
    int curr, past, diff;
    TextView text_fuel, text_fuel1, text_info;
    /**
     * Static rate taken from Fuel_Rate divided by 100, used only for the two-decimal display in
     * text_fuel; it is reset to 0 on every onCreate before being read.
     */
    static double fuel_rate;
    /**
     * The order of this list matters: the setSelection indexes in onCreate and the selected
     * position on calculate both index into it.
     */
    private ArrayList<String> ed = new ArrayList<>();
    private ArrayList<String> duration = new ArrayList<>();

    //InterstitialAd
    InterstitialAd mInterstitialAd = null;

    AdView mAdView;
    String adsother = "";

    final Fuel_Rate adType = new Fuel_Rate();
    /**
     * One Intent is reused for every launch, so extras put earlier stay on it; for example a bill
     * launch after tapping a help icon still carries "img", and Demo_Bill still gets the bill
     * extras.
     */
    private Intent glpbillcal = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout and every getString call below resolve in
        // the saved language.
        loadLocale();
        setContentView(R.layout.activity_glp__bill__calculate);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        // The same request is used for both the banner and the interstitial; subscribers get
        // neither load, and the banner view is hidden.
        AdRequest adRequest = new AdRequest.Builder().build();

        //for banner ads
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            //for interstitial ads
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // Kept in a field so onBackPressed can show it later; it stays null
                            // until loading succeeds, and a failure sets it back to null.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing toolbar navigation through onBackPressed gives the up arrow the same
                // chance of an interstitial as the system back key.
                onBackPressed();
            }
        });

        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        btn_clculate = findViewById(R.id.btn_calculate);
        unit_diff = findViewById(R.id.unit_diff);
        img_load = findViewById(R.id.img_load);
        img_unit = findViewById(R.id.img_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_info = findViewById(R.id.img_info);
        text_info = findViewById(R.id.text_info);

        fuel_rate = 0;
        // The stored rate is used only if it is a non-empty string other than the text "null";
        // otherwise the display shows 0.00. For example "250" becomes 2.5 and is shown as 2.50.
        if (adType != null && Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
            fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
        }
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        text_fuel.setText(getString(R.string.current_fuel) + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        cat = getIntent().getStringExtra("cat");
        comp = getIntent().getStringExtra("comp");

        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed25));

        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Each category is accepted both as a bare code and as its code-plus-label form; the
        // selection indexes ed, so 4 preselects the ed15 entry, 0 the ed0 entry and 2 the ed7
        // entry. A category matching none of the three keeps the default title and the first duty
        // entry.
        if (cat.equals("GLP") || cat.equals("GLP - ટ્રસ્ટ લાઈટીંગ")) {
            toolbar.setTitle(getString(R.string.glp_bill_cal));
            spin_ed.setSelection(4);
        }
        if (cat.equals("GLP.SL") || cat.equals("GLP.SL - સ્ટ્રીટ લાઈટિંગ")) {
            toolbar.setTitle(getString(R.string.glp_sl_bill_cal));
            spin_ed.setSelection(0);
        }
        if (cat.equals("GLP.SP") || cat.equals("GLP.SP - પ્રાઇવેટ લાઈટિંગ")) {
            toolbar.setTitle(getString(R.string.glp_sp_bill_cal));
            spin_ed.setSelection(2);
        }

        duration.add(getString(R.string.dur_2month));
        duration.add(getString(R.string.dur_month));

        // The two-month entry is added first, so it is the default duration.
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, duration));

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of text_fuel1 serves as the toggle state; the label, icon and
                // field are always hidden or shown together, and the visibility of edit_fuel is
                // what the calculate button checks.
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

        unit_diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPlusDialoge();
            }
        });

        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load = edit_load.getText().toString();
                unit = edit_unit.getText().toString();
                fuel = edit_fuel.getText().toString();
                // Selected positions index the same lists given to the adapters, so the label
                // text, not an index, is what gets sent.
                edd = ed.get(spin_ed.getSelectedItemPosition());
                dur = duration.get(spin_dur.getSelectedItemPosition());

                // Load and unit are only checked for being numbers; their contents are passed on
                // as text.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_unit.getText().toString())) {
                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();
                }
                else {
                    // A visible fuel field means the user chose to override the stored rate;
                    // otherwise the stored rate is sent without any range check.
                    if (edit_fuel.getVisibility() == View.VISIBLE) {
                        // A manually entered fuel value must lie between 100 and 500 inclusive, in
                        // the same scale as the stored rate before it is divided by 100; an empty
                        // or non-numeric field fails here before the range is checked.
                        if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) > 500 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                            edit_fuel.setError(getString(R.string.toast_fuel));
                            edit_fuel.requestFocus();
                        } else {
                            fuel = edit_fuel.getText().toString();
                            glpbillcal.putExtra("load", load);
                            glpbillcal.putExtra("unit", unit);
                            glpbillcal.putExtra("edd", edd);
                            glpbillcal.putExtra("cat", cat);
                            glpbillcal.putExtra("fuel", fuel);
                            glpbillcal.putExtra("comp", comp);
                            glpbillcal.putExtra("dur", dur);
                            // setClass retargets the shared intent, overwriting whatever target an
                            // earlier help-icon tap set.
                            glpbillcal.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                            startActivity(glpbillcal);
                        }
                    } else {
                        // The raw Fuel_Rate string is sent, not the divided fuel_rate field, so
                        // the receiver gets the same scale as a manual entry between 100 and 500.
                        fuel = adType.getFuel_rate();
                        glpbillcal.putExtra("load", load);
                        glpbillcal.putExtra("unit", unit);
                        glpbillcal.putExtra("edd", edd);
                        glpbillcal.putExtra("cat", cat);
                        glpbillcal.putExtra("fuel", fuel);
                        glpbillcal.putExtra("comp", comp);
                        glpbillcal.putExtra("dur", dur);
                        glpbillcal.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                        startActivity(glpbillcal);
                    }
                }
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each help icon sends a different "img" key to the same Demo_Bill screen; the
                // info icon and the info text send the same key.
                glpbillcal.putExtra("img", "load");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glpbillcal.putExtra("img", "unit");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glpbillcal.putExtra("img", "fuel");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glpbillcal.putExtra("img", "ed");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glpbillcal.putExtra("img", "info");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                glpbillcal.putExtra("img", "info");
                glpbillcal.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(glpbillcal);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // rand is 0, 1 or 2, so the interstitial is offered on roughly one back press in three, and
        // only if one has finished loading.
        int rand = (int) (Math.random() * 3);
        //For interstitial ads
        if (rand == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(GLP_Bill_Calculate.this);
            }
        }
        // The ad is shown and the default back handling still runs straight away, so the activity
        // closes whether or not an ad appeared.
        super.onBackPressed();
    }

    private void showPlusDialoge() {
        // A new dialog is built on each tap, so the readings start empty each time, while curr,
        // past and diff keep their last values until a watcher overwrites them.
        final Dialog dialog = new Dialog(GLP_Bill_Calculate.this);
        dialog.setContentView(R.layout.dialoge_plusminus);
        EditText curr_kwh, past_kwh, diff_unit;
        Button btn_submit, btn_cancel;
        curr_kwh = dialog.findViewById(R.id.curr_kwh);
        past_kwh = dialog.findViewById(R.id.past_kwh);
        diff_unit = dialog.findViewById(R.id.diff_unit);
        btn_submit = dialog.findViewById(R.id.btn_submit);
        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        curr_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as 0. For example current 1520 and past 1400 give diff
                // 120, shown as " 120".
                try {
                    if (editable.length() == 0) {
                        curr = 0;
                        if (past_kwh.length() == 0)
                            past = 0;
                        else
                            past = Integer.parseInt(past_kwh.getText().toString());
                    } else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length() == 0)
                            past = 0;
                        else
                            past = Integer.parseInt(past_kwh.getText().toString());
                    }

                    // A past reading above the current one clears the result and flags the past
                    // field; for example past 1600 with current 1520 shows no difference.
                    if (past > curr) {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    } else {
                        diff = curr - past;
                        diff_unit.setText(" " + diff);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as text too long for an int, clears the result
                    // instead of showing a stale difference.
                    diff_unit.setText("");
                }
            }
        });

        past_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // An empty current field counts as 0, whichever field changed.
                    if (curr_kwh.length() == 0) {
                        curr = 0;
                        if (past_kwh.length() == 0)
                            past = 0;
                        else
                            past = Integer.parseInt(past_kwh.getText().toString());
                    } else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length() == 0)
                            past = 0;
                        else
                            past = Integer.parseInt(past_kwh.getText().toString());
                    }

                    // Same rule as in the current-reading watcher, so the result stays consistent
                    // whichever field was edited last.
                    if (past > curr) {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    } else {
                        diff = curr - past;
                        diff_unit.setText(" " + diff);
                    }
                } catch (Exception e) {
                    diff_unit.setText("");
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Copies the result text, including its leading space, into the unit field; if
                    // the readings were invalid the copied text is empty and the unit check on
                    // calculate rejects it.
                    edit_unit.setText(diff_unit.getText().toString());
                } catch (Exception e) {
                }
                dialog.dismiss();
            }

        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    //For localization
    private void setLocale(String lang) {
        // The language code from preferences becomes the default locale and is written into the
        // base context's resources, which affects later resource lookups in this activity.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
    }

    //Load Locale
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language",
                MODE_PRIVATE);
        // Falls back to "en" when no language has been saved under "lang" in the "Language"
        // preferences.
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    //for subscription

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE; "MyPref" holds the subscription flags read below.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String key) {
        return getPreferenceObject().getBoolean(key, false);
    }

    public boolean isSubscribed() {
        // Any one of the four subscription keys stored as true counts as subscribed; a key that
        // was never stored reads as false.
        if (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID)
                || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean internetIsConnected() {
        try {
            String command = "ping -c 1 google.com";
            // waitFor blocks until the ping process exits, and only an exit status of 0 counts as
            // connected; failing to start the process also returns false.
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }

    private void noInternetDialouge() {
        final Dialog dialog = new Dialog(GLP_Bill_Calculate.this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        Button btn_cancel;
        btn_cancel = dialog.findViewById(R.id.btn_exit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }

        });

        // With both cancel options off, back and outside taps are ignored, so the exit button,
        // which also finishes the activity, is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }
}
