// Stand-in for io.oblatec.sdk.common.SdkInitializationListener (the audio-ad SDK, not available here):
// the result of the SDK's start.
package io.oblatec.sdk.common;

public interface SdkInitializationListener {
    void onInitializationSucceed();

    void onInitializationFailed(int errorCode, String errorMessage);
}
