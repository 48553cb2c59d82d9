/*
 * Root that holds the mediation parameters an ad was built with and makes subclasses check their
 * validity against a callback.
 */
package unified.ads;

import androidx.annotation.NonNull;

public abstract class UnifiedAdBase {

    @NonNull
    public final MediationParams mediationParams;

    public UnifiedAdBase(@NonNull MediationParams mediationParams) {
        this.mediationParams = mediationParams;
    }

    @NonNull
    public MediationParams getMediationParams() {
        return mediationParams;
    }

    public abstract boolean isValid(@NonNull UnifiedAdCallback unifiedAdCallback);
}
