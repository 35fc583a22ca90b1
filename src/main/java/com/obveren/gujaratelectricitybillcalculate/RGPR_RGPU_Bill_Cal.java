/*
 * Collects the inputs for a residential bill estimate (sanctioned load, units consumed, billing
 * period, BPL status, electricity duty rate and, optionally, a manual fuel rate) and validates
 * them. It then passes them as string extras to View_RL_Bill_Calculation. The saved language is
 * applied before the layout is inflated. Banner and interstitial ads load only when no
 * subscription flag is set in preferences. A helper dialog turns current and past meter readings
 * into a unit count and writes it into the unit field. The fields curr, past and diff are shared
 * by that dialog's two text watchers.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class RGPR_RGPU_Bill_Cal extends AppCompatActivity {
    /**
     * Labels backing the three spinners. The chosen label text, not its index, is what gets sent
     * to the next screen, so the order here fixes the default selections set in onCreate.
     */
    private ArrayList<String> bpl = new ArrayList<>();
    private ArrayList<String> dur = new ArrayList<>();
    private ArrayList<String> ed = new ArrayList<>();
    private String cat = "", fuel = "", load = "", unit = "", md = "", bpl1 = "", comp = "";
    Button btn_clculate, unit_diff;
    Spinner spin_bpl, spin_dur, spin_ed;
    EditText edit_load, edit_unit, edit_fuel;
    ImageView img_load, img_unit, img_fuel, img_ed, img_info;
    TextView text_fuel, text_info, text_fuel1;
    /**
     * Fuel rate as displayed on this screen, reset to 0 on every onCreate, so a missing or
     * unparsable rate shows as 0.00. It is static and therefore shared by every instance of this
     * activity.
     */
    static double fuel_rate = 0;
    /**
     * Filled asynchronously by the load callback. It stays null until loading succeeds, and it is
     * never loaded at all for subscribers, so every use must null-check it.
     */
    InterstitialAd mInterstitialAd = null;
    /**
     * Scratch values for the unit-difference dialog, written by whichever of its two watchers
     * fires last.
     */
    int diff, curr, past;
    String adsother = "";
    /**
     * Only tested for non-null before reading the rate; the rate itself comes from static getters
     * on Fuel_Rate.
     */
    final Fuel_Rate adType = new Fuel_Rate();

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that the inflated layout and the getString calls below
        // resolve in the saved language.
        loadLocale();
        setContentView(R.layout.activity_rgpr__rgpu__bill__cal);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribers get neither ad; the banner is hidden instead of being left empty.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spin_bpl = findViewById(R.id.spin_bpl);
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
        Log.e("Fuel Rate : ", String.valueOf(Fuel_Rate.getFuel_rate()));
        // The guard rejects null, empty and the literal text "null" before parsing. A value such
        // as "250" becomes 2.50 after the division by 100 and is shown as "2.50".
        if (adType != null && Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !Fuel_Rate.getFuel_rate().equals("null")) {
            fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
        }

        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        edit_fuel = findViewById(R.id.edit_fuel);

        bpl.add(getString(R.string.bpl_no));
        bpl.add(getString(R.string.bpl_yes));
        spin_bpl.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, bpl));

        dur.add(getString(R.string.dur_month));
        dur.add(getString(R.string.dur_2month));
        dur.add(getString(R.string.dur_4month));
        dur.add(getString(R.string.dur_6month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur));
        // Index 1 preselects the second duration entry.
        spin_dur.setSelection(1);

        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));

        // The category extra decides the toolbar title and the default duty rate. It may arrive as
        // the bare code or as the code followed by a descriptive label, so both forms are matched.
        cat = getIntent().getStringExtra("cat");

        //For Navigation Bar Name
        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.RGPR_tital));
            // Index 2 of the ed list; RGPU below uses index 4. These positions depend on the order
            // in which ed was filled above.
            spin_ed.setSelection(2);
        }
        if (cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.RGPU_tital));
            spin_ed.setSelection(4);
        }

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility of text_fuel1 serves as the open or closed state. Each click flips
                // all three manual-fuel views together and swaps the hint under the current rate.
                if (text_fuel1.getVisibility() == View.VISIBLE) {
                    text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                } else {
                    text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.click_to_hide));
                    text_fuel1.setVisibility(View.VISIBLE);
                    img_fuel.setVisibility(View.VISIBLE);
                    edit_fuel.setVisibility(View.VISIBLE);
                }
            }
        });


        unit_diff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlusDialoge();
            }
        });
        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                load = edit_load.getText().toString();
                unit = edit_unit.getText().toString();
                fuel = getString(R.string.fuel);
                // Category and company are re-read from the launching intent on every click rather
                // than relying on the earlier cat value.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                bpl1 = bpl.get(spin_bpl.getSelectedItemPosition());

                // Checks run in order (load, then units, then manual fuel), and only the first
                // failing field gets an error and focus. Nothing is launched until every check
                // passes.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_unit.getText().toString())) {
                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();
                } else if (edit_fuel.getVisibility() == View.VISIBLE) {
                    // Because || short-circuits, parseDouble runs only on text that Number_Check
                    // accepted. Accepted values lie from 100 through 500 inclusive, so 99 is
                    // rejected and 500 passes.
                    if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) > 500
                            || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {
                        fuel = edit_fuel.getText().toString();
                        i.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                        i.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                        i.putExtra("bpl1", bpl1);
                        i.putExtra("load", load);
                        i.putExtra("unit", unit);
                        i.putExtra("cat", cat);
                        i.putExtra("fuel", fuel);
                        i.putExtra("comp", comp);
                        i.setClass(getApplicationContext(), View_RL_Bill_Calculation.class);
                        startActivity(i);
                    }
                } else {
                    // Sends the string from Fuel_Rate.getFuel_rate() as is; the "fuel" extra
                    // therefore carries text in both branches.
                    fuel = Fuel_Rate.getFuel_rate();
                    i.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                    i.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                    i.putExtra("bpl1", bpl1);
                    i.putExtra("load", load);
                    i.putExtra("unit", unit);
                    i.putExtra("cat", cat);
                    i.putExtra("fuel", fuel);
                    i.putExtra("comp", comp);
                    i.setClass(getApplicationContext(), View_RL_Bill_Calculation.class);
                    startActivity(i);
                }
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every help icon opens Demo_Bill and picks its content through the "img" extra.
                // Both img_info and text_info send "info".
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "load");
                startActivity(i);
            }
        });

        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "unit");
                startActivity(i);
            }
        });

        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "fuel");
                startActivity(i);
            }
        });

        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "ed");
                startActivity(i);
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "info");
                startActivity(i);
            }
        });

        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RGPR_RGPU_Bill_Cal.this, Demo_Bill.class);
                i.putExtra("img", "info");
                startActivity(i);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // The cast truncates Math.random()*3 to 0, 1 or 2, so the interstitial is attempted on
        // roughly one back press in three, and only if one has loaded.
        int random = (int) (Math.random() * 3);
        if (random == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
        // Runs whether or not an ad was shown, so the screen still closes.
        super.onBackPressed();
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    private void showPlusDialoge() {
        // Builds a fresh dialog on every call. Its fields are captured as finals so the watchers
        // and buttons can reach them.
        final Dialog dialog = new Dialog(RGPR_RGPU_Bill_Cal.this);
        dialog.setContentView(R.layout.dialoge_plusminus);

        final EditText curr_kwh = dialog.findViewById(R.id.curr_kwh);
        final EditText past_kwh = dialog.findViewById(R.id.past_kwh);
        final EditText diff_unit = dialog.findViewById(R.id.diff_unit);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);


        // Both watchers recompute from both fields, so typing in either order gives the same
        // result. An empty field counts as 0. For example, current 1250 with past 1100 gives a
        // diff of 150, and the field shows " 150".
        curr_kwh.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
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
                    // If the past reading exceeds the current one (past 1300 against current 1250,
                    // or any past value while current is empty), the result is cleared and an
                    // error is attached to the past field.
                    if (past > curr) {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));

                    } else {
                        diff = curr - past;
                        diff_unit.setText(" " + diff);
                    }

                } catch (Exception ex) {
                    diff_unit.setText("");

                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });

        // Same computation as the current-reading watcher, triggered from the other field.
        past_kwh.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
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

                } catch (Exception ex) {
                    diff_unit.setText("");

                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }
        });


        // if button is clicked, copy the difference into the unit field and close the dialog
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies the result text verbatim, including its leading space, or an empty
                    // string when the readings were invalid.
                    edit_unit.setText(diff_unit.getText()
                            .toString());
                } catch (Exception ex) {

                }
                // The dialog closes whether or not the copy succeeded.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //For Language Change
    private void setLocale(String lang) {

        // Sets both the JVM default locale and this context's resource configuration, so later
        // string lookups on this screen use the chosen language.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        // The language code comes from the "Language" preferences and falls back to "en" when none
        // is saved.
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE; subscription flags are stored under the "MyPref" name.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String subscribeItemID) {
        // Any key never written reads as false, so an unknown item counts as not subscribed.
        return getPreferenceObject().getBoolean(subscribeItemID, false);
    }

    //This is Boolean function check is any subscribe item subscribed or not
    public boolean isSubscribed() {
        // True when any one of the four subscription keys defined on Home is set; this single
        // check gates both ad types in onCreate.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }

    public boolean internetIsConnected() {
        try {
            String command = "ping -c 1 google.com";
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }

    private void noInternetDialouge() {

        final Dialog dialog = new Dialog(RGPR_RGPU_Bill_Cal.this);
        dialog.setContentView(R.layout.dialoge_nointernet);

        Button btnCancel = dialog.findViewById(R.id.btn_exit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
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
