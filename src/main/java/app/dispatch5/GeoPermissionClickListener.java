/*
 * Dialog click listener that forwards a geolocation permission decision. It keeps the WebView
 * permission callback and origin, and on click passes them with the dialog and button to Nh.a when
 * caseIndex is 0, otherwise to Nh.b.
 */
package app.dispatch5;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Nh;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String str, int b) {
        this.caseIndex = b;
        this.callback = callback;
        this.origin = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseIndex) {
            case 0:
                Nh.a(callback, origin, dialogInterface, i);
                return;
            default:
                Nh.b(callback, origin, dialogInterface, i);
        }
    }
}
