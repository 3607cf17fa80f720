package com.norrenia.axcms.business.json;

import android.content.Context;
import android.content.SharedPreferences;

import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.AccountApi;
import com.norrenia.axcms.business.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AccountApi of AppApiImpl: Drupal-Services user login/register/logout. The current account and
 * its session are saved in the preferences file "Account_Info" and restored by AppApiImpl.init.
 */
public class AccountApiImpl implements AccountApi {

	static final String PREFS_NAME = "Account_Info";
	static final String KEY_ID = "Account_Id";
	static final String KEY_NAME = "Account_Name";
	static final String KEY_MAIL = "Account_Mail";
	static final String KEY_SESSION_NAME = "Account_SessionName";
	static final String KEY_SESSION_ID = "Account_SessionId";
	static final String KEY_TOKEN = "Account_Token";
	static final String KEY_PICTURE = "Account_Picture";

	private AppApiImpl mApi;
	private Account mAccount = null;

	AccountApiImpl(AppApiImpl api) {
		mApi = api;
	}

	@Override
	public Account getCurrentAccount() {
		return mAccount;
	}

	/**
	 * Sets and saves the account; null logs out locally.
	 */
	@Override
	public void setCurrentAccount(Account account) {
		mAccount = account;
		save();
	}

	/**
	 * Drops the local login without a server call.
	 */
	@Override
	public void exist() {
		setCurrentAccount(null);
	}

	@Override
	public void register(String name, String mail, String password) throws ApiException {
		JSONObject body = new JSONObject();
		try {
			body.put("name", name);
			body.put("mail", mail);
			body.put("pass", password);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
		JsonHelper.jsonParse(JsonHelper.request("POST", mApi.makeUrl("services/user/register"), body, null));
	}

	/**
	 * On success the session (sessid, session_name, token) and the user become the current
	 * account; a refused login throws with the server's message.
	 */
	@Override
	public void login(String account, String password) throws ApiException {
		JSONObject body = new JSONObject();
		JSONObject reply;
		try {
			body.put("username", account);
			body.put("password", password);
			reply = JsonHelper.jsonParse(JsonHelper.request("POST", mApi.makeUrl("services/user/login"), body, null));
			JSONObject user = reply.getJSONObject("user");
			Account a = new Account();
			a.id = user.getLong("uid");
			a.name = user.optString("name", account);
			a.mail = user.optString("mail");
			JSONObject picture = user.optJSONObject("picture");
			a.picture = picture == null ? "" : picture.optString("url");
			a.sessionId = reply.getString("sessid");
			a.sessionName = reply.getString("session_name");
			a.token = reply.optString("token");
			setCurrentAccount(a);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	@Override
	public void changePassword(String oldPassword, String newPassword) throws ApiException {
		Account a = mAccount;
		if (a == null)
			throw new ApiException("未登录");
		JSONObject body = new JSONObject();
		try {
			body.put("current_pass", oldPassword);
			body.put("pass", newPassword);
		} catch (JSONException e) {
			throw new ApiException(e);
		}
		JsonHelper.jsonParse(JsonHelper.request("PUT", mApi.makeUrl("services/user/" + a.id + ".json"), body, a));
	}

	/**
	 * Ends the server session; the local account is cleared even when the server call fails.
	 */
	@Override
	public void logout() throws ApiException {
		Account a = mAccount;
		if (a == null)
			return;
		try {
			JsonHelper.jsonParse(JsonHelper.request("POST", mApi.makeUrl("services/user/logout"), new JSONObject(), a));
		} finally {
			setCurrentAccount(null);
		}
	}

	void restore() {
		SharedPreferences sp = prefs();
		if (sp == null || !sp.contains(KEY_ID)) {
			mAccount = null;
			return;
		}
		Account a = new Account();
		a.id = sp.getLong(KEY_ID, 0);
		a.name = sp.getString(KEY_NAME, "");
		a.mail = sp.getString(KEY_MAIL, "");
		a.sessionName = sp.getString(KEY_SESSION_NAME, "");
		a.sessionId = sp.getString(KEY_SESSION_ID, "");
		a.token = sp.getString(KEY_TOKEN, "");
		a.picture = sp.getString(KEY_PICTURE, "");
		mAccount = a;
	}

	private void save() {
		SharedPreferences sp = prefs();
		if (sp == null)
			return;
		SharedPreferences.Editor ed = sp.edit();
		Account a = mAccount;
		if (a == null) {
			ed.remove(KEY_ID).remove(KEY_NAME).remove(KEY_MAIL).remove(KEY_SESSION_NAME)
					.remove(KEY_SESSION_ID).remove(KEY_TOKEN).remove(KEY_PICTURE);
		} else {
			ed.putLong(KEY_ID, a.id).putString(KEY_NAME, a.name).putString(KEY_MAIL, a.mail)
					.putString(KEY_SESSION_NAME, a.sessionName).putString(KEY_SESSION_ID, a.sessionId)
					.putString(KEY_TOKEN, a.token).putString(KEY_PICTURE, a.picture);
		}
		ed.commit();
	}

	private SharedPreferences prefs() {
		Context ctx = mApi.getContext();
		return ctx == null ? null : ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
