/*
 * Groups an estate's images by image type and answers questions about them: counts per type, over
 * all listed types and over custom types, and the first image or URL of the cover, estate-level
 * and plot layout types. The flat estateImgList is turned into imgMap, keyed by the type id's
 * string form, either lazily in getImgMap or eagerly in setEstateImgList. The query methods read
 * the imgMap field directly, so they see images only after one of those calls or setImgMap has
 * filled it. The custom type list is likewise derived once from imageTypeList.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘图集<br>
 */
public class EstateImgs implements Serializable {
	
	/**
	 * 楼盘封面图:{@value}
	 */
	private final static String COVER_IMG       = "1";
	/**
	 * 楼盘级图片:{@value}
	 */
	private final static String ESTATELEVEL_IMG = "2";
	/**
	 * 主力户型图:{@value}
	 */
	private final static String PLOTLAYOUT_IMG  = "3";
	
	/**
	 * 所有图片类型
	 */
	private List<ImageType> imageTypeList;
	/**
	 * 楼盘图集
	 */
	private List<EstateImg> estateImgList;
	/**
	 * 自定义图片类型
	 */
	private List<ImageType> customImageTypeList;
	/**
	 * Keys are the string form of the type id, so type id 3 is stored under "3" and a null type id
	 * under "null". Every lookup builds its key the same way with + "".
	 */
	private Map<String, List<EstateImg>> imgMap; //图片集合，MAP中第一个参数为图片类型Id，第二个参数为该图片类型下的图片
	
	private Integer estateId;
	
	/**
	 * 自定义类型图片个数
	 * @return
	 */
	public Integer customImgsSize() {
		// Calls the getter rather than reading the field, so the custom type list is built on
		// first use. Each custom type adds the size of its group: custom types 5 and 7, with two
		// images under "5" and none under "7", give 2. A null or empty type list or map gives 0.
		Integer sum = 0;
		if (this.getCustomImageTypeList() != null && this.getCustomImageTypeList().size() != 0) {
			if (imgMap == null || imgMap.size() == 0) {
				return sum;
			}
			for (ImageType imageType : customImageTypeList) {
				if (this.checkImgsByTypeIdNotEmpty(imageType.getImgTypeId() + "")) {
					sum += imgMap.get(imageType.getImgTypeId() + "").size();
				}
			}
		}
		return sum;
	}
	
	/**
	 * 所有类型楼盘图片个数
	 * 
	 * @return
	 */
	public Integer imgsSize() {
		// Counts only images whose type id appears in imageTypeList, so images of unlisted types
		// are left out and a type listed twice is counted twice. A null or empty type list or map
		// gives 0.
		Integer sum = 0;
		if (imageTypeList != null && imageTypeList.size() != 0) {
			if (imgMap == null || imgMap.size() == 0) {
				return sum;
			}
			for (ImageType imageType : imageTypeList) {
				if (this.checkImgsByTypeIdNotEmpty(imageType.getImgTypeId() + "")) {
					sum += imgMap.get(imageType.getImgTypeId() + "").size();
				}
			}
		}
		return sum;
	}
	
	/**
	 * 根据类型Id返回图片个数
	 * 
	 * @param imgTypeId
	 * @return
	 */
	public Integer imgSizeByTypeId(Integer imgTypeId) {
		// A null imgTypeId becomes the key "null", so it finds images only if some image had a
		// null type id.
		if (this.checkImgsByTypeIdNotEmpty(imgTypeId + "")) {
			return imgMap.get(imgTypeId + "").size();
		}
		return 0;
	}
	
	/**
	 * 检查图片集合是否为空
	 * 
	 * @param imgTypeId
	 * @return
	 */
	private boolean checkImgsByTypeIdNotEmpty(String imgTypeId) {
		// True only when the map exists and holds a non-empty list under the key, so callers can
		// take get(0) without an index error. A null element at index 0 still passes.
		if (imgMap == null) {
			return false;
		}
		
		if (!imgMap.containsKey(imgTypeId)) {
			return false;
		}
		
		if (imgMap.get(imgTypeId).size() <= 0) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 检查图片集合是否为空
	 * 
	 * @param imgTypeId
	 * @return
	 */
	private boolean checkImgByTypeIdNotEmpty(String imgTypeId, Integer index) {
		// Stricter than checkImgsByTypeIdNotEmpty: it also requires index to be within the list
		// and the element there to be non-null, so callers can read a field of that element. index
		// must not be null, because it is unboxed for the size comparison.
		if (imgMap == null) {
			return false;
		}
		
		if (!imgMap.containsKey(imgTypeId)) {
			return false;
		}
		
		if (imgMap.get(imgTypeId).size() <= index) {
			return false;
		}
		
		if (imgMap.get(imgTypeId).get(index) == null) {
			return false;
		}
		
		return true;
	}
	
	public Map<String, List<EstateImg>> getImgMap() {
		// Built only while imgMap is null and estateImgList has items. Images keep their list
		// order inside each group: types [1, 3, 1] give "1" → [first, third] and "3" → [second].
		// With no images the map stays null and null is returned. A map set earlier is returned as
		// is, even if estateImgList has changed since.
		if (imgMap == null) {
			if (estateImgList != null && estateImgList.size() > 0) {
				imgMap = new HashMap<String, List<EstateImg>>();
				for (EstateImg estateImg : estateImgList) {
					if (imgMap.containsKey(estateImg.getImgTypeId() + "")) {
						imgMap.get(estateImg.getImgTypeId() + "").add(estateImg);
					} else {
						List<EstateImg> list = new ArrayList<EstateImg>();
						list.add(estateImg);
						imgMap.put(estateImg.getImgTypeId() + "", list);
					}
				}
			}
		}
		return imgMap;
	}
	
	public void setImgMap(Map<String, List<EstateImg>> imgMap) {
		this.imgMap = imgMap;
	}
	
	public List<ImageType> getImageTypeList() {
		return imageTypeList;
	}
	
	public void setImageTypeList(List<ImageType> imageTypeList) {
		this.imageTypeList = imageTypeList;
	}
	
	public List<ImageType> getCustomImageTypeList() {
		// Filled once from imageTypeList with the entries whose isSystem is 0, keeping their
		// order; later changes to imageTypeList don't refresh it. Each ImageType needs a non-null
		// isSystem, because intValue is called on it. With no type list the result is null.
		if (customImageTypeList == null) {
			if (imageTypeList != null && imageTypeList.size() != 0) {
				customImageTypeList = new ArrayList<ImageType>();
				for (ImageType imageType : imageTypeList) {
					// 非系统类型即自定义类型
					if (imageType.getIsSystem().intValue() == 0) {
						customImageTypeList.add(imageType);
					}
				}
			}
		}
		return customImageTypeList;
	}
	
	public void setCustomImageTypeList(List<ImageType> customImageTypeList) {
		this.customImageTypeList = customImageTypeList;
	}
	
	public EstateImg coverImg() {
		if (this.checkImgsByTypeIdNotEmpty(COVER_IMG)) {
			// Returns the element as stored, which may be null, whereas coverImgUrl checks the
			// element before reading its URL.
			return imgMap.get(COVER_IMG).get(0);
		}
		return null;
	}
	
	public String coverImgUrl() {
		if (this.checkImgByTypeIdNotEmpty(COVER_IMG, 0)) {
			return imgMap.get(COVER_IMG).get(0).getPictrueUrl();
		}
		return null;
	}
	
	public EstateImg estatelevelImg() {
		if (this.checkImgsByTypeIdNotEmpty(ESTATELEVEL_IMG)) {
			return imgMap.get(ESTATELEVEL_IMG).get(0);
		}
		return null;
	}
	
	/**
	 * 楼盘户型图的URL
	 * 
	 * @return
	 */
	public String estatelevelImgUrl() {
		if (this.checkImgByTypeIdNotEmpty(ESTATELEVEL_IMG, 0)) {
			return imgMap.get(ESTATELEVEL_IMG).get(0).getPictrueUrl();
		}
		return null;
	}
	
	/**
	 * 楼盘户型图的URL集合
	 * 
	 * @return
	 */
	public List<String> estatelevelImgUrls() {
		//楼盘户型图的URL
		List<String> lis = null;
		// Returns null rather than an empty list when there is no usable first estate-level image.
		// Otherwise it returns every image's URL in group order, including null URLs.
		if (this.checkImgByTypeIdNotEmpty(ESTATELEVEL_IMG, 0)) {
			lis = new ArrayList<String>();
			for (EstateImg eimg : imgMap.get(ESTATELEVEL_IMG)) {
				lis.add(eimg.getPictrueUrl());
			}
		}
		return lis;
	}
	
	public EstateImg plotlayoutImg() {
		if (this.checkImgsByTypeIdNotEmpty(PLOTLAYOUT_IMG)) {
			return imgMap.get(PLOTLAYOUT_IMG).get(0);
		}
		return null;
	}
	
	public String plotlayoutImgUrl() {
		if (this.checkImgByTypeIdNotEmpty(PLOTLAYOUT_IMG, 0)) {
			return imgMap.get(PLOTLAYOUT_IMG).get(0).getPictrueUrl();
		}
		return null;
	}
	
	public Integer getEstateId() {
		return estateId;
	}
	
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	
	public List<EstateImg> getEstateImgList() {
		return estateImgList;
	}
	
	public void setEstateImgList(List<EstateImg> estateImgList) {
		this.estateImgList = estateImgList;
		// Clears the map before rebuilding so getImgMap regroups the new list instead of returning
		// the old grouping. A null or empty list leaves the map null.
		this.imgMap = null;
		this.getImgMap();
	}

	@Override
	public String toString() {
		return "EstateImgs {imgMap=" + imgMap + ", imageTypeList=" + imageTypeList + ", estateId=" + estateId + ", customImageTypeList=" + customImageTypeList
				+ ", estateImgList=" + estateImgList + "}";
	}
}
