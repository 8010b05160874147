/*
 * Callback asking its listener to open an activity with a bundle.
 */
package com.example.fashion.ui.mine.callback;

import android.os.Bundle;

public interface ISkipToActivityListener {

    void SkipToActivityListener(Bundle mBundle, Class<?> activity);//跳转页面回调
}
