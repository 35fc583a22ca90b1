package com.obveren.gujaratelectricitybillcalculate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Help screen: shows where a field is found on a printed bill. The "img" extra names the field
 * (load, unit, fuel, ed, info, imp_unit, exp_unit, pur, kvarh or md); its picture is the drawable
 * "demo_" + that name.
 */
public class Demo_Bill extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_bill);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView img_demo = findViewById(R.id.img_demo);
        // The drawable is looked up by name at run time, so a renamed demo_ drawable is not caught
        // at build time; getIdentifier returns 0 for a name it cannot find. A missing extra makes
        // the name "demo_null".
        img_demo.setImageResource(getResources().getIdentifier("demo_" + getIntent().getStringExtra("img"), "drawable", getPackageName()));
    }
}
