package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

public class SocirtyNewsEntity {

	/**
	 * One news row of a list view. Strings default to "" and numbers to 0; id -1 marks "none".
	 */
	public static class SocirtyNewsChannel implements Parcelable {

		public long id = 0;
		public int typeId = 0;
		public int commengNumber = 0;
		public String newsTitle = "";
		public String newsThumb = "";
		public String newsTime = "";
		public String newsInfo = "";
		public String newsContent = "";
		public String athumbils = "";

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the read order in CREATOR.
			dest.writeLong(id);
			dest.writeInt(typeId);
			dest.writeInt(commengNumber);
			dest.writeString(newsTitle);
			dest.writeString(newsThumb);
			dest.writeString(newsTime);
			dest.writeString(newsInfo);
			dest.writeString(newsContent);
			dest.writeString(athumbils);
		}

		public static final Creator<SocirtyNewsChannel> CREATOR = new Creator<SocirtyNewsChannel>() {
			@Override
			public SocirtyNewsChannel createFromParcel(Parcel source) {
				SocirtyNewsChannel channel = new SocirtyNewsChannel();
				channel.id = source.readLong();
				channel.typeId = source.readInt();
				channel.commengNumber = source.readInt();
				channel.newsTitle = source.readString();
				channel.newsThumb = source.readString();
				channel.newsTime = source.readString();
				channel.newsInfo = source.readString();
				channel.newsContent = source.readString();
				channel.athumbils = source.readString();
				return channel;
			}

			@Override
			public SocirtyNewsChannel[] newArray(int size) {
				return new SocirtyNewsChannel[size];
			}
		};
	}
}
