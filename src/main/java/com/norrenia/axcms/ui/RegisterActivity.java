/*
 * Registration screen. It underlines the agreement link and, when the register button is pressed,
 * reads the user name, email and password fields. It then starts SyncRegisterTask, which calls the
 * account API's register off the main thread and returns a MsgHolder. On success it shows a toast
 * and closes the screen; on failure it shows the exception's message.
 */
package com.norrenia.axcms.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.AppApi;

public class RegisterActivity extends FragmentActivity {
	/**
	 * These three fields are written on the main thread by the click listener and read by the
	 * task's background thread. Each click starts a new task with whatever the fields hold then.
	 */
	String mUserName;
	String mEmail;
	String mPassword;
	AppApi mApi;
	Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mApi = App.getInstance().getApi();
		
		TextView tv =(TextView)findViewById(R.id.AgreeProtocolLink);	
		//给下划线
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		//设置颜色
		tv.setTextColor(Color.BLUE); 
		
		Button reg_btn = (Button)findViewById(R.id.register_btn);
		reg_btn.setOnClickListener(button_listener);
		
		ImageView backBtn =(ImageView) findViewById(R.id.return_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {	
			
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	
	/**
	 * Initialised before onCreate runs, but findViewById is only called inside onClick, after the
	 * layout has been set.
	 */
	private View.OnClickListener button_listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			EditText userNameEdit = (EditText)findViewById(R.id.UserName);	
			mUserName = userNameEdit.getText().toString();
			
			EditText emailAddress = (EditText)findViewById(R.id.EmailAddress);
			mEmail = emailAddress.getText().toString();
			
			EditText passowrd = (EditText)findViewById(R.id.Passowrd);
			mPassword = passowrd.getText().toString();
			new SyncRegisterTask().execute();
		}
	};
	/**
	 * isSuccess decides the outcome in onPostExecute; msg is only filled when the registration
	 * call fails.
	 */
	protected class MsgHolder{
		public String msg;
		public boolean isSuccess;
	}
	
	/**
	 * 向服务器提交注册信息
	 */
	protected class SyncRegisterTask extends AsyncTask<String, String, MsgHolder> {
		
		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected MsgHolder doInBackground(String... params) {
			MsgHolder retMsg = new MsgHolder();
			try {
				
				// Only ApiException is caught, so any other exception from register is not turned
				// into a MsgHolder.
				mApi.getAccountApi().register(mUserName, mEmail, mPassword);
			} catch (ApiException e) {
				e.printStackTrace();
				retMsg.msg = e.getMessage();
				retMsg.isSuccess  = false;
				return retMsg;
			}
			
			// Reached only when register returns normally; success means no ApiException was
			// thrown.
			retMsg.isSuccess  = true;
			return retMsg;
		}
		
		@Override
		public void onPostExecute(MsgHolder res) {
			if (res.isSuccess) {	
				Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
				// Closing the screen on success returns the user to the previous activity; on
				// failure the form stays open for another try.
				finish();
			}
			else{
				Toast.makeText(RegisterActivity.this, res.msg, Toast.LENGTH_LONG).show();
			}
		}
	}
}
