package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view implemented by both BattleRecord and its Builder. No field reports presence, so
 * an empty string, zero or empty list also means unset. getResult maps an unknown wire number to
 * UNRECOGNIZED, while getResultValue keeps the raw number. The Builder's getEnemiesList returns an
 * unmodifiable list.
 */
public interface BattleRecordOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    String getId();

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @return The eventInstanceId.
     */
    String getEventInstanceId();

    /**
     * <code>string eventInstanceId = 2;</code>
     *
     * @return The bytes for eventInstanceId.
     */
    ByteString
    getEventInstanceIdBytes();

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @return The enum numeric value on the wire for result.
     */
    int getResultValue();

    /**
     * <code>ObraTraOutcome result = 3;</code>
     *
     * @return The result.
     */
    ObraTraOutcome getResult();

    /**
     * <code>int64 startedAt = 4;</code>
     *
     * @return The startedAt.
     */
    long getStartedAt();

    /**
     * <code>int64 duration = 5;</code>
     *
     * @return The duration.
     */
    long getDuration();

    /**
     * <code>int32 collectedTiles = 6;</code>
     *
     * @return The collectedTiles.
     */
    int getCollectedTiles();

    /**
     * <code>int32 officialTiles = 7;</code>
     *
     * @return The officialTiles.
     */
    int getOfficialTiles();

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    List<PlayerProfile2>
    getEnemiesList();

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    PlayerProfile2 getEnemies(int index);

    /**
     * <code>repeated PlayerProfile2 enemies = 8;</code>
     */
    int getEnemiesCount();
}
