/*
 * Plain data holder that pairs a license with its buildings and project-progress images. It only
 * stores and returns values, with no validation or conversion.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

public class Relationship {

    private int licenseId;// 许可证id
    /**
     * Building ids and names are each kept as a single String. Nothing here splits or parses them,
     * so their format is set wherever they are filled.
     */
    private String buildingIds;
    private String buildingNames;
    private String licenseName;
    private int licenseType;// 许可证类型
    private String projectProgressImgUrls;// 项目进度图片url
    /**
     * A raw int like licenseType. No range is checked, so any code is accepted, and it is 0 when
     * never set.
     */
    private int projectProgressType;

    public int getProjectProgressType() {
        return projectProgressType;
    }

    public void setProjectProgressType(int projectProgressType) {
        this.projectProgressType = projectProgressType;
    }

    public String getProjectProgressImgUrls() {
        return projectProgressImgUrls;
    }

    public void setProjectProgressImgUrls(String projectProgressImgUrls) {
        this.projectProgressImgUrls = projectProgressImgUrls;
    }

    public int getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(int licenseId) {
        this.licenseId = licenseId;
    }

    public String getBuildingIds() {
        return buildingIds;
    }

    public void setBuildingIds(String buildingIds) {
        this.buildingIds = buildingIds;
    }

    public String getBuildingNames() {
        return buildingNames;
    }

    public void setBuildingNames(String buildingNames) {
        this.buildingNames = buildingNames;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

}
