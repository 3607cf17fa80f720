/*
 * Lets the signed-in user change their password. The submit handler checks for a current account
 * and that the new and repeated passwords match, then runs postPassword on a new thread.
 * postPassword PUTs the current and new password to services/user/<uid>.json. Every outcome
 * reaches the UI as a message to myHander: code 23 asks whether to log in, and code 45 shows its
 * text as a toast and, for the success text, opens IndividualActivity with the user id.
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

public class PasswordSetting extends Activity {
	public App mApp;
	public AppApiImpl mApi;
	private EditText mtxtSrcpassWord, mtxtNewpassWord, mtxtAgainpassWord;
	/**
	 * Set from the current account just before postPassword starts; the request path and the
	 * success navigation both read it.
	 */
	private long mUid = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_setting);

		RelativeLayout commonWbaLayout = (RelativeLayout) findViewById(R.id.reserved_bar_layout);
		TextView mTextv = (TextView) commonWbaLayout
				.findViewById(R.id.common_title);
		mTextv.setText("更改密码");
		ImageButton mbutton = (ImageButton) this
				.findViewById(R.id.common_return_btn);
		mbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PasswordSetting.this.finish();
			}
		});
		mApi = (AppApiImpl) App.getInstance().getApi();
		TextView mButtTextView = (TextView) commonWbaLayout
				.findViewById(R.id.common_clear_btn);
		mButtTextView.setVisibility(View.GONE);
		RelativeLayout mReLayout = (RelativeLayout) commonWbaLayout
				.findViewById(R.id.massages_wake_layout);
		mReLayout.setVisibility(View.GONE);
		mtxtSrcpassWord = (EditText) this.findViewById(R.id.password_edit);
		mtxtNewpassWord = (EditText) this.findViewById(R.id.password_new_edit);
		mtxtAgainpassWord = (EditText) this
				.findViewById(R.id.password_agagin_edit);
		TextView commandBtn = (TextView) this.findViewById(R.id.password_btn);
		// 点击提交按钮
		commandBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Account mUser = App.getInstance().getCurrentAccount();
				// With no account, message 23 makes the handler offer the login screen and nothing
				// is sent.
				if (null == mUser) {
					Message msg = myHander.obtainMessage(23);
					myHander.sendMessage(msg);
				} else {
					mUid = mUser.id;
					// Both entries are trimmed before comparing, so "abc " and "abc" count as a
					// match.
					if (!(mtxtNewpassWord.getText().toString().trim()
							.equals(mtxtAgainpassWord.getText().toString()
									.trim()))) {
						Message msg = myHander.obtainMessage(45);
						msg.obj = "你两次输入的密码不一致!!!!";
						myHander.sendMessage(msg);
					} else {
						// The HTTP call runs off the main thread, and postPassword reports back
						// only through myHander.
						new Thread(new Runnable() {
							@Override
							public void run() {
								postPassword();
							}
						}).start();
					}
				}
			}
		});
	}

	/**
	 * Created on the main thread, so messages sent from postPassword's thread are handled there,
	 * where toasts, dialogs and startActivity can run.
	 */
	private Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Code 23 is handled before the switch, whose default case ignores it. The negative
			// button only lets the dialog dismiss, while the positive one opens LoginActivity on
			// top of this screen.
			if (msg.what == 23 && null != PasswordSetting.this) {
				AlertDialog adig = new AlertDialog.Builder(PasswordSetting.this)
						.setTitle("提示")
						.setMessage("未登录，是否现在登录？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent();
										intent.setClass(PasswordSetting.this,
												LoginActivity.class);
										startActivity(intent);
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				adig.show();
			}
			switch (msg.what) {
			case 45:
				Toast.makeText(PasswordSetting.this, msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				// Success is detected by exact text, so this string and the one postPassword sends
				// must change together.
				if ("修改密码成功！！！！".equals(msg.obj.toString().trim())) {
					Intent intetn = new Intent();
					Bundle mbundle = new Bundle();
					mbundle.putInt("userId", (int) mUid);
					intetn.putExtras(mbundle);
					intetn.setClass(PasswordSetting.this,
							IndividualActivity.class);
					startActivity(intetn);
				}
				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Runs on the worker thread. The request body is the object from UtilHelp.getJsonObject with
	 * current_pass and pass added.
	 */
	public void postPassword() {
		JSONObject jsob = UtilHelp.getJsonObject("", "");
		// current_pass:当前密码 pass:新密码
		try {
			jsob.put("current_pass", mtxtSrcpassWord.getText().toString()
					.trim());
			jsob.put("pass", mtxtNewpassWord.getText().toString().trim());
			// httpPut sends the body to the user's resource, and jsonParse turns the reply into a
			// JSONObject for the check below.
			JSONObject jobE = JsonHelper.jsonParse(JsonHelper.httpPut(this,
					mApi.makeUrl("services/user/" + mUid + ".json"), jsob));
			// A null or empty response, like an exception, gets the failure toast.
			if (jobE != null && jobE.length() > 0) {
				Message msg = myHander
						.obtainMessage(45);
				msg.obj = "修改密码成功！！！！";
				myHander.sendMessage(msg);
			} else {
				myHander.obtainMessage(45, "修改密码失败！！！！").sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = myHander
					.obtainMessage(45);
			msg.obj = "修改密码失败！！！！";
			myHander.sendMessage(msg);
		}
	}
}
