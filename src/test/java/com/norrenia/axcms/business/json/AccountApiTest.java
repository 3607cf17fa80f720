/*
 * Drives the account calls of AppApiImpl against the server the base class starts. Login stores an
 * Account with id, mail, session name, session id and token. A fresh AppApiImpl restores that
 * session, but reports it only once the main looper runs. Server refusals for a wrong password, a
 * taken name, a logout without a live session and a wrong old password each surface as
 * ApiException carrying the server's text.
 */
package com.norrenia.axcms.business.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrenia.axcms.App;
import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.AccountApi;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.AppApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AccountApi of AppApiImpl against the stand-in: login, wrong password, register, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest extends StandInTest {
	AccountApi accounts;

	@Before
	public void setUp() {
		// Read after the base class has pointed the api at this test's server.
		accounts = api().getAccountApi();
	}

	@Test
	public void loginKeepsTheSessionAndInitRestoresItOnTheMainThread() throws Exception {
		accounts.login("demo", "demo123");
		Account a = user();
		assertEquals(2, a.id);
		assertEquals("demo@example.com", a.mail);
		assertEquals("SESSdrupalstub", a.sessionName);
		assertFalse(a.sessionId.isEmpty() || a.token.isEmpty());

		// A second instance picks up the saved session, as the next app start would.
		AppApiImpl next = new AppApiImpl(App.getInstance());
		final boolean[] inited = { false };
		next.init(new AppApi.OnInitedListener() {
			@Override
			public void onAppApiInited() {
				inited[0] = true;
			}
		});
		// init reports back through the main looper, so the listener has not run until the looper
		// is idled.
		assertFalse(inited[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(inited[0]);
		assertEquals(a.sessionId, next.getAccountApi().getCurrentAccount().sessionId);
	}

	@Test
	public void wrongPasswordCarriesTheServerMessage() {
		try {
			accounts.login("demo", "nope");
			fail();
		} catch (ApiException e) {
			assertEquals("Wrong username or password.", e.getMessage());
		}
		// A failed login leaves no current account.
		assertNull(accounts.getCurrentAccount());
	}

	@Test
	public void registerTakesNameMailPasswordAndRefusesATakenName() throws Exception {
		accounts.register("wangwu", "wangwu@example.com", "pw1");
		accounts.login("wangwu", "pw1");
		assertEquals("wangwu@example.com", accounts.getCurrentAccount().mail);
		try {
			accounts.register("demo", "x@example.com", "pw");
			fail();
		} catch (ApiException e) {
			assertEquals("The name demo is already taken.", e.getMessage());
		}
	}

	@Test
	public void logoutEndsTheServerSessionAndClearsTheAccount() throws Exception {
		accounts.login("lisi", "lisi123");
		Account a = accounts.getCurrentAccount();
		accounts.logout();
		assertNull(accounts.getCurrentAccount());

		// Reinstates an account whose server session has already ended: the server refuses the
		// logout, yet the account is still cleared.
		accounts.setCurrentAccount(a);
		try {
			accounts.logout();
			fail();
		} catch (ApiException e) {
			assertEquals("User is not logged in.", e.getMessage());
		}
		assertNull(accounts.getCurrentAccount());
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		accounts.login("admin", "admin123");
		try {
			accounts.changePassword("bad", "new1");
			fail();
		} catch (ApiException e) {
			assertTrue(e.getMessage().startsWith("Your current password is missing or incorrect"));
		}
		accounts.changePassword("admin123", "new1");
		accounts.exist();
		// Only the new password logs in now; id 1 is the admin account.
		accounts.login("admin", "new1");
		assertEquals(1, accounts.getCurrentAccount().id);
	}
}
