/*
 * Read accessors for a level id and impressions count, shared by LevelStats and its Builder.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface LevelStatsOrBuilder extends MessageLiteOrBuilder {
    int getImpressions();

    String getLevelId();

    ByteString getLevelIdBytes();
}
