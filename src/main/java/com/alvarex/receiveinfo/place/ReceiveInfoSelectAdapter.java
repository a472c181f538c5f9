/*
 * Adapter for the address picker. Rows show name, phone and formatted region plus detail, and a
 * check mark appears only on the row whose addrId equals addId. addId is seeded by setReceiveInfos
 * when the first entry is flagged default, and changed by setDefaultPlace.
 */
package com.alvarex.receiveinfo.place;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveInfoSelectAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	private List<ReceiveInfo> receiveInfos;
	/**
	 * Id of the highlighted address, compared with each row's addrId in getView.
	 */
	private String addId="";
	
	public ReceiveInfoSelectAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		receiveInfos = new ArrayList<ReceiveInfo>();
	}

	public void setReceiveInfos(List<ReceiveInfo> receiveInfos) {
		this.receiveInfos = receiveInfos;
		// Only a default-flagged first entry changes the highlight. Otherwise the previous addId
		// is kept, even if no entry in the new list has it.
		if(receiveInfos.size()!=0&&receiveInfos.get(0).getIsdefault()==1){
			addId=receiveInfos.get(0).getAddrId();
		}
	}
	
	public List<ReceiveInfo> getDatas(){
		return receiveInfos;
	}

	@Override
	public int getCount() {
		return receiveInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return receiveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		final ReceiveInfo receiveInfo=receiveInfos.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.receive_info_item_select,null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String all="";
		if((receiveInfo.getProvince()).toString().equals(receiveInfo.getCity().toString())){
			all=(receiveInfo.getCity()+" "+receiveInfo.getCounty()).replaceAll("[0-9-]+", "");
		}else{
			all=(receiveInfo.getProvince()+" "+receiveInfo.getCity()+" "+receiveInfo.getCounty()).replaceAll("[0-9-]+", "");
		}
		holder.name.setText(receiveInfo.getName());
		holder.phone.setText(receiveInfo.getPhone());
		holder.place.setText(all+" "+receiveInfo.getDetail());
		// The checkbox is always checked, and its visibility shows the selection instead.
		// INVISIBLE rather than GONE keeps the row layout the same with or without the mark.
		holder.defaultPlace.setChecked(true);
		
		if(receiveInfo.getIsdefault()==1){
			String str="[默认] "+holder.place.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			ForegroundColorSpan fsc = new ForegroundColorSpan(context.getResources().getColor(R.color.app_main_color));
			builder.setSpan(fsc, 0, 4,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.place.setText(builder);
		}
		
		
		if(receiveInfo.getAddrId().equals(addId)){
			holder.defaultPlace.setVisibility(View.VISIBLE);
		}else{
			holder.defaultPlace.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	public void setDefaultPlace(ReceiveInfo info){
		// Skips the redraw when the same address is picked again.
		if(!info.getAddrId().equals(addId)){
			addId=info.getAddrId();
			notifyDataSetChanged();
		}
	}
	
	static class ViewHolder {
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.tv_receive_name);
			phone = (TextView) convertView.findViewById(R.id.tv_receive_phone);
			place = (TextView) convertView.findViewById(R.id.tv_receive_place);
			defaultPlace = (CheckBox) convertView.findViewById(R.id.cb_receive_default_place);
		}
		
		TextView name;
		TextView phone;
		TextView place;
		CheckBox defaultPlace;
	}


}
