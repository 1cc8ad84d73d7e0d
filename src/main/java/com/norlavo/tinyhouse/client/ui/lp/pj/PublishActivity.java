/*
 * Lets a signed-in user write a comment on an estate or a house layout, attach photos from the
 * gallery or camera, and submit it. Each picked photo is checked against a size limit, uploaded at
 * once in a background task, and previewed in the grid. The drawables, imgList and imgTokens lists
 * stay index-aligned, and the grid's last tile is the add-photo button. Submitting joins the
 * uploaded relative paths and sends them with the text through LPSvc, then opens the comment list
 * on success. The intent extras estate, houseLayout and flag, read in onCreate, decide which
 * entity the comment targets.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.FileService;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DensityUtil;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.BitmapUtils;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.FileSizeUtil;
import com.norlavo.tinyhouse.platform.constant.resource.FileTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.widget.CustomeDialog;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PublishActivity extends TitleBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private PublishImageAdapter mAdapter;
	private ScrollGridView mGridView;
	private EditText mPublishContentEditText;// 内容
	/**
	 * Pipe-joined relative paths, rebuilt from imgList each time a comment is submitted.
	 */
	private String imgs = "";
	/**
	 * One entry per picked photo. It stays empty until that photo's upload succeeds, then holds
	 * the relative path followed by "|".
	 */
	private List<String> imgList = new ArrayList<String>();
	/**
	 * Identity tokens parallel to imgList. An upload finds its current slot by token, so removals
	 * made while it runs don't misplace the path, and a removed photo's late result is dropped.
	 */
	private List<Object> imgTokens = new ArrayList<Object>();
	private static final int REQUEST_CHOOSE = 2049;
	/**
	 * Grid items: one preview per photo followed by the add-photo tile, so its size is normally
	 * imgList's size plus one.
	 */
	private ArrayList<Drawable> drawables = new ArrayList<Drawable>();
	private static final int REQUEST_CAPTURE_IMAGE = 2050;
	private CustomeDialog imgDialogSelect;
	private Estate estate;
	private HouseLayout houseType;
	/**
	 * 1 targets the estate and 2 the house layout; the default -1 makes the submit button do
	 * nothing.
	 */
	private int flag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		estate = (Estate) getIntent().getSerializableExtra("estate");
		flag = getIntent().getIntExtra("flag", -1);
		houseType = (HouseLayout) getIntent().getSerializableExtra(
				"houseLayout");
		setTitle("发言");

		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		// 右侧提交按钮
		LinearLayout confirmLayout = new LinearLayout(this);
		confirmLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		confirmLayout.setPadding(DensityUtil.dip2px(this, 10), 0,
				DensityUtil.dip2px(this, 20), 0);
		Button confirmBtn = new Button(this);
		confirmBtn.setText("提交");
		// Fixed id that onClick matches to recognise the submit button.
		confirmBtn.setId(0x9002);
		confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		confirmBtn.setTextColor(getResources().getColor(
				R.color.mine_white_text_color));
		confirmBtn.setBackgroundResource(R.drawable.login_btn_selector);
		confirmBtn.setPadding(DensityUtil.dip2px(this, 16),
				DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 16),
				DensityUtil.dip2px(this, 5));
		confirmBtn.setOnClickListener(this);
		confirmLayout.removeAllViews();
		confirmLayout.addView(confirmBtn);
		titleBar.setRightView(confirmLayout);

		setContentView(R.layout.pj_publish);
		mGridView = (ScrollGridView) findViewById(R.id.pj_publist_gridview);
		// Seeds the add-photo tile; previews are later inserted before it so it stays last.
		drawables.add(getResources().getDrawable(
				R.drawable.housetype_add_photo_selector));
		mAdapter = new PublishImageAdapter(PublishActivity.this, drawables,
				new closeListener() {

					@Override
					public void onCloseClick(int position) {
						try {
							// Removes the same index from all three parallel lists so previews,
							// paths and tokens stay aligned.
							drawables.remove(position);
							imgList.remove(position);
							imgTokens.remove(position);
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							drawables.add(getResources().getDrawable(
									R.drawable.housetype_add_photo_selector));
						}
					}
				});
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		/** 用户发言信息 */
		mPublishContentEditText = (EditText) findViewById(R.id.pj_publish_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0x9002:
			if (flag == 1) {// 表示楼盘评论
				if (estate != null) {
					publish(1, estate.getEstateId());
				}
			} else if (flag == 2) {// 表示户型评论
				if (houseType != null) {
					publish(2, houseType.getHouseLayoutId());
				}
			}
			break;
		case R.id.mhid_take_photo:
			capturePicture();
			break;
		case R.id.mhid_select_pic:
			choosePicture();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交评论
	 * 
	 * @param entityType
	 * @param entityId
	 */
	@SuppressWarnings("rawtypes")
	private void publish(final int entityType, final int entityId) {
		String content = mPublishContentEditText.getText().toString();
		if (TextUtils.isEmpty(content)) {
			EToast.show(PublishActivity.this, "请输入内容");
			mPublishContentEditText.requestFocus();
			return;
		}
		// Whitespace-only text such as "   " passes the empty check above but is rejected here.
		if (TextUtils.isEmpty(mPublishContentEditText.getText().toString()
				.trim())) {
			EToast.show(PublishActivity.this, "输入内容包含非法");
			return;
		}
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();

			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				// A null result, as when no user is logged in, only closes the progress dialog.
				if (arg0 != null) {
					SmallHouseJsonBean httpBean = (SmallHouseJsonBean) arg0;
					// Success needs both the response code "00000" and an addFlag of "0"; any
					// other value shows the server's info message.
					if (httpBean.getCode().equals("00000")) {
						AddFlag flag = (AddFlag) httpBean
								.dataToObject(AddFlag.class);
						if (flag.getAddFlag().equals("0")) {
							Intent intent = new Intent();
							EToast.show(PublishActivity.this, "提交成功");
							intent.setClass(PublishActivity.this,
									CommentListActivity.class);
							intent.putExtra("estate", estate);
							// The estate is always passed on; layout comments also carry the
							// layout.
							if (entityType == 2) {
								intent.putExtra("houseLayout", houseType);
							}
							startActivity(intent);
							finish();
						} else {
							EToast.show(PublishActivity.this,
									httpBean.getInfo());
						}
					} else {
						EToast.show(PublishActivity.this, httpBean.getInfo());
					}
				}

			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean httpBean = null;
				if (SmallHouseApplication.user == null) {

					EToast.show(PublishActivity.this, "请先登录");
				} else {
					// Each non-empty imgList entry ends with "|", so joining them gives e.g. "a.jpg|b.jpg|".
					// The substring drops the last "|" to send "a.jpg|b.jpg".
					imgs = "";
					for (int i = 0; i < imgList.size(); i++) {
						imgs += imgList.get(i);
					}

					if (imgs.length() > 0 || imgs.contains("\\|")) {
						httpBean = new LPSvc().saveComments(0,
								mPublishContentEditText.getText().toString(),
								imgs.substring(0, imgs.length() - 1), entityType,
								entityId, SmallHouseApplication.user.getUserId());
					} else {
						// Without images, the image argument is null rather than an empty string.
						httpBean = new LPSvc().saveComments(0,
								mPublishContentEditText.getText().toString(),
								null, entityType, entityId,
								SmallHouseApplication.user.getUserId());
					}

				}
				return httpBean;
			}
		};
		task.execute();
	}

	/**
	 * 选择图片
	 */
	private void choosePicture() {
		try {
			Intent intent = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");// 获取android里面所有的图片
			startActivityForResult(intent, REQUEST_CHOOSE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void capturePicture() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the last tile, the add-photo button, opens the source dialog; tapping a preview
		// does nothing.
		if (position == (drawables.size() - 1)) {
			showDialogBottom();
		}
	}

	private void showDialogBottom() {
		imgDialogSelect = new CustomeDialog(this, R.style.dialog_bottom, 1.0,
				0.0, CustomeDialog.AttributesShow.CENTER);
		imgDialogSelect.show();
		imgDialogSelect.setCanceledOnTouchOutside(true);
		View v = LayoutInflater.from(PublishActivity.this).inflate(
				R.layout.mine_header_img_dialog, null);
		imgDialogSelect.addView(v);
		TextView textView_take_photo = (TextView) v
				.findViewById(R.id.mhid_take_photo);
		TextView textView_select_pic = (TextView) v
				.findViewById(R.id.mhid_select_pic);
		TextView textView_select_cancel = (TextView) v
				.findViewById(R.id.mhid_select_cancel);
		// Take-photo and select-pic clicks are routed by view id to this activity's onClick.
		textView_select_pic.setOnClickListener(PublishActivity.this);
		textView_take_photo.setOnClickListener(PublishActivity.this);
		textView_select_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imgDialogSelect != null && imgDialogSelect.isShowing()) {
					imgDialogSelect.dismiss();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CHOOSE:
				Uri uri = data.getData();
				// A URI that resolves to no file path is rejected before any size check or upload.
				if (getRealFilePath(uri) == null) {
					EToast.show(PublishActivity.this, "添加图片失败，请重试");
					break;
				}
				// If the size can't be read it stays 0, so the photo passes the limit below.
				long size = 0;
				try {
					size = FileSizeUtil.getFileSize(new File(
							getRealFilePath(uri)));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// 5M
				if (size > 5242880L) {
					ToastMessage.showMsg(PublishActivity.this, "请上传小于5M的图片");
					return;
				}
				// The upload runs in the background while the preview is shown at once. The path
				// is stored in its imgList entry only when the upload succeeds.
				upLoadImage(new File(getRealFilePath(uri)));
				Drawable d = new BitmapDrawable(
						BitmapUtils.decodeCameraImage(getRealFilePath(uri)));
				// Inserting at size - 1 keeps the add tile last: [A, add] becomes [A, B, add].
				drawables.add(drawables.size() - 1, d);
				mAdapter.notifyDataSetChanged();
				break;
			case REQUEST_CAPTURE_IMAGE:
				// capture returns null when external storage is unavailable.
				File file = capture(data);
				if (file == null) {
					EToast.show(PublishActivity.this, "添加图片失败，请重试");
					return;
				}
				long size1 = 0;
				try {
					size1 = FileSizeUtil.getFileSize(file);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Same 5242880-byte limit as for gallery picks, which is 5 × 1024 × 1024. Larger
				// photos are neither uploaded nor previewed.
				if (size1 > 5242880L) {
					ToastMessage.showMsg(PublishActivity.this, "请上传小于5M的图片");
					return;
				}
				upLoadImage(file);
				Drawable d1 = new BitmapDrawable(
						BitmapUtils.decodeCameraImage(file.getAbsolutePath()));
				drawables.add(drawables.size() - 1, d1);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
			break;

		case RESULT_CANCELED:

			break;
		default:
			break;
		}
		// Closes the source dialog after a normal result or a cancel.
		if (imgDialogSelect != null && imgDialogSelect.isShowing()) {
			imgDialogSelect.dismiss();
		}

	}

	/**
	 * 图片上传接口
	 * 
	 * @param file
	 */
	@SuppressWarnings("rawtypes")
	private void upLoadImage(final File file) {
		// A fresh Object works as an identity key, because Object.equals compares references.
		final Object token = new Object();
		// Reserving the slot before the task starts keeps imgList aligned with the preview the
		// caller inserts right after this call.
		imgList.add("");
		imgTokens.add(token);
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();

			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				if (arg0 != null) {
					SmallHouseJsonBean httpBean = (SmallHouseJsonBean) arg0;
					// A code other than "00000" leaves the slot empty without a message.
					if (httpBean.getCode().equals("00000")) {
						UploadImg uploadImg = (UploadImg) httpBean
								.dataToObject(UploadImg.class);
						if (uploadImg.getRelativePath() != null) {
							int index = imgTokens.indexOf(token);
							// -1 means the photo was removed while uploading, so its path is
							// discarded.
							if (index > -1) {
								imgList.set(index, uploadImg.getRelativePath()
										+ "|");
							}
						} else {
							EToast.show(PublishActivity.this,
									httpBean.getInfo());
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean httpBean = new LPSvc().uploadImage(
						FileTypeConstants.COMMENT.code, file);
				return httpBean;
			}
		};
		task.execute();
	}

	private File capture(Intent data) {

		FileOutputStream out = null;
		File outFile = null;
		try {
			// Writing needs external storage that is mounted and writable; otherwise a toast is
			// shown and null is returned.
			if (FileService.isExternalStorageAvailable()
					&& !FileService.isExternalStorageReadOnly()) {

				DateFormat df = new DateFormat();
				// The file name is the current time in the given pattern plus ".jpg", placed in
				// the cache directory below.
				String time = DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Toast.makeText(PublishActivity.this, time, Toast.LENGTH_LONG)
						.show();
				Bundle extras = data.getExtras();
				// Uses the bitmap in the result's "data" extra, since capturePicture gives the
				// camera intent no output URI.
				Bitmap bitmap = (Bitmap) extras.get("data");// 出来图片
				outFile = new File(FileService.getCacheDirectory(), time);
				// 实例化文件输出流
				out = new FileOutputStream(outFile);
				// 写入文件
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} else {
				EToast.show(this, "SD卡不可用");
				return outFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// 关闭输出流
				if (out != null) {
					// Flushing and closing in finally releases the stream whether or not compress
					// threw.
					out.flush();
					out.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outFile;
	}

	/**
	 * 获取选取图片的路径
	 * 
	 * @param uri
	 *            图片的路径
	 * @return 图片的路径
	 */
	public String getRealFilePath(final Uri uri) {
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data = null;
		// A URI with no scheme, or with the file scheme, already carries a filesystem path.
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// Content URIs are resolved by reading the media DATA column of the first row; any
			// other scheme yields null.
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

}
