package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class NrgpBillTest extends AppTest {

    @Test
    public void nrgpBillFromHome() {
        Activity calculator = open("NRGP - Non Residential");
        type(calculator, R.id.edit_load, "5");
        type(calculator, R.id.edit_unit, "100");
        // Only load and units are typed, so duration, duty and fuel stay at the NRGP defaults the
        // total relies on.
        click(calculator, R.id.btn_calculate);
        Activity bill = next(calculator);
        // One month, 20 % duty (the defaults), fuel 290 paise: fixed 5 kW x 50 = 250,
        // energy 100 x 4.35 = 435, fuel 290, duty 20 % of 975 = 195.
        assertEquals("1170.00", text(bill, R.id.view_total));
    }
}
