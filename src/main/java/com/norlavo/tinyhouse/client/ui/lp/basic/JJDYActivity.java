/*
 * Subscribes a phone number to price-drop notices for one estate whose id comes from the launching
 * intent. onCreate sets up the title bar and, only when the id is present, the input form. The
 * button runs dy, which checks the number locally and then sends it through LPSvc on a background
 * task while a progress dialog is shown. The reply code and submit flag decide which toast
 * appears.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.CommonTools;
import com.norlavo.tinyhouse.client.util.EToast;

/*
 * 降价提醒
 */
public class JJDYActivity extends TitleBarActivity {
    private EditText jjdyEditText;
    private Button jjdyButton;
    private TextView tipTextView;
    private Integer estateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("降价提醒");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));

        // -1 marks a missing extra; in that case the form is never inflated, so the edit text and
        // button stay null and dy cannot be reached.
        estateId = getIntent().getIntExtra("estateId", -1);
        if (estateId == -1) {
            EToast.showError(this);
        } else {
            // Uses the same layout as the opening-notice screen; the tip text set below is what
            // differs on screen.
            setContentView(R.layout.lp_gk_kpdy);
            jjdyEditText = (EditText) findViewById(R.id.kpdy_phoneno);
            jjdyButton = (Button) findViewById(R.id.kpdy_button);
            jjdyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dy();
                }
            });
            tipTextView = (TextView) findViewById(R.id.tip);
            tipTextView.setText("价格变动消息将及时发送到您的手机");
        }
    }

    private void dy() {
        // An invalid number is rejected here, so no request is sent.
        if (!CommonTools.isPhoneNum(jjdyEditText.getText().toString())) {
            EToast.show(this, "请输入正确的手机号码");
        } else {
            EveAsyncTask task = new EveAsyncTask(null) {
                @Override
                protected void onPreExecute() {
                    startProgressDialog();
                }

                @Override
                protected void onPostExecute(Object result) {
                    stopProgressDialog();
                    // A null result only closes the dialog, with no toast.
                    if (result != null) {
                        SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                        // Only code 00000 is parsed as a Flag; submitFlag 0 means success, and any
                        // other flag or code shows the server's info text.
                        if (json.getCode().equals("00000")) {
                            Flag flag = json.dataToObject(Flag.class);
                            if (flag.getSubmitFlag() == 0) {
                                EToast.show(JJDYActivity.this, "订阅成功");
                            } else {
                                EToast.show(JJDYActivity.this, json.getInfo());
                            }
                        } else {
                            EToast.show(JJDYActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException {
                    // Notice type 2 is sent here, where the opening-notice screen sends 1; the
                    // user id is passed only when someone is logged in. The number is read from
                    // the edit text again on the worker thread, so it is whatever the field holds
                    // when the task runs.
                    return SmallHouseApplication.user == null
                            ? new LPSvc().notice(estateId, 2, null, jjdyEditText.getText().toString(), 0)
                            : new LPSvc().notice(estateId, 2, SmallHouseApplication.user.getUserId(),
                                    jjdyEditText.getText().toString(), 0);
                }
            };
            task.execute();
        }
    }
}
