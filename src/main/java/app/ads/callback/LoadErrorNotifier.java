/*
 * Runnable that captures a load listener, a placement id and an error, and on run hands all three
 * to one of two static UnityAds methods picked by callbackType.
 */
package app.ads.callback;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class LoadErrorNotifier implements Runnable {

    public final int callbackType;
    public final IUnityAdsLoadListener listener;
    public final String placementId;
    public final Throwable error;

    public LoadErrorNotifier(IUnityAdsLoadListener listener, String placementId, Throwable error, int i) {
        this.callbackType = i;
        this.listener = listener;
        this.placementId = placementId;
        this.error = error;
    }

    @Override
    public final void run() {
        // A callbackType of 0 routes to UnityAds.b; every other value routes to UnityAds.c.
        switch (this.callbackType) {
            case 0:
                UnityAds.b(this.listener, this.placementId, this.error);
                break;
            default:
                UnityAds.c(this.listener, this.placementId, this.error);
                break;
        }
    }
}
