// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, YouTubeAndroidPlayerApi.jar),
// which no registry here serves. Not the library: only what the app calls. Its player plays nothing;
// it records what it was asked to do.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view that holds a player; initialize reports a ready player to its listener. */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private Player player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        final boolean wasRestored = player != null;
        if (player == null) {
            player = new Player();
        }
        // Like the service connection of the library, the result arrives after initialize returns.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationSuccess(this, player, wasRestored));
    }

    /** The player handed to the listener, or null before initialize. */
    public Player getPlayer() {
        return player;
    }

    /** A player that keeps the video it was asked to load and its full-screen state. */
    public static class Player implements YouTubePlayer {
        private YouTubePlayer.OnFullscreenListener onFullscreenListener;
        private boolean fullscreen;
        private String loadedVideoId;

        @Override
        public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener listener) {
            onFullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen == fullscreen) {
                return;
            }
            this.fullscreen = fullscreen;
            if (onFullscreenListener != null) {
                onFullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void loadVideo(String videoId) {
            loadedVideoId = videoId;
        }

        public boolean isFullscreen() {
            return fullscreen;
        }

        public String getLoadedVideoId() {
            return loadedVideoId;
        }
    }
}
