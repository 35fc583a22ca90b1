/*
 * Collects the inputs for a solar bill: load, imported and exported units, a purchase value, a
 * duration and an ed choice from spinners, and an optional fuel rate. It checks them and starts
 * Solar_View_NRGPBill with each value as a string extra. onCreate wires every view. Two watchers
 * keep live net-difference labels for import and export, a toggle reveals a manual fuel-rate
 * field, and the calculate button checks fields in order before building the intent. A menu-opened
 * dialog derives import and export units from current and past meter readings and writes them back
 * into the main fields, which re-triggers those watchers. Ads load only when no subscription flag
 * is set, and back navigation may show the loaded interstitial.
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
import android.view.Menu;
import android.view.MenuItem;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Solar_NRGPBill extends AppCompatActivity {

    /**
     * Labels for the duration spinner; only the selected position is sent later, as 0 or 1, so the
     * order of entries fixes the value.
     */
    private ArrayList<String> dur = new ArrayList<>();
    /**
     * Labels for the ed spinner, filled in onCreate in a fixed order; the selected label string
     * itself, not a parsed number, is sent as the ed_rate extra.
     */
    private ArrayList<String> ed = new ArrayList<>();
    /**
     * Strings refilled from the views and the launching intent on each calculate tap, then
     * forwarded as extras.
     */
    private String cat = "", comp = "", load = "", unit = "", pur = "", imp_unit = "", exp_unit = "", fuel = "";
    /**
     * duration holds the duration spinner position as a double and is cast to long when sent, so
     * the extra reads "0" or "1".
     */
    private double duration = 0, ed_rate = 0;
    Spinner spin_dur, spin_ed;
    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_fuel, edit_pur;
    Button btn_clculate;
    ImageView img_load, img_imp, img_pur, img_exp, img_fuel, img_ed;
    TextView imp_diff, exp_diff;
    final Fuel_Rate adType = new Fuel_Rate();
    /**
     * Shared by both main TextWatchers: the last parsed import and export totals and the absolute
     * difference between them.
     */
    double unit_diff = 0, imp = 0, exp = 0;
    /**
     * Stored fuel rate divided by 100; static, so it is shared by every instance of this screen
     * and reset to 0 in onCreate before being reloaded.
     */
    static double fuel_rate;
    TextView text_fuel, text_fuel1;
    AdView mAdView;
    /**
     * Stays null until the interstitial loads, and also when loading fails or the user is
     * subscribed, in which case onBackPressed shows nothing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Parsed meter readings and differences from the dialog; the two watchers of each reading pair
     * in showPlusDialoge both write them.
     */
    int curr_im, past_im, curr_ex, past_ex, diff_im, diff_ex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout and the getString calls below use the saved
        // language.
        loadLocale();

        setContentView(R.layout.activity_solar_nrgpbill);

        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));

        // The initialization result is ignored; the ad requests below are issued without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner and interstitial load only when no subscription flag is set; otherwise the banner
        // view is removed from the layout with GONE.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);

            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest,
                    new InterstitialAdLoadCallback() {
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
        // The toolbar arrow goes through onBackPressed, so it gets the same interstitial chance as
        // the system back key.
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

        // Reset first so that, when Fuel_Rate has no usable value (null, empty or the text
        // "null"), the label shows 0.00 and a calculate with the manual field hidden sends "0.0".
        fuel_rate = 0;

        if (adType != null && Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
            // Divided by 100 for display; for example a stored "250" becomes 2.50, and calculate
            // multiplies back by 100 to send "250.0".
            fuel_rate = Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100;
        }

        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        text_fuel.setText(getString(R.string.current_fuel) + " " + String.format("%.2f", fuel_rate) + "\n" + getString(R.string.enter_manualy));

        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        dur.add(getString(R.string.dur_month));
        dur.add(getString(R.string.dur_2month));
        // Position 0 is the first label and position 1 the second; calculate sends this position,
        // not the label text.
        spin_dur.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, dur));

        ed.add(getString(R.string.ed25));
        ed.add(getString(R.string.ed20));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed0));

        spin_ed.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, ed));
        // Preselects the second label, the one added from ed20.
        spin_ed.setSelection(1);

        // Toggles the manual fuel-rate row. The visibility of text_fuel1 serves as the state flag,
        // and the visibility of edit_fuel later decides which fuel source calculate uses.
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Recomputes from both fields on every edit, so the labels stay consistent whichever
            // field changed, and an empty field counts as 0. Example: import 350 and export 120
            // give imp_diff "230" and exp_diff "0"; import 100 and export 180 give "0" and "80".
            @Override
            public void afterTextChanged(Editable editable) {
                // A parse failure, such as a lone ".", is swallowed; imp, exp and both labels then
                // keep their previous values.
                try {
                    if (editable.length() == 0) {
                        imp = 0;
                    } else {
                        imp = Double.parseDouble(editable.toString());
                    }

                    if (edit_exp_unit.length() == 0) {
                        exp = 0;
                    } else {
                        exp = Double.parseDouble(edit_exp_unit.getText().toString());
                    }

                    // The three checks cover the equal, import-larger and export-larger cases, and
                    // each one writes both labels so that no stale value from the other side
                    // remains.
                    if (imp == exp) {
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }
                    if (imp > exp) {
                        unit_diff = imp - exp;
                        // DecimalFormat("0") shows no decimals and rounds half-even, so a
                        // difference of 10.5 shows as "10" and 11.5 as "12".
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

        edit_exp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the import watcher with the edited field swapped. Both must keep the
                // same comparison logic, or the labels would depend on which field was edited
                // last.
                try {
                    if (edit_imp_unit.length() == 0) {
                        imp = 0;
                    } else {
                        imp = Double.parseDouble(edit_imp_unit.getText().toString());
                    }

                    if (editable.length() == 0) {
                        exp = 0;
                    } else {
                        exp = Double.parseDouble(editable.toString());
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
            public void onClick(View view) {
                // Built fresh on each tap, so no extras carry over from an earlier attempt; it is
                // started only once every check passes.
                Intent intent = new Intent();
                // cat and comp come from the intent that opened this screen and are forwarded
                // unchanged; getStringExtra yields null when the launcher did not supply them.
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                // Stores the position rather than the label: 0 for the first duration entry, 1 for
                // the second.
                duration = spin_dur.getSelectedItemPosition();

                // Fields are checked in screen order and only the first empty or non-numeric one
                // is flagged, so one tap reports a single error.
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
                } else {
                    // A visible manual field means the user chose to type the rate, so its value
                    // replaces the stored one.
                    if (edit_fuel.getVisibility() == View.VISIBLE) {
                        // When the manual field is shown but left empty or not a number,
                        // calculation stops instead of falling back to the stored rate.
                        if (Number_Check.isNumber(edit_fuel.getText().toString())) {
                            // The accepted range is 100 to 500 inclusive: 99 or 501 set the error,
                            // while 100 and 500 pass.
                            if (Double.parseDouble(edit_fuel.getText().toString()) > 500 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {
                                edit_fuel.setError(getString(R.string.toast_fuel));
                                edit_fuel.requestFocus();
                            } else {
                                // The typed text is sent as is, so "250" goes out as "250", not
                                // "250.0" as in the stored-rate branch.
                                fuel = edit_fuel.getText().toString();
                                intent.putExtra("dur", String.valueOf((long) duration));
                                // Sends the selected label text of the ed spinner, indexed by its
                                // current position in the ed list.
                                intent.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                                intent.putExtra("load", load);
                                intent.putExtra("imp_unit", imp_unit);
                                intent.putExtra("exp_unit", exp_unit);
                                intent.putExtra("cat", cat);
                                intent.putExtra("fuel", fuel);
                                intent.putExtra("pur", pur);
                                intent.putExtra("comp", comp);
                                intent.setClass(getApplicationContext(), Solar_View_NRGPBill.class);
                                startActivity(intent);
                            }
                        } else {
                            edit_fuel.setError(getString(R.string.toast_fuel));
                            edit_fuel.requestFocus();
                        }
                    } else {
                        // Converts back by multiplying by 100, so fuel_rate 2.5 is sent as
                        // "250.0". Double arithmetic can add digits: a stored "29" gives 0.29, and
                        // 0.29*100 is 28.999999999999996.
                        fuel = String.valueOf(fuel_rate * 100);
                        intent.putExtra("dur", String.valueOf((long) duration));
                        intent.putExtra("ed_rate", ed.get(spin_ed.getSelectedItemPosition()));
                        intent.putExtra("load", load);
                        intent.putExtra("imp_unit", imp_unit);
                        intent.putExtra("exp_unit", exp_unit);
                        intent.putExtra("cat", cat);
                        intent.putExtra("fuel", fuel);
                        intent.putExtra("pur", pur);
                        intent.putExtra("comp", comp);
                        intent.setClass(getApplicationContext(), Solar_View_NRGPBill.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // Each info icon opens Demo_Bill with an "img" key naming its field, so one target screen
        // serves all six icons.
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "load");
                startActivity(intent);
            }
        });

        img_imp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "imp_unit");
                startActivity(intent);
            }
        });

        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "exp_unit");
                startActivity(intent);
            }
        });

        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "fuel");
                startActivity(intent);
            }
        });

        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "ed");
                startActivity(intent);

            }
        });

        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Solar_NRGPBill.this, Demo_Bill.class);
                intent.putExtra("img", "pur");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Picks an integer from 1 to 4 inclusive. Math.random() stays below 1, so the product
        // stays under 4 and the cast never yields 5.
        int max = 4;
        int min = 1;
        int range = max - min + 1;

        // show the interstitial on roughly one in four back presses
        int rand = (int) (Math.random() * range) + min;
        if (rand == 1) {
            // A null reference means no ad is ready (still loading, load failed, or subscribed),
            // and the press then just closes the screen.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Solar_NRGPBill.this);
            }
        }

        // Runs even when the ad is shown, so the activity finishes underneath the interstitial.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu_plus item that opens the meter-reading dialog.
        getMenuInflater().inflate(R.menu.menu_plus, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumes only the menu_plus item; any other item goes to the superclass.
        if (id == R.id.menu_plus) {
            showPlusDialoge();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on each call. Its two pairs of fields compute import and export units as
     * current reading minus past reading, and Submit copies those results into the main import and
     * export fields.
     */
    private void showPlusDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_solar);
        final EditText curr_imp = dialog.findViewById(R.id.curr_imp);
        final EditText past_imp = dialog.findViewById(R.id.past_imp);
        final EditText diff_imp = dialog.findViewById(R.id.diff_imp);
        final EditText curr_exp = dialog.findViewById(R.id.curr_exp);
        final EditText past_exp = dialog.findViewById(R.id.past_exp);
        final EditText diff_exp = dialog.findViewById(R.id.diff_exp);

        final Button submit = dialog.findViewById(R.id.btn_submit);
        final Button cancel = dialog.findViewById(R.id.btn_cancel);

        curr_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try
                {
                    if(editable.length()==0)
                    {
                        curr_im=0;
                        if(past_imp.length()==0) past_im=0;
                        else past_im= Integer.parseInt(past_imp.getText().toString());
                    }
                    else
                    {
                        // Integer.parseInt rejects decimals and values beyond int range, so such
                        // input falls into the catch and blanks the difference.
                        curr_im= Integer.parseInt(curr_imp.getText().toString());
                        if(past_imp.length()==0) past_im=0;
                        else past_im=Integer.parseInt(past_imp.getText().toString());
                    }

                    if(past_im>curr_im){
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    }else
                    {
                        diff_im=curr_im-past_im;
                        // The leading space stays when Submit copies this text into the main
                        // field; Double.parseDouble in the main watchers ignores surrounding
                        // whitespace.
                        diff_imp.setText(" " +diff_im);
                    }
                }catch (Exception e)
                {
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
                try
                {
                    if(curr_imp.length()==0)
                    {
                        curr_im=0;
                        if(past_imp.length()==0) past_im=0;
                        else past_im= Integer.parseInt(past_imp.getText().toString());
                    }
                    else
                    {
                        curr_im= Integer.parseInt(curr_imp.getText().toString());
                        if(past_imp.length()==0) past_im=0;
                        else past_im=Integer.parseInt(past_imp.getText().toString());
                    }

                    if(past_im>curr_im){
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    }else
                    {
                        diff_im=curr_im-past_im;
                        diff_imp.setText(" " +diff_im);
                    }
                }catch (Exception e)
                {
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
                try
                {
                    if(editable.length()==0)
                    {
                        curr_ex=0;
                        if(past_exp.length()==0) past_ex=0;
                        else past_ex= Integer.parseInt(past_exp.getText().toString());
                    }
                    else
                    {
                        curr_ex= Integer.parseInt(curr_exp.getText().toString());
                        if(past_exp.length()==0) past_ex=0;
                        else past_ex=Integer.parseInt(past_exp.getText().toString());
                    }

                    if(past_ex>curr_ex){
                        diff_exp.setText("");
                        past_exp.setError(getString(R.string.error_past_exp));
                    }else
                    {
                        diff_ex=curr_ex-past_ex;
                        diff_exp.setText(" " +diff_ex);
                    }
                }catch (Exception e)
                {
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
                try
                {
                    if(curr_exp.length()==0)
                    {
                        curr_ex=0;
                        if(past_exp.length()==0) past_ex=0;
                        else past_ex= Integer.parseInt(past_exp.getText().toString());
                    }
                    else
                    {
                        curr_ex= Integer.parseInt(curr_exp.getText().toString());
                        if(past_exp.length()==0) past_ex=0;
                        else past_ex=Integer.parseInt(past_exp.getText().toString());
                    }

                    if(past_ex>curr_ex){
                        diff_exp.setText("");
                        past_exp.setError(getString(R.string.error_past_exp));
                    }else
                    {
                        diff_ex=curr_ex-past_ex;
                        diff_exp.setText(" " +diff_ex);
                    }
                }catch (Exception e)
                {
                    diff_exp.setText("");
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Each setText fires that field's main watcher. The import field is written
                    // first, so its watcher briefly pairs the new import with the old export, and
                    // the second write then recomputes with both new values. A blanked difference
                    // clears the matching main field.
                    edit_imp_unit.setText(diff_imp.getText().toString());
                    edit_exp_unit.setText(diff_exp.getText().toString());
                }catch (Exception e)
                {

                }
                // Dismissal happens even if copying throws, so Submit always closes the dialog.
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets the JVM default locale and updates the base context's resources, so later getString
     * calls, including the spinner labels, use that language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());

    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", Context.MODE_PRIVATE);
        // Falls back to "en" when no language has been saved.
        String language = prefs.getString("lang", "en");
        setLocale(language);
    }
    private SharedPreferences getPreferenceObject() {
        // Mode 0 is the value of MODE_PRIVATE.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    public boolean getSubscribeItemValueFromPref(String subscribeItemID){

        // A missing key reads as false, so an item never stored counts as not subscribed.
        return getPreferenceObject().getBoolean(subscribeItemID, false);

    }

    public boolean isSubscribed(){
        // Any one of the four item flags being true is enough to suppress both ad types in
        // onCreate.
        return (getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID) || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID));
    }

}
