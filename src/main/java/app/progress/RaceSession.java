package app.progress;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.util.Collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class RaceSession extends GeneratedMessageLite<RaceSession, RaceSession.Builder> implements RacesOrBuilder {
  private static final RaceSession DEFAULT_INSTANCE;
  private static volatile Parser<RaceSession> PARSER = null;
  public static final int RACES_FIELD_NUMBER = 1;
  public static final int STARTEDRACESCOUNT_FIELD_NUMBER = 2;
  private Internal.ProtobufList<RaceRecord> races_;
  private int startedRacesCount_;

  public RaceSession() {
    this.races_ = GeneratedMessageLite.emptyProtobufList();
  }

  static {
    DEFAULT_INSTANCE = new RaceSession();
    GeneratedMessageLite.registerDefaultInstance(RaceSession.class, DEFAULT_INSTANCE);
  }

  public final void ensureRacesIsMutable() {
    Internal.ProtobufList<RaceRecord> protoBufList = this.races_;

    boolean mutable = protoBufList.isModifiable();
    if (!mutable) {
      protoBufList = GeneratedMessageLite.mutableCopy(protoBufList);
      this.races_ = protoBufList;
    }
  }

  public static RaceSession getDefaultInstance() {
    return RaceSession.DEFAULT_INSTANCE;
  }

  public static RaceSession defaultInstance() {
    return RaceSession.DEFAULT_INSTANCE;
  }

  public static RaceSession parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(RaceSession.DEFAULT_INSTANCE, byteBuffer);
  }

  public static RaceSession parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(RaceSession.DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
  }

  public static Parser<RaceSession> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new RaceSession();
      }
      case NEW_BUILDER: {
        return new RaceSession.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objectArray = new Object[] {"races_", RaceRecord.class, "startedRacesCount_"};
        // Encoded field layout read by the protobuf runtime
        String var6 = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u0004";
        return GeneratedMessageLite.newMessageInfo(RaceSession.DEFAULT_INSTANCE, var6, objectArray);
      }
      case GET_DEFAULT_INSTANCE: {
        return RaceSession.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<RaceSession> parser = PARSER;
        if (parser == null) {
          Class<RaceSession> lock = RaceSession.class;
          synchronized (lock) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(RaceSession.DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default: {
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        throw unsupportedOperationException;
      }
    }
  }

  public static RaceSession.Builder newBuilder() {
    RaceSession generatedMessageLite = DEFAULT_INSTANCE;
    return (RaceSession.Builder) generatedMessageLite.createBuilder();
  }

  public static RaceSession.Builder newBuilder(RaceSession raceSession) {
    RaceSession generatedMessageLite = DEFAULT_INSTANCE;
    return generatedMessageLite.createBuilder(raceSession);
  }

  public static RaceSession parseDelimitedFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static RaceSession parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static RaceSession parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static RaceSession parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
  }

  public static RaceSession parseFrom(CodedInputStream codedInputStream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static RaceSession parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
  }

  public static RaceSession parseFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static RaceSession parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static RaceSession parseFrom(byte[] byteArray) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteArray);
  }

  public static RaceSession parseFrom(byte[] byteArray, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteArray, extensionRegistryLite);
  }

  public static void addAllRaces(RaceSession raceSession, Iterable values) {
    raceSession.ensureRacesIsMutable();
    Internal.ProtobufList protoBufList = raceSession.races_;
    AbstractMessageLite.addAll(values, protoBufList);
  }

  public static void addRaces(RaceSession raceSession, int index, RaceRecord object) {
    object.getClass();
    raceSession.ensureRacesIsMutable();
    raceSession.races_.add(index, object);
  }

  public static void addRaces(RaceSession raceSession, RaceRecord object) {
    object.getClass();
    raceSession.ensureRacesIsMutable();
    raceSession.races_.add(object);
  }

  public static void clearRaces(RaceSession raceSession) {
    raceSession.races_ = GeneratedMessageLite.emptyProtobufList();
  }

  public static void clearStartedRacesCount(RaceSession raceSession) {
    raceSession.startedRacesCount_ = 0;
  }

  public static void removeRaces(RaceSession raceSession, int index) {
    raceSession.ensureRacesIsMutable();
    raceSession.races_.remove(index);
  }

  public static void setRaces(RaceSession raceSession, int index, RaceRecord object) {
    object.getClass();
    raceSession.ensureRacesIsMutable();
    raceSession.races_.set(index, object);
  }

  public static void setStartedRacesCount(RaceSession raceSession, int value) {
    raceSession.startedRacesCount_ = value;
  }

  @Override
  public RaceRecord getRaces(int index) {
    return this.races_.get(index);
  }

  @Override
  public int getRacesCount() {
    return this.races_.size();
  }

  @Override
  public List<RaceRecord> getRacesList() {
    return this.races_;
  }

  public RaceInstanceOrBuilder getRacesOrBuilder(int index) {
    return (RaceInstanceOrBuilder) this.races_.get(index);
  }

  public List<? extends RaceInstanceOrBuilder> getRacesOrBuilderList() {
    return this.races_;
  }

  @Override
  public int getStartedRacesCount() {
    return this.startedRacesCount_;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<RaceSession, RaceSession.Builder> implements RacesOrBuilder {
    public Builder() {
      super(RaceSession.defaultInstance());
    }

    public RaceSession.Builder addAllRaces(Iterable<? extends RaceRecord> values) {
      this.copyOnWrite();
      RaceSession.addAllRaces(this.instance, values);
      return this;
    }

    public RaceSession.Builder addRaces(int index, RaceRecord value) {
      this.copyOnWrite();
      RaceSession.addRaces(this.instance, index, value);
      return this;
    }

    public RaceSession.Builder addRaces(RaceRecord value) {
      this.copyOnWrite();
      RaceSession.addRaces(this.instance, value);
      return this;
    }

    public RaceSession.Builder addRaces(int index, RaceRecord.Builder builderForValue) {
      this.copyOnWrite();
      RaceRecord var4 = builderForValue.build();
      RaceSession.addRaces(this.instance, index, var4);
      return this;
    }

    public RaceSession.Builder addRaces(RaceRecord.Builder builderForValue) {
      this.copyOnWrite();
      RaceRecord var3 = builderForValue.build();
      RaceSession.addRaces(this.instance, var3);
      return this;
    }

    public RaceSession.Builder clearRaces() {
      this.copyOnWrite();
      RaceSession.clearRaces(this.instance);
      return this;
    }

    public RaceSession.Builder clearStartedRacesCount() {
      this.copyOnWrite();
      RaceSession.clearStartedRacesCount(this.instance);
      return this;
    }

    public RaceSession.Builder removeRaces(int index) {
      this.copyOnWrite();
      RaceSession.removeRaces(this.instance, index);
      return this;
    }

    public RaceSession.Builder setRaces(int index, RaceRecord value) {
      this.copyOnWrite();
      RaceSession.setRaces(this.instance, index, value);
      return this;
    }

    public RaceSession.Builder setRaces(int index, RaceRecord.Builder builderForValue) {
      this.copyOnWrite();
      RaceRecord var4 = builderForValue.build();
      RaceSession.setRaces(this.instance, index, var4);
      return this;
    }

    public RaceSession.Builder setStartedRacesCount(int v) {
      this.copyOnWrite();
      RaceSession.setStartedRacesCount(this.instance, v);
      return this;
    }

    @Override
    public RaceRecord getRaces(int index) {
      return this.instance.getRaces(index);
    }

    @Override
    public int getRacesCount() {
      return this.instance.getRacesCount();
    }

    @Override
    public List<RaceRecord> getRacesList() {
      return Collections.unmodifiableList(this.instance.getRacesList());
    }

    @Override
    public int getStartedRacesCount() {
      return this.instance.getStartedRacesCount();
    }
  }
}
