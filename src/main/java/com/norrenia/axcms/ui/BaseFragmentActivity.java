/*
 * Base activity that swaps fragments into one container view, whose id a subclass passes to the
 * constructor, and finds them again by tag.
 */
package com.norrenia.axcms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseFragmentActivity extends FragmentActivity
{
    private int mContainerId = 0;
    
    private final static String STATE_CONTAINER_ID  = "BaseFragmentActivity.STATE_CONTAINER_ID";
    private final static String STATE_LAST_FRAGMENT = "BaseFragmentActivity.STATE_LAST_FRAGMENT";
    
    /**
     * The system creates activities through a no-argument constructor, so a subclass needs one
     * that calls this constructor with its container id.
     */
    public BaseFragmentActivity(int containerId)
    {
    	mContainerId = containerId;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
	
    public void showFragment(Fragment fragment, String tag, boolean addToStack)
    {
    	// These checks run only when Java assertions are enabled. addToStack is otherwise ignored,
    	// and nothing is put on the back stack.
    	assert(tag != null);
    	assert(!addToStack);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
    	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    	// replace removes the fragments already in the container before adding this one under the
    	// tag that findFragment later looks up.
    	fragmentTransaction.replace(mContainerId, fragment, tag);
    	// commit schedules the transaction, so findFragment may not see the fragment until the
    	// pending transaction has run.
    	fragmentTransaction.commit();
    }
    
    public Fragment findFragment(String tag)
    {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }
}
