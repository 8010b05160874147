package com.example.fashion.easeui;

import com.example.fashion.core.KLApplication;
import com.example.fashion.entry.UserInfoBean;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds what the help desk is told about the user.
 */
public class MessageHelper {

    /**
     * The logged-in user's nick name and phone.
     */
    public static VisitorInfo createVisitorInfo() {
        UserInfoBean user = KLApplication.getAdminUser();
        return new VisitorInfo().nickName(user.nickName).phone(user.mobile);
    }
}
