package com.norrenia.axcms.util;

import static org.junit.Assert.assertEquals;

import com.norrenia.axcms.StandInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpTest {

	@Test
	public void drupalFieldReadersOnPresentMissingAndEmptyFields() throws Exception {
		JSONObject node = new JSONObject("{"
				+ "\"field_job_tel\":{\"und\":[{\"value\":\"5551234\"}]},"
				+ "\"field_sales_price\":{\"und\":[{\"value\":12}]},"
				+ "\"field_qiuzhi_xinbie\":{\"und\":[{\"tid\":\"3\"}]},"
				+ "\"field_baoliao_video\":{\"und\":[{\"uri\":\"public://video/a.mp4\"}]},"
				+ "\"field_job_name\":[],\"field_job_pay\":null,"
				+ "\"field_job_addr\":{\"und\":[]},\"field_job_num\":{\"und\":[{\"format\":null}]}}");
		assertEquals("5551234", UtilHelp.getStringByName("field_job_tel", node));
		assertEquals("12", UtilHelp.getStringByName("field_sales_price", node));
		assertEquals("3", UtilHelp.getStringByName("field_qiuzhi_xinbie", "tid", node));
		assertEquals("public://video/a.mp4", UtilHelp.getVideoUrlByName("field_baoliao_video", node));
		// missing, [] (empty Drupal field), null, empty und, no value
		for (String f : new String[] { "field_job_contact", "field_job_name", "field_job_pay", "field_job_addr",
				"field_job_num" }) {
			// The field name is the assertion message, so a failure names the field shape that
			// broke.
			assertEquals(f, "", UtilHelp.getStringByName(f, node));
			assertEquals(f, "", UtilHelp.getStringByName(f, "tid", node));
			assertEquals(f, "", UtilHelp.getVideoUrlByName(f, node));
		}
	}

	@Test
	public void imagePathIsAbsoluteAndIdempotent() {
		// Fixes the base address first, because every expected URL below is built from getBaseUrl
		// rather than written out.
		StandInTest.api().setServer("127.0.0.1:1", -1);
		String base = StandInTest.api().getBaseUrl();
		String files = base + "/sites/default/files/";
		// For the <img> case, the src must be taken out of the tag with &amp; turned back into &.
		String[][] cases = { { "a.jpg", files + "a.jpg" }, { "public://b/c.png", files + "b/c.png" },
				{ "<img typeof=\"foaf:Image\" src=\"http://h/x.jpg?a=1&amp;b=2\" width=\"5\" />", "http://h/x.jpg?a=1&b=2" },
				{ "/sites/default/files/d.jpg", files + "d.jpg" }, { "[]", "" }, { null, "" } };
		for (String[] c : cases) {
			assertEquals(c[1], UtilHelp.getImagePath(c[0]));
			assertEquals(c[1], UtilHelp.getImagePath(UtilHelp.getImagePath(c[0])));
		}
	}
}
