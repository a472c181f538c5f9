/*
 * Parcelable holder for a JSONObject, so JSON data can travel in Intents or Bundles as text.
 * writeToParcel writes the JSON string and CREATOR reparses it into a new instance, so the two
 * must stay in step.
 */
package cn.com.fentara.android.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MJsonObject implements Parcelable {

    public static final Creator<MJsonObject> CREATOR = new Creator<MJsonObject>() {

        @Override
        public MJsonObject createFromParcel(Parcel parcel) {
            String str = parcel.readString();
            return new MJsonObject(str);
        }

        @Override
        public MJsonObject[] newArray(int size) {
            return new MJsonObject[size];
        }
    };

    /**
     * Never null once constructed, because every completing constructor path assigns an object.
     */
    private JSONObject jsonObj;

    public MJsonObject() {
        jsonObj = new JSONObject();
    }

    /**
     * On unparsable input the exception is only printed and jsonObj starts out empty.
     */
    public MJsonObject(String jsonString) {
        try {
            jsonObj = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObj = new JSONObject();
        }
    }

    public void put(String key, String value) {
        try {
            jsonObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key ends in a printed JSONException and a null return, so callers must treat null
     * as absent.
     */
    public String getValue(String key) {
        try {
            return jsonObj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return jsonObj.toString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text is written, and createFromParcel reads it back with readString.
        dest.writeString(jsonObj.toString());
    }

}
