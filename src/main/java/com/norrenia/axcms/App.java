/*
 * Application singleton that wires up shared services at startup and keeps per-day reading state.
 * onCreate publishes the instance for getInstance and builds the VLC holder. It then configures
 * the image loader, registers the crash handler, reads server host, port and database flag from
 * default preferences into an AppApi, applies the saved font scale and loads the read-article
 * list. Init must come later with a context implementing AppApi.OnInitedListener; it starts the
 * API and creates the HTML database, so getmHtmlApi returns null until then.
 */
package com.norrenia.axcms;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.AppApi;
import com.norrenia.axcms.business.AppApiFactory;
import com.norrenia.axcms.business.HtmlDbApi;
import com.norrenia.axcms.ui.PlayRecords;
import com.norrenia.axcms.util.ExceptionHandler;
import com.norrenia.axcms.util.UtilHelp;
import com.norrenia.vlclibs.VlclibHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.videolan.libvlc.LibVLC;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class App extends Application implements VlclibHandler.VlclibHolder {

	/**
	 * Set in onCreate, so a caller of getInstance before the application is created gets null.
	 */
	private static App mApplication = null;

	private AppApi mApi = null;
	private boolean mUseDb = true;
	private VlclibHandler mvlcHolder;
	private PlayRecords mplayHistory;

	
	private XmlPullParser mXmlPullParse = null;
	
	HtmlDbApi mHtmlApi = null;
	/**
	 * 已阅读的文章id的列表
	 */
	ArrayList<Integer> mReadComplatelist;

	/**
	 * Maps an id to a disclosure flag; isExistOrget adds ids on first sight and
	 * updateDisclosureStstus only changes ids already present.
	 */
	HashMap<Integer, Boolean> mDisclosureStatusList;

	/**
	 * 阅读状态对应的日期值（年*10000+月*100+日）
	 */
	long mTime;
	
	int videoIndex = 0;

	
	public int getVideoIndex() {
		return videoIndex;
	}

	public void setVideoIndex(int videoIndex) {
		this.videoIndex = videoIndex;
	}

	public static App getInstance() {
		return mApplication;
	}

	public App() {
		
		try
		{
			// A namespace-aware parser is built once here and shared through getXmlPuuler; if the
			// factory throws, the field stays null.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			mXmlPullParse = factory.newPullParser();
		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
		}
		
	}

	public AppApi getApi() {
		return mApi;
	}

	public LibVLC getLibVLC() {
		return mvlcHolder.getLibVLC();
	}

	public void setLibVLC() {
		mvlcHolder.setLibVLC();
	}

	public boolean IsUseVlc() {
		return mvlcHolder.IsUseVlc();
	}

	public boolean IsUseDb() {
		return mUseDb;
	}

	public Account getCurrentAccount() {

		return mApi.getAccountApi().getCurrentAccount();
	}

	private void loadFontsp() {
	
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final Configuration cfg = getResources().getConfiguration();
	
		SharedPreferences fontPref = getSharedPreferences("font_size", MODE_PRIVATE);
		// 字号设置 0~100 映射到缩放比例 0.8~1.2
		float scale = 0.8F + fontPref.getInt("SETTING_FONT_SIZE", 50) / 100.0F * 0.40000004F;
		// The default setting 50 gives 0.8 + 0.5 × 0.4 = 1.0, unscaled text; scaledDensity is
		// multiplied as well so sp sizes measured from these metrics follow cfg.fontScale.
		cfg.fontScale = scale;
		metrics.scaledDensity = (metrics.density * scale);
		getBaseContext().getResources().updateConfiguration(cfg, metrics);
	
	}

	public void Init(Context context) throws Exception {
		// The cast throws ClassCastException unless context implements AppApi.OnInitedListener;
		// when mApi is null the API step is skipped but the HTML database is still created.
		if (mApi != null)
			mApi.init((AppApi.OnInitedListener) context);
		mHtmlApi = new HtmlDbApi(getBaseContext());
	}

	@Override
	public void VlcInstalledNotification() {

	}
		
	@Override
	public VlclibHandler getVlclibHolder() {

		return mvlcHolder;
	}

	public PlayRecords getPlayRecords() {

		return mplayHistory;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		// Native library directory under the app's private data directory, handed to the VLC
		// holder.
		String root = "/data/data/"+ getPackageName() + "/armeabi";
		mvlcHolder = new VlclibHandler(root);

		initImageLoader(getApplicationContext());

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		ExceptionHandler.register(this, sharedPref.getString("pref_crash_url", "http://crashreport.example:8001/server.php"));
		String serverHost = sharedPref.getString("pref_url", "203.0.113.43");
		// Stays -1 when the host already carries a port or pref_port is not a number; the value
		// goes to setServer unchanged.
		int serverPort = -1;
		try {
			// A port written in the address itself ("127.0.0.1:18092") wins over pref_port.
			if (!serverHost.matches(".*:\\d.*"))
				serverPort = Integer.parseInt(sharedPref.getString("pref_port", "8092"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		mUseDb = sharedPref.getBoolean("pref_usedb", true);

		mApi = AppApiFactory.createAppApi(this, serverHost, serverPort);

		loadFontsp();
		mplayHistory = new PlayRecords();
		
		// Starts empty so getReadStatus has a list to clear or keep if loading the stored one
		// throws.
		mReadComplatelist = new  ArrayList<Integer>();
		getReadStatus();
		mDisclosureStatusList = new HashMap<Integer, Boolean>();
	}

	/**
	 * The first call for an id stores true and returns false; later calls return the stored flag,
	 * true until updateDisclosureStstus sets it false.
	 */
	public boolean isExistOrget(int id)
	{
		boolean iSexist = false;
		if(mDisclosureStatusList.containsKey(id))
		{
			iSexist = mDisclosureStatusList.get(id);
		}else
		{
			 mDisclosureStatusList.put(id, true);
		}
		return iSexist;
	}
	
	public void updateDisclosureStstus(int id, boolean status)
	{
		// Ids never seen by isExistOrget are ignored, so this method cannot add entries.
		if(mDisclosureStatusList.containsKey(id))
		{
			mDisclosureStatusList.remove(id);
		    mDisclosureStatusList.put(id ,status);
		}
	}
	
	public void cleareDisclosureStstua()
	{
		
		
		mDisclosureStatusList.clear();
	}
	/**
	 * A stored time of 0 means no key yet. Any other key that differs from today's
	 * year*10000+month*100+day clears the read list.
	 */
	public void getReadStatus() {

		SharedPreferences mySharedPreferences = getSharedPreferences("Account_Info", MODE_PRIVATE);
		mTime = mySharedPreferences.getLong("ReadStatus_Time", 0);

		String liststr = mySharedPreferences.getString("ReadStatus_List", "");
		try {
			mReadComplatelist = UtilHelp.String2SceneList(liststr);
		} catch (StreamCorruptedException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			
			e.printStackTrace();
		}

			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);//获取年份
			int month = c.get(Calendar.MONTH)+1;//获取月份
			int day = c.get(Calendar.DATE);//获取日期
			// Calendar.MONTH is zero-based, hence the +1; for month 3, day 5 the key ends in 0305,
			// the same form as ReadStatus_Time.
			long today = year*10000+month*100+day;
				
		if(mTime != 0){
			// A new day clears the list and moves mTime to today only in memory; nothing is
			// written until saveReadStatus runs.
			if(mTime != today){
				mReadComplatelist.clear();
				mTime = today;
			}
		}else{
			mTime = today;
		}

	}

	public long getReadTime() {
		return mTime;
	}

	public ArrayList<Integer> getReadList() {
		return mReadComplatelist;
	}
	public void signReadStatus(int id) {

		// Duplicates are not filtered, and every mark rewrites both stored keys.
		mReadComplatelist.add(id);
		saveReadStatus();
	}

	public boolean isRead(int id) {

		if(mReadComplatelist.isEmpty())
		return false;
		else
			return mReadComplatelist.contains(id);

	}

	/**
	 * If serializing the list fails, the time is still committed and the stored list keeps its
	 * previous value; commit writes synchronously.
	 */
	public void saveReadStatus() {

		SharedPreferences mySharedPreferences = getSharedPreferences("Account_Info", MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong("ReadStatus_Time", mTime);
		try {
			editor.putString("ReadStatus_List", UtilHelp.SceneList2String(mReadComplatelist));
		} catch (IOException e) {
			e.printStackTrace();
		}

		editor.commit();
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// Lower thread priority keeps decoding behind the UI; LIFO loads the most recently
		// requested images first; cached files are named by an MD5 hash under a 50 MiB disk limit.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	@Override
	public void onTerminate() {
		// After this, getApi returns null and Init skips the API step.
		mApi = null;
		super.onTerminate();
	}

	
	public XmlPullParser getXmlPuuler()
	{
		return mXmlPullParse;
	}


	public void setXmlPuuler(XmlPullParser pareser)
	{
		 mXmlPullParse = pareser;
	}
	
	
	
	public HtmlDbApi getmHtmlApi() {
		return mHtmlApi;
	}

	public void setmHtmlApi(HtmlDbApi mHtmlApi) {
		this.mHtmlApi = mHtmlApi;
	}
	
	
}
