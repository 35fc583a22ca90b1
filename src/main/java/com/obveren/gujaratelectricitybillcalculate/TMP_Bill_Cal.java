/*
 * Collects a connection's load, units, billing days, an optional manual fuel charge and a choice
 * from a seven-item list, validates them, and sends them as string extras to View_NRGP_LTMD_Bill,
 * together with the cat and comp values this screen was started with. onCreate applies the saved
 * language before inflating the layout. It then sets up a banner and an interstitial ad unless a
 * purchase flag is set in preferences, and wires every listener. A helper dialog turns current and
 * past meter readings into a unit difference that can be copied into the units field. Info icons
 * open Demo_Bill with a key naming the topic, and going back may show the interstitial first.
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

public class TMP_Bill_Cal extends AppCompatActivity {
    Button btn_clculate,unit_diff;
    ImageView img_load,img_unit,img_fuel,img_ed,img_info;
    Spinner spin_ed;
    /**
     * Labels for the spinner, in the order added; only the selected position is ever read back,
     * never the label text.
     */
    private ArrayList<String> ed=new ArrayList<String>();
    private String load="",unit="",fuel="",days="",cat="",comp="";
    /**
     * Holds the spinner position (0 to 6) as a double, not a number taken from the label; choosing
     * the third entry gives 2.
     */
    private double ed_rate=0;
    EditText edit_load,edit_unit,edit_fuel,edit_days;
    TextView text_fuel,text_fuel1,text_info;
    /**
     * Static, reset to 0 in every onCreate; holds the stored rate divided by 100 and is used only
     * for the on-screen text.
     */
    static double fuel_rate;
    /**
     * Shared by both meter-reading watchers in the dialog and recomputed from both fields on every
     * edit.
     */
    int diff,past,curr;
    AdView mAdView;
    /**
     * Stays null until the interstitial load succeeds and is set back to null on failure;
     * onBackPressed shows an ad only when this is non-null.
     */
    InterstitialAd mInterstitialAd = null;
    String adsother="";
    final Fuel_Rate adType = new Fuel_Rate();
    /**
     * One Intent is reused for every launch in this class, so extras persist between launches:
     * putExtra overwrites a key, and an "img" put by an info click is still present when the bill
     * screen is started later.
     */
    private Intent tmpbill=new Intent();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the inflated views and the getString calls below use
        // the saved language.
        loadLocale();
        setContentView(R.layout.activity_tmp__bill__cal);

        // The completion callback does nothing, and the ad requests below are issued straight away
        // without waiting for it.
        MobileAds.initialize(TMP_Bill_Cal.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

        // For subscribers the banner is hidden and no interstitial is requested, so
        // mInterstitialAd stays null and going back never shows an ad.
        if(!isSubscribed()) {
            mAdView.loadAd(adRequest);

            InterstitialAd.load(TMP_Bill_Cal.this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });
        }
        else{
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toolbar arrow goes through onBackPressed, so it gets the same ad
                        // chance as the system back action.
                        onBackPressed();
                    }
                });

        // cat and comp are not used here except to be forwarded unchanged to the bill screen.
        cat=getIntent().getStringExtra("cat");
        comp=getIntent().getStringExtra("comp");
        btn_clculate=findViewById(R.id.btn_calculate);
        unit_diff=findViewById(R.id.unit_diff);
        spin_ed=findViewById(R.id.spin_ed);
        img_load=findViewById(R.id.img_load);
        img_unit=findViewById(R.id.img_unit);
        img_fuel=findViewById(R.id.img_fuel);
        img_ed=findViewById(R.id.img_ed);
        img_info=findViewById(R.id.img_info);
        text_info=findViewById(R.id.text_info);

        fuel_rate=0;

        if(adType!=null) {
            // Parsing happens only if the stored text is non-null, non-empty and not the literal
            // "null"; otherwise fuel_rate stays 0. A stored "250" becomes 2.5 and is shown as
            // "2.50".
            if (Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
                fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
            }
        }
        text_fuel=findViewById(R.id.text_fuel);
        text_fuel1=findViewById(R.id.text_fuel1);
        text_fuel.setText(getString(R.string.current_fuel)+String.format("%.2f",fuel_rate)+"\n"+getString(R.string.enter_manualy));
        edit_load=findViewById(R.id.edit_load);
        edit_unit=findViewById(R.id.edit_unit);
        edit_fuel=findViewById(R.id.edit_fuel);
        edit_days=findViewById(R.id.edit_days);
        ed.add(getString(R.string.ed25));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed0));

        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));

        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The visibility of text_fuel1 serves as the toggle state. The label, the info icon
               // and the input are shown or hidden together, and the hint switches between the
               // enter-manually and click-to-hide strings. edit_fuel's visibility later decides
               // which fuel value is sent.
               if(text_fuel1.getVisibility()==View.VISIBLE)
               {
                   text_fuel.setText(getString(R.string.current_fuel)+String.format("%.2f",fuel_rate)+"\n"+getString(R.string.enter_manualy));
                   text_fuel1.setVisibility(View.GONE);
                   img_fuel.setVisibility(View.GONE);
                   edit_fuel.setVisibility(View.GONE);
               }
               else
               {
                   text_fuel.setText(getString(R.string.current_fuel)+String.format("%.2f",fuel_rate)+"\n"+getString(R.string.click_to_hide));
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
            public void onClick(View v) {
                load=edit_load.getText().toString();
                unit=edit_unit.getText().toString();
                fuel=edit_fuel.getText().toString();
                days=edit_days.getText().toString();
                ed_rate=spin_ed.getSelectedItemPosition();
                // Inputs are checked in this order: load, units, days, then fuel. Only the first
                // empty or non-numeric field gets an error and focus.
                if(!Number_Check.isNumber(edit_load.getText().toString()))
                {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                }
                else if(!Number_Check.isNumber(edit_unit.getText().toString()))
                {
                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();
                }
                else if(!Number_Check.isNumber(edit_days.getText().toString()))
                {
                    edit_days.setError(getString(R.string.toast_noofdays));
                    edit_days.requestFocus();
                }
                else if(edit_fuel.getVisibility()==View.VISIBLE) {
                    // Short-circuit evaluation means parseDouble runs only after isNumber accepts
                    // the text. The accepted range is 100 to 500 inclusive, so 99 or 501 is
                    // rejected.
                    if (!Number_Check.isNumber(edit_fuel.getText().toString()) || (Double.parseDouble(edit_fuel.getText().toString())>500) || (Double.parseDouble(edit_fuel.getText().toString())<100)) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {
                        // The manual value is sent as typed, not divided by 100 as the displayed
                        // rate is.
                        fuel=edit_fuel.getText().toString();
                        tmpbill.putExtra("load",load);
                        tmpbill.putExtra("unit",unit);
                        // The position is sent as a whole-number string; the third spinner entry
                        // becomes "2".
                        tmpbill.putExtra("ed_rate",String.valueOf((long) ed_rate));
                        tmpbill.putExtra("no",days);
                        tmpbill.putExtra("cat",cat);
                        tmpbill.putExtra("fuel",fuel);
                        tmpbill.putExtra("comp",comp);
                        tmpbill.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                        startActivity(tmpbill);
                    }
                }
                else
                {
                    // With the manual field hidden, the stored rate string is sent as it is,
                    // undivided, unlike the fuel_rate shown on screen.
                    fuel=adType.getFuel_rate();
                    tmpbill.putExtra("load",load);
                    tmpbill.putExtra("unit",unit);
                    tmpbill.putExtra("ed_rate",String.valueOf((long) ed_rate));
                    tmpbill.putExtra("no",days);
                    tmpbill.putExtra("cat",cat);
                    tmpbill.putExtra("fuel",fuel);
                    tmpbill.putExtra("comp",comp);
                    tmpbill.setClass(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                    startActivity(tmpbill);
                }
            }
        });

        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "img" value tells Demo_Bill which topic to show; img_info and text_info both
                // send "info".
                tmpbill.putExtra("img","load");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });

        img_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpbill.putExtra("img","unit");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });

        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpbill.putExtra("img","fuel");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });

        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpbill.putExtra("img","ed");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpbill.putExtra("img","info");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });
        text_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tmpbill.putExtra("img","info");
                tmpbill.setClass(getApplicationContext(),Demo_Bill.class);
                startActivity(tmpbill);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Math.random() lies in [0,1), so ran is 0 to 3 and an ad is attempted on about one back
        // press in four. super.onBackPressed runs afterwards in every case.
        int ran = (int) (Math.random()*4);
        if(ran == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(TMP_Bill_Cal.this);
            }
        }
        super.onBackPressed();
    }

    /**
     * Opens a dialog where current and past meter readings are typed; their difference is
     * recomputed live and can be copied into the units field.
     */
    private void showPlusDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_plusminus);
        final EditText curr_kwh=dialog.findViewById(R.id.curr_kwh);
        final EditText past_kwh=dialog.findViewById(R.id.past_kwh);
        final EditText diff_unit=dialog.findViewById(R.id.diff_unit);
        Button btn_submit=dialog.findViewById(R.id.btn_submit);
        Button btn_cancel=dialog.findViewById(R.id.btn_cancel);

        curr_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{

                    // An empty field counts as 0. With current empty and past "40", curr=0 and
                    // past=40, so the past-greater branch below blanks the result.
                    if(editable.length()==0)
                    {
                        curr=0;
                        if(past_kwh.length()==0)
                        {
                            past=0;
                        }
                        else
                        {
                            past=Integer.parseInt(past_kwh.getText().toString());
                        }

                    }
                    else
                    {
                        curr=Integer.parseInt(curr_kwh.getText().toString());
                        if(past_kwh.length()==0)
                        {
                            past=0;
                        }
                        else
                        {
                            past=Integer.parseInt(past_kwh.getText().toString());
                        }
                    }

                    // A past reading above the current one, such as past 1300 and current 1250,
                    // clears the difference and marks the past field with an error.
                    if(past>curr)
                    {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    }
                    else {
                        diff = curr - past;
                        // The text gets a leading space; current 1250 and past 1100 show " 150",
                        // and that exact text is what Submit copies.
                        diff_unit.setText(" " + diff);
                    }
                }
                catch (Exception e)
                {
                    // parseInt throws on non-digit text or values beyond int range; any such
                    // failure just blanks the difference.
                    diff_unit.setText("");

                }
            }

        });

        past_kwh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               // Repeats the current-field watcher's computation, reading both fields again, so
               // editing either field refreshes the difference.
               try{

                    // An empty current field counts as 0, whichever field changed.
                    if(curr_kwh.length()==0)
                    {
                        curr=0;
                        if(past_kwh.length()==0)
                        {
                            past=0;
                        }
                        else
                        {
                            past=Integer.parseInt(past_kwh.getText().toString());
                        }

                    }
                    else
                    {
                        curr=Integer.parseInt(curr_kwh.getText().toString());
                        if(past_kwh.length()==0)
                        {
                            past=0;
                        }
                        else
                        {
                            past=Integer.parseInt(past_kwh.getText().toString());
                        }
                    }

                    if(past>curr)
                    {
                        diff_unit.setText("");
                        past_kwh.setError(getString(R.string.error_past));
                    }
                    else {
                        diff = curr - past;
                        diff_unit.setText(" " + diff);
                    }
                }
                catch (Exception e)
                {
                    diff_unit.setText("");

                }
            }

        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Copies the difference text as shown, including its leading space, or an
                    // empty string when no valid difference exists. The dialog closes either way.
                    edit_unit.setText(diff_unit.getText().toString());
                }
                catch (Exception e)
                {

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

    private void setLocale(String lang) {

        // Changes both the JVM default locale and this activity's resources. It uses a fresh
        // Configuration carrying only the locale.
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }
    private  void loadLocale(){

        SharedPreferences pref = getSharedPreferences("Language", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved in the "Language" preferences.
        String language = pref.getString("lang", "en");
        setLocale(language);
    }
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is private; these are the preferences holding the purchase flags read by
        // isSubscribed.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String itemID) {
        SharedPreferences prefs = getPreferenceObject();
        return prefs.getBoolean(itemID, false);
    }

    public boolean isSubscribed() {
        // Subscribed if any of the four Home item ids is stored as true; missing keys read as
        // false.
        if (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID)
                || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID)) {
            return true;
        }
        return false;
    }

    public boolean internetIsConnected() {
        try {
            String command = "ping -c 1 google.com";
            // Starts an external ping process and blocks the calling thread until it exits. It
            // returns true only on exit code 0, and any exception gives false.
            return (Runtime.getRuntime().exec(command).waitFor() == 0);
        } catch (Exception e) {
            return false;
        }
    }

    private void noInternetDialouge() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_nointernet);
        final Button btn_exit=dialog.findViewById(R.id.btn_exit);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });
        // The dialog ignores back presses and outside taps, so the exit button, which finishes the
        // activity, is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
