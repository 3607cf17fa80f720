/*
 * Drives the citizen-report screens end to end: the report list GroupActivity shows at position 9,
 * the detail page's HTML, video, share and favourite, the picture viewer, and the report form that
 * attaches media and posts a node. FakeMedia answers media store queries from temp files that
 * pictures() and copySeedFile fill, and attach() runs the add menu, the picker activity and its
 * result back into the form. Its lists are static and shared, so each test that uses media first
 * registers the provider and clears them. Server results are checked through the request log and
 * the stored node, favourite flags and comments.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.axcms.R;
import com.norrenia.axcms.StandInTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** J24-J26: the citizen reports list and detail, submitting a report, the picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class DisclosureTest extends StandInTest {

	/** The report list: the column GroupActivity shows for "postion" 9. */
	static ListView reportList() throws Exception {
		// Position 9 selects the report column, and idling the main looper lets the fragment
		// transaction run before the fragment is looked up.
		GroupActivity host = group(9, null).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(host) instanceof DisclosureAreaFragment);
		final ListView list = ((PullToRefreshListView) host.findViewById(R.id.disclosure_scroll_layout))
				.getRefreshableView();
		// Header and footer views are always in the adapter, so the wait ends only once at least
		// one report row has loaded.
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	static DisclosureAreaFragment.ViewHolder row(ListView list, int i) {
		// i counts reports only, and adding the header count turns it into the adapter position
		// whose view carries the ViewHolder tag.
		View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		return (DisclosureAreaFragment.ViewHolder) v.getTag();
	}

	/** Taps row i and returns the intent it starts. */
	static Intent openRow(ListView list, int i) {
		tapRow(list, i);
		return next((Activity) list.getContext());
	}

	static DisclosureDestail detail(Intent intent, final String bodyText) throws Exception {
		// The body is put into the WebView asynchronously, so the wait on the HTML text makes sure
		// the detail has loaded before it is returned.
		final DisclosureDestail a = Robolectric.buildActivity(DisclosureDestail.class, intent).setup().get();
		waitFor(() -> html(a).contains(bodyText));
		return a;
	}

	static String html(Activity a) {
		WebView web = (WebView) a.findViewById(R.id.disclosure_content_web);
		// Returns "" before any loadDataWithBaseURL call, so a contains() check inside waitFor can
		// run before the page arrives.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? ""
				: shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** The message of the latest alert dialog, "" when none. */
	static String asked() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a dialog that has no message into the text "null" rather than
		// throwing.
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	@Test
	public void j24ReportListAndDetail() throws Exception {
		ListView list = reportList();
		Activity host = (Activity) list.getContext();
		click(host, R.id.disclosure_report_res_layout);
		assertEquals(DisclosureReport.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals("广场舞噪音扰民", row(list, 0).title.getText().toString());
		assertEquals("评论 2", row(list, 2).commentNumber.getText().toString());
		assertEquals(View.VISIBLE, row(list, 0).videoMark.getVisibility());
		// An unread title is black (0xff000000), and once row 2 has been opened it turns grey
		// (0xff8b8b8b), as the assertion after the tap shows.
		assertEquals(0xff000000, row(list, 2).title.getCurrentTextColor());

		// a report with two pictures
		Intent i = openRow(list, 2);
		assertEquals(DisclosureDestail.class.getName(), i.getComponent().getClassName());
		// Row 2 is report 401, the same report whose comment count is checked again in the failure
		// test.
		assertEquals(401L, i.getLongExtra("tid", 0));
		assertEquals("路灯坏了没人修", i.getStringExtra("title"));
		assertEquals("解放路中段路灯已经坏了一周。", i.getStringExtra("content"));
		ArrayList<String> imgs = i.getStringArrayListExtra("imgs");
		assertEquals(2, imgs.size());
		assertEquals("http://" + server.baseHost() + "/sites/default/files/report1.png", i.getStringExtra("imagpath"));
		assertEquals(0xff8b8b8b, row(list, 2).title.getCurrentTextColor());

		DisclosureDestail a = detail(i, "解放路中段路灯已经坏了一周。");
		String html = html(a);
		assertTrue(html.contains("<h3>路灯坏了没人修</h3>"));
		assertTrue(html.contains("<img src=\"" + imgs.get(0) + "\""));
		// Only the first picture is shown inline; every further img tag is written with
		// display:none, yet all of them stay in the page for the viewer.
		assertTrue(html.contains("<img src=\"" + imgs.get(1) + "\" style=\"display:none\""));
		// A report without a video keeps the video frame hidden.
		assertEquals(View.GONE, a.findViewById(R.id.discule_detail_centernss).getVisibility());

		// a report with a video: the play button starts it
		a = detail(openRow(list, 0), "晚上十点后音乐声仍然很大，附视频。");
		assertEquals(View.VISIBLE, a.findViewById(R.id.discule_detail_centernss).getVisibility());
		click(a, R.id.player_imagveo);
		VideoView video = (VideoView) ((ViewGroup) a.findViewById(R.id.live_detail_video_player)).getChildAt(0);
		assertEquals("http://" + server.baseHost() + "/sites/default/files/report.mp4",
				shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, a.findViewById(R.id.player_imagveo).getVisibility());

		// full screen and back: the video area and its frame each get their own height again
		BaseVideoView player = (BaseVideoView) a.findViewById(R.id.live_detail_video_player);
		player.getMediaPlayerController().findViewById(R.id.btn_fullscreen).performClick();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		int width = a.getResources().getDisplayMetrics().widthPixels;
		// The frame height is width * 9 / 16 and the container height is (width - 20) * 3 / 4,
		// both in integer math; at 480 px wide that gives 270 and 345.
		assertEquals(width * 9 / 16, a.findViewById(R.id.discule_detail_centernss).getLayoutParams().height);
		assertEquals((width - 20) * 3 / 4, a.findViewById(R.id.videoSurfaceContainer).getLayoutParams().height);

		click(a, R.id.disdetail_comment_share);
		installWeibo(a);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_itemGridView)).performItemClick(null, 4, 4);
		assertEquals("广场舞噪音扰民 http://" + server.baseHost() + "/#/scoop/403", next(a).getStringExtra(Intent.EXTRA_TEXT));

		// favourite (the button is hidden on screen, but it works); without login it asks for one
		click(a, R.id.disdetail_comment_collect);
		// The collect button works while logged out only as far as showing the login prompt.
		waitFor(() -> "未登录，是否现在登录？".equals(asked()));
		api().getAccountApi().login("demo", "demo123");
		click(a, R.id.disdetail_comment_collect);
		waitForToast("爆料收藏成功！！！！");
		// The favourite is stored against node 403 for user 2, the logged-in demo account.
		assertTrue(server.isFlagged("favorites", 403, 2));
		click(a, R.id.disdetail_comment_collect);
		waitForToast("该爆料已被收藏！！！！");
	}

	@Test
	public void failedFavouriteAndCommentAreReported() throws Exception {
		api().getAccountApi().login("demo", "demo123");
		DisclosureDestail a = detail(openRow(reportList(), 2), "解放路");
		// a flag service that answers false
		HttpServer flags = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		flags.createContext("/", x -> {
			// "[false]" is exactly 7 bytes, matching the declared length, and every path gets this
			// answer, so the flag request reads a false result.
			x.sendResponseHeaders(200, 7);
			x.getResponseBody().write("[false]".getBytes());
			x.close();
		});
		flags.start();
		// Only the favourite goes to this server; it is stopped before the comment post, so that
		// request finds nothing listening.
		api().setServer("127.0.0.1:" + flags.getAddress().getPort(), -1);
		click(a, R.id.disdetail_comment_collect);
		waitForToast("爆料收藏失败！！！！");

		// the comment post fails: no success, the text stays, and the next try is taken
		flags.stop(0);
		type(a, R.id.disdetail_comment_edit, "灯还没修好");
		click(a, R.id.disdetail_comment_commend);
		waitFor(() -> "网络繁忙，是否重新加载数据.....？".equals(asked()));
		// After a failed post the typed comment stays in the box so it can be sent again.
		assertEquals("灯还没修好", text(a, R.id.disdetail_comment_edit));
		// The last toast is still the favourite failure, which shows the failed comment produced
		// no success toast.
		assertEquals("爆料收藏失败！！！！", toast());
		api().setServer(server.baseHost(), -1);
		click(a, R.id.disdetail_comment_commend);
		waitForToast("评论提交成功！！！");
		// Report 401 listed two comments, so a count of 3 means the retried post was stored
		// exactly once.
		assertEquals(3, server.comments(401).size());
	}

	@Test
	public void j26PictureViewerOpensAtTappedPicture() throws Exception {
		ListView list = reportList();
		DisclosureDestail a = detail(openRow(list, 2), "解放路");
		ArrayList<String> imgs = a.getIntent().getStringArrayListExtra("imgs");
		// what the page's script passes when the second picture is tapped
		Object bridge = shadowOf((WebView) a.findViewById(R.id.disclosure_content_web))
				.getJavascriptInterface("imagelistner");
		((DisclosureDestail.JavascriptInterface) bridge).openImage(imgs.get(0) + "," + imgs.get(1), 1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowWebImageActivity.class.getName(), i.getComponent().getClassName());
		Activity viewer = Robolectric.buildActivity(ShowWebImageActivity.class, i).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.web_image_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The label is the one-based position over the count, so index 1 of 2 pictures reads
		// "2/2".
		assertEquals("2/2", text(viewer, R.id.show_webimage_imagepath_textview));
	}

	// ------------------------------------------------------------------ J25

	/** The media store of the device: pictures and videos in a folder. */
	public static class FakeMedia extends ContentProvider {
		/**
		 * Static because Robolectric makes its own provider instance; the tests fill and clear
		 * these lists directly.
		 */
		static List<File> images = new ArrayList<File>();
		static List<File> videos = new ArrayList<File>();
		/**
		 * Every cursor from a single-item query is kept here so a test can check that the code
		 * closed it.
		 */
		static List<Cursor> byId = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String sort) {
			// Any URI that has a "video" path segment is answered from the video list, and every
			// other URI from the picture list.
			boolean video = uri.getPathSegments().contains("video");
			List<File> files = video ? videos : images;
			MatrixCursor c = new MatrixCursor(proj);
			String last = uri.getLastPathSegment();
			// A numeric last segment means a query for one item by id.
			if (last.matches("\\d+"))
				byId.add(c);
			// A query that has a selection clause always gets an empty cursor.
			for (int k = 0; sel == null && k < files.size(); k++) {
				// Ids are one-based, file k is id k + 1, so an id with no file behind it (such as
				// 9 with one video) yields no row.
				if (last.matches("\\d+") && Integer.parseInt(last) != k + 1)
					continue;
				Object[] row = new Object[proj.length];
				for (int j = 0; j < proj.length; j++) {
					String col = proj[j];
					// Only _id, _data, _size and mime_type are filled; every other projected
					// column is null.
					row[j] = col.equals("_id") ? (Object) (k + 1) : col.equals("_data") ? files.get(k).getPath()
							: col.equals("_size") ? (Object) files.get(k).length()
							: col.equals("mime_type") ? (video ? "video/mp4" : "image/png") : null;
				}
				c.addRow(row);
			}
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	static File copySeedFile(String name, String as) throws Exception {
		// A nanoTime prefix keeps the names unique, so repeated copies in one temp dir never clash
		// in Files.copy.
		File f = new File(System.getProperty("java.io.tmpdir"), System.nanoTime() + as);
		try (InputStream in = DisclosureTest.class.getResourceAsStream("/drupalstub/files/" + name)) {
			Files.copy(in, f.toPath());
		}
		return f;
	}

	/** Taps the "add" cell, chooses the menu entry, picks items in the picker and returns. */
	static void attach(DisclosureReport r, String entry, int... picks) {
		GridView grid = (GridView) r.findViewById(R.id.disclosure_report_gridview);
		// The add cell is always the grid's last position.
		int add = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu instanceof com.norrenia.axcms.util.PopMenu);
		ArrayList<View> found = new ArrayList<View>();
		menu.getWindow().getDecorView().findViewsWithText(found, entry, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Choosing an entry has to close the popup menu.
		assertFalse(menu.isShowing());
		Intent start = shadowOf(r).getNextStartedActivity();
		// Only the "选择视频" entry leads to the video picker; every other entry opens the image
		// picker.
		Class<? extends Activity> cls = "选择视频".equals(entry) ? VideoFragmentActivity.class : ImageFragmentActivity.class;
		assertEquals(cls.getName(), start.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(cls, start).setup().get();
		GridView pg = (GridView) picker.findViewById(R.id.gridViewFromMediaChooser);
		for (int p : picks)
			pg.performItemClick(null, p, 0);
		click(picker, R.id.doneTextViewViewFromMediaChooserHeaderView);
		assertTrue(picker.isFinishing());
		// The picker's result is fed back by hand because Robolectric does not deliver it to the
		// form by itself.
		shadowOf(r).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static DisclosureReport report() {
		DisclosureReport r = Robolectric.buildActivity(DisclosureReport.class).setup().get();
		assertEquals("我要爆料", text(r, R.id.common_title));
		return r;
	}

	/** The media store holds n pictures and no videos. */
	static void pictures(int n) throws Exception {
		// Registering under MediaStore.AUTHORITY sends the app's media store queries to FakeMedia.
		Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
		FakeMedia.images.clear();
		FakeMedia.videos.clear();
		FakeMedia.byId.clear();
		for (int k = 0; k < n; k++)
			FakeMedia.images.add(copySeedFile("report" + (k % 2 + 1) + ".png", "pic" + k + ".png"));
	}

	@Test
	public void j25SubmitReportWithPicturesAndVideo() throws Exception {
		pictures(3);
		FakeMedia.videos.add(copySeedFile("report.mp4", "clip.mp4"));
		api().getAccountApi().login("demo", "demo123");
		DisclosureReport r = report();
		GridView grid = (GridView) r.findViewById(R.id.disclosure_report_gridview);

		attach(r, "选择图片", 0, 1, 2);
		attach(r, "选择视频", 0);
		// 3 pictures, 1 video and the add cell make 5 cells, and the video sits at position 3.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(FakeMedia.videos.get(0).getPath(), grid.getAdapter().getItem(3));

		// a long press removes the third picture
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否真的删除？", shadowOf(ask).getMessage().toString());
		// Confirming the dialog removes the cell that was long-pressed; the looper idle lets the
		// grid update.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, grid.getAdapter().getCount());

		// the hotline
		click(r, R.id.disclosure_list_content);
		Intent call = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-0000000", call.getData().toString());

		type(r, R.id.disreport_title_edit, "井盖缺失");
		type(r, R.id.disreport_content_edit, "学府路口井盖丢失，十分危险。");
		// Clearing toasts here makes the count below cover only this submission.
		ShadowToast.reset();
		click(r, R.id.disreport_biaoliao_btn);
		// the main thread is busy until the node is posted: the bar still counts each step once
		for (int k = 0; k < 500 && !server.requests().contains("services/node"); k++)
			Thread.sleep(20);
		Thread.sleep(500);
		waitForToast("爆料发表成功,等待审核！！");
		// Exactly one toast means the success message is not shown twice.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(uploading(r));
		assertEquals("", text(r, R.id.disreport_title_edit));
		// After a successful submit the form is cleared and only the add cell is left.
		assertEquals(1, grid.getAdapter().getCount());

		// on the stand-in and first in the list
		ListView list = reportList();
		DisclosureAreaFragment.ViewHolder first = row(list, 0);
		assertEquals("井盖缺失", first.title.getText().toString());
		assertEquals("学府路口井盖丢失，十分危险。", first.item.content);
		assertEquals(2, first.item.imgs.size());
		Map<String, Object> node = server.node(first.item.id);
		assertEquals("baoliao", node.get("type"));
		assertEquals("demo", node.get("name"));
		// The stored node keeps its attachments under each field's "und" list.
		List<?> pics = (List<?>) ((Map<?, ?>) node.get("field_baoliao_image")).get("und");
		List<?> vids = (List<?>) ((Map<?, ?>) node.get("field_baoliao_video")).get("und");
		assertEquals(2, pics.size());
		// The uploaded picture is recorded as image/jpeg even though the seed files are PNGs.
		assertEquals("image/jpeg", ((Map<?, ?>) pics.get(0)).get("filemime"));
		// The video's stored size has to equal the length of the source file.
		assertEquals(FakeMedia.videos.get(0).length(), ((Number) ((Map<?, ?>) vids.get(0)).get("filesize")).longValue());
	}

	/** The upload progress popup is on screen. */
	static boolean uploading(Activity r) {
		// The progress popup is its own window, so every view the window manager holds is searched
		// for the number bar.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(r.getWindowManager())).getViews())
			if (v.findViewById(R.id.numberbar1) != null)
				return true;
		return false;
	}

	@Test
	public void nineAttachmentsFillTheGrid() throws Exception {
		pictures(9);
		DisclosureReport r = report();
		GridView grid = (GridView) r.findViewById(R.id.disclosure_report_gridview);
		attach(r, "选择图片", 0, 1, 2, 3, 4, 5, 6, 7);
		// Each of the 8 picked pictures is read by id, and each of those cursors has to be closed.
		assertEquals(8, FakeMedia.byId.size());
		for (Cursor c : FakeMedia.byId)
			assertTrue(c.isClosed());

		// a long press on the "add" cell, confirmed, deletes nothing
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 8, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, grid.getAdapter().getCount());

		// the ninth picture takes the "add" cell; tapping it shows the pictures
		attach(r, "选择图片", 8);
		// Nine pictures fill the grid with no add cell left, so position 8 is now a picture and
		// tapping it opens the viewer.
		assertEquals(9, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 0);
		assertEquals(ShowWebImageActivity.class.getName(), next(r).getComponent().getClassName());
	}

	@Test
	public void recordedVideoIsAttachedOnlyWhenItsPathIsKnown() throws Exception {
		Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
		FakeMedia.videos.clear();
		FakeMedia.videos.add(copySeedFile("report.mp4", "rec.mp4"));
		DisclosureReport r = report();
		GridView grid = (GridView) r.findViewById(R.id.disclosure_report_gridview);
		// With nothing attached, position 0 is the add cell.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "录像", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent capture = shadowOf(r).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		Uri unknown = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/9");
		// Id 9 has no file in FakeMedia, so the path cannot be resolved and nothing is attached.
		shadowOf(r).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(unknown));
		assertEquals(1, grid.getAdapter().getCount());
		Uri recorded = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1");
		shadowOf(r).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(recorded));
		// Id 1 resolves to the recorded file, so its path becomes the first cell.
		assertEquals(FakeMedia.videos.get(0).getPath(), grid.getAdapter().getItem(0));
	}

	@Test
	public void reportRefusedWithoutTitleOrLogin() throws Exception {
		DisclosureReport r = report();
		click(r, R.id.disreport_biaoliao_btn);
		// The title check comes first and shows a toast without any dialog.
		assertEquals("标题内容不能为空！", toast());

		type(r, R.id.disreport_title_edit, "井盖缺失");
		click(r, R.id.disreport_biaoliao_btn);
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未登录，是否现在登录？", shadowOf(login).getMessage().toString());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
		// A refused report must not have sent any node or file request.
		for (String req : server.requests())
			assertFalse(req, req.startsWith("services/node") || req.startsWith("services/file"));
	}

	@Test
	public void reportKeptWhenServerIsDown() throws Exception {
		api().getAccountApi().login("demo", "demo123");
		DisclosureReport r = report();
		// With the server stopped, the submit fails on its first request.
		server.stop();
		type(r, R.id.disreport_title_edit, "井盖缺失");
		click(r, R.id.disreport_biaoliao_btn);
		waitForToast("提交失败,网络繁忙，请稍后再试!!!");
		// After a failure the typed title is kept and no progress popup is left open.
		assertEquals("井盖缺失", text(r, R.id.disreport_title_edit));
		assertFalse(uploading(r));
	}
}
