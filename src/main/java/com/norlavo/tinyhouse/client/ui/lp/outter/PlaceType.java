/*
 * Lists place categories as a two-level tree: entries with parentCode 0 are groups, and every
 * other entry holds its group's code in parentCode (BUS and SUBWAY sit under TRAFFIC's 1). Each
 * entry carries a display name, a table id, a pipe-joined category code string and a distance. The
 * static helpers scan values() in declaration order. They map a code, table id or category string
 * back to an entry or to one of its fields, and return null when nothing matches.
 * valuesByParentCode collects a group's children.
 */
package com.norlavo.tinyhouse.client.ui.lp.outter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：tinyhouse
 * 类描述：POI类型枚举类
 */
public enum PlaceType {

    TRAFFIC(1, 0, "交通", "567a3366305a2a3c9da6e984", "", 3000),
    BUS(101, 1, "公交站", "", "150700|150701|150702|150703", 1000),
    SUBWAY(102, 1, "轨道交通", "", "150500|150501|150600|151300|151200", 3000),
    EDUCATION(2, 0, "教育", "5600eaf9e4b0a1783f6350d6", "", 3000),
    KINDERGARTEN(201, 2, "幼儿园", "", "141204", 3000),
    PRIMARY_SCHOOL(202, 2, "小学", "", "141203", 3000),
    MIDDLE_SCHOOL(203, 2, "中学", "", "141202", 3000),
    EDUCATION_OTHER(204, 2, "其他", "", "141200|141201|141205|141206", 3000),
    HOSPITAL(3, 0, "医疗", "5600eb5be4b0a1783f6354fc", "", 3000),
    TERTIARY_HOSPITAL(301, 3, "三甲医院", "", "090101", 3000),
    POLYCLINIC(302, 3, "综合医院", "", "090100", 3000),
    HOSPITAL_OTHER(303, 3, "其他", "", "090102|090200|090201|090202|090203|090204|090205|090206|090207|090208|090209|090210|090211|090300|090400|090500|090600|090601", 3000),
    LIFE(4, 0, "生活", "5600eb9ce4b0a1783f635714", "", 3000),
    MARKET(401, 4, "商场", "", "060100|060101|060102|060103", 3000),
    SUPERMARKET(402, 4, "超市", "", "060400|060401|060402|060403|060404|060405|060406|060407|060408|060409|060411|060413|060414|060415", 3000),
    LIFE_OTHER(403, 4, "菜市场", "", "060705", 3000),
    ENTERTAINMENT(5, 0, "休闲", "5600ebcee4b0a1783f6358be", "", 3000),
    SCENIC_SPOT(501, 5, "风景名胜", "", "110201|110202|110203", 3000),
    PARK(502, 5, "公园", "", "110100|110101", 3000),
    GYMNASIUM(503, 5, "体育馆", "", "080101", 3000),
    HATEFACILITY(6, 0, "厌恶设施", "556e9afbe4b0ac5ece439ccc", "071900|071901|071902|071903|190311", 3000),
    ESTATE(7, 0, "楼盘", "", "120100|120201|120203|120300|120301|120302", 500);

    /**
     * Returns null when no entry has this code. A null code also gives null, because equals on the
     * entry's code then yields false. Names are not unique, so both 204 and 303 give 其他.
     */
    public static String convertCodeToName(Integer code) {
        String name = null;
        for (PlaceType placeType : PlaceType.values()) {
            if (placeType.code.equals(code)) {
                name = placeType.name;
                break;
            }
        }
        return name;
    }

    /**
     * Of the groups, only ESTATE has an empty table id, and every child has one. A code such as
     * 101 therefore returns an empty string, not null.
     */
    public static String convertCodeToTableId(Integer code) {
        String tableId = null;
        for (PlaceType placeType : PlaceType.values()) {
            if (placeType.code.equals(code)) {
                tableId = placeType.tableId;
                break;
            }
        }
        return tableId;
    }

    /**
     * Returns the whole pipe-joined string, for example "141204" for 201. Group 1 gives an empty
     * string.
     */
    public static String convertCodeToCtgr(Integer code) {
        String ctgr = null;
        for (PlaceType placeType : PlaceType.values()) {
            if (placeType.code.equals(code)) {
                ctgr = placeType.ctgr;
                break;
            }
        }
        return ctgr;
    }

    /**
     * The code must not be null, because code.equals(0) runs first. 0 is the parentCode of the
     * groups and is not a code of its own, so it yields null.
     */
    public static PlaceType convertCodeToPlaceType(Integer code) {
        if (!code.equals(0)) {
            for (PlaceType placeType : PlaceType.values()) {
                if (placeType.code.equals(code)) {
                    return placeType;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Matches the whole ctgr string exactly, so "150700" alone finds nothing while
     * "150700|150701|150702|150703" finds BUS. The empty-string guard is needed because many
     * entries have an empty ctgr, and the scan would otherwise return TRAFFIC, the first of them.
     * A null argument throws.
     */
    public static PlaceType convertCtgrToPlaceType(String ctgr) {
        if (!ctgr.equals("")) {
            for (PlaceType placeType : PlaceType.values()) {
                if (placeType.ctgr.equals(ctgr)) {
                    return placeType;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * The guard has the same reason: without it an empty id would return BUS, the first entry with
     * an empty table id.
     */
    public static PlaceType convertTableIdToPlaceType(String tableId) {
        if (!tableId.equals("")) {
            for (PlaceType placeType : PlaceType.values()) {
                if (placeType.tableId.equals(tableId)) {
                    return placeType;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Passing 0 gives the seven groups. Passing 2 gives KINDERGARTEN, PRIMARY_SCHOOL,
     * MIDDLE_SCHOOL and EDUCATION_OTHER, in declaration order. An unknown code gives an empty
     * list, never null.
     */
    public static List<PlaceType> valuesByParentCode(Integer parentCode) {
        List<PlaceType> list = new ArrayList<>();
        for (PlaceType placeType : PlaceType.values()) {
            if (placeType.parentCode.equals(parentCode)) {
                list.add(placeType);
            }
        }

        return list;
    }

    public Integer code;
    public Integer parentCode;
    public String name;
    public String tableId;
    public String ctgr;
    /**
     * Set per entry: 1000 for BUS, 500 for ESTATE and 3000 for all the rest.
     */
    public Integer distance;

    PlaceType(Integer code, Integer parentCode, String name, String tableId, String ctgr, Integer distance) {
        this.code = code;
        this.parentCode = parentCode;
        this.name = name;
        this.tableId = tableId;
        this.ctgr = ctgr;
        this.distance = distance;
    }
}
