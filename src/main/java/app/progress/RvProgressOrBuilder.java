/*
 * Read access to a day string and three string-keyed maps, two holding RvWatchesByBoosterMessage
 * values and one holding strings. Each map has the same six accessors: count, contains, deprecated
 * getter, map view, lookup with default, and lookup that throws.
 */
package app.progress;

import java.util.Map;

public interface RvProgressOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    String getDay();

    /**
     * Byte form of the string returned by getDay.
     */
    com.google.protobuf.ByteString getDayBytes();

    int getDayRvWatchesByGameModeCount();

    boolean containsDayRvWatchesByGameMode(String key);

    /**
     * Deprecated alias beside getDayRvWatchesByGameModeMap, which should be used instead.
     */
    @Deprecated
    Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameMode();

    Map<String, RvWatchesByBoosterMessage> getDayRvWatchesByGameModeMap();

    RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrDefault(String key, RvWatchesByBoosterMessage defaultValue);

    RvWatchesByBoosterMessage getDayRvWatchesByGameModeOrThrow(String key);

    int getLevelRvWatchesByGameModeCount();

    boolean containsLevelRvWatchesByGameMode(String key);

    /**
     * Deprecated alias beside getLevelRvWatchesByGameModeMap.
     */
    @Deprecated
    Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameMode();

    Map<String, RvWatchesByBoosterMessage> getLevelRvWatchesByGameModeMap();

    RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrDefault(String key, RvWatchesByBoosterMessage defaultValue);

    RvWatchesByBoosterMessage getLevelRvWatchesByGameModeOrThrow(String key);

    int getLevelIdByGameModeCount();

    boolean containsLevelIdByGameMode(String key);

    /**
     * Deprecated alias beside getLevelIdByGameModeMap.
     */
    @Deprecated
    Map<String, String> getLevelIdByGameMode();

    Map<String, String> getLevelIdByGameModeMap();

    String getLevelIdByGameModeOrDefault(String key, String defaultValue);

    String getLevelIdByGameModeOrThrow(String key);
}
