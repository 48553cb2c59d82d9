/*
 * Read accessors for a lite protobuf message or its builder: indexed race records and a separate
 * started-races count.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RacesOrBuilder extends MessageLiteOrBuilder {
    RaceRecord getRaces(int i);

    int getRacesCount();

    List<RaceRecord> getRacesList();

    int getStartedRacesCount();
}
