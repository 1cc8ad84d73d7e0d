/*
 * Defines the contract between the questionnaire host and its step fragments: Step names each page
 * with a numeric value, and the host supplies the shared answers, the user id and step navigation.
 */
package com.norlavo.tinyhouse.client.ui.found;

import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.util.List;

public  interface FoundHelperFragmentListener {
	public static enum Step{
		PRICE_EVALUATION(0),FAMILY_STRUCTURE(1),HOPE_LOCATION(2),DONE(3);
		private int value;
		private Step(int value){
			this.value=value;
		}
		int getV(){
			return this.value;
		}
	}
	
	public List<UserQuestionAnswer> initFragmentData();
	public Integer getUserId_2();
	public void goToNextPage(Step stepId,Object data,double... latlng);
}
