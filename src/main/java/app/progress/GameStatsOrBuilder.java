/*
 * Read-only queries over two maps keyed by game mode, defeat counts and lost level ids, shared by
 * GameStats and its Builder so either can be read.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface GameStatsOrBuilder extends MessageLiteOrBuilder {
    boolean containsDefeatCountByGameMode(String gameMode);

    boolean containsLostLevelIdByGameMode(String gameMode);

    @Deprecated
    Map<String, Integer> getDefeatCountByGameMode();

    int getDefeatCountByGameModeCount();

    Map<String, Integer> getDefeatCountByGameModeMap();

    /**
     * Shown implementations return defaultValue for an absent key, throw NullPointerException for
     * a null key, and the OrThrow form throws IllegalArgumentException instead.
     */
    int getDefeatCountByGameModeOrDefault(String gameMode, int defaultValue);

    int getDefeatCountByGameModeOrThrow(String gameMode);

    @Deprecated
    Map<String, String> getLostLevelIdByGameMode();

    int getLostLevelIdByGameModeCount();

    Map<String, String> getLostLevelIdByGameModeMap();

    String getLostLevelIdByGameModeOrDefault(String gameMode, String defaultValue);

    String getLostLevelIdByGameModeOrThrow(String gameMode);
}
