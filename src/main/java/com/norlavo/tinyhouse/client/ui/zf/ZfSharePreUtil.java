/*
 * Static helpers for the filter screens: they restore SXInfo lists and a saved ZfSelectInfo from
 * JSON in shared preferences, and they turn checked SXInfo lists into arrays of enum flags or
 * orientation codes. With type 1, and in getSelectInt, the entry at index 0 is skipped and never
 * adds a value. Where a type 1 list has every entry checked or none checked, the array methods
 * return null instead of an array.
 */
package com.norlavo.tinyhouse.client.ui.zf;

import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSxGridAdapter;
import com.norlavo.tinyhouse.client.ui.zf.adapter.ZfSxGridRadioAdapter;
import com.norlavo.tinyhouse.client.ui.zf.bean.SXInfo;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ZfSharePreUtil {
	/**
	 * Replaces datas with the list stored under key and refreshes the adapter. An empty string or
	 * "[]" leaves datas as it was.
	 */
	public static void getSharePrenfrence(String key, List<SXInfo> datas,
			ZfSxGridAdapter adapter) {
		String share = (String) ESharedPerferenceHelper
				.Get(key, String.class);
		if (!share.equals("")&&!share.equals("[]")) {
			List<SXInfo> list = JSON.parseArray(share,
					SXInfo.class);
			datas.clear();
			datas.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same as the grid version, but refreshes the radio adapter.
	 */
	public static void getSharePrenfrence(String key, List<SXInfo> datas,
			ZfSxGridRadioAdapter adapter) {
		String share = (String) ESharedPerferenceHelper
				.Get(key, String.class);
		if (!share.equals("")&&!share.equals("[]")) {
			List<SXInfo> list = JSON.parseArray(share,
					SXInfo.class);
			datas.clear();
			datas.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns null when no filter has been saved under "selectInfo".
	 */
	public static ZfSelectInfo getInfoSharePrenfrence() {
		String infoShare = (String) ESharedPerferenceHelper
				.Get("selectInfo", String.class);
		if (infoShare!=null&&!infoShare.equals("")) {
			return JSON.parseObject(infoShare,
					ZfSelectInfo.class);
		}
		return null;
	}

	/**
	 * Type 0 returns null when nothing is checked, else the flags of checked entries from index 0.
	 * Type 1 returns null when all or none are checked, else the flags from index 1 on. For
	 * example, [checked 9, checked 3, unchecked, checked 5] returns [3, 5]; other types return
	 * every checked flag, or an empty array.
	 */
	public static Integer[] getSelectedByList(List<SXInfo> list, int type) {
		Integer[] selected = null;
		int j = 0;
		boolean flagAll = true;
		boolean flagNo = true;
		if (type == 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					flagNo = false;
					break;
				}
			}
			if (flagNo) {
				return selected;
			}
		}
		if (type == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isSelected()) {
					flagAll = false;
					break;
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					flagNo = false;
					break;
				}
			}
			if (flagAll||flagNo) {
				return selected;
			}
			j = 1;
		}
		List<Integer> choosedList = new ArrayList<Integer>();
		for (int i = j; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				choosedList.add(list.get(i).getEnumFlag());
			}
		}
		selected = new Integer[choosedList.size()];
		for (int i = 0; i < choosedList.size(); i++) {
			selected[i] = choosedList.get(i);
		}
		return selected;
	}

	/**
	 * Positions 1 to 4 each add the whole key set of one orientation map when checked, so checking
	 * positions 1 and 3 joins two key sets. Index 0 and entries past 4 add nothing, and type 1
	 * returns null when all or none are checked.
	 */
	public static Integer[] getSelectedOrientByList(List<SXInfo> list, int type) {
		int j = 0;
		boolean flagAll = true;
		boolean flagNo = true;
		if (type == 1) {
			for (int i = 0; i < list.size(); i++) {
				if (!list.get(i).isSelected()) {
					flagAll = false;
					break;
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected()) {
					flagNo = false;
					break;
				}
			}
			if (flagAll||flagNo) {
				return null;
			}
			j = 1;
		}
		List<Integer> choosedList = new ArrayList<Integer>();
		for (int i = j; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				if (i == 1) {
					Set<Integer> data = OrientationTypeConstants.transparentOrientationMap
							.keySet();
					for (Integer intSel : data) {
						choosedList.add(intSel);
					}
				}
				if (i == 2) {
					Set<Integer> data = OrientationTypeConstants.sunnySideOrientationMap
							.keySet();
					for (Integer intSel : data) {
						choosedList.add(intSel);
					}
				}
				if (i == 3) {
					Set<Integer> data = OrientationTypeConstants.doubleTowardOrientationMap
							.keySet();
					for (Integer intSel : data) {
						choosedList.add(intSel);
					}
				}
				if (i == 4) {
					Set<Integer> data = OrientationTypeConstants.otherOrientationMap
							.keySet();
					for (Integer intSel : data) {
						choosedList.add(intSel);
					}
				}
			}
		}
		Integer[] selected = new Integer[choosedList.size()];
		for (int i = 0; i < choosedList.size(); i++) {
			selected[i] = choosedList.get(i);
		}
		return selected;
	}

	/**
	 * Returns the flag of the first checked entry from index 1 on, or null if none is checked.
	 */
	public static Integer getSelectInt(List<SXInfo> list) {
		Integer sel = null;
		for (int i = 1; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				sel = list.get(i).getEnumFlag();
				break;
			}
		}
		return sel;
	}
}
