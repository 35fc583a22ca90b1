/*
 * Gathers the inputs for a residential bill with solar import and export metering, then starts
 * Solar_View_RLBill with every value as a string extra. onCreate loads the saved language before
 * inflating the layout, loads ads only for users without a stored subscription flag, and reads a
 * fuel rate from Fuel_Rate to show as the default. Two text watchers keep live labels showing the
 * net import or net export as the unit fields change. A plus-menu dialog works out those unit
 * counts from current and past meter readings and writes them back into the main fields. Small
 * image buttons open Demo_Bill with a key naming the field.
 */
package com.obveren.gujaratelectricitybillcalculate;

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
 * Expects a cat extra from the launching intent, which sets the title and default duty, and passes
 * cat and comp through unchanged.
 */
public class Solar_RL_BillCal extends AppCompatActivity {
    EditText edit_load, edit_imp_unit, edit_exp_unit, edit_fuel, edit_pur;
    Button btn_clculate;
    Spinner spin_bpl,spin_dur,spin_ed;
    ImageView img_load, img_imp_unit, img_exp_unit, img_fuel, img_ed,img_pur;
    TextView exp_diff, imp_diff, text_fuel,text_fuel1;

    // spinner items
    private ArrayList<String> bpl = new ArrayList<>();
    /**
     * The spinners show these lists, and the text of the selected entry, not its index, is what
     * gets forwarded.
     */
    private ArrayList<String> dur = new ArrayList<>();
    private ArrayList<String> ed = new ArrayList<>();

    /**
     * Filled from the views only when Calculate is pressed, so they hold the last submitted values
     * rather than tracking edits.
     */
    private String cat = "", fuel = "", load = "", unit = "", pur = "", imp_unit = "", exp_unit = "",bpl1="",comp="";
    /**
     * Holds the display rate, which is the stored rate divided by 100. It is static, so every
     * instance shares it, and onCreate resets it to 0 each time.
     */
    static double fuel_rate;

    /**
     * Shared by both unit watchers. Each watcher rereads both fields, so these always reflect the
     * latest pair rather than adding up over edits.
     */
    double unit_diff = 0, imp = 0,exp=0;

    // ads
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    final Fuel_Rate adType = new Fuel_Rate();

    /**
     * Binds views, sets up ads, the toolbar, the fuel rate, the spinners, the watchers and the
     * click handlers. All of this happens in one pass, and no input is read until the user acts.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and every later getString call resolve in the
        // saved language.
        loadLocale();
        setContentView(R.layout.activity_rl_bill_solar);
        getWindow().setStatusBarColor(getResources().getColor(R.color.solar_color));

        // initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //fetch id
        mAdView = findViewById(R.id.adView);
        spin_bpl = findViewById(R.id.spin_bpl);
        spin_dur = findViewById(R.id.spin_duration);
        spin_ed = findViewById(R.id.spin_ed);
        btn_clculate = findViewById(R.id.btn_calculate);
        img_load = findViewById(R.id.img_load);
        img_imp_unit = findViewById(R.id.img_import_unit);
        img_exp_unit = findViewById(R.id.img_export_unit);
        img_fuel = findViewById(R.id.img_fuel);
        img_ed = findViewById(R.id.img_ed);
        img_pur = findViewById(R.id.img_pur);
        imp_diff = findViewById(R.id.imp_diff);
        exp_diff = findViewById(R.id.exp_diff);

        // Ad Banner
        AdRequest adRequest = new AdRequest.Builder().build();
        // Subscribed users get no banner or interstitial request and the banner view is hidden.
        // Otherwise mInterstitialAd stays null until the load callback fires.
        if (!isSubscribed()) {
            mAdView.loadAd(adRequest);

            // Interstitial Ad
            InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Leaving it null makes onBackPressed skip the interstitial rather
                            // than show a failed ad.
                            mInterstitialAd = null;
                        }
                    });
        } else {
            mAdView.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Valid only after setSupportActionBar above. Before that call the action bar is not yet
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // get current fuel rate
        fuel_rate = 0;
        // Uses the stored rate only when it is present, non-empty and not the literal text "null".
        // For example, a stored "290" gives 2.90 on screen. In any other case the rate stays 0.
        if (adType != null && Fuel_Rate.getFuel_rate() != null && !Fuel_Rate.getFuel_rate().isEmpty() && !"null".equals(Fuel_Rate.getFuel_rate())) {
            fuel_rate = (Double.parseDouble(Fuel_Rate.getFuel_rate()) / 100);
        }

        // current fuel
        text_fuel = findViewById(R.id.text_fuel);
        text_fuel1 = findViewById(R.id.text_fuel1);
        // Formats with the default locale that loadLocale just set, using two decimals.
        text_fuel.setText(getString(R.string.current_fuel)+" "+String.format("%.2f", fuel_rate)+"\n"+getString(R.string.enter_manualy));

        //edittext
        edit_load = findViewById(R.id.edit_load);
        edit_imp_unit = findViewById(R.id.edit_imp_unit);
        edit_exp_unit = findViewById(R.id.edit_exp_unit);
        edit_fuel = findViewById(R.id.edit_fuel);
        edit_pur = findViewById(R.id.edit_pur);

        // BPL choice
        bpl.add(getString(R.string.bpl_no));
        bpl.add(getString(R.string.bpl_yes));
        // Index 0 is the "no" entry, so a fresh screen defaults to no.
        spin_bpl.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item, bpl));

        // billing duration
        dur.add(getString(R.string.dur_2month));
        dur.add(getString(R.string.dur_month));
        spin_dur.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item, dur));

        // These are added in a fixed order that the category defaults below rely on by index.
        // Reordering them changes which duty is preselected.
        ed.add(getString(R.string.ed0));
        ed.add(getString(R.string.ed5));
        ed.add(getString(R.string.ed7));
        ed.add(getString(R.string.ed10));
        ed.add(getString(R.string.ed15));
        ed.add(getString(R.string.ed20));
        spin_ed.setAdapter(new ArrayAdapter(getBaseContext(),android.R.layout.simple_spinner_dropdown_item, ed));

        // Must be present, since equals is called on it right away. A value that matches neither
        // category keeps the layout title and duty index 0.
        cat = getIntent().getStringExtra("cat");

        //set page title and default electricity duty
        if (cat.equals("RGPR") || cat.equals("RGPR - રહેણાંક ગ્રામ્ય વિસ્તાર")) {
            toolbar.setTitle(getString(R.string.RGPR_tital));
            spin_ed.setSelection(2);
        }
        // Index 4 is the ed15 entry, while the RGPR branch above picks index 2, the ed7 entry.
        if(cat.equals("RGPU") || cat.equals("RGPU - રહેણાંક શહેરી વિસ્તાર")){

            toolbar.setTitle(getString(R.string.RGPU_tital));
            spin_ed.setSelection(4);
        }

        // on click current fuel
        text_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the manual fuel input. Its visibility is read again on Calculate to
                // decide whether the typed rate or the stored rate is sent, so hiding it also
                // throws away whatever was typed.
                if(text_fuel1.getVisibility()==View.VISIBLE){
                    text_fuel.setText(getString(R.string.current_fuel)+" "+String.format("%.2f", fuel_rate)+"\n"+getString(R.string.enter_manualy));
                    text_fuel1.setVisibility(View.GONE);
                    img_fuel.setVisibility(View.GONE);
                    edit_fuel.setVisibility(View.GONE);
                }else {
                    text_fuel.setText(getString(R.string.current_fuel)+" "+String.format("%.2f", fuel_rate)+"\n"+getString(R.string.click_to_hide));
                    text_fuel1.setVisibility(View.VISIBLE);
                    img_fuel.setVisibility(View.VISIBLE);
                    edit_fuel.setVisibility(View.VISIBLE);
                }
            }
        });

        // import/export difference
        edit_imp_unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads its own new text and the current export text. An empty field counts as 0.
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

                    // Exactly one of the three branches applies. Net import or net export is
                    // shown, and the other label is set to 0, so both never show non-zero at once.
                    if (imp == exp) {
                        imp_diff.setText("0");
                        exp_diff.setText("0");
                    }

                    if (imp > exp) {
                        unit_diff = imp - exp;
                        // DecimalFormat("0") prints a whole number using half-even rounding. For
                        // example, import 250.5 and export 180 gives 70.5, which shows as "70".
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
                // Mirror of the import watcher with the roles swapped. Both are needed so that
                // editing either field updates the labels.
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

        // validate input and open the bill
        btn_clculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built fresh on each click, so extras from an earlier rejected attempt never
                // carry over.
                Intent intnt = new Intent();
                load = edit_load.getText().toString();
                imp_unit = edit_imp_unit.getText().toString();
                exp_unit = edit_exp_unit.getText().toString();
                pur = edit_pur.getText().toString();
                cat = getIntent().getStringExtra("cat");
                comp = getIntent().getStringExtra("comp");
                // Sends the text of the selected BPL entry, which follows the language in use,
                // rather than its position.
                bpl1 = bpl.get(spin_bpl.getSelectedItemPosition());

                // Fields are checked in screen order and only the first empty or non-numeric one
                // is flagged. Nothing is sent until load, import, export and purchase all hold
                // numbers.
                if (!Number_Check.isNumber(edit_load.getText().toString())) {

                    edit_load.setError(getString(R.string.toast_load));
                    edit_load.requestFocus();
                }else if (!Number_Check.isNumber(edit_imp_unit.getText().toString())) {

                    edit_imp_unit.setError(getString(R.string.toast_unit));
                    edit_imp_unit.requestFocus();
                }else if (!Number_Check.isNumber(edit_exp_unit.getText().toString())) {

                    edit_exp_unit.setError(getString(R.string.toast_unit));
                    edit_exp_unit.requestFocus();
                } else if (!Number_Check.isNumber(edit_pur.getText().toString())) {

                    edit_pur.setError(getString(R.string.toast_pur));
                    edit_pur.requestFocus();
                }else {

                    // A visible fuel field means the user chose manual entry. In that case only
                    // the typed rate is checked and sent, and the stored rate is ignored.
                    if (edit_fuel.getVisibility() == View.VISIBLE) {
                        // Manual entry must be between 100 and 500 inclusive, on the same scale as
                        // the stored rate, not the divided value shown. A blank or non-numeric
                        // field is caught first, so parseDouble never sees one.
                        if (!Number_Check.isNumber(edit_fuel.getText().toString()) || Double.parseDouble(edit_fuel.getText().toString()) > 500 || Double.parseDouble(edit_fuel.getText().toString()) < 100) {

                            edit_fuel.setError(getString(R.string.toast_fuel));
                            edit_fuel.requestFocus();
                        }else {
                            // Sent as typed, on the same scale the range check used.
                            fuel = edit_fuel.getText().toString();
                            intnt.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                            intnt.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                            intnt.putExtra("bpl1", bpl1);
                            intnt.putExtra("load", load);
                            intnt.putExtra("imp_unit", imp_unit);
                            intnt.putExtra("exp_unit", exp_unit);
                            intnt.putExtra("cat", cat);
                            intnt.putExtra("fuel", fuel);
                            intnt.putExtra("pur", pur);
                            intnt.putExtra("comp", comp);
                            // The explicit class is set after the extras. The manual path and the
                            // stored-rate path send the same set of keys.
                            intnt.setClass(getApplicationContext(), Solar_View_RLBill.class);
                            startActivity(intnt);
                        }
                    }else {
                        // Multiplies the display rate back by 100, so the bill screen gets the
                        // rate on the same scale as a manual entry. If no rate was stored, this
                        // sends 0 without a range check.
                        fuel = String.valueOf(fuel_rate * 100);
                        intnt.putExtra("dur", dur.get(spin_dur.getSelectedItemPosition()));
                        intnt.putExtra("ed", ed.get(spin_ed.getSelectedItemPosition()));
                        intnt.putExtra("bpl1", bpl1);
                        intnt.putExtra("load", load);
                        intnt.putExtra("imp_unit", imp_unit);
                        intnt.putExtra("exp_unit", exp_unit);
                        intnt.putExtra("cat", cat);
                        intnt.putExtra("fuel", fuel);
                        intnt.putExtra("pur", pur);
                        intnt.putExtra("comp", comp);
                        intnt.setClass(getApplicationContext(), Solar_View_RLBill.class);
                        startActivity(intnt);
                    }
                }
            }
        });

        //image onclick
        img_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every image button opens Demo_Bill with a different img key naming the field it
                // explains.
                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "load");
                startActivity(intent);

            }
        });

        img_imp_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "imp_unit");
                startActivity(intent);

            }
        });

        img_exp_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "exp_unit");
                startActivity(intent);

            }
        });

        img_fuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "fuel");
                startActivity(intent);

            }
        });

        img_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "ed");
                startActivity(intent);

            }
        });

        img_pur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Solar_RL_BillCal.this, Demo_Bill.class);
                intent.putExtra("img", "pur");
                startActivity(intent);

            }
        });
    }

    public void onBackPressed() {
        // The cast truncates to 0 through 3, so an interstitial is tried on about one back press
        // in four, and only if one has loaded.
        int whichAd = (int) (Math.random() * 4);
        if (whichAd == 1) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(Solar_RL_BillCal.this);
            }
        }
        // Runs whether or not an ad was shown, so the activity always closes on back.
        super.onBackPressed();
    }

    // plus menu
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plus, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the plus item is handled here. Other items, including home, go to the superclass.
        if (id == R.id.menu_plus) {
            showPlusDialoge();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Meter readings and differences for the plus dialog. They are instance fields, so values left
     * from an earlier dialog stay until a watcher overwrites them.
     */
    int curr_im, past_im, diff_im, curr_ex, past_ex, diff_ex;

    /**
     * Builds a new dialog on every call. Four watchers turn current and past readings into
     * consumed units, and Submit copies those into the main import and export fields.
     */
    private void showPlusDialoge() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialoge_solar);
        EditText curr_imp = dialog.findViewById(R.id.curr_imp);
        EditText past_imp = dialog.findViewById(R.id.past_imp);
        EditText diff_imp = dialog.findViewById(R.id.diff_imp);
        EditText curr_exp = dialog.findViewById(R.id.curr_exp);
        EditText past_exp = dialog.findViewById(R.id.past_exp);
        EditText diff_exp = dialog.findViewById(R.id.diff_exp);
        Button btn_submit = dialog.findViewById(R.id.btn_submit);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        //setting value
        curr_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // An empty current reading counts as 0. The past reading is reread on every
                    // edit so the difference always uses both fields as they stand now.
                    if (s.length() == 0) {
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

                    // A past reading above the current one is rejected: the difference is blanked
                    // and the error shows on the past field. For example, current 1520 and past
                    // 1400 give " 120", while past 1600 gives a blank.
                    if (past_im > curr_im) {
                        diff_imp.setText("");
                        past_imp.setError(getString(R.string.error_past_imp));
                    } else {
                        diff_im = curr_im - past_im;
                        diff_imp.setText(" " + diff_im);
                    }

                } catch (Exception e) {
                    // parseInt fails on decimals, signs it cannot read, and values beyond int
                    // range. Any of these blanks the difference instead of showing a stale one.
                    diff_imp.setText("");
                }
            }
        });

        past_imp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Same rule as the current-import watcher, triggered by edits to the past
                    // reading so that either field can be typed first.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // The export pair follows the same rules as the import pair, with its own
                    // fields and error message.
                    if (s.length() == 0) {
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

                    // A past export reading above the current one blanks the export difference and
                    // marks the past export field.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Triggered by edits to the past export reading and rereads both export
                    // fields.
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

        //submit
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies the difference text, leading space included, into the main fields,
                    // which fires their watchers. Double.parseDouble ignores the space. A blank
                    // difference clears the main field.
                    edit_imp_unit.setText(diff_imp.getText().toString());
                    edit_exp_unit.setText(diff_exp.getText().toString());
                } catch (Exception ignored) {
                }
                // The dialog closes even if copying failed, so the main fields may be left
                // unchanged.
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

    /**
     * Sets the default locale and updates the base context's resources, so later resource lookups
     * in this activity use the language.
     */
    private void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Language", MODE_PRIVATE);
        // Falls back to "en" when no language has been saved in the Language preferences.
        setLocale(prefs.getString("lang", "en"));
    }

    // shared preferences
    private SharedPreferences getPreferenceObject() {
        // The subscription flags are kept in the MyPref file, separate from the Language file that
        // loadLocale reads.
        return getApplicationContext().getSharedPreferences("MyPref", 0);
    }

    /**
     * A key that is missing reads as false, so a device with no stored purchase counts as not
     * subscribed.
     */
    public boolean getSubscribeItemValueFromPref(String Subscribe_item) {
        SharedPreferences prefs = getPreferenceObject();
        return prefs.getBoolean(Subscribe_item, false);
    }

    public boolean isSubscribed() {
        // True if any of the four flags is set. This single result decides whether onCreate
        // requests any ads.
        return getSubscribeItemValueFromPref(Home.subscribeItem1ID) || getSubscribeItemValueFromPref(Home.subscribeItem2ID)
                || getSubscribeItemValueFromPref(Home.subscribeItem3ID) || getSubscribeItemValueFromPref(Home.subscribeItem4ID);
    }
}
