/*
 * Asks the user whether to download the VLC libraries. On confirmation it fetches an archive with
 * DownloadManager and waits for the completion broadcast. A worker thread then unzips the archive
 * into the app data folder and loads the libraries. A progress dialog stays up from enqueue until
 * that thread ends, and on success the application's VlclibHandler creates its LibVLC instance.
 */
package com.norrenia.vlclibs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.norrenia.comlib.CustomProgressDialog;

/**
 * @file LoadDialog.java
 * 
 * 下载libs的对像
 *
 */
public class LoadDialog extends DialogFragment {

	private CustomProgressDialog mLoading;
	private VlclibHandler mVlclibHandler;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The host application must implement VlclibHandler.VlclibHolder, or this cast throws
		// ClassCastException.
		mVlclibHandler = ((VlclibHandler.VlclibHolder)getActivity().getApplication()).getVlclibHolder();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.vlcAvailable);
		builder.setMessage("")
			.setPositiveButton(R.string.vlcdialogPositiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						goToDownload();
						LoadDialog.this.dismiss();
					}
			}).setNegativeButton(R.string.vlcdialogNegativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            LoadDialog.this.dismiss();
                        }
            });
		
		return builder.create();
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void goToDownload(){
		// The URL is the argument set by InstallVlcDependencies.showDialog.
		String url = getArguments().getString(Constants.LIB_DOWNLOAD_URL);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription(getString(R.string.vlcAvailable));
		String unloadName = CpuInfos.getCpuString();
		// the archive goes to the app's own folder, not the shared Downloads that other apps can write
		final String zipFilepath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+unloadName+".zip";
		final String location =  getActivity().getApplicationInfo().dataDir + "/";
		// Libraries load from a folder named by the CPU string inside the data directory, such as
		// dataDir/armeabi, so the archive must unpack to that folder.
		final String libsPath = location + unloadName;
		
		request.setTitle(unloadName);

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

		String state = Environment.getExternalStorageState();
		// The destination matches the path built for zipFilepath, so the unzip step finds the
		// archive there.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, unloadName+".zip");
		}else{
			// without it the download manager keeps the file where the unzip below cannot read it
			Toast.makeText(getActivity(), "存储卡不可用，无法安装VLC播放器", Toast.LENGTH_SHORT).show();
			return;
		}
        
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        final long myreference = manager.enqueue(request);
        
        mLoading = CustomProgressDialog.show(getActivity(), "VLC播放器安装中..."); 
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast fires for every finished download, so only the id returned by
				// enqueue is handled; -1 marks a missing extra.
				long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if(reference == myreference){
					// Unregistered at once so the work below runs only once per download.
					context.unregisterReceiver(this);
					// Unzipping and native loading run off the thread that delivers the broadcast.
					new Thread(){
						public void run()
						{
							// unzip and loadalllibs
							Unzip(zipFilepath, location);
							// setLibVLC runs only when LoadAllLibs returns 0; the progress dialog
							// is dismissed either way.
							if(VlclibHandler.SUCCESS == LoadDependencies.LoadAllLibs(libsPath))
								mVlclibHandler.setLibVLC();
							
							mLoading.dismiss();
						}
					}.start();
				}

			}
		};
		
		getActivity().registerReceiver(receiver, filter);
	}


	public void Unzip(String zipFile, String unzipLocation)
	{
		new Decompress(zipFile, unzipLocation).unzip();
	}
}
