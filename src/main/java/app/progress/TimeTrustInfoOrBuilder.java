/*
 * Read-only accessors for a long local-time delta and a boolean trust flag.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TimeTrustInfoOrBuilder extends MessageLiteOrBuilder {
    long getCheckedLocalTimeDelta();

    boolean getIsTimeTrusted();
}
