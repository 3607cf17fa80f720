/*
 * Checks AppApiImpl's HTTP helpers and address building against the test server. It covers a node
 * fetch by id, view lists that arrive wrapped as {result:[...]}, and a missing node that makes
 * httpGet throw the server's message while httpGetJson returns null. It also covers how setServer
 * handles scheme and port.
 */
package com.norrenia.axcms.business.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrenia.axcms.StandInTest;
import com.norrenia.axcms.business.ApiException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppApiImpl against the stand-in: object and view GETs, the failure paths, the address rules. */
@RunWith(RobolectricTestRunner.class)
public class AppApiImplTest extends StandInTest {

	@Test
	public void getsANodeObjectAndViewsWrappedAsResult() throws Exception {
		JSONObject node = api().jsonParse(api().httpGet(api().makeUrl("services/node/101.json")));
		assertEquals(101, node.getInt("nid"));

		JSONObject lives = api().httpGetJson(api().makeUrl("services/video-live.json"));
		assertEquals(2, lives.getJSONArray("result").length());

		// makeUrl leaves the query string, brackets included, as given.
		String url = api().makeUrl("services/service_comment_list.json?filters[nid]=101");
		assertTrue(url.endsWith("/services/service_comment_list.json?filters[nid]=101"));
		assertEquals(2, api().httpGetJson(url).getJSONArray("result").length());
	}

	@Test
	public void failingRequestThrowsAndHttpGetJsonGivesNull() throws Exception {
		String missing = api().makeUrl("services/node/999.json");
		try {
			api().httpGet(missing);
			fail();
		} catch (ApiException e) {
			assertEquals("Node 999 could not be found", e.getMessage());
		}
		// For the same missing node, httpGetJson returns null instead of throwing.
		assertNull(api().httpGetJson(missing));
		assertNull(api().jsonParse(null));
	}

	@Test
	public void setServerAddsSchemeAndPositivePortOnly() {
		api().setServer("203.0.113.43", -1);
		assertEquals("http://203.0.113.43", api().getBaseUrl());
		// A positive port is appended after the host.
		api().setServer("cms.example", 8080);
		assertEquals("http://cms.example:8080/services/user/5.json", api().makeUrl("services/user/5.json"));
		// A given scheme is kept and the trailing slash is not doubled in the share url; port 0 is
		// left out too.
		api().setServer("https://m.example/", 0);
		assertEquals("https://m.example/node/9", api().getShareUrl(9));
	}
}
