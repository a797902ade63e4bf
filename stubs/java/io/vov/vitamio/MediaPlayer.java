/*
 * Stand-in for Vitamio's MediaPlayer: decodes nothing; it only carries the playback speed and the
 * listener interfaces that the app implements.
 */
package io.vov.vitamio;

public class MediaPlayer {

    private float playbackSpeed = 1.0f;

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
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
