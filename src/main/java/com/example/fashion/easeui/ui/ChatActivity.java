package com.example.fashion.easeui.ui;

import android.app.Activity;
import android.os.Bundle;

import com.example.fashion.R;

/**
 * The help-desk chat screen. No agent can be reached, so it only says so. instance is the open
 * screen, if any, so that a lost connection can close it.
 */
public class ChatActivity extends Activity {
    public static ChatActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
