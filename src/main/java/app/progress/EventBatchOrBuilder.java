/*
 * Read accessors shared by EventBatch and its builder: the BattleRecord events and a separate
 * started-events count.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface EventBatchOrBuilder extends MessageLiteOrBuilder {
    BattleRecord getEvents(int i);

    int getEventsCount();

    List<BattleRecord> getEventsList();

    int getStartedEventsCount();
}
