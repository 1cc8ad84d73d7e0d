/*
 * Numbers the kinds of item a user can favorite (estate, house layout, article) and maps a code
 * back to its name.
 */
package com.norlavo.tinyhouse.platform.constant.favorite;

/**
 * 收藏类型
 */
public enum FavoriteTypeConstants {

    // 楼盘
    ESTATE(1, "楼盘"),
    // 户型
    HOUSE_LAYOUT(2, "户型"),
    // 文章
    ARTICLE(3, "文章");

    public int code;
    public String name;

    private FavoriteTypeConstants(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Full scan of values(); 3 returns "文章", and an unknown code returns null.
     */
    public static String convertCodeToName(int code) {
        String name = null;
        FavoriteTypeConstants[] favoriteTypes = values();
        for (FavoriteTypeConstants favoriteType : favoriteTypes) {
            if (favoriteType.code == code) {
                name = favoriteType.name;
            }
        }
        return name;
    }

}
