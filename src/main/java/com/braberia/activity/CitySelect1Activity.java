/*
 * Walks the user down a three-level place table read from a raw JSON resource: provinces, then the
 * cities of the tapped province, then that city's districts. One ListView is reused for all
 * levels. The level field records which list is showing, and the click handler reads it to decide
 * what a tap means. Picks made on the way are kept in province and cityName until the district tap
 * builds the City result. A JSON error at any step closes the screen with no result.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixderia.base.BaseActivity;
import com.ixderia.util.City;
import com.braberia.gradewine.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择: provinces, then the cities of the picked province, then their districts. The last
 * pick returns result code 8 with the chosen City as the Parcelable extra "city".
 */
public class CitySelect1Activity extends BaseActivity {
	private ListView lv_city;
	private String province;
	private String cityName;
	/** The table from raw/city: [{"name", "city": [{"name", "district": [..]}]}]. */
	private JSONArray provinces;
	/**
	 * The city array of the province picked at level 0; it is read again at level 1 to find the
	 * tapped city.
	 */
	private JSONArray cities;
	/** 0 lists provinces, 1 cities, 2 districts. */
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city2);
		lv_city = (ListView) findViewById(R.id.lv_city);
		try {
			// An unreadable resource gives "[]", so the screen opens with an empty list rather
			// than failing.
			provinces = new JSONArray(readCityFile());
			showNames(provinces, 0);
		} catch (JSONException e) {
			finish();
			// Returning here keeps the click listener from being set on a screen that is already
			// closing.
			return;
		}
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					pick(position);
				} catch (JSONException e) {
					finish();
				}
			}
		});
	}

	private void pick(int position) throws JSONException {
		if (level == 0) {
			JSONObject picked = provinces.getJSONObject(position);
			province = picked.getString("name");
			cities = picked.getJSONArray("city");
			showNames(cities, 1);
		} else if (level == 1) {
			JSONObject picked = cities.getJSONObject(position);
			cityName = picked.getString("name");
			JSONArray districts = picked.getJSONArray("district");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < districts.length(); i++) {
				names.add(districts.getString(i));
			}
			show(names, 2);
		} else {
			// At level 2 the adapter holds plain strings, so the tapped district is read straight
			// from the list.
			String district = (String) lv_city.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("city", new City(province, cityName, district));
			setResult(8, intent);
			finish();
		}
	}

	private void showNames(JSONArray array, int newLevel) throws JSONException {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			names.add(array.getJSONObject(i).getString("name"));
		}
		show(names, newLevel);
	}

	private void show(List<String> names, int newLevel) {
		level = newLevel;
		lv_city.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	private String readCityFile() {
		InputStream in = getResources().openRawResource(R.raw.city);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "[]";
		}
	}
}
