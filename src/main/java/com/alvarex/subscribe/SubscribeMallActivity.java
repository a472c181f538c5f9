/*
 * Shows a wheel picker of options loaded by SubscribeSelectItemService for the "type" intent
 * extra, and returns the chosen name and id to the caller. The confirm button sets result code 7
 * for type "ebs" or 8 for "types" and then closes. A tap on the outer area closes without setting
 * a result. A translucent dark background is applied shortly after each resume.
 */
package com.alvarex.subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.common.numberpicker.NumberPicker;

import com.alvarex.R;

import java.util.ArrayList;

/**
 * 订阅商城选择框
 * 
 */
public class SubscribeMallActivity extends BaseFragmentActivity {

	private NumberPicker np;
	private LinearLayout hideLayout;
	private String type;
	private ArrayList<SubscribeSelectItemService.SelectItem> selectItems = new ArrayList<SubscribeSelectItemService.SelectItem>();
	private TextView button;
	private android.os.Handler handler;

	private String[] str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_selet_wheel_activity);
		getData();
		handler = new Handler();
		initView();
	}

	/**
	 * str holds the item names in the same order as selectItems, so one picker index gives both
	 * the name and the id.
	 */
	private void getData() {
		type = getIntent().getStringExtra("type");
		selectItems = SubscribeSelectItemService.getSelectItem(this, type);
		
		str = new String[selectItems.size()];
		for (int i = 0; i < selectItems.size(); i++) {
			str[i] = selectItems.get(i).getName();
		}
		
	}

	private void initView() {
		np = (NumberPicker) findViewById(R.id.subscribe_numberPicker);
		button = (TextView) findViewById(R.id.subscribe_button);
		hideLayout = (LinearLayout) findViewById(R.id.subscribe_mall_hide);

		np.setMaxValue(str.length - 1);
		np.setMinValue(0);
		np.setDisplayedValues(str);
		button.setOnClickListener(clickListener);
		hideLayout.setOnClickListener(clickListener);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Both click paths close through here, so every close uses the bottom fade-out exit
		// animation.
		overridePendingTransition(0, R.anim.bottom_fade_out);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.subscribe_button:
				// The picker value is an index into both str and selectItems.
				String selectedName = str[np.getValue()];
				int selectedId = selectItems.get(np.getValue()).getId();
				
				Intent intent = getIntent();
				intent.putExtra("selectedName", selectedName);
				intent.putExtra("selectedId", selectedId);
				// For any other type no result is set before closing.
				if (type.equals("ebs")) {
					setResult(7, intent);
				} else if (type.equals("types")) {
					setResult(8, intent);
				}
				onBackPressed();
				break;
			case R.id.subscribe_mall_hide:
				onBackPressed();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {

		super.onResume();
		// Each resume schedules the background change 380 ms later on this activity's handler.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				hideLayout.setBackgroundColor(Color.parseColor("#b0222222"));
			}
		}, 380);

	}
}
