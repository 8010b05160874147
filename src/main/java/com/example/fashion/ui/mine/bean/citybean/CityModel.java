package com.example.fashion.ui.mine.bean.citybean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address picker, its area code and its districts (possibly none).
 */
public class CityModel {
    private String name;
    private String code;
    private List<ZoneModel> districtList = new ArrayList<>();

    public CityModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<ZoneModel> getDistrictList() {
        return districtList;
    }
}
