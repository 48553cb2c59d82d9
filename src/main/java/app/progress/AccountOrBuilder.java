package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by an account message and its builder. Only accountType and userId report
 * presence; hasEverLoggedIn has none, so false also means unset.
 */
public interface AccountOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return Whether the accountType field is set.
     */
    boolean hasAccountType();

    /**
     * @return The accountType.
     */
    int getAccountType();

    /**
     * @return Whether the userId field is set.
     */
    boolean hasUserId();

    /**
     * @return The userId.
     */
    String getUserId();

    /**
     * @return The bytes for userId.
     */
    ByteString
    getUserIdBytes();

    /**
     * @return The hasEverLoggedIn.
     */
    boolean getHasEverLoggedIn();
}
