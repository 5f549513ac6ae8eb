/*
 * Province and city tree: each Province holds a code, a name and its City list, and each City
 * holds a code and a name.
 */
package com.dorvatro.klmvideo.resultbean;

import java.util.List;

public class CityBean {

    public List<Province> provinces;

    public class Province {
        public List<City> cities;
        public int pcode;
        public String pname;

        public class City {
            public int ccode;
            public String cname;
        }
    }

}
