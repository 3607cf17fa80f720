/*
 * Plays video through the shared LibVLC instance, onto a SurfaceView. InitMediaPlayer must run
 * before playback; until then every control is a no-op. The query methods then return defaults:
 * duration -1 and position 0. InitVideoView creates the surface once, and the surface callbacks
 * attach the LibVLC output to it or detach it as the surface changes or goes away.
 */
package com.norrenia.axcms.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norrenia.axcms.App;

import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;

/**
 * The player on VLC (App.getLibVLC()), drawing on a SurfaceView. Used only where the VLC libraries
 * are loaded (below SDK 20); elsewhere it is inflated and hidden, so its constructor leaves LibVLC
 * alone.
 */
public class VlcVideoView extends BaseVideoView implements IVideoPlayer {

	private LibVLC mLibVLC;
	private SurfaceView mSurface;

	public VlcVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void InitMediaPlayer() {
		mLibVLC = App.getInstance().getLibVLC();
	}

	public void InitVideoView() {
		// A repeated call does nothing, so the surface and its callback are added once.
		if (mSurface != null)
			return;
		mSurface = new SurfaceView(getContext());
		// Index 0 puts the surface beneath the other children, which draw over the video.
		addView(mSurface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				if (mLibVLC != null)
					mLibVLC.attachSurface(holder.getSurface(), VlcVideoView.this);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mLibVLC != null)
					mLibVLC.detachSurface();
			}
		});
	}

	@Override
	public void setVideoURI(Uri uri, boolean seekable) {
		// The seekable flag is stored even when no LibVLC is set.
		setSeekable(seekable);
		if (mLibVLC == null)
			return;
		mLibVLC.playMRL(uri.toString());
		notifyPlayState(true);
	}

	@Override
	public void releaseMediaPlayer() {
		// Stops only a playing instance, so the play state is reported false only then.
		if (mLibVLC != null && mLibVLC.isPlaying()) {
			mLibVLC.stop();
			notifyPlayState(false);
		}
	}

	@Override
	protected BaseVideoController createFullScreenController() {
		return new VlcMediaController(getContext());
	}

	@Override
	public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
	}

	@Override
	public void start() {
		if (mLibVLC != null) {
			mLibVLC.play();
			notifyPlayState(true);
		}
	}

	@Override
	public void pause() {
		if (mLibVLC != null) {
			mLibVLC.pause();
			notifyPlayState(false);
		}
	}

	@Override
	public int getDuration() {
		return mLibVLC == null ? -1 : (int) mLibVLC.getLength();
	}

	@Override
	public int getCurrentPosition() {
		return mLibVLC == null ? 0 : (int) mLibVLC.getTime();
	}

	@Override
	public void seekTo(int pos) {
		if (mLibVLC != null)
			mLibVLC.setTime(pos);
	}

	@Override
	public boolean isPlaying() {
		return mLibVLC != null && mLibVLC.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// No buffering figure is read from LibVLC, so this always reports 0.
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}
}
