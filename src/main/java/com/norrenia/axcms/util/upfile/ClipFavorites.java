package com.norrenia.axcms.util.upfile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norrenia.axcms.App;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.UtilHelp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a clip (video, TV channel) to the user's favourites through the server's "favorites" flag.
 * Callers run it on a worker thread; the outcome comes back as a toast message (what = 22, obj =
 * the text) on their handler.
 */
public class ClipFavorites {

	public static final int TOAST_MSG = 22;

	/**
	 * Checks whether node nid is already flagged for the logged-in user and flags it if not;
	 * label names the kind of clip in the message (e.g. "视频").
	 */
	public static void FavriteClip(Context ctx, Handler handler, int nid, String label) {
		Account user = App.getInstance().getCurrentAccount();
		if (user == null) {
			send(handler, "请先登录");
			return;
		}
		AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
		try {
			JSONObject flag = UtilHelp.getJsonObject("flag_name", "favorites");
			flag.put("entity_id", nid);
			flag.put("uid", user.id);
			if (firstFlag(JsonHelper.jsonParse(JsonHelper.httpPost(ctx, api.makeUrl("services/flag/is_flagged"), flag)))) {
				send(handler, "该" + label + "已收藏");
				return;
			}
			flag.put("action", "flag");
			if (firstFlag(JsonHelper.jsonParse(JsonHelper.httpPost(ctx, api.makeUrl("services/flag/flag.json"), flag)))) {
				send(handler, label + "收藏成功");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(handler, label + "收藏失败");
	}

	/** The flag services answer [true] or [false], read as {"result":[...]}. */
	private static boolean firstFlag(JSONObject reply) {
		JSONArray result = reply == null ? null : reply.optJSONArray("result");
		return result != null && result.length() > 0 && result.optBoolean(0);
	}

	private static void send(Handler handler, String text) {
		Message msg = handler.obtainMessage(TOAST_MSG);
		msg.obj = text;
		handler.sendMessage(msg);
	}
}
