// Stand-in for PLDroidPlayer's video view (com.pili.pldroid.player.widget.PLVideoView), which no
// registry serves: it shows nothing and only keeps the playing state of the stream it is given.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

/** Plays the stream at the video path: start() plays it (with none, nothing), pause() pauses it. */
public class PLVideoView extends FrameLayout {

    private String videoPath;
    private boolean playing;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        playing = false;
    }

    /** Starts the stream; it is ready and showing at once. */
    public void start() {
        if (videoPath == null || videoPath.isEmpty() || playing) {
            return;
        }
        playing = true;
        if (onPreparedListener != null) {
            // Called at once here; PLDroidPlayer calls it later, once the stream is prepared.
            onPreparedListener.onPrepared(0);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Ignored here; PLDroidPlayer calls it when playback ends.
     */
    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
    }
}
