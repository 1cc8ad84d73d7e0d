/*
 * Lets the user pick one family structure from a grid built from a string-array resource, and
 * stores the choice as question 2 in the answer list shared with the host activity. The host must
 * implement FoundHelperFragmentListener: onAttach casts to it, onCreateView reads the current
 * answers from it, and the Next button hands the updated list back through goToNextPage. Index 0
 * of that list is shown as the price answer. Index 1 holds this step's answer and restores the
 * selection when the page is shown again.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.ui.found.adapter.FoundLauncherInfo;
import com.norlavo.tinyhouse.client.ui.found.adapter.FoundPerGridAdapter;
import com.norlavo.tinyhouse.client.ui.found.adapter.OnItemCheckedListener;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 家庭结构
 */
public class FamilyStructureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grid items backing the adapter; initGrid rebuilds them, and the item listener and
     * setGridChecked mark which one is selected.
     */
    private ArrayList<FoundLauncherInfo> familys = new ArrayList<FoundLauncherInfo>();
    private FoundPerGridAdapter adapter;
    
    private ScrollGridView scrollGridView;
    private ImageView nextBtn;
    
    private FoundHelperFragmentListener foundHelperFragmentListener;
    private List<UserQuestionAnswer> questionAnswers;
    /**
     * Created by the first tap in this fragment; it stays null when the selection was only
     * restored, and onClick then leaves the stored answer as it is.
     */
    private UserQuestionAnswer userQuestionAnswer;
    /**
     * Gates the Next button; it is set either by a tap or by restoring a saved answer.
     */
    private boolean familyChecked = false;  // 选中

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.family_structure_fragment, container, false);
        questionAnswers = foundHelperFragmentListener.initFragmentData();
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity does not implement
        // FoundHelperFragmentListener.
        foundHelperFragmentListener = (FoundHelperFragmentListener)activity;
        super.onAttach(activity);
    }

    private void initView(View view) {
        scrollGridView = (ScrollGridView) view.findViewById(R.id.family_grid);
        OnItemCheckedListener listener = new OnItemCheckedListener() {
            @Override
            public void onItemCheck(int position, boolean isChecked) {
                // Single choice: every item is cleared before the tapped one is marked.
                for (FoundLauncherInfo foundLauncherInfo : familys) {
                    foundLauncherInfo.isChecked = false;
                }
                // 创建UserQuestionAnswer
                if (userQuestionAnswer == null) {
                    userQuestionAnswer = new UserQuestionAnswer();
                    userQuestionAnswer.setAnswerContent(familys.get(position).label);
                    userQuestionAnswer.setUserId(foundHelperFragmentListener.getUserId_2());
                    // Question id and user id are set only when the answer is created; later taps
                    // change only its content.
                    userQuestionAnswer.setQuestionId(2);
                } else {
                    userQuestionAnswer.setAnswerContent(familys.get(position).label);
                }

                familyChecked = true;
                familys.get(position).isChecked = true;
                ArrayList<FoundLauncherInfo> tmpInfo = new ArrayList<FoundLauncherInfo>(familys);
                familys.clear();
                familys.addAll(tmpInfo);
                adapter.notifyDataSetChanged();
            }
        };
        // The adapter and its listener are created only once, so a recreated view reuses them with
        // the same familys list.
        if (adapter == null) {
            adapter = new FoundPerGridAdapter(getContext(), familys);
            adapter.setListener(listener);
        }
        scrollGridView.setAdapter(adapter);

        // initGrid must run before setGridChecked, which matches the saved answer against the
        // items initGrid creates.
        initGrid(R.array.found_person_arrays, familys, adapter);
        nextBtn = (ImageView) view.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        initStepFlag(view);
        
        setGridChecked();
    }

    private void initStepFlag(View view) {
        LinearLayout stepFlagText = (LinearLayout) view.findViewById(R.id.step_flag_text);
        // The step indicator's children are indexed by Step values; the price step shows answer 0
        // with the 万 suffix, so the list needs at least one answer.
        TextView textView1 = (TextView) stepFlagText.getChildAt(FoundHelperFragmentListener.Step.PRICE_EVALUATION.getV());
        TextView textView2 = (TextView) stepFlagText.getChildAt(FoundHelperFragmentListener.Step.FAMILY_STRUCTURE.getV());

        textView1.setText(questionAnswers.get(0).getAnswerContent() + "万");
        if (questionAnswers.size() >= 2 && StringUtils.isNotEmpty(questionAnswers.get(1).getAnswerContent())) {
            textView2.setText(questionAnswers.get(1).getAnswerContent());
        }
    }

    /**
     * 设置选项为选中
     */
    private void setGridChecked() {
        if (questionAnswers.size() >= 2) {  // 已有家庭结构答案时恢复选中
            for (int i = 0; i < familys.size(); i++) {
                // Matching compares the saved text with each label, so a saved answer that matches
                // no label leaves every item unchecked.
                if (familys.get(i).label.equals(questionAnswers.get(1).getAnswerContent())) {
                    familys.get(i).isChecked = true;
                    familyChecked = true;
                } else {
                    familys.get(i).isChecked = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!familyChecked) {
            EToast.show(getContext(), "请选择家庭结构");
        } else {
            // A new selection overwrites index 1 when it exists and is appended otherwise, so with
            // only the price answer in the list it becomes index 1.
            if (userQuestionAnswer != null) {
                if (questionAnswers.size() >= 2) {
                    UserQuestionAnswer userQuestionAnswer1 = questionAnswers.get(1);
                    userQuestionAnswer1.setAnswerContent(userQuestionAnswer.getAnswerContent());
                    userQuestionAnswer1.setQuestionId(2);
                    userQuestionAnswer1.setUserId(foundHelperFragmentListener.getUserId_2());
                } else {
                    questionAnswers.add(userQuestionAnswer);
                }
            }
            foundHelperFragmentListener.goToNextPage(FoundHelperFragmentListener.Step.HOPE_LOCATION, questionAnswers);
        }

    }

    private void initGrid(int array, ArrayList<FoundLauncherInfo> ranks, FoundPerGridAdapter adapter) {
        // Each entry has the form label,drawableName split on the comma; for "Couple,ic_couple"
        // the label is Couple and the icon is the drawable that getIdentifier finds under the name
        // ic_couple. A single space after the comma means no icon.
        String[] strAry = getResources().getStringArray(array);
        int count = strAry.length;
        // Clearing first keeps a rebuilt view from duplicating the items.
        ranks.clear();
        for (int i = 0; i < count; i++) {
            String[] tempAry = strAry[i].split(",");
            FoundLauncherInfo foundLauncherInfo = new FoundLauncherInfo();
            foundLauncherInfo.label = tempAry[0];
            if (!" ".equals(tempAry[1])) {
                Drawable icon = getResources().getDrawable(
                        getResources().getIdentifier(tempAry[1], "drawable", getContext().getPackageName()));
                foundLauncherInfo.drawable = icon;
            }
            ranks.add(foundLauncherInfo);
        }
        adapter.notifyDataSetChanged();
    }
}
