/*
 * Declares read-only accessors for a lite protobuf message: two strings, each also readable as
 * UTF-8 bytes, two ints, and an indexed list of longs.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface PlayerProfileOrBuilder extends MessageLiteOrBuilder {
  String getAvatarId();

  ByteString getAvatarIdBytes();

  /**
   * The index should be below getLevelIntervalsCount().
   */
  long getLevelIntervals(int index);

  int getLevelIntervalsCount();

  List<Long> getLevelIntervalsList();

  String getName();

  ByteString getNameBytes();

  int getOfficialLevels();

  int getSeenLevels();
}
