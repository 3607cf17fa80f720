/*
 * Builds a two-tab live screen, video and radio, on a TabHost whose tab content is only a
 * placeholder. The visible content is a child fragment, LiveVideoSubFragment or
 * LiveRadioSubFragment, placed into the tabContainer view. The tab-change listener attaches or
 * adds the chosen one and detaches the other. startLive and the host callbacks for hiding, back
 * press and volume sync look both children up by tag and forward the call to each child that
 * exists. onCreateView loads the current account's play records before inflating the layout.
 */
package com.norrenia.axcms.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.norrenia.axcms.App;
import com.norrenia.axcms.R;
import com.norrenia.axcms.business.Account;

public class LiveFragment extends Fragment implements ColumnCallBack.FragmentBackPressed, ColumnCallBack.FragmentHidden, ColumnCallBack.SyncVolumeProgress {

    /**
     * Null when the app has no current account, in which case play records are not read.
     */
    Account mUserAccount;
    private static final String TAG = LiveFragment.class.getName();
    static final String LOG_TAG = "LiveFragment";
    /**
     * The view inside the TabHost tagged "tabContainer"; its id is the container the child
     * fragments are added to.
     */
    View tabContainer;
    TabHost tabHost;

    @Override
    public  void onSyncVolumeProgress(){
        FragmentManager fmanager = getChildFragmentManager();
        // These tags must match the ones used in onTabChanged; a lookup returns null until that
        // tab has been shown once. A detached child is still found by its tag, so both children
        // can be updated.
        LiveVideoSubFragment videoSubFragment = (LiveVideoSubFragment) fmanager.findFragmentByTag("LiveVideoSubFragment");
        if (videoSubFragment != null)
            videoSubFragment.SyncVolumeProgress();

        LiveRadioSubFragment liveRadioSubFragment = (LiveRadioSubFragment)fmanager.findFragmentByTag("LiveRadioSubFragment");
        if (liveRadioSubFragment != null)
            liveRadioSubFragment.SyncVolumeProgress();
    };

    @Override
    public void onFragmentHidden() {
        // Stops both players, including the child whose tab is currently detached.
        FragmentManager fmanager = getChildFragmentManager();
        LiveVideoSubFragment videoSubFragment = (LiveVideoSubFragment) fmanager.findFragmentByTag("LiveVideoSubFragment");
        if (videoSubFragment != null)
            videoSubFragment.stopPlayBack();

        LiveRadioSubFragment liveRadioSubFragment = (LiveRadioSubFragment)fmanager.findFragmentByTag("LiveRadioSubFragment");
        if (liveRadioSubFragment != null)
            liveRadioSubFragment.stopPlayBack();
    }
    @Override
    public Boolean onFullScreenReturn() {
        // Returns true only when the video tab is current and its player is in full screen, after
        // leaving full screen. Otherwise it returns false so the caller handles the back press.
        if (tabHost.getCurrentTabTag() == "video") {
            LiveVideoSubFragment videoSubFragment = (LiveVideoSubFragment) (getChildFragmentManager().findFragmentByTag("LiveVideoSubFragment"));
            if (videoSubFragment.isFullScreen()) {
                videoSubFragment.fullScreenReturn();
                return true;
            }
        }
        return false;
    }

    public static LiveFragment newInstance() {
        Bundle args = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void startLive(){
        // Does nothing unless resumed; otherwise it starts playback in whichever children have
        // been created.
        if (isResumed()) {
            FragmentManager fmanager = getChildFragmentManager();
            LiveVideoSubFragment videoSubFragment = (LiveVideoSubFragment) fmanager.findFragmentByTag("LiveVideoSubFragment");
            if (videoSubFragment != null)
                videoSubFragment.startPlayBack();

            LiveRadioSubFragment liveRadioSubFragment = (LiveRadioSubFragment) fmanager.findFragmentByTag("LiveRadioSubFragment");
            if (liveRadioSubFragment != null)
                liveRadioSubFragment.startPlayBack();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs each time the view is rebuilt, so records are reread for the account id as a
        // string.
        mUserAccount = App.getInstance().getCurrentAccount();
        if (mUserAccount != null) {
            App.getInstance().getPlayRecords().ReadFromReference(String.valueOf(mUserAccount.id));
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.live, container, false);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View tab  = view.findViewById(R.id.LiveTabHost);
        tabContainer = tab.findViewWithTag("tabContainer");
        tabHost = (TabHost)tab;
        // setup() is required before addTab when the TabHost comes from a layout instead of a
        // TabActivity.
        tabHost.setup();

        TabHost.OnTabChangeListener tabChangeListener  = new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                FragmentManager fmanager = getChildFragmentManager();
                LiveRadioSubFragment liveRadioSubFragment = (LiveRadioSubFragment)fmanager.findFragmentByTag("LiveRadioSubFragment");
                LiveVideoSubFragment videoSubFragment = (LiveVideoSubFragment) fmanager.findFragmentByTag("LiveVideoSubFragment");
                // One transaction per tab change, holding the detach and the attach or add
                // together and committed at the end.
                FragmentTransaction ft = fmanager.beginTransaction();

                if (tabId.equalsIgnoreCase("video")) {
                    if (liveRadioSubFragment != null)
                        ft.detach(liveRadioSubFragment);
                    // The first visit adds the fragment; later visits reattach the existing one so
                    // its state is kept.
                    if (videoSubFragment == null) {
                        videoSubFragment = new LiveVideoSubFragment();
                        ft.add(tabContainer.getId(), videoSubFragment, "LiveVideoSubFragment");
                   }
                    else{
                        // The radio fragment is paused here because the detach queued above only
                        // runs at commit.
                        if (liveRadioSubFragment != null && liveRadioSubFragment.isPlaying()){
                            liveRadioSubFragment.pause();
                        }
                        ft.attach(videoSubFragment);
                        // The flag is set only on reattach, not on the first add.
                        videoSubFragment.setTabChangedFlag(true);
                    }

                }
                else
                {
                    // Any tab id other than "video" lands here. Video playback is stopped before
                    // detaching, whereas radio is only paused when leaving for video.
                    if (videoSubFragment != null) {
                        videoSubFragment.stopPlayBack();
                        ft.detach(videoSubFragment);
                    }

                    if (liveRadioSubFragment == null)
                    {
                        liveRadioSubFragment = new LiveRadioSubFragment();
                        ft.add(tabContainer.getId(),liveRadioSubFragment,"LiveRadioSubFragment");

                    }
                    else {
                        ft.attach(liveRadioSubFragment);
                        liveRadioSubFragment.setTabChangedFlag(true);
                    }
                }

                ft.commit();
           }
        };
        // Set before any addTab call: TabHost selects tab 0 when the first tab is added, which
        // already runs this listener with "video" and adds the video fragment.
        tabHost.setOnTabChangedListener(tabChangeListener);

        TabHost.TabSpec tSpecViedo;
        TabHost.TabSpec tSpecRadio;
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // "video" is the tag the listener and onFullScreenReturn compare against; both tabs use
        // the custom tab_custom indicator view.
        tSpecViedo = tabHost.newTabSpec("video");
        View tabVideo = layoutInflater.inflate(R.layout.tab_custom,null);

        tSpecViedo.setIndicator(tabVideo);
        // The TabHost requires content for each tab, but this placeholder stays unseen behind the
        // child fragment in tabContainer.
        tSpecViedo.setContent(new DummyTabContent(tab.getContext()));
        tabHost.addTab(tSpecViedo);


        View tabRadio = layoutInflater.inflate(R.layout.tab_custom,null);
        tSpecRadio = tabHost.newTabSpec("radio");

        tSpecRadio.setIndicator(tabRadio);
        tSpecRadio.setContent(new DummyTabContent(tab.getContext()));
        tabHost.addTab(tSpecRadio);

        //居中显示
        TabWidget w = tabHost.getTabWidget();

        // Child 0 is the video indicator and child 1 the radio one, in addTab order. Each label
        // keeps its own width: the video label is aligned to the right and the radio label to the
        // left, so the two meet at the centre.
        TextView tvTab = (TextView) ((ViewGroup) w.getChildAt(0)).findViewById(R.id.tab_label);
        tvTab.setText(getString(R.string.live_tv));
        RelativeLayout.LayoutParams layoutParamsVideo = new RelativeLayout.LayoutParams(tvTab.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsVideo.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsVideo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvTab.setLayoutParams(layoutParamsVideo);

        tvTab = (TextView) ((ViewGroup) w.getChildAt(1)).findViewById(R.id.tab_label);
        layoutParamsVideo = new RelativeLayout.LayoutParams(tvTab.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTab.setText(getString(R.string.live_radio));
        layoutParamsVideo.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsVideo.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTab.setLayoutParams(layoutParamsVideo);

        // Tab 0 is already current from the first addTab, so this leaves video selected.
        tabHost.setCurrentTab(0);

    }

}
