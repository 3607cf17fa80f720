// Stand-in for org.videolan.libvlc.IVideoPlayer (the callback through which VLC's native player
// reports the video size to the view it draws on); see LibVLC.java.
package org.videolan.libvlc;

public interface IVideoPlayer {
	void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den);
}
