/*
 * Runs the phone-number sign-up screen: the user asks for an SMS code, then submits phone, code
 * and password, and is logged in on success. Asking for a code starts a 60-second countdown
 * (through the Handler) and calls checkPhone, which requests getCode only when verifyResult is
 * false. Submitting runs check, then the chain checkCode, regist and login as nested async tasks.
 * Each task starts only from the previous one's onPostExecute, and only when the response code
 * equals "00000". The countdown shares time and isGet with the Handler, which is the only place
 * the code button's label and clickability change during a countdown.
 */
package com.norlavo.tinyhouse.client.ui.login;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.SmallHouseActivity;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

public class RegistActivity extends TitleBarActivity implements View.OnClickListener {

	private Button registBtn;
	private EditText registEditPhone;
	private EditText registEditPwd;
	private EditText registEditCode;
	private View registPhoneLine;
	private View registPwdLine;
	private View registCodeLine;
	
	private TextView registPhoneError;
	private TextView registPwdError;
	private TextView registCodeError;
	
	private LinearLayout registLayPhoneErr;
	private LinearLayout registLayPwdErr;
	private LinearLayout registLayCodeErr;
	
	private TextView titleBtnLogin;
	private CheckBox registPwdVisi;
	private TextView getCode;
	private CountTimer timer;
	/**
	 * Whole seconds left in the countdown, written by CountTimer.onTick and read by the
	 * TIME_CHANGE branch to build the button label.
	 */
	private long time;
	/**
	 * Gate for starting the countdown: true when no countdown is running. CHANGE_BUTTON_CLICK
	 * starts the timer only while it is true, so a second send of message 0 during a countdown
	 * does not restart it.
	 */
	private boolean isGet = true;
	
	private THUser user;
	private final int CHANGE_BUTTON_CLICK=0;//事件表示按钮被点击
	private final int TIME_CHANGE=1;//事件表示计时
	private final int TIME_CHANGE_AGAIN=2;//事件表示倒计时计完
	
   
    Handler handler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Message codes 0, 1 and 2 match CHANGE_BUTTON_CLICK, TIME_CHANGE and
			// TIME_CHANGE_AGAIN. Both the click path and getCode send the literal 0.
			switch (msg.what)
			{
				// End of countdown: re-enables the code button and the phone field and reopens the
				// isGet gate, so the next click can start a fresh 60-second run.
				case TIME_CHANGE_AGAIN:
					isGet = true;
					getCode.setText("重新获取");
					getCode.setClickable(true);
					registEditPhone.setEnabled(true);
					break;
				case CHANGE_BUTTON_CLICK:
					if(isGet){
						timer.start();
						isGet = false;
					}
					break;
				case TIME_CHANGE:
					// Sent on every tick. The phone field stays disabled while counting, so the
					// number a code was requested for cannot be edited mid-countdown.
					getCode.setClickable(false);
					getCode.clearComposingText();
					getCode.setText(time+"s");
					registEditPhone.setEnabled(false);
					break;
				
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		initTitle();
		intView();
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void intView() {
		registLayPhoneErr = (LinearLayout) findViewById(R.id.regist_lay_phone_error);
		registLayPwdErr = (LinearLayout) findViewById(R.id.regist_lay_pwd_error);
		registLayCodeErr = (LinearLayout) findViewById(R.id.regist_lay_code_error);
		registPhoneLine = findViewById(R.id.regist_line_phone);
		registPwdLine = findViewById(R.id.regist_line_pwd);
		registCodeLine = findViewById(R.id.regist_line_code);
		registEditPhone = (EditText) findViewById(R.id.regist_edit_phone);
		registEditPwd = (EditText) findViewById(R.id.regist_edit_pwd);
		registEditCode = (EditText) findViewById(R.id.regist_edit_code);
		registPwdVisi = (CheckBox) findViewById(R.id.regist_img_pwd_visiable);
		registBtn = (Button) findViewById(R.id.regist_btn);
		registPhoneError = (TextView) findViewById(R.id.regist_text_phone_error);
		registPwdError = (TextView) findViewById(R.id.regist_text_pwd_error);
		registCodeError = (TextView) findViewById(R.id.regist_text_code_error);
		
		getCode = (TextView) findViewById(R.id.regist_btn_code);
		// 60000 ms total with a 1000 ms interval gives about one TIME_CHANGE message per second.
		timer = new CountTimer(60000, 1000);
		
		getCode.setOnClickListener(this);
		registBtn.setOnClickListener(this);
		
		// Any edit to any of the three fields hides all three error rows and shows all three
		// underline views again. This undoes the swap that onClick and check make when they report
		// an error. The code and password watchers below do the same.
		registEditPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				registLayPhoneErr.setVisibility(View.GONE);
				registLayPwdErr.setVisibility(View.GONE);
				registLayCodeErr.setVisibility(View.GONE);
				
				registPhoneLine.setVisibility(View.VISIBLE);
				registPwdLine.setVisibility(View.VISIBLE);
				registCodeLine.setVisibility(View.VISIBLE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {		
			}
		});
		registEditCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				registLayPhoneErr.setVisibility(View.GONE);
				registLayPwdErr.setVisibility(View.GONE);
				registLayCodeErr.setVisibility(View.GONE);
				
				registPhoneLine.setVisibility(View.VISIBLE);
				registPwdLine.setVisibility(View.VISIBLE);
				registCodeLine.setVisibility(View.VISIBLE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {		
			}
		});
		registEditPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				registLayPhoneErr.setVisibility(View.GONE);
				registLayPwdErr.setVisibility(View.GONE);
				registLayCodeErr.setVisibility(View.GONE);
				
				registPhoneLine.setVisibility(View.VISIBLE);
				registPwdLine.setVisibility(View.VISIBLE);
				registCodeLine.setVisibility(View.VISIBLE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {		
			}
		});
		registPwdVisi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // Changing the input type moves the cursor back to the start of the text, so both
				 // branches put the selection at the end of the current text afterwards.
				 if (isChecked) {  
					 registEditPwd.setInputType(InputType.TYPE_CLASS_TEXT);  
	                 Editable etable_setting = registEditPwd.getText(); 
	                 Selection.setSelection(etable_setting,etable_setting.length());
			        } else {  
			        	registEditPwd.setInputType(InputType.TYPE_CLASS_TEXT  
	                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);  
			            Editable etable_setting = registEditPwd.getText(); 
			            Selection.setSelection(etable_setting,etable_setting.length());
			        }  
			}
		});
	}
	
	private void initTitle() {
		setTitleBack();
		setTitle(getResources().getString(R.string.title_regist));
		titleBar
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		 titleBtnLogin = new TextView(this);
		 titleBtnLogin.setText("登录");
		 titleBtnLogin.setPadding(0, 0, 30, 0);
		 titleBtnLogin.setTextColor(getResources().getColor(R.color.regist_green_text_color));
		 titleBtnLogin.setTextSize(15);
		 titleBar.setRightView(titleBtnLogin);
		 // The right-hand title link goes to the login screen and finishes this one, so back does
		 // not return here.
		 titleBtnLogin.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View view) {
				startActivity(new Intent(RegistActivity.this,LoginActivity.class));
				RegistActivity.this.finish();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.regist_btn_code:
				// An error shows by hiding the underline view and showing the error row. A phone
				// number is accepted only when its trimmed length is exactly 11. For example
				// "1380013800" (10 characters) gets regist_phone_error and sends no request.
				if(TextUtils.isEmpty(registEditPhone.getText().toString().trim())){
					registPhoneLine.setVisibility(View.GONE);
					registLayPhoneErr.setVisibility(View.VISIBLE);
					registPhoneError.setText(getResources().getString(R.string.regist_phone_empty));
				}else{
					if(registEditPhone.getText().toString().trim().length() != 11){
						registPhoneLine.setVisibility(View.GONE);
						registLayPhoneErr.setVisibility(View.VISIBLE);
						registPhoneError.setText(getResources().getString(R.string.regist_phone_error));
					}else{
						registPhoneLine.setVisibility(View.VISIBLE);
						registLayPhoneErr.setVisibility(View.GONE);
						// Message 0 starts the countdown before the existence check returns.
						// checkPhone therefore has to stop it itself when the number is taken or
						// there is no network.
						handler.sendEmptyMessage(0);
						checkPhone();
					}
				}
				break;
			case R.id.regist_btn:
				// check only tests that the three fields are non-empty; it does not repeat the
				// 11-character phone test. The code is verified on the server before regist runs.
				if(check()){
					checkCode();
				} 
				break;
		}
	}
	
   /**
    * Returns false when there is no active network, and otherwise the active network's
    * availability. It is queried only after a checkPhone request has completed.
    */
   public boolean isNetworkConnected() {  
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
        if (mNetworkInfo != null) {  
            return mNetworkInfo.isAvailable();  
        }  
        return false;  
    } 
   
	public class CountTimer extends CountDownTimer {
		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms left gives time = 59 and the label "59s".
			// The final 0 s label is replaced by onFinish's TIME_CHANGE_AGAIN.
			time = millisUntilFinished / 1000;
			handler.sendEmptyMessage(TIME_CHANGE);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(TIME_CHANGE_AGAIN);
		}
	}
	
	private void checkPhone() {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			protected void onPostExecute(Object data) {
				stopProgressDialog();
				// Connectivity is tested after the request has finished. When there is no network,
				// the branch below stops the countdown, drops pending tick messages and restores
				// the code button and phone field.
				if (isNetworkConnected()) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) data;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							// A true verifyResult leads to the already-registered branch. It
							// clears the phone field, refocuses it, cancels the countdown and
							// reopens isGet. A false result goes on to request the SMS code.
							Boolean result = json.dataToObject("verifyResult", Boolean.class);
							if(result){
								Toast.makeText(RegistActivity.this, "用户已存在，请重新输入", Toast.LENGTH_SHORT).show();
								registEditPhone.setEnabled(true);
								registEditPhone.setText("");
								registEditPhone.setFocusable(true);
								registEditPhone.setFocusableInTouchMode(true);
								registEditPhone.requestFocus();
								
								timer.cancel();
								isGet = true;
								getCode.setText("获取");
								getCode.setClickable(true);
							}else{
							   // Calls the activity's getCode method, which sends the code
							   // request. It is reached only for numbers the server reports as not
							   // yet registered.
							   getCode();	
							}
						} else {
							// A non-"00000" response only shows the server's info text. The
							// countdown started from onClick keeps running.
							Toast.makeText(RegistActivity.this, json.getInfo(),Toast.LENGTH_SHORT).show();
						}
					} else {
						EToast.showError(RegistActivity.this);
					}
				} else {
					EToast.showError(RegistActivity.this);
					timer.cancel();
					handler.removeMessages(TIME_CHANGE);
					isGet = true;
					getCode.setText("获取");
					getCode.setClickable(true);
					registEditPhone.setEnabled(true);
				}
			};

			@Override
			protected Object doInBackground() throws HttpException {			
				String mobilePhone = registEditPhone.getText().toString().trim();
				SmallHouseJsonBean json = new LoginSvcImpl()
						.hasRegist(mobilePhone);
				return json;
			}
		}.execute();
	}
	
	private void getCode(){
		new EveAsyncTask(null)
		{
			@Override
			protected void onPreExecute()
			{
				startProgressDialog();
			}
			
			protected void onPostExecute(Object data)
			{
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null)
				{
					//获取验证码
					if (json.getCode().equals("00000"))
					{
						// Message 0 here starts the timer only if isGet is true again, which
						// happens when the earlier countdown was cancelled or has finished.
						// Otherwise it has no effect.
						handler.sendEmptyMessage(0);
						registEditPhone.setEnabled(false);
						Toast.makeText(RegistActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(RegistActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					EToast.showError(RegistActivity.this);
				}
			};
			
			@Override
			protected Object doInBackground() throws HttpException
			{
				String mobilePhone=registEditPhone.getText().toString().trim();
				SmallHouseJsonBean json=new LoginSvcImpl().getCode(mobilePhone);
				return json;
			}
		}.execute();
	}
	
	private void checkCode() {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			protected void onPostExecute(Object data) {
				// The first step of the submit chain sends phone and SMS code for verification.
				// Only a "00000" response goes on to regist; any other response shows its info
				// text and stops there.
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						// regist sends the same trimmed field values again, so the fields must not
						// change between steps.
						regist();
					} else {
						Toast.makeText(RegistActivity.this, json.getInfo(),Toast.LENGTH_SHORT).show();	
					}
				} else {
					EToast.showError(RegistActivity.this);
				}
			};

			@Override
			protected Object doInBackground() throws HttpException {
				String mobilePhone = registEditPhone.getText().toString().trim();
				String smsCaptcha = registEditCode.getText().toString().trim();
				SmallHouseJsonBean json = new LoginSvcImpl()
				.vertifyCode(mobilePhone, smsCaptcha);
				return json;
			}
		}.execute();
	}
	
	private void regist(){
		new EveAsyncTask(null)
		{
			@Override
			protected void onPreExecute()
			{
				startProgressDialog();
			}
			
			protected void onPostExecute(Object data)
			{
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null)
				{
					if (json.getCode().equals("00000"))
					{
						Toast.makeText(RegistActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
						// The user parsed here is overwritten by login's response. login signs in
						// with the phone and password from the fields, not with this object.
						user = json.dataToObject(THUser.class);
						login();
					}
					else
					{
						Toast.makeText(RegistActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					EToast.showError(RegistActivity.this);
				}
			};
			
			@Override
			protected Object doInBackground() throws HttpException
			{
				String mobilePhone=registEditPhone.getText().toString().trim();
				String password=registEditPwd.getText().toString().trim();
				String smsCaptcha = registEditCode.getText().toString().trim();
				SmallHouseJsonBean json=new LoginSvcImpl().register(mobilePhone,password,smsCaptcha);
				return json;
			}
		}.execute();
	}
	
	private void login() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			// A failed login after a successful registration does not stay on this screen. Both a
			// non-"00000" response and a null response open LoginActivity and finish this
			// activity.
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						user = json.dataToObject(THUser.class);
						// Application state and stored credentials are written only when the
						// response parses to a user. The activity still moves to
						// SmallHouseActivity when user is null.
						if (user != null) {
							SmallHouseApplication.setUser(RegistActivity.this.user);
							// Stores the login type with the trimmed phone and password under
							// fixed keys.
							ESharedPerferenceHelper.Save("login_type", "normal");
							ESharedPerferenceHelper.Save("login_name",registEditPhone.getText().toString().trim());
							ESharedPerferenceHelper.Save("login_password",registEditPwd.getText().toString().trim());
						}
						startActivity(new Intent(RegistActivity.this,SmallHouseActivity.class));
						RegistActivity.this.finish();
					} else {
						startActivity(new Intent(RegistActivity.this,LoginActivity.class));
						RegistActivity.this.finish();
					}
				} else {
					startActivity(new Intent(RegistActivity.this,
							LoginActivity.class));
					RegistActivity.this.finish();
				}
			};

			@Override
			protected Object doInBackground() throws HttpException {
				String mobilePhone = registEditPhone.getText().toString().trim();
				String password = registEditPwd.getText().toString().trim();
				SmallHouseJsonBean json = new LoginSvcImpl()
						.login(mobilePhone,password);
				return json;
			}
		}.execute();
	}
	
  /**
   * Tests phone, then code, then password for emptiness after trimming, and reports only the first
   * empty one. For example, with the phone filled and both other fields blank, only the code error
   * row appears. Returns true only when all three have text.
   */
  private boolean check(){
	  boolean valid = false;
	  if(TextUtils.isEmpty(registEditPhone.getText().toString().trim())){
			registPhoneLine.setVisibility(View.GONE);
			registLayPhoneErr.setVisibility(View.VISIBLE);
			registPhoneError.setText(getResources().getString(R.string.regist_phone_empty));
		}else if(TextUtils.isEmpty(registEditCode.getText().toString().trim())){
			registCodeLine.setVisibility(View.GONE);
			registLayCodeErr.setVisibility(View.VISIBLE);
			registCodeError.setText(getResources().getString(R.string.regist_code_empty));
		}else if(TextUtils.isEmpty(registEditPwd.getText().toString().trim())){
			registPwdLine.setVisibility(View.GONE);
			registLayPwdErr.setVisibility(View.VISIBLE);
			registPwdError.setText(getResources().getString(R.string.regist_pwd_empty));
		}else{
			valid = true;
		}
	  return valid;
  }
}
