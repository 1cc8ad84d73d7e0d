/*
 * Shows a web page in a WebView. For an article, meaning an id other than -1, it also adds share
 * and favourite controls to the title bar and a button that opens a WeChat Pay amount dialog.
 * onCreate reads the intent extras, then load builds the view. With no network, a retry screen
 * calls load when tapped while connected. scStatus fetches the favourite toggle's state and sc and
 * qxsc change it, each through an EveAsyncTask. Without a logged-in user, sc and qxsc open
 * LoginActivity, and onActivityResult resumes the same action once login returns RESULT_OK.
 */
package com.norlavo.tinyhouse.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.ArticleCollectEvent;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.lp.svc.PaySvc;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;

import de.greenrobot.event.EventBus;

/**
 * @ClassName: HtmlActivity
 * @Description: 加载html页面
 * 
 */
public class HtmlActivity extends TitleBarActivity{
	/**
	 * The two request codes tell onActivityResult whether to retry removing or adding the
	 * favourite after login. Every other code goes to the social SDK.
	 */
	private static final int REQ_QXSC_TO_LOGIN = 2312;
	private static final int REQ_SC_TO_LOGIN = 2311;
	private String title;
	private WebView web;
	private Integer id;
	private LinearLayout no_net_lay;
	private String url;
	private String articleName;
	private String articleBrief;//资讯概要（显示为分享内容）
	private String coverImageUrl; //资讯封面图（显示为分享图片）
	private ToggleButton favourateBtn;
	private IWXAPI api;
	private MaterialDialog dialog;
	private EditText money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("title");
		// -1 is the default when no id is passed. load and scStatus treat it as "plain page" and
		// skip the article controls and the status request.
		id = getIntent().getIntExtra("id", -1);
		url = getIntent().getStringExtra("url");
		articleName = getIntent().getStringExtra("articleName");
		articleBrief = getIntent().getStringExtra("articleBrief");
		coverImageUrl = getIntent().getStringExtra("coverImageUrl");
		setTitleBar();

		// Offline, the retry layout is shown first; load later replaces it through setContentView.
		if (!NetWork.isNetworkConnected(this)) {
			setContentView(R.layout.not_net_lay);
			no_net_lay = (LinearLayout) findViewById(R.id.no_net_lay);
			no_net_lay.setVisibility(View.VISIBLE);

			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// A tap does nothing while the device is still offline, so the retry screen
					// stays until a tap happens with a connection.
					if (NetWork.isNetworkConnected(HtmlActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						load();
					}
				}
			});
		} else {
			load();
		}
	}

	private void setTitleBar() {
		setTitle(title);
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}

	private void initArticleView() {
		// initRightView must run before load reaches scStatus, because favourateBtn is created
		// there.
		initRightView();
		initContentView();
	}

	/**
	 * A new dialog is built on every tap of the payment button; the dialog and money fields always
	 * point at the latest one, which the callbacks below read.
	 */
	private void initDialog(){
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
		// autoDismiss(false) keeps the dialog open after a press. Only Cancel or an accepted
		// payment request in wxpay closes it, so an invalid amount can be corrected in place.
		builder.title(R.string.shang_tip_title)
				.customView(R.layout.tip_shang, false)
				.negativeText(R.string.cancle).positiveText(R.string.confirm)
				.titleColorRes(R.color.fx_text_black)
				.backgroundColorRes(R.color.fx_white)
				.titleGravity(GravityEnum.CENTER)
				.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
				.negativeColorRes(R.color.fx_text_green)
				.positiveColorRes(R.color.fx_text_green)
				.autoDismiss(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog,
							@NonNull DialogAction which) {
						String moneyText = money.getText().toString();
						// Accepts digits with an optional decimal part of one or two digits. "12",
						// "12.5" and "0.05" pass; "12." , ".5" and "12.345" show the invalid
						// amount toast.
						if(moneyText.matches("(\\d)+((\\.)(\\d){1,2}){0,1}")){
							Double d = Double.valueOf(moneyText);
							// Converts yuan to fen. Math.round absorbs floating error, for example
							// 0.29 * 100 = 28.999999999999996, which rounds to 29 instead of
							// truncating to 28. "0" or "0.00" gives 0 and is refused.
							int totalFee = (int) Math.round(d*100);
							if(totalFee != 0){
								MDButton button = materialDialog.getActionButton(which);
								wxpay(totalFee, button);
							}else{
								EToast.show(HtmlActivity.this, "请输入正确的金额");
							}
						}else{
							EToast.show(HtmlActivity.this, "请输入正确的金额");
						}
					}
				})
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog,
							@NonNull DialogAction which) {
						dialog.dismiss();
					}
				});
		dialog = builder.build();
		// The EditText exists only after build, so it is looked up from the built dialog's custom
		// view.
		money = (EditText) dialog.getCustomView().findViewById(R.id.money);
		money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		dialog.show();
	}

	private void wxpay(final int totalFee, final MDButton button) {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");
		// Payment goes ahead only when the installed WeChat reports an API level at least the
		// SDK's pay-support constant; otherwise a toast asks for a WeChat version that supports
		// payment.
		boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.sdk.constants.Build.PAY_SUPPORTED_SDK_INT;
		if(isPaySupported){
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					// The confirm button is disabled while the order request runs, which stops a
					// second order being created by repeated taps.
					button.setEnabled(false);
					button.setTextColor(getResources().getColor(R.color.fx_text_tip_gray));
					button.setText("请稍后...");
				};

				@Override
				protected void onPostExecute(Object result) {
					if(result!=null){
						SmallHouseJsonBean json = (SmallHouseJsonBean) result;
						if(json!=null){
							if(json.getCode().equals("00000")){
								try {
									PayReq req = json.dataToObject(PayReq.class);
									// The order data is mapped onto PayReq, but its "package" key
									// is read separately into packageValue because package cannot
									// be a Java field name. Any mapping failure is logged and
									// shown as a payment error toast.
									req.packageValue = json.dataToObject("package", String.class);
									req.extData	= "app data";
									api.sendReq(req);
									// The dialog closes only after the request is handed to
									// WeChat; a rejected code shows the server's info text and
									// keeps the dialog open.
									dialog.dismiss();
								} catch (Exception e) {
									Log.e("tinyhouse", "HtmlActivity.wxpay error"+ e.getMessage());
									EToast.show(HtmlActivity.this, "支付异常");
								} 
							}else{
								EToast.show(HtmlActivity.this, json.getInfo());
							}
						}
					}
					// The button is restored on every outcome, including a null result, so the
					// dialog stays usable for another attempt.
					button.setEnabled(true);
					button.setTextColor(getResources().getColor(R.color.fx_text_green));
					button.setText(getResources().getString(R.string.confirm));
				};

				@Override
				protected Object doInBackground() throws HttpException {
					return new PaySvc().wxpay(totalFee);
				}
			}.execute();
		} else {
			EToast.show(this, "请确保已安装微信并保证该版本支持支付功能");
		}
	}

	private void initContentView() {
		setContentView(R.layout.article_tip);
		web = (WebView) findViewById(R.id.web);
		ImageView shang = (ImageView) findViewById(R.id.shang);
		shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialog();
			}
		});
	}

	private void initRightView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.lp_title_right, null);
		ImageView image = (ImageView) view.findViewById(R.id.share);
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With title "News" and articleName "Rent tips", the share title becomes
				// "【News】Rent tips". The share text falls back to articleName when no brief was
				// passed.
				String shareTile = "【" + title + "】" + articleName;
				String shareText = articleBrief == null ? articleName : articleBrief;
				String shareCoverImageUrl = coverImageUrl;
				CustomShareBoard shareBoard = new CustomShareBoard(
						HtmlActivity.this, shareText, shareTile, url, shareCoverImageUrl);
				shareBoard.showAtLocation(getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
			}
		});
		favourateBtn = (ToggleButton) view.findViewById(R.id.favourite);
		favourateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ToggleButton has already flipped when onClick runs, so unchecked means the
				// user just asked to remove the favourite and checked means add it.
				if (!favourateBtn.isChecked()) {
					qxsc();
				} else {
					sc();
				}
			}
		});
		titleBar.setRightView(view);
	}

	private void load() {
		// An article gets the title-bar controls and the article layout, whose WebView is looked
		// up there; any other page gets a bare WebView as the whole content. Both branches set web
		// before it is used below.
		if (id != -1) {
			initArticleView();
		} else {
			web = new WebView(this);
			setContentView(web);
		}

		// Returning true after loading the link keeps navigation inside this WebView rather than
		// handing links to another app.
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl(url);
		// 查接口收藏状态
		if (id != -1) {
			// Only articles have a favourite state to query, and favourateBtn exists only on this
			// path.
			scStatus();
		}
	}

	@SuppressWarnings("serial")
	private void scStatus() {
		// Without a logged-in user the toggle is shown unchecked and no request is made.
		if (SmallHouseApplication.user == null) {
			favourateBtn.setChecked(false);
		} else {
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object result) {
					stopProgressDialog();
					if (result != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) result;
						if (json != null) {
							if (json.getCode().equals("00000")) {
								// The response data is read as a Boolean. A null flag, or any code
								// other than "00000", leaves the toggle unchecked.
								Boolean flag = (Boolean) json
										.dataToObject(Boolean.class);
								if (favourateBtn != null && flag != null) {
									favourateBtn.setChecked(flag);
								} else {
									favourateBtn.setChecked(false);
								}
							} else {
								favourateBtn.setChecked(false);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new LPSvc().favStatus(FavoriteTypeConstants.ARTICLE.code, id);
				}
			}.execute();
		}
	}

	@SuppressWarnings("serial")
	private void sc() {
		// The toggle is reset before login, since the click already checked it; REQ_SC_TO_LOGIN
		// makes onActivityResult call sc again after a successful login.
		if (SmallHouseApplication.user == null) {
			EToast.show(this, "请登录后操作");
			favourateBtn.setChecked(false);
			startActivityForResult(new Intent(HtmlActivity.this,LoginActivity.class), REQ_SC_TO_LOGIN);
		} else {
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object result) {
					stopProgressDialog();
					if (result != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) result;
						if (json != null) {
							if (json.getCode().equals("00000")) {
								EToast.show(HtmlActivity.this, json.getInfo());
								// Checked stays only when the server answers "00000", and other
								// screens are then notified through EventBus.
								favourateBtn.setChecked(true);
								//通知监听者
								EventBus.getDefault().post(new ArticleCollectEvent(true));
							}else {
								EToast.show(HtmlActivity.this, json.getInfo());
								// Any other code undoes the click by unchecking the toggle again.
								favourateBtn.setChecked(false);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().saveFavorites(SmallHouseApplication.user.getUserId(), FavoriteTypeConstants.ARTICLE.code, id);
				}
			}.execute();
		}
	}

	@SuppressWarnings("serial")
	private void qxsc() {
		// Login is required before removing, and REQ_QXSC_TO_LOGIN makes onActivityResult call
		// qxsc again once login returns RESULT_OK.
		if (SmallHouseApplication.user == null) {
			favourateBtn.setChecked(false);
			EToast.show(this, "请登录后操作");
			startActivityForResult(new Intent(HtmlActivity.this,LoginActivity.class), REQ_QXSC_TO_LOGIN);
		} else {
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
					startProgressDialog();
				}

				@Override
				protected void onPostExecute(Object result) {
					stopProgressDialog();
					if (result != null) {
						SmallHouseJsonBean json = (SmallHouseJsonBean) result;
						if (json != null) {
							if (json.getCode().equals("00000")) {
								EToast.show(HtmlActivity.this, json.getInfo());
								favourateBtn.setChecked(false);
								//通知监听者
								EventBus.getDefault().post(new ArticleCollectEvent(true));
							}else {
								EToast.show(HtmlActivity.this, json.getInfo());
								// A rejected removal puts the toggle back to checked, matching the
								// state the server still holds.
								favourateBtn.setChecked(true);
							}
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new HouseTypeSvcImpl().deleteFavorites(null, FavoriteTypeConstants.ARTICLE.code, id);
				}
			}.execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A login screen closed with anything but RESULT_OK leaves the toggle as reset before
		// login and does not retry.
		switch (requestCode) {
		case REQ_SC_TO_LOGIN:
			if (resultCode == Activity.RESULT_OK){
				sc();
			}
			break;
		case REQ_QXSC_TO_LOGIN:
			if (resultCode == Activity.RESULT_OK){
				qxsc();
			}
			break;
		default:
			// Other results, such as those from sharing logins, go to the Umeng SSO handler
			// registered for that request code, if there is one.
			UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode) ;
			if(ssoHandler != null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			break;
		}
	}
}
