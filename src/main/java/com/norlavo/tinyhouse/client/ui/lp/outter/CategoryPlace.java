package com.norlavo.tinyhouse.client.ui.lp.outter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The places found for one PlaceType around an estate. A first-level type also holds its
 * sub-types and one CategoryPlace per sub-type, keyed by the sub-type code. The flags track
 * loading: loadingFlag once a search has started, loadFlag once all pages are in; loadPageNo is
 * the next page to ask for.
 */
public class CategoryPlace implements Serializable {

	private static final long serialVersionUID = 1L;

	private PlaceType placeType;
	private ArrayList<Place> places = new ArrayList<Place>();
	private List<PlaceType> subPlaceTypes;
	private Map<Integer, CategoryPlace> subCategoryPlaces;
	private boolean loadingFlag;
	private boolean loadFlag;
	private int loadPageNo;

	public PlaceType getPlaceType() {
		return placeType;
	}

	public void setPlaceType(PlaceType placeType) {
		this.placeType = placeType;
	}

	public ArrayList<Place> getPlaces() {
		return places;
	}

	public List<PlaceType> getSubPlaceTypes() {
		return subPlaceTypes;
	}

	public void setSubPlaceTyps(List<PlaceType> subPlaceTypes) {
		this.subPlaceTypes = subPlaceTypes;
	}

	public Map<Integer, CategoryPlace> getSubCategoryPlaces() {
		return subCategoryPlaces;
	}

	public void setSubCategoryPlaces(Map<Integer, CategoryPlace> subCategoryPlaces) {
		this.subCategoryPlaces = subCategoryPlaces;
	}

	/**
	 * True when this type has sub-types, so its page shows a sub-type list beside the places.
	 */
	public boolean isSubFlag() {
		return subPlaceTypes != null && !subPlaceTypes.isEmpty();
	}

	/**
	 * The places to show first: this type's own places, or when it has none, those of the first
	 * sub-type (in sub-type order) that has any. Empty when nothing is loaded yet.
	 */
	public ArrayList<Place> placesOrSubPlaces() {
		if (!places.isEmpty() || !isSubFlag() || subCategoryPlaces == null) {
			return places;
		}
		for (PlaceType subPlaceType : subPlaceTypes) {
			CategoryPlace sub = subCategoryPlaces.get(subPlaceType.code);
			if (sub != null && !sub.getPlaces().isEmpty()) {
				return sub.getPlaces();
			}
		}
		return places;
	}

	public boolean isLoadingFlag() {
		return loadingFlag;
	}

	public void setLoadingFlag(boolean loadingFlag) {
		this.loadingFlag = loadingFlag;
	}

	public boolean isLoadFlag() {
		return loadFlag;
	}

	public void setLoadFlag(boolean loadFlag) {
		this.loadFlag = loadFlag;
	}

	public int getLoadPageNo() {
		return loadPageNo;
	}

	public void setLoadPageNo(int loadPageNo) {
		this.loadPageNo = loadPageNo;
	}
}
