/*
 * Turns a file-type code into the comma-joined list of image sizes that an upload of that type is
 * rendered to. convertTypeToSize passes one shared HashSet through one helper per module. Each
 * helper compares the type against FileTypeConstants codes and adds the size strings of the
 * matching constants, and the set is then joined with commas. A top-level module code gathers the
 * sizes of its sub-types, while a sub-type code gathers only its own. Helpers pick constants by
 * name, so a new constant here has no effect until a helper adds its size.
 */
package com.norlavo.tinyhouse.platform.constant.resource;

import java.util.HashSet;
import java.util.Set;

/**
 * 图片类型尺寸常量规则：
 * 整张图片：以type的首位作为模块，聚合对应的尺寸常量。
 * 例如：101、102、103都是楼盘模块的图片类型。
 * 缩略图：以type的首位作为模块，聚合对应的缩略图尺寸常量。
 * 例如：楼盘缩略图是名称前缀是ESTATE
 *
 */
public enum PictureSizeConstants {
    // 楼盘页面缩略图
    ESTATE_LIST_THUMBNAIL(101, "266x166"),
    ESTATE_OVERVIEW_THUMBNAIL_720P(101, "720x430"),
    ESTATE_OVERVIEW_THUMBNAIL_1080P(101, "1080x430"),
    ESTATE_FAVORITE_THUMBNAIL(101, "320x232"),
    ESTATE_DISTRIBUTION_THUMBNAIL_720P(102, "720x350"),
    ESTATE_DISTRIBUTION_THUMBNAIL_1080P(102, "1080x350"),
    ESTATE_QUALITY_THUMBNAIL_720P(103, "720x350"),
    ESTATE_QUALITY_THUMBNAIL_1080P(103, "1080x350"),

    // 用户头像缩略图
    USER_AVATAR_THUMBNAIL(201, "200x200"),

    // 用户评论页面缩略图
    USER_COMMENT_ADD_THUMBNAIL(301, "158x130"),
    USER_COMMENT_LIST_THUMBNAIL(302, "142x108"),

    // 户型页面缩略图
    HOUSE_LAYOUT_LIST_THUMBNAIL(401, "266x190"),
    HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_720P(401, "720x430"),
    HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_1080P(401, "1080x430"),
    HOUSE_LAYOUT_FAVORITE_THUMBNAIL(401, "320x232"),
    HOUSE_LAYOUT_EVALUATE_THUMBNAIL_720P(402, "720x430"),
    HOUSE_LAYOUT_EVALUATE_THUMBNAIL_1080P(402, "1080x430"),

    // 楼栋页面缩略图
    BUILDING_LAYOUT_THUMBNAIL_720P(601, "720x350"),
    BUILDING_LAYOUT_THUMBNAIL_1080P(601, "1080x350"),

    // 项目进展页面缩略图
    PROJECT_PROGRESS_LIST_THUMBNAIL(7, "160x110"),

    // 发现栏目缩略图
    ARTICLE_DISCOVERY_THUMBNAIL(8, "128x94");

    /**
     * Delimiter placed between sizes in the joined result.
     */
    private static String SEPARATOR = ",";

    /**
     * FileTypeConstants code of the page type this size belongs to, for example 401 for the
     * house-layout overview.
     */
    public int code;
    /**
     * Width x height string such as "720x430"; several constants share the same string.
     */
    public String size;

    /**
     * 将图片类型的code转化为要保存图片的尺寸，并用逗号分隔，到时候打包成类似为720x430,1080x430的字符串，
     * 表示当前type的图片须要被转换为720x430,1080x430两种尺寸的图片
     *
     * @param type 图片类型常量
     * @return 图片类型缩略图尺寸
     */
    public static String convertTypeToSize(int type) {
        // A set, so a size listed by two constants appears only once, such as 720x430 for both
        // house-layout overview and evaluate. HashSet iteration order is unspecified, so the order
        // of sizes in the result is not fixed.
        Set<String> pictureSizeSet = new HashSet<String>();
        // Codes are unique across FileTypeConstants, so at most one branch among all helpers
        // matches, and the order of these calls does not change the result.
        convertEstateModule(type, pictureSizeSet);
        convertUserModule(type, pictureSizeSet);
        convertUserCommentModule(type, pictureSizeSet);
        convertHouseLayoutModule(type, pictureSizeSet);
        convertBuildingModule(type, pictureSizeSet);
        convertProjectProgressModule(type, pictureSizeSet);
        convertArticleModule(type, pictureSizeSet);
        StringBuffer pictureSizes = new StringBuffer();
        // The flag keeps the separator out before the first size, so type 402 yields
        // "720x430,1080x430" (in either order) with no leading comma.
        boolean isFirstElement = true;
        for (String pictureSize : pictureSizeSet) {
            if (isFirstElement) {
                isFirstElement = false;
            } else {
                pictureSizes.append(SEPARATOR);
            }

            pictureSizes.append(pictureSize);
        }

        // Empty string when no helper matched, for example LICENSE (5) or LOG (9), which have no
        // sizes.
        return pictureSizes.toString();
    }

    /**
     * Type 4 adds six constants, but only four distinct strings reach the set, because the
     * evaluate sizes equal the overview ones.
     */
    private static void convertHouseLayoutModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.HOUSE_LAYOUT.code) {
            pictureSizeSet.add(HOUSE_LAYOUT_LIST_THUMBNAIL.size);
            pictureSizeSet.add(HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_720P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_1080P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_FAVORITE_THUMBNAIL.size);
            pictureSizeSet.add(HOUSE_LAYOUT_EVALUATE_THUMBNAIL_720P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_EVALUATE_THUMBNAIL_1080P.size);
        }

        if (type == FileTypeConstants.HOUSE_LAYOUT_OVERVIEW.code) {
            pictureSizeSet.add(HOUSE_LAYOUT_LIST_THUMBNAIL.size);
            pictureSizeSet.add(HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_720P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_OVERVIEW_THUMBNAIL_1080P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_FAVORITE_THUMBNAIL.size);
        }

        if (type == FileTypeConstants.HOUSE_LAYOUT_EVALUATE.code) {
            pictureSizeSet.add(HOUSE_LAYOUT_EVALUATE_THUMBNAIL_720P.size);
            pictureSizeSet.add(HOUSE_LAYOUT_EVALUATE_THUMBNAIL_1080P.size);
        }

    }

    private static void convertProjectProgressModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.PROJECT_PROGRESS.code) {
            pictureSizeSet.add(PROJECT_PROGRESS_LIST_THUMBNAIL.size);
        }
    }


    private static void convertArticleModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.ARTICLE.code) {
            pictureSizeSet.add(ARTICLE_DISCOVERY_THUMBNAIL.size);
        }
    }

    private static void convertBuildingModule(int type, Set<String> pictureSizeSet) {
        // Building (6) and its layout sub-type (601) produce the same two sizes.
        if (type == FileTypeConstants.BUILDING.code) {
            pictureSizeSet.add(BUILDING_LAYOUT_THUMBNAIL_720P.size);
            pictureSizeSet.add(BUILDING_LAYOUT_THUMBNAIL_1080P.size);
        }

        if (type == FileTypeConstants.BUILDING_LAYOUT.code) {
            pictureSizeSet.add(BUILDING_LAYOUT_THUMBNAIL_720P.size);
            pictureSizeSet.add(BUILDING_LAYOUT_THUMBNAIL_1080P.size);
        }
    }

    /**
     * Comment (3) gets both the add and list sizes; each sub-type gets only its own.
     */
    private static void convertUserCommentModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.COMMENT.code) {
            pictureSizeSet.add(USER_COMMENT_ADD_THUMBNAIL.size);
            pictureSizeSet.add(USER_COMMENT_LIST_THUMBNAIL.size);
        }

        if (type == FileTypeConstants.COMMENT_ADD.code) {
            pictureSizeSet.add(USER_COMMENT_ADD_THUMBNAIL.size);
        }

        if (type == FileTypeConstants.COMMENT_LIST.code) {
            pictureSizeSet.add(USER_COMMENT_LIST_THUMBNAIL.size);
        }
    }

    /**
     * User (2) and avatar (201) both map to the single 200x200 size.
     */
    private static void convertUserModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.USER.code) {
            pictureSizeSet.add(USER_AVATAR_THUMBNAIL.size);
        }

        if (type == FileTypeConstants.USER_AVATAR.code) {
            pictureSizeSet.add(USER_AVATAR_THUMBNAIL.size);
        }
    }

    /**
     * The estate code 1 adds the overview and distribution constants but not the quality ones,
     * though the quality strings equal the distribution ones. Type 1 therefore yields six strings:
     * 266x166, 720x430, 1080x430, 320x232, 720x350 and 1080x350.
     */
    private static void convertEstateModule(int type, Set<String> pictureSizeSet) {
        if (type == FileTypeConstants.ESTATE.code) {
            pictureSizeSet.add(ESTATE_LIST_THUMBNAIL.size);
            pictureSizeSet.add(ESTATE_OVERVIEW_THUMBNAIL_720P.size);
            pictureSizeSet.add(ESTATE_OVERVIEW_THUMBNAIL_1080P.size);
            pictureSizeSet.add(ESTATE_FAVORITE_THUMBNAIL.size);
            pictureSizeSet.add(ESTATE_DISTRIBUTION_THUMBNAIL_720P.size);
            pictureSizeSet.add(ESTATE_DISTRIBUTION_THUMBNAIL_1080P.size);
        }

        if (type == FileTypeConstants.ESTATE_OVERVIEW.code) {
            pictureSizeSet.add(ESTATE_LIST_THUMBNAIL.size);
            pictureSizeSet.add(ESTATE_OVERVIEW_THUMBNAIL_720P.size);
            pictureSizeSet.add(ESTATE_OVERVIEW_THUMBNAIL_1080P.size);
            pictureSizeSet.add(ESTATE_FAVORITE_THUMBNAIL.size);
        }

        if (type == FileTypeConstants.ESTATE_DISTRIBUTION.code) {
            pictureSizeSet.add(ESTATE_DISTRIBUTION_THUMBNAIL_720P.size);
            pictureSizeSet.add(ESTATE_DISTRIBUTION_THUMBNAIL_1080P.size);
        }

        if (type == FileTypeConstants.ESTATE_QUALITY.code) {
            pictureSizeSet.add(ESTATE_QUALITY_THUMBNAIL_720P.size);
            pictureSizeSet.add(ESTATE_QUALITY_THUMBNAIL_1080P.size);
        }
    }

    private PictureSizeConstants(int code, String size) {
        this.code = code;
        this.size = size;
    }
}
