/*
 * Stand-in for Vitamio's MediaPlayer: decodes nothing, so it has no playback speed to set; it carries
 * the listener interfaces that the app implements.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public void setPlaybackSpeed(float speed) {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
