package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class AgBillTest extends AppTest {

    @Test
    public void agBillsFromHome() {
        // 100 units; duration position 0 = 2 months, 1 = 1 month. Fixed charge per month:
        // up to 7.5 HP 10 a HP (5 HP: 50); above, 75 + 5 a HP over 7.5 (10 HP: 75 + 12.5 = 87.5).
        // A2: energy 100 x 0.60 = 60; A3: 100 x 0.80 = 80; A5: energy 60 only, no fixed charge.
        // Columns: 5 HP 1 month, 5 HP 2 months, 10 HP 1 month, 10 HP 2 months.
        String[][] cases = {
                {"A2 - Agriculture (AG)", "110.00", "160.00", "147.50", "235.00"},
                {"A3 - Agriculture (AG)", "130.00", "180.00", "167.50", "255.00"},
                {"A5 - Agriculture (AG)", "60.00", "60.00", "60.00", "60.00"}};
        // One load per column: 5 HP for the first two columns, 10 HP for the last two.
        String[] loads = {"5", "5", "10", "10"};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++) {
                // Home is reopened for every case, so each case starts from a fresh calculator
                // with empty fields.
                Activity calculator = open(c[0]);
                type(calculator, R.id.edit_load, loads[i]);
                type(calculator, R.id.edit_unit, "100");
                // Even columns are one month (position 1) and odd columns are two months (position
                // 0).
                pick(calculator, R.id.spin_duration, 1 - i % 2);
                click(calculator, R.id.btn_calculate);
                Activity bill = next(calculator);
                assertEquals(c[0] + " case " + i, c[i + 1], text(bill, R.id.view_total));
                assertEquals(i % 2 == 0 ? "Bill for 1 month" : "Bill for 2 months", text(bill, R.id.view_bill_month));
            }
        }
    }

    @Test
    public void emptyFieldsAreRefused() {
        Activity calculator = open("A3 - Agriculture (AG)");
        type(calculator, R.id.edit_unit, "100");
        // Only the units are filled, so the load is the field expected to be refused.
        assertEquals("Enter a valid load", refused(calculator, R.id.edit_load));

        type(calculator, R.id.edit_load, "5");
        // With a valid load, the empty unit field is now the first to be refused.
        type(calculator, R.id.edit_unit, "");
        assertEquals("Enter the units", refused(calculator, R.id.edit_unit));
    }
}
