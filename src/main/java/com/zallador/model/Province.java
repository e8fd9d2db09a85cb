/*
 * Province with a name and its cities, where each city holds a name and a list of area names,
 * giving a three-level province, city and area tree.
 */
package com.zallador.model;

import java.util.List;

/**
 * assets/city.json 的省份
 */
public class Province {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Static nested, so cities can be built without a Province instance.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
