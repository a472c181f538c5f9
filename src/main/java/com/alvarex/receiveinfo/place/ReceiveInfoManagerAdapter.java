/*
 * Adapter for the address management list. Each row shows name, phone, formatted region plus
 * detail and ID card number, with a default checkbox and edit and delete buttons. Row actions are
 * not handled here but forwarded to the ReceiverManagerListener given through setListener, which
 * must be set before any row is tapped. setReceiveInfos only swaps the list reference, so the
 * caller must call notifyDataSetChanged for the rows to update.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvarex.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiveInfoManagerAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	private List<ReceiveInfo> receiveInfos;
	private ReceiverManagerListener listener;
	
	public ReceiveInfoManagerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		receiveInfos = new ArrayList<ReceiveInfo>();
	}
	
	public void setReceiveInfos(List<ReceiveInfo> receiveInfos) {
		this.receiveInfos = receiveInfos;
	}
	
	public  void setListener(ReceiverManagerListener listener){
		this.listener=listener;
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
		// Rows are recycled: a view is inflated only when none is offered. Its ViewHolder is
		// stored as the tag, so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.receive_info_item,null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(receiveInfo.getName());
		holder.phone.setText(receiveInfo.getPhone());
		String all="";
		// The province is left out when it equals the city, and then digits and hyphens are
		// stripped. For example, city "A-1" and county "C-2" give "A C".
		if((receiveInfo.getProvince()).toString().equals(receiveInfo.getCity().toString())){
			all=(receiveInfo.getCity()+" "+receiveInfo.getCounty()).replaceAll("[0-9-]+", "");
		}else{
			all=(receiveInfo.getProvince()+" "+receiveInfo.getCity()+" "+receiveInfo.getCounty()).replaceAll("[0-9-]+", "");
		}
		
		holder.place.setText(all+" "+receiveInfo.getDetail());
		holder.idCard.setText(receiveInfo.getIdcardNo());
		
		// Tapping a non-default row asks the listener to make it default. Tapping the current
		// default only redraws, so the checkbox the user just unticked is set back from isdefault.
		holder.defaultPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(receiveInfo.getIsdefault()!=1){
					listener.setDefault(receiveInfo);
				}else{
					notifyDataSetChanged();
				}
			}
		});
		holder.defaultPlace.setChecked(receiveInfo.getIsdefault()==1);
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.edit(receiveInfo);
			}
		});
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured at bind time, so the listener gets the index the row had
				// when it was drawn.
				listener.delete(receiveInfo,position);
			}
		});
		
		// The tag "[默认]" is four characters, so the span from 0 to 4 colours exactly the tag and
		// not the space after it.
		if(receiveInfo.getIsdefault()==1){
			String str="[默认] "+holder.place.getText().toString();
			SpannableStringBuilder builder = new SpannableStringBuilder(str);
			ForegroundColorSpan fsc = new ForegroundColorSpan(context.getResources().getColor(R.color.app_main_color));
			builder.setSpan(fsc, 0, 4,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.place.setText(builder);
		}
		
		return convertView;
	}

	
	/**
	 * Holds one row's child views, looked up once per inflated row.
	 */
	static class ViewHolder {
		public ViewHolder(View convertView) {
			name = (TextView) convertView.findViewById(R.id.tv_receive_name);
			phone = (TextView) convertView.findViewById(R.id.tv_receive_phone);
			place = (TextView) convertView.findViewById(R.id.tv_receive_place);
			idCard = (TextView) convertView.findViewById(R.id.tv_receive_idcard);
			defaultPlace = (CheckBox) convertView.findViewById(R.id.cb_receive_default_place);
			edit = (Button) convertView.findViewById(R.id.bt_receive_edit);
			delete = (Button) convertView.findViewById(R.id.bt_receive_delete);
			rtl_receive_edit_box=(RelativeLayout) convertView.findViewById(R.id.rtl_receive_edit_box);
		}
		
		TextView name;
		TextView phone;
		TextView place;
		TextView idCard;
		CheckBox defaultPlace;
		Button edit,delete;
		RelativeLayout rtl_receive_edit_box;
	}

}
