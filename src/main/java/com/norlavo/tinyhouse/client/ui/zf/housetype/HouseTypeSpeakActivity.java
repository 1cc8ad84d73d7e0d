/*
 * Lets a logged-in user post a comment, with up to eight pictures, on one house layout. An
 * ImageSelectControler does the picture picking and reports each choice through callBack, which
 * checks the count and byte size. doUploadPic then writes the bitmap to a temporary file, shows it
 * in the adapter, uploads it and adds the returned relative path to urlList. The submit button in
 * the title bar checks the text and calls doComfirm, which joins the collected paths and saves the
 * comment. The layout comes from the intent or from saved state, and the temporary files are
 * deleted in onDestroy.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.FileUtil;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DensityUtil;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.bean.SpeakImageUrl;
import com.norlavo.tinyhouse.client.ui.zf.housetype.adapter.HouseTypeSpeakAdapter;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.BitmapUtils;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.FileSizeUtil;
import com.norlavo.tinyhouse.client.util.ImageSelectControler;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.constant.resource.FileTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseTypeSpeakActivity extends TitleBarActivity implements ImageSelectControler.Callback {
	private RecyclerView recyclerView;

	/**
	 * Relative paths of uploaded pictures, in the order their uploads finished. Entries may be
	 * null, and doComfirm skips them.
	 */
	private List<String> urlList = new ArrayList<String>();
	// 发言所属户型
	private HouseLayout houseType;
	private HouseTypeSpeakAdapter adapter;
	/**
	 * Created with this activity as its Callback target, and fed the results forwarded from
	 * onActivityResult.
	 */
	private ImageSelectControler controler;
	/**
	 * Temporary files from the most recent doUploadPic call. Each call replaces the list, and
	 * onDestroy deletes what it holds.
	 */
	private List<File> fileList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		setContentView(R.layout.housetype_speak);
		houseType = (HouseLayout) getIntent().getSerializableExtra("housetype");
		// Saved state takes precedence over the intent and restores the layout that
		// onSaveInstanceState wrote under the same key.
		if (savedInstanceState != null) {
			houseType = (HouseLayout) savedInstanceState.getSerializable("housetype");
		}
		controler = new ImageSelectControler(this);
		initView();
	}

	private void initTitle() {
		setTitle("发言");
		setTitleBack();
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		linearLayout.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);

		Button button = new Button(this);
		button.setText("提交");
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setTextColor(getResources().getColor(R.color.mine_white_text_color));
		button.setBackgroundResource(R.drawable.login_btn_selector);
		button.setPadding(DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 16), DensityUtil.dip2px(this, 8));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Nothing happens when isLogin is false. Empty text shows one prompt and text made
				// only of spaces shows another; any other text is submitted.
				if (isLogin()) {
					if (adapter == null) {
						return;
					}
					if (!TextUtils.isEmpty(adapter.getEdit())) {
						if (adapter.getEdit().trim().toString().equals("")) {
							EToast.show(HouseTypeSpeakActivity.this, "输入内容非法");
						} else {
							doComfirm(adapter.getEdit());
						}
					} else {
						EToast.show(HouseTypeSpeakActivity.this, "请输入您的想法");
						return;
					}
				}
			}
		});
		linearLayout.removeAllViews();
		linearLayout.addView(button);
		titleBar.setRightView(linearLayout);
	}

	private void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.hs_recycler);
		adapter = new HouseTypeSpeakAdapter(this,null);
		adapter.setCallBack(new HouseTypeSpeakAdapter.SpeakCallBack() {
			
			@Override
			public void takePhoto() {
				  controler.showDialog();	
			}

			@Override
			public void delect(int position) {
				// An index beyond the end of urlList is ignored, so removing a picture whose
				// upload has not returned throws nothing.
				if(urlList.size()>position){
				urlList.remove(position);
				}
			}
		});
		GridLayoutManager layoutManager=new GridLayoutManager(HouseTypeSpeakActivity.this,4);
		// Items of view type 1 span all 4 columns as a full row. Every other item takes one
		// column, so four pictures share a row.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			
			@Override
			public int getSpanSize(int position) {
				if(adapter!=null){
					if(adapter.getItemViewType(position)==1){
						return 4;
					}
				}
				return 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
	}

	/******************************** upload ********************************/
	private void doUploadPic(List<Bitmap> list) {
		fileList = new ArrayList<File>();
		StringBuilder sb = new StringBuilder();
		sb.append("housetype_pic_");
		HashMap<String, File> map = new HashMap<String, File>();
		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				// With the single bitmap that callBack passes, the name built here is
				// housetype_pic_0.jpg.
				File file = BitmapUtils.getFileFromBytes(BitmapUtils.Bitmap2Bytes(list.get(i)), sb.append(String.valueOf(i)).append(".jpg").toString());
				// The upload sends the map's one entry under the key "file"; with a single bitmap,
				// that entry is its file.
				map.put("file", file);
				fileList.add(file);
			}
		}
		long size = 0;
		for (File f : fileList) {
			try {
				size = size + FileSizeUtil.getFileSize(f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 5 * 1024 * 1024 = 5,242,880 bytes. A larger total is refused with a toast, and nothing
		// is shown or uploaded.
		if(size>1024*1024*5){
			ToastMessage.showMsg(HouseTypeSpeakActivity.this, "请上传小于5M的图片");
		}else{
			// The bitmap is shown before the upload finishes. urlList gets one entry per shown
			// bitmap: its relative path, or null when the upload gives no path.
			adapter.appendData(list);
			new EveAsyncTask(null) {

				@Override
				protected Object doInBackground() throws HttpException {
					// The upload is tagged with the comment file type and the layout id, so
					// houseType must be set by this point.
					SmallHouseJsonBean json = new HouseTypeSvcImpl().uploadPic(FileTypeConstants.COMMENT.code, map, houseType.getHouseLayoutId());
					return json;
				}

				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object arg0) {
					stopProgressDialog();
					String relativePath = null;
					if (arg0 != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
						SmallHouseJsonBean result = HandlerJsonBean(json);
						if (result != null) {
							SpeakImageUrl imageUrl = result.dataToObject(SpeakImageUrl.class);
							if (imageUrl != null) {
								if (!TextUtils.isEmpty(imageUrl.getRelativePath())) {
									relativePath = imageUrl.getRelativePath();
								}
							}
						}
					}
					urlList.add(relativePath);
				}

			}.execute();
		}
		
	}

	private void doComfirm(final String comment) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				// 评论的图片专集
				String urlTotoal = null;
				// Non-null paths are joined with "|" and the last separator is cut: ["a", null,
				// "b"] becomes "a|b|" and then "a|b". When no path is non-null, the value sent
				// stays null.
				if (null != urlList && urlList.size() > 0) {
					StringBuilder urls = new StringBuilder();
					for (String str : urlList) {
						if (str != null) {
							urls.append(str);
							urls.append("|");
						}
					}
					if (urls.length() > 0) {
						urlTotoal = urls.toString().substring(0, urls.length() - 1);
					}
				}
				// Login is checked again on the worker thread. Without a layout or a login the
				// task returns null, and onPostExecute only closes the dialog.
				if (houseType != null && isLogin()) {
					SmallHouseJsonBean json = new HouseTypeSvcImpl().saveComments(0, comment, urlTotoal, FavoriteTypeConstants.HOUSE_LAYOUT.code, houseType.getHouseLayoutId(), SmallHouseApplication.user.getUserId(), true);
					return json;
				}
				return null;
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
					SmallHouseJsonBean result = HandlerJsonBean(json);
					if (result != null) {
						// addFlag 0 means saved: the screen returns RESULT_OK and closes. addFlag
						// 1 with an info text shows that text. Any other answer leaves the screen
						// open with no message.
						Integer addFlag = result.dataToObject("addFlag", Integer.class);
						if (addFlag != null && addFlag.equals(0)) {
							EToast.show(HouseTypeSpeakActivity.this, "提交成功");
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();
						} else if (addFlag != null && addFlag.equals(1) && !TextUtils.isEmpty(result.getInfo())) {
							EToast.show(HouseTypeSpeakActivity.this, result.getInfo());
						}
					}
				}

			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to the controler, which handles the picture-picking requests.
		controler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(houseType!=null){
		outState.putSerializable("housetype", houseType);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (controler != null) {
			controler.destory();
		}
		// Only files from the latest upload call remain in fileList. The try wraps the whole loop,
		// so one failing delete stops the deletions that follow it.
		if ((fileList != null) && (fileList.size() > 0)) {
			try {
				for (File file : fileList) {
					FileUtil.deleteFile(file);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void callBack(String cameraPath, Bitmap bitmap) {
		if (bitmap != null && adapter != null) {
			List<Bitmap> data = new ArrayList<Bitmap>();
			data.add(bitmap);
			// The limit is checked against the adapter's items: when it already holds 8, 8 + 1 = 9
			// exceeds 8 and the picture is refused.
			if (data.size() > 8) {
				EToast.show(this, "请上传少于8张图片");
			} else if (adapter.getData() != null && (adapter.getData().size() + data.size() > 8)) {
				EToast.show(this, "请上传少于8张图片");
			} else {
				// The in-memory size is checked before anything is written: a 1000 x 1000
				// ARGB_8888 bitmap takes 4,000,000 bytes and passes the 5,242,880-byte limit.
				if (getBitmapsize(bitmap) > 1024*1024*5) {
					ToastMessage.showMsg(HouseTypeSpeakActivity.this, "请上传小于5M的图片");
				}else{
					doUploadPic(data);
				}
			}
		}
	}
	/**
	 * Uses getByteCount from API 12 on, and bytes per row times height on earlier systems. Both
	 * give the bitmap's in-memory size, not a file size.
	 */
	public long getBitmapsize(Bitmap bitmap) {   
        // 获取bitmap分配的字节数  
        if (Build.VERSION.SDK_INT >= 12) {   
            return bitmap.getByteCount(); // API 12  
        }   
        // earlier version   
        return bitmap.getRowBytes() * bitmap.getHeight();  
    }  
	
}
