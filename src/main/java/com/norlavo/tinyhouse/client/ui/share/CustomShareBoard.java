/*
 * Builds a popup share panel over an activity that posts the given text, title, link and cover
 * image to WeChat friends, WeChat Moments, QQ, Qzone or Sina Weibo through the Umeng social SDK.
 * Construction inflates the panel, sizes it and dims the host window. A button tap first runs that
 * platform's builder, which registers a handler and stores content on the shared UMSocialService.
 * It then calls performShare, which posts the stored content. Whenever the popup is dismissed, the
 * listener restores the window alpha to 1.
 */
package com.norlavo.tinyhouse.client.ui.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.norlavo.tinyhouse.R;

/**
 * 本类是一个PopupWindow，用户包括数据在内的初始化
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * Host activity, set by every constructor before initView reads its window manager. It serves
	 * as the Context for handlers, images and the failure toast, and its window is the one dimmed.
	 */
	private Activity mActivity;
	/**
	 * Shared social service obtained in initView. Builders set its share media and performShare
	 * posts it, so a builder must run before each post.
	 */
	private UMSocialService mController;
	/**
	 * The text, title and link stay null when the activity-only constructor is used, and builders
	 * then pass null to the content setters.
	 */
	private String mContent;
	private String mTitle;
	private String mUrl;
	/**
	 * Optional cover image URL; when it is null, every builder uses the bundled icon drawable
	 * instead.
	 */
	private String coverImageUrl;

	// 不带分享内容的情况
	public CustomShareBoard(Activity activity) {
		super(activity);
		mActivity = activity;
		initView(activity);
	}

	// 不带图片的情况
	public CustomShareBoard(Activity activity, String content, String title,
			String url) {
		super(activity);
		mActivity = activity;
		mContent = content;
		mTitle = title;
		mUrl = url;
		initView(activity);
	}

	// 带图片和链接的情况
	public CustomShareBoard(Activity activity, String content, String title,
			String url, String coverImageUrl) {
		super(activity);
		mActivity = activity;
		mContent = content;
		mTitle = title;
		mUrl = url;
		this.coverImageUrl = coverImageUrl;

		initView(activity);
	}

	private void initView(Context context) {

		mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		View rootView = LayoutInflater.from(context).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		rootView.findViewById(R.id.sina).setOnClickListener(this);
		rootView.findViewById(R.id.cancel).setOnClickListener(this);
		setContentView(rootView);

		// Width is the full display width and height is 31% of the display height; for example, a
		// 1920-pixel-tall display gives 595 pixels, because the cast truncates 595.2.
		setWidth((int) (mActivity.getWindowManager().getDefaultDisplay().getWidth() * 1.0));
		setHeight((int)(mActivity.getWindowManager().getDefaultDisplay().getHeight()*0.31));
		setFocusable(true);
		// A focusable popup with a non-null background can receive key and touch events, such as
		// back, that close it.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(false);

		// Restores full opacity however the popup closes, undoing the 0.5 dim applied at
		// construction.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Dims the host window as soon as the board is constructed, not when it is shown.
		backgroundAlpha(0.5f);
	}

	@Override
	public void onClick(View v) {

		 switch (v.getId()) {

			 case R.id.cancel:
                 dismiss();
				 backgroundAlpha(1f);
				 break;

			 // In each platform case the builder runs first, because performShare posts whatever
			 // media the controller currently holds.
			 case R.id.wechat:
				 wechat();
                 performShare(SHARE_MEDIA.WEIXIN);
			 	 break;

			 case R.id.wechat_circle:
				 wecircle();
                 performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				 break;

			 case R.id.qq:
				 qq();
                 performShare(SHARE_MEDIA.QQ);
				 break;

			 case R.id.qzone:
				 qqZone();
                 performShare(SHARE_MEDIA.QZONE);
				 break;

			 case R.id.sina:
				 sina();
                 performShare(SHARE_MEDIA.SINA);
				 break;

			 default:
				 break;
		 }
	}

    /**
     * Posts the stored media to the chosen platform. The listener shows a toast only when the
     * result code is not 200; for example, code 500 on QQ shows the platform name followed by the
     * failure text. It closes the panel after every completion, whether the share succeeded or
     * not.
     */
    private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				String showText = platform.toString();
				if (eCode != 200) {
					showText += "平台分享失败";
					Toast.makeText(mActivity, showText, Toast.LENGTH_SHORT).show();
				}

				// Any exception thrown by dismiss is swallowed here, so it does not escape the SDK
				// callback.
				try {
					dismiss();
				} catch (Exception e) {

				}
			}
		});
	}

 	/**
 	 * 本方法是分享到微信好友，在这一步进行分享前的数据整合
 	 */
	private void wechat() {
		// A new WeChat handler is created and registered with the SDK on every tap, before the
		// content is set.
		UMWXHandler wxHandler = new UMWXHandler(mActivity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(mContent);
		// 设置title
		weixinContent.setTitle(mTitle);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(mUrl);

		// 设置分享图片
		weixinContent.setShareImage(coverImageUrl != null ? new UMImage(mActivity, coverImageUrl) : new UMImage(mActivity, R.drawable.icon));

		mController.setShareMedia(weixinContent);

	}

	/**
	 * 本方法是分享到微信朋友圈
	 */
	private void wecircle() {
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		
		// setToCircle makes this handler target Moments rather than chats with friends.
		wxCircleHandler.setToCircle(true);
		
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();

		circleMedia.setShareContent(mContent);
		// The title is the title, a CRLF, then the content; for example, title "A" and content "B"
		// give "A", a line break, then "B".
		circleMedia.setTitle(mTitle + "\r\n" + mContent);
		circleMedia.setShareImage(coverImageUrl != null ? new UMImage(mActivity, coverImageUrl) : new UMImage(mActivity, R.drawable.icon));

		circleMedia.setTargetUrl(mUrl);
		mController.setShareMedia(circleMedia);
	}

	/**
	 * 本方法实现分享到QQ好友
	 */
	private void qq() {
		// Follows the same pattern as the WeChat builders: register the QQ SSO handler, then build
		// QQ content and make it the controller's share media.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mContent);
		qqShareContent.setTitle(mTitle);
		qqShareContent.setShareImage(coverImageUrl != null ? new UMImage(mActivity, coverImageUrl) : new UMImage(mActivity, R.drawable.icon));
		qqShareContent.setTargetUrl(mUrl);
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * 本方法实现分享到Qzone
	 */
	private void qqZone() {
		// Registers the Qzone handler, then stores Qzone-specific content on the controller.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		// 设置分享文字
		qzone.setShareContent(mContent);
		// 设置点击消息的跳转URL
		qzone.setTargetUrl(mUrl);
		// 设置分享内容的标题
		qzone.setTitle(mTitle);
		// 设置分享图片
		qzone.setShareImage(coverImageUrl != null ? new UMImage(mActivity, coverImageUrl) : new UMImage(mActivity, R.drawable.icon));
		mController.setShareMedia(qzone);
	}

	/**
	 * 本方法实现分享到新浪微博
	 */
	private void sina() {
		// Sina's handler is set on the controller's config rather than registered through
		// addToSocialSDK.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		SinaShareContent sina = new SinaShareContent();
		// 设置分享文字
		sina.setShareContent(mContent + mUrl);
		// The link is also appended to the text above, with no separator; content "Look" and url
		// "u" give "Looku".
		sina.setTargetUrl(mUrl);
		sina.setTitle(mTitle);
		sina.setShareImage(coverImageUrl != null ? new UMImage(mActivity, coverImageUrl) : new UMImage(mActivity, R.drawable.icon));
		mController.setShareMedia(sina);
	}

	/**
	 * Sets the alpha attribute of the host activity's window, not the popup's, so 0.5 makes the
	 * activity half transparent behind the panel and 1 restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}
}
