/*
 * Builds a three-wheel province, city and district chooser from a JSON tree loaded once in the
 * constructor, and hands the confirmed nodes to a Listener. The loaded ProvinceModel list is the
 * shared state: each wheel's value is an index into the list chosen by the wheels to its left.
 * Filling runs left to right, with showCities filling the city wheel and then calling
 * showDistricts, and setValues reselects index 0 on every fill, so one change cascades down to the
 * district wheel.
 */
package com.alvarex.receiveinfo.place.model;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alvarex.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址的省 / 市 / 区选择弹窗：三列滚轮，数据来自 assets/receive_place.json。
 * 点“确定”后把选中的省、市、区和区的邮编交给 Listener 并关闭。
 */
public class PopuWindows extends PopupWindow implements View.OnClickListener {

    /**
     * Asset read by readAsset; it must be a JSON array of provinces holding cities, cities holding
     * districts, every node with name and code strings and each district with a zipcode too.
     */
    private static final String PLACE_FILE = "receive_place.json";

    public interface Listener {
        /**
         * zipCode is the same value as district.getZipcode().
         */
        void okGetData(ProvinceModel provice, CityModel city, DistrictModel district, String zipCode);
    }

    /**
     * Never null: empty when the asset cannot be read or parsed, and the emptiness checks in
     * onClick and showCities depend on that.
     */
    private final List<ProvinceModel> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker districtPicker;
    private Listener listener;

    public PopuWindows(Activity activity) {
        super(activity);
        // Read and parsed on the calling thread before any view is set up.
        provinces = loadProvinces(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.receive_place_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.PopupAnimation);

        provincePicker = (NumberPicker) view.findViewById(R.id.np_province);
        cityPicker = (NumberPicker) view.findViewById(R.id.np_city);
        districtPicker = (NumberPicker) view.findViewById(R.id.np_district);
        initPicker(provincePicker);
        initPicker(cityPicker);
        initPicker(districtPicker);
        view.findViewById(R.id.tv_place_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_place_ok).setOnClickListener(this);

        // Changing a column resets the columns to its right to their first entry.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });
        // Province values must be set before showCities reads provincePicker.getValue(); it then
        // fills cities and districts for index 0.
        setValues(provincePicker, provinces);
        showCities();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel, a missing listener and an empty tree all end in dismiss alone; with an empty
        // tree there is no element at index 0 to read.
        if (v.getId() == R.id.tv_place_ok && listener != null && !provinces.isEmpty()) {
            // Wheel values are valid list indexes because setValues sized each wheel's range to
            // the list it shows.
            ProvinceModel province = provinces.get(provincePicker.getValue());
            CityModel city = province.getCityList().get(cityPicker.getValue());
            DistrictModel district = city.getDistrictList().get(districtPicker.getValue());
            listener.okGetData(province, city, district, district.getZipcode());
        }
        dismiss();
    }

    private void showCities() {
        if (provinces.isEmpty()) {
            return;
        }
        setValues(cityPicker, provinces.get(provincePicker.getValue()).getCityList());
        showDistricts();
    }

    private void showDistricts() {
        // No emptiness check here: it runs only from showCities, after that check, or from a
        // city-wheel change, which needs a filled wheel.
        List<CityModel> cities = provinces.get(provincePicker.getValue()).getCityList();
        setValues(districtPicker, cities.get(cityPicker.getValue()).getDistrictList());
    }

    private static void initPicker(NumberPicker picker) {
        // Keeps the picker's text field from taking focus and opening the keyboard.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Shows the names of items in picker and selects the first. The old displayed values are
     * cleared first, because the picker rejects a range larger than the array it still holds.
     */
    private static void setValues(NumberPicker picker, List<?> items) {
        // For three cities the names array has 3 entries and the wheel range becomes 0 to 2.
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives range 0 to 0 with no names, so getValue() returns 0.
        picker.setMaxValue(Math.max(names.length - 1, 0));
        picker.setDisplayedValues(names.length > 0 ? names : null);
        picker.setValue(0);
        // Set again because changing the range can switch wrapping back on.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Reads the province / city / district tree from assets. A missing or broken file gives an
     * empty list, and the popup then shows empty columns.
     */
    private static List<ProvinceModel> loadProvinces(Activity activity) {
        List<ProvinceModel> provinces = new ArrayList<>();
        try {
            // getJSONArray and getString throw on a missing key, so one malformed node fails the
            // whole load.
            JSONArray provinceArray = new JSONArray(readAsset(activity, PLACE_FILE));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject p = provinceArray.getJSONObject(i);
                List<CityModel> cities = new ArrayList<>();
                JSONArray cityArray = p.getJSONArray("cities");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    List<DistrictModel> districts = new ArrayList<>();
                    JSONArray districtArray = c.getJSONArray("districts");
                    for (int k = 0; k < districtArray.length(); k++) {
                        JSONObject d = districtArray.getJSONObject(k);
                        districts.add(new DistrictModel(d.getString("name"), d.getString("code"),
                                d.getString("zipcode")));
                    }
                    cities.add(new CityModel(c.getString("name"), c.getString("code"), districts));
                }
                provinces.add(new ProvinceModel(p.getString("name"), p.getString("code"), cities));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Drops provinces parsed before the error, giving an empty tree rather than a partial
            // one.
            provinces.clear();
        }
        return provinces;
    }

    private static String readAsset(Activity activity, String fileName) throws IOException {
        InputStream in = activity.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream; each chunk is copied with its actual length.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are collected first and decoded once as UTF-8, so a multi-byte character split
            // across two buffer reads stays intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
