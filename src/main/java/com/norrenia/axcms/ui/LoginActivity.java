package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.util.tplogin.ThirdPartManager;

/**
 * Logs in with account and password, or through WeChat. Started with the WeChat answer's bundle
 * (WXEntryActivity), it hands that sign-in to the content server. The screen closes once logged in.
 */
public class LoginActivity extends Activity {

	/** Key of the WeChat sign-in code in the bundle of SendAuth.Resp.toBundle. */
	static final String WX_CODE = "_wxapi_sendauth_resp_token";

	String mAccount;
	String mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		findViewById(R.id.logon_retun).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.logon_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mAccount = ((EditText) findViewById(R.id.login_username)).getText().toString().trim();
				mPassword = ((EditText) findViewById(R.id.login_password)).getText().toString();
				new SyncLoginTask().execute();
			}
		});
		findViewById(R.id.weixin_log).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ThirdPartManager.getInstance().getWechatImplInstance().Login(LoginActivity.this);
			}
		});

		Bundle extras = getIntent().getExtras();
		final String code = extras == null ? null : extras.getString(WX_CODE);
		if (code != null) {
			ThirdPartManager.getInstance().setHandler(mHandler);
			// Network access must stay off the main thread.
			new Thread(new Runnable() {
				public void run() {
					ThirdPartManager.getInstance().NotifyWebServer(LoginActivity.this, "weixin",
							ThirdPartManager.WECHAT_APP_ID, code, "");
				}
			}).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen on top receives the texts, also while WXEntryActivity covers it.
		ThirdPartManager.getInstance().setHandler(mHandler);
	}

	@Override
	protected void onDestroy() {
		ThirdPartManager.getInstance().removeHandler(mHandler);
		super.onDestroy();
	}

	/**
	 * Texts from ThirdPartManager: shown as a toast; a successful login closes the screen.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (msg.what == ThirdPartManager.MSG_TEXT) {
				Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				if (getString(R.string.toast_login_success).equals(msg.obj)) {
					finish();
				}
			}
			return false;
		}
	});

	/**
	 * Logs in on the server; a failure shows the server's message.
	 */
	protected class SyncLoginTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				App.getInstance().getApi().getAccountApi().login(mAccount, mPassword);
			} catch (ApiException e) {
				e.printStackTrace();
				return e.getMessage() == null ? getString(R.string.toast_login_failed) : e.getMessage();
			}
			return null;
		}

		@Override
		public void onPostExecute(String error) {
			if (error == null) {
				Toast.makeText(LoginActivity.this, R.string.toast_login_success, Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(LoginActivity.this, error, Toast.LENGTH_LONG).show();
			}
		}
	}
}
