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
 * the controllers, the loading and reload overlays, the title bar shown in full screen, and switches
 * full screen on and off (landscape, no status bar, the anchor filling the window), telling the
 * screen through VideoViewStateListener.
 */
public abstract class BaseVideoView extends FrameLayout {

	public interface VideoViewStateListener {
		void ScreenChangeNotify(boolean isFullScreen);

		void playNotify();

		void pauseNotify();
	}

	private static final int SHOW_TIME = 3000;

	protected BaseVideoController mMediaController;
	protected BaseVideoController mDefaultController;
	private BaseVideoController mFullController;
	protected VideoViewStateListener mStateListener;
	private String mChannelName = "";
	protected Uri mUri;
	protected boolean mSeekable = true;
	private boolean mFullScreen = false;
	private int mWidth = -1;
	private int mHeight = -1;
	private int mSavedAnchorHeight;
	private int mSavedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private View mTopCtrl;
	private TextView mTopTitle;
	private View mLoading;
	private View mReload;

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mLoading = inflater.inflate(R.layout.video_loading_progress, this, false);
		mLoading.setVisibility(View.GONE);
		addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mReload = inflater.inflate(R.layout.video_reload, this, false);
		mReload.setVisibility(View.GONE);
		addView(mReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mReload.findViewById(R.id.reload_video_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUri != null)
					setVideoURI(mUri, mSeekable);
			}
		});
	}

	/** Opens the stream and starts it; seekable is false for live streams. */
	public abstract void setVideoURI(Uri uri, boolean seekable);

	/** Stops and frees the player; safe to call more than once. */
	public abstract void releaseMediaPlayer();

	/** The controller used in full screen, made on the first switch. */
	protected abstract BaseVideoController createFullScreenController();

	/** The name of what plays, shown in the full-screen title bar. */
	public void setVideoChannelName(String name) {
		mChannelName = name == null ? "" : name;
		if (mTopTitle != null)
			mTopTitle.setText(mChannelName);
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

	public boolean isFullScreen() {
		return mFullScreen;
	}

	public void switchScreen() {
		mFullScreen = !mFullScreen;
		Activity act = getActivity();
		ViewGroup anchor = mDefaultController != null && mDefaultController.getAnchorView() != null
				? mDefaultController.getAnchorView() : (ViewGroup) getParent();
		ViewGroup.LayoutParams lp = anchor == null ? null : anchor.getLayoutParams();
		if (mFullScreen) {
			if (act != null) {
				mSavedOrientation = act.getRequestedOrientation();
				act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			if (lp != null) {
				mSavedAnchorHeight = lp.height;
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				anchor.setLayoutParams(lp);
			}
			if (mFullController == null) {
				mFullController = createFullScreenController();
				mFullController.setMediaPlayer((BaseVideoController.MediaPlayerControl) this);
			}
			if (mDefaultController != null)
				mDefaultController.detach();
			mFullController.setAnchorView(anchor);
			mFullController.setSeekable(mSeekable);
			mMediaController = mFullController;
		} else {
			if (act != null) {
				act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				act.setRequestedOrientation(mSavedOrientation);
			}
			if (lp != null) {
				lp.height = mSavedAnchorHeight;
				anchor.setLayoutParams(lp);
			}
			if (mFullController != null)
				mFullController.detach();
			if (mDefaultController != null) {
				mDefaultController.setAnchorView(anchor);
				mMediaController = mDefaultController;
			}
		}
		if (mTopCtrl != null)
			mTopCtrl.setVisibility(mFullScreen ? View.VISIBLE : View.GONE);
		requestLayout();
		if (mMediaController != null)
			mMediaController.show(SHOW_TIME);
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

	protected void showLoading(boolean show) {
		mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	protected void showReload(boolean show) {
		mReload.setVisibility(show ? View.VISIBLE : View.GONE);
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
