/*
 * Lists the tariff categories and the information screens, and routes each tap through two
 * parallel arrays indexed by list position. Before any calculator opens, it stores the resource
 * fuel rate in Fuel_Rate for the calculators to use. Like the other screens, it applies the saved
 * language before inflating its layout. It hides the banner when any purchase flag in "MyPref" is
 * set, and it loads no interstitial.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

/**
 * The start screen: a list of the tariff categories and the other screens. Each entry of
 * R.array.home_items opens the screen at the same position of `screens`, with the "cat" extra
 * at the same position of `cats` (none for the screens that take no category).
 */
public class Home extends AppCompatActivity {

    // Keys of the purchase flags kept in the "MyPref" preferences.
    public static String subscribeItem1ID = "subscribe_item_1";
    /**
     * The other screens read these keys through Home, so renaming a key changes which flag every
     * screen checks.
     */
    public static String subscribeItem2ID = "subscribe_item_2";
    public static String subscribeItem3ID = "subscribe_item_3";
    public static String subscribeItem4ID = "subscribe_item_4";

    /**
     * Holds 24 entries, in the same order as screens and R.array.home_items. For example, position
     * 12 sends "A2 (AG)" to AG_Bill_Cal. The second run of RGPR through LTMD feeds the solar
     * screens. A list entry past the end of these arrays would throw on tap.
     */
    private final String[] cats = {"RGPR", "RGPU", "NRGP", "LTMD", "GLP", "GLP.SL", "GLP.SP", "TMP",
            "WW.GP", "WW.PR", "WW.MU", "WW.NP", "A2 (AG)", "A3 (AG)", "A5 (AG)",
            "RGPR", "RGPU", "NRGP", "GLP", "LTMD", null, null, null, null};
    /**
     * One class appears at several positions, and the "cat" extra tells those categories apart.
     * The last four entries take no category.
     */
    private final Class<?>[] screens = {RGPR_RGPU_Bill_Cal.class, RGPR_RGPU_Bill_Cal.class, NRGP_BIll_Cal.class,
            LTMD_Bill_Cal.class, GLP_Bill_Calculate.class, GLP_Bill_Calculate.class, GLP_Bill_Calculate.class,
            TMP_Bill_Cal.class, WW_Bill_Cal.class, WW_Bill_Cal.class, WW_Bill_Cal.class, WW_Bill_Cal.class,
            AG_Bill_Cal.class, AG_Bill_Cal.class, AG_Bill_Cal.class,
            Solar_RL_BillCal.class, Solar_RL_BillCal.class, Solar_NRGPBill.class, Solar_GLPBill.class, Solar_LTMDBill.class,
            A1_Bill_List.class, Know_Bill_Charge.class, More_Apps.class, Disclaimer_new.class};
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so that the list labels and the layout use
        // the saved language.
        loadLocale();
        setContentView(R.layout.activity_home);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only the banner is handled here; Home requests no interstitial and does not override
        // back navigation.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The calculators send this rate on when their manual fuel field is hidden.
        Fuel_Rate.setFuel_rate(getString(R.string.fuel));

        ListView list_home = findViewById(R.id.list_home);
        // The labels come from resources, so they follow the locale set above. AppTest matches
        // these exact texts to find an entry.
        list_home.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.home_items)));
        list_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Home.this, screens[position]);
                // Null entries skip putExtra, so those screens get no "cat" at all.
                if (cats[position] != null) {
                    intent.putExtra("cat", cats[position]);
                }
                startActivity(intent);
            }
        });
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Only the locale is set on the new configuration. The change applies to resources loaded
        // after this call.
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // When no language has been saved, "en" is used.
        setLocale(prefs.getString("lang", "en"));
    }

    private SharedPreferences getPreferenceObject() {
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String itemId) {
        // A missing key reads as false.
        return getPreferenceObject().getBoolean(itemId, false);
    }

    public boolean isSubscribed() {
        // If any one of the four flags is true, the banner is hidden.
        return getSubscribeItemValueFromPref(subscribeItem1ID) || getSubscribeItemValueFromPref(subscribeItem2ID) ||
                getSubscribeItemValueFromPref(subscribeItem3ID) || getSubscribeItemValueFromPref(subscribeItem4ID);
    }
}
