/*
 * One step of a multi-step helper, where the user enters a purchase budget by typing it or by
 * picking one of eight preset buttons. The host activity, cast to FoundHelperFragmentListener in
 * onAttach, supplies the saved answers and receives the updated list when the user moves on.
 * moneyBtn tracks and highlights the chosen preset, and a text watcher clears that highlight once
 * the typed value stops matching the button. Pressing next writes the text into the first answer,
 * creating it if needed, and hands the list to the host for the family-structure step.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PriceEvaluationFragment extends BaseFragment implements View.OnClickListener {

    private ImageView nextBtn;
    private EditText moneyEdit;
    /**
     * Set in onAttach, which Android calls before onCreateView, so initFragmentData can be called
     * there.
     */
    private FoundHelperFragmentListener listener;
    private List<UserQuestionAnswer> questionAnswers;
    /**
     * The preset button currently highlighted, or null when the field's text did not come from a
     * preset.
     */
    private Button moneyBtn;

    private MoneyBtnClickListener moneyBtnClickListener = new MoneyBtnClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.price_evaluation_fragment, container, false);
        questionAnswers = listener.initFragmentData();
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement FoundHelperFragmentListener; otherwise this cast throws
        // ClassCastException.
        listener = (FoundHelperFragmentListener) activity;
        super.onAttach(activity);
    }

    private void initView(View v) {
        nextBtn = (ImageView) v.findViewById(R.id.next_btn);
        moneyEdit = (EditText) v.findViewById(R.id.edit_money);
        moneyEdit.addTextChangedListener(new TextChangeListener());
        nextBtn.setOnClickListener(this);
        v.findViewById(R.id.m_btn_1).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_2).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_3).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_4).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_5).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_6).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_7).setOnClickListener(moneyBtnClickListener);
        v.findViewById(R.id.m_btn_8).setOnClickListener(moneyBtnClickListener);
        // Only the first saved answer is used. When it has content, the field is prefilled, the
        // cursor moves to its end and the step label is updated.
        if (questionAnswers != null && questionAnswers.size() > 0) {
            UserQuestionAnswer questionAnswer = questionAnswers.get(0);
            if (StringUtils.isNotEmpty(questionAnswer.getAnswerContent())) {
                moneyEdit.setText(questionAnswer.getAnswerContent());
                moneyEdit.setSelection(questionAnswer.getAnswerContent().length());
                initStepFlag(v, questionAnswer.getAnswerContent());
            }
        }
    }

    private void initStepFlag(View v, String... data) {
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.step_flag_text);
        // The step label is the child of step_flag_text at the index given by the PRICE_EVALUATION
        // step, so the layout's child order has to line up with the step values.
        TextView textView = (TextView) linearLayout.getChildAt(FoundHelperFragmentListener.Step.PRICE_EVALUATION.getV());
        // Only the first argument is shown, with the unit appended; "150" becomes "150万".
        textView.setText(data[0] + "万");
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is rejected; the text is neither trimmed nor parsed as a number.
        if (moneyEdit.getText().length() <= 0) {
            EToast.show(getContext(), "请输入购房款");
        } else {
            if (questionAnswers != null && questionAnswers.size() > 0) {
                UserQuestionAnswer questionAnswer = questionAnswers.get(0);
                questionAnswer.setAnswerContent(moneyEdit.getText().toString());
                questionAnswer.setUserId(listener.getUserId_2());
                // The budget answer is always stored under question id 1, whether the first entry
                // is reused or a new one is created.
                questionAnswer.setQuestionId(1);
            } else {
                UserQuestionAnswer questionAnswer = new UserQuestionAnswer();
                questionAnswer.setAnswerContent(moneyEdit.getText().toString());
                questionAnswer.setQuestionId(1);
                questionAnswer.setUserId(listener.getUserId_2());

                // A null list from the host is replaced with a new one so the fresh answer can be
                // added and passed on.
                if (questionAnswers == null) {
                    questionAnswers = new ArrayList<UserQuestionAnswer>();
                }
                questionAnswers.add(questionAnswer);
            }

            listener.goToNextPage(FoundHelperFragmentListener.Step.FAMILY_STRUCTURE, questionAnswers);
        }
    }

    private class MoneyBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (moneyBtn != null) {
                moneyBtn.setBackgroundResource(R.drawable.shape);
                moneyBtn.setTextColor(getResources().getColor(R.color._main_color));
            }
            // The new button is stored before setText below, so the watcher sees matching text and
            // keeps this button selected.
            moneyBtn = (Button) v;
            moneyBtn.setBackgroundResource(R.drawable.shape_click);
            moneyBtn.setTextColor(getResources().getColor(R.color.frame_title_color));
            // Drops the label's last character, the unit; a button reading "200万" fills the field
            // with "200".
            moneyEdit.setText(moneyBtn.getText().subSequence(0,moneyBtn.getText().length()-1));
        }


    }

    private class TextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (moneyBtn != null) {
                // Compares the current text with the selected button's label minus its last
                // character. Typing anything else resets that button's look and forgets it.
                if (!s.toString().equals(moneyBtn.getText().subSequence(0,moneyBtn.getText().length()-1).toString())) {
                    moneyBtn.setBackgroundResource(R.drawable.shape);
                    moneyBtn.setTextColor(getResources().getColor(R.color._main_color));
                    moneyBtn = null;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
