package com.example.fashion.ui.mine.bean.citybean;

/**
 * A district of the address picker and its area code.
 */
public class ZoneModel {
    private String name;
    private String code;

    public ZoneModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
