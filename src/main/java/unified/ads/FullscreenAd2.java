/*
 * Base for fullscreen ads. Subclasses must implement show, while the close and finish hooks do
 * nothing unless overridden.
 */
package unified.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.ContextProvider;
import io.bidmachine.RendererConfiguration;

public abstract class FullscreenAd2 extends UnifiedAd<FullscreenAdCallback, FullscreenAdRequestParams> {

    public void onClosed(boolean isRewarded) {
    }

    /**
     * The callback is passed on every show call rather than stored here. The renderer
     * configuration may be null, and any Throwable may escape.
     */
    public abstract void show(@NonNull ContextProvider contextProvider, @NonNull FullscreenAdCallback callback, @Nullable RendererConfiguration rendererConfiguration) throws Throwable;

    public void onFinished() {

    }
}
