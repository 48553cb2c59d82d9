/*
 * Base for ad network adapters: it holds the minimum device API level and the version the adapter
 * was compiled against, both set once in the constructor and returned by the two getters, while
 * subclasses supply the network's runtime version, initialization with a Context, the isGAMPresent
 * check and ad creation.
 */
package app.bidding;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.Ad2;
import ads.AdContext;
import ads.AdLoadCallback;
import ads.AdRequestParams;
import version.Version;

public abstract class AdNetworkAdapter implements NetworkAdapter {

    public final int minDeviceApiVersion;

    @NonNull
    public final Version versionForWhichCompiled;

    public AdNetworkAdapter(int minDeviceApiVersion, @NonNull Version versionsCompiledAgainst) {
        this.minDeviceApiVersion = minDeviceApiVersion;
        this.versionForWhichCompiled = versionsCompiledAgainst;
    }

    @Override
    public int getMinDeviceApiVersion() {
        return this.minDeviceApiVersion;
    }

    @Override
    @NonNull
    public Version getVersionForWhichCompiled() {
        return this.versionForWhichCompiled;
    }

    /**
     * May return null and may throw, so callers must handle both outcomes.
     */
    @Override
    @Nullable
    public abstract Version getVersion() throws Throwable;

    @Override
    public abstract void initialize(@NonNull Context context) throws Throwable;

    @Override
    public abstract boolean isGAMPresent(@NonNull Context context);

    /**
     * Marked nullable, so callers must allow for no ad being returned.
     */
    @Override
    @Nullable
    public abstract Ad2 createAd(@NonNull AdContext context, @NonNull AdRequestParams adRequestParams, @NonNull AdsFormat adsFormat, @NonNull Waterfall.Configuration.AdUnit waterfallAdUnit, @NonNull AdLoadCallback callback);

}
