package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** NRGP, LTMD and TMP bills (View_NRGP_LTMD_Bill) and their calculators' shared rules. */
public class BillViewTest extends AppTest {

    /**
     * Fills all four LTMD fields and returns the bill opened by the click.
     */
    private static Activity ltmd(Activity calculator, String load, String unit, String kvarh, String md) {
        type(calculator, R.id.edit_load, load);
        type(calculator, R.id.edit_unit, unit);
        type(calculator, R.id.edit_kvarh, kvarh);
        type(calculator, R.id.edit_md, md);
        click(calculator, R.id.btn_calculate);
        return next(calculator);
    }

    @Test
    public void nrgpTwoMonthsAndLoadAbove10kW() {
        Activity calculator = open("NRGP - Non Residential");
        type(calculator, R.id.edit_load, "15");
        type(calculator, R.id.edit_unit, "100");
        pick(calculator, R.id.spin_duration, 1);
        click(calculator, R.id.btn_calculate);
        Activity bill = next(calculator);
        // Two months, 15 kW: fixed (10 x 50 + 5 x 85) x 2 = 1850, energy 100 x 4.65 = 465,
        // fuel 290; 2605 + 20 % duty 521 = 3126.
        assertEquals("3126.00", text(bill, R.id.view_total));
        assertEquals("Bill for 2 months", text(bill, R.id.view_bill_month));

        // The same calculator is reused: only the load changes and the duration stays at two
        // months.
        type(calculator, R.id.edit_load, "10");
        click(calculator, R.id.btn_calculate);
        // Two months, 10 kW (still the low tier): 10 x 50 x 2 = 1000, 100 x 4.35 = 435, fuel 290;
        // 1725 + 345 = 2070.
        assertEquals("2070.00", text(next(calculator), R.id.view_total));

        type(calculator, R.id.edit_load, "15");
        // On the NRGP calculator, position 0 is one month and 1 is two months, the reverse of the
        // AG calculator.
        pick(calculator, R.id.spin_duration, 0);
        click(calculator, R.id.btn_calculate);
        // One month, 15 kW: 500 + 5 x 85 = 925, 465, 290; 1680 + 336 = 2016.
        assertEquals("2016.00", text(next(calculator), R.id.view_total));
    }

    @Test
    public void ltmdBillFromHome() {
        Activity bill = ltmd(open("LTMD - Low Tension Maximum Demand"), "50", "1000", "200", "45");
        // MD 45 lies between 85 % of the load (42.5) and the load, so it is billed:
        // 40 x 90 + 5 x 130 = 4250; energy 1000 x 4.60 = 4600; reactive 200 x 0.10 = 20;
        // fuel 1000 x 2.90 = 2900; duty 20 % of 11770 = 2354; total 14124.
        assertEquals("14124.00", text(bill, R.id.view_total));
    }

    @Test
    public void ltmdDemandTiersAndReactiveCharge() {
        Activity calculator = open("LTMD - Low Tension Maximum Demand");
        // MD above the load, load above 60 kW: 40 x 90 + 20 x 130 + 10 x 195 + penalty
        // 2 x 265 = 8680; reactive 500 x 0.10 = 50; no units, so no energy, fuel or duty.
        Activity bill = ltmd(calculator, "70", "0", "500", "72");
        assertEquals("8680.00", text(bill, R.id.view_fix));
        assertEquals("50.00", text(bill, R.id.view_reactive_cal));
        assertEquals("8730.00", text(bill, R.id.view_total));
        // MD 30 under 85 % of 45 kW (38.25, rounded up to 38.5): 38.5 x 90 = 3465.
        assertEquals("3465.00", text(ltmd(calculator, "45", "0", "0", "30"), R.id.view_fix));
        // MD 45.3 rounds to 45.5, between 42.5 and 50: 40 x 90 + 5.5 x 130 = 4315.
        assertEquals("4315.00", text(ltmd(calculator, "50", "0", "0", "45.3"), R.id.view_fix));
    }

    @Test
    public void tmpBillFromHome() {
        Activity calculator = open("TMP - Temporary");
        type(calculator, R.id.edit_load, "5");
        type(calculator, R.id.edit_unit, "100");
        type(calculator, R.id.edit_days, "10");
        pick(calculator, R.id.spin_ed, 1);
        click(calculator, R.id.btn_calculate);
        Activity bill = next(calculator);
        // Fixed 15 x 10 days x 5 kW = 750, energy 100 x 4.65 = 465, fuel 290;
        // 1505 + 20 % duty 301 = 1806.
        assertEquals("1806.00", text(bill, R.id.view_total));
        // The number of days appears on the bill exactly as typed.
        assertEquals("10", text(bill, R.id.no_ofdays1));

        // A stored rate that reads "null" counts as no rate, whatever String object holds it.
        Fuel_Rate.setFuel_rate(new String("null"));
        // Built straight from the calculator's intent, without Home, so the "null" rate set above
        // is not reset before onCreate reads it.
        Activity reopened = Robolectric.buildActivity(TMP_Bill_Cal.class, calculator.getIntent()).setup().get();
        // A "null" rate shows as 0.00 instead of stopping the screen.
        assertTrue(text(reopened, R.id.text_fuel).contains("0.00"));
    }

    @Test
    public void detailsToggleDpcAndCreditDebit() {
        Activity bill = ltmd(open("LTMD - Low Tension Maximum Demand"), "10", "0", "100", "10");
        // Lets posted main-thread work run before the totals are read.
        ShadowLooper.idleMainLooper();
        // Fixed 10 x 90 = 900 + reactive 100 x 0.10 = 10; no units, so no duty: 910.
        assertEquals("910.00", text(bill, R.id.final_total));

        // Details start hidden.
        assertEquals("Show details", text(bill, R.id.btn_details));
        click(bill, R.id.btn_details);
        assertEquals("Hide details", text(bill, R.id.btn_details));
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_fix).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lnr_ed).getVisibility());
        click(bill, R.id.btn_details);
        assertEquals("Show details", text(bill, R.id.btn_details));
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_fix).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.lnr_ed).getVisibility());

        // No click is needed: the totals follow every edit of the DPC and Cr/Dr fields.
        type(bill, R.id.edit_dpc, "90");            // 910 + 90
        assertEquals("1000.00", text(bill, R.id.view_total));
        assertEquals("1000.00", text(bill, R.id.final_total));
        type(bill, R.id.edit_crdr, "100");          // Dr (the default) adds: 1100
        assertEquals("1100.00", text(bill, R.id.final_total));
        pick(bill, R.id.spin_crdr, 0);              // Cr subtracts: 900
        // Unlike typing, a spinner change only takes effect after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("900.00", text(bill, R.id.final_total));
        type(bill, R.id.edit_dpc, "");              // 910 - 100, the credit kept
        assertEquals("910.00", text(bill, R.id.view_total));
        assertEquals("810.00", text(bill, R.id.final_total));
        type(bill, R.id.edit_crdr, ".");            // no amount yet: switching Cr/Dr shows 910
        pick(bill, R.id.spin_crdr, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("910.00", text(bill, R.id.final_total));
    }

    @Test
    public void manualFuelRateOnlyFrom100To500() {
        Activity calculator = open("NRGP - Non Residential");
        type(calculator, R.id.edit_load, "5");
        type(calculator, R.id.edit_unit, "100");
        // Tapping the fuel text toggles the manual fuel field.
        click(calculator, R.id.text_fuel);
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.edit_fuel).getVisibility());
        String fuelError = calculator.getString(R.string.toast_fuel);
        // The accepted range is 100 to 500 inclusive: 99 and 501 are refused, and 100 passes
        // below.
        type(calculator, R.id.edit_fuel, "99");
        assertEquals(fuelError, refused(calculator, R.id.edit_fuel));
        type(calculator, R.id.edit_fuel, "501");
        assertEquals(fuelError, refused(calculator, R.id.edit_fuel));
        type(calculator, R.id.edit_fuel, ".");
        assertEquals(fuelError, refused(calculator, R.id.edit_fuel));

        type(calculator, R.id.edit_fuel, "100");
        click(calculator, R.id.btn_calculate);
        Activity bill = next(calculator);
        // Fuel 100 x 100 paise = 100; 250 + 435 + 100 = 785 + 20 % duty 157 = 942.
        assertEquals("100.00", text(bill, R.id.view_fuel));
        assertEquals("942.00", text(bill, R.id.view_total));

        // Hidden again, the field is ignored and the current rate of 290 paise is used.
        click(calculator, R.id.text_fuel);
        assertEquals(View.GONE, calculator.findViewById(R.id.edit_fuel).getVisibility());
        // A hidden fuel field is not checked, so even an out-of-range value there is accepted.
        type(calculator, R.id.edit_fuel, "99");
        click(calculator, R.id.btn_calculate);
        assertEquals("290.00", text(next(calculator), R.id.view_fuel));
    }

    @Test
    public void missingOrOutOfRangeFieldsRefused() {
        Activity nrgp = open("NRGP - Non Residential");
        assertEquals(nrgp.getString(R.string.toast_load), refused(nrgp, R.id.edit_load));
        // An NRGP load above 40 is refused, while 40 itself passes below.
        type(nrgp, R.id.edit_load, "41");
        type(nrgp, R.id.edit_unit, "100");
        assertEquals(nrgp.getString(R.string.toast_load), refused(nrgp, R.id.edit_load));
        type(nrgp, R.id.edit_load, ".");
        assertEquals(nrgp.getString(R.string.toast_load), refused(nrgp, R.id.edit_load));
        type(nrgp, R.id.edit_load, "40");
        type(nrgp, R.id.edit_unit, "");
        assertEquals(nrgp.getString(R.string.toast_unit), refused(nrgp, R.id.edit_unit));

        Activity ltmd = open("LTMD - Low Tension Maximum Demand");
        // An LTMD load below 10 is refused, while 10 passes below.
        type(ltmd, R.id.edit_load, "9");
        type(ltmd, R.id.edit_unit, "100");
        type(ltmd, R.id.edit_kvarh, "0");
        type(ltmd, R.id.edit_md, "9");
        assertEquals(ltmd.getString(R.string.toast_load_ltmd), refused(ltmd, R.id.edit_load));
        type(ltmd, R.id.edit_load, ".");
        assertEquals(ltmd.getString(R.string.toast_load_ltmd), refused(ltmd, R.id.edit_load));
        type(ltmd, R.id.edit_load, "10");
        type(ltmd, R.id.edit_md, "");
        assertEquals(ltmd.getString(R.string.toast_md), refused(ltmd, R.id.edit_md));
        type(ltmd, R.id.edit_md, "10");
        // The manual fuel field is checked only when it is shown, so it has to be opened first.
        click(ltmd, R.id.text_fuel);
        type(ltmd, R.id.edit_fuel, ".");
        assertEquals(ltmd.getString(R.string.toast_fuel), refused(ltmd, R.id.edit_fuel));

        Activity tmp = open("TMP - Temporary");
        type(tmp, R.id.edit_load, "5");
        type(tmp, R.id.edit_unit, "100");
        // The number of days is required for TMP.
        assertEquals(tmp.getString(R.string.toast_noofdays), refused(tmp, R.id.edit_days));
        type(tmp, R.id.edit_days, "10");
        click(tmp, R.id.text_fuel);
        type(tmp, R.id.edit_fuel, ".");
        assertEquals(tmp.getString(R.string.toast_fuel), refused(tmp, R.id.edit_fuel));
    }
}
