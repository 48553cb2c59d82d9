// Stand-in for io.oblatec.sdk.OblatecSDK (the audio-ad SDK, not available here): the start, which
// succeeds at once, and the pause and resume the game calls; no audio ad is ever played.
package io.oblatec.sdk;

import android.content.Context;

import io.oblatec.sdk.common.SdkInitializationListener;

public final class OblatecSDK {
    private static boolean initialized;
    private static boolean paused = true;

    private OblatecSDK() {
    }

    public static void init(Context context, SdkInitializationListener listener) {
        initialized = true;
        if (listener != null) listener.onInitializationSucceed();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void onResume() {
        paused = false;
    }

    public static void onPause() {
        paused = true;
    }
}
