package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image or video; url is its content URI string, which toString returns.
 */
public class MediaModel implements Parcelable {
	public String url = "";
	public boolean status = false;

	public MediaModel() {
	}

	public MediaModel(String url, boolean status) {
		this.url = url;
		this.status = status;
	}

	@Override
	public String toString() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(status ? 1 : 0);
	}

	public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
		@Override
		public MediaModel createFromParcel(Parcel source) {
			MediaModel model = new MediaModel();
			model.url = source.readString();
			model.status = source.readInt() != 0;
			return model;
		}

		@Override
		public MediaModel[] newArray(int size) {
			return new MediaModel[size];
		}
	};
}
