/*
 * Read access to a string-to-int map, shared by the message and its builder.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface RvWatchesByBoosterOrBuilder extends MessageLiteOrBuilder {
    boolean containsRvWatchesByBooster(String str);

    @Deprecated
    Map<String, Integer> getRvWatchesByBooster();

    int getRvWatchesByBoosterCount();

    Map<String, Integer> getRvWatchesByBoosterMap();

    int getRvWatchesByBoosterOrDefault(String str, int i);

    /**
     * The shown implementations throw IllegalArgumentException for an absent key.
     */
    int getRvWatchesByBoosterOrThrow(String str);
}
