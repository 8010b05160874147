/*
 * A plain activity that only inflates the activity_my_pu_bu_liu_practice layout in onCreate and
 * has no logic or state of its own.
 */
package com.example.fashion.zpractice;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.fashion.R;

public class MyPuBuLiuPractice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pu_bu_liu_practice);
    }
}
