/*
 * Hosts the app's main screen: it builds a list of sub-UI controllers by reflection from the
 * controller_array resource, and lets each one place its fragment in R.id.container through
 * showFragment. A drawer grid lists the controllers that have icons, and the bottom radio buttons
 * swap in fixed fragments. Both paths record the visible fragment in mcurrentFragment, which key
 * handling then uses to forward volume and back events. The static UsePager flag chooses between
 * two paths: opening a controller directly, or a ViewPager path where createFragment picks up the
 * fragment that showFragment parks in mSaveFragment. A background task fetches the menu JSON at
 * startup, and onDestroy saves play records for the current account.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.CustomeProgressDialog;
import com.norrenia.axcms.util.UtilHelp;
import com.loveplusplus.update.UpdateChecker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.videolan.libvlc.LibVLC;

public class ColumnsActivity extends BaseFragmentActivity implements SubUIHost,
		View.OnClickListener, SubUIHost.ColumnInitFinishListener,OnFragmentScrollListener
 {
	private static final String TAG = ColumnsActivity.class.getName();

	private NavigationBar mNavigationBar = null;
	private TextView mTitleBar = null;
	private ImageView mOptions;
	private ImageView mSetting;
	private LibVLC mVlc;

	private Fragment mpreviousFragment;
	private Fragment mcurrentFragment;
	public App mApp;
	private int nPrtID;
	private String mtitle;
	private ColumnEditingFragment mColumnEditingFragment;

	private RadioButton mHeadBtn;
	private RadioButton mInformationBtn;
	private RadioButton mCodeBtn;
	private RadioGroup mRadGroup;

	/**
	 * In pager mode showFragment parks a fragment here instead of showing it, and createFragment
	 * takes it and resets this field to null after each pickup.
	 */
	Fragment mSaveFragment = null;
	public OnFragmentScrollListener iFragmegSCoolLister = this;

	boolean isScrolling = false;
	int mPreIndex = 0;

	public ColumnsActivity() {
		super(R.id.container);
	}

	@Override
	public void OnColumnInitFinish() {
	}

	@Override
	public void onScrollChange(boolean up) {
		 // Scrolling up hides the bottom radio group and any other direction shows it. It starts
		 // hidden, as onCreate sets it.
		 if (up){
			mRadGroup.setVisibility(View.GONE);
		 }
		 else{
			mRadGroup.setVisibility(View.VISIBLE);
		 }
	}

	DrawerLayout menuLayout;
	private GridView mGridView;

	private CustomItemAdapter mCustomItemAdapter = null;

	/**
	 * Forwards only when the current fragment implements the volume callback. mcurrentFragment is
	 * set by onClick and by showFragment in non-pager mode.
	 */
	public void SyncVolumeProgress() {
		if (mcurrentFragment instanceof ColumnCallBack.SyncVolumeProgress) {
			((ColumnCallBack.SyncVolumeProgress) mcurrentFragment)
					.onSyncVolumeProgress();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Volume keys are not consumed here: after syncing they still reach super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			SyncVolumeProgress();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A fragment in full screen gets the first chance to handle back; if it reports true,
			// the key is consumed and the exit logic below is skipped.
			if (mcurrentFragment instanceof ColumnCallBack.FragmentBackPressed) {
				Boolean isReturned = ((ColumnCallBack.FragmentBackPressed) mcurrentFragment)
						.onFullScreenReturn();
				if (isReturned)
					return true;
			}
			// Press back twice to exit. The first press sets mExiting, shows a toast and consumes
			// the key, and a Handler clears the flag after 1000 ms. A second press inside that
			// second falls through to super.onKeyDown.
			if (!mExiting) {
				mExiting = true;
				Toast.makeText(this, R.string.press_once_more_to_exit,
						Toast.LENGTH_LONG).show();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mExiting = false;
					}
				}, 1 * 1000);

				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		// The settings and options checks form one chain; the radio button checks below are
		// separate ifs, each tested on every click.
		if (v == mSetting) {
			Intent intent = new Intent();
			intent.setClass(ColumnsActivity.this, SettingActivity.class);
			startActivity(intent);
		} else if (v == mOptions) {
			// The options button has no action
		}

		if (v == mHeadBtn) {
			// replace drops whatever fragment the container held, including one placed by a
			// controller. mcurrentFragment is updated so that key events reach the new fragment.
			Fragment hFrament = HeadLineFragment.newInstance(1);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, hFrament).commit();
			mcurrentFragment = hFrament;
			
		}
		if (v == mInformationBtn) {
			Fragment hFrament = new LoveWenShanFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, hFrament).commit();
			mcurrentFragment = hFrament;
		}
		if (v == mCodeBtn) {
			showCodeImage();
		}
	}

	/**
	 * While false, selectSpecificMenu, showFragment and onCreate take the direct path that calls
	 * controllers' onEntryClicked, and the ViewPager members go unused.
	 */
	static boolean UsePager = false;

	/**
	 * Fetches services/menu/menu-app.json off the UI thread and turns each entry of its "tree"
	 * object into a ColumnMenu carrying link.title. onPostExecute only closes the optional loading
	 * dialog.
	 */
	protected class SyncColumnMenuTask extends
			AsyncTask<String, String, ArrayList<ColumnMenu>> {

		private long mBaseId;
		boolean mbNext;
		boolean mbAddTail = false;
		private boolean bshowProcessBar;

		SyncColumnMenuTask(long baseId, boolean bNext, boolean bAddTail,
				boolean showProcessBar) {
			mBaseId = baseId;
			mbNext = bNext;
			mbAddTail = bAddTail;
			bshowProcessBar = showProcessBar;
		}

		CustomeProgressDialog mLoading;

		@Override
		protected void onPreExecute() {
			if (bshowProcessBar) {
				mLoading = CustomeProgressDialog.show(
						ColumnsActivity.this, "正在加载中...");
			}
		}

		@Override
		protected ArrayList<ColumnMenu> doInBackground(String... strings) {

			// Returned even when a step fails, so the caller gets an empty or partial list rather
			// than null.
			ArrayList<ColumnMenu> columsAarry = new ArrayList<ColumnMenu>();
			InputStream inputStream = null;
			try {
				inputStream = mApi.httpGet(mApi
						.makeUrl("services/menu/menu-app.json"));

			} catch (ApiException e2) {
				e2.printStackTrace();
			}

			JSONObject jsonObject = null;
			try {
				// If the request failed, inputStream is still null here. Any resulting failure
				// leaves jsonObject null, which the catch below absorbs.
				jsonObject = mApi.jsonParse(inputStream);
			} catch (ApiException e1) {
				e1.printStackTrace();
			}
			JSONObject tree =null;
			try{
				 tree = jsonObject.getJSONObject("tree");
				if (tree != null) {
					// Example: tree {"a":{"link":{"title":"News"}}} gives one ColumnMenu titled
					// News. A bad cast on any entry jumps to the catch, so entries read before it
					// are kept.
					Iterator<String> it = tree.keys();
					while (it.hasNext()) {
						String key = it.next();
						JSONObject v = (JSONObject) tree.get(key);
						JSONObject link = (JSONObject) v.get("link");

						ColumnMenu col = new ColumnMenu();
						col.title = (String) link.get("title");
						columsAarry.add(col);
					}
				}
				

			}catch(Exception e){
				e.printStackTrace();
			}

			return columsAarry;
		}

		@Override
		public void onPostExecute(ArrayList<ColumnMenu> chs) {

			// mLoading stays null when the task was created with showProcessBar false, as onCreate
			// does.
			if (mLoading != null && mLoading.isShowing())
				mLoading.dismiss();

		}
	}

	private CustomViewPager mViewPager;

	public CustomViewPager getViewPager() {
		return mViewPager;
	}

	private PagerAdapter mAdapter;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Play records are saved under the account id turned into a string; nothing is saved when
		// there is no logged-in account or no records.
		PlayRecords myPlayHistory = App.getInstance().getPlayRecords();
		Account curUser = App.getInstance().getCurrentAccount();
		if (curUser != null && myPlayHistory != null) {
			myPlayHistory.SaveToReference(String.valueOf(curUser.id));
		}

	}

	private static final boolean STRICMODE = false;

	/**
	 * Sets process-wide policies that only log: disk and network access on the calling thread, and
	 * leaked SQLite objects.
	 */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().build());
	}

	public enum Column_Name {
		Traffic_voilation, Local_Map, Amazing_wenshan, Love_wenshan, Public_Affair
	}

	public void selectSpecificMenu(DragAdapter.CustomItem customItem) {
		
		// index is the controller's position in mSubUIControllerList, as set by CustomItemAdapter.
		// subIndex is used only on the pager path.
		int itemIndex = customItem.index;
		int subItemIndex = customItem.subIndex;
		if (!UsePager) {
			// On the direct path the controller is torn down and then entered again, so choosing a
			// column rebuilds its UI.
			mSubUIControllerList.get(itemIndex).onDestroy();
			mSubUIControllerList.get(itemIndex).onEntryClicked();

		} else {
			mViewPager.setCurrentItem(itemIndex);
			if (mSubUIControllerList.get(itemIndex) instanceof SubUIController.SubColumnsHandler) {
				((SubUIController.SubColumnsHandler) mSubUIControllerList
						.get(itemIndex)).setCurrentSubColumn(subItemIndex);
			}
		}

	}

	private boolean mExiting = false;
	private AppApiImpl mApi = null;

	/**
	 * Order follows controller_array, minus entries that failed to load. That position is the
	 * index given to onCreate, stored in drawer items and used as the pager page.
	 */
	private List<SubUIController> mSubUIControllerList = new ArrayList<SubUIController>();
	private int mIndex = -1;
	private DragGridView mPendingColumsGridView;
	private final String columState = "columState";
	private boolean mIsUseVLc;

	@Override
	public void onSaveInstanceState(Bundle savedInsanceState) {
		super.onSaveInstanceState(savedInsanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.columns);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mIndex = bundle.getInt("index");
			mtitle = bundle.getString("tilte");
		}
		mApi = (AppApiImpl)(App.getInstance().getApi());
		nPrtID = -1;
		// The update check runs on every onCreate, including recreation after rotation.
		UpdateChecker.checkForDialog(this, mApi.makeUrl("services/updatemessage.json"));
		// Started before the views are looked up; with showProcessBar false it touches no UI.
		new SyncColumnMenuTask(0, true, true, false).execute();

		mRadGroup = (RadioGroup) findViewById(R.id.mHomeRadioGroup);
		// Hidden at start; onScrollChange shows it again when content scrolls in a direction other
		// than up.
		mRadGroup.setVisibility(View.GONE);
		mHeadBtn = (RadioButton) findViewById(R.id.headPage);
		mHeadBtn.setOnClickListener(this);
		mInformationBtn = (RadioButton) findViewById(R.id.news_native);
		mInformationBtn.setOnClickListener(this);
		mCodeBtn = (RadioButton) findViewById(R.id.twocode_native);
		mCodeBtn.setOnClickListener(this);

		mSetting = (ImageView) findViewById(R.id.settingsImageView);
		mSetting.setOnClickListener(this);

		mOptions = (ImageView) findViewById(R.id.optionImageView);
		mOptions.setOnClickListener(this);
		mTitleBar = (TextView) findViewById(R.id.custom_title);
		int nclassNum = 0;

		// Instantiate the controllers named in controller_array by reflection
		String[] cllass = getResources().getStringArray(R.array.controller_array);
		for (int i = 0; i < cllass.length; i++) {
			try {
				// Example: an entry "News" loads getPackageName() + ".ui.NewsController". Any load
				// or instantiation failure is caught and skipped without a message.
				Class<?> cls = Class.forName(getPackageName() + ".ui."
						+ cllass[i] + "Controller");
				if (cls != null) {
					Object obj = cls.newInstance();
					if (obj instanceof SubUIController) {
						mSubUIControllerList.add((SubUIController) obj);
						nclassNum = nclassNum + 1;
					}
				}
			} catch (Exception e) {
			}
		}

		// nclassNum equals the list size, since each successful load adds exactly one controller.
		// Every controller is created before any is entered.
		for (int i = 0; i < nclassNum; i++) {
			mSubUIControllerList.get(i).onCreate(i, this, savedInstanceState);
		}
		// The drawer is found as the parent of the navigation view, so the layout must nest
		// navigationLayOut directly inside a DrawerLayout.
		menuLayout = (DrawerLayout) findViewById(R.id.navigationLayOut).getParent();
		mGridView = (GridView) findViewById(R.id.itemGridView);
		// Created after the controllers exist, because the adapter reads their icons and titles in
		// its constructor.
		mCustomItemAdapter = new CustomItemAdapter(this);
		mGridView.setAdapter(mCustomItemAdapter);
		Bundle bundleForRotation = savedInstanceState != null ? savedInstanceState
				.getBundle(columState) : null;

		// At least one controller must load, since the first one is entered unconditionally.
		if (!UsePager) {
			mSubUIControllerList.get(0).onEntryClicked();
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public NavigationBar getNavigationBar() {
		return mNavigationBar;
	}

	@Override
	public TextView getTitleBar() {
		return mTitleBar;
	}

	@Override
	public List<SubUIController> getSubUIControllers() {
		return mSubUIControllerList;
	}

	/**
	 * Controllers call this through SubUIHost. On the direct path it shows the fragment and
	 * records it as current; on the pager path it only parks it.
	 */
	@Override
	public void showFragment(Fragment fragment, String tag,
			boolean addToBackStack) {
		if (!UsePager) {
			super.showFragment(fragment, tag, addToBackStack);
			mcurrentFragment = fragment;

		} else {
			mSaveFragment = fragment;
		}
	}

	/**
	 * Needs the controller's onEntryClicked to call showFragment synchronously in pager mode; if
	 * it does not, mSaveFragment is still null and the page gets a null fragment.
	 */
	Fragment createFragment(int idx) {
		Fragment frag = null;
		SubUIController controller = mSubUIControllerList.get(idx);
		if (controller != null) {
			controller.onEntryClicked();
			frag = mSaveFragment;
			mSaveFragment = null;
		}
		return frag;
	}

	/**
	 * startUpdate records the navigation bar's selection and finishUpdate restores it. When the
	 * selection differs from a previously known one, the last controller in the list is told.
	 * Example: nPrtID 2 and mSelected 3 calls onNartiveChanged(3) and sets nPrtID to 3. Because
	 * nPrtID starts at -1, the first update never notifies.
	 */
	class PagerAdapter extends FragmentStatePagerAdapter {
		int mSelected;

		PagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int i) {
			return createFragment(i);
		}

		@Override
		public int getCount() {
			return mSubUIControllerList.size();
		}

		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
			mSelected = mNavigationBar.getItemSelected();
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			mNavigationBar.selectItem(mSelected);
			if (nPrtID != -1 && nPrtID != mSelected) {
				SubUIController sub = mSubUIControllerList
						.get(mSubUIControllerList.size() - 1);
				sub.onNartiveChanged(mSelected);
			}

			nPrtID = mSelected;

		}
	}

	/**
	 * Only controllers whose icon is non-zero get an item, but item.index keeps the controller's
	 * position. Example: controllers 0, 1, 2 with controller 1 lacking an icon give items at
	 * positions 0 and 1 with indices 0 and 2, and getItemId(1) returns 2.
	 */
	protected class CustomItemAdapter extends DragAdapter implements
			CompoundButton.OnCheckedChangeListener {

		private LayoutInflater mLayoutInflater = null;

		public CustomItemAdapter(Context context) {
			super(context);

			mLayoutInflater = LayoutInflater.from(context);
			for (int i = 0; i < mSubUIControllerList.size(); i++) {
				if (mSubUIControllerList.get(i).getIcon(context) != 0) {
					CustomItem item = new CustomItem();
					item.index = i;
					item.isSubItem = false;
					item.icon = mSubUIControllerList.get(i).getIcon(context);
					item.title = mSubUIControllerList.get(i).getTitle(context);
					mCustomItemList.add(item);
				}
			}
		}

		public void update() {

		}

		protected class ViewHolder {

			public CustomItem customItem;
			public TextView itemTextView;
			public ImageView itemImageView;
		}

		@Override
		public int getCount() {
			return mCustomItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCustomItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return mCustomItemList.get(position).index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CustomItem customItem = mCustomItemList.get(position);
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.navigation_custom_item, null);

				viewHolder = new ViewHolder();
				viewHolder.itemTextView = (TextView) convertView
						.findViewById(R.id.itemTextView);
				viewHolder.itemImageView = (ImageView) convertView
						.findViewById(R.id.itemImageView);
				convertView.setTag(viewHolder);

				// The listener is attached once per inflated view and reads the holder at click
				// time. A recycled view therefore opens whatever item was bound to it last.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewHolder vh = (ViewHolder) v.getTag();
						menuLayout.closeDrawer(GravityCompat.START);
						selectSpecificMenu(vh.customItem);
					}
				});
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The holder is rebound on every call, so the click listener attached at inflation
			// always opens the item last bound to this view.
			viewHolder.customItem = customItem;
			viewHolder.itemTextView.setText(customItem.title);
			viewHolder.itemImageView.setImageResource(customItem.icon);
			viewHolder.itemTextView.setSelected(true);
			return convertView;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// Expects the button's tag to hold a ViewHolder. It updates the bound item's visible
			// flag and mirrors it in the title's selected state.
			ViewHolder viewHolder = (ViewHolder) buttonView.getTag();
			viewHolder.customItem.visible = isChecked;
			viewHolder.itemTextView.setSelected(isChecked);
		}

	}
	
	public void showCodeImage(){
		// The work is handed to UtilHelp, with this activity passed as the context.
		UtilHelp.showOrCodeImage(this);
	}
	
	

}
