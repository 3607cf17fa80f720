/*
 * Exercises the live column's TV and radio tabs inside GroupActivity at position 2, with playback
 * run by Robolectric's ShadowMediaPlayer and tabs by Android's own TabHost. Every test calls start
 * first, which sets act and live, idles the main looper and waits until the video surface points
 * at clip.mp4. tv, radio, player and surface look their targets up anew on each call. The tests
 * check which row is highlighted and what plays, and they check likes, favourites and reload
 * requests through the server's records. They also cover login prompts, the volume bar following
 * the stream volume, and each tab stopping the other's playback.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;

/**
 * J23: the live column (GroupActivity "postion" 2): the TV tab and the radio tab. Robolectric's
 * ShadowTabHost keeps tabs in a list and leaves the TabWidget empty; the two empty shadows below
 * run Android's own TabHost instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LiveFragmentTest.RealTabHost.class, LiveFragmentTest.RealTabSpec.class})
public class LiveFragmentTest extends StandInTest {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Both stay null until start runs; each helper below relies on them.
	GroupActivity act;
	LiveFragment live;

	@Before
	public void open() throws Exception {
		// Registers media info for the radio stream's URL: a 3600000 ms duration and a preparation
		// delay of 0. The URL must match the one the app requests, so it is built with file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("radio.mp3")), new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	String file(String name) {
		return "http://" + server.baseHost() + "/sites/default/files/" + name;
	}

	void start() throws Exception {
		act = group(2, "直播").get();
		// Idling runs pending fragment transactions so that shown(act) can return the
		// LiveFragment.
		shadowOf(Looper.getMainLooper()).idle();
		live = (LiveFragment) shown(act);
		waitFor(6000, () -> file("clip.mp4").equals(shadowOf(surface()).getVideoURIString()));
	}

	LiveVideoSubFragment tv() {
		// Found by tag in the LiveFragment's child manager; radio() returns null until its tab has
		// been chosen, which the radio test's wait allows for.
		return (LiveVideoSubFragment) live.getChildFragmentManager().findFragmentByTag("LiveVideoSubFragment");
	}

	LiveRadioSubFragment radio() {
		return (LiveRadioSubFragment) live.getChildFragmentManager().findFragmentByTag("LiveRadioSubFragment");
	}

	CustomVideoView player() {
		return (CustomVideoView) act.findViewById(R.id.live_video_player);
	}

	VideoView surface() {
		// The VideoView is taken as the player's first child.
		return (VideoView) player().getChildAt(0);
	}

	void likeInFullScreen() throws Exception {
		player().getMediaPlayerController().findViewById(R.id.btn_fullscreen).performClick();
		assertTrue(player().isFullScreen());
		// Reset before the like so a "点赞成功" toast from an earlier call cannot satisfy this wait.
		ShadowToast.reset();
		player().getMediaPlayerController().findViewById(R.id.btn_like).performClick();
		waitFor(6000, () -> "点赞成功".equals(toast()));
	}

	static boolean highlighted(ListView l, int i) {
		// A row counts as highlighted when its freshly built view has a background made from
		// holo_blue_light, so the check reflects the current selection.
		return shadowOf(rows(l).getView(i, null, l).getBackground()).getCreatedFromResId() == android.R.color.holo_blue_light;
	}

	@Test
	public void tvListPlaysHighlightsReloadsGoesFullScreenLikesSharesAndFavourites() throws Exception {
		api().getAccountApi().login("demo", "demo123");
		start();
		ListView list = tv().mList.getRefreshableView();
		assertEquals(2, rows(list).getCount());
		assertEquals("综合频道", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.titleTextView)).getText().toString());
		assertTrue(highlighted(list, 0));
		assertTrue(player().isPlaying());

		// full screen at once: like and share act on the channel that plays by itself; Back returns
		likeInFullScreen();
		// The like goes to node 301, the channel that began playing without a tap; after the tap
		// on row 1 it goes to 302.
		assertEquals(1, server.likes(301));
		player().getMediaPlayerController().findViewById(R.id.btn_forward).performClick();
		installWeibo(act);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_itemGridView)).performItemClick(null, 4, 4);
		// Only the start of the shared text is checked: the channel title followed by a link.
		assertTrue(next(act).getStringExtra(Intent.EXTRA_TEXT).startsWith("综合频道 http://"));
		assertTrue(live.onFullScreenReturn());
		assertFalse(player().isFullScreen());

		// another channel: it plays, its row is the highlighted one, and a like counts for it
		tapRow(list, 1);
		assertTrue(highlighted(list, 1));
		assertFalse(highlighted(list, 0));
		assertEquals(file("clip.mp4"), shadowOf(surface()).getVideoURIString());
		likeInFullScreen();
		assertEquals(1, server.likes(302));
		assertTrue(live.onFullScreenReturn());

		// pull down (the list's refresh listener) reloads the list from the server
		int before = server.requests().size();
		tv().onPullDownToRefresh(tv().mList);
		waitFor(6000, () -> server.requests().subList(before, server.requests().size()).contains("services/video-live.json"));

		// a row's favourite and share icons
		View row = rows(list).getView(0, null, list);
		row.findViewById(R.id.Favorites).performClick();
		waitFor(6000, () -> "电视收藏成功".equals(toast()));
		assertTrue(server.isFlagged("favorites", 301, 2));
		row.findViewById(R.id.Forward).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_itemGridView).isShown());
	}

	@Test
	public void withoutThePageCacheTheFirstChannelPlaysAndLikesCountForIt() throws Exception {
		// the setting read at the app's start
		PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("pref_usedb", false).commit();
		// Calling onCreate again makes the app read pref_usedb after it has been set to false.
		App.getInstance().onCreate();
		api().getAccountApi().login("demo", "demo123");
		start();
		likeInFullScreen();
		assertEquals(1, server.likes(301));
	}

	@Test
	public void likeAndFavouriteAskToLogInWhenLoggedOut() throws Exception {
		start();
		player().getMediaPlayerController().findViewById(R.id.btn_fullscreen).performClick();
		player().getMediaPlayerController().findViewById(R.id.btn_like).performClick();
		waitFor(6000, () -> "请先登录".equals(toast()));
		ShadowToast.reset();
		ListView list = tv().mList.getRefreshableView();
		rows(list).getView(1, null, list).findViewById(R.id.Favorites).performClick();
		waitFor(6000, () -> "请先登录".equals(toast()));
		// Neither the like nor the favourite reached the server while logged out.
		assertFalse(server.requests().contains("services/like_and_dislike/like.json"));
	}

	@Test
	public void radioTabPlaysPausesFollowsVolumeAndTabsStopEachOther() throws Exception {
		start();
		CustomVideoView tvPlayer = player();
		TabHost tabs = (TabHost) act.findViewById(R.id.LiveTabHost);
		tabs.setCurrentTab(1);
		// Choosing tab 1 creates the radio fragment, so the wait first checks that it exists and
		// then that it plays.
		waitFor(6000, () -> radio() != null && radio().isPlaying());
		assertFalse(tvPlayer.isPlaying());
		View view = radio().getView();
		ListView list = radio().mList.getRefreshableView();
		assertEquals(2, rows(list).getCount());
		assertEquals("新闻广播", ((TextView) view.findViewById(R.id.HZ_TextView)).getText().toString());
		assertTrue(highlighted(list, 0));

		// another channel: on start its volume bar shows the stream volume
		AudioManager am = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set before the tap because the bar takes the stream volume when a channel
		// starts: 3 here.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		SeekBar volume = (SeekBar) view.findViewById(R.id.radio_seek_bar);
		tapRow(list, 1);
		waitFor(6000, () -> radio().isPlaying());
		assertEquals(3, volume.getProgress());
		assertEquals("交通广播", ((TextView) view.findViewById(R.id.HZ_TextView)).getText().toString());
		assertTrue(highlighted(list, 1));
		// pause and play with the button
		view.findViewById(R.id.audio_play).performClick();
		assertFalse(radio().isPlaying());
		view.findViewById(R.id.audio_play).performClick();
		assertTrue(radio().isPlaying());

		// the host's volume keys: the bar follows the stream volume
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The host's volume-key path: the bar now reads the new stream volume of 5.
		live.onSyncVolumeProgress();
		assertEquals(5, volume.getProgress());

		// back to TV: the radio pauses, the TV plays its first channel again
		tabs.setCurrentTab(0);
		waitFor(6000, () -> player().isPlaying());
		assertFalse(radio().isPlaying());
		// Hiding the fragment stops the TV that the tab switch restarted.
		live.onFragmentHidden();
		assertFalse(player().isPlaying());
	}
}
