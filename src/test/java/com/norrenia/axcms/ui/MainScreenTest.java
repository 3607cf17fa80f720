package com.norrenia.axcms.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the main screen (J1-J6): WelcomeActivity, then ColumnsActivity on the stand-in. The
 * live tests run Android's own TabHost (see LiveFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ColumnTestBase {
	ColumnsActivity a;

	void open() throws Exception {
		a = Robolectric.buildActivity(ColumnsActivity.class).setup().get();
		waitFor(() -> shown(a) instanceof HeadLineFragment && shown(a).getView() != null
				&& items(list(shown(a))).size() > 0);
	}

	View bar() {
		return a.findViewById(R.id.mHomeRadioGroup);
	}

	/** J1: the welcome screen inits the App and opens the columns, which show the headlines. */
	@Test
	public void welcomeOpensColumnsWithHeadlines() throws Exception {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNotNull(w.findViewById(R.id.welcom_bootm_imag));
		settle(2000);
		Intent i = next(w);
		assertEquals(ColumnsActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(w.isFinishing());
		a = Robolectric.buildActivity(ColumnsActivity.class, i).setup().get();
		waitFor(() -> shown(a) instanceof HeadLineFragment && shown(a).getView() != null
				&& indexOf(list(shown(a)), "高速公路新出口通车") >= 0);
		assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.custom_title)).getText());
	}

	/** The shown update dialog, or null. */
	AlertDialog update() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing()
					&& a.getString(R.string.newUpdateAvailable).equals(shadowOf((AlertDialog) d).getTitle().toString()))
				return (AlertDialog) d;
		return null;
	}

	/** J2: no dialog for the installed versionCode, a dialog for a newer one. */
	@Test
	public void updateDialogOnlyForNewerVersion() throws Exception {
		open();
		waitFor(() -> server.requests().contains("services/updatemessage.json"));
		settle(2000);
		assertNull(update());
		server.setUpdate(2, "http://" + server.baseHost() + "/a.apk", "新版本");
		Robolectric.buildActivity(ColumnsActivity.class).setup();
		waitFor(() -> update() != null);
		assertEquals("新版本", shadowOf(update()).getMessage());
	}

	/** J3: the start reads the column menu; its titles come in the server's order. */
	@Test
	public void columnMenuIsRead() throws Exception {
		open();
		assertTrue(server.requests().contains("services/menu/menu-app.json"));
		ArrayList<ColumnMenu> menu = a.new SyncColumnMenuTask(0, true, true, false).doInBackground();
		assertEquals(8, menu.size());
		assertEquals("要闻", menu.get(0).title);
		assertEquals("掌上博物馆", menu.get(7).title);
	}

	/** J4: the drawer lists the columns with an icon and switches to live. */
	@Test
	@Config(shadows = {LiveFragmentTest.RealTabHost.class, LiveFragmentTest.RealTabSpec.class})
	public void drawerSwitchesToLive() throws Exception {
		open();
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.navigationLayOut).getParent();
		drawer.openDrawer(GravityCompat.START);
		GridView grid = (GridView) a.findViewById(R.id.itemGridView);
		ListAdapter ad = grid.getAdapter();
		assertEquals(2, ad.getCount());
		View live = ad.getView(1, null, grid);
		assertEquals("头条", ((TextView) ad.getView(0, null, grid).findViewById(R.id.itemTextView)).getText());
		assertEquals("直播", ((TextView) live.findViewById(R.id.itemTextView)).getText());
		live.performClick();
		settle(2000);
		assertTrue(shown(a) instanceof LiveFragment);
		assertEquals("直播", ((TextView) a.findViewById(R.id.custom_title)).getText());
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));

		// the column editing grid's items switch columns the same way
		ColumnEditingFragment edit = new ColumnEditingFragment();
		a.getSupportFragmentManager().beginTransaction().add(edit, ColumnEditingFragment.TAG).commitNow();
		drawer.openDrawer(GravityCompat.START);
		edit.new CustomItemAdapter(a).getView(0, null, grid).performClick();
		settle(2000);
		assertTrue(shown(a) instanceof HeadLineFragment);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	/** J5: 资讯 and 首页 swap the column, 二维码 shows the QR dialog, the bar hides while the list scrolls up. */
	@Test
	public void bottomBarSwitchesShowsCodeAndHidesOnScroll() throws Exception {
		open();
		assertEquals(View.GONE, bar().getVisibility());
		PullToRefreshListView ptr = (PullToRefreshListView) shown(a).getView().findViewById(R.id.news_scroll_layout);
		ListView lv = ptr.getRefreshableView();
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		ptr.onScroll(lv, 3, 4, 20);
		assertEquals(View.GONE, bar().getVisibility());
		ptr.onScroll(lv, 1, 4, 20);
		assertEquals(View.VISIBLE, bar().getVisibility());

		a.findViewById(R.id.news_native).performClick();
		settle(2000);
		assertTrue(shown(a) instanceof LoveWenShanFragment);
		a.findViewById(R.id.headPage).performClick();
		settle(2000);
		assertTrue(shown(a) instanceof HeadLineFragment);

		a.findViewById(R.id.twocode_native).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(d.findViewById(R.id.ecode_img));
		d.findViewById(R.id.orcodeLayout).performClick();
		assertFalse(d.isShowing());
	}

	/** J7's start: the settings button opens the settings. */
	@Test
	public void settingsButtonOpensSettings() throws Exception {
		open();
		a.findViewById(R.id.settingsImageView).performClick();
		assertEquals(SettingActivity.class.getName(), next(a).getComponent().getClassName());
	}

	/** Presses and releases Back as the window does. */
	void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** J6: a volume key resyncs the player's volume bar; Back leaves a full-screen live player first; then once warns, twice within a second exits. */
	@Test
	@Config(shadows = {LiveFragmentTest.RealTabHost.class, LiveFragmentTest.RealTabSpec.class})
	public void backLeavesFullScreenThenWarnsThenExits() throws Exception {
		open();
		a.selectSpecificMenu((DragAdapter.CustomItem) ((GridView) a.findViewById(R.id.itemGridView)).getAdapter().getItem(1));
		waitFor(() -> a.findViewById(R.id.live_video_player) != null);
		CustomVideoView player = (CustomVideoView) a.findViewById(R.id.live_video_player);
		// a volume key resyncs the shown column's volume bar with the stream volume
		android.media.AudioManager audio = (android.media.AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE);
		audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 3, 0);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(3, ((android.widget.SeekBar) player.getMediaPlayerController().findViewById(R.id.custom_voice_seek_bar)).getProgress());
		player.switchScreen();
		assertTrue(player.isFullScreen());
		int toasts = ShadowToast.shownToastCount();
		back();
		assertFalse(player.isFullScreen());
		assertEquals(toasts, ShadowToast.shownToastCount());

		back();
		assertEquals(a.getString(R.string.press_once_more_to_exit), toast());
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isFinishing());
	}
}
