/*
 * Loads the VLC native libraries by full path from a given folder and picks versioned helper
 * libraries by Android API level. It returns 0 on success or -1 on failure.
 */
package com.norrenia.vlclibs;

import android.os.Build;
import android.util.Log;

public class LoadDependencies {


	public static int LoadAllLibs(String path)
	{
		// API 10 and above first load the anw and iomx helpers; older releases go straight to
		// libvlcjni.
		boolean is_arm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
        int status = -1;
        
        if (is_arm) {
            // Try to load the anw library, give up if we can't.
            try {
				// The first matching bound wins: API 16 passes neither 12 nor 13 but does pass 17,
				// so libanw.14.so is loaded.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
				{
					System.load(path+"/libanw.10.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
				{
					System.load(path+"/libanw.13.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					System.load(path+"/libanw.14.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
				{
					System.load(path+"/libanw.18.so");
				}
				else // For Lollipop.
				{
					System.load(path+"/libanw.21.so");
				}
            } catch (Throwable t) {
                Log.w("VLC/LibVLC", "Unable to load the anw library: " + t);
                return status;
            }

            // Try to load the iomx library but proceed without it if this fails
            try {
				// Above API 19 no iomx library is loaded at all.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) 
				{
					System.load(path+"/libiomx.10.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
				{
					System.load(path+"/libiomx.13.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					System.load(path+"/libiomx.14.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
				{
					System.load(path+"/libiomx.18.so");
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				{
					System.load(path+"/libiomx.19.so");
				}
            } catch (Throwable t) {
            	// An iomx failure aborts only up to API 15; on newer releases loading continues.
            	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            	{
                   Log.w("VLC/LibVLC", "Unable to load the iomx library: " + t);
                   return status;
            	}
            }
        }

        // status becomes 0 only when libvlcjni loads; throwables other than the two caught below
        // reach the caller.
        try {
            System.load(path+"/libvlcjni.so");
            status = 0;
        }
        catch (UnsatisfiedLinkError ule) {
            Log.e("VLC/LibVLC", "Can't load vlcjni library: " + ule);
        } catch (SecurityException se) {
            Log.e("VLC/LibVLC", "Encountered a security issue when loading vlcjni library: " + se);
        }
        
        return status;
	}
}
