/*
 * Runs a three-step questionnaire by swapping fragments into one container. The answer list comes
 * from the launching intent's "answers" extra for a logged-in user, or otherwise from JSON saved
 * in shared preferences, and is handed to the fragments through initFragmentData. Fragments move
 * forward by calling goToNextPage. The later two steps push onto the back stack, which the title
 * bar back button pops before it will finish the activity. At DONE, an anonymous user's answers
 * are saved locally and the result page opens at once, while a logged-in user's answers are
 * submitted to the server first.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.ZFPersonActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

public class FoundHelperActivity extends TitleBarActivity implements FoundHelperFragmentListener {

	/**
	 * The list the fragments get from initFragmentData. DONE reads entries 0 and 1, so it must
	 * hold at least two answers by then.
	 */
	private List<UserQuestionAnswer> questionAnswers;
	
	private FragmentManager fragmentManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.found_helper_main);
		initTitle();
		
		fragmentManager = getSupportFragmentManager();
		
		// A logged-in user needs extras on the launching intent, because getExtras() is read
		// directly. An anonymous user falls back to the JSON stored under "answer", where an empty
		// string means nothing is saved and gives an empty list.
		if (SmallHouseApplication.user != null) {
			questionAnswers = (List<UserQuestionAnswer>) getIntent().getExtras()
					.getSerializable("answers");
		} else {
			String ans = (String) ESharedPerferenceHelper.Get("answer",
					String.class);
			if (!ans.equals("")) {
				questionAnswers = JSON.parseArray(ans,
						UserQuestionAnswer.class);
			} else {
				questionAnswers = new ArrayList<UserQuestionAnswer>();
			}
		}
		
		initView();
	}
	
	private void initView() {
		
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		
		// Reuses the fragment tagged "one" if the manager already holds it, so no second copy is
		// made. This first page is not added to the back stack, so back from it closes the
		// activity.
		PriceEvaluationFragment priceEvaluationFragment=(PriceEvaluationFragment) fragmentManager.findFragmentByTag("one");
		if(priceEvaluationFragment==null){
			priceEvaluationFragment=new PriceEvaluationFragment();
		}
		fragmentTransaction.replace(R.id.content_view, priceEvaluationFragment, "one");
		
		fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_in_bottom);
		
		fragmentTransaction.commit();
	}
	
	private void initTitle(){
		setTitleBack();
		setTitle(getResources().getString(R.string.title_found_person));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		titleBar.setOnBackClickListener(new TitleBar.BackListener() {
			
			@Override
			public void onBackClick() {
				// Each later page was committed with addToBackStack, so a positive count means
				// there is an earlier page to return to.
				int i= fragmentManager.getBackStackEntryCount();
				if(i>0){
					fragmentManager.popBackStack();
				}else{
					finish();
				}
				
			}
		});
		
	}

	@Override
	public List<UserQuestionAnswer> initFragmentData() {
		
		return questionAnswers;
	}

	/**
	 * Only stepId chooses the branch; data is never read. location is read only at DONE, with
	 * index 0 as the longitude and index 1 as the latitude.
	 */
	@Override
	public void goToNextPage(Step stepId,Object data,final double  ...location) {
		switch (stepId) {
		case FAMILY_STRUCTURE:
			// The keyboard is told to start hidden only when no soft-input state has been set yet,
			// so the family page does not open with it showing.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {  
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			FragmentTransaction secondTransaction=fragmentManager.beginTransaction();
			FamilyStructureFragment familyStructureFragment=(FamilyStructureFragment) fragmentManager.findFragmentByTag("two");
			if(familyStructureFragment==null){
				familyStructureFragment=new FamilyStructureFragment();
			}
			secondTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
			secondTransaction.replace(R.id.content_view, familyStructureFragment, "two");
			// Pushing this page lets the title bar back button return to the previous page.
			secondTransaction.addToBackStack(null);
			secondTransaction.commit();
			break;
		case HOPE_LOCATION:
			FragmentTransaction thirdTransaction=fragmentManager.beginTransaction();
			HopeLocationFragment hopeLocationFragment=(HopeLocationFragment) fragmentManager.findFragmentByTag("three");
			if(hopeLocationFragment==null){
				hopeLocationFragment=new HopeLocationFragment();
			}
			thirdTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
			thirdTransaction.replace(R.id.content_view, hopeLocationFragment, "three");
			thirdTransaction.addToBackStack(null);
			thirdTransaction.commit();
			break;

		case DONE:
			//有待讨论，questionId插入UserAnswer之前改变一下
			for(int i=0 ; i<questionAnswers.size()-1;i++){
				questionAnswers.get(i).setQuestionId(i+1);
			}
			// A null id means no user is logged in. The answers are saved under "answer", where
			// this activity and FoundPersonalInfoActivity restore them from, and then the result
			// page opens without a server call.
			if(getUserId_2()==null){
				
				ESharedPerferenceHelper.Save("answer", JSON.toJSONString(questionAnswers));
				Intent it = new Intent(this, ZFPersonActivity.class);
				it.putExtra("xfcFlag", true);
				// Double.valueOf throws NumberFormatException unless answer 0 is numeric text.
				// Answer 1 is passed on as plain text.
				it.putExtra("xfc1", Double.valueOf(questionAnswers.get(0).getAnswerContent()));
				it.putExtra("xfc2", questionAnswers.get(1).getAnswerContent());
				it.putExtra("lat", location[1]);
				it.putExtra("lng", location[0]);
				startActivity(it);
				// Empties the shared list after the next page is started.
				questionAnswers.clear();
				finish();
				
			} else{
				sync2Service(location[1],location[0]);
			}		
		
			 
			break;
		default:
			break;
		}
	}

	/**
	 * Submits the shared answers on a background task behind a progress dialog. A null response
	 * shows a busy toast. Code "00000" with submitFlag 0 opens the result page with these
	 * coordinates, and any other submitFlag shows a failure toast. Any other code shows nothing.
	 */
	private void sync2Service(final double lat, final double lng) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				
				startProgressDialog();
			}
			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json == null) {
					EToast.show(FoundHelperActivity.this, "服务器忙，请稍后再试");
				} else if (json.getCode().equals("00000")) {
					int flag = json.dataToObject("submitFlag", Integer.class);
					if (flag == 0) {
						Intent it = new Intent(FoundHelperActivity.this,ZFPersonActivity.class);
						it.putExtra("xfcFlag", true);
						it.putExtra("xfc1", Double.valueOf(questionAnswers.get(0).getAnswerContent()));
						it.putExtra("xfc2", questionAnswers.get(1).getAnswerContent());
						it.putExtra("lat", lat);
						it.putExtra("lng", lng);
						startActivity(it);
						finish();
						questionAnswers.clear();
					} else {
						EToast.show(FoundHelperActivity.this, "提交失败");
					}
				}
			}
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl()
						.submitAnswers(questionAnswers);
				return json;
			}

		}.execute();
	}

	/**
	 * Null whenever no user is logged in, and goToNextPage uses that null to choose local saving
	 * over server submission.
	 */
	@Override
	public Integer getUserId_2() {
		return SmallHouseApplication.user == null ? null
				: SmallHouseApplication.user.getUserId();
	}

}
