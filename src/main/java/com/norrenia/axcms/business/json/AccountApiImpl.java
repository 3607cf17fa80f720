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
		call("POST", "services/user/register", body, null);
	}

	/**
	 * On success the session and the user become the current account; a refused login throws
	 * with the server's message.
	 */
	@Override
	public void login(String account, String password) throws ApiException {
		JSONObject body = new JSONObject();
		try {
			body.put("username", account);
			body.put("password", password);
			setLoginReply(call("POST", "services/user/login", body, null));
		} catch (JSONException e) {
			throw new ApiException(e);
		}
	}

	/**
	 * Makes the answer of a login (sessid, session_name, token, user) the current account.
	 */
	public void setLoginReply(JSONObject reply) throws JSONException {
		JSONObject user = reply.getJSONObject("user");
		Account a = new Account();
		a.id = user.getLong("uid");
		a.name = user.optString("name");
		a.mail = user.optString("mail");
		a.sessionId = reply.getString("sessid");
		a.sessionName = reply.getString("session_name");
		a.token = reply.optString("token");
		setCurrentAccount(a);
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
		call("PUT", "services/user/" + a.id + ".json", body, a);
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
			call("POST", "services/user/logout", new JSONObject(), a);
		} finally {
			setCurrentAccount(null);
		}
	}

	private JSONObject call(String method, String path, JSONObject body, Account session) throws ApiException {
		return JsonHelper.jsonParse(JsonHelper.request(method, mApi.makeUrl(path), body, session));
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
					.remove(KEY_SESSION_ID).remove(KEY_TOKEN);
		} else {
			ed.putLong(KEY_ID, a.id).putString(KEY_NAME, a.name).putString(KEY_MAIL, a.mail)
					.putString(KEY_SESSION_NAME, a.sessionName).putString(KEY_SESSION_ID, a.sessionId)
					.putString(KEY_TOKEN, a.token);
		}
		ed.commit();
	}

	private SharedPreferences prefs() {
		Context ctx = mApi.getContext();
		return ctx == null ? null : ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
