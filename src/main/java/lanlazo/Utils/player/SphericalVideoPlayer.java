/*
 * Stand-in for the 360 renderer: it plays the video flat with android.media.MediaPlayer on the
 * surface the TextureView hands over, with the members SphericalPlayerActivity calls.
 */
package lanlazo.Utils.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Playback needs both a surface and a path. initRenderThread creates the player, and
 * setVideoURIPath stores the path and restarts playback once a player exists. playWhenReady must
 * be called before preparation finishes for the video to start.
 */
public class SphericalVideoPlayer extends TextureView {
    private MediaPlayer player;
    private String path;
    /**
     * Read in onPrepared; false leaves the prepared video paused.
     */
    private boolean playWhenReady;

    public SphericalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURIPath(String path) {
        this.path = path;
        if (player != null) {
            // Changing the path after the surface is up resets the player and prepares the new
            // source.
            play();
        }
    }

    public void playWhenReady() {
        playWhenReady = true;
    }

    public void initRenderThread(SurfaceTexture surface, int width, int height) {
        player = new MediaPlayer();
        player.setSurface(new Surface(surface));
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        play();
    }

    private void play() {
        try {
            // reset returns the player to its idle state so that setDataSource is allowed again.
            // Failures in any of these three calls are only logged.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("SphericalVideoPlayer", "" + e);
        }
    }

    public void releaseResources() {
        if (player != null) {
            player.release();
            // Nulling the field keeps a later setVideoURIPath from touching the released player.
            player = null;
        }
    }
}
