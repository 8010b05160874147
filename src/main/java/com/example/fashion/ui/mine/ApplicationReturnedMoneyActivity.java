/*
 * Screen that only inflates activity_application_returned_money in onCreate; it has no fields,
 * listeners or logic of its own.
 */
package com.example.fashion.ui.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class ApplicationReturnedMoneyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_returned_money);
    }


}
