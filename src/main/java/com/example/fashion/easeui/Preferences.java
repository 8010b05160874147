package com.example.fashion.easeui;

/**
 * Help-desk settings: the customer-service account that chats go to.
 */
public class Preferences {
    private static final String CUSTOMER_ACCOUNT = "fashion_service";
    private static Preferences instance;

    public static Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    public String getCustomerAccount() {
        return CUSTOMER_ACCOUNT;
    }
}
