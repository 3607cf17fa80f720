package com.norrenia.vlclibs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

/**
 * @file InstallVlcDependencies.java
 * 
 * 负责判断是否存在vlc解码库，如果不存在则弹出对话框提示用户下载并安装
 *
 */
public class InstallVlcDependencies extends Fragment {
    private static final String TAG = "UpdateChecker";

    private static final String NOTICE_TYPE_KEY = "type";
    private static final int NOTICE_DIALOG = 1;
    private static final int NOTICE_NOTIFICATION = 2;

    private FragmentActivity mContext;
    private int mTypeOfNotice;
    
    private Thread mThread;
    
    /**
     * Loading an Vlc dialog. 
     * 
     * The Vlc-Dependencies is in an fragment that is attach to the context
     * 
     * @param context
     *            The activity that the install dialog is shown within
     */
    public static void checkForDialog(FragmentActivity context, String downloadUrl) {
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        InstallVlcDependencies installChecker = new InstallVlcDependencies();
        // The setting "pref_vlc_url" (a folder URL) may name another place for the libraries.
        String folder = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_vlc_url", "");
        if (!folder.isEmpty())
            downloadUrl = folder + downloadUrl.substring(downloadUrl.lastIndexOf('/'));

        Bundle args = new Bundle();
        args.putInt(NOTICE_TYPE_KEY, NOTICE_DIALOG);
        args.putString(Constants.LIB_DOWNLOAD_URL, downloadUrl);
        
        installChecker.setArguments(args);
        transaction.add(installChecker, null).commit();
    }

    /**
     * Start the install of the vlc libs once attached
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = (FragmentActivity) activity;

        Bundle args = getArguments();
        mTypeOfNotice = args.getInt(NOTICE_TYPE_KEY);
        String downloadUrl = args.getString(Constants.LIB_DOWNLOAD_URL);
        checkForInstall(downloadUrl);
    }

    /**
     * Start a new thread that shows the install dialog
     */
    private void checkForInstall(final String url) {
    	mThread = new Thread()
        {
        	public void run()
        	{
        		InstallLibs(url);
        	}
        };
        
        mThread.start();
    }

    /** Runs on the worker thread and shows the install dialog. */
    private void InstallLibs(String url)
  	{
    	mThread.interrupt();
  		Looper.prepare();
  		
  		try
  		{
  			showDialog(url);
  		}
  		catch(Exception e){
  			Log.e(TAG, "install dialog not shown", e);
  		}
  	}

    /**
     * Create a new dialog
     */
    public void showDialog(String Url) {
        LoadDialog dialog = new LoadDialog();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.LIB_DOWNLOAD_URL, Url);
        dialog.setArguments(bundle);
        dialog.show(mContext.getSupportFragmentManager(), null);
    }
	
	public static boolean isNetworkAvailable(Context context)
	{
		boolean bIsAvaiable = false;
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm!=null){
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni!=null){
				bIsAvaiable = ni.isConnected();
			}
		}		
		return bIsAvaiable;
	}
}
