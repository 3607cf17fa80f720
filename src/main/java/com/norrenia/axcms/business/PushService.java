/*
 * Describes a push channel: init and uninit bracket its use, and registered listeners receive
 * incoming data and the push id.
 */
package com.norrenia.axcms.business;

public interface PushService {
	
	public interface PushServiceListener
	{
		public void onDataReceived(String data);
		public void onPushIdReceived(String id);
	}
	
	public void init();
	public void uninit();
	public String getPushId();
	public void addListener(PushServiceListener listener);
	public void removeListener(PushServiceListener listener);
}
