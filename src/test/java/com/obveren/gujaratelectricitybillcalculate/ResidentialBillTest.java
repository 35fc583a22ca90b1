package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class ResidentialBillTest extends AppTest {

    /** Fills the calculator (spinner positions: bpl 0 No 1 Yes; months 1,2,4,6; duty 0,5,7.5,10,15,20 %), taps Calculate. */
    private static Activity bill(Activity calc, String load, String unit, int bpl, int dur, int ed) {
        type(calc, R.id.edit_load, load);
        type(calc, R.id.edit_unit, unit);
        pick(calc, R.id.spin_bpl, bpl);
        pick(calc, R.id.spin_duration, dur);
        pick(calc, R.id.spin_ed, ed);
        click(calc, R.id.btn_calculate);
        return next(calc);
    }

    @Test
    public void rgprBillFromHome() {
        Activity calculator = open("RGPR - Residential (Rural)");
        type(calculator, R.id.edit_load, "3");
        type(calculator, R.id.edit_unit, "300");
        // Nothing but load and units is typed, so this checks the RGPR defaults as well as the
        // tariff.
        click(calculator, R.id.btn_calculate);
        Activity bill = next(calculator);
        // Defaults: 2 months, not BPL, 7.5 % duty. Fixed 3 kW tier 25 x 2 = 50; energy
        // 100 x 2.65 + 100 x 3.10 + 100 x 3.75 = 950; fuel 300 x 2.90 = 870; duty 7.5 % of 1870 = 140.25.
        assertEquals("2010.25", text(bill, R.id.view_total));
    }

    @Test
    public void rgpuBplBillFromHome() {
        Activity calculator = open("RGPU - Residential (Urban)");
        // Positions 1, 0, 4 are BPL Yes, one month and 15 % duty.
        Activity bill = bill(calculator, "1", "120", 1, 0, 4);
        // 1 month, BPL, 15 % duty. Fixed 5; energy 30 x 1.50 + 20 x 3.05 + 50 x 3.50 + 20 x 4.15
        // = 45 + 61 + 175 + 83 = 364; fuel 120 x 2.90 = 348; duty 15 % of 717 = 107.55.
        assertEquals("824.55", text(bill, R.id.view_total));
    }

    @Test
    public void slabsLoadTiersAndZeroUnits() {
        Activity rgpr = open("RGPR - Residential (Rural)");
        // BPL, 6 months: fixed 5 x 6 whatever the load; first slab 30 x 6 = 180 units at 1.50,
        // unit 181 at 2.65: 270 + 2.65.
        Activity bill = bill(rgpr, "10", "181", 1, 3, 0);
        // At 10 kW this load would be in the top tier, yet BPL keeps the fixed charge at 5 a
        // month.
        assertEquals("30.00", text(bill, R.id.view_fix));
        assertEquals("272.65", text(bill, R.id.view_energy));
        // Not BPL, 1 month, 251 units: 50 x 2.65 + 50 x 3.10 + 150 x 3.75 + 1 x 4.90 = 854.90.
        assertEquals("854.90", text(bill(rgpr, "1", "251", 0, 0, 0), R.id.view_energy));
        // Not BPL, 4 months, 0 units, 20 % duty: no duty, total = fixed = tier x 4:
        // up to 2 kW 15, up to 4 kW 25, up to 6 kW 45, above 70.
        String[][] tiers = {{"2", "60.00"}, {"4", "100.00"}, {"6", "180.00"}, {"6.5", "280.00"}};
        for (String[] t : tiers) {
            // Position 2 is four months and 5 is 20 % duty. At 6.5 kW the load is just past the 6
            // kW tier, so the top tier applies.
            bill = bill(rgpr, t[0], "0", 0, 2, 5);
            assertEquals("0.00", text(bill, R.id.view_ed));
            assertEquals(t[1], text(bill, R.id.view_total));
        }
        // RGPU not BPL, 4 months, 1001 units: 200 x 3.05 + 200 x 3.50 + 600 x 4.15 + 1 x 5.20 = 3805.20.
        Activity rgpu = open("RGPU - Residential (Urban)");
        // Slab limits scale with months: 250 a month x 4 = 1000, so unit 1001 is the first at
        // 5.20.
        assertEquals("3805.20", text(bill(rgpu, "3", "1001", 0, 2, 0), R.id.view_energy));
    }

    @Test
    public void refusesMissingInputAndTakesManualFuel() {
        Activity calc = open("RGPR - Residential (Rural)");
        // Load is checked before units, so with both empty the load is the one refused.
        assertEquals("Enter a valid load", refused(calc, R.id.edit_load));
        type(calc, R.id.edit_load, "3");
        assertEquals("Enter the units", refused(calc, R.id.edit_unit));
        type(calc, R.id.edit_unit, "100");
        click(calc, R.id.text_fuel); // shows the manual fuel field (100 to 500 paise)
        // 99 is just below the lower bound. A lone point must be refused too, and 500, the upper
        // bound, accepted.
        type(calc, R.id.edit_fuel, "99");
        assertEquals("Enter a fuel charge between 100 and 500 paise", refused(calc, R.id.edit_fuel));
        type(calc, R.id.edit_fuel, ".");
        assertEquals("Enter a fuel charge between 100 and 500 paise", refused(calc, R.id.edit_fuel));
        type(calc, R.id.edit_fuel, "500");
        click(calc, R.id.btn_calculate);
        // 100 units x 500 paise / 100
        assertEquals("500.00", text(next(calc), R.id.view_fuel));
    }
}
