/*
 * Read accessors that both StepConfig and its Builder implement, so callers can read a step's id,
 * skip list and meta-only flag from either.
 */
package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StepConfigOrBuilder extends MessageLiteOrBuilder {
  String getBoostersToSkip(int index);

  ByteString getBoostersToSkipBytes(int index);

  int getBoostersToSkipCount();

  List<String> getBoostersToSkipList();

  boolean getIsMetaOnly();

  String getStepId();

  ByteString getStepIdBytes();
}
