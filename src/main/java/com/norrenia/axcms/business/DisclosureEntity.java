package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

public class DisclosureEntity {

	/**
	 * A comment row of a disclosure; time is in seconds.
	 */
	public static class DisclosureItem implements Parcelable {

		public long id = 0;
		public String username = "";
		public long time = 0;
		public String userImag = "";
		public String title = "";

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the read order in CREATOR.
			dest.writeLong(id);
			dest.writeString(username);
			dest.writeLong(time);
			dest.writeString(userImag);
			dest.writeString(title);
		}

		public static final Creator<DisclosureItem> CREATOR = new Creator<DisclosureItem>() {
			@Override
			public DisclosureItem createFromParcel(Parcel source) {
				DisclosureItem item = new DisclosureItem();
				item.id = source.readLong();
				item.username = source.readString();
				item.time = source.readLong();
				item.userImag = source.readString();
				item.title = source.readString();
				return item;
			}

			@Override
			public DisclosureItem[] newArray(int size) {
				return new DisclosureItem[size];
			}
		};
	}
}
