/*
 * Stand-in for the help-desk SDK's chat-screen intent builder (no registry serves the Hyphenate
 * SDK): an Intent for the target class, with each value set as an extra.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private final Intent extras = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        extras.putExtra("visitor_info", visitorInfo);
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        extras.putExtra("service_im_number", serviceIMNumber);
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        extras.putExtra("title_name", titleName);
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        extras.putExtra("show_user_nick", showUserNick);
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        extras.putExtra("bundle", bundle);
        return this;
    }

    public Intent build() {
        return new Intent(context, targetClass).putExtras(extras);
    }
}
