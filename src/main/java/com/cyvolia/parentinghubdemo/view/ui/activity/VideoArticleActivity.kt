/*
 * Plays one YouTube video full screen. onCreate reads the video id from the intent and starts
 * player initialization with the decoded key. On success the activity becomes the fullscreen
 * listener and switches to full screen. Entering full screen loads the video, and leaving it runs
 * back handling. On failure the library's recovery dialog is shown if the error is
 * user-recoverable, and its result re-runs initialization in onActivityResult; otherwise a
 * snackbar shows the result text.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.Keys
import com.cyvolia.parentinghubdemo.utils.commons.Utils

class VideoArticleActivity : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener {
    private var articleVideoPlayer: YouTubePlayer? = null
    private var videoId: String = ""

    companion object {
        /**
         * The request code that matches the recovery dialog's result in onActivityResult.
         */
        private const val RECOVERY_REQUEST: Int = 1
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_article)
        // A missing extra gives null, and toString() turns it into the literal string "null"
        // rather than an empty id.
        videoId = intent?.getStringExtra("videoIdName").toString()
        val youTubePlayerView = findViewById< YouTubePlayerView >(R.id.videoArticlePlayer)

        // The API key is stored Base64-encoded
        val decodedKey = Base64.decode(Keys.youtubeApiKey(), Base64.DEFAULT)

        youTubePlayerView.initialize(String(decodedKey), this)
    }




    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean
    ) {
        articleVideoPlayer = player
        articleVideoPlayer?.setOnFullscreenListener(this)
        // The video is only loaded from onFullscreen(true), so playback relies on the listener
        // registered on the line above.
        articleVideoPlayer?.setFullscreen(true)

    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider?,
        ytInitResult: YouTubeInitializationResult?
    ) {
        if (ytInitResult != null && ytInitResult.isUserRecoverableError) {
            ytInitResult.getErrorDialog(this, RECOVERY_REQUEST).show()
        }else{
            // ytInitResult can be null on this branch, in which case the snackbar shows "null".
            Utils().showSnackBar(findViewById(R.id.videoArticlePlayer), ytInitResult.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers a retry, so the player is re-initialized whether or not the
        // user resolved the error.
        if (requestCode == RECOVERY_REQUEST) {
            val youTubePlayer = getYouTubePlayerProvider()
            if (youTubePlayer != null) {
                youTubePlayer.initialize(
                    String(Base64.decode(Keys.youtubeApiKey(), Base64.DEFAULT)),
                    this
                )

            }
        }
    }
    override fun onFullscreen(isFullscreen: Boolean) {
        // Entering full screen loads the stored id; exiting full screen behaves like pressing
        // back.
        if(isFullscreen){
            articleVideoPlayer?.loadVideo(videoId)
        }else onBackPressed()
    }

    private fun getYouTubePlayerProvider(): YouTubePlayer.Provider? {
        // The player view itself serves as the provider; the cast throws if the id is missing or
        // points to a different view type.
        return findViewById(R.id.videoArticlePlayer) as YouTubePlayerView
    }
}
