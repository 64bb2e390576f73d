/*
 * Shows the start screen, whose only button opens CategoryActivity.
 */
package com.pelbeno.partical.particalActivity;

import android.content.Intent;
import android.os.Bundle;

import com.pelbeno.partical.particalUtils.BaseActivity;
import com.example.videostatusmaker.R;

public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Nothing else is wired here, so every other screen is reached through CategoryActivity.
        findViewById(R.id.btn_start).setOnClickListener(v -> startActivity(new Intent(MainActivity.this, CategoryActivity.class)));
    }
}
