/*
 * Represents one city area as a node in a parent/child hierarchy, and SolrJ @Field annotations
 * bind its stored fields to Solr documents. Besides plain accessors, it gives a tree-node view in
 * which getId, getParent, getText and getState derive the node id, parent link, label and
 * selection from cityAreaId, parentId, cityAreaName and isTop. getPathList turns the
 * slash-separated cityPath into a list of integer ids. estateCount, distance and subCityAreaList
 * carry no @Field, so Solr binding does not fill them.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.beans.Field;

/**
 * 城市区域实体
 *
 */
public class CityArea implements Serializable { 

	private static final long serialVersionUID = -740609458298343255L;
	


	// 城市区域ID  
	@Field("cityAreaId")
	private Integer cityAreaId;

	// 城市路径表示  
	@Field("cityPath")
	private String cityPath;

	// 父级城市区域ID 
	@Field("parentId")
	private Integer parentId;

	// 城市区域编码 
	@Field("cityAreaCode")
	private String cityAreaCode;

	// 城市区域名称 
	@Field("cityAreaName")
	private String cityAreaName;

	// 城市区域首字母简拼
	@Field("cityAreaLetterSimple")
	private String cityAreaLetterSimple;
	 
	// 城市区域首字母全拼
	@Field("cityAreaLetterFull") 
	private String cityAreaLetterFull;

	// 是否显示  
	@Field("isShow")
	private Boolean isShow;
	
	// 是否为TOP 
	@Field("isTop")
	private Boolean isTop;
	
	// 城市区域纬度  
	@Field("cityAreaLatitude")
	private Double cityAreaLatitude;
	
	// 城市区域经度 
	@Field("cityAreaLongitude")
	private Double cityAreaLongitude;
	
	// 楼盘个数 
	private Integer estateCount;
	
	// 距离　
	private Double distance;
	
	// 定位城市名称
	@Field("aroundCity")
	private String aroundCity;
	
	// 周边城市id集合 
	@Field("aroundCityAreaIds")
	private String aroundCityAreaIds;
	
	/**
	 * Child areas. This field starts null, and nothing in this class fills it.
	 */
	private List<CityArea> subCityAreaList;
	
	// 树节点状态
	static class State implements Serializable{
		/**
		 * All three flags start false, and getState sets each one again on every call.
		 */
		public boolean opened = false;
	    public boolean disabled = false;
	    public boolean selected = false;
	};
	
	/**
	 * getState replaces this field on each call, so any earlier State held here is discarded.
	 */
	private State state;
	
	/**
	 * Builds a new State on each call, with opened and disabled false and selected following
	 * isTop. A null isTop counts as false, so isTop=null gives selected=false and isTop=true gives
	 * selected=true.
	 */
	public State getState() {
		state = new State();
		state.opened = false;
		state.disabled = false;
		state.selected = isTop==null ? false : isTop;
		return state;
	}

	/**
	 * Returns cityAreaName instead of the text field, so the node label always follows the area
	 * name.
	 */
	public String getText() {
		return cityAreaName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	private String text;

	private String parent;

	private Integer id;

	// 顶级节点（parentId为0）返回"#"
	public String getParent() {
		// A null parentId gives an empty string, and any other nonzero value gives its decimal
		// text, so parentId=12 gives "12".
		return parentId != null ? parentId==0 ? "#"  : parentId.toString() : "";
	}

	
	/**
	 * Returns cityAreaId instead of the id field, so node ids use the same numbering as the
	 * strings from getParent.
	 */
	public Integer getId() {
		return cityAreaId;
	}
	
	
	public String getAroundCity() {
		return aroundCity;
	}

	public void setAroundCity(String aroundCity) {
		this.aroundCity = aroundCity;
	}

	public Integer getCityAreaId() {
		return cityAreaId;
	}

	public void setCityAreaId(Integer cityAreaId) {
		this.cityAreaId = cityAreaId;
	}

	public String getCityPath() {
		return cityPath;
	}

	public void setCityPath(String cityPath) {
		this.cityPath = cityPath;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCityAreaCode() {
		return cityAreaCode;
	}

	public void setCityAreaCode(String cityAreaCode) {
		this.cityAreaCode = cityAreaCode;
	}

	public String getCityAreaName() {
		return cityAreaName;
	}

	public void setCityAreaName(String cityAreaName) {
		this.cityAreaName = cityAreaName;
	}

	public String getCityAreaLetterSimple() {
		return cityAreaLetterSimple;
	}

	public void setCityAreaLetterSimple(String cityAreaLetterSimple) {
		this.cityAreaLetterSimple = cityAreaLetterSimple;
	}

	public String getCityAreaLetterFull() {
		return cityAreaLetterFull;
	}

	public void setCityAreaLetterFull(String cityAreaLetterFull) {
		this.cityAreaLetterFull = cityAreaLetterFull;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}

	public Boolean getIsTop() {
		return isTop;
	}

	public void setIsTop(Boolean isTop) {
		this.isTop = isTop;
	}

	public Double getCityAreaLatitude() {
		return cityAreaLatitude;
	}

	public void setCityAreaLatitude(Double cityAreaLatitude) {
		this.cityAreaLatitude = cityAreaLatitude;
	}

	public Double getCityAreaLongitude() {
		return cityAreaLongitude;
	}

	public void setCityAreaLongitude(Double cityAreaLongitude) {
		this.cityAreaLongitude = cityAreaLongitude;
	}

	public Integer getEstateCount() {
		return estateCount;
	}

	public void setEstateCount(Integer estateCount) {
		this.estateCount = estateCount;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public String getAroundCityAreaIds() {
		return aroundCityAreaIds;
	}

	public void setAroundCityAreaIds(String aroundCityAreaIds) {
		this.aroundCityAreaIds = aroundCityAreaIds;
	}

	public List<CityArea> getSubCityAreaList() {
		return subCityAreaList;
	}

	public void setSubCityAreaList(List<CityArea> subCityAreaList) {
		this.subCityAreaList = subCityAreaList;
	}

	/**
	 * subCityAreaList prints each child through its own toString, so a deep tree produces a long
	 * string. aroundCity and the tree-node fields are not included.
	 */
	@Override
	public String toString() {
		return "CityArea [cityAreaId=" + cityAreaId + ", cityPath=" + cityPath + ", parentId=" + parentId
				+ ", cityAreaCode=" + cityAreaCode + ", cityAreaName=" + cityAreaName + ", cityAreaLetterSimple="
				+ cityAreaLetterSimple + ", cityAreaLetterFull=" + cityAreaLetterFull + ", isShow=" + isShow
				+ ", isTop=" + isTop + ", cityAreaLatitude=" + cityAreaLatitude + ", cityAreaLongitude="
				+ cityAreaLongitude + ", estateCount=" + estateCount + ", distance=" + distance + ", subCityAreaList="
				+ subCityAreaList + ", aroundCityAreaIds=" + aroundCityAreaIds + "]";
	}

	// 将以"/"分隔的城市路径解析为ID列表
	public List<Integer> getPathList() {
		
		// Stays null when cityPath is null, so callers get null instead of an empty list.
		List<Integer> cityList = null;
		String cityPath = this.getCityPath();
		if (cityPath != null) {
			cityList = new ArrayList<>();;
			// For "/1/23/456/", split gives "", "1", "23", "456", because String.split drops
			// trailing empty parts. The loop skips the leading empty part and yields [1, 23, 456].
			List<String> cityStrList = Arrays.asList(this.getCityPath().split("/"));
			for (String c : cityStrList) {
				if(!c.equals("")) {
					// Integer.valueOf throws NumberFormatException on any segment that is not a
					// plain integer, such as " 7" or "a". The partly built list is then lost.
					cityList.add(Integer.valueOf(c));
				}
			}
		}
		return cityList;
	}
	
 
}
