package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

/** GLP and water-works bills: fuel 290 paise (2.90 a unit) from Home; duration 0 = 2 months. */
public class GlpWwBillTest extends AppTest {

    /**
     * Types load and units, picks a duration spinner position and taps Calculate. Fuel and duty
     * stay at the category's defaults, which the expected totals rely on.
     */
    private static Activity bill(Activity calculator, String load, String units, int duration) {
        type(calculator, R.id.edit_load, load);
        type(calculator, R.id.edit_unit, units);
        pick(calculator, R.id.spin_duration, duration);
        click(calculator, R.id.btn_calculate);
        return next(calculator);
    }

    @Test
    public void glpBillsFromHome() {
        // 100 units: energy 100 x 3.90 = 390, fuel 290. Fixed charge flat, 140 for 2 months.
        // Each category's own default duty on (fixed + energy + fuel):
        // GLP 15 %: 820 x 1.15 = 943; GLP.SL 0 %: 820; GLP.SP 7.5 %: 820 x 1.075 = 881.50.
        String[][] cases = {{"GLP - Trust Lighting", "943.00"},
                {"GLP.SL - Street Lighting", "820.00"}, {"GLP.SP - Private Lighting", "881.50"}};
        // Each case opens its own calculator from Home, so no typed value or spinner choice
        // carries over between categories.
        for (String[] c : cases) {
            assertEquals(c[0], c[1], text(bill(open(c[0]), "2", "100", 0), R.id.view_total));
        }
        // One month: fixed 70, so GLP.SL 70 + 390 + 290 = 750.
        Activity oneMonth = bill(open("GLP.SL - Street Lighting"), "2", "100", 1);
        assertEquals("750.00", text(oneMonth, R.id.view_total));
        // Position 1 of the duration spinner is one month, and the bill heading says so.
        assertEquals("Bill for 1 month", text(oneMonth, R.id.view_bill_month));
    }

    @Test
    public void waterWorksBillsFromHome() {
        // 5 kW, 100 units, 2 months; fuel 290. Only WW.PR shows the duty choice (default 15 %).
        // GP: 100 x 3.90 + 290 = 680 (no fixed charge, no duty).
        // PR: fixed 25 x 5 x 2 = 250, energy 410, fuel 290 = 950, duty 15 % 142.50 -> 1092.50.
        // MU: fixed 20 x 5 x 2 = 200, energy 400, fuel 290 -> 890 (no duty).
        // NP: 100 x 3.95 + 290 = 685.
        String[][] cases = {{"WW.GP - Water Works Gram Panchayat", "680.00"},
                {"WW.PR - Water Works Private", "1092.50"},
                {"WW.MU - Water Works Municipal Corporation", "890.00"},
                {"WW.NP - Water Works Nagarpalika", "685.00"}};
        for (String[] c : cases) {
            Activity calculator = open(c[0]);
            // Only WW.PR offers a duty choice. The other three must have the duty row GONE, not
            // merely invisible.
            assertEquals(c[0], c[0].startsWith("WW.PR") ? View.VISIBLE : View.GONE,
                    calculator.findViewById(R.id.lnr_ed).getVisibility());
            assertEquals(c[0], c[1], text(bill(calculator, "5", "100", 0), R.id.view_total));
        }
        // One month: PR fixed 25 x 5 = 125; 125 + 410 + 290 = 825, duty 123.75 -> 948.75.
        Activity oneMonth = bill(open("WW.PR - Water Works Private"), "5", "100", 1);
        assertEquals("948.75", text(oneMonth, R.id.view_total));
    }

    @Test
    public void emptyFieldsAreRefused() {
        Activity glp = open("GLP - Trust Lighting");
        type(glp, R.id.edit_unit, "100");
        // Units are filled but the load is empty, so the load field is the one refused.
        assertEquals("Enter a valid load", refused(glp, R.id.edit_load));
        type(glp, R.id.edit_load, "2");
        click(glp, R.id.text_fuel);
        // A lone decimal point must be refused with the fuel toast rather than read as a number.
        type(glp, R.id.edit_fuel, ".");
        assertEquals(glp.getString(R.string.toast_fuel), refused(glp, R.id.edit_fuel));

        Activity ww = open("WW.MU - Water Works Municipal Corporation");
        type(ww, R.id.edit_load, "5");
        // Here the load is given and the units are not, the opposite of the GLP case.
        assertEquals("Enter the units", refused(ww, R.id.edit_unit));
        type(ww, R.id.edit_unit, "100");
        click(ww, R.id.text_fuel);
        type(ww, R.id.edit_fuel, ".");
        assertEquals(ww.getString(R.string.toast_fuel), refused(ww, R.id.edit_fuel));
    }
}
