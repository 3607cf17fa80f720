/*
 * Holds one officer or job record as public fields and moves it between Android components through
 * a Parcel. writeToParcel writes each field in a fixed order and CREATOR reads them back in that
 * same order into a fresh instance, so the two sequences must always change together.
 */
package com.norrenia.axcms.business;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficerEntities
{
	/**
	 * Fields start as 0 or empty strings, so a newly built instance has no null strings; a null
	 * assigned later is written by writeString and comes back as null.
	 */
	public static class OfficerEntity implements Parcelable {
		public long id = 0L;
	    public String title = "";
	    public int type = 0;
	    public String name = "";
	    public String age = "";
	    public String post = "";
	    public String sex = "";
	    public String salary = "";
	    public String workyear = "";
	    public String education = "";
	    public String numPeople = "";
	    public String respostInfor = "";
	    public String createTime = "";
	    public String companyName = "";
	    public String trade = "";
	    public String companyPropires = "";
	    public String scope = "";
	    public String address = "";
	    public String telephone = "";
		
		/**
		 * Returns 0 because no field holds a file descriptor.
		 */
		public int describeContents() {
			return 0;
		}

		/**
		 * The flags argument is not used; the written sequence is id as a long, title, type as an
		 * int, then the strings from name through telephone.
		 */
		public void writeToParcel(Parcel out, int flags) {
			out.writeLong(id);
			out.writeString(title);
			
			 out.writeInt(type);
			 out.writeString(name);
		     out.writeString(age);
		     out.writeString(post);
	         out.writeString(sex);
	         out.writeString(salary);
	         out.writeString(workyear);
	         out.writeString(education);
	         out.writeString(numPeople);
	         out.writeString(respostInfor);
	         out.writeString(createTime);
	         out.writeString(companyName);
	         out.writeString(trade);
	         out.writeString(companyPropires);
	         out.writeString(scope);
	         out.writeString(address);
	         out.writeString(telephone);
		}
		
		/**
		 * Reads in exactly the writing order; dropping age on this side alone would load the post
		 * value into age and shift every later field by one.
		 */
		public static final Parcelable.Creator<OfficerEntity> CREATOR = new Parcelable.Creator<OfficerEntity>() {
            public OfficerEntity createFromParcel(Parcel in) {
            	OfficerEntity officerEntity = new OfficerEntity();
            	officerEntity.id = in.readLong();
            	officerEntity.title = in.readString();
            	officerEntity.type = in.readInt();
    	        officerEntity.name = in.readString();
	    	    officerEntity.age = in.readString();
	    	    officerEntity.post = in.readString();
	    	    officerEntity.sex = in.readString();
	    	    officerEntity.salary = in.readString();
	    	    officerEntity.workyear = in.readString();
	    	    officerEntity.education = in.readString();
	    	    officerEntity.numPeople = in.readString();
	    	    officerEntity.respostInfor = in.readString();
	    	    officerEntity.createTime = in.readString();
	    	    officerEntity.companyName = in.readString();
	    	    officerEntity.trade = in.readString();
	    	    officerEntity.companyPropires = in.readString();
	    	    officerEntity.scope = in.readString();
	    	    officerEntity.address = in.readString();
	    	    officerEntity.telephone = in.readString();
                return officerEntity;
            }

            public OfficerEntity[] newArray(int size) {
                return new OfficerEntity[size];
            }
        };
	}
}
