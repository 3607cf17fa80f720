/*
 * Lets the user write a report with a title and body and attach up to nine local images or videos,
 * then submits it in two stages: each attachment is Base64-encoded and posted to the
 * "services/file" endpoint, and the returned fids are placed into one JSON node posted to
 * "services/node". GridAdapter holds the chosen file paths. The picker menu, camera intents and
 * onActivityResult feed paths into it, and postDisclosureContent reads them on a worker thread.
 * Progress reaches the screen only through myHander messages: the worker raises processValues, and
 * UPDATE_PROCESS moves the NumberProgressBar inside a popup. Once the bar reaches its max,
 * COMMED_SUCCESS resets the form, and the isCompalete flag stops a second submit while one is
 * running.
 */
package com.norrenia.axcms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;
import com.norrenia.axcms.business.MediaModel;
import com.norrenia.axcms.business.json.AppApiImpl;
import com.norrenia.axcms.business.json.JsonHelper;
import com.norrenia.axcms.util.EditTextEx;
import com.norrenia.axcms.util.FileUtils;
import com.norrenia.axcms.util.MediaFile;
import com.norrenia.axcms.util.MyPopListener;
import com.norrenia.axcms.util.MyVideoThumbLoader;
import com.norrenia.axcms.util.PopMenu;
import com.norrenia.axcms.util.UtilHelp;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The worker thread and the UI thread share processValues and isCompalete, and CreateProcessDialog
 * must run in onCreate before any message reaches myHander, because the handler uses pop and bnp
 * directly.
 */
public class DisclosureReport extends Activity{
	
	/**
	 * These what-codes are handled by myHander, and each has its own branch there.
	 */
	private static final int NO_LOGOG = 23;
	private static final int COMMED_SUCCESS = 33;
	private static final int NETWORK_BUSY = 73;
	private static final int UPDATE_PROCESS = 89;
	private static final int TAKEPHOTO_ACTION = 4;
	private View parentView;
	private TextView txtTel;
	private static final int CAPTURE_ACTION = 5;
	private static final int TYPE_IMGAE = 0;
	private static final int TYPE_VIDEO = 1;
	private static final int TYPE_COUNT = 2;
	private DisplayMetrics mDisplayMetrics;

	private GridView mGridViewImages;
	public ArrayList<String> bitmapList = new ArrayList<String>();
	private GridAdapter adapter;
	public AppApiImpl mApi;
	public App mApp;
	private TextView mBiaoliaoBtn;
	private EditTextEx txtTitle;
	private EditTextEx txtContent;
	private TextView mDialingNumber;
	private EditText mEmailEdt;
	/**
	 * The submit button does nothing while this is false. It is cleared when an upload starts and
	 * set again on success, on failure or when no account is logged in.
	 */
	private boolean isCompalete;
	private NumberProgressBar bnp;
	private PopupWindow pop = null;
	/**
	 * The worker thread raises this in steps, and upProcessUI copies its current value into each
	 * message. With attachments the sequence is 0, 20, 40, 60, 70, 80, 100. Without attachments it
	 * is 0, 20, 40, 50, 60, 100, because the first +20 is skipped.
	 */
	private int processValues; 
	/**
	 * Set while the delete dialog from a long press is open. The item-click handler checks it so
	 * the same gesture does not also open a viewer or the picker menu.
	 */
	private boolean mIsLongPres = false;
	private static final int PICTURE_ACTIVITY = 1;
	private static final int VIDEO_ACTIVITY = 2;
	public static Bitmap bimap;
	private ImageView mReservedBtnx;
	private TextView mTxtuser;
	private Button logBtn;
	private PullToRefreshListView pullListview;
	/**
	 * The file the camera is asked to write to. TAKEPHOTO_ACTION reads it back, because the camera
	 * result carries no path of its own.
	 */
	Uri fileUri;
	private Intent intent;

	public interface MyProcessImpl{
		public void upProcessUI();
	}
	
	/**
	 * Callable from the upload thread. It only posts UPDATE_PROCESS with the current processValues
	 * in arg1, so the popup and the bar are touched on the main thread alone.
	 */
	private MyProcessImpl myDialog = new MyProcessImpl() {

		@Override
		public void upProcessUI() {
			Message msg = myHander.obtainMessage(UPDATE_PROCESS);
			msg.what = UPDATE_PROCESS;
			msg.arg1 = processValues;
			myHander.sendMessage(msg);
			
		}
	};
	
	
	/**
	 * Grid model of attachment paths plus one trailing "add" cell. Positions 0..size-1 are files
	 * and position size is the add cell, which disappears once nine files are held.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {

		private boolean shape;
		/**
		 * 选中的Item,防止闪烁
		 */
		private int selectedPosition = -1;
		private LayoutInflater inflater;
		MyVideoThumbLoader myVideoThumbLoader ;
		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		private ArrayList<String> adList = new ArrayList<String>();

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			myVideoThumbLoader = new MyVideoThumbLoader();
		}

		public void update() {
			loading();
		}
		
		public void clear(){
			adList.clear();
			notifyDataSetChanged();
		}
		
		/**
		 * The type argument is not stored. Each cell's image or video layout is worked out again
		 * from the path by getItemViewType.
		 */
		public void addTail(String pat,int type){
			adList.add(pat);
			notifyDataSetChanged();
		}
		
		/**
		 * Does nothing unless pos is below getSize() (the trailing "add" cell holds no file).
		 */
		public void removeAtIndex(int pos){
			if(pos < adList.size()){
				adList.remove(pos);
				notifyDataSetChanged();
			}
		}
		
		public int getSize(){
			return adList.size();
		}
		
		/**
		 * Paths are trimmed before they are stored, and an empty list triggers no redraw. bAddTail
		 * is not read.
		 */
		public void update(ArrayList<String> data,boolean bAddTail) {
			if(!data.isEmpty()){
				for(int i=0;i<data.size();i++){
					String path = data.get(i).toString().trim();
					adList.add(path);
				}
				notifyDataSetChanged();
			}
		}

		public void updateSingle(String path,boolean bAddTail){
			adList.add(path);
				notifyDataSetChanged();
			
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		
		@Override
		public int getCount() {
			// Keeps one extra cell for "add" until the grid is full. For example, 3 files give 4
			// cells with the add cell at position 3, and 9 files give exactly 9 cells with no add
			// cell.
			return adList.size() == 9 ? 9 : adList.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return adList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		@Override
		public int getViewTypeCount() {
		    return TYPE_COUNT;
		}
		
		@Override
		public int getItemViewType(int position) {
		    // For the add cell the base value is kept, which BaseAdapter reports as 0, so that
		    // cell is drawn with the image layout.
		    int type = super.getItemViewType(position);
		    
		    if(adList.isEmpty() || position >= adList.size())
		    	return type;
		    
		    String path = adList.get(position);
		    type = MediaFile.isVideoFileType(path) ? TYPE_VIDEO : TYPE_IMGAE;
		    return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are only passed between cells of the same type, because
			// getViewTypeCount reports two types. That makes the ViewHolder cast below match the
			// layout that was inflated.
			ViewHolder holder = null;
			
			/** 获取当前item的type */
			int currentType = getItemViewType(position);
			if(currentType == TYPE_IMGAE)
			{
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.item_gridview, parent, false);
					holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
					convertView.setTag(holder);
				}else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				// The add cell goes through the same loader, but with no file url.
				if(position == adList.size()){
					UtilHelp.LoadDiscluseFormUrl(holder.image, "", null);
					if(position == 9){
						holder.image.setVisibility(View.GONE);
					}
				}else if(adList.get(position)!=null){
					String path = adList.get(position).toString().trim();
					String imagUrl = ImageDownloader.Scheme.FILE.wrap(path);
					UtilHelp.LoadDiscluseFormUrl(holder.image, imagUrl, null);
				}
				
			}else
			{
			
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.item_gridview_video, parent, false);
					holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
					convertView.setTag(holder);
				}else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				if(position == adList.size()){
					UtilHelp.LoadImageFormUrl(holder.image, "", null);
					if(position == 9){
						holder.image.setVisibility(View.GONE);
					}
				}else if(adList.get(position)!=null){
					String path = adList.get(position).toString().trim();
					// Video cells get their thumbnail from MyVideoThumbLoader asynchronously, not
					// from the image loader.
					myVideoThumbLoader.showThumbByAsynctack(path, holder.image);
				}
				
				
			}

			return convertView;
		}

		public void loading() {
			notifyDataSetChanged();
		}

		public class ViewHolder {
			public ImageView image;
		}
	}
	
	/**
	 * Every UI change triggered by the worker thread passes through here on the main thread.
	 * Returning false lets the Handler's own handleMessage run afterwards.
	 */
	private Handler myHander = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message message) {
			// Raised by the submit button when App has no current account. Confirming opens
			// LoginActivity, and cancelling leaves the form as it is.
			if(message.what == NO_LOGOG){
				if(DisclosureReport.this!=null){
					AlertDialog adig=	new AlertDialog.Builder(DisclosureReport.this)
						.setTitle("提示")
						.setMessage("未登录，是否现在登录？")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(DisclosureReport.this,LoginActivity.class);
								startActivity(intent);
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.create();
						adig.show();
						
					}
			}
				
			
			if(message.what == COMMED_SUCCESS){
				
				if(DisclosureReport.this!=null){
					Toast.makeText(DisclosureReport.this, "爆料发表成功,等待审核！！", Toast.LENGTH_SHORT).show();
					mBiaoliaoBtn.setEnabled(true);
					adapter.clear();
					txtTitle.setText("");
					txtContent.setText("");
				}
				isCompalete = true;
			}
			
			// On failure the progress popup is closed and the form is re-armed for a retry, and the
			// typed text and attachments are kept.
			if(message.what == NETWORK_BUSY){
				isCompalete = true;
				bnp.setProgress(0);
				pop.dismiss();
				if(DisclosureReport.this!=null){
					Toast.makeText(DisclosureReport.this, "提交失败,网络繁忙，请稍后再试!!!", Toast.LENGTH_SHORT).show();
				}
			}
			// The popup appears on the first update. The bar then grows to the processValues that
			// the message carries.
			if(message.what == UPDATE_PROCESS){
				
				if(!pop.isShowing()){
					pop.showAtLocation(parentView,Gravity.CENTER_VERTICAL, 0, 0);
				}
				
				// Moves the bar by the difference, so it lands exactly on arg1. For example, if
				// the bar shows 40 and arg1 is 60, it grows by 20.
				bnp.incrementProgressBy(message.arg1 - bnp.getProgress());
			}
			return false;
		}
		
	});

	/**
	 * A path is added only when UtilHelp.getimage returns a non-empty string for it. Otherwise a
	 * toast is shown and the grid is not changed.
	 */
	public void addImage(String filepath) {
		
		String imagePath = filepath;
		if(!"".equals(UtilHelp.getimage(filepath))){
			adapter.updateSingle(imagePath,false);
		}else{
			Toast.makeText(this, "无法打开图片", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds the popup once. The bar's listener is the only code that sends COMMED_SUCCESS, so
	 * success depends on the bar actually reaching its max.
	 */
	public void CreateProcessDialog(){
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.activity_process, null);
		view.setFocusable(true);
		bnp = (NumberProgressBar)view.findViewById(R.id.numberbar1);
		bnp.setOnProgressBarListener(new OnProgressBarListener(){
		    @Override
		    public void onProgressChange(int current, int max) {
		        // Completion is the bar reaching its max. postDisclosureContent sets processValues
		        // to 100 only after the node post has returned.
		        if(current == max) {
		        	bnp.setProgress(0);
		        	pop.dismiss();
		    		Message msg = myHander.obtainMessage(COMMED_SUCCESS);
		    		msg.what = COMMED_SUCCESS;
		    		myHander.sendMessage(msg);
		        }
		    }
		});

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// Not focusable and not dismissed by outside touches, so the popup stays up until the
		// success or failure path closes it.
		pop.setFocusable(false);
		pop.setOutsideTouchable(false);
		pop.setContentView(view);
	}
	/**
	 * Closing the activity is its only action.
	 */
	void onRefrsh(){
		finish();
	}
	
	/**
	 * Inflates parentView itself rather than setting a layout id, because the progress popup needs
	 * parentView as its anchor.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		parentView = getLayoutInflater().inflate(R.layout.disclosure_report, null);
		setContentView(parentView);
		
		intent = getIntent();
		ImageButton returnBtn;
		RelativeLayout commonBra = (RelativeLayout)findViewById(R.id.reserved_bar_layout);
		RelativeLayout bar = (RelativeLayout)commonBra.findViewById(R.id.massages_wake_layout);
		bar.setVisibility(View.GONE);
		TextView titleView = (TextView)commonBra.findViewById(R.id.common_title);
		titleView.setText("我要爆料");
		returnBtn = (ImageButton)commonBra.findViewById(R.id.common_return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisclosureReport.this.finish();
			}
		});
		TextView txtClear = (TextView)commonBra.findViewById(R.id.common_clear_btn);
		txtClear.setVisibility(View.GONE);
		
		App.getInstance().getCurrentAccount();
		txtTel = (TextView)findViewById(R.id.disclosure_list_content);
		// Wraps the view's existing text in <u> so it renders underlined. The same view is looked
		// up again below as mDialingNumber.
		txtTel.setText(Html.fromHtml("<u>"+txtTel.getText()+"</u>"));
		mGridViewImages = (GridView) findViewById(R.id.disclosure_report_gridview);
		mGridViewImages.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(DisclosureReport.this);
		adapter.update();
		mGridViewImages.setAdapter(adapter);
		
		mGridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Position equal to getSize() is the add cell, which opens the four-choice PopMenu
				// that myListener handles.
				if (mIsLongPres) {

				} else if (position == adapter.getSize()) {
					Log.i("ddddddd", "----------");
					new PopMenu(view.getContext(), myListener).show();
				} else {
					Intent intent = new Intent();
					
					int nCount = adapter.getSize();
					if( nCount>0 ){
						String object = "";
						for(int i=0 ; i<nCount ; i++){
							object+=ImageDownloader.Scheme.FILE.wrap(adapter.getItem(i).toString());
							object+=",";
						}	
						intent.putExtra("image_urls", object);
						// The viewer always opens at the first attachment, whichever cell was
						// tapped.
						intent.putExtra("position", 0);
						intent.setClass(view.getContext(), ShowWebImageActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		
		mGridViewImages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			// Returning false does not consume the long press, so a click may follow. mIsLongPres
			// makes that click a no-op until the dialog is answered.
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int i,long l) {
				mIsLongPres = true;
				
				AlertDialog adig=	new AlertDialog.Builder(DisclosureReport.this)
					.setTitle("提示")
					.setMessage("是否真的删除？")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							adapter.removeAtIndex(i);
							mIsLongPres = false;
							
						}
					})
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mIsLongPres = false;
						}
					})
					.create();
					adig.show();
					
					
					return false;
			}
			
		});
		
		mDialingNumber = (TextView)findViewById(R.id.disclosure_list_content);
		mDialingNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// ACTION_CALL places the call directly, without going through the dialer, using
				// the text of the view as the number.
				Uri uri = Uri.parse("tel:"+mDialingNumber.getText().toString().trim());    
				Intent callIntent = new Intent(Intent.ACTION_CALL, uri);    
				startActivity(callIntent); 
			}
		});
		
		isCompalete = true;
		mEmailEdt = (EditText)findViewById(R.id.disreport_emial_edit);
		txtTitle = (EditTextEx)findViewById(R.id.disreport_title_edit);
		txtContent = (EditTextEx)findViewById(R.id.disreport_content_edit);
		mBiaoliaoBtn = (TextView)findViewById(R.id.disreport_biaoliao_btn);
		mBiaoliaoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The title must not be blank after trimming, but the body may be empty.
				if(isCompalete){
					if( "".equals(txtTitle.getText().toString().trim())){
						Toast.makeText(DisclosureReport.this, "标题内容不能为空！",Toast.LENGTH_SHORT).show();
					}else{
						
						Account user2 = App.getInstance().getCurrentAccount();
						if(user2== null){
							isCompalete = true;
							Message msg = myHander.obtainMessage(NO_LOGOG);
							msg.what = NO_LOGOG;
							myHander.sendMessage(msg);
						}else{
							// Network calls must stay off the main thread, so the upload runs in a
							// new thread and reports back only through myHander.
							new Thread(new Runnable() {
								public void run() {
									postDisclosureContent();
								}
							}).start();
						}
					}
				}

			}
		});
		
		App mApp = App.getInstance();
		mApi = (AppApiImpl)mApp.getApi();
		CreateProcessDialog();

	}
	
	/**
	 * Lines are appended without separators, so "a\nb" is returned as "ab". On a read error, the
	 * text read so far is returned.
	 */
	private String getStringFromInputStream(InputStream inputStream) {
		 
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
 
        String line;
        try {
 
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                // readLine has already removed the line terminator, so nothing is inserted between
                // lines.
                sb.append(line);
            }
 
        } catch (IOException e) {
            // ignored, the text read so far is returned
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
 
        return sb.toString();
    }
	
	protected void onResume() 
	{	
		super.onResume();
	}
		

	/**
	 * Runs on the worker thread. The first call with processValues 0 is what makes the popup
	 * appear.
	 */
	public void postDisclosureContent(){

		processValues = 0;
		myDialog.upProcessUI();
		isCompalete = false;
		String mineType = "image/jpeg";
		ArrayList<Integer> arrayFids  =  null;
		ArrayList<Integer> arrayVideos  =  null;
		/// 一次上传多张图片
		int ncount = adapter.getSize();
		// Attachments are uploaded one at a time. If one throws, it is only logged, and the loop
		// goes on with the next file without adding a fid for it.
		if( ncount>0 ){
			
			processValues+=20;
			myDialog.upProcessUI();
			
			for(int i=0 ; i<ncount ; i++){
				JSONObject ob = UtilHelp.getJsonObject("", "");
				String imgPath = adapter.getItem(i).toString().trim();
				
				int last = imgPath.lastIndexOf('/');
				String imName = imgPath.substring(last+1, imgPath.length());
				mineType = "image/jpeg";
				try {
		
					ob.put("filename", imName); // imName 图片名称
					ob.put("uri", "public:////"+imName);
					boolean isVideo = false;
					String fileStr = "";
					// Images are encoded through UtilHelp.imgToBase64. Videos are encoded from the
					// raw file and sent as video/mp4.
					if(!MediaFile.isVideoFileType(imgPath)){
					
						int nSize = 0;
						UtilHelp.fileEntry entry = UtilHelp.imgToBase64(imgPath,null, nSize);
						ob.put("filesize", nSize);
						fileStr = entry.str;
					}else{
						isVideo = true;
						mineType = "video/mp4";
						fileStr = UtilHelp.encodeBase64File(imgPath);
					}
					
					ob.put("filemime", mineType);
					ob.put("file", fileStr); // base64编码的文件内容
					/// 开始上传
					JSONObject result = null;
					// The "fid" of the response is the handle the node later uses to refer to this
					// file.
					result = JsonHelper.jsonParse(JsonHelper.httpPost(this,mApi.makeUrl("services/file"), ob));
					Log.d("postDisclosureContent======",result.toString());
					// The fid goes into the video list or the image list depending on the path's
					// extension, and the node sends the two lists under separate fields.
					if(result!=null&&result.length()>0){
						int fid = result.getInt("fid");
						Log.d("fid=====", fid+"");
						if(!isVideo){
							if(arrayFids==null){
								arrayFids = new ArrayList<Integer>();
							}
							arrayFids.add(fid);
						}else{
							if(arrayVideos==null){
								arrayVideos = new ArrayList<Integer>();
							}
							arrayVideos.add(fid);
						}
						
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}

		// This step is reached even when some or all file uploads failed. The node is then posted
		// with only the fids that were received.
		processValues+=20;
		myDialog.upProcessUI();
		
		Log.e("postDisclosureContent===========", "图片已上传完成");
		
		JSONObject obj = UtilHelp.getJsonObject("Data", "");

		try {
			// 爆料内容
			JSONObject arrObj = UtilHelp.getJsonObject("", "");
			JSONArray arrays = new JSONArray();
			// The body has the form {"und": [{"value": text, "format": "plain_text"}]}, and the
			// attachment fields below use the same "und" array form.
			JSONObject item = UtilHelp.getJsonObject("value", txtContent.getText());
			item.put("format", "plain_text");
			arrays.put(item);
			arrObj.put("und", arrays);
			obj.put("body", arrObj);

			obj.put("type", "baoliao");
			JSONObject tax = UtilHelp.getJsonObject("", "");
			// A fixed forum id is sent with every report.
			tax.put("und", 93);
			obj.put("taxonomy_forums", tax);

			obj.put("title", txtTitle.getText());
			obj.put("language", "und");

			processValues+=20;
			myDialog.upProcessUI();

			// field_baoliao_image is added only when at least one image fid was received.
			// field_baoliao_video below follows the same rule.
			if(arrayFids!=null&&!arrayFids.isEmpty()){
				
				JSONObject arObj = UtilHelp.getJsonObject("", "");
				JSONArray imgearrays = new JSONArray();
				
				for(Integer id:arrayFids){
					JSONObject itemimg = UtilHelp.getJsonObject("fid", id);
					imgearrays.put(itemimg);
				}
				
				Log.e("postDisclosureContent===========", "fid完成");
				arObj.put("und", imgearrays);
				obj.put("field_baoliao_image", arObj);
			}
			
			if(arrayVideos!=null&&!arrayVideos.isEmpty()){
				
				JSONObject vObj = UtilHelp.getJsonObject("", "");
				JSONArray vdeoarrays = new JSONArray();
				
				for(Integer id:arrayVideos){
					JSONObject itemimg = UtilHelp.getJsonObject("fid", id);
					vdeoarrays.put(itemimg);
				}
				vObj.put("und", vdeoarrays);
				obj.put("field_baoliao_video", vObj);
			}
			JSONObject result = null;
			
				try {

					// The +10 before the node post and the +10 after it keep the bar at 80 until
					// the request returns, so it does not reach 100 early.
					processValues+=10;
					myDialog.upProcessUI();
					result = JsonHelper.jsonParse(JsonHelper.httpPost(this,mApi.makeUrl("services/node"), obj));
					Log.d("postDisclosureContent======",result.toString());
					processValues+=10;
					myDialog.upProcessUI();
				} catch (Exception e) {
					// Only a failure of the node post, or a JSON error while building the node,
					// sends NETWORK_BUSY. Failures of single file uploads never do.
					e.printStackTrace();
					myHander.sendEmptyMessage(NETWORK_BUSY);
					return;
				}


		} catch (JSONException e) {
			e.printStackTrace();
			myHander.sendEmptyMessage(NETWORK_BUSY);
			return;
		}
		
			Log.e("postDisclosureContent===========", "COMMED_SUCCESS");
			// Setting the value to 100 here, rather than adding to it, lets the bar's listener see
			// max and send COMMED_SUCCESS.
			processValues = 100;
			myDialog.upProcessUI();
	}
	
	
	/**
	 * Returns the Base64 of the file as it was read, chunk by chunk. If an exception occurs, it
	 * returns whatever was encoded before it, and an empty string if nothing was read.
	 */
	public String encodeFile(String filePath)
	{
		String resukt = "";
		File file = new File(filePath);
		// Each read is limited to 256 KiB, and to fewer bytes if available() reports fewer.
		int maxBufferSize = 256*1024;
		try{


			// open a file input stream for selected file
			FileInputStream fis = new FileInputStream(file);

			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int bufferSize;
			int bytesRead;
			// iterate file input stream
			int bytesAvailable = fis.available();
			bufferSize = Math.min(bytesAvailable, maxBufferSize);

			// create a buffer of max size
			byte[] buffer = new byte[bufferSize];

			// read the file chunk by chunk and append each chunk as Base64
			bytesRead = fis.read(buffer, 0, bufferSize);
			
			// The loop stops when a read returns 0 or -1. A read returns 0 when available()
			// reports 0, because the buffer length is then 0.
			while (bytesRead > 0) {

				resukt += Base64.encodeToString(buffer, 0, bytesRead, Base64.DEFAULT);

				bufferSize = Math.min(fis.available(), maxBufferSize);
				bytesRead = fis.read(buffer, 0, bufferSize);
			}
			fis.close();

			// close output stream
			outStream.flush();
			outStream.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return resukt;
	}
	
	/**
	 * Positions match the PopMenu rows: 0 is the gallery image picker, 1 the camera photo, 2 the
	 * video picker and 3 camera video. Each one returns through onActivityResult with its own
	 * request code.
	 */
	private MyPopListener myListener = new MyPopListener() {
		@Override
		public void refreshActivity(int position) {
			switch (position) {
			case 0:
				// Tells the picker how many more files may be chosen, based on the files already
				// held.
				FileUtils.SELECT_MEDIA_LIMIT = FileUtils.MAXAX_MEDIA_LIMIT - adapter.getSize();
				Intent intent = new Intent();
				intent.setClass(DisclosureReport.this, ImageFragmentActivity.class);
				startActivityForResult(intent,PICTURE_ACTIVITY);
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				break;
			case 1:
				// getCount includes the trailing add cell while the grid is not full. With 3 files
				// it returns 4, and that is the amount subtracted here.
				FileUtils.SELECT_MEDIA_LIMIT = FileUtils.MAXAX_MEDIA_LIMIT - adapter.getCount();
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera is given a new timestamped file to write into, and TAKEPHOTO_ACTION
				// later reads the path from fileUri.
				fileUri = getOutputMediaFileUri(1);
			    intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(intent1,TAKEPHOTO_ACTION);
				break;
			case 2:
				Intent intent2 = new Intent();
				intent2.setClass(DisclosureReport.this, VideoFragmentActivity.class);
				startActivityForResult(intent2,VIDEO_ACTIVITY);
				overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				break;
			case 3:
				Intent intent3 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				startActivityForResult(intent3,CAPTURE_ACTION);
				break;
			}
		}
	};
	
	/**
	 * Only RESULT_OK results are handled. Each successful case adds paths to the adapter, and then
	 * the result is passed on through setResult.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == RESULT_OK) {
		
			/// 上一步骤的activity返回
			switch (requestCode) 
			{
				// Each MediaModel is resolved through the content resolver to a real path and a
				// mime type. If the query returns no cursor, or the path or type comes back empty,
				// it falls back to the model's own url.
				case PICTURE_ACTIVITY:
					Bundle be = data.getExtras();
					ArrayList<MediaModel> bitmapList = null;
					if(be!=null)
						bitmapList = (ArrayList<MediaModel>)be.get("list");
					if( !bitmapList.isEmpty()){
						for( int i=0; i<bitmapList.size();i++){
							String path = bitmapList.get(i).toString().trim();
							MediaModel model = bitmapList.get(i);
							Uri imageUri = Uri.parse(path);
							// _data holds the file path, _size the size in bytes and mime_type the
							// type, for example "image/jpeg".
							String[] proj = {"_data", "_size", "mime_type", "latitude", "longitude"};
							Cursor actualimagecursor = getContentResolver().query(imageUri, proj, null, null, null);
							if(actualimagecursor!=null){
								int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow("_data");
								int actual_image_column_size = actualimagecursor.getColumnIndexOrThrow("_size");
								int actual_image_column_type = actualimagecursor.getColumnIndexOrThrow("mime_type");
								int actual_image_column_lation = actualimagecursor.getColumnIndexOrThrow("latitude");
								int actual_image_column_longitude = actualimagecursor.getColumnIndexOrThrow("longitude");
								actualimagecursor.moveToFirst();
								String img_path = "";
								long img_size = 0;
								String types = "";
								try {
									img_path = actualimagecursor.getString(actual_image_column_index);
									img_size = Long.parseLong(actualimagecursor.getString(actual_image_column_size));
									types = actualimagecursor.getString(actual_image_column_type);
									// The latitude and longitude are parsed but not kept. They are
									// read last, so a failure in parsing them leaves the path,
									// size and type that were already read.
									Double.parseDouble(actualimagecursor.getString(actual_image_column_lation));
									Double.parseDouble(actualimagecursor.getString(actual_image_column_longitude));
								} catch (Exception e) {
									e.printStackTrace();
								}
								actualimagecursor.close();
								// Only types that start with "image" are added, so a row whose
								// type is "video/mp4" is skipped.
								if(!"".equals(img_path) && !"".equals(types)){
									// Images of 1048576 bytes (1 MiB) or more are also passed to
									// UtilHelp.getimage, whose return value is not used here.
									if("image".equals(types.substring(0, 5).toString().trim())){
										// 大于1M的图片
										if(img_size >= 1048576L){
											UtilHelp.getimage(img_path);
										}
										adapter.addTail(img_path,3);
									}
								}else{
									// An empty path or type usually means _size was not numeric,
									// because the parse failed before types was set.
									addImage(model);
								}
							}else{
								addImage(model);
							}
							
						}
					}
					break;
				/// 视频返回   
				case VIDEO_ACTIVITY:
					Bundle be1= data.getExtras();
					ArrayList<MediaModel> videosList = null;
					if(be1!=null)
						videosList = (ArrayList<MediaModel>)be1.get("list");
					if( !videosList.isEmpty()){
						for( int i=0; i< videosList.size();i++){
							videosList.get(i).toString().trim();
							MediaModel model = videosList.get(i);
							// Videos are resolved through the DATA column. If the query gives no
							// cursor, the URL-decoded path of the uri is added instead.
							Uri originalUri =Uri.parse(model.url.toString().trim());
							
							String[] proj = {MediaStore.Images.Media.DATA };
						    @SuppressWarnings("deprecation")
							Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						    
						    if(cursor!=null){
								
						    	int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							    cursor.moveToFirst();
							    String imgPath = cursor.getString(column_index);
							    
							    
							    // For example, /sdcard/DCIM/v.mp4 gives the name v.mp4, which is
							    // used to look up location info.
							    int index = imgPath.lastIndexOf("/");
							    String name = imgPath.substring(index+1, imgPath.length());
							    
					            String videoInfo =  UtilHelp.getContentProviderAsVideo(this, name);
					            // The coordinates parsed from the "lat,lon" string are not stored.
					            // The path is added either way.
					            String []array = videoInfo.split(","); // array[0]是lat,array[1]是lon
				            
				                double latitude = Double.valueOf(Double.parseDouble(array[0]));
				               	double longitude = Double.valueOf(Double.parseDouble(array[1]));
							    
								adapter.addTail(imgPath,TYPE_VIDEO);
							
						    }else{
						    	try {
									String path2 = URLDecoder.decode(originalUri.getPath(),"UTF-8");
									ImageDownloader.Scheme.CONTENT.wrap(path2.toString().trim());
									adapter.addTail(path2,TYPE_VIDEO);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
						    }
							
						}
					}
					break;
					
				case TAKEPHOTO_ACTION:
					if(fileUri!=null){
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
							String img = fileUri.toString().replaceFirst("file:///", "/").trim();
							adapter.addTail(img,3);
		
					}
					break;

				case CAPTURE_ACTION:
					// If the recorded video resolves to no path, the method returns here and skips
					// setResult and the super call.
					Uri uri = data.getData();
					if(uri!=null){
						String uriPath = FileUtils.getUriPath(this, uri);
						if(!"".equals(uriPath)){
							adapter.addTail(uriPath,TYPE_VIDEO);
							break;
						}
					}
					return;
				}
			// Every handled case except the early return above reports RESULT_FIRST_USER with the
			// incoming data.
			setResult(android.app.Activity.RESULT_FIRST_USER, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The model's url is trusted as a path as it is. Only an empty url is refused, with a toast.
	 */
	public void addImage(MediaModel mediaModel) {
		String filepath = mediaModel.url.toString().trim();
		if(!"".equals(filepath))
			adapter.addTail(filepath,3);
		else
			Toast.makeText(this, "无法打开图片", Toast.LENGTH_LONG).show();
	}
	
	/** Create a file Uri for saving an image */
	private Uri getOutputMediaFileUri(int type){
	      // This can be passed null, because getOutputMediaFile returns null if the directory
	      // cannot be created.
	      return Uri.fromFile(getOutputMediaFile(type));
	}
	
	/** Create a File for saving an image */
	private static File getOutputMediaFile(int type){
	    // Photos go to UtilHelp.PUBLIC_PATH, and the directory is created the first time it is
	    // needed.
	    File mediaStorageDir = new File(UtilHelp.PUBLIC_PATH);
	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	            return null;
	        }
	    }
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // The name has a resolution of seconds, in the form IMG_yyyyMMdd_HHmmss.jpg. The type
	    // argument does not affect the name.
	    File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	        "IMG_"+ timeStamp + ".jpg");
	    return mediaFile;
	}
}
