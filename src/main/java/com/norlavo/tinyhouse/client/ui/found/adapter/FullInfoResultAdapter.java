/*
 * Shows vote results for the estates of a topic, one row per estate with its vote count, a radio
 * button marking the voted entry and a bar showing its votes. Tapping a radio button makes that
 * estate the only one marked as voted in the list passed to the constructor, then redraws all
 * rows. Call setPollCount with the total before rows are drawn, because it sets the bar scale.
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
import com.norlavo.tinyhouse.client.ui.found._FullInfoTopicEstate;

import java.util.ArrayList;
import java.util.List;

/**
 *	投票结果适配器
 */
public class FullInfoResultAdapter extends BaseListAdapter<_FullInfoTopicEstate> {

	private List<_FullInfoTopicEstate> data;
	/**
	 * Total number of votes; the bar maximum is set to twice this value.
	 */
	private int pollCount;
	
	public void setPollCount(int pollCount) {
		this.pollCount = pollCount;
	}

	public FullInfoResultAdapter(Context context,
			List<_FullInfoTopicEstate> data) {
		super(context, data);
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so the colour and checked state set below never
		// carry over from another estate.
		View v = inflater.inflate(R.layout.fullinfo_result_item, null);
		TextView mPollCount = (TextView)v.findViewById(R.id.fr_pollcount);		
		RadioButton mPollState = (RadioButton)v.findViewById(R.id.fr_pollstate);
		TextView mEstateName = (TextView)v.findViewById(R.id.fr_estatename);
		ProgressBar mPollBar = (ProgressBar)v.findViewById(R.id.fr_progressbar);
		
		_FullInfoTopicEstate estate = getItem(position);
		mPollCount.setText(""+estate.getPoll());
		if(estate.isPoll()) {
			mPollCount.setTextColor(getColor(R.color._main_color));
		}
		mPollState.setChecked(estate.isPoll());
		// For example, with 10 votes in total, an estate with 5 votes fills 5 of 20, which is a
		// quarter of the bar.
		mPollBar.setMax(pollCount*2);
		mPollBar.setSecondaryProgress(estate.getPoll());
		mEstateName.setText(estate.getEstateName());
		
		mPollState.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every flag is cleared before the tapped one is set, so at most one estate is
				// marked as voted.
				for(int i=0;i<data.size();i++) 
					data.get(i).setPoll(false);
				data.get(position).setPoll(true);
				// Copying the entries out and adding them back leaves the same elements in the
				// same order before the redraw.
				List<_FullInfoTopicEstate> tmpdata = new ArrayList<_FullInfoTopicEstate>();
				tmpdata.addAll(data);
				data.clear();
				data.addAll(tmpdata);
				notifyDataSetChanged();
			}
		});
		return v;
	}

}
