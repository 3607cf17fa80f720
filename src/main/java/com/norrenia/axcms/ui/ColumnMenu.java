/*
 * Carries a menu title as a Parcelable. writeToParcel writes only the title, and the Parcel
 * constructor reads it back, so both must change together if fields are added. CREATOR rebuilds
 * instances through that constructor.
 */
package com.norrenia.axcms.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnMenu implements Parcelable {
	public String title = "";

	public ColumnMenu(Parcel parcel) {
		this.title = parcel.readString();

	}

	public ColumnMenu() {
	}

	public int describeContents() {
		return 0;
	};

	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(this.title);
	};

	public static final Parcelable.Creator<ColumnMenu> CREATOR = new Parcelable.Creator<ColumnMenu>() {
		@Override
		public ColumnMenu createFromParcel(Parcel source) {
			return new ColumnMenu(source);
		}

		@Override
		public ColumnMenu[] newArray(int size) {
			
			return new ColumnMenu[size];
		}
	};
}
