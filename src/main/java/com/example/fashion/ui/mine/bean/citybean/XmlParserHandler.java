/*
 * Builds the province, city and district tree from SAX start-element events. The province and city
 * most recently opened act as the parents for the elements that follow. This relies on document
 * order: a city before any province, or a district before any city, meets a null parent.
 * getDataList returns the live list, which is complete only once parsing has ended.
 */
package com.example.fashion.ui.mine.bean.citybean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the asset province_data.xml: {@code <province name>} elements holding
 * {@code <city name code>} elements holding {@code <district name code>} elements.
 */
public class XmlParserHandler extends DefaultHandler {
    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Tags are matched on qName, so only these three exact names build nodes and all other
        // elements are skipped.
        if ("province".equals(qName)) {
            province = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(attributes.getValue("name"), attributes.getValue("code"));
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new ZoneModel(attributes.getValue("name"), attributes.getValue("code")));
        }
    }
}
