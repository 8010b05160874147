package com.example.fashion.ui.mine.bean.citybean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker and its cities.
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList = new ArrayList<>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
