/*
 * Part of the stand-ins for the AMap search and cloud services, which are not served: the one
 * place table those stand-ins answer from (POI search, input tips, reverse geocoding, cloud
 * search) and the location stand-in names its POI from. The places are made up but plausible,
 * in Langfang (廊坊, around 39.52 N 116.70 E) and Beijing's Wangjing (around 39.99 N 116.47 E).
 * Rows with a cloud table id are the entries of that cloud table and are not POIs.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    /** One place. */
    public static final class Place {
        public final String name;
        /** Type keyword such as 地铁站 or 超市. */
        public final String type;
        /** Six-digit type code, as the category filter of a POI search names them. */
        public final String typeCode;
        public final String province;
        public final String city;
        public final String cityAdcode;
        public final String cityCode;
        public final String district;
        public final String adcode;
        public final String address;
        public final double latitude;
        public final double longitude;
        /** Id of the cloud table the row belongs to, "" for a POI. */
        public final String cloudTable;
        /** Detail page of a cloud item, "" for a POI. */
        public final String detailUrl;

        Place(String name, String type, String typeCode, String province, String city, String cityAdcode,
                String cityCode, String district, String adcode, String address, double latitude,
                double longitude, String cloudTable, String detailUrl) {
            this.name = name;
            this.type = type;
            this.typeCode = typeCode;
            this.province = province;
            this.city = city;
            this.cityAdcode = cityAdcode;
            this.cityCode = cityCode;
            this.district = district;
            this.adcode = adcode;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.cloudTable = cloudTable;
            this.detailUrl = detailUrl;
        }

        public boolean isCloudItem() {
            return cloudTable.length() > 0;
        }

        /** Province, city (when it differs), district and street address, e.g. 河北省廊坊市广阳区新华路55号. */
        public String formatAddress() {
            return province + (city.equals(province) ? "" : city) + district + address;
        }

        /** Province, city and district, e.g. 河北省廊坊市广阳区. */
        public String districtPath() {
            return province + (city.equals(province) ? "" : city) + district;
        }

        /** True for an empty city, or one given by name, adcode, district adcode or area code. */
        public boolean inCity(String c) {
            if (c == null || c.length() == 0) {
                return true;
            }
            return c.equals(adcode) || c.equals(cityAdcode) || c.equals(cityCode) || city.startsWith(c)
                    || c.startsWith(city.replace("市", "")) || district.equals(c);
        }

        /** Straight-line distance in metres. */
        public double distanceTo(double lat, double lng) {
            return distance(latitude, longitude, lat, lng);
        }
    }

    private static final String LF_P = "河北省", LF_C = "廊坊市", LF_AD = "131000", LF_CODE = "0316";
    private static final String BJ_P = "北京市", BJ_C = "北京市", BJ_AD = "110000", BJ_CODE = "010";

    // Cloud tables: planned and disliked facilities the map marks beside the POIs.
    private static final String T_TRAFFIC = "567a3366305a2a3c9da6e984";
    private static final String T_EDUCATION = "5600eaf9e4b0a1783f6350d6";
    private static final String T_HOSPITAL = "5600eb5be4b0a1783f6354fc";
    private static final String T_LIFE = "5600eb9ce4b0a1783f635714";
    private static final String T_LEISURE = "5600ebcee4b0a1783f6358be";
    private static final String T_DISLIKED = "556e9afbe4b0ac5ece439ccc";
    private static final String DETAIL = "http://places.example.com/detail/";

    private static final List<Place> PLACES;

    static {
        List<Place> l = new ArrayList<Place>();
        // 廊坊 广阳区
        l.add(lf("新华路口", "公交站", "150700", "广阳区", "131003", "新华路与爱民道交叉口", 39.5262, 116.7035));
        l.add(lf("万达广场", "公交站", "150700", "广阳区", "131003", "新源道与银河路交叉口", 39.5143, 116.7192));
        l.add(lf("市政府", "公交站", "150700", "广阳区", "131003", "和平路与新华路交叉口", 39.5378, 116.6842));
        l.add(lf("廊坊站", "火车站", "150200", "广阳区", "131003", "新华路1号", 39.5195, 116.6790));
        l.add(lf("广阳区第二幼儿园", "幼儿园", "141204", "广阳区", "131003", "爱民道88号", 39.5291, 116.7092));
        l.add(lf("新华路小学", "小学", "141203", "广阳区", "131003", "新华路126号", 39.5254, 116.7008));
        l.add(lf("廊坊市第十中学", "中学", "141202", "广阳区", "131003", "和平路210号", 39.5312, 116.6979));
        l.add(lf("廊坊职业技术学院", "学校", "141200", "广阳区", "131003", "东方大学城", 39.5052, 116.7301));
        l.add(lf("廊坊市人民医院", "三甲医院", "090101", "广阳区", "131003", "新华路37号", 39.5331, 116.6951));
        l.add(lf("广阳区中医医院", "综合医院", "090100", "广阳区", "131003", "银河北路56号", 39.5232, 116.7131));
        l.add(lf("新源社区卫生服务站", "诊所", "090300", "广阳区", "131003", "新源道19号", 39.5181, 116.7152));
        l.add(lf("万达广场", "商场", "060100", "广阳区", "131003", "新源道50号", 39.5151, 116.7211));
        l.add(lf("明珠大厦", "商场", "060101", "广阳区", "131003", "新华路61号", 39.5289, 116.6998));
        l.add(lf("惠民超市(新华路店)", "超市", "060400", "广阳区", "131003", "新华路92号", 39.5271, 116.7042));
        l.add(lf("便民生鲜超市", "超市", "060400", "广阳区", "131003", "爱民道133号", 39.5302, 116.7120));
        l.add(lf("自然公园", "公园", "110100", "广阳区", "131003", "新开路与和平路交叉口", 39.5402, 116.7248));
        l.add(lf("廊坊市体育馆", "体育馆", "080101", "广阳区", "131003", "新华路与广阳道交叉口", 39.5201, 116.7003));
        l.add(lf("和平里小区", "住宅区", "120300", "广阳区", "131003", "和平路168号", 39.5321, 116.6901));
        l.add(lf("新世界家园", "住宅区", "120302", "广阳区", "131003", "银河北路102号", 39.5212, 116.7081));
        l.add(lf("老家肉饼(新华路店)", "餐饮", "050000", "广阳区", "131003", "新华路78号", 39.5266, 116.7029));
        l.add(lf("好味道餐厅", "餐饮", "050000", "广阳区", "131003", "新源道46号", 39.5158, 116.7188));
        // 廊坊 安次区
        l.add(lf("人民公园", "公交站", "150700", "安次区", "131002", "光明西道与永华道交叉口", 39.5128, 116.6893));
        l.add(lf("安次区实验小学", "小学", "141203", "安次区", "131002", "永华道15号", 39.5101, 116.6948));
        l.add(lf("人民公园", "公园", "110101", "安次区", "131002", "光明西道2号", 39.5136, 116.6879));
        l.add(lf("光明菜市场", "菜市场", "060705", "安次区", "131002", "光明西道41号", 39.5119, 116.6921));
        l.add(lf("永定河生态景区", "风景名胜", "110201", "安次区", "131002", "永定河大堤", 39.4902, 116.6503));
        l.add(lf("阳光小区", "住宅区", "120300", "安次区", "131002", "永华道66号", 39.5083, 116.6987));
        l.add(lf("城南垃圾转运站", "垃圾站", "071900", "安次区", "131002", "南龙道8号", 39.5002, 116.7049));
        // 廊坊 cloud items
        l.add(cloud("城际铁路廊坊东站(规划)", "交通规划", "广阳区", "131003", "新源道东延", 39.5169, 116.7402, T_TRAFFIC, 1));
        l.add(cloud("新华路小学学区", "学区", "广阳区", "131003", "新华路126号", 39.5257, 116.7012, T_EDUCATION, 2));
        l.add(cloud("市人民医院东院区(在建)", "医院规划", "广阳区", "131003", "银河北路与新源道交叉口", 39.5189, 116.7176, T_HOSPITAL, 3));
        l.add(cloud("万达广场二期(规划)", "商业规划", "广阳区", "131003", "新源道52号", 39.5148, 116.7232, T_LIFE, 4));
        l.add(cloud("城市中央公园(规划)", "公园规划", "广阳区", "131003", "和平路南段", 39.5243, 116.6932, T_LEISURE, 5));
        l.add(cloud("东环高压走廊", "高压线", "广阳区", "131003", "东环路沿线", 39.5260, 116.7301, T_DISLIKED, 6));
        l.add(cloud("城南污水处理厂", "污水处理厂", "安次区", "131002", "南龙道东段", 39.4981, 116.7102, T_DISLIKED, 7));
        // 北京 朝阳区 望京
        l.add(bj("望京站", "地铁站", "150500", "阜通东大街与广顺北大街交叉口", 39.9983, 116.4691));
        l.add(bj("望京南站", "地铁站", "150500", "阜通东大街与京密路交叉口", 39.9851, 116.4797));
        l.add(bj("阜通", "地铁站", "150500", "阜通东大街与望京街交叉口", 39.9912, 116.4735));
        l.add(bj("望京西园", "公交站", "150700", "广顺南大街", 39.9947, 116.4652));
        l.add(bj("望京实验学校", "中学", "141202", "花家地南街甲8号", 39.9889, 116.4638));
        l.add(bj("望京社区卫生服务中心", "诊所", "090300", "望京西园222号", 39.9962, 116.4708));
        l.add(bj("望京公园", "公园", "110101", "广顺北大街", 40.0021, 116.4769));
        l.add(bj("望京花园", "住宅区", "120300", "广顺南大街19号", 39.9928, 116.4672));
        l.add(bj("物美超市(望京店)", "超市", "060400", "阜通东大街6号", 39.9921, 116.4744));
        PLACES = Collections.unmodifiableList(l);
    }

    private static Place lf(String name, String type, String code, String district, String adcode, String address,
            double lat, double lng) {
        return new Place(name, type, code, LF_P, LF_C, LF_AD, LF_CODE, district, adcode, address, lat, lng, "", "");
    }

    private static Place bj(String name, String type, String code, String address, double lat, double lng) {
        return new Place(name, type, code, BJ_P, BJ_C, BJ_AD, BJ_CODE, "朝阳区", "110105", address, lat, lng, "", "");
    }

    private static Place cloud(String name, String type, String district, String adcode, String address, double lat,
            double lng, String table, int n) {
        return new Place(name, type, "", LF_P, LF_C, LF_AD, LF_CODE, district, adcode, address, lat, lng, table,
                DETAIL + n + ".html");
    }

    private PlaceTable() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** The POI nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place p : PLACES) {
            if (p.isCloudItem()) {
                continue;
            }
            double d = p.distanceTo(lat, lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
