/*
 * Read-only access to an ordered list of strings, implemented by both TrackedEvents and its
 * builder so callers can read either one.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TrackedEventsOrBuilder extends MessageLiteOrBuilder {
    String getTrackedEvents(int index);

    ByteString getTrackedEventsBytes(int index);

    int getTrackedEventsCount();

    List<String> getTrackedEventsList();
}
