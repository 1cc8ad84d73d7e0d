/*
 * Shows an estate's images in a swipeable, zoomable pager, with a row of radio buttons (one per
 * image type) kept in step with the pager. onCreate reads the estate from the intent and flattens
 * its images type by type into imageUrlList. It records in typeEndIndexes where each type stops.
 * Swiping calls onPageSelected, which checks the button of the type holding the page. Checking a
 * button runs onCheckedChanged, which moves the pager to that type, using the drag direction kept
 * by onPageScrolled and onPageScrollStateChanged so a swipe lands on the page already shown.
 * ImageAllActivity can return a page index, which onActivityResult shows.
 */
package com.norlavo.tinyhouse.client.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.EveLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateImg;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.ImageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片
 */
public class ImageActivity extends TitleBarActivity implements ViewPager.OnPageChangeListener {
    private TextView image_name, imageCount;
    public static final String KEY_SELECT = "select";

    private RadioGroup img_type_name;
    private Map<String, List<EstateImg>> imgMap;
    private List<ImageType> customImageTypeList;
    private List<EstateImg> imageList;
    private ViewPager viewPager;
    // 每个图片类型结束时累计的图片数
    private int[] typeEndIndexes;
    /**
     * Type names in the same order as the buttons, so a button id indexes this list.
     */
    private List namelist;
    private ArrayList<String> imageUrlList;
    private HouseLayout houseLayout;
    private Estate estate;
    /**
     * Total image count, used as the denominator of the counter text.
     */
    private int size;
    private Integer page = 0;
    /**
     * Pixel offset seen by the previous onPageScrolled call, -1 before the first one.
     */
    private int lastValue = -1;
    /**
     * right means the last drag moved toward the previous page, and left toward the next. Both are
     * false when the offset did not change between callbacks, and once the pager is idle again.
     */
    private boolean right = false;
    private boolean left = false;
    /**
     * True only while the user is dragging the pager, so the direction flags change only during a
     * drag.
     */
    private boolean isScrolling = false;
    /**
     * When false, the page change came from ImageAllActivity. onPageSelected then checks the type
     * button while onCheckedChanged skips moving the pager, and this is set back to true.
     */
    private boolean isCheck = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBack();
        setContentView(R.layout.image_show);
        // Without an estate nothing is set up and the screen keeps its bare layout.
        estate = (Estate) getIntent().getSerializableExtra("estate");
        if (null != estate) {
            initEsateView();
        }
    }

    // 显示楼盘
    private void initEsateView() {

        setTitle(estate.getEstateName());
        // All four parts must be present with at least one type, because namelist.get(0) and
        // typeEndIndexes are used below.
        if (null != estate.getEstateImgs() && null != estate.getEstateImgs().getCustomImageTypeList() && estate.getEstateImgs().getCustomImageTypeList().size() > 0
                && null != estate.getEstateImgs().getImgMap()) {
            customImageTypeList = estate.getEstateImgs().getCustomImageTypeList();
            imgMap = estate.getEstateImgs().getImgMap();

            namelist = new ArrayList();
            imageUrlList = new ArrayList<String>();
            int i = 0;
            for (i = 0; i < customImageTypeList.size(); i++) {
                namelist.add(customImageTypeList.get(i).getImgTypeName());
            }
            typeEndIndexes = new int[namelist.size()];

            // Example: three types with 3, 2 and 4 images give 9 URLs and typeEndIndexes [3, 5,
            // 9]; type i covers pages from typeEndIndexes[i-1] (0 for the first type) up to
            // typeEndIndexes[i]-1. The map key is the type id as a string.
            for (i = 0; i < customImageTypeList.size(); i++) {
                imageList = imgMap.get("" + customImageTypeList.get(i).getImgTypeId());
                for (int y = 0; y < imageList.size(); y++) {
                    imageUrlList.add(imageList.get(y).getPictrueUrl());
                }
                typeEndIndexes[i] = imageUrlList.size();
            }
            for (i = 0; i < typeEndIndexes.length; i++) {
                EveLog.e("==" + i + "==>", typeEndIndexes[i] + "");
            }
            viewPager = (ViewPager) this.findViewById(R.id.image_view_pager);
            img_type_name = (RadioGroup) this.findViewById(R.id.img_type_name);
            image_name = (TextView) findViewById(R.id.image_name);
            // The title line starts on the first type, matching page 0.
            image_name.setText(estate.getEstateName() + namelist.get(0).toString());
            SimpleImageAdapter adapter = new SimpleImageAdapter(getSupportFragmentManager(), imageUrlList);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);

            for (i = 0; i < namelist.size(); i++) {
                RadioButton title = new RadioButton(this);
                title.setText(namelist.get(i).toString());
                // A transparent drawable replaces the radio circle, so the buttons look like tabs
                // styled by the background selector.
                title.setButtonDrawable(new ColorDrawable(0));
                // The id equals the type index, so the checked id in the listener indexes namelist
                // and typeEndIndexes directly.
                title.setId(i);
                ColorStateList csl = getResources().getColorStateList(R.color.imageradiobutton_textcolor);
                title.setTextColor(csl);
                title.setTextSize(14);
                title.setGravity(Gravity.CENTER);
                title.setBackgroundResource((R.drawable.bd_radio_selector));
                title.setPadding(30, 20, 30, 20);
                img_type_name.addView(title);
            }
            imageCount = (TextView) findViewById(R.id.image_count);
            size = imageUrlList.size();
            imageCount.setText("1/" + size);
            img_type_name.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup arg0, int arg1) {
                    EveLog.e("arg1====", arg1 + "");
                    image_name.setText(estate.getEstateName() + namelist.get(arg1).toString());
                    if (isCheck) {
                        if (left) {
                            if (arg1 != 0) {
                                page = typeEndIndexes[arg1 - 1];
                            } else {
                                page = 0;
                            }
                        } else if (right) {
                            if (arg1 == typeEndIndexes.length) {
                                page = typeEndIndexes[arg1];
                            } else if (arg1 != 0) {
                                page = typeEndIndexes[arg1] - 1;
                            } else {
                                page = typeEndIndexes[0] - 1;
                            }
                        } else {
                            if (arg1 != 0) {
                                page = typeEndIndexes[arg1 - 1];
                            } else {
                                page = 0;
                            }
                        }
                        viewPager.setCurrentItem(page);
                    }
                    // Set back so later checks move the pager again.
                    isCheck = true;
                }

            });
            // Checking the first button runs the listener with no direction set, which places the
            // pager on page 0.
            img_type_name.check(0);

            ImageView image_all = (ImageView) findViewById(R.id.image_all);
            image_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onActivityResult looks only at the result code, not at this request code.
                    Intent intent = new Intent(ImageActivity.this, ImageAllActivity.class);
                    intent.putExtra("estate", estate);
                    startActivityForResult(intent, 0);
                }
            });

        } else {
            image_name = (TextView) findViewById(R.id.image_name);
            imageCount = (TextView) findViewById(R.id.image_count);
            image_name.setVisibility(View.GONE);
            imageCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, which ImageAllActivity sets along with the tapped image index
        // under "page".
        switch (resultCode) {
            case -1:
                page = data.getExtras().getInt("page", 0);
                // The pager calls no onPageSelected for the page it already shows.
                isCheck = page == viewPager.getCurrentItem();
                viewPager.setCurrentItem(page);
                break;

        }
    }

    public static class SimpleImageAdapter extends FragmentStatePagerAdapter {
        private List<String> imageUrlList;

        public SimpleImageAdapter(FragmentManager fm, List<String> imageUrlList) {
            super(fm);
            // Keeps the caller's list rather than a copy.
            this.imageUrlList = imageUrlList;

        }

        @Override
        public Fragment getItem(final int position) {

            // The URL goes in the arguments because FragmentStatePagerAdapter recreates fragments
            // from saved state, and arguments survive that.
            Bundle args = new Bundle();
            args.putString("image", imageUrlList.get(position));

            Fragment pictureFragment = new SimpleImageShowFragment();
            pictureFragment.setArguments(args);
            return pictureFragment;
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager.
            return (imageUrlList == null) ? 0 : imageUrlList.size();
        }

        public static class SimpleImageShowFragment extends Fragment {
            private ImageView imageView;
            private ImageLoaderUtil imageLoader;
            private PhotoViewAttacher mAttacher;

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                imageLoader = new ImageLoaderUtil(getActivity(), 0, null);
                imageLoader.setOnLoadListtener(new ImageLoaderUtil.OnImageLoadingListener() {

                    @Override
                    public void onLoadingStarted() {

                    }

                    @Override
                    public void onLoadingFailed(FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(ImageView imageParam, Bitmap loadedImage) {
                        // mAttacher already exists here, since onCreateView runs before
                        // onActivityCreated starts the load. update() makes the zoom handling fit
                        // the new bitmap's size.
                        mAttacher.update();
                    }

                    @Override
                    public void onLoadingCancelled() {

                    }

                });
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                imageView = new ImageView(getActivity());
                mAttacher = new PhotoViewAttacher(imageView);
                return imageView;
            }

            @Override
            public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // Starts the load only once the view exists.
                imageLoader.displayImage(getArguments().getString("image"), imageView);
            }


        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (isScrolling) {
            if (lastValue > arg2) {
                right = true;
                left = false;
            } else if (lastValue < arg2) {
                right = false;
                left = true;
            } else if (lastValue == arg2) {
                left = false;
                right = false;
            }
        }
        lastValue = arg2;
        Log.e("scrollOrientation", right + "" + left);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages are 0-based, and the counter is 1-based.
        imageCount.setText(arg0 + 1 + "/" + size);
        // Picks the first type whose end exceeds the page: page 4 with [3, 5, 9] checks type 1.
        for (int i = 0; i < typeEndIndexes.length; i++) {
            boolean isCheck = arg0 < typeEndIndexes[i];
            if (isCheck) {
                img_type_name.check(i);
                break;
            }
        }
        // This sets the field; the isCheck inside the loop is a local.
        isCheck = true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 is SCROLL_STATE_DRAGGING. Settling (2) keeps the flags for the check that follows, and
        // idle (0) clears them.
        if (state == 1) {
            isScrolling = true;
        } else {
            isScrolling = false;
            if (state == 0) {
                right = false;
                left = false;
            }
        }
    }

}
