/*
 * Read access shared by a message and its builder: one string, its bytes, one int.
 */
package app.progress;

import com.google.protobuf.ByteString;

public interface AttemptInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    String getCurrentTle();

    ByteString getCurrentTleBytes();

    int getAttempt();
}
