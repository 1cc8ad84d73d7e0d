/*
 * Binds a list of Estate records to zf_list_item rows. Each getView call recycles a row through
 * its ViewHolder and fills in the price, address labels, name, a five-star score, layout count,
 * distance, room summary and cover image. It also makes the room-summary area open
 * HouseTypeActivity for that estate. The owning screen configures the adapter through its setters
 * before the list is drawn: setHouseCount always, and setInfo unless setHelpFind(true) is used,
 * because getView reads both. Rows are reused, so every text and visibility is set on both
 * branches of each condition.
 */
package com.norlavo.tinyhouse.client.ui.zf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ZfListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;

	/**
	 * A value of 1 selects the ideal-location wording for distances; any other value, including
	 * the default 0, selects the distance-from-you wording.
	 */
	private int near;

	private List<Estate> houses;

	/**
	 * Unboxed in getView for the footer check, so it has to be set before the first bind; it is
	 * also shown in the first row's filter tip.
	 */
	private Integer houseCount;

	/**
	 * Current filter criteria, read in getView to decide whether the filter tip appears, and
	 * passed to HouseTypeActivity on click.
	 */
	private ZfSelectInfo info;

	// 帮我找房时不显示筛选提示
	private boolean isHelpFind = false;

	public ZfListAdapter(Context context, List<Estate> houses) {
		this.mContext = context;
		this.houses = houses;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is offered; the holder is stored as the tag
		// so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zf_list_item, null);
			holder.zfAddLabels = (TextView) convertView
					.findViewById(R.id.zf_list_addr_label);
			holder.zfListPrice = (TextView) convertView
					.findViewById(R.id.zf_list_price);
			holder.zfListCommunity = (TextView) convertView
					.findViewById(R.id.zf_list_community);
			holder.zfListTotalNum = (TextView) convertView
					.findViewById(R.id.zf_list_total_num);
			holder.zfListImg = (ImageView) convertView
					.findViewById(R.id.zf_list_img);
			holder.distance = (TextView) convertView
					.findViewById(R.id.zf_list_distance);
			holder.houseLay = (LinearLayout) convertView
					.findViewById(R.id.zf_list_total_lay);
			holder.housetype = (TextView) convertView
					.findViewById(R.id.zf_list_housetype);
			holder.houseLayType = (LinearLayout) convertView
					.findViewById(R.id.zf_lay_housetype);
			holder.searchTip = (TextView) convertView
					.findViewById(R.id.search_tip);
			holder.grayBlank = (ImageView) convertView
					.findViewById(R.id.gray_blank);
			holder.estateScore1Img = (ImageViewWithBorder) convertView
					.findViewById(R.id.estate_score1_img);
			holder.estateScore2Img = (ImageViewWithBorder) convertView
					.findViewById(R.id.estate_score2_img);
			holder.estateScore3Img = (ImageViewWithBorder) convertView
					.findViewById(R.id.estate_score3_img);
			holder.estateScore4Img = (ImageViewWithBorder) convertView
					.findViewById(R.id.estate_score4_img);
			holder.estateScore5Img = (ImageViewWithBorder) convertView
					.findViewById(R.id.estate_score5_img);
			holder.bottom_lay = (LinearLayout) convertView
					.findViewById(R.id.zf_list_bottom_lay);
			holder.shouqing_img = (ImageView) convertView
					.findViewById(R.id.zf_shouqing_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Zero counts as no price. longValue drops the fraction, so 8999.6 shows as 8999元/㎡.
		if (houses.get(position).getEstatePrice() != null
				&& houses.get(position).getEstatePrice().doubleValue() != 0.0) {
			holder.zfListPrice.setText(String.valueOf(houses.get(position)
					.getEstatePrice().longValue())
					+ "元/㎡");
		} else {
			holder.zfListPrice.setText("暂无报价");
		}

		if (houses.get(position).getAddressLabelNames() != null
				&& !houses.get(position).getAddressLabelNames().equals("")) {
			holder.zfAddLabels.setText(houses.get(position)
					.getAddressLabelNames());
		} else {
			holder.zfAddLabels.setText("暂无地址标签");
		}

		if (houses.get(position).getEstateName() != null
				&& !houses.get(position).getEstateName().equals("")) {
			holder.zfListCommunity.setText(houses.get(position).getEstateName());
		} else {
			holder.zfListCommunity.setText("暂无楼盘信息");
		}

		// Each call fills one star and returns what is left. For 3.5, three stars are full, the
		// remaining 0.5 gives a half star and leaves 0, and the fifth star is gray.
		double score = houses.get(position).getScore();
		score = setStarScoreShow(holder.estateScore1Img, score);
		score = setStarScoreShow(holder.estateScore2Img, score);
		score = setStarScoreShow(holder.estateScore3Img, score);
		score = setStarScoreShow(holder.estateScore4Img, score);
		setStarScoreShow(holder.estateScore5Img, score);

		if (houses.get(position).getHouseLayoutCount() != null
				&& houses.get(position).getHouseLayoutCount().intValue() != 0) {
			holder.zfListTotalNum.setText(""
					+ houses.get(position).getHouseLayoutCount());
		} else {
			holder.zfListTotalNum.setText("暂无户型信息");
		}
		// A null or zero distance shows as unknown. Below 1000 the value is shown in metres;
		// otherwise it is divided by 1000 and shown in kilometres. Both are rounded half-up to one
		// decimal, e.g. 850 → 850.0m and 1234 → 1.2km.
		if (near == 1) {
			if (houses.get(position).getDistance() == null
					|| houses.get(position).getDistance().floatValue() == 0) {
				holder.distance.setText("距离未知");
			} else {

				if (houses.get(position).getDistance() < 1000) {

					holder.distance.setText("距理想地点"
							+ new BigDecimal(houses.get(position).getDistance()
									.floatValue()).setScale(1,
									BigDecimal.ROUND_HALF_UP) + "m");
				} else {
					holder.distance.setText("距理想地点"
							+ new BigDecimal(houses.get(position).getDistance()
									.floatValue() / 1000).setScale(1,
									BigDecimal.ROUND_HALF_UP) + "km");
				}
			}
		} else {
			// Same formatting as the branch above, with the distance-from-you prefix.
			if (houses.get(position).getDistance() == null
					|| houses.get(position).getDistance().floatValue() == 0) {
				holder.distance.setText("距离未知");
			} else {

				if (houses.get(position).getDistance() < 1000) {

					holder.distance.setText("距您"
							+ new BigDecimal(houses.get(position).getDistance()
									.floatValue()).setScale(1,
									BigDecimal.ROUND_HALF_UP) + "m");
				} else {
					holder.distance.setText("距您"
							+ new BigDecimal(houses.get(position).getDistance()
									.floatValue() / 1000).setScale(1,
									BigDecimal.ROUND_HALF_UP) + "km");
				}
			}
		}

		if (houses.get(position).getHouseLayoutList() == null
				|| houses.get(position).getHouseLayoutList().size() <= 0) {
			holder.housetype.setText("暂无符合条件居室");
		} else {
			// Works on a copy of the estate's layouts. Each entry with both a room code and a
			// count adds its room name with the count in parentheses; entries missing either are
			// skipped, so the text can end up empty.
			List<HouseLayout> list = new ArrayList<HouseLayout>();
			list.addAll(houses.get(position).getHouseLayoutList());
			String houseText = "";

			for (HouseLayout house : list) {
				if (house != null && house.getRoom() != null
						&& house.getRoomCount() != null) {

					houseText = houseText
							+ RoomConstants.convertCodeToName(house.getRoom())
							+ " (" + house.getRoomCount() + ")  ";
				}
			}
			holder.housetype.setText(houseText);
		}

		// The same default drawable is passed for all three placeholder slots of the loader.
		ImageLoaderImpl.getInstance().displayImage(
				PictureUtil.getESTATE_LIST_THUMBNAIL(
						houses.get(position).getEstateCoverImg(), mContext),
				holder.zfListImg, ImageLoaderImpl.defalutDrawable,
				ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable);

		// The listener is replaced on every bind, so a recycled row opens the estate at its
		// current position; item 1 is sent with the estate and filter info.
		holder.houseLayType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HouseTypeActivity.class);
				intent.putExtra("estate", (Serializable) houses.get(position));
				intent.putExtra("info", info);
				intent.putExtra("item", 1);
				mContext.startActivity(intent);
			}
		});

		// Only state 2 shows the marker image; any other state hides it, so recycled rows do not
		// keep it.
		if (houses.get(position).getFullInfoState().intValue() == 2) {
			holder.shouqing_img.setVisibility(View.VISIBLE);
		} else {
			holder.shouqing_img.setVisibility(View.GONE);
		}
		// The filter tip and gray spacer appear only on row 0, and only outside help-find mode
		// when some filter criterion is set. Equal parent and city area ids with every other
		// criterion null counts as no filter.
		if (isHelpFind) {
			holder.searchTip.setVisibility(View.GONE);
			holder.grayBlank.setVisibility(View.GONE);
		} else {
			if (info.getParentCityAreaId() == info.getCityAreaId()
					&& info.getMinEstatePrice() == null
					&& info.getMaxEstatePrice() == null
					&& info.getMinBuildingArea() == null
					&& info.getMaxBuildingArea() == null
					&& info.getLabelIds() == null && info.getRooms() == null
					&& info.getToilet() == null
					&& info.getProductTypes() == null
					&& info.getCarportRate() == null
					&& info.getOrientationTypes() == null) {
				holder.searchTip.setVisibility(View.GONE);
				holder.grayBlank.setVisibility(View.GONE);
			} else {
				if (position > 0) {
					holder.searchTip.setVisibility(View.GONE);
					holder.grayBlank.setVisibility(View.GONE);
				} else {
					holder.searchTip.setText("已贴心为您筛选出" + houseCount + "个楼盘");
					holder.searchTip.setVisibility(View.VISIBLE);
					holder.grayBlank.setVisibility(View.VISIBLE);
				}
			}
		}

		// The footer shows only on the row at index houseCount - 1, e.g. row 19 for houseCount 20;
		// it follows houseCount, not the size of houses.
		if (position == (houseCount - 1)) {
			holder.bottom_lay.setVisibility(View.VISIBLE);
		} else {
			holder.bottom_lay.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView zfAddLabels;
		// 价格
		TextView zfListPrice;
		TextView zfLabels;
		// 楼盘名称
		TextView zfListCommunity;
		// 户型
		TextView zfListTotalNum;

		// 图片
		ImageView zfListImg;
		// 距离
		TextView distance;
		TextView zfListComment;
		LinearLayout houseLay;
		// 居室
		TextView housetype;
		LinearLayout houseLayType;
		TextView searchTip;
		ImageView grayBlank;

		ImageViewWithBorder estateScore1Img;
		ImageViewWithBorder estateScore2Img;
		ImageViewWithBorder estateScore3Img;
		ImageViewWithBorder estateScore4Img;
		ImageViewWithBorder estateScore5Img;

		LinearLayout bottom_lay;
		ImageView shouqing_img;
		ImageView jingping_img;
	}

	/**
	 * Returns the score left after drawing one star. A score of at least 1 draws a full star and
	 * subtracts 1. Exactly 0.5 draws a half star and returns 0. Anything else, such as 0.7, draws
	 * a gray star and returns the score unchanged, so every later star is gray too.
	 */
	private double setStarScoreShow(ImageViewWithBorder img, double score) {
		if (score >= 1) {
			img.setImageResource(R.drawable.star);
			score = score - 1;
		} else if (score < 1 && score == 0.5) {
			img.setImageResource(R.drawable.star_half);
			score = 0;
		} else {
			img.setImageResource(R.drawable.star_gray);
		}

		return score;
	}

	public void setNearData(int near) {
		this.near = near;
	}

	public void setInfo(ZfSelectInfo info) {
		this.info = info;
	}

	public void setHouseCount(Integer houseCount) {
		this.houseCount = houseCount;
	}

	/**
	 * When true, getView never reads info and hides the filter tip on every row.
	 */
	public void setHelpFind(boolean isHelpFind) {
		this.isHelpFind = isHelpFind;
	}

}
