/*
 * Shows the user's own page: a header that switches between a logged-out view (default avatar plus
 * register and login links) and a logged-in view (avatar and nickname), above a tab host with
 * collection and notice tabs. The header is redrawn from the application's current user on view
 * creation, on every resume and on each UserInfoEvent. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy. A logged-in tap on the avatar opens the image picker, and
 * a picked bitmap goes through uploadImage (temporary file, then upload) and then modifyAvatar
 * (saves the returned relative path on the server and in the cached user). The temporary file is
 * kept in a field so both the upload result and onDestroy can delete it.
 */
package com.norlavo.tinyhouse.client.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.FileUtil;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.bean.UnReadInfo;
import com.norlavo.tinyhouse.client.eventbus.NoticeReadCount;
import com.norlavo.tinyhouse.client.eventbus.UserInfoEvent;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.login.RegistActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.UploadImg;
import com.norlavo.tinyhouse.client.ui.mine.collect.MineCollectFragment;
import com.norlavo.tinyhouse.client.ui.mine.notice.MineNoticeFragment;
import com.norlavo.tinyhouse.client.ui.mine.setting.SettingEditNameActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.SettingsActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.svc.MineSvcImpl;
import com.norlavo.tinyhouse.client.util.BitmapUtils;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.ImageSelectControler;
import com.norlavo.tinyhouse.platform.constant.resource.FileTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.widget.CircleImageView;
import com.norlavo.tinyhouse.widget.FragmentTabHost;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The two EventBus interfaces supply the onEventMainThread handlers at the bottom; EventBus calls
 * them on the main thread only while this fragment is registered.
 */
public class MineMainFragement extends BaseFragment implements View.OnClickListener, UserInfoEvent.EventBusImpl, NoticeReadCount.EventBusImpl {
	private FragmentTabHost fragmentTabHost;
	private LayoutInflater inflater;
	/**
	 * initView uses entries 0 and 2 as the tags of the two tabs it adds.
	 */
	public static final String TAB_TAG[] = new String[] { "collection", "subscibe", "notice" };
	private CircleImageView imageView;
	private CircleImageView defaultImageView;
	private ImageSelectControler imageSelectControler;
	private TextView nickName;
	private TextView regist;
	private TextView login;
	private LinearLayout loginLayout;
	private LinearLayout userLayout;
	/**
	 * Written on the background thread in uploadImage and deleted once the upload answers, or in
	 * onDestroy if it is still on disk.
	 */
	private File file;
	private Button mf_login_btn;
	private LinearLayout mf_linear;
	private TextView mf_username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime, not just while a view exists; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		// The picker reports both a path and a bitmap; only the bitmap is used, and a null bitmap
		// (nothing picked) starts no upload.
		imageSelectControler = new ImageSelectControler(this, new ImageSelectControler.Callback() {
			@Override
			public void callBack(String path, Bitmap bitmap) {
				if (bitmap != null) {
					uploadImage(bitmap);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_main_fragment, container, false);
		initView(view);
		// Runs each time the view is created, so the unread count is fetched again whenever the
		// view is rebuilt.
		loadUnReadCount();
		return view;
	}

	private void initView(View view) {
		defaultImageView = (CircleImageView) view.findViewById(R.id.mf_circle_img);
		imageView = (CircleImageView) view.findViewById(R.id.mf_circle_img_show);
		imageView.setOnClickListener(this);
		view.findViewById(R.id.mf_setting).setOnClickListener(this);

		loginLayout = (LinearLayout) view.findViewById(R.id.mine_login_layout);
		regist = (TextView) view.findViewById(R.id.mine_user_regist);
		login = (TextView) view.findViewById(R.id.mine_user_login);
		regist.setOnClickListener(this);
		login.setOnClickListener(this);

		userLayout = (LinearLayout) view.findViewById(R.id.mine_user_layout);
		nickName = (TextView) view.findViewById(R.id.mine_user_name);
		nickName.setOnClickListener(this);

		this.inflater = LayoutInflater.from(getActivity());
		fragmentTabHost = (FragmentTabHost) view.findViewById(android.R.id.tabhost);
		// setup must come before addTab; tab contents are child fragments placed in
		// fl_real_content.
		fragmentTabHost.setup(getActivity(), getChildFragmentManager(), R.id.fl_real_content);
		fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_TAG[0]).setIndicator(inflater.inflate(R.layout.mine_main_tab_collection, null)),
				MineCollectFragment.class, null);
		fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TAB_TAG[2]).setIndicator(inflater.inflate(R.layout.mine_main_tab_notice, null)),
				MineNoticeFragment.class, null);
		// Draws the header straight away; onResume draws it again with the same user.
		setLoginView(SmallHouseApplication.getUser_2());
	}

	/**
	 * 加载未读通知数目
	 */
	private void loadUnReadCount(){
		// Skipped when no user is logged in; the user id is read again inside the background call.
		if(SmallHouseApplication.getUser_2() != null){
			@SuppressWarnings("rawtypes")
			EveAsyncTask task = new EveAsyncTask(null) {

				@Override
				protected Object doInBackground() throws HttpException {
					return new MineSvcImpl().unReadNotice(SmallHouseApplication.getUser_2().getUserId());
				}

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object result) {
					// HandlerJsonBean returns null for a non-success code, so only a successful
					// reply reaches updateUnReadView.
					if (result != null) {
						SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
						if(jsonBean != null){
							UnReadInfo unReadInfo = jsonBean.dataToObject(UnReadInfo.class);
							updateUnReadView(unReadInfo);
						}
					}
				}
			};
			task.execute();
		}
	}
	
	private void updateUnReadView(UnReadInfo unReadInfo) {
	}

	private void updateUnReadView(boolean isRead) {
	}
	
	private void setLoginView(THUser user) {
		// Both avatars are reset to the default picture first, so a user without an avatar URL
		// never keeps an image loaded for an earlier user.
		imageView.setBorderWidth(0);
		imageView.setImageResource(R.drawable.mine_default_head);
		defaultImageView.setBorderWidth(0);
		defaultImageView.setImageResource(R.drawable.mine_default_head);
		// Logged in shows imageView and userLayout; logged out shows defaultImageView and
		// loginLayout, and the other pair is always hidden.
		if (user != null) {
			defaultImageView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(user.getNickName())) {
				nickName.setText(user.getNickName());
			} else {
				// With no nickname the label reads "tap to set a nickname", and tapping it opens
				// the name editor via onClick.
				nickName.setText("点击设置昵称");
			}
			// The avatar is only loaded when a URL exists; otherwise the default image set above
			// stays.
			if (!TextUtils.isEmpty(user.getAvatarUrl())) {
				imageView.setBorderWidth(0);
				imageView.setBorderColor(getResources().getColor(R.color.mine_white_text_color));
				ImageLoaderImpl.getInstance().displayImage(user.getAvatarUrl(), imageView, R.drawable.mine_default_head, R.drawable.mine_default_head,
						R.drawable.mine_default_head);
			}
		} else {
			imageView.setVisibility(View.GONE);
			userLayout.setVisibility(View.GONE);
			defaultImageView.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mf_setting:
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		case R.id.mine_user_regist:
			startActivity(new Intent(getActivity(), RegistActivity.class));
			break;
		case R.id.mine_user_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.mf_circle_img_show:
			// The picker only opens when isLogin() is true; imageView is hidden when logged out
			// anyway.
			if (isLogin()) {
				imageSelectControler.showDialog();
			}
			break;
		case R.id.mine_user_name:
			Intent intent = new Intent(getActivity(), SettingEditNameActivity.class);
			// The current nickname is passed to the editor only when a user exists and the
			// nickname is non-empty; otherwise the editor gets no extra.
			if (SmallHouseApplication.getUser_2() != null && !TextUtils.isEmpty(SmallHouseApplication.getUser_2().getNickName())) {
				intent.putExtra("nickName", SmallHouseApplication.getUser_2().getNickName());
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void uploadImage(final Bitmap bitmap) {
		@SuppressWarnings("rawtypes")
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				// The bitmap is turned into bytes and written to a file named smallhouse_face.jpg,
				// off the main thread, so the upload can send a file.
				file = BitmapUtils.getFileFromBytes(BitmapUtils.Bitmap2Bytes(bitmap), "smallhouse_face.jpg");
				// The upload is tagged with the user-avatar file type code and the current user's
				// id.
				SmallHouseJsonBean jsonBean = new SettingSvcImpl().avatarUpload(FileTypeConstants.USER_AVATAR.code, SmallHouseApplication.user.getUserId(),
						file);
				return jsonBean;
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					// HandlerJsonBean gives the bean only for "00000". On success the progress
					// dialog stays open and modifyAvatar closes it. On failure it is closed here.
					if (jsonBean != null) {
						UploadImg uploadImg = jsonBean.dataToObject(UploadImg.class);
						// Only the relative path from the upload reply is passed on; modifyAvatar
						// stores it as the user's avatar URL.
						final String avatarUrl = uploadImg.getRelativePath();
						modifyAvatar(avatarUrl);
					} else {
						stopProgressDialog();
						EToast.show(getActivity(), ((SmallHouseJsonBean) result).getInfo());
					}
				} else {
					stopProgressDialog();
				}
				// The temporary file is deleted whatever the outcome, because the second step
				// needs only the path, not the file.
				if (file != null && file.exists()) {
					FileUtil.deleteFile(file);
				}
			}
		};
		task.execute();
	}

	private void modifyAvatar(final String avatarUrl) {
		@SuppressWarnings("rawtypes")
		EveAsyncTask task = new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean jsonBean = new SettingSvcImpl().modifyAvatar(avatarUrl);
				return jsonBean;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				// Closes the progress dialog that uploadImage opened, on both success and failure.
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean jsonBean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (jsonBean != null) {
						// The cached user gets the new avatar path and is stored back, so later
						// getUser_2 calls see it; the header itself is redrawn on the next resume
						// or UserInfoEvent.
						THUser user = SmallHouseApplication.getUser_2();
						user.setAvatarUrl(avatarUrl);
						SmallHouseApplication.setUser(user);
					} else {
						EToast.show(getActivity(), ((SmallHouseJsonBean) result).getInfo());
					}

				}
			}
		};
		task.execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the picker receive the camera or gallery answer it started
		// from this fragment.
		imageSelectControler.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageSelectControler != null) {
			imageSelectControler.destory();
		}

		EventBus.getDefault().unregister(this);
		// Catches a temporary file left behind if the fragment is destroyed before the upload
		// answered.
		if (file != null && file.exists()) {
			FileUtil.deleteFile(file);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on each return, so a login, registration or setting change made in a screen
		// opened from onClick shows up.
		setLoginView(SmallHouseApplication.getUser_2());
	}

	@Override
	public void onEventMainThread(UserInfoEvent infoEvent) {
		// The event carries the user to draw; a null user shows the logged-out header.
		setLoginView(infoEvent.getUserInfo());
	}

	@Override
	public void onEventMainThread(NoticeReadCount noticeReadCount) {
		updateUnReadView(noticeReadCount.isRead());
	}
}
