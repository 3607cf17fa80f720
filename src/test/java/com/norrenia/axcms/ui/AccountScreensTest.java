/*
 * Drives the account screens under Robolectric against the test server. It covers registration,
 * login with a wrong and then a right password, the profile screen with an avatar picked through
 * ChoosePhotos from a one-row media provider, password and mail changes, and the WeChat callback
 * activity. Each test fills fields and clicks, then idles the main looper until a toast appears or
 * the screen finishes. Some tests then confirm the result on the server through the api.
 */
package com.norrenia.axcms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.util.ChoosePhotos;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;
import com.norrenia.axcms.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendAuth;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J9-J14: login, register, profile and avatar, password, mail, the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends StandInTest {

	@Test
	public void registerTakesNameMailPasswordAndTheAccountLogsIn() throws Exception {
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		type(a, R.id.UserName, "wangwu");
		type(a, R.id.EmailAddress, "wangwu@example.com");
		type(a, R.id.Passowrd, "ww123");
		a.findViewById(R.id.register_btn).performClick();
		// Registration runs off the main thread; the screen finishes only when the server accepts
		// it.
		waitFor(a::isFinishing);
		assertEquals("注册成功", toast());
		// Logging in with the new credentials shows that the server stored the name, mail and
		// password.
		api().getAccountApi().login("wangwu", "ww123");
		assertEquals("wangwu@example.com", user().mail);
	}

	@Test
	public void registeringATakenNameShowsTheServersMessage() throws Exception {
		RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
		type(a, R.id.UserName, "demo");
		type(a, R.id.EmailAddress, "other@example.com");
		type(a, R.id.Passowrd, "x");
		a.findViewById(R.id.register_btn).performClick();
		waitForToast("The name demo is already taken.");
		// On a refusal the screen stays open with the server's message.
		assertFalse(a.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordThenLogsInAndCloses() throws Exception {
		LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
		// The register button on the login screen opens RegisterActivity.
		a.findViewById(R.id.logon_btn).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		type(a, R.id.login_username, "demo");
		type(a, R.id.login_password, "wrong");
		a.findViewById(R.id.login_btn).performClick();
		waitForToast("Wrong username or password.");
		assertNull(user());
		// A wrong password keeps the screen open and sets no account.
		assertFalse(a.isFinishing());
		type(a, R.id.login_password, "demo123");
		a.findViewById(R.id.login_btn).performClick();
		waitFor(a::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("demo", user().name);
	}

	/** MediaStore stand-in: one local picture. */
	public static class Media extends ContentProvider {
		/**
		 * Set by the test before registration; each query answers with the single row (1, path)
		 * under the caller's projection.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { 1, path });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void profileShowsTheUserAndTakesAChosenPictureAsAvatar() throws Exception {
		api().getAccountApi().login("lisi", "lisi123");
		Intent show = new Intent(App.getInstance(), IndividualActivity.class).putExtra("userId", (int) user().id);
		IndividualActivity a = Robolectric.buildActivity(IndividualActivity.class, show).setup().get();
		TextView name = (TextView) a.findViewById(R.id.indvidual_user_name);
		waitFor(() -> "lisi".contentEquals(name.getText()));
		assertEquals("lisi@example.com", text(a, R.id.indvidual_user_mail));

		File pic = new File(App.getInstance().getFilesDir(), "my_avatar.png");
		// Copies a real PNG from the app's resources so the upload has an image file to send.
		Files.copy(Paths.get("src/main/res/drawable/weixin.png"), pic.toPath());
		Media.path = pic.getPath();
		// Registers under authority media, the authority MediaStore URIs use, so ChoosePhotos
		// lists this one picture.
		Robolectric.setupContentProvider(Media.class, "media");
		a.findViewById(R.id.setting_userimage_view_rel).performClick();
		// The avatar row starts ChoosePhotos for a result; the same intent is used to build that
		// screen.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		ChoosePhotos c = Robolectric.buildActivity(ChoosePhotos.class, pick).setup().get();
		((ListView) c.findViewById(R.id.lvImageList)).performItemClick(null, 0, 0);
		// Confirm returns the chosen paths in the string list extra named list.
		c.findViewById(R.id.btn_confirm).performClick();
		ShadowActivity sc = shadowOf(c);
		assertEquals(pic.getPath(), sc.getResultIntent().getStringArrayListExtra("list").get(0));
		// Feeding the result back to the profile makes it upload the picture.
		shadowOf(a).receiveResult(pick, sc.getResultCode(), sc.getResultIntent());
		waitForToast("修改头像成功！！！！");

		// A fresh profile screen requests the avatar from the server's files path under the
		// uploaded file's name, which shows the upload stored it.
		Robolectric.buildActivity(IndividualActivity.class, show).setup();
		waitFor(() -> server.requests().contains("sites/default/files/my_avatar.png"));
	}

	@Test
	public void profileThatCannotLoadSaysSo() throws Exception {
		// With the server stopped, the profile load fails and the screen reports it in a toast.
		server.stop();
		Robolectric.buildActivity(IndividualActivity.class,
				new Intent(App.getInstance(), IndividualActivity.class).putExtra("userId", 3)).setup();
		waitForToast("网络繁忙，加载失败");
	}

	@Test
	public void passwordChangeNeedsTwoEqualNewOnesAndTheNewOneLogsIn() throws Exception {
		api().getAccountApi().login("lisi", "lisi123");
		PasswordSetting a = Robolectric.setupActivity(PasswordSetting.class);
		type(a, R.id.password_edit, "lisi123");
		type(a, R.id.password_new_edit, "new1");
		// Two different new passwords are refused on the screen.
		type(a, R.id.password_agagin_edit, "new2");
		a.findViewById(R.id.password_btn).performClick();
		waitForToast("你两次输入的密码不一致!!!!");
		type(a, R.id.password_agagin_edit, "new1");
		a.findViewById(R.id.password_btn).performClick();
		waitForToast("修改密码成功！！！！");
		// On success the screen opens the profile of user 3, the account logged in above.
		assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("userId", 0));
		// Logging out and in again makes the server itself check the new password.
		api().getAccountApi().logout();
		api().getAccountApi().login("lisi", "new1");
		assertEquals("lisi", user().name);
	}

	@Test
	public void mailChangeNeedsTheCurrentPassword() throws Exception {
		api().getAccountApi().login("demo", "demo123");
		MailSetting a = Robolectric.setupActivity(MailSetting.class);
		type(a, R.id.mail_mail_edit, "demo2@example.com");
		type(a, R.id.mail_password_edit, "bad");
		a.findViewById(R.id.mail_btn).performClick();
		// With a wrong current password the server refuses the change.
		waitForToast("修改邮箱失败！！！！");
		type(a, R.id.mail_password_edit, "demo123");
		a.findViewById(R.id.mail_btn).performClick();
		waitForToast("修改邮箱成功！！！！");
		// Reads the user back from the server to confirm the mail changed.
		assertEquals("demo2@example.com", api().httpGetJson(api().makeUrl("services/user/2.json")).getString("mail"));
	}

	/**
	 * Builds the intent the WeChat SDK would deliver: an auth response whose errCode and code,
	 * carried in token, are written into extras by toBundle.
	 */
	static Intent wechatAnswer(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.token = code;
		Bundle b = new Bundle();
		resp.toBundle(b);
		return new Intent(App.getInstance(), WXEntryActivity.class).putExtras(b);
	}

	@Test
	public void wechatAnswerOpensLoginWhichLogsInOnTheServer() throws Exception {
		LoginActivity open = Robolectric.setupActivity(LoginActivity.class);
		// errCode -2 is the SDK's user-cancel code; the entry activity finishes and shows the
		// cancel toast.
		WXEntryActivity w = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(-2, null)).setup().get();
		assertTrue(w.isFinishing());
		waitForToast("取消登录");
		open.finish();

		// errCode 0 with a code makes the entry activity start LoginActivity, which then logs in
		// on the server with that code.
		w = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0, "c0de42")).setup().get();
		Intent login = shadowOf(w).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		waitFor(a::isFinishing);
		assertEquals("登录成功", toast());
		// The server names this user weixin_ followed by the code.
		assertEquals("weixin_c0de42", user().name);
		// The WeChat login state must be set as well as the account.
		assertTrue(ThirdPartManager.getInstance().getWechatImplInstance().IsLogin());
	}
}
