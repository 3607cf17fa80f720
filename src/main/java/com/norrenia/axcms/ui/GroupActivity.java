/*
 * Hosts one content fragment in R.id.container, chosen in onCreate from the integer "postion"
 * intent extra; the "title" extra fills the header, "url" feeds only position 34 and "menu" feeds
 * only the default branch. The bottom radio group starts hidden and is shown or hidden by
 * onScrollChange, since the activity is its own OnFragmentScrollListener. Its three buttons either
 * open ColumnsActivity, reopen this activity on position 18, or show the code image through
 * UtilHelp. The first two close the current screen as they go.
 */
package com.norrenia.axcms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norrenia.axcms.R;
import com.norrenia.axcms.business.MenuItem;
import com.norrenia.axcms.util.UtilHelp;

import java.util.ArrayList;

public class GroupActivity extends BaseFragmentActivity implements View.OnClickListener,OnFragmentScrollListener
{
	/**
	 * Set to this activity only by the no-argument constructor; the containerId constructor leaves
	 * it null.
	 */
	public OnFragmentScrollListener iFragmegSCoolLister;
	private ArrayList<Fragment> fragments;
    private ImageView mBtnBack;
    private RadioGroup mRadGroup;
    private RadioButton mHeadBtn,mInformationBtn,mCodeBtn;
    
    /**
     * Android creates activities through the public no-argument constructor, so this is the launch
     * path; it fixes the container to R.id.container, the same id every transaction in onCreate
     * targets.
     */
    public GroupActivity() {
        super(R.id.container);
        iFragmegSCoolLister = this;
    }

    public GroupActivity(int containerId) {
        super(containerId);
    }


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		// A missing extra yields 0, which has no case and so reaches the default branch, as do 1,
		// 14, 17 and any other unlisted value.
		int type = getIntent().getIntExtra("postion", 0);
		String url = getIntent().getStringExtra("url");
		MenuItem item = getIntent().getParcelableExtra("menu");
		String title=getIntent().getStringExtra("title");
		TextView gTitle=(TextView)findViewById(R.id.group_title);
		gTitle.setText(title);
		mBtnBack=(ImageView)findViewById(R.id.option_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mRadGroup=(RadioGroup)findViewById(R.id.mHomeRadioGroup);
		// Hidden at start; onScrollChange is the only place in this class that shows it again.
		mRadGroup.setVisibility(View.GONE);
		mHeadBtn=(RadioButton)findViewById(R.id.headPage);
		mHeadBtn.setOnClickListener(this);
		mInformationBtn=(RadioButton)findViewById(R.id.news_native);
		mInformationBtn.setOnClickListener(this);
		mCodeBtn=(RadioButton)findViewById(R.id.twocode_native);
		mCodeBtn.setOnClickListener(this);
		Fragment hFrament;
		// Pick the content fragment for the requested column
		switch (type) {
		case 2:
			hFrament = new LiveFragment();
			// The replace is committed without addToBackStack, so Back finishes the activity
			// instead of popping back to an empty container.
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 3:
			hFrament = new BunchFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 4:
			hFrament = new OfferFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 5:
			// Each HeadLineFragment case passes its own position through unchanged, e.g. position
			// 5 builds HeadLineFragment.newInstance(5) and position 30 builds newInstance(30).
			hFrament =  HeadLineFragment.newInstance(5);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 6:
			hFrament =  HeadLineFragment.newInstance(6);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 7:
			hFrament =  HeadLineFragment.newInstance(7);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 8:
			hFrament =  HeadLineFragment.newInstance(8);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 9:
			hFrament = new DisclosureAreaFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 10:
			hFrament =  HeadLineFragment.newInstance(10);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 11:
			hFrament =  HeadLineFragment.newInstance(11);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 12:
			hFrament = new AfffairFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 13:
		    hFrament = new HandMusemumFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 15:
			hFrament =  HeadLineFragment.newInstance(15);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 16:
			hFrament =  CommWebFragment.newInstance("http://m2.weizhang8.cn");
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 18:
			hFrament = new LoveWenShanFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 30:
			hFrament =  HeadLineFragment.newInstance(30);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 31:
			hFrament =  HeadLineFragment.newInstance(31);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 32:
			hFrament =  HeadLineFragment.newInstance(32);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 33:
			hFrament =  HeadLineFragment.newInstance(33);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		case 34:
			// Only this case reads the "url" extra; when it is absent, null is passed on to
			// CommWebFragment.
			hFrament =  CommWebFragment.newInstance(url);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
			break;
		default:
			// Grid icons 14 and 17 carry no "menu": they get an empty column rather than a crash.
			hFrament =  DemandFragment.newInstance(item != null ? item : new MenuItem());
			getSupportFragmentManager().beginTransaction().replace(R.id.container, hFrament).commit();
		}
		
	}


	public static FragmentManager fm;
	
	/**
	 * Uses the static fm, which has to be assigned before this runs. With init true the replace is
	 * committed without a back-stack entry; with false the previous fragment can be restored with
	 * Back.
	 */
	private static void initFragment(Fragment f, boolean init) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, f);
		if (!init)
			ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Both overrides only forward to BaseFragmentActivity and add no behaviour of their own.
	 */
	@Override
	public void showFragment(Fragment fragment, String tag, boolean addToStack) {
		super.showFragment(fragment, tag, addToStack);
	}

	@Override
	public Fragment findFragment(String tag) {
		return super.findFragment(tag);
	}
	/**
	 * The head and information buttons start a new activity and then finish this one, so the new
	 * screen does not stack on top of it; the code button leaves this screen open.
	 */
	@Override
	public void onClick(View view) {
		if(view==mHeadBtn)
		{
			Intent  intent=new Intent();
			intent.setClass(this,ColumnsActivity.class);
			startActivity(intent);
			finish();
		}else if(view==mInformationBtn)
		{
			Intent intent=new Intent();
			// Position 18 maps to LoveWenShanFragment in onCreate, so this reopens the same
			// activity on that column with the given title.
			intent.putExtra("postion",18);
			intent.putExtra("title","资讯");
			intent.setClass(this,GroupActivity.class);
			startActivity(intent);
			finish();
			
		}else if(view==mCodeBtn)
		{
			UtilHelp.showOrCodeImage(this);
		}
		
	}
	/**
	 * up true hides the radio group and false shows it; when this activity was built by the
	 * no-argument constructor, iFragmegSCoolLister routes scroll reports here.
	 */
	@Override
	public void onScrollChange(boolean up) {
		if(up){
			mRadGroup.setVisibility(View.GONE);
		}else{
			mRadGroup.setVisibility(View.VISIBLE);
		}
	}
}
