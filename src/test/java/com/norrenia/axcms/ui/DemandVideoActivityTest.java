/*
 * Plays an on-demand video node through DemandVideoActivity against the test server and checks
 * what the screen shows and what reaches the server. The first test logs in, loads node 201 and
 * walks through the summary fold, full screen, favourite, share, the saved play record and the
 * comment list. The second stays logged out and expects a login prompt for both favouriting and
 * commenting. The third covers a node with no stream and an activity torn down while its request
 * is still pending.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J19: an on-demand video (node 201 of the seed) played by a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class DemandVideoActivityTest extends VideoTestBase {

	@Test
	public void playsVideoWithSummaryFullScreenFavouriteShareRecordAndComments() throws Exception {
		// This login is what the later favourite check for user 2 and the play record saved under
		// key "2" rely on.
		api().getAccountApi().login("demo", "demo123");
		final DemandVideoActivity a = Robolectric.buildActivity(DemandVideoActivity.class,
				new Intent().putExtra("index", 201)).setup().get();
		// The node loads asynchronously, so a non-empty title is the sign that every later
		// assertion has data to read.
		waitFor(() -> text(a, R.id.video_title).length() > 0);
		assertEquals(server.node(201).get("title"), text(a, R.id.video_title));
		assertEquals(value(201, "field_video_intro"), text(a, R.id.video_summary));
		CustomVideoView player = (CustomVideoView) a.findViewById(R.id.demand_video_player);
		VideoView surface = (VideoView) player.getChildAt(0);
		// The player's source is the server's host plus the public files path, so the stream
		// address follows whichever host the test server runs on.
		assertEquals("http://" + server.baseHost() + "/sites/default/files/clip.mp4",
				shadowOf(surface).getVideoURIString());

		// the summary folds and unfolds
		a.findViewById(R.id.video_summary_stretch).performClick();
		// The stretch button toggles the summary zone, so a second tap has to restore VISIBLE.
		assertEquals(View.GONE, a.findViewById(R.id.Content_Summary_Zone).getVisibility());
		a.findViewById(R.id.video_summary_stretch).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.Content_Summary_Zone).getVisibility());

		// full screen from the controller, Back returns to the page
		player.getMediaPlayerController().findViewById(R.id.btn_fullscreen).performClick();
		assertTrue(player.isFullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// While the player is in full screen, Back only leaves full screen, so the activity must
		// not be finishing afterwards.
		a.onBackPressed();
		assertFalse(player.isFullScreen());
		assertFalse(a.isFinishing());

		// favourite: flagged on the server, then the second time "already"
		a.findViewById(R.id.demand_video_fav).performClick();
		waitForToast("视频收藏成功");
		assertTrue(server.isFlagged("favorites", 201, 2));
		a.findViewById(R.id.demand_video_fav).performClick();
		a.findViewById(R.id.demand_video_fav).performClick();
		waitForToast("该视频已收藏");

		// share opens the share panel
		a.findViewById(R.id.demand_share_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_itemGridView));

		// the play record of user 2
		App.getInstance().getPlayRecords().SaveToReference("2");
		// The play records are stored in the "play_records" preferences under the user id, as a
		// Base64 string.
		String saved = App.getInstance().getSharedPreferences("play_records", 0).getString("2", "");
		// Flag 0 is Base64.DEFAULT, and the decoded bytes are a Java-serialized list of
		// singleRecord.
		List<?> records = (List<?>) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, 0))).readObject();
		assertEquals(201, ((singleRecord) records.get(0)).id);

		// the node's comments and their count
		final ListView comments = (ListView) a.findViewById(R.id.comments_scroll_layout);
		final int n = server.comments(201).size();
		waitFor(() -> rows(comments).getCount() == n);
		assertEquals(String.valueOf(n), text(a, R.id.comment_amount));
		View row = rows(comments).getView(0, null, comments);
		// Row 0 shows the server's last comment (index n - 1), so the list runs in the reverse of
		// the server's order.
		assertEquals(server.comments(201).get(n - 1).get("comment_body"),
				((TextView) row.findViewById(R.id.comments_list_item_title)).getText().toString());
	}

	@Test
	public void favouriteWhenLoggedOutAsksToLogIn() throws Exception {
		DemandVideoActivity a = Robolectric.buildActivity(DemandVideoActivity.class,
				new Intent().putExtra("index", 202)).setup().get();
		assertEquals("你尚未登录", ((TextView) a.findViewById(R.id.comments_comment_edit)).getHint().toString());
		a.findViewById(R.id.demand_video_fav).performClick();
		waitForToast("请先登录");
		assertFalse(server.isFlagged("favorites", 202, 2));

		// a comment post without a user asks to log in
		a.new SyncPostCommentsTask(202, "好看", false).execute();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("未登录，是否现在登录.....？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A video without a stream says so and closes; leaving a video that fails to load shows no dialog. */
	@Test
	public void noStreamClosesAndLeavingEarlyShowsNoDialog() throws Exception {
		// This node has a type and a title but no video file field, which is what triggers the
		// no-stream path.
		int nid = postNode(new JSONObject("{\"type\":\"video\",\"title\":\"无视频\"}"));
		DemandVideoActivity a = Robolectric.buildActivity(DemandVideoActivity.class, new Intent().putExtra("index", nid)).setup().get();
		waitForToast("未加载到视频内容");
		assertTrue(a.isFinishing());

		// a server that takes the request and never answers until the screen is gone, then drops it
		try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			// The socket is bound to an ephemeral port with a backlog of 5 and nothing ever reads
			// from it, so the request connects but gets no reply until the try block closes the
			// socket.
			api().setServer("127.0.0.1:" + slow.getLocalPort(), -1);
			ActivityController<DemandVideoActivity> gone = Robolectric.buildActivity(DemandVideoActivity.class,
					new Intent().putExtra("index", 201)).setup();
			gone.get().onBackPressed();
			// The whole lifecycle runs down while the request is still pending, and closing the
			// socket afterwards makes the request fail with no screen left to show it.
			gone.pause().stop().destroy();
		}
		// The one-second settle gives the dropped request time to fail, so the null check below
		// really shows that no dialog came up.
		settle(1000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
