/*
 * Stand-in for Vitamio's VideoView. It plays nothing: given a URI it requests it on a background
 * thread and, back on the main thread, calls the prepared listener on HTTP 200 and the error
 * listener otherwise. start, seekTo and getCurrentPosition keep a position.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends SurfaceView {

    public static final int VIDEO_LAYOUT_STRETCH = 2;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private long position;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(final Uri uri) {
        position = 0;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    status = connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    status = -1;
                }
                final boolean prepared = status == 200;
                // The error listener receives the HTTP status, or -1 when the request throws, as
                // what, where Vitamio passes its own media error codes.
                final int what = status;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepared && onPreparedListener != null) {
                            onPreparedListener.onPrepared(mediaPlayer);
                        } else if (!prepared && onErrorListener != null) {
                            onErrorListener.onError(mediaPlayer, what, 0);
                        }
                    }
                });
            }
        }).start();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    // Nothing plays, so nothing completes and there are no controls to show.
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void setMediaController(MediaController controller) {
    }

    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public void setBufferSize(int bufSize) {
    }

    /**
     * Unlike Vitamio, start moves nothing, so getCurrentPosition only returns the last seekTo
     * value, or 0 after a new URI.
     */
    public void start() {
    }

    public void resume() {
    }

    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }
}
