/*
 * Drives the food, second-hand sale, job-posting and job-seeker detail screens through Robolectric
 * against the test's server, checking loaded fields, dial and SMS intents, slide counters, share
 * dialogs, login prompts, comments and favourites. open builds each screen with the extras a list
 * row click supplies and blocks until a chosen text view is filled, so no assertion reads a
 * half-loaded screen. The static UtilHelp.COMMANDE_IS_OPEN gates comment posting and is shared by
 * every test, so setUp and tearDown clear it. commentAndFavourite logs in by itself but needs a
 * screen that open has already loaded.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.util.UtilHelp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16-J18: the food, second-hand sale and job details, opened as the lists open them. */
@RunWith(RobolectricTestRunner.class)
public class ListingDetailsTest extends StandInTest {

	@Before
	public void setUp() {
		// The flag is static and so outlives a single test; clearing it makes "comments off" the
		// state every test starts from.
		UtilHelp.COMMANDE_IS_OPEN = false;
	}

	@After
	public void tearDown() {
		// Cleared again so a test that switched it on, or stopped midway through, does not leave
		// it on for whatever runs next.
		UtilHelp.COMMANDE_IS_OPEN = false;
	}

	/** The extras HeadLineFragment puts on a row click. */
	static <T extends Activity> T open(Class<T> cls, int nid, int columnType, final int waitId) throws Exception {
		// Only "index" varies with the record. For example, open(FoodDetail.class, 503, 7, ...)
		// sends index 503 and cloumnType 7, while "pos" and "commenNumber" stay 0.
		Intent intent = new Intent(App.getInstance(), cls);
		intent.putExtra("pos", 0);
		intent.putExtra("index", nid);
		intent.putExtra("cloumnType", columnType);
		intent.putExtra("commenNumber", 0);
		final T a = Robolectric.buildActivity(cls, intent).setup().get();
		// The load is asynchronous, so the helper returns only once waitId shows text; waitId must
		// name a view that the load fills.
		waitFor(() -> text(a, waitId).length() > 0);
		return a;
	}

	/** Waits for a login dialog other than the one given, checks it and answers "确定". */
	static AlertDialog confirmLogin(Activity a, final AlertDialog previous) throws Exception {
		// getLatestAlertDialog keeps returning the last dialog shown, so comparing with previous
		// makes the second call wait for a new prompt instead of matching the one already
		// answered.
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != previous && d.isShowing();
		});
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未登录，是否现在登录？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the positive button posted before the started
		// intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
		return d;
	}

	static void assertIntent(Intent i, String action, String uri) {
		assertEquals(action, i.getAction());
		// The data URI is compared as a string, so an empty number is expected as exactly "tel:".
		assertEquals(uri, i.getData().toString());
	}

	static void assertSlides(Activity a, int pagerId, int counterId, int n) {
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		// The counter reads "position/total": with n = 2 it starts at "1/2", and after moving to
		// page 1 plus an idle of the looper it reads "2/2".
		assertEquals(n, pager.getAdapter().getCount());
		assertEquals("1/" + n, text(a, counterId));
		pager.setCurrentItem(n - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n + "/" + n, text(a, counterId));
	}

	static void assertShareDialog(Activity a, int shareId) {
		click(a, shareId);
		// Reads the newest dialog, so the share click has to show its dialog before this line
		// runs.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(d.findViewById(R.id.share_itemGridView));
		// Dismissed so no open dialog is left over the screen for later steps.
		d.dismiss();
	}

	/** Logged in: a comment posts and clears the box; favourite flags once, then says so. */
	void commentAndFavourite(Activity a, int nid, int editId, int sendId, int favId) throws Exception {
		api().getAccountApi().login("demo", "demo123");
		// The gate is opened after login, so both conditions that block a post in j16FoodDetail
		// are lifted.
		UtilHelp.COMMANDE_IS_OPEN = true;
		type(a, editId, "味道不错");
		click(a, sendId);
		waitForToast("评论提交成功！！！");
		List<Map<String, Object>> comments = server.comments(nid);
		// The newest comment is taken from the end of the server's list, so earlier comments on
		// the node do not change the check.
		assertEquals("味道不错", comments.get(comments.size() - 1).get("comment_body"));
		assertEquals("", text(a, editId));

		click(a, favId);
		waitForToast("文章收藏成功！！！！");
		assertTrue(server.isFlagged("favorites", nid, 2));
		// Clears the recorded toasts so the next wait can match only what the second favourite
		// click shows.
		ShadowToast.reset();
		click(a, favId);
		waitForToast("该文章已收藏！！！！");
	}

	@Test
	public void j16FoodDetail() throws Exception {
		// tapped before the info has loaded, the dialer opens empty
		FoodDetail early = Robolectric.buildActivity(FoodDetail.class,
				new Intent(App.getInstance(), FoodDetail.class).putExtra("index", 503)).create().get();
		// The activity has only been created and nothing has loaded yet, so the dial intent
		// carries no number.
		early.findViewById(R.id.food_tetlphone).performClick();
		assertIntent(next(early), Intent.ACTION_DIAL, "tel:");

		FoodDetail a = open(FoodDetail.class, 503, 7, R.id.food_slidrer_title);
		assertEquals("家常快餐外卖", text(a, R.id.food_slidrer_title));
		assertEquals("文化路23号", text(a, R.id.food_map_derscibe_tx));
		// field_food_intro goes to the take-out block, the small intro to the description
		assertEquals(View.VISIBLE, a.findViewById(R.id.food_outmenu_layout).getVisibility());
		assertEquals("招牌菜：家常快餐外卖", text(a, R.id.food_outmenu_tx));
		assertEquals("家常快餐外卖，本地人气小店。", text(a, R.id.food_describe_tx));
		assertEquals("你尚未登录", ((EditText) a.findViewById(R.id.food_comment_edit)).getHint().toString());
		assertSlides(a, R.id.myFoodViewPager, R.id.food_slidrer_numer, 2);

		click(a, R.id.food_tetlphone);
		assertIntent(next(a), Intent.ACTION_DIAL, "tel:0876-5551503");
		click(a, R.id.food_map_derscibe_tx);
		Intent map = next(a);
		assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
		Activity mapScreen = Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
		click(mapScreen, R.id.map_return);
		assertTrue(mapScreen.isFinishing());

		// comments off: only the notice
		click(a, R.id.food_comment_collect);
		// With the gate closed only the notice appears and nothing reaches the server.
		assertEquals(a.getString(R.string.commend_show_text), toast());
		assertTrue(server.comments(503).isEmpty());

		// logged out: comment and favourite ask to log in
		UtilHelp.COMMANDE_IS_OPEN = true;
		type(a, R.id.food_comment_edit, "好吃");
		click(a, R.id.food_comment_collect);
		// The comment's login prompt comes first; its reference is passed to the favourite's check
		// so that check waits for a second prompt.
		AlertDialog first = confirmLogin(a, null);
		click(a, R.id.food_comment_favioty);
		confirmLogin(a, first);
		assertTrue(server.comments(503).isEmpty());

		assertShareDialog(a, R.id.food_comment_share);
		// No comment reached node 503 before this call, so the posted one is the last in its list.
		commentAndFavourite(a, 503, R.id.food_comment_edit, R.id.food_comment_collect, R.id.food_comment_favioty);
	}

	@Test
	public void j17SaleDetail() throws Exception {
		// The sale screen's comment, share and favourite controls use the socitynews and
		// socitiynews ids.
		Sales a = open(Sales.class, 601, 8, R.id.shop_slidrer_title);
		assertEquals("九成新自行车转让", text(a, R.id.shop_slidrer_title));
		assertEquals("demo:", text(a, R.id.shop_ower_tv));
		assertEquals("demo", text(a, R.id.shop_conrtact_tx));
		assertEquals("自用自行车，九成新，价格可议。", text(a, R.id.shop_descript_tx));
		assertEquals("120", text(a, R.id.shop_prissce_tx));
		assertEquals("13800000601", text(a, R.id.shop_tel_tx));
		assertSlides(a, R.id.myshopViewPager, R.id.shop_slidrer_numer, 2);

		click(a, R.id.shop_tetlphone_btn);
		assertIntent(next(a), Intent.ACTION_DIAL, "tel:13800000601");
		click(a, R.id.shop_msg_btn);
		// SMS is sent as ACTION_SENDTO with an "smsto:" URI carrying the same number that the dial
		// button uses.
		assertIntent(next(a), Intent.ACTION_SENDTO, "smsto:13800000601");

		assertShareDialog(a, R.id.socitiynews_comment_share);
		commentAndFavourite(a, 601, R.id.socitynews_comment_edit, R.id.socitiynews_comment_collect,
				R.id.socitiynews_comment_favioty);
	}

	@Test
	public void j16j17FavouriteKeepsTheCommentAndFailuresSaySo() throws Exception {
		// A fresh node is posted, and open receives the id that postNode returns; one image in the
		// JSON gives one slide, so the counter reads "1/1".
		JSONObject sale = new JSONObject().put("type", "sales").put("title", "旧台灯").put("field_sales_price", "35.5")
				.put("field_sales_image", new JSONArray().put("@sales1.png"));
		Sales s = open(Sales.class, postNode(sale), 8, R.id.shop_slidrer_title); // a decimal price no longer stops the load
		assertEquals("旧台灯", text(s, R.id.shop_slidrer_title));
		assertSlides(s, R.id.myshopViewPager, R.id.shop_slidrer_numer, 1);
		// screens[k] pairs with ids[k], whose entries are the edit box, the send button and the
		// favourite button, in that order.
		Activity[] screens = { open(FoodDetail.class, 503, 7, R.id.food_slidrer_title), s };
		int[][] ids = { { R.id.food_comment_edit, R.id.food_comment_collect, R.id.food_comment_favioty },
				{ R.id.socitynews_comment_edit, R.id.socitiynews_comment_collect, R.id.socitiynews_comment_favioty } };
		api().getAccountApi().login("demo", "demo123");
		UtilHelp.COMMANDE_IS_OPEN = true;
		for (int k = 0; k < 2; k++) { // a favourite leaves the typed comment alone
			ShadowToast.reset();
			type(screens[k], ids[k][0], "还会再来");
			click(screens[k], ids[k][2]);
			waitForToast("文章收藏成功！！！！");
			assertEquals("还会再来", text(screens[k], ids[k][0]));
		}
		server.stop(); // with the server gone both fail, say so and keep the text; the gate reopens
		// k / 2 maps k = 0, 1, 2, 3 to screens 0, 0, 1, 1, so each screen sends twice; the second
		// failure on the same screen shows that a failed post leaves posting possible.
		for (int k = 0; k < 4; k++) {
			ShadowToast.reset();
			click(screens[k / 2], ids[k / 2][1]);
			waitForToast("评论提交失败！！！");
			assertEquals("还会再来", text(screens[k / 2], ids[k / 2][0]));
		}
		for (int k = 0; k < 2; k++) {
			ShadowToast.reset();
			click(screens[k], ids[k][2]);
			waitForToast("文章收藏失败！！！！");
		}
	}

	@Test
	public void j18JobPostingAndJobSeekerDetails() throws Exception {
		PosterDetail p = open(PosterDetail.class, 701, 4, R.id.post_title_tv);
		assertEquals("招聘前台文员", text(p, R.id.post_title_tv));
		assertEquals("王经理:", text(p, R.id.post_ower_tv));
		// The expected date comes from the server's "created" field, so the check does not depend
		// on a fixed date.
		assertEquals(day(701), text(p, R.id.post_time_tv));
		assertEquals("前台文员", text(p, R.id.post_postion));
		assertEquals("文山商贸有限公司", text(p, R.id.company_name));
		assertEquals("人民路11号", text(p, R.id.company_address));
		click(p, R.id.post_tetlphone_btn);
		assertIntent(next(p), Intent.ACTION_DIAL, "tel:0876-5550701");
		click(p, R.id.post_msg_btn);
		assertIntent(next(p), Intent.ACTION_SENDTO, "smsto:0876-5550701");

		OfficerDetail o = open(OfficerDetail.class, 711, 24, R.id.offer_poster_tv);
		assertEquals("求职会计", text(o, R.id.offer_poster_tv));
		assertEquals("张敏:", text(o, R.id.offer_ower_tv));
		assertEquals(day(711), text(o, R.id.offer_time_tv));
		assertEquals("28", text(o, R.id.offer_age));
		assertEquals("1", text(o, R.id.offer_sex)); // taxonomy ids are shown as they come
		assertEquals("7", text(o, R.id.offer_eduction_tx));
		assertEquals("会计", text(o, R.id.offer_poster));
		click(o, R.id.offr_tetlphone_btn);
		assertIntent(next(o), Intent.ACTION_DIAL, "tel:13900000711");
		click(o, R.id.offer_msg_btn);
		assertIntent(next(o), Intent.ACTION_SENDTO, "smsto:13900000711");
		assertFalse(o.isFinishing());
		click(o, R.id.common_return_btn);
		// The return button alone finishes the screen, since it was not finishing just before the
		// click.
		assertTrue(o.isFinishing());
	}

	/** J18: a posting or a seeker record that cannot be loaded says so instead of showing an empty one. */
	@Test
	public void j18GoneRecordSaysLoadFailed() throws Exception {
		// The intent has no component and index 999; the owner view must stay empty after the
		// failure toast.
		PosterDetail p = Robolectric.buildActivity(PosterDetail.class, new Intent().putExtra("index", 999)).setup().get();
		waitForToast("网络繁忙，加载失败");
		assertEquals("", text(p, R.id.post_ower_tv));
		ShadowToast.reset();
		OfficerDetail o = Robolectric.buildActivity(OfficerDetail.class, new Intent().putExtra("index", 999)).setup().get();
		waitForToast("网络繁忙，加载失败");
		assertEquals("", text(o, R.id.offer_ower_tv));
	}

	/** The node's created day with months (the screens once printed minutes there). */
	String day(long nid) {
		// "created" is read as a Number so that either an Integer or a Long from the server map
		// works; it holds seconds, hence the factor of 1000 for Date.
		long created = ((Number) server.node(nid).get("created")).longValue();
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(created * 1000));
	}
}
