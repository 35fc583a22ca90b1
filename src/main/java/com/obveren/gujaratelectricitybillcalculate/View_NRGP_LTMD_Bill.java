package com.obveren.gujaratelectricitybillcalculate;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.ArrayList;

// Bill-view screen: holds the widgets, the rate and charge values, and the ad objects.
public class View_NRGP_LTMD_Bill extends AppCompatActivity {

    TextView view_bill_month, view_unit, view_load, view_fuel, view_reactive, view_reactive1, view_reactive_cal,view_md, view_md1, view_fix, view_cat,
            view_energy, view_totalamt, view_total, txt_fix1, txt_fix2, txt_fix3, txt_fix4, txt_fuel,coma_ed,
            txt_md, txt_reactive, txt_eng,no_ofdays, no_ofdays1, view_ed, txt_ed, coma1, coma2, coma3, final_total ,view_ed_rate,view_ed_rate1;
    Button details;
    /**
     * Start as empty strings rather than null, so string operations on them before assignment do
     * not throw.
     */
    private String comp = "", cat = "", ed_rate = "", srt_md = "";
    /**
     * Every amount starts at zero, so a charge that is never computed adds nothing to a sum.
     */
    private double load = 0, fuel = 0, unit = 0, reactive = 0, fix_chg = 0, eng_chg = 0, fuel_cal = 0, ed = 0, ed_cal = 0, tot_amt = 0,
            load_cal = 0, kvarh = 0, md = 0, md_85 = 0, rec_chg = 0, md_cal = 0, fix1 = 0, fix2 = 0, fix3 = 0, fix4 = 0;
    /**
     * These ints are not final, so their values can be reassigned despite names that spell out the
     * numbers.
     */
    private int nr_50 = 50, nr_85 = 85, nr_10 = 10, lt_90 = 90, lt_130 = 130, lt_195 = 195, lt_265 = 265;
    private double load_7_5 = 7.5,ag_fix_75 = 75, dpc = 0, crdr_amt = 0;
    private double ag_0_60, ag_0_80, glp_3_90, glpsl_3_90, glpsp_3_90, lt_0_10, lt_4_60, nr_4_35, nr_4_65, tmp_4_65,
            wwgp_rate, wwmu_rate, wwnp_rate, wwpr_rate;
    private int ag_10, ag_20, ag_5, cd, glp_140, glp_70, glpsl_140, glpsl_70, glpsp_140, glpsp_70, tmp_15, wwmu_fix, wwpr_fix;
    Spinner spin_crdr;
    EditText edit_dpc, edit_crdr;
    LinearLayout lnr_fix, lnr_fuel, lnr_eng, lnr_ed, lnr_reactive, lnr_viewed;
    ScrollView scrollView;
    /**
     * Created empty at construction, so the list is never null even before any item is added.
     */
    private ArrayList<String> crdr = new ArrayList<>();
    private double final_tot = 0.0;
    AdView mAdView;
    /**
     * Stays null until an ad is assigned, so any code showing it has to check for null first.
     */
    InterstitialAd mInterstitialAd = null;
    String adsother = "";
    /**
     * Created once with the activity and final, so the same Fuel_Rate instance serves the screen's
     * whole lifetime.
     */
    final Fuel_Rate adType = new Fuel_Rate();

}
