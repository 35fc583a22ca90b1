/*
 * Collects a connected load, a unit count and a billing period for the agricultural categories,
 * then forwards them as raw text to View_NRGP_LTMD_Bill. onCreate applies the saved language
 * before inflating the layout and shows or hides ads according to the purchase flags in "MyPref".
 * It titles the toolbar from the "cat" extra and fills the duration spinner. The calculate button
 * checks both fields with Number_Check before it starts the bill screen, passing "cat" and "comp"
 * on exactly as received. A back press may first show an interstitial, if one has loaded.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
 * Input for the agricultural bills (A2, A3, A5): load in HP, units and the billing period.
 * View_NRGP_LTMD_Bill reads "dur" as the spinner position: "0" for two months, "1" for one.
 */
public class AG_Bill_Cal extends AppCompatActivity {
    Spinner spin_dur;
    EditText edit_load, edit_unit;
    Button btn_clculate;
    /**
     * Copied from the launching intent and sent on untouched. "cat" must be present, because the
     * title choice calls equals on it.
     */
    private String cat = "", comp = "";
    /**
     * The order of this list fixes the positions sent as "dur", so inserting an entry ahead of the
     * two existing ones would change what each position means.
     */
    private ArrayList<String> duration = new ArrayList<>();
    AdView mAdView;
    /**
     * Stays null until the load callback succeeds; onBackPressed checks it before showing
     * anything.
     */
    InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView so that the layout's strings resolve in the chosen
        // language.
        loadLocale();
        setContentView(R.layout.activity_ag__bill__cal);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribed users get no banner, and no interstitial is requested, so mInterstitialAd
        // stays null and a back press never shows one.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cat = getIntent().getStringExtra("cat");
        comp = getIntent().getStringExtra("comp");
        // Any value other than the A2 and A3 labels, an unknown one included, gets the A5 title.
        if (cat.equals("A2 (AG)")) {
            toolbar.setTitle(getString(R.string.tital_a2));
        } else if (cat.equals("A3 (AG)")) {
            toolbar.setTitle(getString(R.string.tital_a3));
        } else {
            toolbar.setTitle(getString(R.string.tital_a5));
        }

        spin_dur = findViewById(R.id.spin_duration);
        edit_load = findViewById(R.id.edit_load);
        edit_unit = findViewById(R.id.edit_unit);
        btn_clculate = findViewById(R.id.btn_calculate);

        duration.add(getString(R.string.dur_2month));
        duration.add(getString(R.string.dur_month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, duration));

        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load is checked first, so when both fields are invalid only the load error
                // appears; requestFocus moves the cursor to the refused field.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {
                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_unit.getText().toString())) {
                    edit_unit.setError(getString(R.string.toast_unit));
                    edit_unit.requestFocus();
                } else {
                    Intent intent = new Intent(getApplicationContext(), View_NRGP_LTMD_Bill.class);
                    // The texts go on unparsed. The bill screen parses them, which is why both
                    // fields are validated just above.
                    intent.putExtra("load", edit_load.getText().toString());
                    intent.putExtra("unit", edit_unit.getText().toString());
                    // Sends the selected position as a string, for example "0" when the two-month
                    // entry is selected.
                    intent.putExtra("dur", String.valueOf(spin_dur.getSelectedItemPosition()));
                    intent.putExtra("cat", cat);
                    intent.putExtra("comp", comp);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Math.random() * 3 truncated to int gives 0, 1 or 2 with equal chance, so about one back
        // press in three shows a loaded ad. The activity still closes through super afterwards.
        if ((int) (Math.random() * 3) == 1 && mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
        super.onBackPressed();
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Pushes a configuration that carries only this locale into the base context's resources,
        // so strings loaded afterwards come from that language.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // When no language has been saved, "en" is used.
        setLocale(prefs.getString("lang", "en"));
    }

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE; the file is shared by every screen that checks
        // purchases.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String itemId) {
        // A key that is absent reads as false, so a purchase counts only once its flag has been
        // stored as true.
        return getPreferenceObject().getBoolean(itemId, false);
    }

    public boolean isSubscribed() {
        // Any one of the four purchase flags is enough to count the user as subscribed.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
