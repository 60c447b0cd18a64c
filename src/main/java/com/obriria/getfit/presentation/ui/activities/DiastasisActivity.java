/*
 * Shows the diastasis self-check screen. It has a collapsing toolbar titled in a custom font,
 * eight bullet texts whose left drawables are wrapped once laid out, and a video streamed over
 * HTTP into an ExoPlayer. The player is created and released in onStart and onStop above SDK 23,
 * and in onResume and onPause at 23 and below. releasePlayer saves the position, window and play
 * flag, so the next initializePlayer continues where playback left off. A state listener shows the
 * play button when playback is ready but paused or has ended, and rewinds to the start after the
 * end.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.presentation.ui.customviews.GravityCompoundDrawable;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

public class DiastasisActivity extends AppCompatActivity {

    /**
     * Null between releasePlayer and the next initializePlayer.
     */
    private SimpleExoPlayer player;
    @BindView(R.id.activity_diastasis_iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout ctl;
    @BindView(R.id.activity_diastasis_pv)
    PlayerView mPlayerView;
    @BindView(R.id.activity_diastasis_iv_play)
    ImageView ivPlay;
    @BindViews({R.id.activity_diastasis_tv_bullet_1, R.id.activity_diastasis_tv_bullet_2,
            R.id.activity_diastasis_tv_bullet_3, R.id.activity_diastasis_tv_bullet_4,
            R.id.activity_diastasis_tv_bullet_5, R.id.activity_diastasis_tv_bullet_6,
            R.id.activity_diastasis_tv_bullet_7, R.id.activity_diastasis_tv_bullet_8})
    List<TextView> tvBullets;

    /**
     * Starts false, so the video waits for the play button. releasePlayer later stores the
     * player's own flag here.
     */
    private boolean playWhenReady;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private static final String VIDEO_URL = "https://media.example/Diastasis%20Recti%20Self%20Check.mp4";
    private PlayerStateListener mPlayerStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diastasis);
        ButterKnife.bind(this);
        for (TextView tv : tvBullets) {
            apply(tv);
        }
        Typeface typeface = ResourcesCompat.getFont(this, R.font.avenir_next_cyr_demi);
        ctl.setCollapsedTitleTypeface(typeface);
        ctl.setExpandedTitleTypeface(typeface);
        ctl.setTitle(getString(R.string.diastasis_recti));
        mPlayerStateListener = new PlayerStateListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above SDK 23 the player lives from onStart to onStop, so it exists while the screen is
        // visible but not focused. At SDK 23 and below it lives from onResume to onPause instead.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On newer SDKs this runs only when onStart left no player, so an existing player is not
        // replaced.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private void apply(TextView tv) {
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Index 0 of getCompoundDrawables is the left drawable.
                Drawable drawable = tv.getCompoundDrawables()[0];
                // The listener stays registered until a left drawable appears, so a view without
                // one is checked again on every layout pass.
                if (drawable != null) {
                    GravityCompoundDrawable scd = new GravityCompoundDrawable(drawable);
                    // Both the inner drawable and its wrapper get the intrinsic size, because
                    // setCompoundDrawables uses the bounds as they are given.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    scd.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv.setCompoundDrawables(scd, null, null, null);
                    // Removed after the first wrap, so later layouts do not wrap the wrapper
                    // again.
                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void initializePlayer() {
        // A new player is built on each call. The saved window, position and play flag are applied
        // before the media is prepared.
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this),
                new DefaultTrackSelector(), new DefaultLoadControl());

        mPlayerView.setPlayer(player);
        player.addAnalyticsListener(mPlayerStateListener);
        player.seekTo(currentWindow, playbackPosition);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(playWhenReady);
        MediaSource mediaSource = buildMediaSource(Uri.parse(VIDEO_URL));
        // Both flags are false, so prepare keeps the seek position and state set above instead of
        // resetting them.
        player.prepare(mediaSource, false, false);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The HTTP source uses 8000 ms connect and read timeouts, and its last argument allows
        // redirects between HTTP and HTTPS.
        return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("getfit-app", null
                , 8000, 8000, true)).createMediaSource(uri);
    }

    private void releasePlayer() {
        if (player != null) {
            // Saved before release so the next initializePlayer seeks back to this point with the
            // same play flag.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();
            player.removeAnalyticsListener(mPlayerStateListener);
            player.release();
            player = null;
        }
    }


    @OnClick(R.id.activity_diastasis_iv_back)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.activity_diastasis_iv_play)
    void onPlayClick() {
        // Starts playback and hides the button. The state listener shows the button again when
        // playback pauses or ends.
        player.setPlayWhenReady(true);
        ivPlay.setVisibility(View.GONE);
    }

    private class PlayerStateListener extends DefaultAnalyticsListener {
        @Override
        public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(eventTime, playWhenReady, playbackState);
            // Ready but not playing, for example right after initialisation with playWhenReady
            // false, shows the play button.
            if (playbackState == Player.STATE_READY && !playWhenReady) {
                ivPlay.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_ENDED) {
                ivPlay.setVisibility(View.VISIBLE);
                // Rewinds to position 0 of the first window and stays paused, so the next tap
                // replays the video from the beginning.
                player.seekTo(0, 0);
                player.setPlayWhenReady(false);
            }
        }
    }
}
