/*
 * Stand-in for the AMap input tips, which are not served (see Inputtips): one suggestion.
 */
package com.amap.api.services.help;

public class Tip {

    private final String name;
    private final String district;
    private final String adcode;

    Tip(String name, String district, String adcode) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
    }

    public String getName() {
        return name;
    }

    /** Province, city and district, e.g. 河北省廊坊市广阳区. */
    public String getDistrict() {
        return district;
    }

    /** The district's adcode, which a POI search takes as its city. */
    public String getAdcode() {
        return adcode;
    }
}
