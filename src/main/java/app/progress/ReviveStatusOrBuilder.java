/*
 * Read access to two string-keyed maps, which ReviveStatus and its Builder both implement, so
 * callers can query either one.
 */
package app.progress;

import java.util.Map;

public interface ReviveStatusOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    int getReviveCountByGameModeCount();

    boolean containsReviveCountByGameMode(String key);

    @Deprecated
    Map<String, Integer> getReviveCountByGameMode();

    Map<String, Integer> getReviveCountByGameModeMap();

    /**
     * In ReviveStatus, returns defaultValue only when the key is absent, and a null key throws
     * NullPointerException.
     */
    int getReviveCountByGameModeOrDefault(String key, int defaultValue);

    /**
     * In ReviveStatus, an absent key throws IllegalArgumentException instead of returning a
     * default.
     */
    int getReviveCountByGameModeOrThrow(String key);

    int getReviveLevelIdByGameModeCount();

    boolean containsReviveLevelIdByGameMode(String key);

    @Deprecated
    Map<String, String> getReviveLevelIdByGameMode();

    Map<String, String> getReviveLevelIdByGameModeMap();

    String getReviveLevelIdByGameModeOrDefault(String key, String defaultValue);

    String getReviveLevelIdByGameModeOrThrow(String key);
}
