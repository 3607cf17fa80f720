package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveEntity {

	/**
	 * A live channel; type 0 is video (TV), 1 is audio (radio).
	 */
	public static class LiveChannel implements Parcelable {

		public long channelID = 0;
		public int type = 0;
		public String channelName = "";
		public String thumb = "";
		public String content = "";
		public String url = "";

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order must match the read order in CREATOR.
			dest.writeLong(channelID);
			dest.writeInt(type);
			dest.writeString(channelName);
			dest.writeString(thumb);
			dest.writeString(content);
			dest.writeString(url);
		}

		public static final Creator<LiveChannel> CREATOR = new Creator<LiveChannel>() {
			@Override
			public LiveChannel createFromParcel(Parcel source) {
				LiveChannel channel = new LiveChannel();
				channel.channelID = source.readLong();
				channel.type = source.readInt();
				channel.channelName = source.readString();
				channel.thumb = source.readString();
				channel.content = source.readString();
				channel.url = source.readString();
				return channel;
			}

			@Override
			public LiveChannel[] newArray(int size) {
				return new LiveChannel[size];
			}
		};
	}
}
