package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Walks the app as a user does: from Home, through each screen that the last one starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Starts Home and taps its entry with this label; returns the screen that it opens. */
    static Activity open(String label) {
        // Each call builds a new Home, whose onCreate also resets Fuel_Rate to R.string.fuel, so a
        // rate changed by one test does not reach the next.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = home.findViewById(R.id.list_home);
        for (int i = 0; i < list.getCount(); i++) {
            // Labels are compared with the English entries of home_items, the language used when
            // none is saved.
            if (label.equals(list.getItemAtPosition(i))) {
                // The click goes through Home's OnItemClickListener with position i, just as a tap
                // would.
                list.performItemClick(list.getChildAt(i), i, i);
                return next(home);
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Opens the screen that this one started, with the intent it sent. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns. Each started screen can be taken
        // only once, and a second next without a new click fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            // The screen is built with the very intent that was sent, so its extras reach onCreate
            // as they do in the app.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void pick(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks calculate and returns the error on field, checking that no bill was opened. */
    static String refused(Activity calculator, int field) {
        EditText edit = calculator.findViewById(field);
        // Clears any earlier error so that a stale error is not mistaken for this click's result.
        edit.setError(null);
        click(calculator, R.id.btn_calculate);
        assertNull("a bill was opened", shadowOf(calculator).getNextStartedActivity());
        // Gives "null" when the click set no error on this field.
        return String.valueOf(edit.getError());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
