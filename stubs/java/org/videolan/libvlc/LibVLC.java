// Stand-in for org.videolan.libvlc.LibVLC (the VLC media player's native Java binding, libvlcjni).
// The native player cannot run here; the app only creates one (VlclibHandler) and passes it around,
// and only below SDK 20. This class holds nothing and does nothing; the playback members that
// ui.VlcVideoView calls are empty.
package org.videolan.libvlc;

public class LibVLC {

	public LibVLC() {
	}

	public void attachSurface(android.view.Surface surface, IVideoPlayer player) {
	}

	public void detachSurface() {
	}

	public void playMRL(String mrl) {
	}

	public void play() {
	}

	public void pause() {
	}

	public void stop() {
	}

	public boolean isPlaying() {
		return false;
	}

	public long getLength() {
		return 0;
	}

	public long getTime() {
		return 0;
	}

	public long setTime(long time) {
		return time;
	}
}
