package com.norrenia.axcms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrenia.axcms.R;

/**
 * Common part of the two players (CustomVideoView: Android's player; VlcVideoView: VLC). It holds
 * the controllers and the title bar shown in full screen, and switches full screen on and off
 * (landscape, no status bar, the anchor filling the window), telling the screen through
 * VideoViewStateListener.
 */
public abstract class BaseVideoView extends FrameLayout implements BaseVideoController.MediaPlayerControl {

	public interface VideoViewStateListener {
		void ScreenChangeNotify(boolean isFullScreen);

		void playNotify();

		void pauseNotify();
	}

	protected BaseVideoController mMediaController;
	private BaseVideoController mDefaultController;
	private BaseVideoController mFullController;
	private VideoViewStateListener mStateListener;
	private boolean mSeekable = true;
	private boolean mFullScreen = false;
	private int mWidth = -1;
	private int mHeight = -1;
	private int mSavedAnchorHeight;
	private int mSavedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private View mTopCtrl;
	private TextView mTopTitle;

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Opens the stream and starts it; seekable is false for live streams. */
	public abstract void setVideoURI(Uri uri, boolean seekable);

	/** Stops and frees the player; safe to call more than once. */
	public abstract void releaseMediaPlayer();

	/** The controller used in full screen, made on the first switch. */
	protected abstract BaseVideoController createFullScreenController();

	/** The name of what plays, shown in the full-screen title bar. */
	public void setVideoChannelName(String name) {
		if (mTopTitle != null)
			mTopTitle.setText(name);
	}

	/** The title bar over the video in full screen, with a button back to the normal size. */
	public void initVideoTopCtrl(String title) {
		if (mTopCtrl == null) {
			mTopCtrl = LayoutInflater.from(getContext()).inflate(R.layout.video_top_ctrl, this, false);
			addView(mTopCtrl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
			mTopTitle = (TextView) mTopCtrl.findViewById(R.id.Video_info);
			mTopCtrl.findViewById(R.id.video_return).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mFullScreen)
						switchScreen();
				}
			});
		}
		setVideoChannelName(title);
		mTopCtrl.setVisibility(mFullScreen ? View.VISIBLE : View.GONE);
	}

	public void SyncVolumeProgress() {
		if (mMediaController != null)
			mMediaController.syncVolume();
	}

	@Override
	public boolean isFullScreen() {
		return mFullScreen;
	}

	@Override
	public void toggleFullScreen() {
		switchScreen();
	}

	public void switchScreen() {
		mFullScreen = !mFullScreen;
		Activity act = getActivity();
		ViewGroup anchor = mDefaultController.getAnchorView();
		ViewGroup.LayoutParams lp = anchor.getLayoutParams();
		if (mFullScreen) {
			if (act != null) {
				mSavedOrientation = act.getRequestedOrientation();
				act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			mSavedAnchorHeight = lp.height;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			if (mFullController == null) {
				mFullController = createFullScreenController();
				mFullController.setMediaPlayer(this);
			}
			mDefaultController.detach();
			mFullController.setAnchorView(anchor);
			mFullController.setSeekable(mSeekable);
			mMediaController = mFullController;
		} else {
			if (act != null) {
				act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				act.setRequestedOrientation(mSavedOrientation);
			}
			lp.height = mSavedAnchorHeight;
			mFullController.detach();
			mDefaultController.setAnchorView(anchor);
			mMediaController = mDefaultController;
		}
		anchor.setLayoutParams(lp);
		if (mTopCtrl != null)
			mTopCtrl.setVisibility(mFullScreen ? View.VISIBLE : View.GONE);
		requestLayout();
		mMediaController.show(BaseVideoController.SHOW_TIME);
		if (mStateListener != null)
			mStateListener.ScreenChangeNotify(mFullScreen);
	}

	public BaseVideoController getMediaPlayerController() {
		return mMediaController;
	}

	public void setMediaController(BaseVideoController controller) {
		mMediaController = controller;
	}

	public void setDefaultMediaController(BaseVideoController controller) {
		mDefaultController = controller;
	}

	public void setVideoViewStateListener(VideoViewStateListener l) {
		mStateListener = l;
	}

	/** Size outside full screen. */
	public void setDimensions(int w, int h) {
		mWidth = w;
		mHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFullScreen) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
		} else if (mWidth > 0 && mHeight > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Live streams (seekable false) cannot seek: the controllers disable their position bar. */
	protected void setSeekable(boolean seekable) {
		mSeekable = seekable;
		if (mMediaController != null)
			mMediaController.setSeekable(seekable);
	}

	/** The controller and the screen learn that playback started or stopped. */
	protected void notifyPlayState(boolean playing) {
		if (mMediaController != null)
			mMediaController.updatePausePlay();
		if (mStateListener != null) {
			if (playing)
				mStateListener.playNotify();
			else
				mStateListener.pauseNotify();
		}
	}

	protected Activity getActivity() {
		Context ctx = getContext();
		while (ctx instanceof ContextWrapper) {
			if (ctx instanceof Activity)
				return (Activity) ctx;
			ctx = ((ContextWrapper) ctx).getBaseContext();
		}
		return null;
	}
}
