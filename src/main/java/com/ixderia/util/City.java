/*
 * Holds a place set once through the constructor and passed between components as a Parcelable.
 * writeToParcel and CREATOR must handle the fields in the same order, province then city then
 * district, because a parcel carries no field names.
 */
package com.ixderia.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked place: province, city and district.
 */
public class City implements Parcelable {
	private String province;
	private String city;
	private String district;

	/**
	 * Leaves all three fields null.
	 */
	public City() {
	}

	public City(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		@Override
		public City createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the three reads return the values in the
			// order they were written.
			return new City(source.readString(), source.readString(), source.readString());
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
