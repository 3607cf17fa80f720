/*
 * Plays video through Android's own VideoView, while BaseVideoView supplies the controllers and
 * full-screen handling. Each transport call from the controllers (start, pause, seek, position,
 * buffer, duration) goes straight to the inner VideoView. Start, pause, completion and stop also
 * report the play state, so the controller's button and the screen listener follow along.
 * InitMediaPlayer must be called once to hook the prepared and completion events.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.VideoView;

/**
 * The player on Android's own media player: an android.widget.VideoView inside the common frame
 * (controllers, full screen) of BaseVideoView.
 */
public class CustomVideoView extends BaseVideoView {

	private final VideoView mVideo;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mVideo = new VideoView(context);
		// Index 0 puts the video under every child added later, such as the full-screen title bar,
		// so those draw over the picture.
		addView(mVideo, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/** Hooks the player's prepared and completion events to the controller. */
	public void InitMediaPlayer() {
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mMediaController != null)
					mMediaController.show(BaseVideoController.SHOW_TIME);
			}
		});
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				notifyPlayState(false);
			}
		});
	}

	public void setVideoURI(Uri uri) {
		setVideoURI(uri, true);
	}

	@Override
	public void setVideoURI(Uri uri, boolean seekable) {
		// Seekable is set before the new stream opens, so the current controller's position bar
		// matches it. VideoView holds the start until the stream is prepared.
		setSeekable(seekable);
		mVideo.setVideoURI(uri);
		start();
	}

	public void stopPlayback() {
		mVideo.stopPlayback();
		notifyPlayState(false);
	}

	@Override
	public void releaseMediaPlayer() {
		stopPlayback();
	}

	@Override
	protected BaseVideoController createFullScreenController() {
		return new CustomMediaController(getContext());
	}

	@Override
	public void start() {
		mVideo.start();
		notifyPlayState(true);
	}

	@Override
	public void pause() {
		mVideo.pause();
		notifyPlayState(false);
	}

	@Override
	public int getDuration() {
		return mVideo.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mVideo.getCurrentPosition();
	}

	@Override
	public void seekTo(int pos) {
		mVideo.seekTo(pos);
	}

	@Override
	public boolean isPlaying() {
		return mVideo.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		return mVideo.getBufferPercentage();
	}

	@Override
	public boolean canPause() {
		return mVideo.canPause();
	}
}
