/*
 * Maps each file category to a numeric code and a slash-separated path name. A top-level module
 * uses a single digit, and its sub-categories use that digit times 100 plus an index: ESTATE is 1
 * and ESTATE_QUALITY is 103. convertCodeToName resolves a code back to its name.
 */
package com.norlavo.tinyhouse.platform.constant.resource;

/**
 * 文件类型常量
 *
 */
public enum FileTypeConstants {
    ESTATE(1, "estate"),
    ESTATE_OVERVIEW(101, "estate/overview"),
    ESTATE_DISTRIBUTION(102, "estate/distribution"),
    ESTATE_QUALITY(103, "estate/quality"),

    USER(2, "user"),
    USER_AVATAR(201, "user/avatar"),

    COMMENT(3, "comment"),
    COMMENT_ADD(301, "comment/add"),
    COMMENT_LIST(302, "comment/list"),

    HOUSE_LAYOUT(4, "houselayout"),
    HOUSE_LAYOUT_OVERVIEW(401, "houselayout/overview"),
    HOUSE_LAYOUT_EVALUATE(402, "houselayout/evaluate"),

    LICENSE(5, "license"),
    BUILDING(6, "building"),
    BUILDING_LAYOUT(601, "building/layout"),
    PROJECT_PROGRESS(7, "projectprogress"),
    ARTICLE(8, "article"),

    LOG(9, "log");


    public int code;
    public String name;

    /**
     * 将图片类型的code转化为name
     *
     * @param code 图片类型常量
     * @return 图片类型名称，找不到时为null
     */
    public static String convertCodeToName(int code) {
        String name = null;
        // Scans every constant in order. Codes are unique, so the first match is the only one, and
        // an unknown code such as 10 leaves name null.
        for (FileTypeConstants pictureTypeConstants : values()) {
            if (pictureTypeConstants.code == code) {
                name = pictureTypeConstants.name;
                break;
            }
        }

        return name;
    }


    private FileTypeConstants(int code, String name) {
        this.code = code;
        this.name = name;

    }
}
