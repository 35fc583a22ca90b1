/*
 * Collects a consumer's load, kWh units, kVArh units, MD, an electricity-duty choice from a
 * spinner and an optional manual fuel figure, checks them, and passes them as string extras to
 * View_NRGP_LTMD_Bill. One shared Intent, viewltmd, launches both that bill screen and the
 * Demo_Bill help screens. Because it is the same Intent each time, extras set by one click stay on
 * it for later launches. A dialog turns current and past meter readings into unit differences
 * through text watchers that write the activity's curr/past/diff fields, and its submit copies the
 * results into the main form. Banner and interstitial ads load only when no subscription flag is
 * stored in preferences. The saved language is applied before the layout is inflated.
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

public class LTMD_Bill_Cal extends AppCompatActivity {
    Button  unit_diff;
     /**
      * Reused for every launch from this screen; putExtra overwrites keys of the same name but
      * never clears the others.
      */
     Intent viewltmd = new Intent();
    /**
     * Text of the inputs as read on the last calculate press; fuel is replaced by the manual or
     * stored rate before sending.
     */
    private String load = "", unit = "", fuel = "", kvarh = "",md = "",comp = "",cat = "";
    EditText edit_load,edit_unit,edit_fuel,edit_kvarh,edit_md;
    /**
     * Scratch values written by the meter-reading dialog's watchers; diff and diff_kv hold the
     * last non-negative difference.
     */
    int diff, curr, past,diff_kv,curr_kv,past_kv;
    ImageView img_load,img_unit,img_fuel,img_ed,img_kvarh,img_md,img_info;
    TextView text_fuel,text_fuel1,text_info;
    Button btn_clculate;
    Spinner spin_ed;
    private ArrayList<String> ed = new ArrayList<>();
    /**
     * Stored fuel rate after dividing by 100, used only for the on-screen label; the raw stored
     * string is what gets sent onward.
     */
    static double fuel_rate;
    InterstitialAd mInterstitialAd = null;
    AdView mAdView;
    String adsother="";
    /**
     * Source of the stored fuel rate string; it is read once for the label and again when the
     * manual field is hidden at calculate time.
     */
    final Fuel_Rate adType = new Fuel_Rate();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated layout and later getString calls use the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_ltmd__bill__cal);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribers get no ads at all: the banner is hidden and no interstitial is requested, so
        // mInterstitialAd stays null for them.
        if(!isSubscribed()){
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequest,new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Kept for onBackPressed, which shows it only while this field is non-null.
                    mInterstitialAd = interstitialAd;
                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Reset on failure so onBackPressed skips showing.
                    mInterstitialAd = null;
                }
            });
        }
        else {
            mAdView.setVisibility(View.GONE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar returned here is
        // the toolbar itself.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it has the same chance of
                // showing the interstitial as the system back key.
                onBackPressed();
            }
        });
        spin_ed = findViewById(R.id.spin_ed);
        btn_clculate    = findViewById(R.id.btn_calculate);
        unit_diff = findViewById(R.id.unit_diff);
        img_load = findViewById(R.id.img_load);
        img_unit = findViewById(R.id.img_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_kvarh = findViewById(R.id.img_kvarh);
        img_md = findViewById(R.id.img_md);
        img_info = findViewById(R.id.img_info);
        text_info = findViewById(R.id.text_info);

        // Starts at 0 so the label shows 0.00 when no usable rate string is stored.
        fuel_rate = 0;
        // Empty text and the literal text "null" are treated like a missing rate.
        if(adType!=null && adType.getFuel_rate()!=null && !adType.getFuel_rate().isEmpty() && !"null".equals(adType.getFuel_rate())){
            // For example, a stored "250" becomes 2.50 for display.
            fuel_rate = Double.parseDouble(adType.getFuel_rate())/100;
        }
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        text_fuel.setText(getResources().getString(R.string.current_fuel)+String.format("%.2f", fuel_rate)+"\n"+getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_kvarh = findViewById(R.id.edit_kvarh);
        edit_md = findViewById(R.id.edit_md);

        // The order matters: the receiver gets the selected position, not the label, so position 0
        // is ed25 and position 6 is ed0.
        ed.add(getResources().getString(R.string.ed25));
        ed.add(getResources().getString(R.string.ed20));
        ed.add(getResources().getString(R.string.ed15));
        ed.add(getResources().getString(R.string.ed10));
        ed.add(getResources().getString(R.string.ed7));
        ed.add(getResources().getString(R.string.ed5));
        ed.add(getResources().getString(R.string.ed0));
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Defaults to the second entry, ed20.
        spin_ed.setSelection(1);

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // text_fuel1 visibility decides the toggle, and the label, caption image and edit
                // field are shown or hidden together. The calculate handler later tests edit_fuel
                // visibility to choose between the manual and the stored rate.
                if (text_fuel1.getVisibility() == View.VISIBLE) {
                    text_fuel.setText(getResources().getString(R.string.current_fuel)+String.format("%.2f", fuel_rate)+"\n"+getResources().getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                } else {
                    text_fuel.setText(getResources().getString(R.string.current_fuel)+String.format("%.2f", fuel_rate)+"\n"+getResources().getString(R.string.click_to_hide));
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
                // cat and comp come from the Intent that opened this screen and are forwarded
                // unchanged, null included.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                load = edit_load.getText().toString();
                unit = edit_unit.getText().toString();
                fuel = edit_fuel.getText().toString();
                kvarh = edit_kvarh.getText().toString();
                md = edit_md.getText().toString();
                // The || short-circuits so parseDouble only runs on a number; loads under 10
                // are refused.
                if (!Number_Check.isNumber(edit_load.getText().toString()) || Double.parseDouble(edit_load.getText().toString())<10) {
                    edit_load.setError(getResources().getString(R.string.toast_load_ltmd));
                    edit_load.requestFocus();
                } else {
                    // Only the first failing field in this chain gets an error and focus; the rest
                    // are checked on the next press.
                    if (!Number_Check.isNumber(edit_unit.getText().toString())) {
                        edit_unit.setError(getResources().getString(R.string.toast_unit));
                        edit_unit.requestFocus();
                    }
                    else if (!Number_Check.isNumber(edit_kvarh.getText().toString())){
                        edit_kvarh.setError(getResources().getString(R.string.toast_kvarh));
                        edit_kvarh.requestFocus();
                    }
                    else if (!Number_Check.isNumber(edit_md.getText().toString())){
                        edit_md.setError(getResources().getString(R.string.toast_md));
                        edit_md.requestFocus();
                    }
                    else {
                        if (edit_fuel.getVisibility()==View.VISIBLE){
                            // A manual fuel value must lie in 100 to 500 inclusive, matching the
                            // stored rate's scale before the divide by 100.
                            if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) >500 || Double.parseDouble(edit_fuel.getText().toString())<100) {
                                edit_fuel.setError(getResources().getString(R.string.toast_fuel));
                                edit_fuel.requestFocus();
                            }
                            else {
                                fuel = edit_fuel.getText().toString();
                                // Every value is sent as raw text; only the load and the manual
                                // fuel were range-checked here.
                                viewltmd.putExtra("kvarh", kvarh);
                                viewltmd.putExtra("md", md);
                                viewltmd.putExtra("load", load);
                                viewltmd.putExtra("unit", unit);
                                viewltmd.putExtra("cat", cat);
                                viewltmd.putExtra("fuel", fuel);
                                viewltmd.putExtra("comp", comp);
                                // The spinner position index is sent as a string, for example "1"
                                // for the default selection.
                                viewltmd.putExtra("ed",String.valueOf(spin_ed.getSelectedItemPosition()));
                                viewltmd.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                                startActivity(viewltmd);
                            }
                        }
                        else {
                            // With the manual field hidden, the stored rate string is sent without
                            // the divide by 100, so both branches send fuel in the same scale. It
                            // may be null or empty, since no check is done here.
                            fuel = adType.getFuel_rate();
                            viewltmd.putExtra("kvarh", kvarh);
                            viewltmd.putExtra("md", md);
                            viewltmd.putExtra("load", load);
                            viewltmd.putExtra("unit", unit);
                            viewltmd.putExtra("cat", cat);
                            viewltmd.putExtra("fuel", fuel);
                            viewltmd.putExtra("comp", comp);
                            viewltmd.putExtra("ed",String.valueOf(spin_ed.getSelectedItemPosition()));
                            viewltmd.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                            startActivity(viewltmd);
                        }
                    }
                }
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each help icon sets the "img" key to choose what Demo_Bill shows, using the same
                // Intent as the bill screen.
                viewltmd.putExtra("img","load");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","unit");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","fuel");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_kvarh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","kvarh");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_md.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","md");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","ed");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info icon and the info text below both open the same "info" help page.
                viewltmd.putExtra("img","info");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewltmd.putExtra("img","info");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The cast truncates to 0, 1 or 2, so the ad is attempted about one time in three.
        int rand = (int) (Math.random() * 3);
        if (rand == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(LTMD_Bill_Cal.this);
            }
        }
        // Runs whether or not the ad was shown, so the activity closes while the interstitial
        // displays over it.
        super.onBackPressed();
    }
    private void showPlusDialoge() {
        // A new dialog with fresh fields is built on each press, but the curr/past/diff fields of
        // the activity keep their values between dialogs.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_ltmd);

        final EditText curr_kwh = dialog.findViewById(R.id.curr_kwh);
        final EditText past_kwh = dialog.findViewById(R.id.past_kwh);
        final EditText diff_unit = dialog.findViewById(R.id.diff_unit);
        final EditText curr_kvarh = dialog.findViewById(R.id.curr_kvarh);
        final EditText past_kvarh = dialog.findViewById(R.id.past_kvarh);
        final EditText diff_kvarh = dialog.findViewById(R.id.diff_kvarh);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        // Each watcher re-reads both fields on every edit and recomputes the difference from
        // scratch. For example, current 1500 and past 1200 give " 300". A past of 1600 clears the
        // result and flags the past field.
        curr_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty current field is read as 0, so any non-zero past reading then
                    // exceeds it and shows the error.
                    if (s.length() == 0) {
                        curr = 0;
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    } else {
                        // Readings are parsed as int, so decimals or values beyond int range throw
                        // and the catch clears the difference, so no earlier figure is submitted.
                        curr = Integer.parseInt(curr_kwh.getText().toString());
                        if (past_kwh.length() == 0) {
                            past = 0;
                        } else {
                            past = Integer.parseInt(past_kwh.getText().toString());
                        }
                    }
                    if (past > curr) {
                        diff_unit.setText("");
                        past_kwh.setError(getResources().getString(R.string.error_past));
                    } else {
                        diff = curr - past;
                        // The leading space is part of the text copied into the main form on
                        // submit.
                        diff_unit.setText(" " + diff);
                    }
                } catch (Exception e) {
                    diff_unit.setText("");
                }
            }
        });
        // Editing the past reading triggers the same recomputation, so the result stays right
        // whichever field is typed last.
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
                        past_kwh.setError(getResources().getString(R.string.error_past));
                    } else {
                        diff = curr - past;
                        diff_unit.setText(" " + diff);
                    }
                } catch (Exception e) {
                    diff_unit.setText("");
                }
            }
        });

        // Both kVArh watchers write curr_kv, past_kv and diff_kv, separate from the kWh fields, so
        // the two differences never affect each other.
        curr_kvarh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // kVArh mirrors the kWh logic with its own fields and error text.
                    if (s.length() == 0) {
                        curr_kv = 0;
                        if (past_kvarh.length() == 0) {
                            past_kv = 0;
                        } else {
                            past_kv = Integer.parseInt(past_kvarh.getText().toString());
                        }
                    } else {
                        curr_kv = Integer.parseInt(curr_kvarh.getText().toString());
                        if (past_kvarh.length() == 0) {
                            past_kv = 0;
                        } else {
                            past_kv = Integer.parseInt(past_kvarh.getText().toString());
                        }
                    }
                    if (past_kv > curr_kv) {
                        diff_kvarh.setText("");
                        past_kvarh.setError(getResources().getString(R.string.error_past_kv));
                    } else {
                        diff_kv = curr_kv - past_kv;
                        diff_kvarh.setText(" " + diff_kv);
                    }
                } catch (Exception e) {
                    diff_kvarh.setText("");
                }
            }
        });
        // Editing the past kVArh reading re-reads both kVArh fields, as the past kWh watcher does.
        past_kvarh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty current kVArh field counts as 0, so a non-empty past reading then
                    // shows the error.
                    if (curr_kvarh.length() == 0) {
                        curr_kv = 0;
                        if (past_kvarh.length() == 0) {
                            past_kv = 0;
                        } else {
                            past_kv = Integer.parseInt(past_kvarh.getText().toString());
                        }
                    } else {
                        curr_kv = Integer.parseInt(curr_kvarh.getText().toString());
                        if (past_kvarh.length() == 0) {
                            past_kv = 0;
                        } else {
                            past_kv = Integer.parseInt(past_kvarh.getText().toString());
                        }
                    }
                    if (past_kv > curr_kv) {
                        diff_kvarh.setText("");
                        past_kvarh.setError(getResources().getString(R.string.error_past_kv));
                    } else {
                        diff_kv = curr_kv - past_kv;
                        diff_kvarh.setText(" " + diff_kv);
                    }
                } catch (Exception e) {
                    diff_kvarh.setText("");
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both main fields are overwritten even when a difference is blank, so
                    // submitting with an error or an empty pair clears the value already typed
                    // there.
                    edit_unit.setText(diff_unit.getText().toString());
                    edit_kvarh.setText(diff_kvarh.getText().toString());
                } catch (Exception e) {
                }
                // Dismissed whether or not the copy succeeded; cancel dismisses without touching
                // the main form.
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void setLocale(String lang)
    {
        // lang is a language code read from preferences, for example the default "en".
        Locale locale = new Locale(lang);

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        // Updates the resources of the base context in place, so strings read after this call
        // resolve in the chosen language.
        getBaseContext().getResources().updateConfiguration(config,
                getResources().getDisplayMetrics());

    }
    private void loadLocale()
    {
        // Falls back to "en" when no language has been saved under "lang".
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is MODE_PRIVATE; the subscription flags are read from this file, not from the
        // "Language" one.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }
    public boolean getSubscribeItemValueFromPref(String key){
        // A key that was never written reads as false, so a fresh install counts as unsubscribed.
        return getPreferenceObject().getBoolean(key,false);
    }
    public boolean isSubscribed(){
        // True when any one of the four stored flags is true.
        return  (getSubscribeItemValueFromPref(Home.subscribeItem1ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem4ID));
    }
    public boolean internetIsConnected() {
        try {
            // Starts an external ping process for a single packet and blocks the calling thread
            // until it exits.
            String command = "ping -c 1 google.com";
            // Exit code 0 means a reply came back; any other code, or an exception while starting
            // or waiting, gives false.
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }
    private void noInternetDialouge() {
        // Built to block the screen: back and outside taps cannot close it, so the exit button is
        // the only way out.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        Button btn_exit = dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity, then dismisses the dialog that was attached to it.
                finish();
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
