/*
 * Fixes a GridView's or ListView's layout height to the total height of its content, so the list
 * needs no internal scrolling. For grids it reads GridView's private requested-column and
 * vertical-spacing fields by reflection. It falls back to getNumColumns when no positive column
 * count is found, then sums row heights, spacing and padding. Any other view type is left
 * untouched.
 */
package com.norlavo.tinyhouse.client.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class GridHeightUtil {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setViewHeightBasedOnChildren(View gridView) {
		{
			// 获取gridview的adapter
			ListAdapter listAdapter = null;
			// Only GridView and ListView are handled; other views return before their layout
			// params are touched.
			if (gridView instanceof GridView) {
				listAdapter = ((GridView) gridView).getAdapter();
			} else if (gridView instanceof ListView) {
				listAdapter = ((ListView) gridView).getAdapter();
			} else {
				return;
			}

			if (listAdapter == null) {
				// 如果没有设置数据适配器，则ListView没有子项，返回。
				return;
			}
			int totalHeight = 0;
			ViewGroup.LayoutParams params = gridView.getLayoutParams();

			if (gridView instanceof GridView) {
				//行间竖直间距
				int w = 0;
				//共多少条
				int itemCount = listAdapter.getCount();
				int numColumns=0;
				//获取GridView的类型（私有属性声明在GridView上）
				Class <?> classType = GridView.class;
				try {
					//通过反射获取GridView的私有属性
					Field declaredField = classType.getDeclaredField("mRequestedNumColumns");
					declaredField.setAccessible(true);
					//获取属性值
					numColumns = (int)declaredField.get(gridView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (numColumns <= 0) {
					numColumns = ((GridView) gridView).getNumColumns();
				}

				try {
					// If reflection fails, w stays 0 and rows are summed with no gaps.
					Field declaredField = classType.getDeclaredField("mVerticalSpacing");
					declaredField.setAccessible(true);
				    w = (int)declaredField.get(gridView);
				} catch (Exception e) {
					e.printStackTrace();
				}




				// With no items or no usable column count, the height is left as it was, but the
				// params are still set again below.
				if (itemCount > 0 && numColumns > 0) {
					//行数，不满一行按一行算
					int rowCount= 0;
					// Rounds up so that a partly filled row counts: 7 items in 3 columns give 3
					// rows.
					if(itemCount % numColumns>0)
					 rowCount = (itemCount / numColumns) + 1;
					 else
						 rowCount = (itemCount / numColumns);

					// One item per row is measured, taken from positions 0 to rowCount−1, and its
					// height is counted as that row's height.
					for (int i = 0; i < rowCount; i++) {
						View listItem = listAdapter.getView(i, null, (ViewGroup) gridView);
						// measure(0, 0) passes UNSPECIFIED in both dimensions, so each item
						// reports its natural size.
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					// Three 100px rows with 10px spacing and 8px padding top and bottom give 300 +
					// 20 + 16 = 336.
					totalHeight = (totalHeight) + (rowCount - 1) * w+gridView.getPaddingBottom()+gridView.getPaddingTop();
					params.height = totalHeight;
				}
			}else if (gridView instanceof ListView) {
				// All list items are summed, plus one divider between each pair: 4 items of 50px
				// with a 2px divider give 206.
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View listItem = listAdapter.getView(i, null, (ViewGroup) gridView);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

				//所有子项的高度 + 分割线高度*（子项个数-1（最后一行是没有底边的））
				params.height = totalHeight +
						(((ListView) gridView).getDividerHeight() * Math.max(listAdapter.getCount()-1, 0));
			}

			// Setting the params again makes the view request a new layout with the new height.
			gridView.setLayoutParams(params);
		}

	}
}
