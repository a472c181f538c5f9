/*
 * Turns a plaza JSON response into a PlazaData holding entry columns, a gift, an optional hot
 * special, activities and hot topics. It returns null unless the response exists, its status is 1
 * and it has a "data" object; missing arrays become empty lists rather than nulls.
 */
package com.alvarex.plaza;

import com.alvarex.model.EcommerceActivies;
import com.alvarex.model.Gift;
import com.alvarex.model.HotSpecial;
import com.alvarex.model.PlazaData;
import com.alvarex.model.SunplazaEntry;
import com.alvarex.model.Topic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlazaUtil {


	public static PlazaData getPlazaData(JSONObject response) {
		
		if (response == null) {
			return  null;
		}

		// optInt yields 0 when "status" is absent or not numeric, so such responses return null.
		int status = response.optInt("status");

		if (1 != status) {
			return null;
		}

		JSONObject data = response.optJSONObject("data");
		
		if (data == null) {
			return null;
		}
		
		PlazaData plazaData = new PlazaData();
		
		JSONArray tmpArray = data.optJSONArray("sunplazaEntrys");
		
		ArrayList<SunplazaEntry> tmpList = new ArrayList<SunplazaEntry>();
		// The null test in the loop condition turns a missing "sunplazaEntrys" array into an empty
		// list; a non-object element reaches fromJSON as null.
		for (int i = 0; tmpArray != null && i < tmpArray.length(); i++) {
			
			tmpList.add(SunplazaEntry.fromJSON(tmpArray.optJSONObject(i)));
		}
		plazaData.setSunplazaEntrys(tmpList);

		
		JSONObject tmpObject = data.optJSONObject("gift");
		
		// Unlike hotSpecial below, Gift.fromJSON is called even when "gift" is absent, receiving
		// null.
		Gift gift = Gift.fromJSON(tmpObject);
		plazaData.setGift(gift);
		
		JSONObject hotSpecialObject = data.optJSONObject("hotSpecial");
		// A missing "hotSpecial" is stored explicitly as null.
		if (hotSpecialObject != null ) {
			
			HotSpecial hotSpecial = HotSpecial.fromJSON(hotSpecialObject);
			plazaData.setHotSpecial(hotSpecial);
		} else {
			plazaData.setHotSpecial(null);
		}

		
		tmpArray = data.optJSONArray("activitys");
		
		ArrayList<EcommerceActivies> AliveList = new ArrayList<EcommerceActivies>();
		// Same pattern as above: a missing "activitys" array gives an empty list.
		for (int i = 0; tmpArray != null && i < tmpArray.length(); i++) {
			
			AliveList.add(EcommerceActivies.fromJSON(tmpArray.optJSONObject(i)));
		}
		plazaData.setActivitys(AliveList);

		
		tmpArray = data.optJSONArray("hotTopics");
		
		ArrayList<Topic> topicList = new ArrayList<Topic>();
		// Same pattern: a missing "hotTopics" array gives an empty list.
		for (int i = 0; tmpArray != null && i < tmpArray.length(); i++) {
			
			topicList.add(Topic.fromJSON(tmpArray.optJSONObject(i)));
		}
		plazaData.setHotTopics(topicList);
		
		return plazaData;
	}
}
