/*
 * Subscribes a phone number to opening notices for one estate identified by the estateId intent
 * extra. onCreate builds the title bar and, only when the id is present, inflates the form and
 * wires its button to dy. dy validates the number, then sends the request through LPSvc in a
 * background task that shows a progress dialog and reports the outcome as a toast.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.CommonTools;
import com.norlavo.tinyhouse.client.util.EToast;

/**
 * 开盘通知
 */
public class KPDYActivity extends TitleBarActivity {
    private EditText kpdyEditText;
    private Button kpdyButton;
    /**
     * Holds -1 when the intent lacks the extra, which blocks the form from being built.
     */
    private Integer estateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开盘通知");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));

        estateId = getIntent().getIntExtra("estateId", -1);

        if (estateId == -1) {
            EToast.showError(this);
        } else {
            // Shares its layout with the price-drop screen; no tip text is set here, so the tip
            // view keeps whatever the layout defines.
            setContentView(R.layout.lp_gk_kpdy);

            kpdyEditText = (EditText) findViewById(R.id.kpdy_phoneno);
            kpdyButton = (Button) findViewById(R.id.kpdy_button);
            kpdyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dy();
                }
            });

        }
    }

    private void dy() {
        // The request is skipped entirely when the number fails the local phone check.
        if (!CommonTools.isPhoneNum(kpdyEditText.getText().toString())) {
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
                    // When the task returns null the dialog is closed and nothing is shown.
                    if (result != null) {
                        SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                        // Success needs both code 00000 and submitFlag 0 in the parsed data;
                        // otherwise the server's info message is shown.
                        if (json.getCode().equals("00000")) {
                            Flag flag = json.dataToObject(Flag.class);
                            if (flag.getSubmitFlag() == 0) {
                                EToast.show(KPDYActivity.this, "订阅成功");
                            } else {
                                EToast.show(KPDYActivity.this, json.getInfo());
                            }
                        } else {
                            EToast.show(KPDYActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException {
                    // Notice type 1 distinguishes this request from the price-drop one, which
                    // sends 2; the user id is null for guests. The phone text is re-read on the
                    // worker thread when the task runs.
                    return SmallHouseApplication.user == null
                            ? new LPSvc().notice(estateId, 1, null, kpdyEditText.getText().toString(), 0)
                            : new LPSvc().notice(estateId, 1, SmallHouseApplication.user.getUserId(),
                                    kpdyEditText.getText().toString(), 0);
                }
            };
            task.execute();
        }
    }
}
