/*
 * Holds an estate id and two primitive boolean flags that control whether an image map and an
 * image type list are loaded; both flags start as true, so a new object asks for both.
 */
package com.norlavo.tinyhouse.platform.domain.qo;

/**
 * 楼盘照片加入Qo对象
 */
public class EstateImgsQueryObj extends BaseQueryObj{


    //楼盘Id
    private Integer estateId;

    //是否查询出imgMap
    private boolean isContainImgMap = true;

    //是否查询出imgTypeList
    private boolean isContainImageTypeList = true;

    public Integer getEstateId() {
        return estateId;
    }

    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }

    /**
     * The flags are primitive booleans, so unlike the boxed flags in other query objects they can
     * never be null.
     */
    public boolean isContainImgMap() {
        return isContainImgMap;
    }

    public void setIsContainImgMap(boolean isContainImgMap) {
        this.isContainImgMap = isContainImgMap;
    }

    public boolean isContainImageTypeList() {
        return isContainImageTypeList;
    }

    public void setIsContainImageTypeList(boolean isContainImageTypeList) {
        this.isContainImageTypeList = isContainImageTypeList;
    }
}
