/*
 * Shows the sales-return layout as a plain AppCompat screen, with no views wired and no network
 * calls.
 */
package com.example.fashion.ui.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class GoodsReturnedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesreturn);
    }
}
