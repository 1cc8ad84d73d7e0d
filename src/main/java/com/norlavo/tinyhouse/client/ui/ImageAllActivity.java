/*
 * Shows every image of an estate as a list of type sections, each a titled grid of thumbnails, and
 * returns the tapped image's index to ImageActivity. onCreate flattens the images type by type
 * into imageUrlList, in the same order ImageActivity builds its pager, so an index here is a page
 * there. IamgeListAdapter binds one row per type and gives each row an ImageAdapter over that
 * type's images. A thumbnail click looks up its URL in imageUrlList and finishes with result -1
 * and that index under "page".
 */
package com.norlavo.tinyhouse.client.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.util.EveLog;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.ui.found.adapter.OnItemCheckedListener;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.EstateImg;
import com.norlavo.tinyhouse.platform.domain.pojo.ImageType;
import com.norlavo.tinyhouse.widget.NoScrollGridView;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageAllActivity extends TitleBarActivity {
    private ScrollListView scrollListView;
    private Estate estate;
    private List<ImageType> imageTypeList;
    private Map<String, List<EstateImg>> imgMap;
    private ArrayList<String> imageUrlList;
    private ArrayList<String> urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBack();
        setContentView(R.layout.image_all_show);
        // The estate and its image data are expected to be present; ImageActivity opens this
        // screen only from the branch where it checked them.
        estate = (Estate) getIntent().getSerializableExtra("estate");
        setTitle(estate.getEstateName());
        imageTypeList = estate.getEstateImgs().getCustomImageTypeList();
        imgMap = estate.getEstateImgs().getImgMap();
        imageUrlList = new ArrayList<String>();
        List<EstateImg> imageList = new ArrayList<EstateImg>();
        // Same type order and per-type image order as ImageActivity, which keeps the returned
        // index aligned with its pages.
        for (int i = 0; i < imageTypeList.size(); i++) {
            imageList.addAll(imgMap.get("" + imageTypeList.get(i).getImgTypeId()));
        }
        for (int i = 0; i < imageList.size(); i++) {
            imageUrlList.add(imageList.get(i).getPictrueUrl());
        }
        scrollListView = (ScrollListView) findViewById(R.id.scrollListView);
        IamgeListAdapter mAdapter = new IamgeListAdapter(this, imageTypeList);
        mAdapter.setData(imageTypeList);
        scrollListView.setAdapter(mAdapter);


    }


    /**
     * One row per image type: a title plus a non-scrolling grid of that type's thumbnails.
     */
    private class IamgeListAdapter extends BaseListAdapter {

        private final List<ImageType> mImageTypeList;
        private final Context context;
        private List<EstateImg> imgList;
        private LayoutInflater inflater;

        public IamgeListAdapter(Context context, List<ImageType> mImageTypeList) {
            super(context);
            this.context = context;
            this.mImageTypeList = mImageTypeList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mImageTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Holder pattern: the child views are found once per inflated row and reused on
            // rebinding.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.image_all_show_item, null);
                holder.image_name = (TextView) convertView.findViewById(R.id.image_name);
                holder.image_grid = (NoScrollGridView) convertView.findViewById(R.id.image_grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image_name.setText(mImageTypeList.get(position).getImgTypeName());
            // A new grid adapter on every bind, because a recycled row may have shown another
            // type.
            imgList = imgMap.get("" + mImageTypeList.get(position).getImgTypeId());
            ImageAdapter iamgeAdapter = new ImageAdapter(context, imgList);
            holder.image_grid.setAdapter(iamgeAdapter);
            return convertView;
        }

        private class ViewHolder {
            TextView image_name;
            NoScrollGridView image_grid;
        }

    }

    private class ImageAdapter extends BaseAdapter {
        private Context mContext;
        private final List<EstateImg> imgList;
        private final LayoutInflater inflater;
        private OnItemCheckedListener listener;

        public OnItemCheckedListener getListener() {
            return listener;
        }

        public void setListener(OnItemCheckedListener listener) {
            this.listener = listener;
        }

        public ImageAdapter(Context context, List<EstateImg> imgList) {
            mContext = context;
            this.imgList = imgList;
            inflater = LayoutInflater.from(mContext);

        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                // Size is set only for new views; recycled ones keep it.
                imageView = new ImageView(mContext);
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                int wh = display.getWidth();
                // Three columns with four gaps of 15dp. For example, a 1080-pixel-wide screen at
                // density 3 has 45-pixel gaps, giving (1080 - 180) / 3 = 300 pixels.
                int itemWidth = (wh - Dp2Px(mContext, 15) * 4) / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }


            // Loads the URL that PictureUtil derives from the picture URL, with the default
            // drawable passed for each placeholder slot.
            ImageLoaderImpl.getInstance().displayImage(PictureUtil.getESTATE_OVERVIEW_THUMBNAIL(imgList.get(position).getPictrueUrl(), mContext), imageView,
                    ImageLoaderImpl.defalutDrawable, ImageLoaderImpl.defalutDrawable,
                    ImageLoaderImpl.defalutDrawable, Bitmap.Config.ARGB_8888
            );
            // The listener is set on each bind so it captures this position, not the one from a
            // recycled view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String positionUrl = imgList.get(position).getPictrueUrl();
                    EveLog.e("===positionUrl====>", positionUrl);
                    // Looks for the entry identical (==) to the tapped URL; its index i is the
                    // pager page for ImageActivity.
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        if (positionUrl == imageUrlList.get(i)) {
                            EveLog.e("====page=====>", i + "");
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("page", i);
                            // -1 is Activity.RESULT_OK, the only code ImageActivity acts on.
                            setResult(-1, intent);
                            finish();
                        }
                    }
                }
            });

            return imageView;
        }

        public int Dp2Px(Context context, float dp) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: 15dp at density 2 gives 30.5, which
            // truncates to 30.
            return (int) (dp * scale + 0.5f);
        }
    }


}
