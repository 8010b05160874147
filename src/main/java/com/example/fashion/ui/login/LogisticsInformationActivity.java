/*
 * Shows the logistics-information screen by inflating its layout in onCreate, with no other logic
 * or state.
 */
package com.example.fashion.ui.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class LogisticsInformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_information);

    }


}
