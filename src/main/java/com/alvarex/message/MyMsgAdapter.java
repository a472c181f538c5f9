/*
 * Binds MyMessage items to rows with a date, an ExpandTextView body folded to 3 lines and an
 * expand/collapse icon. Each message's status keeps its fold state while rows are recycled.
 * getView copies the status into the text view before setting the text. The text view's first
 * measurement fills the status in when it is still 0, and icon taps switch it between EXPAND and
 * HIDE.
 */
package com.alvarex.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvarex.R;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat") 
public class MyMsgAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<MyMessage> myMessages;
	
    public MyMsgAdapter(Context context) {
		this.context = context;
	}
	/**
	 * getCount reports 0 until a list is set.
	 */
	public void setMyMessages(ArrayList<MyMessage> myMessages) {
		this.myMessages = myMessages;
	}
	@Override
	public int getCount() {
		return myMessages == null ? 0 : myMessages.size();
	}

	@Override
	public Object getItem(int position) {
		// Both a missing list and a null entry give null.
		return (myMessages == null||myMessages.get(position)==null) ? null : myMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Lookups and setShowLines(3) run once per inflated row. setShowLines adds a pre-draw
		// listener, so doing it only here keeps one listener per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_msg_list_item, null);
			holder.createTime = (TextView) convertView.findViewById(R.id.my_msg_date);
			holder.content = (ExpandTextView) convertView.findViewById(R.id.my_msg_content);
			holder.more = (ImageView) convertView.findViewById(R.id.my_msg_more);
			holder.content.setShowLines(3);//收起时显示3行
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyMessage myMessage=myMessages.get(position);
	
		if(myMessage!=null){
			try {
				Log.i("getCreateTime",""+myMessage.getCreateTime()+"");
				// If formatting throws, the stack trace is printed and a recycled row keeps its
				// previous date text.
				CharSequence str=DateFormat.format("yyyy-MM-dd kk:mm:ss", myMessage.getCreateTime());
	            holder.createTime.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The position stored here is read back in the status listener for logging.
			holder.more.setTag(position);//将position保存在该view对应的item中
			holder.setOnClickListener(myMessage);//给holder里面的View添加点击监听
			
			// The status is set before setExpandText. The next measurement then keeps EXPAND rows
			// open and folds rows whose status is 0 or HIDE.
			holder.content.setStatus(myMessage.getStatus());
			if (myMessage.getStatus() == ExpandTextView.STATUS_EXPAND) {//已展开时显示收起图标
				holder.more.setImageDrawable(context.getResources().getDrawable(R.drawable.my_msg_collapse));
			} else {
				holder.more.setImageDrawable(context.getResources().getDrawable(R.drawable.my_msg_expand));
				
			}
			holder.content.setExpandText(Html.fromHtml(myMessage.getContent()));//设置内容，未限制最大行数
			Log.i("msg", "position = " + position + ", status = " + myMessage.getStatus());
		}
		return convertView;
	}

	class ViewHolder{
		TextView createTime;
		ExpandTextView content;
		ImageView more;
		

		/**
		 * Both listeners are replaced on every bind, so callbacks act on the message now shown
		 * rather than the one the recycled row held before.
		 */
		public void setOnClickListener(final MyMessage myMessage) {
			//内容改变的监听
			content.setOnStatusChangeListener(new ExpandTextView.OnStatusChangeListener() {
				
				@Override
				public void onStatusChanged(int status) {
					switch (status) {
					case ExpandTextView.STATUS_ENOUGH:
						more.setVisibility(View.INVISIBLE);
						break;

					case ExpandTextView.STATUS_EXPAND:
						more.setVisibility(View.VISIBLE);
						break;
						
					case ExpandTextView.STATUS_HIDE:
						more.setVisibility(View.VISIBLE);
						break;

					default:
						break;
					}
					// Only the first measurement writes the status back. After that, onClick keeps
					// the status up to date.
					if (myMessage.getStatus() == 0) {
						myMessage.setStatus(status);
					}
					//代表当前监听的item
					int position=(Integer)more.getTag();
					Log.i("msg", "position= "+position+",status = " + status);
				}
			});
			//点击了全文或者收起的事件
			more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// EXPAND folds the text; any other status, including 0, expands it. The icon
					// is switched to show the opposite action.
					if (myMessage.getStatus() == ExpandTextView.STATUS_EXPAND) {
						more.setImageDrawable(context.getResources().getDrawable(R.drawable.my_msg_expand));
						content.hideText();
						myMessage.setStatus(ExpandTextView.STATUS_HIDE);
					} else {
						more.setImageDrawable(context.getResources().getDrawable(R.drawable.my_msg_collapse));
						content.expandText();
						myMessage.setStatus(ExpandTextView.STATUS_EXPAND);
					}

				}
			});
		}
	}
}
