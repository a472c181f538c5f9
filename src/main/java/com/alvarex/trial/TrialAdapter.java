/*
 * Fills list rows from a list of trials: setData stores the list, getCount treats a missing list
 * as empty, and getView binds each trial's title and status into a row, reusing row views through
 * a ViewHolder kept in the view's tag.
 */
package com.alvarex.trial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvarex.R;

import java.util.List;

public class TrialAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<Trial> trialList;
	
	private boolean isSuccessList;
	
	public TrialAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 数据读取
	 * @param trialList
	 */
	public void setData(List<Trial> trialList){
		this.trialList = trialList;
	}
	
	/**
	 * 设置是成功列表还是申请列表
	 * @param isSuccessList
	 */
	public void setSuccessList(boolean isSuccessList){
		this.isSuccessList = isSuccessList; 
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so the list can be drawn before setData is called.
		return trialList == null ? 0 : trialList.size();
	}

	@Override
	public Object getItem(int position) {
		return trialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			// Inflated once per row view; later calls reuse it and its tagged holder instead of
			// looking the child views up again.
			convertView = inflater.inflate(R.layout.trial_list_item2, null);
			viewHolder = new ViewHolder();
			viewHolder.ivGoods = (ImageView) convertView.findViewById(R.id.trial_iv_goods);
			viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.trial_iv_status);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.trial_title);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.trial_date);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Trial trial = trialList.get(position);
		viewHolder.tvTitle.setText(trial.getTitle());
		viewHolder.tvDate.setText("时间");
		
		// Status -1 and 0 hide the status image and 1 shows it; any other value leaves whatever
		// visibility a reused row already had.
		switch (trial.getStatus()) {
		case -1:
		case 0: viewHolder.ivStatus.setVisibility(View.GONE);	break;
		case 1: viewHolder.ivStatus.setVisibility(View.VISIBLE);	break;
		default: break;
		}
		return convertView;
	}
	
	private class ViewHolder {
		TextView tvTitle;
		TextView tvDate;
		ImageView ivGoods;
		ImageView ivStatus;
	}

}
