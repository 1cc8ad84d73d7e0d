/*
 * Shows the detail screen for one house layout, whose id comes from the launching intent. It then
 * fills the screen from several background requests: the layout itself, then its estate and
 * whether it is already being compared, plus the favourite status, one expert article and one user
 * comment. Most click handlers and later requests read the `houseLayout` field, which is set only
 * when the first request succeeds, so nearly everything waits on it. Three fields hold per-screen
 * toggle state: `clickcount` for the compare button, `flag` for praising the previewed comment and
 * `collected` for the favourite button. A layout is added to comparison on the server when
 * `getUser_2()` returns a user, and in the local `helper` store otherwise.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.util.EveLog;
import com.valvalio.mobile.eve.util.NetWork;
import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.dpizarro.autolabel.library.AutoLabelUI;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBHouseEvent;
import com.norlavo.tinyhouse.client.eventbus.TabChangeEvent;
import com.norlavo.tinyhouse.client.ui.HouseLayoutImageActivity;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentListActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishURLImageAdapter;
import com.norlavo.tinyhouse.client.ui.lp.pj.ZJSListActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.LevelConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.OrientationTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.Room;
import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.platform.domain.pojo.UserHouseLayoutRef;
import com.norlavo.tinyhouse.widget.ScrollGridView;
import com.norlavo.tinyhouse.widget.ScrollListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 户型详情修改样式
 * 
 */
public class HouseTypeActivity2 extends TitleBarActivity implements
		View.OnClickListener {
	
	/**
	 * Footer and section containers. `no_net_lay` is looked up only on the offline start path in
	 * onCreate; the others are bound in updateHouseType.
	 */
	private LinearLayout lay_sc,lay_qb,lay_estate,no_net_lay;
	/**
	 * Praise counter of the single previewed comment. upData assigns it, and updataZanView /
	 * updataNoZanView change its number and icon.
	 */
	private TextView djtl_zan_text;//点赞
	
	/**
	 * How many articles and comments to request. The same value is the exact size the update
	 * methods expect: with 1, a one-item result is shown, an empty or null result shows the "none"
	 * state, and any other size leaves the section untouched.
	 */
	private Integer Size = 1;//控制列表显示几条
	private Intent intent;
	/**
	 * Local comparison store, used when no user is logged in. saveEstate adds a layout,
	 * queryAll().size() feeds the badge, and queryDBEstate tells whether this layout is already
	 * stored.
	 */
	private DbCompareHouseLayoutHelper helper;
	private RelativeLayout lay_qdb;
	
	/**
	 * Set asynchronously by initEstate and null until that request succeeds. It is passed
	 * unchanged as an extra to HouseTypeActivity and CommentListActivity.
	 */
	private Estate estate;
	/**
	 * Latest comparison list returned by the server. Each estate carries its own houseLayoutList,
	 * and both initqdbView and the badge count walk it.
	 */
	private List<Estate> estateList;
	private AutoLabelUI goodGrid, badGrid;
	/**
	 * Commentary texts handed to the five structure-analysis screens. Each one is assigned only
	 * when the layout's matching comment is non-empty, so otherwise it keeps its earlier value,
	 * which starts as null.
	 */
	private String activeStaticbody, publicPrivatebody, transparentbody,
		wetDrybody, flowbody;
	/**
	 * Layout id taken from the intent, or -1 when the extra is missing. Every request for detail,
	 * favourite status, articles and comments uses it.
	 */
	private Integer houseLayoutId;

	// 户型详细信息
	private HouseLayout houseLayout;
	/**
	 * Table of the first room's feature values. It is filled by HouseTypeDetailListAdapter in
	 * updateHouseType.
	 */
	private ScrollListView roomListView;

	// 房间类型（表格形式）
	private HouseTypeDetailListAdapter adapter;

	/**
	 * The layout's rooms. Only element 0 is used, both for the section title and for the feature
	 * table.
	 */
	private List<Room> list;// 房间信息集合
	private ScrollListView tlListView;
	private ScrollListView jpListView;
	private CommentAdapter tlAdapter;
	private ArticleAdapter jpAdapter;

	/**
	 * Praise count of the previewed comment. upData seeds it from the server, and the
	 * updata*ZanView methods step it by one.
	 */
	private Integer zanCount;
	/**
	 * 1 while the current user has praised the previewed comment, 0 otherwise. upData sets it from
	 * the server; a tap flips it before the request finishes, and zan/notZan restore it when the
	 * server reports failure.
	 */
	private Integer flag = 0;
	
	/**
	 * Two-step state of the compare button. 0 means the next tap adds the layout to comparison; 1
	 * means it has been added and the next tap opens the comparison tab. updateHouseType resets it
	 * to 0, and initqdbView sets it to 1 when the layout is already being compared.
	 */
	private int clickcount;
	
	/**
	 * Order matters here. `helper` must exist before any load, because initqdbView may query it.
	 * setContentView must run before the findViewById calls. When offline, the method shows the
	 * retry layout and returns without loading anything.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper=DbCompareHouseLayoutHelper.getInstance(this);
		setTitleBack();
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		setContentView(R.layout.housetype_xq);
		// A missing extra yields -1, which is still sent to the server as the layout id.
		houseLayoutId = getIntent().getIntExtra("houseLayoutId", -1);
		//判断网络
		if(!NetWork.isNetworkConnected(HouseTypeActivity2.this)){
			no_net_lay = (LinearLayout) findViewById(R.id.houseLayout_no_net_lay);
			no_net_lay.setVisibility(View.VISIBLE);
			
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Retry runs the three loads only if the network is now connected. Otherwise
					// the tap does nothing and the retry layout stays visible.
					if(NetWork.isNetworkConnected(HouseTypeActivity2.this)){
						no_net_lay.setVisibility(View.GONE);
						initHouseType();
						loadDataArticle();
						loadDataComment();
					}
				}
			});
			// Skips the initial loads while offline; the retry listener above runs them later.
			return;
		}
		initHouseType();
		loadDataArticle();
		loadDataComment();

	}

	/**
	 * 初始化标题
	 */
	private void initview() {
		// Builds the title bar text as layout name, a full-width space, then estate name. It does
		// nothing until the layout has loaded.
		if (houseLayout != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(houseLayout.getHouseLayoutName());
			builder.append("　").append(houseLayout.getEstateName());
			setTitle(builder.toString());
		}
	}

	/**
	 * Binds every field of the loaded layout to the screen and attaches this activity as click
	 * listener to the buttons. The buttons therefore respond only after the detail request
	 * succeeds. It must run after houseLayout is assigned, and it resets clickcount to 0 before
	 * initqdbView may raise it.
	 */
	private void updateHouseType() {
		if (houseLayout != null) {
			// 户型图片
			ImageView image = (ImageView) findViewById(R.id.img);
			image.setOnClickListener(this);
			TextView img_count = (TextView)findViewById(R.id.hx_img_count);
			// 户型名称
			TextView houseLayoutName = (TextView) findViewById(R.id.houseLayoutName);
			// 户型总价
			TextView houseLayoutPri = (TextView) findViewById(R.id.houseLayoutPri);
			ImageView sfd = (ImageView)findViewById(R.id.img_sfd);
			sfd.setOnClickListener(this);
			ImageView dfl = (ImageView)findViewById(R.id.houseType_dfl);
			dfl.setOnClickListener(this);
			// 户型面积
			TextView houseLayoutarea = (TextView) findViewById(R.id.houseLayoutarea);
			// 总得房率
			TextView houseLayoutDfl = (TextView) findViewById(R.id.houseLayoutDfl);
			// 朝向
			TextView houseLayoutOri = (TextView) findViewById(R.id.houseLayoutOri);
			ImageView score1 = (ImageView) findViewById(R.id.hx_score1);
			ImageView score2 = (ImageView) findViewById(R.id.hx_score2);
			ImageView score3 = (ImageView) findViewById(R.id.hx_score3);
			ImageView score4 = (ImageView) findViewById(R.id.hx_score4);
			ImageView score5 = (ImageView) findViewById(R.id.hx_score5);
			//评分星星显示
			if (Float.valueOf(houseLayout.getScore()) != null) {
				String str=Float.valueOf(houseLayout.getScore()).toString();
				String sb1 = str.substring(0, str.indexOf('.'));
				String sb2 = str.substring(str.indexOf('.') + 1,str.length());
				int index = Integer.parseInt(sb1);
				while (index > 0) {
					switch (index) {
					case 1:
						score1.setImageResource(R.drawable.star);
						break;
					case 2:
						score2.setImageResource(R.drawable.star);
						break;
					case 3:
						score3.setImageResource(R.drawable.star);
						break;
					case 4:
						score4.setImageResource(R.drawable.star);
						break;
					case 5:
						score5.setImageResource(R.drawable.star);
						break;
					default:
						break;
					}
					index--;
				}
				// Adds a half star after the full ones when fewer than five are full and the first
				// decimal digit is 5 or more. Example: 3.7 makes star 4 a half star, 4.5 makes
				// star 5 a half star, and 2.4 adds no half star.
				if(Integer.parseInt(sb1)<5&&Integer.parseInt(sb2.substring(0,1))>=5){
					switch (Integer.parseInt(sb1)+1) {
					case 1:
						score1.setImageResource(R.drawable.star_half);
						break;
					case 2:
						score2.setImageResource(R.drawable.star_half);
						break;
					case 3:
						score3.setImageResource(R.drawable.star_half);
						break;
					case 4:
						score4.setImageResource(R.drawable.star_half);
						break;
					case 5:
						score5.setImageResource(R.drawable.star_half);
						break;
					default:
						break;
					}
				}
			}
			ImageView activeStaticImg = (ImageView) findViewById(R.id.hxjg_activeStaticImg);
			activeStaticImg.setOnClickListener(this);
			ImageView flowImg = (ImageView) findViewById(R.id.hxjg_flowImg);
			flowImg.setOnClickListener(this);
			ImageView transparentImg = (ImageView) findViewById(R.id.hxjg_transparentImg);
			transparentImg.setOnClickListener(this);
			ImageView publicPrivateImg = (ImageView) findViewById(R.id.hxjg_publicPrivateImg);
			publicPrivateImg.setOnClickListener(this);
			ImageView wetDryImg = (ImageView) findViewById(R.id.hxjg_wetDryImg);
			wetDryImg.setOnClickListener(this);
			TextView activeStaticLevel = (TextView) findViewById(R.id.hxjg_activeStaticLevel);
			TextView flowLevel = (TextView) findViewById(R.id.hxjg_flowLevel);
			TextView transparentLevel = (TextView) findViewById(R.id.hxjg_transparentLevel);
			TextView publicPrivateLevel = (TextView) findViewById(R.id.hxjg_publicPrivateLevel);
			TextView wetDryLevel = (TextView) findViewById(R.id.hxjg_wetDryLevel);
			// Shows the cover thumbnail and attaches a one-item list holding the cover URL as a
			// view tag under the HouseLayoutCoverImg key.
			if (houseLayout.getHouseLayoutCoverImg() != null) {
				ImageLoaderImpl.getInstance().displayImage(
					PictureUtil.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(houseLayout.getHouseLayoutCoverImg(),this),
						image,0,0,0,Bitmap.Config.ARGB_8888);
				ArrayList<String> list = new ArrayList<>();
				list.add(houseLayout.getHouseLayoutCoverImg());
				image.setTag(R.id.HouseLayoutCoverImg, list);
			}
			// Counts the non-empty image fields for the "number of pictures" badge: distribution,
			// layout, project and the five analysis images, so at most eight. The cover image is
			// not counted. Example: only the distribution, flow and wet-dry images set gives "3".
			List<String> imageUrlList = new ArrayList<String>();
			if (houseLayout.getHouseLayoutDistributionImg() != null&&houseLayout.getHouseLayoutDistributionImg().length()!=0) {
				imageUrlList.add(houseLayout.getHouseLayoutDistributionImg());
			}
			if (houseLayout.getHouseLayoutImgs() != null&&houseLayout.getHouseLayoutImgs().length()!=0) {
				imageUrlList.add(houseLayout.getHouseLayoutImgs());
			}
			if (houseLayout.getHouseLayoutProjectImg() != null&&houseLayout.getHouseLayoutProjectImg().length()!=0) {
				imageUrlList.add(houseLayout.getHouseLayoutProjectImg());
			}
			if (houseLayout.getActiveStaticImgs() != null&&houseLayout.getActiveStaticImgs().length()!=0) {
				imageUrlList.add(houseLayout.getActiveStaticImgs());
			}if (houseLayout.getPublicPrivateImgs() != null&&houseLayout.getPublicPrivateImgs().length()!=0) {
				imageUrlList.add(houseLayout.getPublicPrivateImgs());
			}if (houseLayout.getTransparentImgs() != null&&houseLayout.getTransparentImgs().length()!=0) {
				imageUrlList.add(houseLayout.getTransparentImgs());
			}if (houseLayout.getFlowImgs() != null&&houseLayout.getFlowImgs().length()!=0) {
				imageUrlList.add(houseLayout.getFlowImgs());
			}if (houseLayout.getWetDryImgs() != null&&houseLayout.getWetDryImgs().length()!=0) {
				imageUrlList.add(houseLayout.getWetDryImgs());
			}
			//图片张数
			if(imageUrlList!=null){
				if(imageUrlList.size()>=0){
					img_count.setText(""+imageUrlList.size());
				}
			}
				
			
			if (houseLayout.getHouseLayoutName() != null) {
				houseLayoutName.setText(houseLayout.getHouseLayoutName());
			}
			// Converts the total price to units of ten thousand, rounded to the nearest whole
			// number. Example: 1,234,567 / 10000 = 123.4567, which is shown as "123".
			if (houseLayout.getTotalPrice() != null) {
				// 价格转换成万
				long price= Math.round(houseLayout.getTotalPrice().
						doubleValue()/10000);
				houseLayoutPri.setText(String.valueOf(price));
			} else {
				// With no price, both unit labels around the number are hidden and a "no quote
				// yet" text replaces the number.
				TextView yue = (TextView) findViewById(R.id.hx_pricetext_yue);
				TextView wan = (TextView) findViewById(R.id.hx_pricetext_wan);
				yue.setVisibility(View.GONE);
				wan.setVisibility(View.GONE);
				houseLayoutPri.setText("暂无报价");
			}
			if (houseLayout.getBuildingArea() != null) {
				houseLayoutarea.setText(houseLayout.getBuildingArea()
						.toString() + "㎡");
			}
			// Gain rate is shown as its value followed by "%". If it is null, the text from the
			// layout stays.
			if (houseLayout.getGainRate() != null) {
				houseLayoutDfl.setText(String
						.valueOf(houseLayout.getGainRate() + "%"));
			}
			if (houseLayout.getOrientationType() != null) {
				houseLayoutOri.setText(OrientationTypeConstants
						.convertCodeToName(houseLayout.getOrientationType()));
			}
			goodGrid = (AutoLabelUI) findViewById(R.id.hx_good_grid);
			badGrid = (AutoLabelUI) findViewById(R.id.hx_bad_grid);

			// Splits the labels between two grids: labelType 1 goes to the good grid, and any
			// other type goes to the bad grid. A null label list is not guarded here.
			for (int i = 0; i < houseLayout.getLayoutLabels().size(); i++) {
				if (houseLayout.getLayoutLabels().get(i).getLabelType() == 1) {
					goodGrid.addLabel(houseLayout.getLayoutLabels().get(i)
							.getLabelName());
				} else {
					badGrid.addLabel(houseLayout.getLayoutLabels().get(i)
							.getLabelName());
				}
			}
			// Each analysis thumbnail is loaded only when its URL is non-empty. Otherwise the
			// ImageView keeps whatever the layout file gives it, but stays clickable.
			if (!TextUtils.isEmpty(houseLayout.getTransparentImgs())) {
				ImageLoaderImpl
						.getInstance()
						.displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
												houseLayout.getTransparentImgs(),
												this),
										transparentImg,0,0,0,
								Bitmap.Config.ARGB_8888);
		
			}
			if (!TextUtils.isEmpty(houseLayout.getWetDryImgs())) {
				ImageLoaderImpl
						.getInstance()
						.displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
												houseLayout.getWetDryImgs(),
												this),
										wetDryImg,0,0,0,Bitmap.Config.ARGB_8888);
			
			}
			if (!TextUtils.isEmpty(houseLayout.getActiveStaticImgs())) {
				ImageLoaderImpl
						.getInstance()
						.displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
												houseLayout.getActiveStaticImgs(),
												this),
										activeStaticImg,0,0,0,Bitmap.Config.ARGB_8888);
				
			}
			if (!TextUtils.isEmpty(houseLayout.getPublicPrivateImgs())) {
				ImageLoaderImpl
						.getInstance()
						.displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
												houseLayout.getPublicPrivateImgs(),
												this),
										publicPrivateImg,0,0,0,Bitmap.Config.ARGB_8888);
			
			}
			if (!TextUtils.isEmpty(houseLayout.getFlowImgs())) {
				ImageLoaderImpl
						.getInstance()
						.displayImage(
								PictureUtil
										.getHOUSE_LAYOUT_EVALUATE_THUMBNAIL(
												houseLayout.getFlowImgs(),
												this),
												flowImg,0,0,0,Bitmap.Config.ARGB_8888);
			
			}

			// Level codes are turned into display names by LevelConstants. A null level leaves the
			// TextView's layout text.
			if (houseLayout.getTransparentLevel() != null) {
				transparentLevel.setText(LevelConstants
						.convertCodeToName(houseLayout.getTransparentLevel()));
			}
			if (houseLayout.getWetDryLevel() != null) {
				wetDryLevel.setText(LevelConstants
						.convertCodeToName(houseLayout.getWetDryLevel()));
			}
			if (houseLayout.getActiveStaticLevel() != null) {
				activeStaticLevel.setText(LevelConstants
						.convertCodeToName(houseLayout.getActiveStaticLevel()));
			}
			if (houseLayout.getPublicPrivateLevel() != null) {
				publicPrivateLevel.setText(LevelConstants
						.convertCodeToName(houseLayout.getPublicPrivateLevel()));
			}
			if (houseLayout.getFlowLevel() != null) {
				flowLevel.setText(LevelConstants.convertCodeToName(houseLayout
						.getFlowLevel()));
			}

			// 点击进入户型解析
			TextView room_detail = (TextView)findViewById(R.id.hx_room_detail);
			room_detail.setOnClickListener(this);
			ImageView img_hxjx = (ImageView)findViewById(R.id.img_hxjx);
			// The project image thumbnail is loaded even when the URL is null or empty. The
			// default drawable is passed for all three placeholder slots.
			ImageLoaderImpl.getInstance().displayImage(PictureUtil
							.getHOUSE_LAYOUT_OVERVIEW_THUMBNAIL(houseLayout.getHouseLayoutProjectImg(),this),
							img_hxjx, ImageLoaderImpl.defalutDrawable,
							ImageLoaderImpl.defalutDrawable,
							ImageLoaderImpl.defalutDrawable,
							Bitmap.Config.ARGB_8888);
			img_hxjx.setOnClickListener(this);
			// 房间信息标题
			TextView title = (TextView) findViewById(R.id.room_xq_title);
			// Only the first room feeds the title and the feature table. With no rooms, the
			// adapter is created but never attached.
			list = houseLayout.getRoomList();
			if (list != null && list.size() > 0) {
				title.setText(list.get(0).getRoomName());
			}

			roomListView = (ScrollListView) findViewById(R.id.room_xq);
			adapter = new HouseTypeDetailListAdapter(this);
			if (list != null && list.size() > 0) {
				adapter.setData(list.get(0).getRoomTypeFeatureValueList());
				roomListView.setAdapter(adapter);
			}

			// 更多专家简评
			TextView jp_all = (TextView) findViewById(R.id.hx_tyjp_all);
			jp_all.setOnClickListener(this);
			// 更多点评
			TextView tl_all = (TextView) findViewById(R.id.hx_djtl_all);
			tl_all.setOnClickListener(this);
			//写评论
			TextView speak = (TextView)findViewById(R.id.hx_speak_text);
			speak.setOnClickListener(this);
			TextView hx_speak = (TextView)findViewById(R.id.hx_speak);
			hx_speak.setOnClickListener(this);
			//去对比
			lay_qdb = (RelativeLayout) findViewById(R.id.qdb);
			lay_qdb.setOnClickListener(this);
			clickcount = 0;
			
			//收藏
			lay_sc = (LinearLayout) findViewById(R.id.sc);
			lay_sc.setOnClickListener(this);
			
			lay_qb = (LinearLayout) findViewById(R.id.hx_qb);
			lay_qb.setOnClickListener(this);
			
			//楼盘
			lay_estate = (LinearLayout) findViewById(R.id.hx_estate);
			lay_estate.setOnClickListener(this);

		}
	}

	//专家简评
	private void updatejpView(List<ExpertCommentArticle> tmpArticles) {

		ScrollListView jpListView = (ScrollListView) findViewById(R.id.hx_tyjp);
		ArticleAdapter jpAdapter = new ArticleAdapter(this, tmpArticles);
		List<ExpertCommentArticle> list = new ArrayList<>();
		if(tmpArticles!=null){
			//如果有数据
			if(tmpArticles.size()==Size){
				list.addAll(tmpArticles);
				jpAdapter.notifyDataSetChanged();
				if (jpAdapter != null) {
					jpAdapter.setData(list);
					jpListView.setAdapter(jpAdapter);
				}
			}else if(tmpArticles.size()==0){//若没有专家简评
				TextView jp_all = (TextView)findViewById(R.id.hx_tyjp_all);
				jp_all.setVisibility(View.GONE);
				ImageView img = (ImageView)findViewById(R.id.hx_tyjp_none_img);
				img.setVisibility(View.VISIBLE);
			}
		}else{
			TextView jp_all = (TextView)findViewById(R.id.hx_tyjp_all);
			jp_all.setVisibility(View.GONE);
			ImageView img = (ImageView)findViewById(R.id.hx_tyjp_none_img);
			img.setVisibility(View.VISIBLE);
		}

	}
	
	//评论条目显示
	private void updateDjtlView1(List<THUserComment> list){
		
		if(list!=null){
			//如果有评论
			if(list.size()==Size){
				TextView tl_all = (TextView) findViewById(R.id.hx_djtl_all);
				tl_all.setVisibility(View.VISIBLE);
				LinearLayout lay = (LinearLayout)findViewById(R.id.djtl_list_lay);
				lay.setVisibility(View.VISIBLE);
				LinearLayout lay_null = (LinearLayout)findViewById(R.id.hx_djtl_null);
				lay_null.setVisibility(View.GONE);
				TextView speak = (TextView)findViewById(R.id.hx_speak);
				speak.setVisibility(View.VISIBLE);

				upData(list);
				
			}else if(list.size()==0){//若没有评论
				TextView tl_all = (TextView) findViewById(R.id.hx_djtl_all);
				tl_all.setVisibility(View.GONE);
				LinearLayout lay = (LinearLayout)findViewById(R.id.djtl_list_lay);
				lay.setVisibility(View.GONE);
				LinearLayout lay_null = (LinearLayout)findViewById(R.id.hx_djtl_null);
				lay_null.setVisibility(View.VISIBLE);
				TextView speak = (TextView)findViewById(R.id.hx_speak);
				speak.setVisibility(View.GONE);//评论不显示
			}
		}else{
			TextView tl_all = (TextView) findViewById(R.id.hx_djtl_all);
			tl_all.setVisibility(View.GONE);
			LinearLayout lay = (LinearLayout)findViewById(R.id.djtl_list_lay);
			lay.setVisibility(View.GONE);
			LinearLayout lay_null = (LinearLayout)findViewById(R.id.hx_djtl_null);
			lay_null.setVisibility(View.VISIBLE);
			TextView speak = (TextView)findViewById(R.id.hx_speak);
			speak.setVisibility(View.GONE);//评论不显示
		}
	}
	
	/**
	 * Fills the single inline comment template in the activity layout with tmp.get(0), instead of
	 * using a ListView. Callers pass a list whose size equals Size, which is 1, so element 0
	 * exists. It also re-seeds zanCount and flag and re-binds every listener on each call.
	 */
	private void upData(final List<THUserComment> tmp){
		//模板的填充View
		LinearLayout lay = (LinearLayout)findViewById(R.id.djtl_list_lay);
		ImageView djtl_header_img = (ImageView)findViewById(R.id.djtl_header_img);
		ImageView daren = (ImageView)findViewById(R.id.djtl_daren);
		TextView djtl_name = (TextView)findViewById(R.id.djtl_name);
		TextView djtl_content = (TextView)findViewById(R.id.djtl_content);
		final ScrollGridView  img_grid  = (ScrollGridView) findViewById(R.id.img_grid);
		TextView djtl_time = (TextView)findViewById(R.id.djtl_time);
		djtl_zan_text = (TextView)findViewById(R.id.djtl_zan_text);
		TextView djtl_apply_text = (TextView)findViewById(R.id.djtl_apply_text);
		//通过imageloder加载网络图片
		ImageLoaderImpl
		.getInstance()
		.displayImage (
				tmp.get(0).getAvatarUrl(),
				djtl_header_img,
				R.drawable.mine_ic_notice_man,
				R.drawable.mine_ic_notice_man, 
				R.drawable.mine_ic_notice_man);		
		//显示是否是达人（等级10以上）
		if(tmp.get(0).getLevel()>10){
			daren.setVisibility(View.VISIBLE);
		}else{
			daren.setVisibility(View.GONE);
		}
		
		djtl_name.setText(tmp.get(0).getNickName());
		djtl_content.setText(tmp.get(0).getUserCommentContent());
		
		//加载图片
		img_grid.setAdapter(null);
		String imgs = tmp.get(0).getUserCommentImgUrls();
		ArrayList<String>urls=new ArrayList<>();
		final ArrayList<PIC> urllist = new ArrayList<>();
		// Image URLs arrive as one string separated by "|". Example: "a.jpg|b.jpg" becomes
		// ["a.jpg", "b.jpg"], and "a.jpg" becomes ["a.jpg"]. split takes a regex, so the pipe is
		// escaped.
		if (imgs != null && !imgs.equals("")) {
			urls.clear();
			// 如果有|说明有几张照片
			if (imgs.contains("|")) {
				// 转换，spilt在转义字符的时候需要用两个\
				String[] parts = imgs.split("\\|");
				List list = Arrays.asList(parts);
				urls.addAll(new ArrayList(list));
			} else {
				urls.add(0, imgs);
			}
			final PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(HouseTypeActivity2.this, urls);
			img_grid.setAdapter(mImgAdapter);

			for (String str : urls) {
				urllist.add(new PIC(str, str));
			}

			// Each URL becomes a PIC that uses it for both arguments. The copied list is sent to
			// BigImageActivity with the tapped index as "i".
			final ArrayList<PIC> tmpUrl = new ArrayList<>(urllist);
			img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					Intent intent = new Intent(HouseTypeActivity2.this,
							BigImageActivity.class);
					intent.putExtra("title", tmp.get(0).getNickName());
					intent.putExtra("urllist", tmpUrl);
					intent.putExtra("i", arg2);
					startActivity(intent);
				}
			});
		}
		djtl_time.setText(DateUtil.getStringByFormat(
				tmp.get(0).
				getUserCommentTime(),
				DateUtil.dateFormatYMDHMS));
		zanCount = tmp.get(0).getUserPraiseCount();
		djtl_zan_text.setText(""+zanCount);
		// The server's praise status chooses the icon and sets flag, so the next tap either
		// praises or removes the praise.
		if (tmp.get(0).isUserPraiseStatus()) {
			djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.ic_housetype_zan_c),
					null);
			flag = 1;
		} else {
			djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.ic_huosetype_zambia),
					null);
			flag = 0;
		}
		// Each tap flips flag right away and sends the matching request. zan or notZan puts flag
		// back when the server returns an error.
		djtl_zan_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag == 0) {
					zan(tmp.get(0).getUserCommentId());
					flag = 1;
				} else {
					notZan(tmp.get(0).getUserCommentId());
					flag = 0;
				}
			}
		});
		
		// The comment is captured here so both click listeners below send the same object as the
		// "comment" extra.
		final THUserComment info =  tmp.get(0);
		djtl_apply_text.setText(""+tmp.get(0).getUserReplyCount());
		// Replying needs a logged-in `user`; without one the login screen opens instead. The
		// detail opens for a result with flag 2, and a RESULT_OK return makes onActivityResult
		// reload the comment preview.
		djtl_apply_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(SmallHouseApplication.user==null){
					EToast.show(HouseTypeActivity2.this, "请先登录");
					Intent intent = new Intent(HouseTypeActivity2.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(HouseTypeActivity2.this,
							CommentDetailActivity.class);
					intent.putExtra("comment",(Serializable) info);
					intent.putExtra("flag", 2);
					startActivityForResult(intent, 0);
				}
			}
		});
		// Tapping anywhere on the template follows the same login check and opens the same detail
		// as the reply counter.
		lay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(SmallHouseApplication.user==null){
					EToast.show(HouseTypeActivity2.this, "请先登录");
					Intent intent = new Intent(HouseTypeActivity2.this,LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(HouseTypeActivity2.this,
							CommentDetailActivity.class);
					intent.putExtra("comment",(Serializable) info);
					intent.putExtra("flag", 2);
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	
	//加载点赞
	private void updataZanView(){		
		zanCount++;
		String tmp = String.valueOf(zanCount);
		djtl_zan_text.setText(""+tmp);
		djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(
						R.drawable.ic_housetype_zan_c),
				null);
	}
	//加载不赞
	private void updataNoZanView(){		
		zanCount--;
		String tmp = String.valueOf(zanCount);
		djtl_zan_text.setText(""+tmp);
		djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(
						R.drawable.ic_huosetype_zambia),
				null);
	}
	
	//评论列表
	private void updateDjtlView(List<THUserComment> list) {
		
		tlListView = (ScrollListView) findViewById(R.id.hx_djtl);
		if(tlAdapter ==null){
				tlAdapter = new CommentAdapter(this, list);

		}
		List<THUserComment> List1 = new ArrayList<THUserComment>();
		if(list!=null){
			if(list.size()==Size){
				List1.addAll(list);
				if(tlAdapter !=null){
					tlAdapter.setData(List1);
					tlListView.setAdapter(tlAdapter);
				}
			}else //若没有评论
				if(list.size()==0){
					LinearLayout lay = (LinearLayout)findViewById(R.id.hx_djtl_null);
					lay.setVisibility(View.VISIBLE);
					TextView speak = (TextView)findViewById(R.id.hx_speak);
					speak.setVisibility(View.GONE);
				}
		}else{
			LinearLayout lay = (LinearLayout)findViewById(R.id.hx_djtl_null);
			lay.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Most branches read houseLayout, so they assume the detail has loaded. This holds because
	 * updateHouseType attaches these listeners only after that.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.qdb:
			// 进行判断，如果没有登录，则将信息保存到数据库中，否则将信息保存到服务器中
			if (clickcount==0) {

				// The server path uploads a one-item list. The badge is updated once the upload
				// succeeds and the list is fetched again.
				if (SmallHouseApplication.getUser_2() != null) {

					List<HouseLayout> houseLayouts = new ArrayList<>();
					houseLayouts.add(houseLayout);
					upLoadHouseLayout(houseLayouts);
				} else {
					// 将信息保存到数据库中
					DBHouseLayout dbHouseLayout = new DBHouseLayout();
					// Copies the layout's summary, image and level fields into a local record so
					// the comparison screen can work without an account.
					dbHouseLayout.setHouseLayoutId(houseLayout
							.getHouseLayoutId());
					EveLog.e(TAG, "houseLayoutId:"
							+ houseLayout.getHouseLayoutId());
					dbHouseLayout
							.setEstateId(houseLayout.getEstateId());
					dbHouseLayout.setHouseLayoutName(houseLayout
							.getHouseLayoutName());
					dbHouseLayout.setOrientationType(houseLayout
							.getOrientationType());
					dbHouseLayout.setHouseLayoutInfo(houseLayout
							.getHouseLayoutInfo());
					dbHouseLayout
							.setHouseLayoutNo(houseLayout
									.getHouseLayoutNo());
					dbHouseLayout.setEstateName(houseLayout
							.getEstateName());
					dbHouseLayout.setBuildingArea(houseLayout
							.getBuildingArea());
					dbHouseLayout.setTotalPrice(houseLayout
							.getTotalPrice());

					dbHouseLayout.setToilet(houseLayout
							.getToilet());
					dbHouseLayout.setActiveStaticImgs(houseLayout
							.getActiveStaticImgs());
					dbHouseLayout.setActiveStaticLevel(houseLayout
							.getActiveStaticLevel());
					dbHouseLayout.setFlowImgs(houseLayout
							.getFlowImgs());
					dbHouseLayout.setFlowLevel(String
							.valueOf(houseLayout.getFlowLevel()));
					dbHouseLayout.setHouseLayoutImgs(houseLayout
							.getHouseLayoutImgs());
					dbHouseLayout.setHouseLayoutCoverImg(houseLayout
							.getHouseLayoutCoverImg());
					dbHouseLayout.setHouseLayoutDesc(houseLayout
							.getHouseLayoutDesc());
					dbHouseLayout.setRoom(houseLayout.getRoom());
					dbHouseLayout.setRoomCount(houseLayout
							.getRoomCount());
					dbHouseLayout.setHall(houseLayout.getHall());
					// Saves the record first, so the badge count read right after includes it.
					helper.saveEstate(dbHouseLayout);
					upCountView(helper.queryAll().size());

				}
				// Moves to step 1 whichever storage path ran, even though the server upload is
				// still in progress.
				clickcount++;
			}else if (clickcount==1&&houseLayout!=null) {
				//跳转
				if(SmallHouseApplication.getUser_2()!=null){
				
					// At step 1 it opens the main activity on position 1 and posts
					// TabChangeEvent(1) plus a DBHouseEvent. The logged-in branch uses the
					// two-argument event, the other the one-argument event. clickcount then
					// returns to 0.
					Intent intent = new Intent(this,SmallHouseActivity.class);
					intent.putExtra("changeTag", 1);
					intent.putExtra("changePosition", 1);
					startActivity(intent);
					EventBus.getDefault().post(new TabChangeEvent(1));
				  	EventBus.getDefault().post(new DBHouseEvent(true,false));
				}else{
					Intent intent = new Intent(this,SmallHouseActivity.class);
					intent.putExtra("changeTag", 1);
					intent.putExtra("changePosition", 1);
					startActivity(intent);
					EventBus.getDefault().post(new TabChangeEvent(1));
				  	EventBus.getDefault().post(new DBHouseEvent(true));
				}
				clickcount = 0;
			}
			break;
		
		case R.id.sc:
			// 收藏需要先登录
			if(SmallHouseApplication.getUser_2()==null){
				EToast.show(this, "您还未登录,请先登录");
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}else{
				doCollect();
			}
			break; 
		case R.id.hx_qb:
			// Opens the layout list for this estate with item 0. `estate` is null until initEstate
			// has succeeded.
			intent = new Intent(this,HouseTypeActivity.class);
			intent.putExtra("estate",estate);
			intent.putExtra("item",0);
			startActivity(intent);
			break;
		case R.id.hx_estate:
			intent = new Intent(this,EstateActivity.class);
			intent.putExtra("estateId",houseLayout.getEstateId());
			startActivity(intent);
			break;
		case R.id.img_sfd:
			Intent intent1 = new Intent(this,FDActivity.class);
			startActivity(intent1);
			break;
		case R.id.img:
			intent1 = new Intent(this, HouseLayoutImageActivity.class);
			intent1.putExtra("houseLayout", houseLayout);
			startActivity(intent1);
			break;
		// Shows an explanatory HTML page bundled in the app's assets, titled "gain rate".
		case R.id.houseType_dfl:
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "得房率");
			intent.putExtra("url", "file:///android_asset/html/dfl.html");
			startActivity(intent);
			break;
		// The project image and the room-detail text both open the room analysis screen with the
		// whole layout.
		case R.id.img_hxjx:
		case R.id.hx_room_detail:
			intent = new Intent(this, HouseTypeRoomDetailActivity.class);
			intent.putExtra("houseLayout", houseLayout);
			startActivity(intent);
			break;
		// Each of the five analysis thumbnails opens its own screen with the same four extras:
		// title, image URL, level name (empty when the level is null) and commentary text.
		case R.id.hxjg_activeStaticImg:
			String activeStaticlevel = "";
			if (houseLayout.getActiveStaticLevel() != null) {
				activeStaticlevel = LevelConstants.convertCodeToName(houseLayout
						.getActiveStaticLevel());
			}
			if (!TextUtils.isEmpty(houseLayout.getActiveStaticComment())) {
				activeStaticbody = houseLayout.getActiveStaticComment();
			}

			intent = new Intent(this, ActiveStatic.class);
			intent.putExtra("title", "动静");
			intent.putExtra("url", houseLayout.getActiveStaticImgs());
			intent.putExtra("activeStaticlevel", activeStaticlevel);
			intent.putExtra("activeStaticbody", activeStaticbody);
			startActivity(intent);
			break;
		case R.id.hxjg_publicPrivateImg:
			String publicPrivatelevel = "";
			if (houseLayout.getPublicPrivateLevel() != null) {
				publicPrivatelevel = LevelConstants
						.convertCodeToName(houseLayout.getPublicPrivateLevel());
			}
			if (!TextUtils.isEmpty(houseLayout.getPublicPrivateComment())) {
				publicPrivatebody = houseLayout.getPublicPrivateComment();
			}

			intent = new Intent(this, PublicPrivate.class);
			intent.putExtra("title", "公私");
			intent.putExtra("url", houseLayout.getPublicPrivateImgs());
			intent.putExtra("publicPrivatelevel", publicPrivatelevel);
			intent.putExtra("publicPrivatebody", publicPrivatebody);
			startActivity(intent);
			break;
		case R.id.hxjg_transparentImg:
			String transparentlevel = "";
			if (houseLayout.getTransparentLevel() != null) {
				transparentlevel = LevelConstants
						.convertCodeToName(houseLayout.getTransparentLevel());
			}
			if (!TextUtils.isEmpty(houseLayout.getTransparentComment())) {
				transparentbody = houseLayout.getTransparentComment();
			}

			intent = new Intent(this, Transparent.class);
			intent.putExtra("title", "通透");
			intent.putExtra("url", houseLayout.getTransparentImgs());
			intent.putExtra("transparentlevel", transparentlevel);
			intent.putExtra("transparentbody", transparentbody);
			startActivity(intent);
			break;
		case R.id.hxjg_wetDryImg:
			String wetDrylevel = "";
			if (houseLayout.getWetDryLevel() != null) {
				wetDrylevel = LevelConstants.convertCodeToName(houseLayout
						.getWetDryLevel());
			}
			if (!TextUtils.isEmpty(houseLayout.getWetDryComment())) {
				wetDrybody = houseLayout.getWetDryComment();
			}

			intent = new Intent(this, WetDry.class);
			intent.putExtra("title", "干湿");
			intent.putExtra("url", houseLayout.getWetDryImgs());
			intent.putExtra("wetDrylevel", wetDrylevel);
			intent.putExtra("wetDrybody", wetDrybody);
			startActivity(intent);
			break;
		case R.id.hxjg_flowImg:
			String flowlevel = "";
			if (houseLayout.getFlowLevel() != null) {
				flowlevel = LevelConstants.convertCodeToName(houseLayout
						.getFlowLevel());
			}
			if (!TextUtils.isEmpty(houseLayout.getFlowComment())) {
				flowbody = houseLayout.getFlowComment();
			}

			intent = new Intent(this, Flow.class);
			intent.putExtra("title", "动线");
			intent.putExtra("url", houseLayout.getFlowImgs());
			intent.putExtra("flowlevel", flowlevel);
			intent.putExtra("flowbody", flowbody);
			startActivity(intent);
			break;
			
		// Opens the full expert article list, passing only the layout id.
		case R.id.hx_tyjp_all://更多专家简评
			intent = new Intent(this,ZJSListActivity.class);
			intent.putExtra("houseLayoutId", houseLayoutId);
			startActivity(intent);
			break;
			
		case R.id.hx_djtl_all://更多评论列表
			
			// Opens the full comment list with the layout and the estate, which may still be null.
			intent = new Intent(this,CommentListActivity.class);
			intent.putExtra("houseLayout", houseLayout);
			intent.putExtra("estate", estate);
			startActivity(intent);
			break;
		case R.id.hx_speak_text://点击提交评语
		case R.id.hx_speak://点击我要说
			// isLogin() decides whether the writing screen opens; what it does when no user is
			// logged in is handled there.
			if (isLogin()) {
				intent = new Intent(this,
						HouseTypeSpeakActivity.class);
				intent.putExtra("housetype", houseLayout);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Turns the compare button into its "go compare" look and shows the count badge. A size of 0
	 * hides the badge. Example: 3 stored layouts show "3".
	 */
	private void upCountView(int size){
		//户型对比数量发生改变，后需要改变加号的状态
		ImageView qdb_1 = (ImageView)findViewById(R.id.qdb_1);
		ImageView qdb_2 = (ImageView)findViewById(R.id.qdb_2);
		TextView add_text = (TextView)findViewById(R.id.add_text);
		TextView qdb_count = (TextView)findViewById(R.id.qdb_count);
		
		qdb_1.setVisibility(View.GONE);
		qdb_2.setVisibility(View.VISIBLE);
		add_text.setText("去对比");
		qdb_count.setVisibility(View.VISIBLE);
		if(size!=0){
			qdb_count.setText(String.valueOf(size));
		}else{
			qdb_count.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Only the result code is checked. RESULT_OK, for example on return from the comment detail,
	 * reloads the comment preview through onResume.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
		case RESULT_OK:
			onResume();
			break;
		}
	}
	
	
	/**
	 * Refreshes the comment preview each time the screen returns to the front, so changes made on
	 * the detail or writing screens appear here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadDataComment();
		
	}

	// 初始化户型信息
	private void initHouseType() {
		// Fetches the layout detail. On success it calls initview, initEstate, updateHouseType and
		// initqdbView in that order. initEstate reads the estate id from houseLayout in the
		// background, so houseLayout must be assigned first.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;

					if (json != null) {

						// Any code other than "00000" shows the server's info text and leaves the
						// screen unfilled.
						if (json.getCode().equals("00000")) {
							houseLayout = json.dataToObject(HouseLayout.class);
							if (houseLayout != null) {
								initview();
								initEstate();
								updateHouseType();
								//查询是否已加入对比
								initqdbView();
							}

						} else {
							EToast.show(HouseTypeActivity2.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl()
						.getHouseLayoutInfo(houseLayoutId);
			}
		}.execute();
		// The favourite status is asked for only when `getUser_2()` returns a user. Otherwise
		// `collected` stays false and the unfavourited icon remains.
		if (SmallHouseApplication.getUser_2() != null) {
			new EveAsyncTask(null) {

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().getHouseTypeStatus(
							FavoriteTypeConstants.HOUSE_LAYOUT.code,
							houseLayoutId);
				}

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object o) {
					if (o != null) {
						// HandlerJsonBean comes from the base activity. A null return skips the
						// update.
						SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
						if (bean != null) {
							initCollectState(bean.dataToObject(Boolean.class));
						}
					}
				}
			}.execute();
		}
	}
	//初始化去对比
	private void initqdbView(){
		// When logged in, it fetches the server comparison list and checks whether any estate
		// contains this layout id. On a match it uploads the layout again, which refreshes the
		// badge, and sets step 1. When not logged in, it checks the local store and, if the layout
		// is there, shows the stored count and sets step 1.
		if (SmallHouseApplication.getUser_2() != null) {
			new EveAsyncTask(null) {
				
				@Override
				protected Object doInBackground() throws HttpException {
					return new CompareHouseLayoutSvcImpl()
							.getCompareHouseLayouts();
				}
				
				@Override
				protected void onPreExecute() {
					
				}
				
				@Override
				protected void onPostExecute(Object o) {
					if (o != null) {
						SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
						if (bean != null) {
							estateList = bean.dataToObjectList("estateList",
									Estate.class);
							// The nested loop does not stop at the first match, so the same id
							// found twice triggers two uploads.
							Integer id = houseLayout.getHouseLayoutId();
							for (int i = 0; i < estateList.size(); i++) {
								for(int j=0;j<estateList.get(i).getHouseLayoutList().size();j++){
									if (id != null && id.equals(estateList.get(i).getHouseLayoutList().get(j).getHouseLayoutId())) {
										List<HouseLayout> houseLayouts = new ArrayList<>();
										houseLayouts.add(houseLayout);
										upLoadHouseLayout(houseLayouts);
										clickcount=1;
									}
								}
							}
						}
					}
				}
			}.execute();
		}else{
			if (helper.queryDBEstate(houseLayoutId)!= null) {
				upCountView(helper.queryAll().size());
				clickcount = 1;
			}
		}
	}
	
	// 初始化户型所属楼盘
	private void initEstate() {
		// Loads the estate of the current layout into `estate`, with a progress dialog. A failure
		// code shows the server's info text.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							estate = json.dataToObject("estate", Estate.class);
							if (estate == null) {
							}
						} else {
							EToast.show(HouseTypeActivity2.this, json.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().getLPInfo2(houseLayout.getEstateId());
			}
		}.execute();
	}

	/**
	 * Requests the expert articles for this layout, with Size as the last argument, the same value
	 * updatejpView compares the result size against.
	 */
	private void loadDataArticle() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object arg0) {
				if (arg0 != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) arg0);
					if (bean != null) {

						List<ExpertCommentArticle> articles = bean
								.dataToObjectList("articleList",
										ExpertCommentArticle.class);

						updatejpView(articles);
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new HouseTypeSvcImpl()
						.getArticles(
								FavoriteTypeConstants.HOUSE_LAYOUT.code,
								houseLayoutId,
								true, true, true, 0, Size);
			}
		}.execute();
	}

	// 加载评论列表
	private void loadDataComment() {
		// Sends the logged-in user's id when `user` is set, otherwise null. The result list feeds
		// updateDjtlView1, which shows at most the first comment.
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				if (SmallHouseApplication.user != null) {
					return new LPSvc().getComments(
							FavoriteTypeConstants.HOUSE_LAYOUT.code,
							houseLayoutId, 0,
							SmallHouseApplication.user.getUserId(), 0, Size);
				} else {
					return new LPSvc().getComments(
							FavoriteTypeConstants.HOUSE_LAYOUT.code,
							houseLayoutId, 0, null, 0, Size);
				}
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object o) {
				if (o != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
					if (bean != null) {
						final List<THUserComment> list = bean.dataToObjectList(
								"commentList", THUserComment.class);

						updateDjtlView1(list);
					}
				}

			}
		}.execute();

	}

	/**
	 * Sets `collected`. Only a true value switches the icons; false leaves the layout's default
	 * "not favourited" icon.
	 */
	private void initCollectState(Boolean collect) {
		this.collected = collect;
		if (collect) {
			ImageView img_wsc = (ImageView)findViewById(R.id.img_wsc);
			img_wsc.setVisibility(View.GONE);
			ImageView img_ysc = (ImageView)findViewById(R.id.img_ysc);
			img_ysc.setVisibility(View.VISIBLE);
		}
	}

	// 收藏状态
	private boolean collected;

	// 收藏操作
	private void doCollect() {
		// The request sent depends on `collected` at the moment the task runs: deleteFavorites
		// when set, otherwise saveFavorites with the user's id.
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				if (collected) {
					SmallHouseJsonBean bean = new HouseTypeSvcImpl()
							.deleteFavorites(null,
									FavoriteTypeConstants.HOUSE_LAYOUT.code,
									houseLayout.getHouseLayoutId());
					// The flag is flipped after the request returns, whatever its result;
					// onPostExecute flips it back on a non-success code.
					collected = collected ? false : true;
					return bean;
				} else {
					SmallHouseJsonBean bean = new HouseTypeSvcImpl()
							.saveFavorites(
									SmallHouseApplication.getUser_2()
											.getUserId(),
									FavoriteTypeConstants.HOUSE_LAYOUT.code,
									houseLayout.getHouseLayoutId());
					collected = collected ? false : true;
					return bean;
				}
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object o) {
				stopProgressDialog();
				if (o != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) o;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							// At this point `collected` already holds the new state, so true means
							// the save succeeded and false means the delete succeeded.
							if (collected) {
								ImageView img_wsc = (ImageView)findViewById(R.id.img_wsc);
								img_wsc.setVisibility(View.GONE);
								ImageView img_ysc = (ImageView)findViewById(R.id.img_ysc);
								img_ysc.setVisibility(View.VISIBLE);
								EToast.show(HouseTypeActivity2.this, "收藏成功");
							} else {
								ImageView img_ysc = (ImageView)findViewById(R.id.img_ysc);
								img_ysc.setVisibility(View.GONE);
								ImageView img_wsc = (ImageView)findViewById(R.id.img_wsc);
								img_wsc.setVisibility(View.VISIBLE);
								EToast.show(HouseTypeActivity2.this, "取消收藏");
							}
						} else {
							// Restores the state held before the tap, because the server rejected
							// the change.
							collected = collected ? false : true;
							EToast.show(HouseTypeActivity2.this, json.getInfo());
						}
					}
				}
			}

		}.execute();
	}
	
	//将待对比的户型上传到服务器
	private void upLoadHouseLayout(List<HouseLayout> houseLayouts){
		// Wraps each layout in a reference with the current time and the logged-in user's id, then
		// uploads them in one request. A null list uploads an empty list. On success the badge is
		// refreshed from the server.
		List<UserHouseLayoutRef>  layoutRefs = new ArrayList<>();
		if(houseLayouts!=null){
			for (HouseLayout houseLayout : houseLayouts) {
				UserHouseLayoutRef userHouseLayoutRef = new UserHouseLayoutRef();
				userHouseLayoutRef.setCreateTime(new Date());
				userHouseLayoutRef.setHouseLayoutId(houseLayout.getHouseLayoutId());
				userHouseLayoutRef.setUserId(SmallHouseApplication.getUser_2().getUserId());
				layoutRefs.add(userHouseLayoutRef);
			}
		}
		new EveAsyncTask(null) {
			
			@Override
			protected Object doInBackground() throws HttpException {
				return new CompareHouseLayoutSvcImpl().uploadCompareHouseLayouts(layoutRefs);
			}
			
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}
			
			@Override
			protected void onPostExecute(Object o) {
				stopProgressDialog();
				if (o != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) o;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							getUserHouseLayoutCommperCount();
						}
					}
				}
			}
		}.execute();
	}
	
	// 获取用户对比套数
	private void getUserHouseLayoutCommperCount() {
		// Fetches the comparison list again and sums the layouts of every estate for the badge.
		// Example: estates with 2 and 3 layouts give 5.
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new CompareHouseLayoutSvcImpl()
						.getCompareHouseLayouts();
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object o) {
				stopProgressDialog();
				if (o != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
					if (bean != null) {
						estateList = bean.dataToObjectList("estateList",
								Estate.class);
						Integer size = 0;
						for (int i = 0; i < estateList.size(); i++) {
							size = size
									+ estateList.get(i).getHouseLayoutList()
											.size();
						}
						upCountView(size);
					}
				}

			}
		}.execute();
	}

	// 点赞
	private void zan(final int userCommentId) {
		// Praising needs `user`; without one the login screen opens and flag has already been
		// flipped by the caller. On success the comment preview is reloaded, and upData then sets
		// the count and flag again from the server.
		if(SmallHouseApplication.user==null){
			EToast.show(this, "请先登录");
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}else{
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object arg0) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						
						loadDataComment();
					} else {
						// Puts the toggle back to "not praised" because the server refused the
						// praise.
						flag = 0;
						EToast.show(HouseTypeActivity2.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().savePraise(userCommentId,
						SmallHouseApplication.user.getUserId());
			}
		}.execute();
		}
	}

	// 取消点赞
	private void notZan(final int userCommentId) {
		// Mirrors zan for removing a praise. On failure flag goes back to 1, and on success the
		// preview is reloaded from the server.
		if(SmallHouseApplication.user==null){
			EToast.show(this, "请先登录");
			Intent intent = new Intent(this,LoginActivity.class);
			startActivity(intent);
		}else{
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object arg0) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						
						loadDataComment();
					} else {
						flag = 1;
						EToast.show(HouseTypeActivity2.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LPSvc().deletePraise(userCommentId,
						SmallHouseApplication.user.getUserId());
			}
		}.execute();
		}
	}

	/**
	 * List adapter for user comments. It keeps the constructor's list in its own `data` field,
	 * which the click handlers read, while rows are filled through getItem from the base adapter.
	 */
	private class CommentAdapter extends BaseListAdapter<THUserComment> {
		private List<THUserComment> data = new ArrayList<THUserComment>();
		private Context context;

		public CommentAdapter(Context context,
				List<THUserComment> data) {
			super(context);
			this.context = context;
			this.data = data;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holer;
			// Inflates the row once and caches its views in a ViewHolder tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.hx_djtl_items, null);
				holer = new ViewHolder();
				holer.lay = (LinearLayout)convertView.findViewById(R.id.djtl_list_lay);
				holer.djtl_header_img = (ImageView) convertView
						.findViewById(R.id.djtl_header_img);
				holer.djtl_name = (TextView) convertView
						.findViewById(R.id.djtl_name);
				holer.djtl_content = (TextView) convertView
						.findViewById(R.id.djtl_content);
				holer.djtl_time = (TextView) convertView
						.findViewById(R.id.djtl_time);
				holer.djtl_zan_text = (TextView) convertView
						.findViewById(R.id.djtl_zan_text);
				holer.djtl_apply_text = (TextView) convertView
						.findViewById(R.id.djtl_apply_text);
				holer.img_grid = (ScrollGridView) convertView
						.findViewById(R.id.img_grid); 
				holer.daren = (ImageView)convertView.findViewById(R.id.djtl_daren);
				convertView.setTag(holer);
			} else {
				holer = (ViewHolder) convertView.getTag();
			}
			final ArrayList<String>urls=new ArrayList<>();
			final ArrayList<PIC> urllist = new ArrayList<>();
			// Recycled rows may carry an earlier comment's image grid, so the adapter is cleared
			// before the grid is rebound.
			holer.img_grid.setAdapter(null);
			final THUserComment info = (THUserComment) this
					.getItem(position);
			int id = info.getUserCommentId();
			String url = info.getAvatarUrl();
			final String name = info.getNickName();
			String content = info.getUserCommentContent();
			Date time = info.getUserCommentTime();
			int zan = info.getUserPraiseCount();
			boolean isZan = info.isUserPraiseStatus();
			// Loads the avatar, with the default avatar drawable for all three placeholder slots.
			// A level above 10 shows the expert badge: 11 shows it, 10 does not.
			ImageLoaderImpl.getInstance().displayImage(url,
					holer.djtl_header_img,
					R.drawable.mine_ic_notice_man,
					R.drawable.mine_ic_notice_man,
					R.drawable.mine_ic_notice_man);
			//如果等级大于10，显示达人标签
			if(info.getLevel()>10){
				holer.daren.setVisibility(View.VISIBLE);
			}else{
				holer.daren.setVisibility(View.GONE);
			}
			String imgs = info.getUserCommentImgUrls();
			if (imgs != null && !imgs.equals("")) {
				urls.clear();
				// 如果有|说明有几张照片
				if (imgs.contains("|")) {
					// 转换，spilt在转义字符的时候需要用两个\
					String[] parts = imgs.split("\\|");
					List list = Arrays.asList(parts);
					urls.addAll(new ArrayList(list));
				} else {
					urls.add(0, imgs);
				}
				PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(context, urls);
				holer.img_grid.setAdapter(mImgAdapter);

				for (String str : urls) {
					urllist.add(new PIC(str, str));
				}

				final ArrayList<PIC> tmpUrl = new ArrayList<>(urllist);
				holer.img_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						Intent intent = new Intent(context,
								BigImageActivity.class);
						intent.putExtra("title", name);
						intent.putExtra("urllist", tmpUrl);
						intent.putExtra("i", arg2);
						context.startActivity(intent);
					}
				});
			}
			holer.djtl_name.setText(name);
			holer.djtl_content.setText(content);
			// Formats the time with the full date-time pattern, then passes that string to
			// formatDateStr2Desc with the date-only pattern. The preview in upData shows the full
			// date-time instead.
			String tmp = DateUtil.getStringByFormat(time,
					DateUtil.dateFormatYMDHMS);

			holer.djtl_time.setText(DateUtil.formatDateStr2Desc(tmp,
					DateUtil.dateFormatYMD));
			holer.djtl_zan_text.setText("" + zan);
			holer.djtl_apply_text.setText("" + info.getUserReplyCount());

			// Rows only show the praise state with an icon; no praise listener is attached in the
			// list.
			if (info.isUserPraiseStatus()) {
				holer.djtl_zan_text
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								context.getResources().getDrawable(
										R.drawable.ic_housetype_zan_c),
								null);
			} else {
				holer.djtl_zan_text
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								context.getResources().getDrawable(
										R.drawable.ic_huosetype_zambia), null);
			}
			
			//点击跳转评论详情
			holer.lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Opening a comment's detail requires `user`. The extra is data.get(position)
					// from the list passed to the constructor, and the detail opens without a
					// result request.
					if(SmallHouseApplication.user==null){
						EToast.show(context, "请先登录");
						Intent intent = new Intent(context,LoginActivity.class);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context,
								CommentDetailActivity.class);
						intent.putExtra("comment", (Serializable) data.get(position));
						context.startActivity(intent);
					}
				}
			});
			holer.djtl_apply_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(SmallHouseApplication.user==null){
						EToast.show(context, "请先登录");
						Intent intent = new Intent(context,LoginActivity.class);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context,
								CommentDetailActivity.class);
						intent.putExtra("comment", (Serializable) data.get(position));
						context.startActivity(intent);
					}
				}
			});

			return convertView;

		}

		public class ViewHolder {
			private LinearLayout lay;
			public ImageView djtl_header_img;
			public ImageView daren;
			public TextView djtl_name;
			public TextView djtl_content;
			public TextView djtl_time;
			public TextView djtl_zan_text;
			public TextView djtl_apply_text;
			public ScrollGridView img_grid;
		}

	}

	/**
	 * List adapter for expert articles. Each row shows content, title, subject name and a bordered
	 * cover thumbnail, and a tap opens the article in HtmlActivity.
	 */
	private class ArticleAdapter extends BaseListAdapter<ExpertCommentArticle> {
		private List<ExpertCommentArticle> data;
		private LayoutInflater inflater;
		private Context context;

		public ArticleAdapter(Context context, List<ExpertCommentArticle> data) {
			super(context);
			this.context = context;
			this.data = data;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hxpj_tyjp_item, null);
				holder.jp_content = (TextView) convertView
						.findViewById(R.id.hx_tyjp_content);
				holder.jp_title = (TextView) convertView
						.findViewById(R.id.hx_tyjp_title);
				holder.jp_subject = (TextView) convertView
						.findViewById(R.id.hx_tyjp_subject);
				holder.jp_img = (ImageViewWithBorder) convertView
						.findViewById(R.id.hx_tyjp_img);
				holder.jp_lay = (LinearLayout) convertView
						.findViewById(R.id.hx_tyjp_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reads the subject name through getCommentSubject() without a null check, so each
			// article is expected to carry a subject.
			holder.jp_content.setText(data.get(position).getArticleContent());
			holder.jp_title.setText(data.get(position).getArticleName());
			holder.jp_subject.setText(data.get(position).getCommentSubject()
					.getSubjectName());
			holder.jp_img.setBorderColor(HouseTypeActivity2.this.getResources().getColor(R.color._c9c9c9));
			ImageLoaderImpl
			.getInstance()
			.displayImage (
					PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(data.get(
							position).getArticleCoverImg()),
					holder.jp_img, R.drawable.defaultimage,
					R.drawable.defaultimage, R.drawable.defaultimage);
			holder.jp_lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					Intent intent=new Intent(context,HtmlActivity.class);
					//标题为专家简评的 标题
					intent.putExtra("title", data.get(position).getCommentSubject().getSubjectName());
					String url = data.get(position).getArticleUrl();
					// A relative article URL (one not starting with "http") is made absolute by
					// putting the fixed resource host in front. Example: "/a/1.html" becomes that
					// host followed by "/a/1.html".
					if (url != null && !url.startsWith("http")) {
						url = "http://www.house-resource.example/resource" + url;
					}
					intent.putExtra("url", url);
					intent.putExtra("id", data.get(position).getArticleId());
					intent.putExtra("articleName", data.get(position).getArticleName());
					intent.putExtra("articleBrief", data.get(position).getArticleBrief());
					
					String coverImageUrl = data.get(position).getArticleCoverImg();
					// The cover image URL gets the same host prefix when it is relative, so the
					// next screen receives an absolute URL.
					if (coverImageUrl != null && !coverImageUrl.startsWith("http")) {
						coverImageUrl = "http://www.house-resource.example/resource" + coverImageUrl;
					}
					
					intent.putExtra("coverImageUrl", coverImageUrl);
					
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView jp_content;
			TextView jp_title;
			TextView jp_subject;
			ImageViewWithBorder jp_img;

			LinearLayout jp_lay;

		}

	}

	/**
	 * Two-column table of a room's features: the feature name on the left and its value on the
	 * right.
	 */
	public class HouseTypeDetailListAdapter extends
			BaseListAdapter<RoomTypeFeatureValue> {

		private LayoutInflater inflater;

		public HouseTypeDetailListAdapter(Context context,
				List<RoomTypeFeatureValue> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		public HouseTypeDetailListAdapter(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.housetype_detail_f_items, null);
				holder = new ViewHolder();
				holder.hdfi_key = (TextView) convertView
						.findViewById(R.id.hdfi_key);
				holder.hdfi_value = (TextView) convertView
						.findViewById(R.id.hdfi_value);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RoomTypeFeatureValue info = (RoomTypeFeatureValue) this
					.getItem(position);

			// The key is set from info before info is checked for null.
			holder.hdfi_key.setText(info.getRoomTypeFeature().getFeatureName());
			//显示如果为空填入-
			if(info == null||info.getFeatureValueName()==null||info.getFeatureValueName().isEmpty()){
				holder.hdfi_value.setText("-");
			}else{
				
			// Feature id 1 gets a square-metre suffix, so "12.5" is shown as "12.5m²". Other
			// features show the raw value.
			if(info.getRoomTypeFeature().getFeatureId().equals(Integer.parseInt("1"))){
				holder.hdfi_value.setText(info.getFeatureValueName()+"m"+String.valueOf('\u00B2'));
			}else{
				holder.hdfi_value.setText(info.getFeatureValueName());
			}}
			return convertView;
		}

		class ViewHolder {
			public TextView hdfi_key;
			public TextView hdfi_value;
		}
	}

}
