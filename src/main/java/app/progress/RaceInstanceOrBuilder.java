/*
 * Read-only accessors for a race record: start, end and duration times, level counters, an indexed
 * list of opponent PlayerProfile entries, an enum result with its raw number, and two ids each
 * offered as String and as ByteString.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RaceInstanceOrBuilder extends MessageLiteOrBuilder {
    long getActualEndTime();

    long getDuration();

    PlayerProfile getEnemies(int i);

    int getEnemiesCount();

    List<PlayerProfile> getEnemiesList();

    int getFinishedLevels();

    String getId();

    ByteString getIdBytes();

    int getOfficialLevels();

    String getRaceInstanceId();

    ByteString getRaceInstanceIdBytes();

    ValraNorResult getRaceResult();

    /**
     * Raw stored number behind getRaceResult; it is kept even when no ValraNorResult constant
     * matches it.
     */
    int getRaceResultValue();

    int getSeenLevels();

    long getStartedAt();

    int getTargetLevels();
}
