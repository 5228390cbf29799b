/*
 * Plays a single video from the URL in the "video" extra with ExoPlayer, reading it over HTTP as a
 * progressive media source, and releases the player when the activity is destroyed.
 */
package lanlazo.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.main.opticvyu.R;

public class Playback extends AppCompatActivity {
    ProgressDialog pd;
    private PlayerView playerView;
    ExoPlayer player;
    DefaultDataSourceFactory defaultDataSourceFactory;
    ExtractorsFactory extractorsFactory;

    String video;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);

        playerView = findViewById(R.id.exoplayer);
        video = getIntent().getStringExtra("video");
        PlayUrl();

    }

    /**
     * The progress dialog is dismissed as soon as setup returns, since prepare starts loading in
     * the background rather than waiting for playback.
     */
    void PlayUrl() {

        pd = new ProgressDialog(Playback.this);
        pd.setCancelable(false);
        pd.setMessage("Please Wait...");
        pd.show();
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // The adaptive track selector lets the player pick a track based on the bandwidth
            // measured while the video loads.
            player = new SimpleExoPlayer.Builder(Playback.this).setBandwidthMeter(bandwidthMeter).setTrackSelector(new DefaultTrackSelector(Playback.this, videoTrackSelectionFactory)).build();
            playerView.setPlayer(player);
            defaultDataSourceFactory = new DefaultDataSourceFactory(Playback.this, Util.getUserAgent(this, "player"));
            extractorsFactory = new DefaultExtractorsFactory();
            DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "app-name"));
            // A null "video" extra makes Uri.parse throw, which lands in the catch and shows "No
            // video found".
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(httpDataSourceFactory,
                    extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(video)));
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            pd.dismiss();

        } catch (Exception e) {
            Log.e("Error==", e.toString());
            pd.dismiss();
            Toast.makeText(Playback.this, "No video found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * player stays null if building it threw, hence the check before release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
