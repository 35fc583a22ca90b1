/*
 * Collects the inputs for a solar bill on one screen and, once each passes validation, forwards
 * them as string extras to Solar_View_LTMDBill. Two text watchers keep a live net of import
 * against export units, and an options-menu dialog derives both unit counts from current and past
 * meter readings and writes them back into the main fields, which triggers those watchers again. A
 * fuel rate read once in onCreate from Fuel_Rate is shown and sent unless the user reveals the
 * manual fuel field, whose value then wins. The single Intent viewltmd is reused for the
 * calculation and for every help icon, so extras put on it build up across clicks. Ads load only
 * when no subscription flag is set in preferences, and an interstitial may show on back.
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

/**
 * Screen state is kept in fields so the anonymous listeners created in onCreate and
 * showPlusDialoge can read and write it after those methods return.
 */
public class Solar_LTMDBill extends AppCompatActivity {
    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_fuel, edit_kvarh, edit_md, edit_pur;
    Spinner spin_ed;
    Button btn_clculate;
    ImageView img_load, img_imp, img_exp, img_fuel, img_kvarh, img_md, img_pur, img_ed;
    /**
     * Raw text of each input, captured when calculate is clicked and sent unparsed; cat and comp
     * are copied from the launching intent instead of from a field.
     */
    private String load = "", unit = "", pur = "", imp_unit = "", exp_unit = "", fuel = "", kvarh = "", md = "", comp = "", cat = "";
    TextView imp_diff, exp_diff, text_fuel, text_fuel1;
    /**
     * Shared by both unit watchers; each watcher rereads both fields and recomputes all three
     * values, so which field was edited last does not matter.
     */
    double unit_diff = 0, imp = 0, exp = 0;
    /**
     * Spinner entries in display order; the calculate handler looks the chosen label up by spinner
     * position, so this list and the adapter must stay in the same order.
     */
    private ArrayList<String> ed = new ArrayList<String>();
    /**
     * One Intent for the whole screen; putExtra and setClass change it in place, so an extra set
     * for one launch is still present on later launches.
     */
    Intent viewltmd = new Intent();
    final Fuel_Rate adType = new Fuel_Rate();
    AdView mAdView;
    /**
     * Static, so it outlives this instance; it is reset to 0 at each onCreate and holds the
     * Fuel_Rate value divided by 100.
     */
    static double fuel_rate;
    /**
     * Stays null until the load callback succeeds and is set back to null on failure, which is why
     * onBackPressed checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Whole-number meter readings and differences for the dialog; kept as fields so the current
     * and past watchers of one meter share them.
     */
    int curr_im, past_im, diff_im, curr_ex, past_ex, diff_ex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the strings inflated from the layout and
        // read with getString use the stored language.
        loadLocale();
        setContentView(R.layout.activity_solar_ltmdbill);
        this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.solar_color));
        // The completion callback is empty, so the ad requests below do not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribers get no banner request and no interstitial load.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    mInterstitialAd = null;
                }
            });

        } else {
            // For subscribers mInterstitialAd is never assigned, so onBackPressed never shows an
            // interstitial.
            mAdView.setVisibility(View.GONE);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed so it gets the same chance of an
                // interstitial as the system back key.
                onBackPressed();
            }
        });
        spin_ed = findViewById(R.id.spin_ed);
        btn_clculate = findViewById(R.id.btn_calculate);
        img_load = findViewById(R.id.img_load);
        img_imp = findViewById(R.id.img_import_unit);
        img_exp = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_kvarh = findViewById(R.id.img_kvarh);
        img_md = findViewById(R.id.img_md);
        img_pur = findViewById(R.id.img_pur);
        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);
        // Reset first so a missing or unusable rate leaves 0 rather than a value from an earlier
        // instance.
        fuel_rate = 0;
        if (adType != null) {
            // The rate is used only when it is non-null, non-empty and not the literal text
            // "null"; any of those keeps fuel_rate at 0.
            if (Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
                // Scaled down by 100 for display, so a stored "250" becomes 2.5 and is shown as
                // "2.50".
                fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
            }
        }
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // Shows the current rate to two decimals with a hint to enter one by hand; the same text
        // is rebuilt in the toggle below with only the hint changed.
        text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_kvarh = findViewById(R.id.edit_kvarh);
        edit_md = findViewById(R.id.edit_md);
        edit_pur = findViewById(R.id.edit_pur);
        // ed custom spinner
        ed.add(getString(R.string.ed25));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed0));
        spin_ed.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Position 1 preselects the second entry, the R.string.ed20 label.
        spin_ed.setSelection(1);
// end custom spinner
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the manual fuel field, its label and its help icon together; at
                // calculate, the visibility of edit_fuel alone decides whether the typed rate or
                // fuel_rate is sent.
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
        edit_imp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses both fields, treating an empty field as 0; if either text does not parse,
                // the catch skips the update and the labels keep their last values.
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
                    // Exactly one of the three checks matches, so the larger side shows the
                    // difference and the other shows 0; for example import 500 and export 320 give
                    // 180 and 0, while 200 and 350 give 0 and 150.
                    if (imp == exp) {
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }
                    if (imp > exp) {
                        unit_diff = imp - exp;
                        // DecimalFormat("0") drops the fraction with half-even rounding, so 12.5
                        // is shown as "12" and 13.5 as "14".
                        imp_diff.setText(new DecimalFormat("0").format(unit_diff));
                        exp_diff.setText("0");
                    }
                    if (imp < exp) {
                        unit_diff = exp - imp;
                        imp_diff.setText("0");
                        exp_diff.setText(new DecimalFormat("0").format(unit_diff));
                    }


                } catch (Exception ignored) {
                }
            }
        });
        edit_exp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Mirror of the import watcher, reading the import field and using this field's
                // new text as the export value.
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
                    // Same three-way split as the import watcher, so both labels agree whichever
                    // field changed.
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
                } catch (Exception ignored) {

                }

            }
        });
        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cat and comp are passed through from the intent that opened this screen and are
                // null if it did not carry them.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                // All values are captured before validation, but they are only sent once every
                // check below passes.
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                kvarh = edit_kvarh.getText().toString();
                md = edit_md.getText().toString();

                // The number check must stay before the parse because parseDouble throws on "" or
                // ".". A load under 10 is rejected.
                if (!Number_Check.isNumber(edit_load.getText().toString()) || Double.parseDouble(edit_load.getText().toString()) < 10) {
                    // The error appears on the field itself and focus moves there; no later field
                    // is checked until this one passes.
                    edit_load.setError(getString(R.string.toast_load_ltmd));
                    edit_load.requestFocus();
                } else if (!Number_Check.isNumber(edit_imp_unit.getText().toString())) {
                    edit_imp_unit.setError(getString(R.string.toast_unit));
                    edit_imp_unit.requestFocus();
                } else if (!Number_Check.isNumber(edit_exp_unit.getText().toString())) {
                    edit_exp_unit.setError(getString(R.string.toast_unit));
                    edit_exp_unit.requestFocus();
                } else if (!Number_Check.isNumber(edit_kvarh.getText().toString())) {
                    edit_kvarh.setError(getString(R.string.toast_kvarh));
                    edit_kvarh.requestFocus();
                } else if (!Number_Check.isNumber(edit_md.getText().toString())) {
                    edit_md.setError(getString(R.string.toast_md));
                    edit_md.requestFocus();
                } else if (!Number_Check.isNumber(edit_pur.getText().toString())) {
                    edit_pur.setError(getString(R.string.toast_pur));
                    edit_pur.requestFocus();
                } else if (edit_fuel.getVisibility() == View.VISIBLE) {
                    // A manual fuel rate is accepted only from 100 to 500 inclusive. The number
                    // check comes first and short-circuits, so parseDouble never sees an empty
                    // or non-numeric string.
                    if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) > 500 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                        edit_fuel.setError(getString(R.string.toast_fuel));
                        edit_fuel.requestFocus();
                    } else {
                        // The typed rate is sent exactly as typed, with no scaling, for example
                        // "250".
                        fuel = edit_fuel.getText().toString();
                        viewltmd.putExtra("kvarh", kvarh);
                        viewltmd.putExtra("md", md);
                        viewltmd.putExtra("load", load);
                        viewltmd.putExtra("imp_unit", imp_unit);
                        viewltmd.putExtra("exp_unit", exp_unit);
                        viewltmd.putExtra("cat", cat);
                        viewltmd.putExtra("fuel", fuel);
                        viewltmd.putExtra("pur", pur);
                        viewltmd.putExtra("comp", comp);
                        // Sends the label text at the selected position rather than the position
                        // itself.
                        viewltmd.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                        // setClass retargets the shared intent, which may still hold an "img"
                        // extra from an earlier help-icon click.
                        viewltmd.setClass(getApplicationContext(), Solar_View_LTMDBill.class);
                        startActivity(viewltmd);
                    }
                } else {
                    // Multiplying by 100 undoes the earlier scaling but String.valueOf adds a
                    // decimal, so a rate of 2.5 is sent as "250.0" and a missing rate as "0.0".
                    fuel = String.valueOf(fuel_rate * 100);
                    viewltmd.putExtra("kvarh", kvarh);
                    viewltmd.putExtra("md", md);
                    viewltmd.putExtra("load", load);
                    viewltmd.putExtra("imp_unit", imp_unit);
                    viewltmd.putExtra("exp_unit", exp_unit);
                    viewltmd.putExtra("cat", cat);
                    viewltmd.putExtra("fuel", fuel);
                    viewltmd.putExtra("pur", pur);
                    viewltmd.putExtra("comp", comp);
                    viewltmd.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                    viewltmd.setClass(getApplicationContext(), Solar_View_LTMDBill.class);
                    startActivity(viewltmd);
                }
            }
        });
        // Each help icon launches Demo_Bill through the shared intent, differing only in the "img"
        // value it puts; the bill extras from any earlier calculate click ride along.
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "load");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_imp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "imp_unit");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "exp_unit");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "fuel");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_kvarh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "kvarh");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_md.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "md");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "ed");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewltmd.putExtra("img", "pur");
                viewltmd.setClass(getApplicationContext(), Demo_Bill.class);
                startActivity(viewltmd);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // show the interstitial on roughly one in four back presses
        int ran = (int) (Math.random() * 4);
        // Math.random times 4 truncates to 0 through 3, so only the value 1 shows the ad.
        if (ran == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
            }
        }
        // Runs whether or not an ad was shown, so the screen always closes on back.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_plus, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The plus item opens the meter-reading dialog; every other item goes to the default
            // handling.
            case R.id.menu_plus:
                showPlusDialoge();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a dialog for current and past readings of the import and export meters, shows each
     * difference live, and on submit copies both differences into the main unit fields.
     */
    private void showPlusDialoge() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_solar);

        // Views are found in the dialog's own layout, not the activity's.
        EditText curr_imp = dialog.findViewById(R.id.curr_imp);
        EditText past_imp = dialog.findViewById(R.id.past_imp);
        EditText diff_imp = dialog.findViewById(R.id.diff_imp);

        EditText curr_exp = dialog.findViewById(R.id.curr_exp);
        EditText past_exp = dialog.findViewById(R.id.past_exp);
        EditText diff_exp = dialog.findViewById(R.id.diff_exp);

        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        curr_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The difference is current minus past; for example current 1500 and past 1320
                // show " 180" with a leading space, while a past reading above the current one
                // clears the difference and flags the past field.
                try {
                    // The readings are parsed as int, so a decimal or over-long entry throws and
                    // the catch clears the difference.
                    if (editable.length() == 0) {
                        // An empty current reading counts as 0, so any positive past reading is
                        // then flagged as too large.
                        curr_im = 0;
                        if (past_imp.length() == 0) {
                            past_im = 0;
                        } else {
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }
                    } else {
                        curr_im = Integer.parseInt(curr_imp.getText().toString());
                        if (past_imp.length() == 0) {
                            past_im = 0;
                        } else {
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }
                    }
                    if (past_im > curr_im) {
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    } else {
                        diff_im = curr_im - past_im;
                        diff_imp.setText(" " + diff_im);
                    }
                } catch (Exception e) {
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
            public void afterTextChanged(Editable editable) {
                // Same computation as the current-reading watcher, so the difference updates
                // whichever of the two fields is edited.
                try {
                    if (curr_imp.length() == 0) {
                        curr_im = 0;
                        if (past_imp.length() == 0) {
                            past_im = 0;
                        } else {
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }
                    } else {
                        curr_im = Integer.parseInt(curr_imp.getText().toString());
                        if (past_imp.length() == 0) {
                            past_im = 0;
                        } else {
                            past_im = Integer.parseInt(past_imp.getText().toString());
                        }
                    }
                    if (past_im > curr_im) {
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    } else {
                        diff_im = curr_im - past_im;
                        diff_imp.setText(" " + diff_im);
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
            public void afterTextChanged(Editable editable) {
                // Export counterpart of the import watcher: current minus past, with the past
                // field flagged when it is larger.
                try {
                    if (editable.length() == 0) {
                        curr_ex = 0;
                        if (past_exp.length() == 0) {
                            past_ex = 0;
                        } else {
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }
                    } else {
                        curr_ex = Integer.parseInt(curr_exp.getText().toString());
                        if (past_exp.length() == 0) {
                            past_ex = 0;
                        } else {
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }
                    }
                    if (past_ex > curr_ex) {
                        diff_exp.setText("");
                        past_exp.setError(getString(R.string.error_past_exp));
                    } else {
                        diff_ex = curr_ex - past_ex;
                        diff_exp.setText(" " + diff_ex);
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
            public void afterTextChanged(Editable editable) {
                // Same computation as the current-export watcher, so editing either export reading
                // refreshes the export difference.
                try {
                    if (curr_exp.length() == 0) {
                        curr_ex = 0;
                        if (past_exp.length() == 0) {
                            past_ex = 0;
                        } else {
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }
                    } else {
                        curr_ex = Integer.parseInt(curr_exp.getText().toString());
                        if (past_exp.length() == 0) {
                            past_ex = 0;
                        } else {
                            past_ex = Integer.parseInt(past_exp.getText().toString());
                        }
                    }
                    if (past_ex > curr_ex) {
                        diff_exp.setText("");
                        past_exp.setError(getString(R.string.error_past_exp));
                    } else {
                        diff_ex = curr_ex - past_ex;
                        diff_exp.setText(" " + diff_ex);
                    }
                } catch (Exception e) {
                    diff_exp.setText("");

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The copied text keeps its leading space; setText fires the main unit
                    // watchers, and Double.parseDouble trims whitespace, so " 180" parses as 180,
                    // while an empty difference makes that side count as 0.
                    edit_imp_unit.setText(diff_imp.getText().toString());
                    edit_exp_unit.setText(diff_exp.getText().toString());
                } catch (Exception ignored) {

                }
                // Dismisses after the copy attempt even if it threw.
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

    /**
     * Sets the process default locale and pushes a configuration holding only that locale into the
     * base context's resources, so later resource lookups use it.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    private void loadLocale() {
        // The language code comes from the "Language" preferences under key "lang", falling back
        // to "en" when nothing is stored.
        SharedPreferences prefs = getSharedPreferences("Language", Activity.MODE_PRIVATE);
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }

    private SharedPreferences getPreferenceObject() {
        // Mode 0 is Context.MODE_PRIVATE; the subscription flags are read from the "MyPref" file.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String sku) {
        // A flag that was never stored reads as false, so an unknown id counts as not subscribed.
        return getPreferenceObject().getBoolean(sku, false);
    }


    public boolean isSubscribed() {
        // True when any one of the four subscription ids is flagged; evaluation stops at the first
        // true value.
        return (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) ||
                getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID));
    }

}
