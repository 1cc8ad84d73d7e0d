/*
 * Carries one estate image row (image id, estate id, image type id and URL) and, in the same bean,
 * parallel lists of type ids and URLs for passing several images at once. No code here keeps the
 * single fields and the two lists in step or checks that the lists have equal length. Every
 * accessor just reads or replaces its field.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘图片对象<br>
 */
public class EstateImg implements Serializable {
    
    /**
     * 图片ID
     */
    private Integer imageId;
    /**
     * 楼盘ID
     */
    private Integer estateId;
    /**
     * 图片类型ID
     */
    private Integer imgTypeId;
    /**
     * 图片地址
     */
    private String pictrueUrl;
    
    /**
     * 所有图片类型ID集合
     */
    private List<Integer> imgTypeIds;
    /**
     * 所有图片地址集合
     */
    private List<String> pictrueUrls;
    
    public Integer getImageId() {
        return imageId;
    }
    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }
    public Integer getEstateId() {
        return estateId;
    }
    public void setEstateId(Integer estateId) {
        this.estateId = estateId;
    }
    public Integer getImgTypeId() {
        return imgTypeId;
    }
    public void setImgTypeId(Integer imgTypeId) {
        this.imgTypeId = imgTypeId;
    }
    public String getPictrueUrl() {
        return pictrueUrl;
    }
    public void setPictrueUrl(String pictrueUrl) {
        this.pictrueUrl = pictrueUrl;
    }
    public List<Integer> getImgTypeIds() {
        return imgTypeIds;
    }
    /**
     * Stores the caller's list reference itself, so later changes to that list are visible here.
     * The same holds for setPictrueUrls.
     */
    public void setImgTypeIds(List<Integer> imgTypeIds) {
        this.imgTypeIds = imgTypeIds;
    }
    public List<String> getPictrueUrls() {
        return pictrueUrls;
    }
    public void setPictrueUrls(List<String> pictrueUrls) {
        this.pictrueUrls = pictrueUrls;
    }
    @Override
    public String toString() {
        // Lists print through their own toString, and null fields print as the text null.
        return "EstateImg {imageId=" + imageId + ", estateId=" + estateId + ", imgTypeId=" + imgTypeId + ", pictrueUrl=" + pictrueUrl + ", imgTypeIds=" + imgTypeIds
                + ", pictrueUrls=" + pictrueUrls + "}";
    }

}
