/*
 * Maps each kind of business record that operation logs can concern to a numeric code, a Chinese
 * display name and an English name, with codes 0 to 38 used once each. Two static lookups scan
 * values() linearly: one turns a code into its Chinese name, the other turns an English name into
 * its code. Each constant is one shared instance with setters, so changing a field changes what
 * both lookups return everywhere.
 */
package com.norlavo.tinyhouse.platform.constant.record.log;

public enum LogRecordConstants {
    /**
     * Code 0 is also what convertEnglishToCodeName returns when nothing matches, so an unknown
     * name cannot be told apart from this constant.
     */
    Other(0, "待增加的业务", ""),
    AUTHOR(1,"作者","Author"),
    BGMANAGER(2, "管理员", "BGManager"),
    BUILDING(3, "楼栋", "Building"),
    CHANNELPROVIDER(4, "优惠渠道", "ChannelProvider"),
    CITYAREAESTATEPRICE(5, "城市区域单价范围", "CityAreaEstatePrice"),
    CITYAREA(6, "城市地域", "CityArea"),
    COMMENTSUBJECT(7, "栏目", "CommentSubject"),
    DEVELOPCOMPANY(8, "开发商", "DevelopCompany"),
    ESTATEALIA(9, "楼盘曾用名", "EstateAlia"),
    ESTATECOUPONHISTORY(10, "楼盘历史优惠", "EstateCouponHistory"),
    ESTATEIMG(11, "楼盘图片", "EstateImg"),
    ESTATE(12, "楼盘", "Estate"),
    EXPERTCOMMENTARTICLE(13, "许可证业务", "ExpertCommentArticle"),
    FULLINFOTOPICESTATE(14, "专题楼盘精评", "FullInfoTopicEstate"),
    /**
     * The lookup matches the third argument, so this constant is found by "EvaluationActivity",
     * and POLLTOPIC by "PollActivity", not by their constant names.
     */
    FULLINFOTOPIC(15, "精评专题活动", "EvaluationActivity"),
    HOUSELAYOUT(16, "户型", "HouseLayout"),
    HOUSE(17, "房屋", "House"),
    IMAGETYPE(18, "图片分类", "ImageType"),
    LABEL(19, "楼盘标签", "Label"),
    POLLTOPIC(20, "投票活动", "PollActivity"),
    PROPERTYMANAGEMENTCOMPANY(21, "物业管理公司", "PropertyManagementCompany"),
    ROOM(22, "居室", "Room"),
    ROOMTYPE(23, "居室类型", "RoomType"),
    SEARCHKEYWORDRECORD(24, "关键词搜索记录", "SearchKeyWordRecord"),
    SEARCHKEYWORD(25, "关键词", "SearchKeyword"),
    UNIT(26, "单元", "Unit"),
    BGESTATE(27, "楼盘", "BgEstate"),
    THUSERCOMMENT(28, "用户发言", "THUserComment"),
    USER(29, "用户状态", "User"),
    LAYOUTLABEL(30, "户型标签", "LayoutLabel"),
    CITYAREAESTATEPRICESCOPE(31, "城市区域单价范围", "CityAreaEstatePriceScope"),
    ROLE(32, "角色", "Role"),
    ESTATEQUALITYTYPE(33, "品质类型", "EstateQualityType"),
    ESTATESCOREWEIGHT(34, "评分权数", "EstateScoreWeight"),
    ESTATESCORE(35, "楼盘评分", "EstateScore"),
    ESTATEBUILDINGLEVEL(36, "楼栋分级", "EstateBuildingLevel"),
    CONSTRUCTIONCOMPANY(37, "施工单位", "ConstructionCompany"),
    ESTATEQUALITYTYPEREF(38, "楼盘品质关联", "EstateQualityTypeRef")

    ;

    private int code;
    private String chineseName;
    private String englishName;

    /**
     * Scans every constant and keeps the last match. Because codes are unique, at most one
     * matches, so 12 yields ESTATE's Chinese name. An unknown code returns a single-space string,
     * not null.
     */
    public static String convertCodeToChineseName(int code){
        String name = new String(" ");

        for (LogRecordConstants logRecordConstants : LogRecordConstants.values()) {
            if (logRecordConstants.code == code){
                name =  logRecordConstants.chineseName;
            }
        }

        return name;
    }
    /**
     * Matching is exact and case-sensitive, so "estate" finds nothing and returns 0. A null
     * argument also returns 0, because equals is called on the constant's name and not on the
     * argument.
     */
    public static int convertEnglishToCodeName(String englishName){
        int code = 0;

        for (LogRecordConstants logRecordConstants : LogRecordConstants.values()) {
            if (logRecordConstants.englishName.equals(englishName)){
                code =  logRecordConstants.code;
            }
        }

        return code;
    }

    LogRecordConstants(int code, String chineseName, String englishName) {
        this.code = code;
        this.chineseName = chineseName;
        this.englishName = englishName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
}
