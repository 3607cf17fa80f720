/*
 * Checks that JsonHelper's POST and PUT carry the session of the account AccountApi logged in.
 * With a session, a comment post, a favourites flag and a password change through PUT all succeed.
 * With no account, the server answers each write with an access-denied message, which is thrown as
 * ApiException.
 */
package com.norrenia.axcms.business.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.norrenia.axcms.App;
import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.business.ApiException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonHelper POST and PUT carry the current account's session; without one the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest extends StandInTest {
	Context ctx;

	@Before
	public void setUp() {
		ctx = App.getInstance();
	}

	static JSONObject comment() throws Exception {
		return new JSONObject("{\"comment_body\":{\"und\":[{\"value\":\"好\"}]},\"nid\":101}");
	}

	@Test
	public void postAndPutWithTheSessionOfTheLoggedInAccount() throws Exception {
		// The login stores the session that JsonHelper then attaches to each write.
		api().getAccountApi().login("demo", "demo123");
		JSONObject cid = JsonHelper.jsonParse(JsonHelper.httpPost(ctx, api().makeUrl("services/comment"), comment()));
		assertTrue(cid.getInt("cid") > 0);
		// Node 101 starts with two comments on the server, so one new post makes three.
		assertEquals(3, server.comments(101).size());

		JSONObject flag = new JSONObject("{\"flag_name\":\"favorites\",\"entity_id\":101,\"action\":\"flag\",\"uid\":2}");
		// The flag service answers with [true] wrapped as result, the shape ClipFavorites reads.
		assertTrue(JsonHelper.jsonParse(JsonHelper.httpPost(ctx, api().makeUrl("services/flag/flag.json"), flag))
				.getJSONArray("result").getBoolean(0));

		JSONObject pass = new JSONObject("{\"current_pass\":\"demo123\",\"pass\":\"demo456\"}");
		// The user update answers with the user object, so its name confirms the PUT changed
		// account 2.
		JSONObject user = JsonHelper.jsonParse(JsonHelper.httpPut(ctx, api().makeUrl("services/user/2.json"), pass));
		assertEquals("demo", user.getString("name"));
	}

	@Test
	public void refusedWithoutLogin() throws Exception {
		try {
			// No one is logged in, so the request goes out without a session.
			JsonHelper.httpPost(ctx, api().makeUrl("services/comment"), comment());
			fail();
		} catch (ApiException e) {
			assertEquals("Access denied for user anonymous", e.getMessage());
		}
		try {
			JsonHelper.httpPut(ctx, api().makeUrl("services/user/2.json"), new JSONObject("{\"pass\":\"x\"}"));
			fail();
		} catch (ApiException e) {
			assertEquals("Access denied for user anonymous", e.getMessage());
		}
	}
}
