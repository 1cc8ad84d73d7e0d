/*
 * Shows a grid of thumbnails for the image paths passed in the "imgs" extra and opens
 * BigImageActivity on a tap. Each cell loads a thumbnail address that PictureUtil derives from its
 * path. The tap handler wraps every path into a PIC list and sends the tapped position, so the
 * large viewer starts at that image.
 */
package com.norlavo.tinyhouse.client.ui.lp.inner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;

import java.util.ArrayList;

public class GCJDMediaActivity extends TitleBarActivity {

	private GridView mListView;
	private GCJDMediaItemAdapter proListadapter;
	private ArrayList<String> imgs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("工程进度");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		setContentView(R.layout.gcjd_media);
		mListView = (GridView) findViewById(R.id.gcjd_media_gridview);
		imgs = getIntent().getStringArrayListExtra("imgs");
		// Without the extra no adapter is set, and the grid stays empty.
		if(imgs != null){
			proListadapter = new GCJDMediaItemAdapter(this, imgs); 
			mListView.setAdapter(proListadapter);
		}
	}
	public class GCJDMediaItemAdapter extends BaseAdapter {

		private ArrayList<String> pojos;
		private Context mContext;
		public GCJDMediaItemAdapter(Context context, ArrayList<String> pojos) {
			this.mContext = context;
			this.pojos = pojos;
		}

		@Override
		public int getCount() {
			return pojos.size();
		}

		@Override
		public Object getItem(int position) {
			return pojos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each cell is inflated new instead of reusing convertView, so every cell gets its own
			// listener bound to its own position.
			View view1 = LayoutInflater.from(mContext).inflate(
					R.layout.image, null);
			ImageView img = (ImageView) view1.findViewById(R.id.image);
			// The grid loads the thumbnail form, while the large viewer receives the full paths.
			ImageLoaderImpl.getInstance().displayImage(PictureUtil.getPROJECT_PROGRESS_LIST_THUMBNAIL(pojos.get(position)), img);

			view1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each path becomes a PIC with the same string in both fields. Every image is
					// passed in its original order, opening at the tapped one.
					ArrayList<PIC> urllist = new ArrayList<PIC>();
					PIC p = null;
					for (String str : pojos) {
						p = new PIC(str,str);
						urllist.add(p);
					}						
					Intent intent = new Intent(mContext,BigImageActivity.class);
					intent.putExtra("title", "工程进度");
					intent.putExtra("urllist", urllist);
					// "i" is the tapped index; for example, tapping the third cell sends 2.
					intent.putExtra("i", position);
					startActivity(intent);
				}
			});
			return view1;
		}

	}
}
