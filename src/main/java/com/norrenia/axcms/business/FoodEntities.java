/*
 * Wraps FoodEntity, a Parcelable record with an id, title, type, address, telephone, description,
 * thumbnail text and menu text, all starting as zero or empty strings.
 */
package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodEntities {

	public static class FoodEntity implements Parcelable {

		public long id = 0;
		public String title = "";
		public int	type = 0;
		public String address = "";
		public String telephone = "";
		public String describe = "";
		public String aThumbs = "";
		public String outmenu = "";

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// createFromParcel must read in this exact order (long, string, int, five strings);
			// changing one side alone misaligns every later field.
			dest.writeLong(id);
			dest.writeString(title);
			dest.writeInt(type);
			dest.writeString(address);
			dest.writeString(telephone);
			dest.writeString(describe);
			dest.writeString(aThumbs);
			dest.writeString(outmenu);

		}


		public static final Creator<FoodEntity> CREATOR = new Creator<FoodEntity>() {
			@Override
			public FoodEntity createFromParcel(Parcel source) {
				FoodEntity foodEntity = new FoodEntity();
				foodEntity.id = source.readLong();
				// readString returns null when null was written, so unparcelled fields can be null
				// despite the empty-string defaults.
				foodEntity.title = source.readString();
				foodEntity.type = source.readInt();
				foodEntity.address = source.readString();
				foodEntity.telephone = source.readString();
				foodEntity.describe = source.readString();
				foodEntity.aThumbs = source.readString();
				foodEntity.outmenu = source.readString();
				return foodEntity;
			}

			@Override
			public FoodEntity[] newArray(int size) {
				return new FoodEntity[size];
			}
		};
		
	}


	

}
