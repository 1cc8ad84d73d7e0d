/*
 * Shows live poll results for a list of suggestions, each row with its vote count, a radio button
 * and a bar scaled against the poll total. The suggestion whose id equals the stored
 * pollSuggestionId is highlighted and checked. Tapping a radio button stores that row's id and
 * redraws, so the highlight moves there. A tap changes only the stored id, and vote counts in the
 * list stay as they are.
 */
package com.norlavo.tinyhouse.client.ui.found.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.platform.domain.pojo.PollSuggestion;

import java.util.List;

/**
 *	即时投票结果适配器
 */
public class PollResultAdapter extends BaseListAdapter<PollSuggestion> {

	private List<PollSuggestion> data;
	private int pollTotal;
	/**
	 * May be null; a null id matches only suggestions whose own id is also null.
	 */
	private Integer pollSuggestionId;
	
	public PollResultAdapter(Context context, List<PollSuggestion> data, int pollTotal, Integer pollSuggestionId) {
		super(context, data);
		this.data = data;
		this.pollTotal = pollTotal;
		this.pollSuggestionId = pollSuggestionId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the highlight and checked state set only for the
		// matching suggestion never carry over to other rows.
		View v = inflater.inflate(R.layout.poll_result_item, null);
		TextView mPollCount = (TextView)v.findViewById(R.id.poll);		
		RadioButton mPollState = (RadioButton)v.findViewById(R.id.poll_state);
		TextView pollSuggestion = (TextView)v.findViewById(R.id.poll_suggestion);
		ProgressBar mPollBar = (ProgressBar)v.findViewById(R.id.poll_progressbar);
		
		PollSuggestion suggestion = getItem(position);
		mPollCount.setText(""+suggestion.getPoll());
		// Null-aware equality: a stored null matches only a null suggestion id, and no method is
		// called on a null reference.
		if(this.pollSuggestionId == null ? suggestion.getPollSuggestionId() == null
				: this.pollSuggestionId.equals(suggestion.getPollSuggestionId())) {
			mPollCount.setTextColor(getColor(R.color._main_color));
			mPollState.setChecked(true);
		}
		// The scale is the same as for topic results: with a total of 8, a suggestion with 4 votes
		// fills 4 of 16.
		mPollBar.setMax(pollTotal*2);
		mPollBar.setSecondaryProgress(suggestion.getPoll());
		pollSuggestion.setText(suggestion.getPollSuggestion());
		
		mPollState.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pollSuggestionId = getItem(position).getPollSuggestionId();
				notifyDataSetChanged();				
			}
		});
		return v;
	}

}
