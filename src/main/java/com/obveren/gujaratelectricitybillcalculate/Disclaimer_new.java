/*
 * Shows the disclaimer screen: it lays the content out edge to edge, pads the root view by the
 * system bar insets, and wires the toolbar's up arrow to the back action. The disclaimer resource
 * text gets " Privacy Policy" appended, and only those appended words are coloured and made
 * tappable, opening the privacy policy page in an outside viewer.
 */
package com.obveren.gujaratelectricitybillcalculate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Disclaimer_new extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_disclaimer_new);
        // Padding the root by the system bar insets keeps content out from under the status and
        // navigation bars once EdgeToEdge has let the layout draw behind them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Disclaimer_new.this.onBackPressed();
            }
        });
        //Disclaimer TextView
        TextView disclaimer_txt = findViewById(R.id.disclaimer_txt);
        String start=getString(R.string.disclaimer_txt);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        // The appended suffix is 15 characters long: one space followed by the 14 characters of
        // "Privacy Policy".
        Spannable wordtoSpan = new SpannableString(start+" Privacy Policy");

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps-maker.example/p/privacy-policy.html"));
                startActivity(intent);
            }
        };
        // The range starts one past the end of the disclaimer text so that it skips the space. For
        // a 10-character disclaimer the whole string is 25 characters, and the range 11 to 25
        // covers exactly "Privacy Policy".
        wordtoSpan.setSpan(foregroundColorSpan, start.length()+1, start.length()+15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(clickableSpan, start.length()+1, start.length()+15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        disclaimer_txt.setText(wordtoSpan);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would be coloured but would do nothing.
        disclaimer_txt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
