/*
 * Checks individual app screens through the helpers inherited from AppTest: it reads on-screen
 * texts, follows the intents each tap starts and compares pictures by resource id. Links are
 * checked by reading the next started intent from Robolectric's shadow of the activity that fired
 * it. Help icons are checked on the screen opened by the tap. The ad check builds Home twice,
 * before and after a subscription flag is written to shared preferences.
 */
package com.obveren.gujaratelectricitybillcalculate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ScreensTest extends AppTest {

    /**
     * Each call takes the next started intent from the shadow's queue, so it must follow the tap
     * that started it. A second call without a new tap gets a later intent or null.
     */
    private static void assertView(Activity from, String link) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    /** Taps a help icon; the help screen it opens must show this picture. */
    private static void assertDemo(Activity from, int icon, int picture) {
        click(from, icon);
        // The picture is looked up on the screen the tap opened, not on the calculator itself.
        ImageView img = next(from).findViewById(R.id.img_demo);
        // Comparing the resource the drawable was created from checks which picture is shown, not
        // its pixels.
        assertEquals(picture, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void a1BillList() {
        Activity list = open("A1 bill list");
        // year = load x 665, month = year / 6: 3 -> 1995, 332.50; 50 -> 33250, 5541.666..
        assertEquals("1995.00", text(list, R.id.amt_year_3));
        assertEquals("332.50", text(list, R.id.amt_month_3));
        assertEquals("33250.00", text(list, R.id.amt_year_50));
        // 33250 / 6 = 5541.666..., shown rounded to two places as 5541.67.
        assertEquals("5541.67", text(list, R.id.amt_month_50));
    }

    @Test
    public void knowBillChargeSwitchesMonths() {
        Activity charges = open("Know your bill charges");
        // Runs work posted to the main looper before the label is read, so the label holds its
        // first computed value.
        ShadowLooper.idleMainLooper();
        assertEquals("Rs. 15", text(charges, R.id.rgpr1));
        pick(charges, R.id.spin_duration, 1);
        // Idles again after the spinner pick, so the label reflects the new selection before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Rs. 30", text(charges, R.id.rgpr1));
    }

    @Test
    public void moreAppsOpenStore() {
        Activity apps = open("More apps");
        click(apps, R.id.kids);
        assertView(apps, "market://details?id=com.shivsoftapps.gujaratikidslearning");
        click(apps, R.id.area);
        assertView(apps, "market://details?id=com.shivsoftapps.areatovigha");
    }

    @Test
    public void disclaimerPrivacyLink() {
        Activity disclaimer = open("Disclaimer");
        TextView txt = disclaimer.findViewById(R.id.disclaimer_txt);
        Spanned spanned = (Spanned) txt.getText();
        // Takes the first clickable span. The test expects at least one and fails with an index
        // error if there is none.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // Calls the span's click handler directly rather than simulating a touch on the text.
        link.onClick(txt);
        assertView(disclaimer, "https://apps-maker.example/p/privacy-policy.html");
    }

    @Test
    public void helpIconsShowTheirPictures() {
        Activity calc = open("RGPR - Residential (Rural)");
        assertDemo(calc, R.id.img_load, R.drawable.demo_load);
        assertDemo(calc, R.id.img_unit, R.drawable.demo_unit);
        // Must come before the img_fuel check, or the fuel icon is still hidden when it is tapped.
        click(calc, R.id.text_fuel); // shows img_fuel
        assertDemo(calc, R.id.img_fuel, R.drawable.demo_fuel);
        assertDemo(calc, R.id.img_ed, R.drawable.demo_ed);
        assertDemo(calc, R.id.img_info, R.drawable.demo_info);
        // The info text and the info icon must open the same picture.
        assertDemo(calc, R.id.text_info, R.drawable.demo_info);
        Activity solar = open("Solar - LTMD");
        assertDemo(solar, R.id.img_import_unit, R.drawable.demo_imp_unit);
        assertDemo(solar, R.id.img_export_unit, R.drawable.demo_exp_unit);
        assertDemo(solar, R.id.img_pur, R.drawable.demo_pur);
        assertDemo(solar, R.id.img_kvarh, R.drawable.demo_kvarh);
        assertDemo(solar, R.id.img_md, R.drawable.demo_md);
    }

    @Test
    public void adsHiddenForSubscribers() {
        assertEquals(View.VISIBLE, Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.adView).getVisibility());
        // commit writes synchronously, so the flag is stored before the second Home is built and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putBoolean(Home.subscribeItem1ID, true).commit();
        assertEquals(View.GONE, Robolectric.buildActivity(Home.class).setup().get().findViewById(R.id.adView).getVisibility());
    }
}
