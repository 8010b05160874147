package com.example.fashion.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The six-box code entry, e.g. for the wallet password.
 */
public class SecurityCodeViewSix extends SecurityCodeView {

    public SecurityCodeViewSix(Context context, AttributeSet attrs) {
        super(context, attrs, 6);
    }

    public void clearEditText() {
        editText.setText("");
    }
}
