package com.norrenia.axcms.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrenia.axcms.R;

import java.util.Locale;

/**
 * Controls laid over a video view (layout custom_media_controller), in the manner of
 * android.widget.MediaController: play/pause, position, volume, full screen, and the share and like
 * buttons, which show only once a screen has set their listener. The controller is added to its
 * anchor as a full-size overlay; a tap on it shows or hides the bar.
 */
public abstract class BaseVideoController extends FrameLayout {

	/** What the controller drives; the video views implement it. */
	public interface MediaPlayerControl {
		void start();
		void pause();
		int getDuration();
		int getCurrentPosition();
		void seekTo(int pos);
		boolean isPlaying();
		int getBufferPercentage();
		boolean canPause();
		boolean isFullScreen();
		void toggleFullScreen();
	}

	static final int SHOW_TIME = 3000;
	private static final int SEEK_MAX = 1000;

	protected MediaPlayerControl mPlayer;
	protected ViewGroup mAnchor;
	protected View mBar;
	private ImageButton mPauseButton;
	private ImageButton mFullScreenButton;
	private ImageButton mForwardButton;
	private ImageButton mLikeButton;
	protected ImageButton mDownLoadButton;
	private SeekBar mProgress;
	private SeekBar mVolume;
	private TextView mTime;
	private boolean mDragging;
	private AudioManager mAudioManager;

	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			setProgress();
			if (!mDragging && isShowing() && mPlayer != null && mPlayer.isPlaying())
				postDelayed(mShowProgress, 1000);
		}
	};

	public BaseVideoController(Context context) {
		super(context);
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.custom_media_controller, this, true);
		mBar = findViewById(R.id.custom_tool_bar);
		mPauseButton = (ImageButton) findViewById(R.id.custom_play_pause);
		mFullScreenButton = (ImageButton) findViewById(R.id.btn_fullscreen);
		mForwardButton = (ImageButton) findViewById(R.id.btn_forward);
		mLikeButton = (ImageButton) findViewById(R.id.btn_like);
		mDownLoadButton = (ImageButton) findViewById(R.id.btn_downLoad);
		mProgress = (SeekBar) findViewById(R.id.custom_seek_bar);
		mVolume = (SeekBar) findViewById(R.id.custom_voice_seek_bar);
		mTime = (TextView) findViewById(R.id.duration_time);

		mPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
				show(SHOW_TIME);
			}
		});
		mFullScreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer != null)
					mPlayer.toggleFullScreen();
			}
		});
		mProgress.setMax(SEEK_MAX);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && mPlayer != null) {
					long pos = (long) mPlayer.getDuration() * progress / SEEK_MAX;
					mPlayer.seekTo((int) pos);
					setTimeText((int) pos, mPlayer.getDuration());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				mDragging = true;
				removeCallbacks(mFadeOut);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				mDragging = false;
				show(SHOW_TIME);
			}
		});
		mVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser && mAudioManager != null)
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				removeCallbacks(mFadeOut);
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				show(SHOW_TIME);
			}
		});
		syncVolume();
	}

	/** Adds the controller to the anchor as an overlay on top of the video. */
	public void setAnchorView(ViewGroup view) {
		detach();
		mAnchor = view;
		if (mAnchor != null)
			mAnchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Takes the controller off its anchor. */
	public void detach() {
		removeCallbacks(mFadeOut);
		removeCallbacks(mShowProgress);
		if (getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
	}

	public ViewGroup getAnchorView() {
		return mAnchor;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
		updateFullScreen();
	}

	public boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}

	public void setOnForwardListener(View.OnClickListener l) {
		setButtonListener(mForwardButton, l);
	}

	public void setOnLikeListener(View.OnClickListener l) {
		setButtonListener(mLikeButton, l);
	}

	/** A button is shown only while a screen listens to it. */
	protected void setButtonListener(View button, View.OnClickListener l) {
		button.setOnClickListener(l);
		button.setVisibility(l == null ? View.GONE : View.VISIBLE);
	}

	/** Live streams cannot seek: the position bar then stays disabled. */
	public void setSeekable(boolean seekable) {
		mProgress.setEnabled(seekable);
		mTime.setVisibility(seekable ? View.VISIBLE : View.INVISIBLE);
	}

	public void show(int timeout) {
		mBar.setVisibility(View.VISIBLE);
		updatePausePlay();
		updateFullScreen();
		removeCallbacks(mShowProgress);
		post(mShowProgress);
		removeCallbacks(mFadeOut);
		if (timeout > 0)
			postDelayed(mFadeOut, timeout);
	}

	public void hide() {
		removeCallbacks(mShowProgress);
		mBar.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return mBar.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isShowing())
				hide();
			else
				show(SHOW_TIME);
		}
		return true;
	}

	/** Moves the volume bar to the music stream's volume. */
	public void syncVolume() {
		if (mAudioManager == null)
			return;
		mVolume.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		mVolume.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	public void updatePausePlay() {
		mPauseButton.setImageResource(isPlaying() ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
	}

	public void updateFullScreen() {
		boolean full = mPlayer != null && mPlayer.isFullScreen();
		mFullScreenButton.setImageResource(full ? R.drawable.ic_media_fullscreen_shrink
				: R.drawable.ic_media_fullscreen_stretch);
	}

	private void doPauseResume() {
		if (mPlayer == null)
			return;
		if (mPlayer.isPlaying()) {
			if (mPlayer.canPause())
				mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
	}

	private void setProgress() {
		if (mPlayer == null || mDragging)
			return;
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (duration > 0)
			mProgress.setProgress((int) ((long) SEEK_MAX * position / duration));
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
		setTimeText(position, duration);
	}

	private void setTimeText(int position, int duration) {
		mTime.setText(stringForTime(position) + "/" + stringForTime(duration));
	}

	static String stringForTime(int timeMs) {
		int totalSeconds = Math.max(timeMs, 0) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0)
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
