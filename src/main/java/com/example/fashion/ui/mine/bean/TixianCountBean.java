/*
 * Withdrawal summary: a total amount as an int plus bank_account, open_bank and card_number
 * strings. dealNull normalises the three strings, and sumMoney is a primitive, so it needs no such
 * step.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TixianCountBean   extends BaseNet {


    @SerializedName("sumMoney")
    public int sumMoney;
    @SerializedName("bank_account")
    public String bank_account;
    @SerializedName("open_bank")
    public String open_bank;
    @SerializedName("card_number")
    public String card_number;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
    bank_account = dealNull(bank_account);
    card_number = dealNull(card_number);
    open_bank = dealNull(open_bank);
    }


}
