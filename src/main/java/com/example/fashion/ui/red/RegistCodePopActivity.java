/*
 * Activity that only shows the activity_regist_pop layout, with no further logic.
 */
package com.example.fashion.ui.red;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class RegistCodePopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_pop);
    }
}
