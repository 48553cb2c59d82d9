/*
 * Runnable that captures an initialization listener and an error, then on run passes both to one
 * of two static UnityAds methods chosen by callbackType.
 */
package app.ads.callback;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class InitErrorNotifier implements Runnable {

    public final int callbackType;
    public final IUnityAdsInitializationListener listener;
    public final Throwable error;

    public InitErrorNotifier(IUnityAdsInitializationListener listener, Throwable error, int i) {
        this.callbackType = i;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // Only 0 picks UnityAds.f; any other value, such as 1 or -1, falls through to UnityAds.e.
        switch (this.callbackType) {
            case 0:
                UnityAds.f(this.listener, this.error);
                break;
            default:
                UnityAds.e(this.listener, this.error);
                break;
        }
    }
}
