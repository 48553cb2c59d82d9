/*
 * Read-only view of one string-to-int map, shared by WatchedState and its Builder.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface WatchedStateOrBuilder extends MessageLiteOrBuilder {
    boolean containsWatchedRv(String adId);

    @Deprecated
    Map<String, Integer> getWatchedRv();

    int getWatchedRvCount();

    Map<String, Integer> getWatchedRvMap();

    /**
     * Absent keys give defaultValue; a null key throws NullPointerException.
     */
    int getWatchedRvOrDefault(String adId, int defaultValue);

    int getWatchedRvOrThrow(String adId);
}
