/*
 * Gives one shared instance each of several network helper objects through static getters. Each
 * helper sits in its own private nested holder class, so the JVM creates it only when its getter
 * first touches that holder. Class initialization makes this creation happen once, even under
 * concurrent calls. No state is shared between the helpers.
 */
package com.example.fashion.core;

import com.example.fashion.net.ShopNet;
import com.example.fashion.net.entry.AccountNet;
import com.example.fashion.net.entry.RedPeopleNet;

public class MgrNet {
    public static final String TAG = MgrNet.class.getSimpleName();


    /**
     * Not loaded until getActionNet reads it, so ActionNet is not constructed before that call.
     */
    private static class ActionHolder {
        private static final ActionNet mgr = new ActionNet();
    }

    private static class RedPeopleHodler {
        private static final RedPeopleNet mgr = new RedPeopleNet();
    }

    public static RedPeopleNet getRedPeopleNet() {
        return RedPeopleHodler.mgr;
    }

    private static class AccountHolder {
        private static final AccountNet mgr = new AccountNet();
    }

    public static AccountNet getAccountNet() {
        return AccountHolder.mgr;
    }

    private static class FirstNetHolder {
        private static final FirstFragentNet mgr = new FirstFragentNet();
    }

    public static FirstFragentNet getFirstNet() {
        return FirstNetHolder.mgr;
    }

    private static class ShopHolder {
        private static final ShopNet mgr = new ShopNet();
    }

    public static ShopNet getShopNet() {
        return ShopHolder.mgr;
    }


    public static ActionNet getActionNet() {
        return ActionHolder.mgr;
    }


}
