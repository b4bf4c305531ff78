// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, YouTubeAndroidPlayerApi.jar),
// which no registry here serves. Not the library: only what the app calls. Its player plays nothing;
// it records what it was asked to do.
package com.google.android.youtube.player;

import android.app.Activity;

/** The base activity of screens that hold a YouTubePlayerView. */
public class YouTubeBaseActivity extends Activity {
}
