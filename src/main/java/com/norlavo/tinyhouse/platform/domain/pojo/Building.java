/*
 * Holds one building of an estate: ids, names and descriptions, above- and below-ground storey
 * lists and counts, units, house layouts, layout links, licences, sale state, project progress,
 * storey heights, dates and integer type codes. Every getter returns its field unchanged except
 * getFamilyPerStaircase, which builds a stairs-and-households text from unitList when units are
 * present and otherwise returns the stored familyPerStaircase value. Counts such as storeyCount
 * and unitCount are stored separately from the lists, and toString prints the stored fields, not
 * derived text.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 栋座对象
 */
public class Building implements Serializable {

	/**
	 * Layout link records kept apart from houseLayoutList; neither list is filled from the other
	 * here, and toString leaves this one out.
	 */
	private List<BuildingHouseLayoutRef> buildingHouseLaoutRefList;

	public List<BuildingHouseLayoutRef> getBuildingHouseLaoutRefList() {
		return buildingHouseLaoutRefList;
	}

	public void setBuildingHouseLaoutRefList(List<BuildingHouseLayoutRef> buildingHouseLaoutRefList) {
		this.buildingHouseLaoutRefList = buildingHouseLaoutRefList;
	}

	private Integer buildingId;

	private Integer estateId;

	/**
	 * 栋座代号
	 */
	private String buildingNo;

	/**
	 * 楼栋名称
	 */
	private String buildingName;

	/**
	 * 户数
	 */
	private Integer houseCount;

	/**
	 * 户数描述
	 */
	private Integer houseCountDesc;

	/**
	 * 产权/年限描述
	 */
	private String propertyYearDesc;

	/**
	 * 栋座描述
	 */
	private String buildingDesc;

	/**
	 * 栋座户型图
	 */
	private String buildingLayoutImgs;

	/**
	 * 栋座户型描述
	 */
	private String buildingLayoutDesc;

	/**
	 * 每层梯数/户数描述
	 */
	private String familyPerStaircase;

	/**
	 * 地上楼层列表
	 */
	private List<Storey> storeyList;

	/**
	 * 地上楼层
	 */
	private Integer storeyCount;

	/**
	 * 地下室层
	 */
	private List<Storey> storeyUnderGroundList;

	/**
	 * 地下楼层
	 */
	private Integer storeyUnderGroundCount;

	/**
	 * 栋座是否有电梯
	 */
	private Boolean isHasElevato;

	/**
	 * 开盘时间
	 */
	private Date openTime;

	/**
	 * 入住时间
	 */
	private Date liveInTime;

	/**
	 * 栋座类型
	 * */
	private Integer buildingType;

	/**
	 * 户型
	 */
	private Integer houseModel;

	/**
	 * 装修状态
	 */
	private Integer decorationState;

	/**
	 * 装修描述
	 */
	private String decorationDesc;

	private Integer sort;

	/**
	 * 产品类型查询条件
	 */
	private String productTypeQuery;

	/**
	 * 单元列表
	 */
	private List<Unit> unitList;

	/**
	 * 栋座户型
	 */
	private List<HouseLayout> houseLayoutList;

	/**
	 * 单元数
	 */
	private Integer unitCount;

	/**
	 * 销售状态
	 */
	private SaleState saleState;

	/**
	 * 产品类型
	 */
	private Integer productType;

	/**
	 * 项目进度
	 */
	private ProjectProgress projectPorgress;

	/**
	 * 证件列表
	 */
	private List<License> licenseList;

	/**
	 * 层高
	 */
	private Float storeyHigh;

	/**
	 * 底商层高
	 */
	private Float bottomStoreyHigh;

	/**
	 * 顶层层高
	 */
	private Float topStoreyHigh;

	/**
	 * 项目进度类型
	 */
	private Integer projectProgressType;

	public Integer getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(Integer buildingId) {
		this.buildingId = buildingId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	public String getBuildingNo() {
		return buildingNo;
	}

	public void setBuildingNo(String buildingNo) {
		this.buildingNo = buildingNo;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getBuildingDesc() {
		return buildingDesc;
	}

	public void setBuildingDesc(String buildingDesc) {
		this.buildingDesc = buildingDesc;
	}

	public String getBuildingLayoutImgs() {
		return buildingLayoutImgs;
	}

	public void setBuildingLayoutImgs(String buildingLayoutImgs) {
		this.buildingLayoutImgs = buildingLayoutImgs;
	}

	public String getBuildingLayoutDesc() {
		return buildingLayoutDesc;
	}

	public void setBuildingLayoutDesc(String buildingLayoutDesc) {
		this.buildingLayoutDesc = buildingLayoutDesc;
	}

	/**
	 * Builds the text from unitList: if every unit has the first unit's stair and household counts
	 * the result is one shared pair, otherwise one entry per unit; the stored field is returned
	 * only when there are no usable units.
	 */
	public String getFamilyPerStaircase() {

		// Starts from the stored text, which is the result for the early-return case below.
		String perStaircase = familyPerStaircase;

		// 没有栋座梯户
		if (unitList == null || unitList.size() <= 0
				|| unitList.toString().startsWith("[net.sf.ezmorph")) {
			// Reached when unitList is null or empty, or when its text form starts with
			// [net.sf.ezmorph, meaning its first element prints under that library's package; such
			// elements are then never read through Unit getters.
			return perStaircase;
		}

		// The first unit's counts are the reference every unit is compared against.
		Integer stairsNum = unitList.get(0).getStairsNum();
		Integer housesNum = unitList.get(0).getHousesNum();
		// Stays true only if no unit's counts differ from the first unit's.
		boolean flag = true;
		// Starts at index 0, so the first unit is compared with itself; the loop compares with !=
		// and stops at the first unit whose stairs or houses count differs.
		for (int i = 0; i < unitList.size(); i++) {
			if (stairsNum != unitList.get(i).getStairsNum()
					|| housesNum != unitList.get(i).getHousesNum()) {
				flag = false;
				break;
			}
		}
		// 梯户一样
		if (flag) {
			// Example: units with 2 stairs and 4 houses each give 2梯4户; null counts would print as
			// null in the text.
			perStaircase = stairsNum + "梯" + housesNum + "户";
		} else {
			// Per-unit form: the stored text is discarded and rebuilt from every unit.
			perStaircase = "";
			for (Unit unit : unitList) {
				// Example: units A with 2 stairs and 4 houses and B with 1 and 2 give A2梯4户,B1梯2户
				// once the trailing comma is cut.
				perStaircase += unit.getUnitName() + unit.getStairsNum() + "梯"
						+ unit.getHousesNum() + "户,";
			}
			// Cuts the trailing comma; unitList is non-empty here, so the string ends with at
			// least one comma.
			perStaircase = perStaircase.substring(0, perStaircase.length() - 1);
		}

		// The derived text is only returned; the familyPerStaircase field itself is never
		// overwritten.
		return perStaircase;
	}

	public void setFamilyPerStaircase(String familyPerStaircase) {
		this.familyPerStaircase = familyPerStaircase;
	}

	public Boolean getIsHasElevato() {
		return isHasElevato;
	}

	public void setIsHasElevato(Boolean isHasElevato) {
		this.isHasElevato = isHasElevato;
	}

	/**
	 * Returns the stored Date itself, so a caller mutating it changes this building's opening
	 * time.
	 */
	public Date getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Date openTime) {
		this.openTime = openTime;
	}

	public Date getLiveInTime() {
		return liveInTime;
	}

	public void setLiveInTime(Date liveInTime) {
		this.liveInTime = liveInTime;
	}

	public Integer getBuildingType() {
		return buildingType;
	}

	public void setBuildingType(Integer buildingType) {
		this.buildingType = buildingType;
	}

	/**
	 * Above-ground storeys; below-ground storeys live in storeyUnderGroundList, each with its own
	 * separately stored count.
	 */
	public List<Storey> getStoreyList() {
		return storeyList;
	}

	public void setStoreyList(List<Storey> storeyList) {
		this.storeyList = storeyList;
	}

	/**
	 * Stored count, set independently of storeyList; nothing here checks that they agree.
	 */
	public Integer getStoreyCount() {
		return storeyCount;
	}

	public void setStoreyCount(Integer storeyCount) {
		this.storeyCount = storeyCount;
	}

	public List<Unit> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<Unit> unitList) {
		this.unitList = unitList;
	}

	/**
	 * Stored unit count, separate from unitList.size(); getFamilyPerStaircase ignores it and reads
	 * the list.
	 */
	public Integer getUnitCount() {
		return unitCount;
	}

	public void setUnitCount(Integer unitCount) {
		this.unitCount = unitCount;
	}

	public Integer getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(Integer houseCount) {
		this.houseCount = houseCount;
	}

	public List<HouseLayout> getHouseLayoutList() {
		return houseLayoutList;
	}

	public void setHouseLayoutList(List<HouseLayout> houseLayoutList) {
		this.houseLayoutList = houseLayoutList;
	}

	public SaleState getSaleState() {
		return saleState;
	}

	public void setSaleState(SaleState saleState) {
		this.saleState = saleState;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	/**
	 * ProjectProgress object stored beside the Integer projectProgressType; the two are set
	 * separately.
	 */
	public ProjectProgress getProjectPorgress() {
		return projectPorgress;
	}

	public void setProjectPorgress(ProjectProgress projectPorgress) {
		this.projectPorgress = projectPorgress;
	}

	public List<License> getLicenseList() {
		return licenseList;
	}

	public void setLicenseList(List<License> licenseList) {
		this.licenseList = licenseList;
	}

	public Integer getStoreyUnderGroundCount() {
		return storeyUnderGroundCount;
	}

	public void setStoreyUnderGroundCount(Integer storeyUnderGroundCount) {
		this.storeyUnderGroundCount = storeyUnderGroundCount;
	}

	public Integer getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(Integer houseModel) {
		this.houseModel = houseModel;
	}

	public Integer getDecorationState() {
		return decorationState;
	}

	public void setDecorationState(Integer decorationState) {
		this.decorationState = decorationState;
	}

	public String getDecorationDesc() {
		return decorationDesc;
	}

	public void setDecorationDesc(String decorationDesc) {
		this.decorationDesc = decorationDesc;
	}

	/**
	 * Heights are boxed Floats, so any of the three may be null when unset.
	 */
	public Float getStoreyHigh() {
		return storeyHigh;
	}

	public void setStoreyHigh(Float storeyHigh) {
		this.storeyHigh = storeyHigh;
	}

	public Float getBottomStoreyHigh() {
		return bottomStoreyHigh;
	}

	public void setBottomStoreyHigh(Float bottomStoreyHigh) {
		this.bottomStoreyHigh = bottomStoreyHigh;
	}

	public Float getTopStoreyHigh() {
		return topStoreyHigh;
	}

	public void setTopStoreyHigh(Float topStoreyHigh) {
		this.topStoreyHigh = topStoreyHigh;
	}

	public Integer getProjectProgressType() {
		return projectProgressType;
	}

	public void setProjectProgressType(Integer projectProgressType) {
		this.projectProgressType = projectProgressType;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public List<Storey> getStoreyUnderGroundList() {
		return storeyUnderGroundList;
	}

	public void setStoreyUnderGroundList(List<Storey> storeyUnderGroundList) {
		this.storeyUnderGroundList = storeyUnderGroundList;
	}

	/**
	 * Product type query text stored as given, separate from the Integer productType.
	 */
	public String getProductTypeQuery() {
		return productTypeQuery;
	}

	public void setProductTypeQuery(String productTypeQuery) {
		this.productTypeQuery = productTypeQuery;
	}

	public Integer getHouseCountDesc() {
		return houseCountDesc;
	}

	public void setHouseCountDesc(Integer houseCountDesc) {
		this.houseCountDesc = houseCountDesc;
	}

	public String getPropertyYearDesc() {
		return propertyYearDesc;
	}

	public void setPropertyYearDesc(String propertyYearDesc) {
		this.propertyYearDesc = propertyYearDesc;
	}

	@Override
	public String toString() {
		// Prints the stored familyPerStaircase field, not the text getFamilyPerStaircase derives,
		// and leaves out buildingHouseLaoutRefList; nested lists and objects print through their
		// own toString.
		return "Building [buildingId=" + buildingId + ", estateId=" + estateId
				+ ", buildingNo=" + buildingNo + ", buildingName="
				+ buildingName + ", buildingDesc=" + buildingDesc
				+ ", buildingLayoutImgs=" + buildingLayoutImgs
				+ ", buildingLayoutDesc=" + buildingLayoutDesc
				+ ", familyPerStaircase=" + familyPerStaircase
				+ ", isHasElevato=" + isHasElevato + ", openTime=" + openTime
				+ ", liveInTime=" + liveInTime + ", buildingType="
				+ buildingType + ", houseModel=" + houseModel
				+ ", decorationState=" + decorationState + ", decorationDesc="
				+ decorationDesc + ", sort=" + sort + ", productTypeQuery="
				+ productTypeQuery + ", houseCountDesc=" + houseCountDesc
				+ ", propertyYearDesc=" + propertyYearDesc + ", storeyList="
				+ storeyList + ", storeyUnderGroundList="
				+ storeyUnderGroundList + ", storeyCount=" + storeyCount
				+ ", storeyUnderGroundCount=" + storeyUnderGroundCount
				+ ", unitList=" + unitList + ", unitCount=" + unitCount
				+ ", houseCount=" + houseCount + ", houseLayoutList="
				+ houseLayoutList + ", saleState=" + saleState
				+ ", productType=" + productType + ", projectPorgress="
				+ projectPorgress + ", licenseList=" + licenseList
				+ ", storeyHigh=" + storeyHigh + ", bottomStoreyHigh="
				+ bottomStoreyHigh + ", topStoreyHigh=" + topStoreyHigh
				+ ", projectProgressType=" + projectProgressType + "]";
	}
}
