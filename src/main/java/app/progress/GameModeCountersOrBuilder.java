/*
 * Declares read access to a map from String keys to LevelStats, with a count, a key check, and
 * lookups that take a caller-supplied default or throw.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface GameModeCountersOrBuilder extends MessageLiteOrBuilder {
    boolean containsCountersByGameMode(String str);

    /**
     * Deprecated; getCountersByGameModeMap declares the same map type.
     */
    @Deprecated
    Map<String, LevelStats> getCountersByGameMode();

    int getCountersByGameModeCount();

    Map<String, LevelStats> getCountersByGameModeMap();

    LevelStats getCountersByGameModeOrDefault(String str, LevelStats levelStats);

    LevelStats getCountersByGameModeOrThrow(String str);
}
