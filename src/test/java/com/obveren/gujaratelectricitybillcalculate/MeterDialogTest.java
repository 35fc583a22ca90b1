/*
 * Drives the meter-reading dialogs, opened from the calculators' unit_diff view and from the solar
 * screen's plus menu item, and checks the difference field as readings change. Each check types a
 * current and a past reading, then clears the past one. The difference must fall back to the whole
 * current reading, written with a leading space. The NRGP case also checks the error shown when
 * the past reading exceeds the current one, and that submitting copies the difference into the
 * units field.
 */
package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Meter dialogs: units = current - past reading; an empty reading counts as 0. */
public class MeterDialogTest extends AppTest {

    /**
     * The generic findViewById returns null when the id is not in this dialog.
     */
    private static EditText field(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void clearingThePastReadingLeavesTheCurrentOne() {
        // The label must match the Home list text exactly, or open throws AssertionError.
        Activity calculator = open("NRGP - Non Residential");
        click(calculator, R.id.unit_diff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog, R.id.curr_kwh).setText("1200");
        field(dialog, R.id.past_kwh).setText("1000");
        // The comparison is exact, so the leading space in the dialog's output is part of the
        // contract.
        assertEquals(" 200", field(dialog, R.id.diff_unit).getText().toString());
        // A past reading above the current one empties the difference and puts the error on the
        // past field.
        field(dialog, R.id.past_kwh).setText("1300");
        assertEquals("", field(dialog, R.id.diff_unit).getText().toString());
        assertEquals("Past reading is more than the current reading", field(dialog, R.id.past_kwh).getError().toString());
        field(dialog, R.id.past_kwh).setText("");
        assertEquals(" 1200", field(dialog, R.id.diff_unit).getText().toString());
        // Submitting copies the difference text, leading space included, into the calculator's
        // units field.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(" 1200", text(calculator, R.id.edit_unit));
    }

    /** Current 1200, past 1000, then the past reading cleared: the units are the whole current reading. */
    private static void clearPast(Dialog dialog, int curr, int past, int diff) {
        field(dialog, curr).setText("1200");
        field(dialog, past).setText("1000");
        // 1200 - 1000 gives " 200", the same format as the single-meter check.
        assertEquals(" 200", field(dialog, diff).getText().toString());
        field(dialog, past).setText("");
        assertEquals(" 1200", field(dialog, diff).getText().toString());
    }

    @Test
    public void everyMeterPairKeepsTheCurrentReading() {
        // The LTMD dialog has a second kvarh pair, and both pairs are checked on the same dialog
        // instance.
        click(open("LTMD - Low Tension Maximum Demand"), R.id.unit_diff);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clearPast(dialog, R.id.curr_kwh, R.id.past_kwh, R.id.diff_unit);
        clearPast(dialog, R.id.curr_kvarh, R.id.past_kvarh, R.id.diff_kvarh);

        click(open("RGPR - Residential (Rural)"), R.id.unit_diff);
        clearPast(ShadowDialog.getLatestDialog(), R.id.curr_kwh, R.id.past_kwh, R.id.diff_unit);

        // The solar screen opens its dialog from the options menu, so the test calls
        // onOptionsItemSelected directly with a fake item.
        open("Solar - RGPR").onOptionsItemSelected(new RoboMenuItem(R.id.menu_plus));
        // getLatestDialog returns the dialog shown most recently, so it is fetched again after
        // each open.
        dialog = ShadowDialog.getLatestDialog();
        clearPast(dialog, R.id.curr_imp, R.id.past_imp, R.id.diff_imp);
        clearPast(dialog, R.id.curr_exp, R.id.past_exp, R.id.diff_exp);
    }
}
