package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A column of the app menu, passed to GroupActivity as extra "menu".
 */
public class MenuItem implements Parcelable {
	public int index = 0;
	public String title = "";
	public String path = "";
	public String weizhanUrl = "";
	public String slidePath = "";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in CREATOR.
		dest.writeInt(index);
		dest.writeString(title);
		dest.writeString(path);
		dest.writeString(weizhanUrl);
		dest.writeString(slidePath);
	}

	public static final Creator<MenuItem> CREATOR = new Creator<MenuItem>() {
		@Override
		public MenuItem createFromParcel(Parcel source) {
			MenuItem item = new MenuItem();
			item.index = source.readInt();
			item.title = source.readString();
			item.path = source.readString();
			item.weizhanUrl = source.readString();
			item.slidePath = source.readString();
			return item;
		}

		@Override
		public MenuItem[] newArray(int size) {
			return new MenuItem[size];
		}
	};
}
