package com.norrenia.axcms.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;

import org.json.JSONObject;

/**
 * A "like" of a node through the server's like_and_dislike service. TumbAction is called from a
 * click handler and posts on its own thread; the outcome is shown as a toast and handed to the
 * owner when it implements LikeInterface.
 */
public class ThumbUp {

	public interface LikeInterface {
		void likeCallBack(ThumbUp.LikeInfo info);
	}

	public static class LikeInfo {
		public boolean success;
		public String message;
	}

	public static class ActionInfo {
		String path;
		String entityId;
		String entityType;
		Context ctx;
		LikeInterface cb;
	}

	/** path is relative to the server root and starts with "/". */
	public static ActionInfo PackActionInfo(String path, String entityId, String entityType, Fragment owner) {
		ActionInfo a = new ActionInfo();
		a.path = path;
		a.entityId = entityId;
		a.entityType = entityType;
		a.ctx = owner.getActivity();
		a.cb = owner instanceof LikeInterface ? (LikeInterface) owner : null;
		return a;
	}

	public static void TumbAction(final ActionInfo a) {
		final LikeInfo info = new LikeInfo();
		if (App.getInstance().getCurrentAccount() == null) {
			info.message = "请先登录";
			deliver(a, info);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AppApiImpl api = (AppApiImpl) App.getInstance().getApi();
					JSONObject body = UtilHelp.getJsonObject("entity_id", a.entityId);
					body.put("entity_type", a.entityType);
					JSONObject reply = JsonHelper.jsonParse(JsonHelper.httpPost(a.ctx, api.getBaseUrl() + a.path, body));
					info.success = reply != null && reply.optJSONArray("result") != null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				info.message = info.success ? "点赞成功" : "点赞失败";
				deliver(a, info);
			}
		}).start();
	}

	private static void deliver(final ActionInfo a, final LikeInfo info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (a.ctx != null)
					Toast.makeText(a.ctx, info.message, Toast.LENGTH_SHORT).show();
				if (a.cb != null)
					a.cb.likeCallBack(info);
			}
		});
	}
}
