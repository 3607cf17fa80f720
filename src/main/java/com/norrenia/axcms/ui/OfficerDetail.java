/*
 * Shows the details of one posting. onCreate binds the views and starts LoadTaskInfo with the
 * "index" extra as the node id. The task fetches services/node/<id>.json on a background thread
 * and copies its fields into an OfficerEntity. onPostExecute passes the entity as an
 * OBTAIN_OFFER_INFO message to myHander, which fills the text views. The call and message buttons
 * read the phone number back from the displayed telephone text.
 */
package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.ApiException;
import com.norrenia.axcms.business.OfficerEntities;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficerDetail extends Activity implements View.OnClickListener {
	public AppApiImpl mApi;
	private ImageView mMessageBtn;
	private ImageView mTelePhone;
	private TextView mNameTx;
	private TextView mTitle;// 职位名称
	private TextView mCreatedTx;// 发布时间
	private TextView mOffername;// 职位姓名
	private TextView mSexTx;// 性别
	private TextView mAgeTx;// 年龄
	private TextView mEductTx;// 学历
	private TextView mWorkYearTx;// 工作年
	private TextView mReponsibelInfoTx;// 职位描述
	private TextView mPosterTx;// 职位
	private TextView mSalaryx;// 薪水
	private TextView mAddressTx;// 工作地点
	private TextView mEaductionTx;// 学历
	private TextView mWorkTx;// 工作年限
	private TextView mTelephoneTx;// 电话
	private TextView mOwerTx;
	/**
	 * Message code that links onPostExecute's message to the matching case in myHander.
	 */
	private final int OBTAIN_OFFER_INFO = 57;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.offer_detail);
		RelativeLayout commonBra = (RelativeLayout) this
				.findViewById(R.id.common_head_layout);
		TextView mTextv = (TextView) commonBra.findViewById(R.id.common_title);
		mTextv.setText("求职信息");
		ImageButton returnBtn = (ImageButton) commonBra
				.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle = (TextView) this.findViewById(R.id.offer_poster_tv);
		mNameTx = (TextView) this.findViewById(R.id.offer_ower_tv);
		mCreatedTx = (TextView) this.findViewById(R.id.offer_time_tv);
		mOffername = (TextView) this.findViewById(R.id.offer_name);
		mSexTx = (TextView) this.findViewById(R.id.offer_sex);
		mAgeTx = (TextView) this.findViewById(R.id.offer_age);
		mEductTx = (TextView) this.findViewById(R.id.offer_eduction_tx);
		mWorkYearTx = (TextView) this.findViewById(R.id.offer_workyear);
		mReponsibelInfoTx = (TextView) this
				.findViewById(R.id.offer_intruction_tx);
		mPosterTx = (TextView) this.findViewById(R.id.offer_poster);
		mSalaryx = (TextView) this.findViewById(R.id.offer_salary);
		mAddressTx = (TextView) this.findViewById(R.id.offer_address);
		mEaductionTx = (TextView) this.findViewById(R.id.post_education);
		mWorkTx = (TextView) this.findViewById(R.id.offr_work);
		mTelephoneTx = (TextView) this.findViewById(R.id.offer_telephopne);
		mOwerTx = (TextView) this.findViewById(R.id.offer_contact);
		mTelePhone = (ImageView) this.findViewById(R.id.offr_tetlphone_btn);
		mTelePhone.setOnClickListener(this);
		mMessageBtn = (ImageView) this.findViewById(R.id.offer_msg_btn);
		mMessageBtn.setOnClickListener(this);
		mApi = (AppApiImpl) App.getInstance().getApi();
		// getInt returns 0 when the "index" key is absent, so the request would then be for node
		// 0.
		Bundle bundle = this.getIntent().getExtras();
		int nIndex = bundle.getInt("index");
		// The int is widened to long and becomes the node id in the request path.
		new LoadTaskInfo(nIndex).execute();
	}

	/**
	 * Created on the main thread as an instance field, so handleMessage runs there and may update
	 * views. Returning false lets the Handler's own handleMessage run as well.
	 */
	public Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (OfficerDetail.this != null) {
				switch (msg.what) {
				case OBTAIN_OFFER_INFO: {
					OfficerEntities.OfficerEntity entry = (OfficerEntities.OfficerEntity) msg.obj;
					// Some values fill more than one view: education and workyear fill two each,
					// and name fills three, the first with a trailing colon (a name X shows as
					// "X:").
					if (entry != null) {
						mTitle.setText(entry.title);
						mNameTx.setText(entry.name + ":");
						mCreatedTx.setText(entry.createTime);
						mOffername.setText(entry.name);
						mSexTx.setText(entry.sex);
						mAgeTx.setText(entry.age);
						mEductTx.setText(entry.education);
						mWorkYearTx.setText(entry.workyear);
						mReponsibelInfoTx.setText(entry.respostInfor);
						mPosterTx.setText(entry.post);
						mSalaryx.setText(entry.salary);
						mAddressTx.setText(entry.address);
						mEaductionTx.setText(entry.education);
						mWorkTx.setText(entry.workyear);
						mTelephoneTx.setText(entry.telephone);
						mOwerTx.setText(entry.name);
					}
					break;
				}
				}

			}
			return false;

		}
	});

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only opens the dialer with the number filled in. The number comes from the
		// displayed text, so before the load finishes it is empty.
		if (v == mTelePhone) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:"
					+ mTelephoneTx.getText().toString().trim());
			intent.setData(data);
			startActivity(intent);
		} else if (v == mMessageBtn) {
			// ACTION_SENDTO with a smsto: URI opens a messaging app addressed to the same number.
			Uri smsUrl = Uri.parse("smsto:"
					+ mTelephoneTx.getText().toString().trim());
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsUrl);
			startActivity(mIntent);
		}
	}

	/**
	 * Loads one posting by node id; mBaseId is the only value the request uses.
	 */
	protected class LoadTaskInfo extends
			AsyncTask<String, String, OfficerEntities.OfficerEntity> {
		private long mBaseId;
		boolean mbNext;
		boolean mbAddTail = false;

		LoadTaskInfo(long baseId) {
			mBaseId = baseId;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected OfficerEntities.OfficerEntity doInBackground(String... params) {
			// null when the request or the JSON fails (ApiException); on a JSONException the fields
			// read before are kept.
			OfficerEntities.OfficerEntity entry = new OfficerEntities.OfficerEntity();
			try {
				// makeUrl receives the relative path; for example, id 15 gives
				// "services/node/15.json".
				InputStream inputStream = mApi
						.httpGet(mApi.makeUrl("services/node/" + mBaseId
								+ ".json"));
				JSONObject jsonObject = mApi.jsonParse(inputStream);
				if (jsonObject != null) {
					// Plain fields are read by name, while sex and education also pass a "tid" key
					// to UtilHelp.getStringByName.
					entry.age = UtilHelp.getStringByName("field_qiuzhi_old",
							jsonObject);
					entry.workyear = UtilHelp.getStringByName(
							"field_qiuzhi_jinyan", jsonObject);
					entry.salary = UtilHelp.getStringByName(
							"field_qiuzhi_xinshui", jsonObject);
					entry.sex = UtilHelp.getStringByName("field_qiuzhi_xinbie",
							"tid", jsonObject);
					entry.education = UtilHelp.getStringByName(
							"field_qiuzhi_xueli", "tid", jsonObject);
					entry.post = UtilHelp.getStringByName(
							"field_qiuzhi_zhiwei", jsonObject);
					entry.respostInfor = UtilHelp.getStringByName(
							"field_qiuzhi_jianli", jsonObject);
					entry.scope = UtilHelp.getStringByName("field_qiuzhi_yixiang",jsonObject);
					// type becomes 24 only for a "qiuzhi" node; for any other type it keeps the
					// entity's default.
					if (jsonObject.optString("type").equals("qiuzhi")) {
						entry.type = 24;
					}
					entry.title = jsonObject.optString("title");
					entry.telephone = UtilHelp.getStringByName("field_qiuzhi_tel", jsonObject);
					entry.name = UtilHelp.getStringByName("field_qiuzhi_name", jsonObject);
					// getLong throws JSONException when "created" is missing or not a number. It
					// is the last read, so every other field is already set by then.
					long time = jsonObject.getLong("created");
					entry.createTime = UtilHelp.getTimeString("yyyy-MM-dd",time);
				}
			} catch (ApiException e) {
				e.printStackTrace();
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return entry;
		}

		@Override
		public void onPostExecute(OfficerEntities.OfficerEntity chs) {
			// The message hop delivers it to myHander on the main thread; a failed load shows a toast.
			if (chs != null) {
				Message msg = myHander.obtainMessage(OBTAIN_OFFER_INFO);
				msg.obj = chs;
				myHander.sendMessage(msg);
			} else
				Toast.makeText(OfficerDetail.this, "网络繁忙，加载失败", Toast.LENGTH_SHORT).show();
		}
	}
}
