/*
 * Defines one value range of a feature: the feature it belongs to, an integer code for the range
 * and a display name. It is a plain bean, not Serializable, and toString prints all four fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

public class FeatureValueScope {
    private Integer featureValueScopeId;//特征值分段id
    private Integer featureId;//特征id
    /**
     * An Integer code kept separate from featureValueScopeId. Nothing in this class checks that
     * codes are unique within a feature.
     */
    private Integer featureValueScopeCode;// 特征值范围码
    private String  featureValueScopeName;// 特征值范围名称

    public Integer getFeatureValueScopeId() {
        return featureValueScopeId;
    }

    public void setFeatureValueScopeId(Integer featureValueScopeId) {
        this.featureValueScopeId = featureValueScopeId;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public Integer getFeatureValueScopeCode() {
        return featureValueScopeCode;
    }

    public void setFeatureValueScopeCode(Integer featureValueScopeCode) {
        this.featureValueScopeCode = featureValueScopeCode;
    }

    public String getFeatureValueScopeName() {
        return featureValueScopeName;
    }

    public void setFeatureValueScopeName(String featureValueScopeName) {
        this.featureValueScopeName = featureValueScopeName;
    }

    @Override
    public String toString() {
        return "FeatureValueScope {featureValueScopeId=" + featureValueScopeId
                + ", featureId=" + featureId + ", featureValueScopeCode="
                + featureValueScopeCode + ", featureValueScopeName="
                + featureValueScopeName + "}";
    }


}
