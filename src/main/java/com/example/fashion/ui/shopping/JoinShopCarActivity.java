/*
 * Shows the activity_go_shop_car layout when created; this activity sets up no listeners, data or
 * other behaviour of its own.
 */
package com.example.fashion.ui.shopping;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class JoinShopCarActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_shop_car);
    }
}
