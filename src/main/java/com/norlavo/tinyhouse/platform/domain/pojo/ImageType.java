/*
 * Describes one image category by id, sort key, system flag, business type, code and name, exposed
 * through plain getters and setters and printed by toString. All fields are boxed types, so any of
 * them can be null when left unset.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class ImageType implements Serializable {

    private static final long serialVersionUID = -740609458298343255L;

    private Integer imgTypeId; /*自增id*/

    /**
     * The sort key is a Long while the other numeric fields are Integer, so code that compares or
     * copies it must use Long values.
     */
    private Long sort; /*排序*/

    private Integer isSystem; /*是否系统*/

    private Integer imgBusinessType; /*图片的业务分类*/

    private String imgTypeCode; /*图片类型编码*/

    private String imgTypeName; /*图片类型名称*/

    public Integer getImgTypeId() {
        return imgTypeId;
    }

    public void setImgTypeId(Integer imgTypeId) {
        this.imgTypeId = imgTypeId;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public Integer getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(Integer isSystem) {
        this.isSystem = isSystem;
    }

    public Integer getImgBusinessType() {
        return imgBusinessType;
    }

    public void setImgBusinessType(Integer imgBusinessType) {
        this.imgBusinessType = imgBusinessType;
    }

    public String getImgTypeCode() {
        return imgTypeCode;
    }

    public void setImgTypeCode(String imgTypeCode) {
        this.imgTypeCode = imgTypeCode;
    }

    public String getImgTypeName() {
        return imgTypeName;
    }

    public void setImgTypeName(String imgTypeName) {
        this.imgTypeName = imgTypeName;
    }

    @Override
    public String toString() {
        // String fields are concatenated without quotes, so an empty code prints as blank and a
        // null code as null.
        return "ImageType {" +
                "imgTypeId=" + imgTypeId +
                ", sort=" + sort +
                ", isSystem=" + isSystem +
                ", imgBusinessType=" + imgBusinessType +
                ", imgTypeCode=" + imgTypeCode +
                ", imgTypeName=" + imgTypeName +
                '}';
    }
}
