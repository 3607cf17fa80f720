/*
 * Reads the new address and the current password from the form and sends them from a worker
 * thread. The result comes back through the handler on the main thread, which shows it and, on
 * success, opens IndividualActivity for the same user. The handler knows two message codes: 23
 * when no account is logged in, and 45 carrying the text to toast.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.UtilHelp;

import org.json.JSONObject;

/**
 * Changes the logged-in user's mail with a PUT to services/user/<uid>.json; the server asks for
 * the current password.
 */
public class MailSetting extends Activity {
	public AppApiImpl mApi;
	private EditText mtxtMail, mtxtPassWord;
	/**
	 * Id of the account whose mail is changed. It is -1 until the button is tapped with a
	 * logged-in account, and it is set before the worker thread starts, so postMail builds the
	 * right path.
	 */
	private long mUid = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_setting);

		RelativeLayout commonWbaLayout = (RelativeLayout) findViewById(R.id.reserved_bar_layout);
		TextView mTextv = (TextView) commonWbaLayout.findViewById(R.id.common_title);
		mTextv.setText("更改邮箱");
		ImageButton mbutton = (ImageButton) findViewById(R.id.common_return_btn);
		mbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MailSetting.this.finish();
			}
		});
		mApi = (AppApiImpl) App.getInstance().getApi();
		commonWbaLayout.findViewById(R.id.common_clear_btn).setVisibility(View.GONE);
		commonWbaLayout.findViewById(R.id.massages_wake_layout).setVisibility(View.GONE);
		mtxtMail = (EditText) findViewById(R.id.mail_mail_edit);
		mtxtPassWord = (EditText) findViewById(R.id.mail_password_edit);
		findViewById(R.id.mail_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Account mUser = App.getInstance().getCurrentAccount();
				if (null == mUser) {
					// Not logged in: the handler offers a dialog leading to LoginActivity instead
					// of sending anything.
					myHander.sendEmptyMessage(23);
				} else {
					mUid = mUser.id;
					// The PUT runs off the main thread; its outcome returns only as a message to
					// myHander.
					new Thread(new Runnable() {
						@Override
						public void run() {
							postMail();
						}
					}).start();
				}
			}
		});
	}

	private Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 23) {
				new AlertDialog.Builder(MailSetting.this).setTitle("提示").setMessage("未登录，是否现在登录？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(MailSetting.this, LoginActivity.class));
							}
						}).setNegativeButton("取消", null).create().show();
			} else if (msg.what == 45) {
				Toast.makeText(MailSetting.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				// Success is recognised by comparing with the exact text postMail sends on
				// success, so the two literals must stay identical.
				if ("修改邮箱成功！！！！".equals(msg.obj)) {
					Intent intent = new Intent(MailSetting.this, IndividualActivity.class);
					// The extra is an int, so the long id is narrowed.
					intent.putExtra("userId", (int) mUid);
					startActivity(intent);
				}
			}
			return false;
		}
	});

	public void postMail() {
		// Starting object for the request body; the two fields below are added to it.
		JSONObject jsob = UtilHelp.getJsonObject("", "");
		// mail:新邮箱 current_pass:当前密码
		try {
			jsob.put("mail", mtxtMail.getText().toString().trim());
			jsob.put("current_pass", mtxtPassWord.getText().toString().trim());
			JSONObject jobE = JsonHelper.jsonParse(JsonHelper.httpPut(this,
					mApi.makeUrl("services/user/" + mUid + ".json"), jsob));
			// Any non-empty JSON object in the reply counts as success.
			if (jobE != null && jobE.length() > 0) {
				myHander.obtainMessage(45, "修改邮箱成功！！！！").sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from building the body or from the request, is reported with the
			// failure text.
			myHander.obtainMessage(45, "修改邮箱失败！！！！").sendToTarget();
		}
	}
}
