package com.example.fashion.base;

import android.content.Context;

import java.util.HashMap;

/**
 * Base of the param builders: each request starts from a new map of its own.
 */
public class KLBaseNet {

    public static HashMap<String, String> generateParam(Context context) {
        return new HashMap<>();
    }
}
