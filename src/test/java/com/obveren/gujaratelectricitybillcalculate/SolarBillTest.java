package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/** Solar net metering: net import is billed, net export is refunded at the purchase rate. */
public class SolarBillTest extends AppTest {

    /** Types the fields every solar calculator asks for and taps Calculate. */
    private static void fill(Activity calculator, String load, String imp, String exp, String pur) {
        type(calculator, R.id.edit_load, load);
        type(calculator, R.id.edit_imp_unit, imp);
        type(calculator, R.id.edit_exp_unit, exp);
        type(calculator, R.id.edit_pur, pur);
        click(calculator, R.id.btn_calculate);
    }

    @Test
    public void residentialBillAndRefund() {
        Activity rgpu = open("Solar - RGPU");
        fill(rgpu, "3", "250", "100", "2.25");
        // RGPU defaults: two months, 15 % duty, not BPL. 3 kW: fixed 50. Net 150 units:
        // energy 305 + 50 x 3.5 = 480, fuel 150 x 2.90 = 435, duty 15 % of 965 = 144.75.
        assertEquals("1109.75", text(next(rgpu), R.id.view_total));

        Activity rgpr = open("Solar - RGPR");
        fill(rgpr, "3", "100", "300", "2.25");
        // Export 200 units over import: refund 200 x 2.25 = 450, fixed 50 only: 50 - 450.
        Activity bill = next(rgpr);
        // The refund is shown as a positive amount while the total goes below zero.
        assertEquals("450.00", text(bill, R.id.solar_refund));
        assertEquals("-400.00", text(bill, R.id.view_total));
    }

    @Test
    public void nrgpBillRefundAndPurchaseRateRequired() {
        Activity calculator = open("Solar - NRGP");
        fill(calculator, "12", "300", "200", "");
        // Import exceeds export here, yet an empty purchase rate is still refused.
        assertEquals("Enter the purchase rate", refused(calculator, R.id.edit_pur));

        // Only the rate is typed again. Load, import and export keep the values from the refused
        // attempt.
        type(calculator, R.id.edit_pur, "2.25");
        click(calculator, R.id.btn_calculate);
        // Defaults: one month, 20 % duty. 12 kW: fixed 500 + 2 x 85 = 670. Net 100 units above
        // 10 kW: energy 4.65 x 100 = 465, fuel 290, duty 20 % of 1425 = 285.
        assertEquals("1710.00", text(next(calculator), R.id.view_total));

        // The same calculator is filled again, and fill sets all four of its fields anew.
        fill(calculator, "12", "100", "300", "2.25");
        // Export 200 over import: 670 - 200 x 2.25 = 670 - 450.
        assertEquals("220.00", text(next(calculator), R.id.view_total));
    }

    @Test
    public void glpBillAndRefund() {
        Activity calculator = open("Solar - GLP");
        fill(calculator, "5", "300", "200", "2.25");
        // Defaults: two months (fixed 140), 15 % duty. Net 100 units: energy 3.90 x 100 = 390,
        // fuel 290, duty 15 % of 820 = 123.
        assertEquals("943.00", text(next(calculator), R.id.view_total));

        fill(calculator, "5", "100", "150", "2.25");
        // Export 50 over import: 140 - 50 x 2.25 = 140 - 112.50.
        assertEquals("27.50", text(next(calculator), R.id.view_total));
    }

    @Test
    public void ltmdBillAndRefund() {
        Activity calculator = open("Solar - LTMD");
        // kVArh and MD are LTMD-only fields that fill does not touch, so they are typed first and
        // kept for both bills.
        type(calculator, R.id.edit_kvarh, "100");
        type(calculator, R.id.edit_md, "20");
        fill(calculator, "20", "1100", "100", "2.25");
        // Default 20 % duty. MD 20 = load 20: fixed 90 x 20 = 1800. Net 1000 units: energy
        // 4.60 x 1000 = 4600, fuel 2900, reactive 0.10 x 100 = 10, duty 20 % of 9310 = 1862.
        assertEquals("11172.00", text(next(calculator), R.id.view_total));

        // On net export, energy, fuel and duty drop out, while the fixed and reactive charges
        // stay.
        fill(calculator, "20", "100", "300", "2.25");
        // Export 200 over import: fixed 1800 + reactive 10 - 200 x 2.25 = 1810 - 450.
        assertEquals("1360.00", text(next(calculator), R.id.view_total));
    }

    @Test
    public void loneDecimalPointRefused() {
        Activity ltmd = open("Solar - LTMD");
        type(ltmd, R.id.edit_kvarh, "100");
        type(ltmd, R.id.edit_md, "20");
        type(ltmd, R.id.edit_load, ".");
        // LTMD refuses a bad load with its own toast string.
        assertEquals(ltmd.getString(R.string.toast_load_ltmd), refused(ltmd, R.id.edit_load));

        Activity[] calculators = {open("Solar - RGPR"), open("Solar - NRGP"), open("Solar - GLP"), ltmd};
        for (Activity calculator : calculators) {
            // The manual fuel field is opened first, so Calculate sees the lone point.
            click(calculator, R.id.text_fuel);
            type(calculator, R.id.edit_fuel, ".");
            fill(calculator, "20", "300", "200", "2.25");
            // Every other field holds a valid value, so the fuel field must be the one refused.
            assertEquals(calculator.getString(R.string.toast_fuel), refused(calculator, R.id.edit_fuel));
        }
    }
}
