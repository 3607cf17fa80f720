/*
 * Decides whether the app plays through VLC and holds the LibVLC instance once its native
 * libraries load.
 */
package com.norrenia.vlclibs;

import android.os.Build;

import org.videolan.libvlc.LibVLC;

public class VlclibHandler {
	static int SUCCESS = 0;
	private LibVLC mlibVLC = null;
	boolean mIsUseVLC = false;
	int mSdkVersion = Integer.valueOf(Build.VERSION.SDK);	
	
	public VlclibHandler(String path){
		// SDK 20 以下的系统初始化VLC播放器
		// 否则使用系统自带的播放器
		if (mSdkVersion < 20){
			// mIsUseVLC stays true even if loading fails, and getLibVLC returns null until
			// setLibVLC runs.
			mIsUseVLC = true;
			if(SUCCESS==LoadDependencies.LoadAllLibs(path))
			 mlibVLC = new LibVLC();
			else
				mlibVLC = null;
		}
	}
	
	public interface VlclibHolder {
		void VlcInstalledNotification();
		VlclibHandler getVlclibHolder();
	}

	public LibVLC getLibVLC()
	{
		return mlibVLC;
	}
	
	public void setLibVLC(){
		if(mlibVLC==null)
			mlibVLC = new LibVLC();
	}
	
	public boolean IsUseVlc(){
		return mIsUseVLC;
	}

}
