/*
 * Shows the details of one recruitment post. onCreate binds the header, back button and detail
 * views, reads the "index" extra and starts LoadTaskInfo with it as the node id. In the
 * background, the task fetches that node's JSON and copies its fields into an OfficerEntity.
 * onPostExecute then sends the entity as an OBTAIN_INFO message to myHander, which fills the text
 * views; a null result shows a toast instead. The phone and message buttons dial or text whatever
 * number mTelephoneTx currently shows, so before loading finishes they use that view's initial
 * text.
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
import com.norrenia.axcms.business.OfficerEntities.OfficerEntity;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.util.UtilHelp;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterDetail extends Activity implements View.OnClickListener{
	private TextView mTitle;//招聘名称标题
	private TextView mNameTx;//招聘人
	private TextView mCreatedTx;//招聘日期
    private TextView mPostTx;//招聘职位
    private TextView mSalaryTx;//招聘薪酬
    private TextView mWorkYearTx;//招聘工作时常
    private TextView mEaductionTx;//学历要求
    private TextView mAgeTx;//年龄要求
    private TextView mNumberTx;//招聘人数
    private TextView mReponsibelInfoTx;//岗位职责
    private TextView mCompanyNameTx;//公司名称
    private TextView mTradeTx;//公司所属行业
    private TextView mCompanyPropiesTx;//公司性质
    private TextView mCompmanyScopeTx;//公司规模
    private TextView mAddressTx;//公司地址
    private TextView mTelephoneTx;//公司电话
    private TextView mOwerTx;//公司联系人
    private ImageView mTelePhone;//打电话
    private ImageView mMessageBtn;//发送短信按钮
    /**
     * Message code shared by onPostExecute, which sends it, and myHander, which matches it.
     */
    private final int OBTAIN_INFO=56;
    public AppApiImpl mApi;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.post_detail);
		RelativeLayout commonBra = (RelativeLayout)findViewById(R.id.common_head_layout);
		TextView textView = (TextView) commonBra.findViewById(R.id.common_title);
		textView.setText("招聘信息");
		ImageButton returnBtn = (ImageButton) commonBra.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});	
		
		mTitle = (TextView)findViewById(R.id.post_title_tv);
		mNameTx = (TextView)findViewById(R.id.post_ower_tv);
		mCreatedTx = (TextView)findViewById(R.id.post_time_tv);
		mPostTx = (TextView)findViewById(R.id.post_postion);
		mSalaryTx = (TextView)findViewById(R.id.post_salary);
		mWorkYearTx = (TextView)findViewById(R.id.post_aglimit);
		mEaductionTx = (TextView)findViewById(R.id.post_education);
		mAgeTx = (TextView)findViewById(R.id.post_age);
		mNumberTx = (TextView)findViewById(R.id.post_numer);
		mReponsibelInfoTx = (TextView)findViewById(R.id.post_desrcir_tx);
		mCompanyNameTx = (TextView)findViewById(R.id.company_name);
		mTradeTx = (TextView)findViewById(R.id.company_type);
		mCompanyPropiesTx = (TextView)findViewById(R.id.company_nature);
		mCompmanyScopeTx = (TextView)findViewById(R.id.company_scale);
		mAddressTx = (TextView)findViewById(R.id.company_address);
		mTelephoneTx = (TextView)findViewById(R.id.shop_tet);
		mOwerTx = (TextView)findViewById(R.id.shop_owerr);
		mTelePhone =(ImageView)findViewById(R.id.post_tetlphone_btn);
		mTelePhone.setOnClickListener(this);
		mMessageBtn = (ImageView)findViewById(R.id.post_msg_btn);
		mMessageBtn.setOnClickListener(this);	
		mApi = (AppApiImpl)App.getInstance().getApi();
		// The intent must carry extras holding an int "index"; if the key is missing from existing
		// extras, getInt returns 0 and node 0 is requested.
		int nIndex =getIntent().getExtras().getInt("index");
		new LoadTaskInfo(nIndex).execute();	
	}

	
    
	@Override
    public void onResume(){        
        super.onResume();      
    }

	
	/**
	 * Both actions build a URI from the trimmed phone text. ACTION_DIAL only opens the dialer with
	 * the number filled in, and "smsto:" opens a message composer addressed to it.
	 */
	public void onClick(View v) {
		if(v==mTelePhone){
			Intent intent=new Intent(Intent.ACTION_DIAL);
			Uri data=Uri.parse("tel:"+mTelephoneTx.getText().toString().trim());
			intent.setData(data);
			startActivity(intent);
		}else if(v==mMessageBtn){
			Uri smsUrl=Uri.parse("smsto:"+mTelephoneTx.getText().toString().trim());
			Intent intent=new Intent(Intent.ACTION_SENDTO,smsUrl);
			startActivity(intent);
		}
		
	}
	/**
	 * Created during field initialisation, so it is tied to the looper of the thread that builds
	 * the activity. Returning false lets the Handler's own handleMessage run after this callback.
	 */
	public  Handler myHander = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(PosterDetail.this!=null){
				
				switch(msg.what){
					case OBTAIN_INFO:									
                      OfficerEntity entry=(OfficerEntity)msg.obj;
							 if(entry!=null){
		                      mTitle.setText(entry.title);
	                    	  // The contact name is shown twice: here with a trailing colon as the
	                    	  // post header, and again unchanged in the contact field below.
	                    	  mNameTx.setText(entry.name+":");
	                    	  mCreatedTx.setText(entry.createTime);
	                    	  mPostTx.setText(entry.post);
	                    	  mSalaryTx.setText(entry.salary);	                    	 
	                    	  mWorkYearTx.setText(entry.workyear);
	                    	  mEaductionTx.setText(entry.education);   
	                    	  mAgeTx.setText(entry.age);
	                    	  mNumberTx.setText(entry.numPeople);
	                    	  mReponsibelInfoTx.setText(entry.respostInfor);
	                    	  mCompanyNameTx.setText(entry.companyName);
	                    	  mTradeTx.setText(entry.trade);
	                    	  mCompanyPropiesTx.setText(entry.companyPropires);
	                    	  mCompmanyScopeTx.setText(entry.scope);
	                    	  mAddressTx.setText(entry.address);
	                    	  // This text is what onClick later reads to dial or send a message.
	                    	  mTelephoneTx.setText(entry.telephone);
	                    	  mOwerTx.setText(entry.name);		
							 }

					default:
				
				}			
			}
			return false;
		}

	});
	/**
	 * Loads one node by id. onPreExecute does nothing, and the String params passed to execute are
	 * not read.
	 */
	protected class LoadTaskInfo extends AsyncTask<String, String, OfficerEntity> {
		boolean mbNext;
		boolean mbAddTail = false;
		private long mBaseId;

		/**
		 * The int index from the intent widens to long here and becomes part of the request path.
		 */
		LoadTaskInfo(long baseId) {
			
			mBaseId = baseId;
		}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected OfficerEntity doInBackground(String... params) {
		     // null on ApiException (request or JSON failed), and onPostExecute then says the load
		     // failed. On JSONException or a null parse result, fields not yet set keep whatever
		     // OfficerEntity gives them.
		     OfficerEntity entry = new OfficerEntity();
			try {

				// For an id of 42, the relative path passed to makeUrl is "services/node/42.json".
				InputStream in =mApi.httpGet(mApi.makeUrl("services/node/"+mBaseId+".json"));
				JSONObject jo = mApi.jsonParse(in);			
					if(jo!=null){
						entry.age=UtilHelp.getStringByName("field_job_nianlin", jo);
						entry.workyear=UtilHelp.getStringByName("field_job_jinyan", jo);
						// optString returns an empty string for a missing key, so equals cannot
						// throw here. Only a "zhaopin" value sets type 4; any other value leaves
						// the type as OfficerEntity sets it.
						String str=jo.optString("type");
						 if(str.equals("zhaopin")){
							 entry.type=4;
						 }
						 entry.title=jo.optString("title");
                        entry.scope=UtilHelp.getStringByName("field_job_guimo", jo);
                        entry.respostInfor=UtilHelp.getStringByName("field_job_intro", jo);
                        entry.companyName=UtilHelp.getStringByName("field_job_company", jo);
                        entry.telephone=UtilHelp.getStringByName("field_job_tel", jo);
                        entry.trade=UtilHelp.getStringByName("field_job_hangye", jo);
                        entry.education=UtilHelp.getStringByName("field_job_xueli", jo);
                        entry.post=UtilHelp.getStringByName("field_job_name", jo);
                        entry.salary=UtilHelp.getStringByName("field_job_pay", jo);
                        entry.address=UtilHelp.getStringByName("field_job_addr", jo);
                        entry.numPeople=UtilHelp.getStringByName("field_job_num", jo);
                        entry.name=UtilHelp.getStringByName("field_job_contact", jo);
                        // getLong throws JSONException if "created" is missing or not a number. In
                        // that case createTime stays unset, the fields above are already filled,
                        // and the entry is still returned.
                        long dateTime=jo.getLong("created"); 
                        entry.createTime=UtilHelp.getTimeString("yyyy-MM-dd", dateTime);
		                    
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
		public void onPostExecute(OfficerEntity chs) {
			if (chs != null) {
				Message msg =  myHander.obtainMessage(OBTAIN_INFO);
				msg.obj = chs;
				myHander.sendMessage(msg);
			} else
				Toast.makeText(PosterDetail.this, "网络繁忙，加载失败", Toast.LENGTH_SHORT).show();
		}
	}	
}
