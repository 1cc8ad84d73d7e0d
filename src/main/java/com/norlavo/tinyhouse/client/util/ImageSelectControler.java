package com.norlavo.tinyhouse.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery. The host forwards its
 * onActivityResult here; the chosen picture then reaches the Callback as a file path and a
 * decoded bitmap.
 */
public class ImageSelectControler {

	public interface Callback {
		/**
		 * @param cameraPath path of the picture file (null when it has none)
		 * @param bitmap the decoded picture (null when it cannot be decoded)
		 */
		void callBack(String cameraPath, Bitmap bitmap);
	}

	private static final int REQUEST_CAMERA = 0x3101;
	private static final int REQUEST_GALLERY = 0x3102;

	private Activity activity;
	private Fragment fragment;
	private Callback callback;
	private AlertDialog dialog;
	// Where the camera is asked to write the photo.
	private File cameraFile;

	/**
	 * The activity must implement Callback.
	 */
	public ImageSelectControler(Activity activity) {
		this.activity = activity;
		this.callback = (Callback) activity;
	}

	public ImageSelectControler(Fragment fragment, Callback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	private Context getContext() {
		return fragment != null ? fragment.getActivity() : activity;
	}

	/**
	 * Offers 拍照 and 从相册选择.
	 */
	public void showDialog() {
		Context context = getContext();
		if (context == null) {
			return;
		}
		dialog = new AlertDialog.Builder(context)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (which == 0) {
							takePhoto();
						} else {
							pickPhoto();
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
	}

	private void takePhoto() {
		Context context = getContext();
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		try {
			start(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			// Systems that refuse file URIs: the camera then returns a small bitmap instead.
			start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		start(intent, REQUEST_GALLERY);
	}

	private void start(Intent intent, int requestCode) {
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Handles the camera and gallery results; other requests and cancelled picks are ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || callback == null) {
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			String path = null;
			Bitmap bitmap = null;
			if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
				path = cameraFile.getAbsolutePath();
				bitmap = BitmapUtils.decodeCameraImage(path);
			} else if (data != null && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				// No file written: keep the camera's own small picture in a file.
				bitmap = (Bitmap) data.getExtras().get("data");
				File file = BitmapUtils.getFileFromBytes(BitmapUtils.Bitmap2Bytes(bitmap),
						"camera_" + System.currentTimeMillis() + ".jpg");
				path = file == null ? null : file.getAbsolutePath();
			}
			callback.callBack(path, bitmap);
		} else if (requestCode == REQUEST_GALLERY) {
			Uri uri = data == null ? null : data.getData();
			if (uri == null) {
				return;
			}
			String path = getPath(uri);
			Bitmap bitmap = path != null ? BitmapUtils.decodeCameraImage(path) : null;
			if (bitmap == null) {
				bitmap = decodeUri(uri);
			}
			callback.callBack(path, bitmap);
		}
	}

	private String getPath(Uri uri) {
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		Context context = getContext();
		if (context == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			return null;
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				if (index > -1) {
					path = cursor.getString(index);
				}
			}
		} catch (Exception e) {
			path = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return path;
	}

	private Bitmap decodeUri(Uri uri) {
		Context context = getContext();
		if (context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Closes the dialog and lets go of the host.
	 */
	public void destory() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		activity = null;
		fragment = null;
		callback = null;
	}
}
