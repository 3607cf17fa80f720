/*
 * Carries one sales listing as public fields and flattens it into a Parcel and back, with
 * writeToParcel and CREATOR using the same field order.
 */
package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Strings default to empty and numbers to 0, so a new instance has no null strings until one is
 * assigned.
 */
public class SalesEntry implements Parcelable {
	    public long id = 0L;
	    public String title = "";
	    public int type = 0;
	    public String telephone = "";
	    public String describe = "";
	    public String aThumbs = "";
	    public int price = 0;
	    public String creattime = "";
	    public String username = "";
	    public String grade = "";

	    public int describeContents() {
	        return 0;
	    }

	    /**
	     * flags is ignored; id is written as a long, type and price as ints and the rest as
	     * strings, which fixes the layout the reader expects.
	     */
	    public void writeToParcel(Parcel out, int flags) {
	    	   out.writeLong(id);
		       out.writeString(title);
		       out.writeInt(type);
		       out.writeString(telephone);
		       out.writeString(describe);
		       out.writeString(aThumbs);
		       out.writeInt(price);
		       out.writeString(creattime);
		       out.writeString(username);
		       out.writeString(grade);
	    }

	    public static final Parcelable.Creator<SalesEntry> CREATOR = new Parcelable.Creator<SalesEntry>() {
	            // Each read must match its write in type and position; reading price with
	            // readString would misalign every field after it.
	            public SalesEntry createFromParcel(Parcel in) {
	            	SalesEntry se = new SalesEntry();
	            	se.id = in.readLong();
	            	se.title = in.readString();
	            	se.type = in.readInt();
	            	se.telephone = in.readString();
	            	se.describe = in.readString();
	            	se.aThumbs = in.readString();
	            	se.price = in.readInt();
	            	se.creattime = in.readString();
	            	se.username = in.readString();
	            	se.grade = in.readString();
	                return se;
	            }

	            public SalesEntry[] newArray(int size) {
	                return new SalesEntry[size];
	            }
	        };
}
