/*
 * Shows the detail screen for one estate, whose id arrives as the "estateId" intent extra, and
 * fills it from several background EveAsyncTask requests whose onPostExecute callbacks write into
 * shared fields and views. onCreate calls init, which starts the estate, house-layout, article and
 * comment requests; onResume then fetches comments and, unless ResCode is 1, the estate again.
 * Once an estate response arrives, initEstateView, initMap and initqdbView draw the header,
 * scores, labels, map marker and compare badge. Clicks go through one onClick switch that opens
 * other screens, toggles the compare entry or the favourite, or dials the hotline, so most
 * handlers need the estate to be loaded first. Two inner adapters draw the comment and article
 * rows.
 */
package com.norlavo.tinyhouse.client.ui.estate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvalio.mobile.eve.device.Phone;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.util.NetWork;
import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dpizarro.autolabel.library.AutoLabelUI;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.DBEstateEvent;
import com.norlavo.tinyhouse.client.eventbus.TabChangeEvent;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.ImageActivity;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.basic.GKHXAdapter;
import com.norlavo.tinyhouse.client.ui.lp.basic._HouseLayoutList;
import com.norlavo.tinyhouse.client.ui.lp.basic.fd.FDActivity;
import com.norlavo.tinyhouse.client.ui.lp.outter.LPOutterActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentListActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishURLImageAdapter;
import com.norlavo.tinyhouse.client.ui.lp.pj.ZJSListActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.constant.houselayout.RoomConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateScore;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.platform.domain.pojo.UserEstateRef;
import com.norlavo.tinyhouse.widget.HorizontalListView;
import com.norlavo.tinyhouse.widget.ScrollGridView;
import com.norlavo.tinyhouse.widget.ScrollListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 新房楼盘详情
 */
public class EstateActivity extends TitleBarActivity implements OnClickListener, OnItemClickListener, OnMapClickListener, OnMarkerClickListener
{
    /**
     * Set only by initEstate's success callback and replaced on every refetch. It stays null until
     * the first estate response arrives, and initEstateView, setUpMap and most onClick cases read
     * it without a null check.
     */
    private Estate estate;
    /**
     * Read in onCreate through getIntExtra with a default of -1 and autoboxed, so it is never null
     * here: init's null check always passes, and a missing extra sends -1 to every request.
     */
    private Integer estateId;

    /**
     * Taken lazily from mapView in initMap and kept, so a later estate reload calls setUpMap on
     * the same map object and adds one more marker each time.
     */
    private AMap aMap;
    /**
     * Gets each lifecycle call forwarded from the activity (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy), and onCreate must come first, before initMap asks it for
     * the map.
     */
    private MapView mapView;
    /**
     * Shared scratch intent that the click handlers overwrite. Each handler assigns a fresh Intent
     * before starting it, so no extras carry over from an earlier click.
     */
    private Intent intent;
    private ScrollView scrollView;
    /**
     * Passed as the last argument of the article and comment requests, and also the exact count
     * the update methods compare against. With Size = 1, a one-item list is shown, an empty or
     * null list shows the empty state, and any other length matches neither branch and leaves the
     * views as they were.
     */
    private int Size = 1;
    private RadioGroup hx_titlegroup;
    private HorizontalListView hx_listview;
    /**
     * Bound to the houses list, whose instance is never replaced, so refilling houses and calling
     * notifyDataSetChanged is all a tab change needs.
     */
    private GKHXAdapter mHXAdapter;
    /**
     * Label clouds filled from the estate's label lists. Each is cleared before it is filled, so a
     * refetch from onResume does not append a second copy of the labels.
     */
    private AutoLabelUI goodGrid, badGrid, lable;
    /**
     * Praise count of the single comment drawn by upData. It is set from the server value on every
     * upData call, and updataZanView and updataNoZanView move it by one.
     */
    private Integer zanCount;
    private TextView djtl_zan_text;
    private RadarChart mChart;
    /**
     * Two-state switch for the qdb button. At 0 the next click adds this estate to the compare
     * list; at 1 the next click opens SmallHouseActivity and resets it to 0. initqdbView sets it
     * to 1 when the estate is already listed.
     */
    private Integer clickcount = 0;
    /**
     * Favourite state. It stays null until initCollectState receives the server value, is flipped
     * inside doCollect's background step, and is flipped back when the server returns a failure
     * code.
     */
    private Boolean collected;
    /**
     * Request codes matched in onActivityResult. upData passes the literals 1 and 2, which equal
     * the first two, and the favourite click passes SC_TO_LOGIN.
     */
    private final int DJTL_APPLY_TO_COMMENT = 1;
    private final int DJTL_TO_COMMENT = 2;
    private final int SC_TO_LOGIN = 3;
    /**
     * Entity type code set in init from FavoriteTypeConstants.ESTATE.code. The article and comment
     * loads receive it as an argument, while the favourite status and collect calls read the
     * field.
     */
    private Integer type;
    /**
     * Written by onActivityResult just before it calls onResume. At 1, onResume reloads only the
     * comments; any other value refetches the estate too. No shown code resets it, so once it is 1
     * it stays 1 until a login result sets 2.
     */
    private int ResCode = 0;
    /**
     * Local compare store, used whenever getUser_2() returns null. It is assigned synchronously
     * inside init, before any onPostExecute can run on the main thread, so initqdbView always
     * finds it set.
     */
    private DbCompareEstateHelper helper;
    /**
     * Most recent compare list returned by getCompareEstates, written by initqdbView and
     * getUserEstateCompareCount. Only its size and ids are read.
     */
    private List<Estate> estateList;
    /**
     * Layouts of the currently checked room tab. The same instance is shared with mHXAdapter and
     * is only cleared and refilled, so onItemClick positions index it directly.
     */
    private List<HouseLayout> houses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleBack();
        titleBar.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.zf_tab_white));
        setContentView(R.layout.estate_xq);
        // A missing extra yields -1, which is then used as the id in every request.
        estateId = this.getIntent().getIntExtra("estateId", -1);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // When offline, the content is hidden behind a retry panel. Execution still continues to
        // the map setup and init below, whose requests then run while offline.
        if (!NetWork.isNetworkConnected(this))
        {
            scrollView.setVisibility(View.GONE);
            LinearLayout no_net_lay = (LinearLayout) findViewById(R.id.estate_no_net_lay);
            no_net_lay.setVisibility(View.VISIBLE);
            TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
            chongshi_text.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A retry click does nothing until the network is back. Once it is, the views
                    // swap back and init starts every request again; mapView.onCreate is not
                    // repeated.
                    if (NetWork.isNetworkConnected(EstateActivity.this))
                    {
                        LinearLayout no_net_lay = (LinearLayout) findViewById(R.id.estate_no_net_lay);
                        no_net_lay.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        EstateActivity.this.init();
                    }
                }
            });
        }

        mapView = (MapView) findViewById(R.id.estate_map);
        // The saved state bundle must reach the map view here, before init can lead to initMap
        // calling getMap.
        mapView.onCreate(savedInstanceState);
        init();
    }

    /**
     * Starts every first-time load. The estate, house-layout and chart setup run only when
     * estateId is non-null, which always holds. The article and comment loads follow, then the
     * local compare helper is fetched.
     */
    private void init()
    {
        if (estateId != null)
        {
            initEstate();
            initHouseLayout();
            // Sets up the chart with all-zero data, so an empty web is drawn until setScoreView
            // replaces it with real scores.
            initChart();
        }

        // The article and comment loads below receive this value as their entityType argument.
        type = FavoriteTypeConstants.ESTATE.code;

        loadDataEstateArticle(type);
        loadDataEstateComment(type);
        helper = DbCompareEstateHelper.getInstance(EstateActivity.this);

    }

    private void initChart()
    {
        mChart = (RadarChart) findViewById(R.id.chart);
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");
        // Placeholder data is set before the web styling. setRadarDataNull also calls invalidate,
        // so the styles below take effect on the next draw.
        setRadarDataNull();
        mChart.setWebLineWidth(1f);


        mChart.setWebColor(getResources().getColor(R.color.radar_border));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(getResources().getColor(R.color.radar_border));
        mChart.setHighlightPerTapEnabled(false);
        mChart.setTouchEnabled(false);

        YAxis yAxis = mChart.getYAxis();
        yAxis.setDrawLabels(false);
        // The axis runs from 0 to 5 with labels hidden, so a score of 2.5 reaches half the radius
        // and 5 touches the outer web.
        yAxis.setStartAtZero(true);
        yAxis.setLabelCount(5, false);
        yAxis.setAxisMaxValue(5f);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Draws the real scores as one filled data set. Entries keep a fixed order by x index:
     * location 0, brand 1, quality 2, house type 3, community 4. All five score getters must
     * return non-null, because floatValue is called on each.
     */
    private void setRadarData()
    {
        EstateScore estateScore = estate.getEstateScore();

        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(estateScore.getLoactionScore().floatValue(), 0));
        yVals1.add(new Entry(estateScore.getBrandScore().floatValue(), 1));
        yVals1.add(new Entry(estateScore.getQualityScore().floatValue(), 2));
        yVals1.add(new Entry(estateScore.getHouseTypeScore().floatValue(), 3));
        yVals1.add(new Entry(estateScore.getCommunityScore().floatValue(), 4));

        ArrayList<String> xVals = new ArrayList<>();
        // Five blank x labels, one per entry index 0 to 4, so the web has five spokes and no
        // captions.
        for (int i = 0; i < 5; i++)
        {
            xVals.add("");
        }

        RadarDataSet set1 = new RadarDataSet(yVals1, "Set 1");
        set1.setShaderEnabled(true);
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.radar_fill1);
        colors[1] = getResources().getColor(R.color.radar_fill2);
        set1.setShaderColors(colors);
        set1.setDrawFilled(true);
        set1.setLineWidth(0f);
        // Fill alpha is 180 here and 130 in the placeholder, so real data draws denser than the
        // empty web.
        set1.setFillAlpha(180);

        ArrayList<RadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(xVals, sets);
        data.setDrawValues(false);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Same data set shape as setRadarData, with all five values 0 and a lighter fill. It gives the
     * chart valid data before any score arrives.
     */
    private void setRadarDataNull()
    {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(0, 0));
        yVals1.add(new Entry(0, 1));
        yVals1.add(new Entry(0, 2));
        yVals1.add(new Entry(0, 3));
        yVals1.add(new Entry(0, 4));

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < 5; i++)
        {
            xVals.add("");
        }

        RadarDataSet set1 = new RadarDataSet(yVals1, "Set 1");
        set1.setShaderEnabled(true);
        int[] colors = new int[2];
        colors[0] = getResources().getColor(R.color.radar_fill1);
        colors[1] = getResources().getColor(R.color.radar_fill2);
        set1.setShaderColors(colors);
        set1.setDrawFilled(true);
        set1.setLineWidth(0f);
        set1.setFillAlpha(130);

        ArrayList<RadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(xVals, sets);
        data.setDrawValues(false);

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Runs only when the estate has a score object with a total. It makes the five score rows and
     * the tip icon clickable through onClick, writes each sub-score as its label followed by the
     * value's string form and the unit, then draws the radar. Without a total score, the rows stay
     * unwired and the chart keeps its zero data.
     */
    public void setScoreView()
    {
        EstateScore estateScore = estate.getEstateScore();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.radarChartRL);
        if (estateScore != null && estateScore.getTotalScore() != null)
        {
            LinearLayout qualityScoreLL = (LinearLayout) findViewById(R.id.qualityScoreLL);
            qualityScoreLL.setOnClickListener(this);

            LinearLayout houseTypeScoreLL = (LinearLayout) findViewById(R.id.houseTypeScoreLL);
            houseTypeScoreLL.setOnClickListener(this);

            LinearLayout communityScoreLL = (LinearLayout) findViewById(R.id.communityScoreLL);
            communityScoreLL.setOnClickListener(this);

            LinearLayout loactionScoreLL = (LinearLayout) findViewById(R.id.loactionScoreLL);
            loactionScoreLL.setOnClickListener(this);

            LinearLayout brandScoreLL = (LinearLayout) findViewById(R.id.brandScoreLL);
            brandScoreLL.setOnClickListener(this);

            ImageView scoreTip = (ImageView) findViewById(R.id.scoreTip);
            scoreTip.setOnClickListener(this);

            TextView qualityScore = (TextView) findViewById(R.id.qualityScore);
            qualityScore.setText("品质 " + estateScore.getQualityScore() + "分");

            TextView houseTypeScore = (TextView) findViewById(R.id.houseTypeScore);
            houseTypeScore.setText("户型 " + estateScore.getHouseTypeScore() + "分");

            TextView communityScore = (TextView) findViewById(R.id.communityScore);
            communityScore.setText("小区 " + estateScore.getCommunityScore() + "分");

            TextView loactionScore = (TextView) findViewById(R.id.loactionScore);
            loactionScore.setText("位置 " + estateScore.getLoactionScore() + "分");

            TextView brandScore = (TextView) findViewById(R.id.brandScore);
            brandScore.setText("品牌 " + estateScore.getBrandScore() + "分");

            setRadarData();
        }
    }

    /**
     * Fills the header, scores, labels and section links from the estate field. Only the title
     * step checks estate for null; everything after it dereferences it, so callers must pass a
     * loaded estate, as initEstate does.
     */
    private void initEstateView()
    {

        if (estate != null)
        {
            this.setTitle(estate.getEstateName());
        }

        ImageView img = (ImageView) findViewById(R.id.estate_img);
        img.setOnClickListener(this);
        TextView estate_img_count = (TextView) findViewById(R.id.estate_img_count);
        TextView name = (TextView) findViewById(R.id.estate_name);
        lable = (AutoLabelUI) findViewById(R.id.estate_lable);
        TextView price = (TextView) findViewById(R.id.estate_price);
        ImageView sfd = (ImageView) findViewById(R.id.img_sfd);
        sfd.setOnClickListener(this);
        TextView totalPrice = (TextView) findViewById(R.id.estate_totalPrice);
        ImageView jgqs = (ImageView) findViewById(R.id.img_jgqs);
        // The price-trend icon shows and takes clicks only when the estate enables it.
        if (estate.isShowPriceBtn())
        {
            jgqs.setVisibility(View.VISIBLE);
            jgqs.setOnClickListener(this);
        }
        else
        {
            jgqs.setVisibility(View.GONE);

        }
        TextView openTime = (TextView) findViewById(R.id.estate_openTime);

        if (estate.getEstateImgs() != null)
        {
            if (estate.getEstateImgs().coverImgUrl() != null)
            {
                ImageLoaderImpl.getInstance().displayImage(PictureUtil.getESTATE_OVERVIEW_THUMBNAIL(estate.getEstateImgs().coverImgUrl(), this),
                        img, 0, 0, 0, Bitmap.Config.ARGB_8888);
            }
        }

        if (estate.getEstateImgs() != null)
        {
            // Image counter: 6 custom images show "1/6" and none show "0". A negative size leaves
            // the text as it was.
            if (estate.getEstateImgs().customImgsSize() >= 0)
            {
                if (estate.getEstateImgs().customImgsSize() > 0)
                {
                    estate_img_count.setText("1/" + estate.getEstateImgs().customImgsSize());
                }
                else
                {
                    estate_img_count.setText("0");
                }
            }
        }

        if (estate.getEstateName() != null)
        {
            name.setText(estate.getEstateName());
        }

        if (estate.getRegionLabelList() != null)
        {
            lable.clear();
            for (int i = 0; i < estate.getRegionLabelList().size(); i++)
            {
                lable.addLabel(estate.getRegionLabelList().get(i).getLabelName());
            }
        }
        if (estate.getEstatePrice() != null)
        {
            // The average price is rounded to a whole number, so 12345.6 shows as "12346". With no
            // price, the unit label is hidden and placeholder text is shown.
            long mprice = Math.round(estate.getEstatePrice().doubleValue());
            price.setText(mprice + "");
        }
        else
        {
            TextView price_danwei = (TextView) findViewById(R.id.estate_price_danwei);
            price_danwei.setVisibility(View.GONE);

            price.setText("暂无报价");
        }

        if (estate.getTotalPrice() != null)
        {
            totalPrice.setText(estate.getTotalPrice().toString());
        }

        if (estate.getOpenTimeDesc() != null)
        {
            openTime.setText(estate.getOpenTimeDesc());
        }

        //设置分数
        ImageView score1 = (ImageView) findViewById(R.id.estate_score1);
        ImageView score2 = (ImageView) findViewById(R.id.estate_score2);
        ImageView score3 = (ImageView) findViewById(R.id.estate_score3);
        ImageView score4 = (ImageView) findViewById(R.id.estate_score4);
        ImageView score5 = (ImageView) findViewById(R.id.estate_score5);
        TextView score_text = (TextView) findViewById(R.id.estate_score_text);
        String zhengshu;
        String xiaoshu;

        EstateScore estateScore = estate.getEstateScore();
        // setScoreView runs before the stars, so the radar and the sub-score rows update even when
        // the stars are skipped for lack of a total.
        setScoreView();

        if (estateScore != null && estateScore.getTotalScore() != null)
        {
            // Double.toString of a finite total below 10^7 always contains a dot, so 4.7 splits
            // into "4" and "7", and 4.0 into "4" and "0".
            Double totalScore = estateScore.getTotalScore();
            score_text.setText(totalScore + "分");
            String str = String.valueOf(totalScore);
            zhengshu = str.substring(0, str.indexOf('.'));
            xiaoshu = str.substring(str.indexOf('.') + 1, str.length());
            // Counts down from the integer part and lights every star at or below it: 3 lights
            // stars 3, 2 and 1. Values above 5 fall to default for the extra steps. Stars lit by
            // an earlier load are not reset here.
            for (int i = Integer.parseInt(zhengshu); i > 0; i--)
            {
                switch (i)
                {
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
            }
            // A half star is added only below five full stars, and only when the first digit after
            // the point is at least 5. So 4.7 makes star 5 half, and 3.4, 3.25 and 3.05 add
            // nothing. 5.0 gets no half star.
            if (Integer.parseInt(zhengshu) < 5 && Integer.parseInt(xiaoshu.substring(0, 1)) >= 5)
            {
                switch (Integer.parseInt(zhengshu) + 1)
                {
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
        goodGrid = (AutoLabelUI) findViewById(R.id.estate_good_grid);
        badGrid = (AutoLabelUI) findViewById(R.id.estate_bad_grid);
        goodGrid.clear();
        // Both label lists are read without null checks, so the estate must carry both lists, even
        // if empty.
        for (int i = 0; i < estate.getLabelList().size(); i++)
        {
            goodGrid.addLabel(estate.getLabelList().get(i).getLabelName());
        }
        badGrid.clear();
        for (int i = 0; i < estate.getInferiorLabelList().size(); i++)
        {
            badGrid.addLabel(estate.getInferiorLabelList().get(i).getLabelName());
        }

        //地址
        TextView place_xq = (TextView) findViewById(R.id.estate_place_xq);
        // The address link opens the same outer-map screen as a map or marker tap.
        place_xq.setOnClickListener(this);
        TextView place_text = (TextView) findViewById(R.id.estate_map_place_text);
        place_text.setText(estate.getEstateAddress());

        /*小区概况*/
        TextView xiaoqu_all = (TextView) findViewById(R.id.estate_xiaoqu_all);
        xiaoqu_all.setOnClickListener(this);
        TextView buildingSpace = (TextView) findViewById(R.id.estate_buildingSpace);
        if (estate.getBuildingSpace() != null)
        {
            buildingSpace.setText(estate.getBuildingSpace() + "㎡");
        }

        /*品牌组团*/
        TextView pinpai_all = (TextView) findViewById(R.id.estate_pinpai_all);
        pinpai_all.setOnClickListener(this);
        TextView developCompany = (TextView) findViewById(R.id.estate_developCompany);
        // Only the first developer in the list is shown; an empty or null list leaves the view's
        // text untouched.
        if (estate.getDevelopCompanyList() != null)
        {
            if (estate.getDevelopCompanyList().size() > 0)
            {
                developCompany.setText(estate.getDevelopCompanyList().get(0).getDevelopCompanyName());
            }
        }

        /*品质楼栋*/
        TextView pinzhi_all = (TextView) findViewById(R.id.estate_pinzhi_all);
        pinzhi_all.setOnClickListener(this);
        TextView tyjp_all = (TextView) findViewById(R.id.estate_tyjp_all);
        tyjp_all.setOnClickListener(this);

        /*点击提煉全部*/
        TextView djtl_all = (TextView) findViewById(R.id.estate_djtl_all);
        djtl_all.setOnClickListener(this);

        /*用户评论*/
        TextView estate_speak = (TextView) findViewById(R.id.estate_speak_text);
        estate_speak.setOnClickListener(this);

        /*用户评论*/
        TextView speak = (TextView) findViewById(R.id.estate_speak);
        speak.setOnClickListener(this);

        /*去对比*/
        RelativeLayout qdb = (RelativeLayout) findViewById(R.id.qdb);
        qdb.setOnClickListener(this);

        /*收藏*/
        LinearLayout estate_sc = (LinearLayout) findViewById(R.id.sc);
        // Of the two favourite containers, sc is hidden and estate_sc is shown and routed to
        // onClick's estate_sc case.
        estate_sc.setVisibility(View.GONE);
        LinearLayout sc = (LinearLayout) findViewById(R.id.estate_sc);
        sc.setVisibility(View.VISIBLE);
        sc.setOnClickListener(this);

        LinearLayout hx_qb = (LinearLayout) findViewById(R.id.hx_qb);
        // Both house-layout panels are hidden on this screen.
        hx_qb.setVisibility(View.GONE);
        LinearLayout hx_estate = (LinearLayout) findViewById(R.id.hx_estate);
        hx_estate.setVisibility(View.GONE);
        /*售楼热线*/
        LinearLayout estate_hotline = (LinearLayout) findViewById(R.id.estate_hotline);
        // The hotline row is shown and handled in onClick, which trims the number before dialing.
        estate_hotline.setVisibility(View.VISIBLE);
        estate_hotline.setOnClickListener(this);

    }

    /**
     * Builds one radio tab per room group and lets the checked tab choose which layouts fill
     * houses. The list is sorted in place first, so tab index i and _houseLayoutList index i refer
     * to the same group. Each tab reads as the room name plus its count, e.g. "name(3)" for a
     * group with three layouts.
     */
    private void initHouseLayoutView(final List<_HouseLayoutList> _houseLayoutList)
    {
        TextView hx_all = (TextView) findViewById(R.id.estate_hx_all);
        hx_all.setOnClickListener(this);
        hx_titlegroup = (RadioGroup) findViewById(R.id.estate_xq_hx_title);
        hx_listview = (HorizontalListView) findViewById(R.id.horizontallistview);

        // A new adapter is made on every call, but it wraps the same houses instance, which is
        // emptied right after so no layouts from an earlier load stay visible.
        mHXAdapter = new GKHXAdapter(this, houses);
        hx_listview.setAdapter(mHXAdapter);
        hx_listview.setOnItemClickListener(this);
        hx_titlegroup.removeAllViews();
        houses.clear();
        mHXAdapter.notifyDataSetChanged();
        Collections.sort(_houseLayoutList);
        for (int i = 0; i < _houseLayoutList.size(); i++)
        {
            RadioButton title = new RadioButton(this);
            title.setText(RoomConstants.convertCodeToName(_houseLayoutList.get(i).room) + "(" + _houseLayoutList.get(i).houseLayoutList.size() + ")" + "");
            title.setButtonDrawable(new ColorDrawable(0));
            // Button ids equal list indexes, which lets the checked-change listener use checkedId
            // directly as the index into _houseLayoutList.
            title.setId(i);
            ColorStateList csl = this.getResources().getColorStateList(R.color.radiobutton_textcolor);
            title.setTextColor(csl);
            title.setTextSize(13);
            title.setGravity(Gravity.CENTER);
            title.setBackgroundResource(R.drawable.bd_radio_selector);
            // Padding is in raw pixels, while setTextSize(13) is in scaled pixels.
            title.setPadding(30, 20, 15, 20);
            hx_titlegroup.addView(title);
        }
        hx_titlegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                houses.clear();
                // The size guard covers an empty list: check(0) still fires with id 0, and houses
                // stays empty.
                if (_houseLayoutList.size() > checkedId)
                {
                    houses.addAll(_houseLayoutList.get(checkedId).houseLayoutList);
                }
                mHXAdapter.notifyDataSetChanged();
            }
        });
        // The listener is attached before this call, so checking tab 0 runs it and fills houses
        // with the first group's layouts.
        hx_titlegroup.check(0);
    }

    /*
    地图信息*/
    private void initMap()
    {
        // The map object is fetched once; setUpMap then runs on every estate load.
        if (aMap == null)
        {
            aMap = mapView.getMap();
        }
        setUpMap();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap()
    {
        // Makes the map a static preview: scroll and zoom are off, a marker drawn from a
        // white-on-rectangle TextView with the estate name sits at the estate's coordinates, and
        // the camera is centered there at zoom 15. Any tap on the map or marker opens the
        // outer-map screen.
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(false);
        LatLng p = new LatLng(estate.getEstateLatitude(), estate.getEstateLongitude());
        TextView textView = new TextView(this);
        textView.setText(estate.getEstateName());
        textView.setBackgroundResource(R.drawable.rectangle);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        aMap.addMarker(new MarkerOptions()
                .position(p)
                .icon(BitmapDescriptorFactory.fromView(textView))
                .title(""));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 15));
        aMap.setOnMapClickListener(this);// 对amap添加点击地图事件监听器
        aMap.setOnMarkerClickListener(this);// maker点击事件
    }

    /**
     * Each map lifecycle call is forwarded after the activity's own super call; onResume below
     * does the same.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Returns true so the map treats the marker click as handled after the outer-map screen
     * starts.
     */
    @Override
    public boolean onMarkerClick(Marker arg0)
    {
        intent = new Intent(EstateActivity.this, LPOutterActivity.class);
        intent.putExtra("estateId", estateId);
        this.startActivity(intent);
        return true;
    }

    @Override
    public void onMapClick(LatLng arg0)
    {
        intent = new Intent(EstateActivity.this, LPOutterActivity.class);
        intent.putExtra("estateId", estateId);
        this.startActivity(intent);
    }

    /**
     * Shows the article list only when exactly Size articles came back. Zero or null hides the
     * "all" link and shows the empty image; any other count leaves the section unchanged.
     */
    private void updatejpView(List<ExpertCommentArticle> tmpArticles)
    {
        // 展示小区文章
        ScrollListView jpListView = (ScrollListView) this.findViewById(R.id.estate_tyjp);
        ArticleAdapter jpAdapter = new ArticleAdapter(this, tmpArticles);
        List<ExpertCommentArticle> list = new ArrayList<ExpertCommentArticle>(); 
        if (tmpArticles != null) 
        {
            if (tmpArticles.size() == Size)
            {
                list.addAll(tmpArticles);
                jpAdapter.notifyDataSetChanged();
                if (jpAdapter != null)
                {
                    jpAdapter.setData(list);
                    jpListView.setAdapter(jpAdapter);
                }
            }
            else if (tmpArticles.size() == 0)
            {
                TextView tyjp_all = (TextView) EstateActivity.this.findViewById(R.id.estate_tyjp_all);
                tyjp_all.setVisibility(View.GONE);
                ImageView img = (ImageView) EstateActivity.this.findViewById(R.id.estate_tyjp_none_img);
                img.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            TextView tyjp_all = (TextView) EstateActivity.this.findViewById(R.id.estate_tyjp_all);
            tyjp_all.setVisibility(View.GONE);
            ImageView img = (ImageView) EstateActivity.this.findViewById(R.id.estate_tyjp_none_img);
            img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the single-comment panel and the empty state. Exactly Size comments show
     * the panel and the post link, then upData fills it from the first item; zero or null hides
     * both and shows the empty view; other counts change nothing.
     */
    private void updateDjtlView1(final List<THUserComment> tmp)
    {
        // 展示用户评论
        if (tmp != null)
        {
            if (tmp.size() == Size)
            {
                TextView djtl_all = (TextView) EstateActivity.this.findViewById(R.id.estate_djtl_all);
                djtl_all.setVisibility(View.VISIBLE);
                LinearLayout lay = (LinearLayout) EstateActivity.this.findViewById(R.id.djtl_list_lay);
                lay.setVisibility(View.VISIBLE);
                LinearLayout lay_null = (LinearLayout) EstateActivity.this.findViewById(R.id.estate_djtl_null);
                lay_null.setVisibility(View.GONE);
                TextView speak = (TextView) findViewById(R.id.estate_speak);
                speak.setVisibility(View.VISIBLE);
                upData(tmp);
            }
            else if (tmp.size() == 0)
            {
                TextView djtl_all = (TextView) EstateActivity.this.findViewById(R.id.estate_djtl_all);
                djtl_all.setVisibility(View.GONE);
                LinearLayout lay = (LinearLayout) EstateActivity.this.findViewById(R.id.djtl_list_lay);
                lay.setVisibility(View.GONE);
                LinearLayout lay_null = (LinearLayout) EstateActivity.this.findViewById(R.id.estate_djtl_null);
                lay_null.setVisibility(View.VISIBLE);
                TextView speak = (TextView) findViewById(R.id.estate_speak);
                speak.setVisibility(View.GONE);
            }
        }
        else
        {
            TextView djtl_all = (TextView) EstateActivity.this.findViewById(R.id.estate_djtl_all);
            djtl_all.setVisibility(View.GONE);
            LinearLayout lay = (LinearLayout) EstateActivity.this.findViewById(R.id.djtl_list_lay);
            lay.setVisibility(View.GONE);
            LinearLayout lay_null = (LinearLayout) EstateActivity.this.findViewById(R.id.estate_djtl_null);
            lay_null.setVisibility(View.VISIBLE);
            TextView speak = (TextView) findViewById(R.id.estate_speak);
            speak.setVisibility(View.GONE);
        }

    }

    /**
     * Draws tmp.get(0) into fixed views of the activity layout and wires its praise, reply and
     * panel clicks. The anonymous listeners capture tmp, so they act on the comment from this call
     * until the next reload replaces them.
     */
    private void upData(List<THUserComment> tmp)
    {
        LinearLayout lay = (LinearLayout) findViewById(R.id.djtl_list_lay);
        ImageView djtl_header_img = (ImageView) EstateActivity.this.findViewById(R.id.djtl_header_img);
        ImageView daren = (ImageView) findViewById(R.id.djtl_daren);
        final TextView djtl_name = (TextView) EstateActivity.this.findViewById(R.id.djtl_name);
        final TextView djtl_content = (TextView) EstateActivity.this.findViewById(R.id.djtl_content);
        final ScrollGridView img_grid = (ScrollGridView) findViewById(R.id.img_grid);
        final TextView djtl_time = (TextView) EstateActivity.this.findViewById(R.id.djtl_time);
        djtl_zan_text = (TextView) findViewById(R.id.djtl_zan_text);
        TextView djtl_apply_text = (TextView) findViewById(R.id.djtl_apply_text);

        ImageLoaderImpl.getInstance().displayImage(tmp.get(0).getAvatarUrl(),
                djtl_header_img, R.drawable.mine_ic_notice_man,
                R.drawable.mine_ic_notice_man,
                R.drawable.mine_ic_notice_man);

        // Levels above 10 show the badge, so 11 shows it and 10 hides it.
        if (tmp.get(0).getLevel() > 10)
        {
            daren.setVisibility(View.VISIBLE);
        }
        else
        {
            daren.setVisibility(View.GONE);
        }
        djtl_name.setText(tmp.get(0).getNickName());
        djtl_content.setText(tmp.get(0).getUserCommentContent());
        // The grid adapter is cleared first, so a comment without images does not keep the
        // previous comment's pictures.
        img_grid.setAdapter(null);

        String imgs = tmp.get(0).getUserCommentImgUrls();
        final ArrayList<String> urls = new ArrayList<String>();
        final ArrayList<PIC> urllist = new ArrayList<PIC>();

        if (imgs != null && !imgs.equals(""))
        {
            urls.clear();
            if (imgs.contains("|"))
            {
                // split takes a regex, and a bare | would match the empty string, so the bar is
                // escaped: "a.jpg|b.jpg" gives two urls, and a string without a bar is used whole.
                String[] parts = imgs.split("\\|");
                List list = Arrays.asList(parts);
                urls.addAll(new ArrayList(list));
            }
            else
                urls.add(0, imgs);
            PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(this, urls);
            img_grid.setAdapter(mImgAdapter);
            for (String str : urls)
            {
                urllist.add(new PIC(str, str));
            }
            // The list handed to the big-image screen is a separate copy, with each PIC built from
            // the same url for both fields.
            final ArrayList<PIC> tmpUrl = new ArrayList<PIC>(urllist);
            img_grid.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    Intent intent = new Intent(EstateActivity.this, BigImageActivity.class);
                    intent.putExtra("title", tmp.get(0).getNickName());
                    intent.putExtra("urllist", tmpUrl);
                    intent.putExtra("i", position);
                    EstateActivity.this.startActivity(intent);
                }
            });
        }
        djtl_time.setText(DateUtil.getStringByFormat(tmp.get(0).getUserCommentTime(), DateUtil.dateFormatYMDHMS));

        // The icon and the activity-level flag start from the server's praise state for this
        // comment: flag 1 means praised, 0 means not.
        zanCount = tmp.get(0).getUserPraiseCount();
        djtl_zan_text.setText(zanCount + "");
        if (tmp.get(0).isUserPraiseStatus())
        {
            djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
            flag = 1;
        }
        else
        {
            djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
            flag = 0;
        }

        //赞
        djtl_zan_text.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The flag flips as soon as zan or notZan returns, whether a request was started
                // or only the login screen was opened. A successful request reloads comments, and
                // upData then resets the flag and count from the server.
                if (flag == 0)
                {
                    //赞数据
                    zan(tmp.get(0).getUserCommentId());
                    flag = 1;
                }
                else
                {
                    //取消赞
                    notZan(tmp.get(0).getUserCommentId());
                    flag = 0;
                }
            }
        });
        //回复
        djtl_apply_text.setText(tmp.get(0).getUserReplyCount() + "");

        // The reply tap opens the comment detail with flag 1 for result code 1; the panel tap
        // below uses code 2 without that extra. Both need SmallHouseApplication.user, otherwise
        // they show a login prompt and open LoginActivity.
        djtl_apply_text.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (SmallHouseApplication.user == null)
                {
                    EToast.show(EstateActivity.this, "请先登录");
                    Intent intent = new Intent(EstateActivity.this, LoginActivity.class);
                    EstateActivity.this.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(EstateActivity.this, CommentDetailActivity.class);
                    intent.putExtra("comment", (Serializable) tmp.get(0));
                    intent.putExtra("flag", 1);
                    EstateActivity.this.startActivityForResult(intent, 1);
                }
            }
        });
        //评论
        lay.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (SmallHouseApplication.user == null)
                {
                    EToast.show(EstateActivity.this, "请先登录");
                    Intent intent = new Intent(EstateActivity.this, LoginActivity.class);
                    EstateActivity.this.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(EstateActivity.this, CommentDetailActivity.class);
                    intent.putExtra("comment", (Serializable) tmp.get(0));
                    EstateActivity.this.startActivityForResult(intent, 2);
                }
            }
        });
    }

    //当赞视图
    private void updataZanView()
    {
        // Bumps the cached count by one and shows the praised icon, mirroring what a successful
        // zan does; updataNoZanView does the reverse.
        djtl_zan_text.setText("" + (zanCount = zanCount + 1));
        djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
    }

    //不加赞视图
    private void updataNoZanView()
    {
        djtl_zan_text.setText("" + (zanCount = zanCount - 1));
        djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
    }


    /*点击提煉*/
    private void updateDjtlView(List<THUserComment> tmp)
    {
        // 展示用户评论
        ScrollListView tlListView = (ScrollListView) this.findViewById(R.id.estate_djtl);
        // Fills the estate_djtl list through CommentAdapter when exactly Size comments came back,
        // and shows the empty view and hides the post link for zero or null. Other counts change
        // nothing.
        CommentAdapter tlAdapter = new CommentAdapter(this, tmp);
        List<THUserComment> List1 = new ArrayList<THUserComment>();
        if (tmp != null)
        {
            if (tmp.size() == Size)
            {
                List1.addAll(tmp);
                if (tlAdapter != null)
                {
                    tlAdapter.setData(List1);
                    tlAdapter.notifyDataSetChanged();
                    tlListView.setAdapter(tlAdapter);

                }
            }
            else if (tmp.size() == 0)
            {
                LinearLayout lay = (LinearLayout) EstateActivity.this.findViewById(R.id.estate_djtl_null);
                lay.setVisibility(View.VISIBLE);
                TextView speak = (TextView) findViewById(R.id.estate_speak);
                speak.setVisibility(View.GONE);
            }
        }
        else
        {
            LinearLayout lay = (LinearLayout) EstateActivity.this.findViewById(R.id.estate_djtl_null);
            lay.setVisibility(View.VISIBLE);
            TextView speak = (TextView) findViewById(R.id.estate_speak);
            speak.setVisibility(View.GONE);
        }
    }

    /**
     * Routes every click wired in this activity by view id. Several score rows share a case with
     * their section's "all" link, so both open the same screen.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.qdb:
                // First click: a logged-in user (getUser_2) uploads this estate, and the upload's
                // success refreshes the badge from the server; a guest saves a DBEstate locally
                // and the badge shows the local row count. clickcount becomes 1 either way, even
                // before the upload completes.
                if (clickcount == 0)
                {
                    if (SmallHouseApplication.getUser_2() != null)
                    {
                        List<Estate> estates = new ArrayList<>();
                        estates.add(estate);
                        uploadHouseLayout(estates, SmallHouseApplication.getUser_2().getUserId());
                    }
                    else
                    {
                        DBEstate dbEstate = new DBEstate();
                        dbEstate.setEstateId(estate.getEstateId());
                        dbEstate.setEstateName(estate.getEstateName());
                        dbEstate.setEstateNo(estate.getEstateNo());
                        dbEstate.setCityAreaId(estate.getCityAreaId());
                        dbEstate.setGreenRate(estate.getGreenRate());
                        helper.saveEstate(dbEstate);
                        upCountView(helper.queryAll().size());

                    }
                    clickcount = 1;

                }
                else if (clickcount == 1)
                {
                    // Second click: posts the tab and estate events, opens SmallHouseActivity with
                    // changeTag 1 and changePosition 0, and resets clickcount. Logged-in users get
                    // DBEstateEvent(true, false), guests DBEstateEvent(true).
                    if (estate != null)
                    {
                        if (SmallHouseApplication.getUser_2() != null)
                        {
                            EventBus.getDefault().post(new TabChangeEvent(0));
                            EventBus.getDefault().post(new DBEstateEvent(true, false));
                            intent = new Intent(EstateActivity.this, SmallHouseActivity.class);
                            intent.putExtra("changeTag", 1);
                            intent.putExtra("changePosition", 0);
                            startActivity(intent);
                        }
                        else
                        {
                            intent = new Intent(EstateActivity.this, SmallHouseActivity.class);
                            intent.putExtra("changeTag", 1);
                            intent.putExtra("changePosition", 0);
                            EventBus.getDefault().post(new DBEstateEvent(true));
                            startActivity(intent);
                        }
                        clickcount = 0;
                    }
                }

                break;
            case R.id.estate_sc:
                // Favouriting needs SmallHouseApplication.user. Without one, login starts for
                // result SC_TO_LOGIN; a successful login sets ResCode 2, and onResume then
                // refetches the estate and its favourite state.
                if (SmallHouseApplication.user == null)
                {
                    EToast.show(EstateActivity.this, "请先登录");
                    Intent intent = new Intent(EstateActivity.this, LoginActivity.class);
                    startActivityForResult(intent, SC_TO_LOGIN);
                }
                else
                {
                    doCollect();
                }

                break;
            case R.id.estate_hotline:
                Phone p = new Phone(this);
                // Only the first number is dialed: text before the first "/", then text before
                // "转". "111转22/333" dials "111", "444/555" dials "444". A null or empty hotline
                // does nothing.
                if (estate.getSalesHotLine() != null && estate.getSalesHotLine().length() > 0)
                {
                    if (estate.getSalesHotLine().contains("/"))
                    {
                        if (estate.getSalesHotLine().split("/")[0].contains("转"))
                        {
                            p.call(estate.getSalesHotLine().split("/")[0].split("转")[0]);
                        }
                        else
                        {
                            p.call(estate.getSalesHotLine().split("/")[0]);
                        }

                    }
                    else if (estate.getSalesHotLine().contains("转"))
                    {
                        p.call(estate.getSalesHotLine().split("转")[0]);
                    }
                    else
                    {
                        p.call(estate.getSalesHotLine());
                    }
                }
                break;
            case R.id.scoreTip:
                // Shows a MaterialDialog with the tip_estate_score layout, a centered title and a
                // close button only.
                new MaterialDialog.Builder(EstateActivity.this)
                        .title(R.string.score_tip_title)
                        .customView(R.layout.tip_estate_score, false)
                        .negativeText(R.string.close)
                        .titleColorRes(R.color.fx_text_green)
                        .contentColorRes(R.color.fx_text_gray)
                        .backgroundColorRes(R.color.fx_white)
                        .titleGravity(GravityEnum.CENTER)
                        .typeface(Typeface.DEFAULT, Typeface.DEFAULT)
                        .negativeColorRes(R.color.fx_text_green)
                        .show();
                break;
            //位置
            case R.id.loactionScoreLL:
            // Location row and address link share this case and pass only the id.
            case R.id.estate_place_xq:
                intent = new Intent(EstateActivity.this, LPOutterActivity.class);
                intent.putExtra("estateId", estateId);
                startActivity(intent);
                break;
            // 品牌组团
            case R.id.brandScoreLL:
            case R.id.estate_pinpai_all:
                intent = new Intent(EstateActivity.this, PinPaiActivity.class);
                intent.putExtra("estateId", estateId);
                startActivity(intent);
                break;
            // 品质
            case R.id.qualityScoreLL:
            case R.id.estate_pinzhi_all:
                intent = new Intent(EstateActivity.this, PinZhiActivity.class);
                intent.putExtra("estateId", estateId);
                startActivity(intent);
                break;
            // 户型
            case R.id.houseTypeScoreLL:
            // House type opens with the whole estate object and item 0, unlike the id-only
            // sections around it.
            case R.id.estate_hx_all:
                intent = new Intent(EstateActivity.this, HouseTypeActivity.class);
                intent.putExtra("estate", estate);
                intent.putExtra("item", 0);
                startActivity(intent);
                break;
            // 小区
            case R.id.communityScoreLL:
            case R.id.estate_xiaoqu_all:
                intent = new Intent(EstateActivity.this, XiaoQuActivity.class);
                intent.putExtra("estateId", estateId);
                startActivity(intent);
                break;
            // 楼盘图片信息
            case R.id.estate_img:
                // The image and price-trend screens also receive the whole estate, not its id.
                intent = new Intent(EstateActivity.this, ImageActivity.class);
                intent.putExtra("estate", estate);
                startActivity(intent);
                break;
            case R.id.img_sfd:

                // The FDActivity screen is opened with no extras.
                this.startActivity(new Intent(EstateActivity.this, FDActivity.class));

                break;
            case R.id.img_jgqs:

                intent = new Intent(EstateActivity.this, EstatePriceHistoryActivity.class);
                intent.putExtra("estate", estate);
                this.startActivity(intent);
                break;
            case R.id.estate_tyjp_all:
                intent = new Intent(EstateActivity.this, ZJSListActivity.class);
                intent.putExtra("estateId", estateId);
                startActivity(intent);
                break;
            case R.id.estate_djtl_all:
                intent = new Intent(EstateActivity.this, CommentListActivity.class);
                intent.putExtra("estate", estate);
                startActivity(intent);
                break;
            case R.id.estate_speak_text:
            case R.id.estate_speak:
                // Posting needs isLogin() to return true; otherwise nothing starts here.
                if (isLogin())
                {
                    intent = new Intent(EstateActivity.this, PublishActivity.class);
                    intent.putExtra("estate", estate);
                    intent.putExtra("flag", 1);
                    startActivity(intent);

                }

                break;
        }
    }

    /**
     * 更新 去对比 图标数字
     *
     * @param mCount
     */
    private void upCountView(Integer mCount)
    {
        // Swaps the compare button to its counted look and shows the count when nonzero: 3 shows
        // "3", and 0 hides the count view. mCount is unboxed for the comparison, so it must not be
        // null.
        ImageView qdb_1 = (ImageView) this.findViewById(R.id.qdb_1);
        ImageView qdb_2 = (ImageView) this.findViewById(R.id.qdb_2);
        TextView add_text = (TextView) this.findViewById(R.id.add_text);
        TextView qdb_count = (TextView) this.findViewById(R.id.qdb_count);
        qdb_1.setVisibility(View.GONE);
        qdb_2.setVisibility(View.VISIBLE);
        add_text.setText("去对比");
        qdb_count.setVisibility(View.VISIBLE);
        if (mCount != 0)
        {
            qdb_count.setText(String.valueOf(mCount));
        }
        else
        {
            qdb_count.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes houses, the same list mHXAdapter shows, so it matches the layout tapped in
     * the current room tab.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Intent houseIntent = new Intent(EstateActivity.this, HouseTypeActivity2.class);
        houseIntent.putExtra("houseLayoutId", houses.get(position).getHouseLayoutId());
        startActivity(houseIntent);
    }

    /**
     * OK results from the two comment codes set ResCode 1, and a login result sets 2; cancelled
     * results for these codes do nothing. Any other request code reloads unconditionally. onResume
     * is called directly here, and the framework also calls it after this method returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case DJTL_APPLY_TO_COMMENT:
                if (resultCode == Activity.RESULT_OK)
                {
                    ResCode = 1;
                    onResume();
                }
                break;
            case DJTL_TO_COMMENT:
                if (resultCode == Activity.RESULT_OK)
                {
                    ResCode = 1;
                    onResume();
                }
                break;
            case SC_TO_LOGIN:
                if (resultCode == Activity.RESULT_OK)
                {
                    ResCode = 2;
                    onResume();
                }
                break;
            default:
                onResume();
                break;
        }
    }

    /**
     * With a network, ResCode 1 reloads only the comments; otherwise the estate, its favourite
     * state and the comments all reload. Articles and house layouts load only from init.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
        if (NetWork.isNetworkConnected(this))
        {
            if (ResCode == 1)
            {
                loadDataEstateComment(type);
            }
            else
            {
                initEstate();
                loadDataEstateComment(type);

            }
        }
    }

    /**
     * Runs two independent requests whose completion order is not fixed. The estate request shows
     * the progress dialog; on code "00000" it parses "estate" and renders the view, map and
     * compare badge, shows the server info for any other code, and stops silently on a null
     * result. The favourite-status request runs only for a logged-in user.
     */
    private void initEstate()
    {
        new EveAsyncTask(null)
        {
            @Override
            protected void onPreExecute()
            {
                EstateActivity.this.startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result)
            {
                EstateActivity.this.stopProgressDialog();
                if (result == null)
                {
                    return;
                }
                SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                if (json == null)
                {
                    return;

                }
                else
                {
                    // A code other than "00000" leaves the previously drawn estate on screen and
                    // only shows the server's info text.
                    if (json.getCode().equals("00000"))
                    {
                        estate = json.dataToObject("estate", Estate.class);

                        if (estate != null)
                        {
                            initEstateView();
                            initMap();
                            initqdbView();
                        }

                    }
                    else
                    {
                        EToast.show(EstateActivity.this, json.getInfo());
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException
            {
                return new LPSvc().getLPInfo2(estateId);
            }
        }.execute();

        if (SmallHouseApplication.getUser_2() != null)
        {
            new EveAsyncTask(null)
            {
                @Override
                protected Object doInBackground() throws HttpException
                {
                    // Reads the type field at run time, not a value captured when the task was
                    // created.
                    return new HouseTypeSvcImpl().getHouseTypeStatus(type, estateId);
                }

                @Override
                protected void onPreExecute()
                {

                }

                @Override
                protected void onPostExecute(Object o)
                {
                    if (o != null)
                    {
                        // HandlerJsonBean is inherited; a non-null result is parsed as the Boolean
                        // favourite flag.
                        SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                        if (bean != null)
                        {
                            initCollectState(bean.dataToObject(Boolean.class));
                        }
                    }
                }
            }.execute();
        }
    }


    /**
     * Restores the compare state when the screen loads. A logged-in user's server list is searched
     * for this estate's id; on a match the estate is uploaded again, which refreshes the badge,
     * and clickcount becomes 1. Guests use the local store the same way. The server list must be
     * non-null, because its size is read.
     */
    private void initqdbView()
    {
        if (SmallHouseApplication.getUser_2() != null)
        {
            new EveAsyncTask(null)
            {
                @Override
                protected Object doInBackground() throws HttpException
                {
                    return new CompareBuildSvcImpl().getCompareEstates();
                }

                @Override
                protected void onPreExecute()
                {

                }

                @Override
                protected void onPostExecute(Object o)
                {
                    if (o != null)
                    {
                        SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);
                        if (bean != null)
                        {
                            estateList = bean.dataToObjectList("estateList", Estate.class);
                            Integer id = estate.getEstateId();
                            for (int i = 0; i < estateList.size(); i++)
                            {
                                if (id != null && id.equals(estateList.get(i).getEstateId()))
                                {
                                    List<Estate> estates = new ArrayList<>();
                                    estates.add(estate);
                                    uploadHouseLayout(estates, SmallHouseApplication.getUser_2().getUserId());
                                    clickcount = 1;
                                }
                            }

                        }
                    }
                }
            }.execute();

        }
        else
        {
            // A guest whose estate is stored locally gets the badge with the local row count and
            // the second-click state.
            if ((helper.queryDBEstate(estateId)) != null)
            {
                upCountView((helper.queryAll()).size());
                clickcount = 1;
            }

        }
    }


    /**
     * Loads the house layouts grouped by room. A success code with an unparsable list shows a
     * generic error toast; any other code shows the server info text.
     */
    private void initHouseLayout()
    {
        new EveAsyncTask(null)
        {
            @Override
            protected void onPreExecute()
            {
                EstateActivity.this.startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result)
            {
                EstateActivity.this.stopProgressDialog();
                if (result == null)
                {
                    return;

                }
                SmallHouseJsonBean json = (SmallHouseJsonBean) result;

                if (json == null)
                {
                    return;
                }
                else
                {
                    if (json.getCode().equals("00000"))
                    {
                        List<_HouseLayoutList> _houseLayoutList = json.dataToObjectList(_HouseLayoutList.class);
                        if (_houseLayoutList == null)
                        {
                            EToast.showError(EstateActivity.this);
                        }
                        else
                        {
                            initHouseLayoutView(_houseLayoutList);
                        }
                    }
                    else
                    {
                        EToast.show(EstateActivity.this, json.getInfo());
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException
            {
                return new LPSvc().estateHouseLayout(estateId);
            }
        }.execute();
    }

    /**
     * Loads the articles, passing 0 and Size as the last two arguments; updatejpView then decides
     * what shows. Null responses and codes other than "00000" are ignored without a message.
     */
    private void loadDataEstateArticle(final Integer entityType)
    {

        new EveAsyncTask(null)
        {
            @Override
            protected void onPreExecute()
            {
            }

            @Override
            protected void onPostExecute(Object result)
            {
                if (result == null)
                {
                    return;
                }
                SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                if (json == null)
                {
                    return;
                }
                if (json.getCode().equals("00000"))
                {
                    List<ExpertCommentArticle> tmpArticles = json.dataToObjectList("articleList", ExpertCommentArticle.class);
                    updatejpView(tmpArticles);
                }
            }

            @Override
            protected Object doInBackground() throws HttpException
            {
                return new LPSvc().getArticles(entityType, estateId, true, true, true, 0, Size);
            }

        }.execute();
    }

    /**
     * Loads the comments the same way, passing the current user's id when
     * SmallHouseApplication.user is set and null otherwise. The praise calls and onResume rerun
     * this method to redraw the first comment.
     */
    private void loadDataEstateComment(final Integer entityType)
    {
        new EveAsyncTask(null)
        {
            @Override
            protected void onPreExecute()
            {
            }

            @Override
            protected void onPostExecute(Object result)
            {
                if (result == null)
                {
                    return;
                }
                SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                if (json == null)
                {
                    return;
                }
                if (json.getCode().equals("00000"))
                {
                    List<THUserComment> tmp = json.dataToObjectList("commentList", THUserComment.class);
                    updateDjtlView1(tmp);
                }
            }

            @Override
            protected Object doInBackground() throws HttpException
            {
                if (SmallHouseApplication.user != null)
                {
                    return new LPSvc().getComments(entityType, estateId, 0, SmallHouseApplication.user.getUserId(), 0, Size);
                }
                else
                {
                    return new LPSvc().getComments(entityType, estateId, 0, null, 0, Size);
                }

            }

        }.execute();
    }

    //初始化收藏状态
    private void initCollectState(Boolean collected)
    {
        // Only a true value changes the icons, to the collected state; false leaves them as
        // initEstateView's layout had them.
        this.collected = collected;
        if (collected)
        {
            ImageView img_wsc = (ImageView) findViewById(R.id.estate_img_wsc);
            img_wsc.setVisibility(View.GONE);
            ImageView img_ysc = (ImageView) findViewById(R.id.estate_img_ysc);
            img_ysc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles the favourite. The background step calls delete or save depending on collected and
     * flips collected right after the call returns; the result step draws icons from the new value
     * on "00000" and flips it back on any other code. E.g. collected false leads to save,
     * collected becomes true, and success shows the collected icon.
     */
    private void doCollect()
    {
        new EveAsyncTask(null)
        {
            @Override
            protected Object doInBackground() throws HttpException
            {

                if (collected)
                {
                    // The delete call passes null as the user id, while the save call below passes
                    // getUser_2().getUserId().
                    SmallHouseJsonBean json = new HouseTypeSvcImpl().deleteFavorites(null, type, estateId);
                    collected = collected ? false : true;
                    return json;
                }
                else
                {
                    SmallHouseJsonBean json = new HouseTypeSvcImpl().saveFavorites(SmallHouseApplication.getUser_2().getUserId(), type, estateId);
                    collected = collected ? false : true;
                    return json;
                }
            }

            @Override
            protected void onPreExecute()
            {
                EstateActivity.this.startProgressDialog();

            }

            @Override
            protected void onPostExecute(Object o)
            {
                EstateActivity.this.stopProgressDialog();
                if (o != null)
                {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) o;
                    if (json != null)
                    {
                        if (json.getCode().equals("00000"))
                        {
                            if (collected)
                            {
                                ImageView img_wsc = (ImageView) findViewById(R.id.estate_img_wsc);
                                img_wsc.setVisibility(View.GONE);
                                ImageView img_ysc = (ImageView) findViewById(R.id.estate_img_ysc);
                                img_ysc.setVisibility(View.VISIBLE);
                                EToast.show(EstateActivity.this, "收藏成功");
                            }
                            else
                            {
                                ImageView img_ysc = (ImageView) findViewById(R.id.estate_img_ysc);
                                img_ysc.setVisibility(View.GONE);
                                ImageView img_wsc = (ImageView) findViewById(R.id.estate_img_wsc);
                                img_wsc.setVisibility(View.VISIBLE);
                                EToast.show(EstateActivity.this, "取消收藏");
                            }
                        }
                        else
                        {
                            collected = !collected;
                            EToast.show(EstateActivity.this, json.getInfo());
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Wraps each estate in a UserEstateRef stamped with the current time and the user id, uploads
     * the list, and on "00000" refreshes the compare badge from the server. Inside the loop the
     * variable estate shadows the activity field.
     */
    private void uploadHouseLayout(List<Estate> estates, final Integer userId)
    {
        List<UserEstateRef> estateRefs = new ArrayList<>();

        if (estates != null)
        {
            for (Estate estate : estates)

            {
                UserEstateRef userEstateRef = new UserEstateRef();
                userEstateRef.setCreateTime(new Date());
                userEstateRef.setEstateId(estate.getEstateId());
                userEstateRef.setEstateName(estate.getEstateName());
                userEstateRef.setUserId(userId);
                estateRefs.add(userEstateRef);
            }
        }
        new EveAsyncTask(null)
        {
            @Override
            protected Object doInBackground() throws HttpException
            {
                return new CompareBuildSvcImpl().uploadCompareEstates(estateRefs);
            }

            @Override
            protected void onPreExecute()
            {

            }

            @Override
            protected void onPostExecute(Object o)
            {
                if (o != null)
                {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) o;
                    if (json != null)
                    {
                        if (json.getCode().equals("00000"))
                        {
                            getUserEstateCompareCount();
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Fetches the server compare list and shows its size on the badge; estateList is overwritten
     * with the result.
     */
    private void getUserEstateCompareCount()
    {
        new EveAsyncTask(null)
        {
            @Override
            protected Object doInBackground() throws HttpException
            {
                return new CompareBuildSvcImpl().getCompareEstates();
            }

            @Override
            protected void onPreExecute()
            {
                EstateActivity.this.startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object o)
            {
                EstateActivity.this.stopProgressDialog();
                if (o != null)
                {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) o);

                    if (bean != null)
                    {
                        estateList = bean.dataToObjectList("estateList", Estate.class);
                        upCountView(estateList.size());
                    }
                }
            }
        }.execute();
    }

    /**
     * 赞
     */
    private void zan(final int userCommentId)
    {
        // Sends a praise for the comment when a user is logged in; otherwise shows a login prompt.
        // A success reloads the comments, so the count and icon come back from the server rather
        // than from local arithmetic.
        if (SmallHouseApplication.user == null)
        {
            EToast.show(EstateActivity.this, "请先登录");
            Intent intent = new Intent(EstateActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        else
        {
            new EveAsyncTask(null)
            {
                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected void onPostExecute(Object result)
                {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json == null)
                    {
                        return;
                    }
                    else
                    {
                        if (json.getCode().equals("00000"))
                        {
                            //更新列表
                            loadDataEstateComment(type);
                        }
                        else
                        {
                            EToast.show(EstateActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException
                {
                    return new LPSvc().savePraise(userCommentId, SmallHouseApplication.user.getUserId());
                }
            }.execute();
        }
    }

    /**
     * 取消赞
     *
     * @param userCommentId
     */
    private void notZan(int userCommentId)
    {
        // Mirror of zan using deletePraise, again refreshing the comments on success and showing
        // the server info on any other code.
        if (SmallHouseApplication.user == null)
        {
            EToast.show(EstateActivity.this, "请先登录");
            Intent intent = new Intent(EstateActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        else
        {
            new EveAsyncTask(null)
            {
                @Override
                protected void onPreExecute()
                {
                }

                @Override
                protected void onPostExecute(Object result)
                {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    if (json == null)
                    {
                        return;
                    }
                    else
                    {
                        if (json.getCode().equals("00000"))
                        {
                            loadDataEstateComment(type);
                        }
                        else
                        {
                            EToast.show(EstateActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException
                {
                    return new LPSvc().deletePraise(userCommentId, SmallHouseApplication.user.getUserId());
                }
            }.execute();
        }
    }

    /**
     * Praise state of the comment drawn by upData: 1 praised, 0 not. CommentAdapter has its own
     * field with the same name, which shadows this one inside the adapter.
     */
    private Integer flag = 0;


    /*点击讨论子类*/
    private class CommentAdapter extends BaseListAdapter<THUserComment> implements OnClickListener
    {
        /**
         * Rows come from the list given to the constructor; holder, flag and zanCount are adapter
         * fields that every getView call rewrites.
         */
        private List<THUserComment> data = new ArrayList<THUserComment>();
        private Context context;
        private Integer flag = 0;
        private Integer zanCount;
        private ViewHolder holder;

        public CommentAdapter(Context context, List<THUserComment> data)
        {
            super(context);
            this.context = context;
            this.data = data;
        }

        /**
         * Standard holder reuse: hx_djtl_items is inflated only when no view is recycled, and its
         * children are cached in the tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.hx_djtl_items, null);
                holder.lay = (LinearLayout) convertView.findViewById(R.id.djtl_list_lay);
                holder.djtl_header_img = (ImageView) convertView.findViewById(R.id.djtl_header_img);
                holder.daren = (ImageView) convertView.findViewById(R.id.djtl_daren);
                holder.djtl_name = (TextView) convertView.findViewById(R.id.djtl_name);
                holder.djtl_content = (TextView) convertView.findViewById(R.id.djtl_content);
                holder.img_grid = (ScrollGridView) convertView.findViewById(R.id.img_grid);
                holder.djtl_time = (TextView) convertView.findViewById(R.id.djtl_time);
                holder.djtl_zan_text = (TextView) convertView.findViewById(R.id.djtl_zan_text);
                holder.djtl_apply_text = (TextView) convertView.findViewById(R.id.djtl_apply_text);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoaderImpl.getInstance().displayImage(data.get(position).getAvatarUrl(),
                    holder.djtl_header_img, R.drawable.mine_ic_notice_man,
                    R.drawable.mine_ic_notice_man,
                    R.drawable.mine_ic_notice_man);

            if (data.get(position).getLevel() > 10)
            {
                holder.daren.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.daren.setVisibility(View.GONE);
            }
            holder.djtl_name.setText(data.get(position).getNickName());
            holder.djtl_content.setText(data.get(position).getUserCommentContent());
            // Clearing the image adapter keeps a recycled row from showing another comment's
            // pictures when this comment has none.
            holder.img_grid.setAdapter(null);
            holder.djtl_time.setText(DateUtil.getStringByFormat(data.get(position).getUserCommentTime(), DateUtil.dateFormatYMDHMS));

            zanCount = data.get(position).getUserPraiseCount();
            holder.djtl_zan_text.setText(zanCount + "");
            boolean zanStatus = data.get(position).isUserPraiseStatus();

            if (zanStatus)
            {
                holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
                flag = 1;
            }
            else
            {
                holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
                flag = 0;
            }

            // A praise tap in a list row changes only the shown count and icon by one; it calls
            // neither zan nor notZan.
            holder.djtl_zan_text.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (flag == 0)
                    {
                        holder.djtl_zan_text.setText("" + (zanCount = zanCount + 1));
                        holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
                        flag = 1;
                    }
                    else
                    {
                        holder.djtl_zan_text.setText("" + (zanCount = zanCount - 1));
                        holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
                        flag = 0;
                    }
                }


            });
            //回复
            holder.djtl_apply_text.setText(data.get(position).getUserReplyCount() + "");
            // Reply and row taps start the detail screen with plain startActivity, so returning
            // from it does not go through onActivityResult.
            holder.djtl_apply_text.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (SmallHouseApplication.user == null)
                    {
                        EToast.show(context, "请先登录");
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("comment", (Serializable) data.get(position));
                        context.startActivity(intent);
                    }
                }
            });

            holder.lay.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (SmallHouseApplication.user == null)
                    {
                        EToast.show(context, "请先登录");
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("comment", (Serializable) data.get(position));
                        context.startActivity(intent);
                    }
                }
            });

            final ArrayList<String> urls = new ArrayList<String>();
            final ArrayList<PIC> urllist = new ArrayList<PIC>();
            String imgs = data.get(position).getUserCommentImgUrls();

            // Image urls are split on an escaped bar exactly as in upData, and each tap opens the
            // big-image screen at the tapped index.
            if (imgs != null && !imgs.equals(""))
            {
                urls.clear();
                if (imgs.contains("|"))
                {
                    String[] parts = imgs.split("\\|");
                    List list = Arrays.asList(parts);
                    urls.addAll(new ArrayList(list));
                }
                else
                    urls.add(0, imgs);
                PublishURLImageAdapter mImgAdapter = new PublishURLImageAdapter(context, urls);
                holder.img_grid.setAdapter(mImgAdapter);
                for (String str : urls)
                {
                    urllist.add(new PIC(str, str));
                }
                final ArrayList<PIC> tmpUrl = new ArrayList<PIC>(urllist);
                holder.img_grid.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id)
                    {
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("title", data.get(position).getNickName());
                        intent.putExtra("urllist", tmpUrl);
                        intent.putExtra("i", itemPosition);
                        context.startActivity(intent);
                    }
                });
            }
            return convertView;
        }

        /**
         * Applies the same one-step praise toggle as the row listener, to the holder most recently
         * bound by getView.
         */
        @Override
        public void onClick(View view)
        {

            if (flag == 0)
            {
                holder.djtl_zan_text.setText("" + (zanCount = zanCount + 1));
                holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
                flag = 1;
            }
            else
            {
                holder.djtl_zan_text.setText("" + (zanCount = zanCount - 1));
                holder.djtl_zan_text.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
                flag = 0;
            }
        }

        /**
         * Caches the row's child views so getView finds them once per inflated view.
         */
        public class ViewHolder
        {
            private LinearLayout lay;
            public ImageView djtl_header_img;
            public ImageView daren;
            public TextView djtl_name;
            public TextView djtl_content;
            public ScrollGridView img_grid;
            public TextView djtl_time;
            public TextView djtl_zan_text;
            public TextView djtl_apply_text;
        }
    }


    //专家点评
    private class ArticleAdapter extends BaseListAdapter<ExpertCommentArticle>
    {
        /**
         * Article rows use their own inflater built from the context given to the constructor.
         */
        private Context context;
        private List<ExpertCommentArticle> data;
        private LayoutInflater inflater;

        public ArticleAdapter(Context context, List<ExpertCommentArticle> data)
        {
            super(context);
            this.context = context;
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.estate_tyjp_item, null);
                holder.jp_content = (TextView) convertView.findViewById(R.id.estate_tyjp_content);
                holder.jp_title = (TextView) convertView.findViewById(R.id.estate_tyjp_title);
                holder.jp_subject = (TextView) convertView.findViewById(R.id.estate_tyjp_subject);
                holder.jp_img = (ImageViewWithBorder) convertView.findViewById(R.id.estate_tyjp_img);
                holder.jp_lay = (LinearLayout) convertView.findViewById(R.id.estate_tyjp_lay);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.jp_content.setText(data.get(position).getArticleContent());
            holder.jp_title.setText(data.get(position).getArticleName());
            // The subject object is dereferenced without a check, so every article must carry one.
            holder.jp_subject.setText(data.get(position).getCommentSubject().getSubjectName());
            //给图片添加边框 ,设置边框颜色

            holder.jp_img.setBorderColor(getResources().getColor(R.color._c9c9c9));

            ImageLoaderImpl.getInstance().displayImage(
                    PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(data.get(
                            position).getArticleCoverImg()),
                    holder.jp_img,
                    R.drawable.defaultimage,
                    R.drawable.defaultimage,
                    R.drawable.defaultimage);
            // Opens the article in HtmlActivity with its subject as title, its id, name and brief.
            holder.jp_lay.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    Intent intent = new Intent(context, HtmlActivity.class);
                    intent.putExtra("title", data.get(position).getCommentSubject().getSubjectName());
                    String url = data.get(position).getArticleUrl();
                    // Relative article paths, those not starting with "http" (which also covers
                    // "https"), get a fixed resource base prepended, so "/a/b.html" becomes the
                    // base plus "/a/b.html". A null url passes through unchanged.
                    if (url != null && !url.startsWith("http"))
                    {
                        url = "http://www.estate-site.example/resource" + url;
                    }
                    intent.putExtra("url", url);
                    intent.putExtra("id", data.get(position).getArticleId());
                    intent.putExtra("articleName", data.get(position)
                            .getArticleName());
                    intent.putExtra("articleBrief", data.get(position)
                            .getArticleBrief());
                    String coverImageUrl = data.get(position).getArticleCoverImg();

                    // The cover image path gets the same prefix rule before being passed as
                    // coverImageUrl.
                    if (coverImageUrl != null && !coverImageUrl.startsWith("http"))
                    {
                        coverImageUrl = "http://www.estate-site.example/resource" + coverImageUrl;
                    }
                    intent.putExtra("coverImageUrl", coverImageUrl);

                    context.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the article row's child views for reuse through the view tag.
         */
        private class ViewHolder
        {
            ImageViewWithBorder jp_img;
            TextView jp_content;
            TextView jp_title;
            TextView jp_subject;
            LinearLayout jp_lay;
        }
    }

}
