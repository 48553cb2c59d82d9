/*
 * Stateless Google Play services listener that hands every failed connection result straight to
 * ob_2.a without inspecting it.
 */
package app.dispatch5;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.ob_2;

public final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ob_2.a(connectionResult);
    }
}
