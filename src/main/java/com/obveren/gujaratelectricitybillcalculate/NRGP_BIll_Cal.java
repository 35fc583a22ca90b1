/*
 * Collects load, consumed units, billing period, a spin_ed choice and optionally a manual fuel
 * rate, then validates them. It launches View_NRGP_LTMD_Bill with these values as string extras,
 * along with the "cat" and "comp" extras this screen was started with. onCreate applies the saved
 * language before inflating the layout, loads banner and interstitial ads only for
 * non-subscribers, fills both spinners and wires every listener. A dialog computes units as
 * current minus past meter reading and writes the result into the unit field. A loaded
 * interstitial may be shown on roughly one back press in three.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Dialog;
import android.content.Context;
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

public class NRGP_BIll_Cal extends AppCompatActivity {

    /**
     * Spinner labels for the billing period; the selected position, not the label, is what gets
     * forwarded.
     */
    private ArrayList<String> dur = new ArrayList<String>();
    /**
     * Seven spin_ed labels in order ed25 down to ed0; the calculate step forwards the selected
     * index 0 to 6, so reordering these adds changes what the bill screen receives.
     */
    private ArrayList<String> ed = new ArrayList<String>();
    private String cat = "";
    private String comp = "";
    private String  load= "";
    private String unit = "";
    private String fuel = "";
    /**
     * Spinner positions are held as doubles and cast to long before sending, so the extra reads
     * "1", not "1.0".
     */
    private double duration = 0;
    private double ed_rate = 0;
    AdView mAdView;
    EditText edit_load, edit_unit, edit_fuel;
    Button unit_diff, btn_clculate;
    Spinner spin_dur, spin_ed;
    /**
     * Static, so one value is shared across instances; it is the Fuel_Rate string divided by 100
     * and is used only in the on-screen label.
     */
    static double fuel_rate;
    TextView text_fuel, text_fuel1, text_info;
    ImageView img_unit, img_load, img_fuel, img_ed, img_info;
    /**
     * Shared by both dialog text watchers; whichever field changed, both readings are re-parsed
     * from scratch, so these hold the latest pair.
     */
    int curr, past, diff;
    /**
     * Stays null until the load callback succeeds, and no load is started for subscribers, so
     * onBackPressed never shows an ad for them.
     */
    InterstitialAd mInterstitialAd = null;
    String adsother = "";
    /**
     * Source of the automatic fuel rate; getFuel_rate is also called on the class itself, so it is
     * static and both call forms read the same value.
     */
    final Fuel_Rate adType = new Fuel_Rate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout's strings resolve in the saved language.
        loadLocale();
        setContentView(R.layout.activity_nrgp__bill__cal);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscription status is read once here, so a purchase made later changes ad behaviour
        // only after the activity is created again.
        if (isSubscribed() == false) {
            mAdView.loadAd(adRequest);

            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Clearing the reference on failure makes onBackPressed skip the show call.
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
                // Routes through the override below, so the toolbar arrow can also trigger the
                // interstitial.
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


        // Reset on each create because the static field may still hold a value from an earlier
        // instance.
        fuel_rate = 0;
        // The guards run before parsing: null, empty and the literal text "null" all leave the
        // rate at 0. For example, a stored "250" becomes 2.50 in the label.
        if (!(adType == null || adType.getFuel_rate() == null || adType.getFuel_rate().isEmpty())) {
            if (!"null".equals(Fuel_Rate.getFuel_rate())) {
                fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
            }
        }

        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);

        // The label pairs the rate with the enter_manualy hint; the click listener below swaps in
        // click_to_hide while the manual field is showing.
        text_fuel.setText(getString(R.string.current_fuel) + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));
        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        edit_fuel = findViewById(R.id.edit_fuel);


        dur.add(getString(R.string.dur_month));
        dur.add(getString(R.string.dur_2month));

        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur));

        ed.add(getString(R.string.ed25));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed0));

        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Preselects the second entry (ed20), so index 1 is sent unless the user changes it.
        spin_ed.setSelection(1);


        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // text_fuel1's visibility is the toggle state; text_fuel1, img_fuel and edit_fuel
                // are shown or hidden together, and edit_fuel's visibility later decides whether a
                // manual fuel rate is validated and sent.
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
            public void onClick(View v) {
                // Opens the meter-reading dialog; its result reaches edit_unit only on submit.
                showPlusDialoge();
            }
        });

        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Category and company are read from the launching intent on each click and
                // forwarded unchanged, or as null if absent.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                load = edit_load.getText().toString();
                unit = edit_unit.getText().toString();
                fuel = edit_fuel.getText().toString();

                // Position 0 is the first period entry and 1 the second.
                duration = spin_dur.getSelectedItemPosition();
                ed_rate = spin_ed.getSelectedItemPosition();
                // An empty or non-numeric load is caught before parsing. Any load above 40 is
                // rejected.
                if (!Number_Check.isNumber(edit_load.getText().toString()) || (Double.parseDouble(load) > 40)) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_unit.getText().toString())) {
                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();
                } else if (edit_fuel.getVisibility() == View.VISIBLE) {
                    if (!Number_Check.isNumber(edit_fuel.getText().toString()) || (Double.parseDouble(edit_fuel.getText().toString()) > 500) || (Double.parseDouble(edit_fuel.getText().toString()) < 100)) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {
                        // Re-read here so the value sent is exactly the text just validated.
                        fuel = edit_fuel.getText().toString();

                        // For example, the second period with the default spin_ed entry sends "1"
                        // and "1".
                        intent.putExtra("dur", String.valueOf((long) duration));
                        intent.putExtra("ed_rate", String.valueOf((long) ed_rate));
                        intent.putExtra("load", load);
                        intent.putExtra("unit", unit);
                        intent.putExtra("cat", cat);
                        intent.putExtra("fuel", fuel);
                        intent.putExtra("comp",comp);

                        // Both success paths build the same extras; only the source of "fuel"
                        // differs.
                        intent.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                        startActivity(intent);
                    }
                } else {
                    // With the manual field hidden, the raw Fuel_Rate string is sent, not the
                    // value divided by 100 that the label shows; typed input is likewise sent
                    // undivided.
                    fuel = adType.getFuel_rate();

                    intent.putExtra("dur", String.valueOf((long) duration));
                    intent.putExtra("ed_rate", String.valueOf((long) ed_rate));
                    intent.putExtra("load", load);
                    intent.putExtra("unit", unit);
                    intent.putExtra("cat", cat);
                    intent.putExtra("fuel", fuel);
                    intent.putExtra("comp",comp);

                    intent.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                    startActivity(intent);
                }
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each help icon opens Demo_Bill with an "img" extra naming its field: load, unit,
                // fuel, ed or info; the info icon and the info text both send "info".
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "load");
                startActivity(intent);
            }
        });
        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "unit");
                startActivity(intent);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "fuel");
                startActivity(intent);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "ed");
                startActivity(intent);
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "info");
                startActivity(intent);
            }
        });

        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NRGP_BIll_Cal.this, Demo_Bill.class);
                intent.putExtra("img", "info");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Math.random()*3 lies in [0,3), so the int is 0, 1 or 2 with about equal odds; the ad
        // shows only on 1 and only if one has loaded, and back navigation proceeds either way.
        if ((int) (Math.random() * 3) == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
        super.onBackPressed();
    }

    private void showPlusDialoge() {

        // The dialog takes current and past meter readings, and both watchers recompute the
        // difference on every edit.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_plusminus);

        final EditText curr_kwh = dialog.findViewById(R.id.curr_kwh);
        final EditText past_kwh = dialog.findViewById(R.id.past_kwh);
        final EditText diff_unit = dialog.findViewById(R.id.diff_unit);
        Button submit = dialog.findViewById(R.id.btn_submit);
        Button cancel = dialog.findViewById(R.id.btn_cancel);


        curr_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a valid int, such as digits beyond int range, makes parseInt
                // throw. The catch then clears the difference field, so no earlier figure is
                // submitted.
                try {
                    // For example, an empty current field with a past reading of 40 gives curr 0
                    // and past 40, which trips the past-above-current error.
                    if (s.length() == 0) {
                        curr = 0;
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    } else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }
                    // A past reading above the current one clears the result and flags the past
                    // field, so submit would copy an empty string. Current 1250 with past 1100
                    // gives " 150", while past 1300 gives the error.
                    if (past > curr) {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    } else {
                        diff = curr - past;
                        // The leading space is part of the text that submit copies into edit_unit.
                        diff_unit.setText(" " + diff);
                    }

                } catch (Exception e) {
                    diff_unit.setText("");
                }

            }
        });

        past_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty current field counts as 0, whichever field changed.
                    if (curr_kwh.length() == 0) {
                        curr = 0;
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    } else {
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }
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


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies the difference text as it stands, leading space included; an empty
                    // result clears the unit field.
                    edit_unit.setText(diff_unit.getText().toString());
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Cancel and submit both dismiss the dialog; only submit changes edit_unit.
        dialog.show();
    }

    private void setLocale(String lang) {

        // Builds a Locale from the language code alone and sets it as the JVM default as well as
        // on the base context's resources.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    // Get locale
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved under "lang" in the "Language"
        // preferences.
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }


    // sharedpref for purches
    private SharedPreferences getPreferenceObject() {
        // Mode 0 equals Context.MODE_PRIVATE; the "MyPref" file holds one boolean per purchase ID.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    /**
     * A missing key reads as false, so an unknown item counts as not purchased.
     */
    public boolean getSubscribeItemValueFromPref(String itemId) {
        return getPreferenceObject().getBoolean(itemId, false);
    }

    public boolean isSubscribed() {
        // True as soon as any one of the four Home subscription IDs is stored as true.
        if (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean internetIsConnected() {
        try {
            // Runs the system ping binary for a single echo request; exit code 0 means a reply
            // came back. waitFor blocks the calling thread until ping exits, and any exception,
            // such as the binary failing to start, is reported as no connection.
            String command = "ping -c 1 google.com";
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }

    private void noInternetDialouge() {
        // Back and outside touches cannot dismiss this dialog; its only button finishes the
        // activity.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
