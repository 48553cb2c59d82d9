/*
 * Read access to progress state: two flags, a fingerprint as text or bytes, and a weight, with
 * presence checks for the weight and one flag.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProgressStateOrBuilder extends MessageLiteOrBuilder {
    boolean getIsEnabledByUser();

    boolean getIsUserReachedMinimalProgress();

    String getLastAppliedStateFingerprint();

    ByteString getLastAppliedStateFingerprintBytes();

    int getLastSavedWeight();

    boolean hasIsEnabledByUser();

    boolean hasLastSavedWeight();
}
