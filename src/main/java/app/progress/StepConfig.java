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

public final class StepConfig extends GeneratedMessageLite<StepConfig, StepConfig.Builder> implements StepConfigOrBuilder {
  public static final int BOOSTERSTOSKIP_FIELD_NUMBER = 2;
  private static final StepConfig DEFAULT_INSTANCE;
  public static final int ISMETAONLY_FIELD_NUMBER = 3;
  private static volatile Parser<StepConfig> PARSER = null;
  public static final int STEPID_FIELD_NUMBER = 1;
  private Internal.ProtobufList<String> boostersToSkip_;
  private boolean isMetaOnly_;
  private String stepId_;

  public StepConfig() {
    String emptyString = "";
    this.stepId_ = emptyString;
    this.boostersToSkip_ = GeneratedMessageLite.emptyProtobufList();
  }

  static {
    DEFAULT_INSTANCE = new StepConfig();
    GeneratedMessageLite.registerDefaultInstance(StepConfig.class, DEFAULT_INSTANCE);
  }

  public final void ensureBoostersToSkipIsMutable() {
    Internal.ProtobufList<String> protoBufList = this.boostersToSkip_;

    boolean mutable = protoBufList.isModifiable();
    if (!mutable) {
      protoBufList = GeneratedMessageLite.mutableCopy(protoBufList);
      this.boostersToSkip_ = protoBufList;
    }
  }

  public static StepConfig getDefaultInstance() {
    return StepConfig.DEFAULT_INSTANCE;
  }

  public static StepConfig defaultInstance() {
    return StepConfig.DEFAULT_INSTANCE;
  }

  public static StepConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(StepConfig.DEFAULT_INSTANCE, byteBuffer);
  }

  public static StepConfig parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(StepConfig.DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
  }

  public static Parser<StepConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @Override
  public String getBoostersToSkip(int i) {
    return this.boostersToSkip_.get(i);
  }

  @Override
  public ByteString getBoostersToSkipBytes(int i) {
    List<String> list = this.boostersToSkip_;
    return ByteString.copyFromUtf8(list.get(i));
  }

  @Override
  public int getBoostersToSkipCount() {
    return this.boostersToSkip_.size();
  }

  @Override
  public List<String> getBoostersToSkipList() {
    return this.boostersToSkip_;
  }

  @Override
  public boolean getIsMetaOnly() {
    return this.isMetaOnly_;
  }

  @Override
  public String getStepId() {
    return this.stepId_;
  }

  @Override
  public ByteString getStepIdBytes() {
    return ByteString.copyFromUtf8(this.stepId_);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new StepConfig();
      }
      case NEW_BUILDER: {
        return new StepConfig.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objectArray = new Object[] {"stepId_", "boostersToSkip_", "isMetaOnly_"};
        // Encoded field layout read by the protobuf runtime
        String var6 = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u021a\u0003\u0007";
        return GeneratedMessageLite.newMessageInfo(StepConfig.DEFAULT_INSTANCE, var6, objectArray);
      }
      case GET_DEFAULT_INSTANCE: {
        return StepConfig.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<StepConfig> parser = PARSER;
        if (parser == null) {
          Class<StepConfig> lock = StepConfig.class;
          synchronized (lock) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(StepConfig.DEFAULT_INSTANCE);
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

  public static StepConfig.Builder newBuilder() {
    StepConfig generatedMessageLite = DEFAULT_INSTANCE;
    return (StepConfig.Builder) generatedMessageLite.createBuilder();
  }

  public static StepConfig.Builder newBuilder(StepConfig stepConfig) {
    StepConfig generatedMessageLite = DEFAULT_INSTANCE;
    return generatedMessageLite.createBuilder(stepConfig);
  }

  public static StepConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static StepConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static StepConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static StepConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
  }

  public static StepConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static StepConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
  }

  public static StepConfig parseFrom(InputStream inputStream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static StepConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
  }

  public static StepConfig parseFrom(byte[] byteArray) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteArray);
  }

  public static StepConfig parseFrom(byte[] byteArray, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteArray, extensionRegistryLite);
  }

  public static void addAllBoostersToSkip(StepConfig stepConfig, Iterable values) {
    stepConfig.ensureBoostersToSkipIsMutable();
    Internal.ProtobufList protoBufList = stepConfig.boostersToSkip_;
    AbstractMessageLite.addAll(values, protoBufList);
  }

  public static void addBoostersToSkip(StepConfig stepConfig, String string) {
    string.getClass();
    stepConfig.ensureBoostersToSkipIsMutable();
    stepConfig.boostersToSkip_.add(string);
  }

  public static void addBoostersToSkipBytes(StepConfig stepConfig, ByteString byteString) {
    AbstractMessageLite.checkByteStringIsUtf8(byteString);
    stepConfig.ensureBoostersToSkipIsMutable();
    List<String> list = stepConfig.boostersToSkip_;
    String string = byteString.toStringUtf8();
    list.add(string);
  }

  public static void clearBoostersToSkip(StepConfig stepConfig) {
    stepConfig.boostersToSkip_ = GeneratedMessageLite.emptyProtobufList();
  }

  public static void clearIsMetaOnly(StepConfig stepConfig) {
    stepConfig.isMetaOnly_ = false;
  }

  public static void clearStepId(StepConfig stepConfig) {
    String defaultInstance = getDefaultInstance().getStepId();
    stepConfig.stepId_ = defaultInstance;
  }

  public static void setBoostersToSkip(StepConfig stepConfig, int index, String value) {
    value.getClass();
    stepConfig.ensureBoostersToSkipIsMutable();
    stepConfig.boostersToSkip_.set(index, value);
  }

  public static void setIsMetaOnly(StepConfig stepConfig, boolean value) {
    stepConfig.isMetaOnly_ = value;
  }

  public static void setStepId(StepConfig stepConfig, String value) {
    value.getClass();
    stepConfig.stepId_ = value;
  }

  public static void setStepIdBytes(StepConfig stepConfig, ByteString byteString) {
    AbstractMessageLite.checkByteStringIsUtf8(byteString);
    String string = byteString.toStringUtf8();
    stepConfig.stepId_ = string;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<StepConfig, StepConfig.Builder> implements StepConfigOrBuilder {
    public Builder() {
      super(StepConfig.defaultInstance());
    }

    public StepConfig.Builder addAllBoostersToSkip(Iterable<String> values) {
      this.copyOnWrite();
      StepConfig.addAllBoostersToSkip(this.instance, values);
      return this;
    }

    public StepConfig.Builder addBoostersToSkip(String value) {
      this.copyOnWrite();
      StepConfig.addBoostersToSkip(this.instance, value);
      return this;
    }

    public StepConfig.Builder addBoostersToSkipBytes(ByteString byteString) {
      this.copyOnWrite();
      StepConfig.addBoostersToSkipBytes(this.instance, byteString);
      return this;
    }

    public StepConfig.Builder clearBoostersToSkip() {
      this.copyOnWrite();
      StepConfig.clearBoostersToSkip(this.instance);
      return this;
    }

    public StepConfig.Builder clearIsMetaOnly() {
      this.copyOnWrite();
      StepConfig.clearIsMetaOnly(this.instance);
      return this;
    }

    public StepConfig.Builder clearStepId() {
      this.copyOnWrite();
      StepConfig.clearStepId(this.instance);
      return this;
    }

    @Override
    public String getBoostersToSkip(int index) {
      return this.instance.getBoostersToSkip(index);
    }

    @Override
    public ByteString getBoostersToSkipBytes(int index) {
      return this.instance.getBoostersToSkipBytes(index);
    }

    @Override
    public int getBoostersToSkipCount() {
      return this.instance.getBoostersToSkipCount();
    }

    @Override
    public List<String> getBoostersToSkipList() {
      return Collections.unmodifiableList(this.instance.getBoostersToSkipList());
    }

    @Override
    public boolean getIsMetaOnly() {
      return this.instance.getIsMetaOnly();
    }

    @Override
    public String getStepId() {
      return this.instance.getStepId();
    }

    @Override
    public ByteString getStepIdBytes() {
      return this.instance.getStepIdBytes();
    }

    public StepConfig.Builder setBoostersToSkip(int index, String value) {
      this.copyOnWrite();
      StepConfig.setBoostersToSkip(this.instance, index, value);
      return this;
    }

    public StepConfig.Builder setIsMetaOnly(boolean value) {
      this.copyOnWrite();
      StepConfig.setIsMetaOnly(this.instance, value);
      return this;
    }

    public StepConfig.Builder setStepId(String value) {
      this.copyOnWrite();
      StepConfig.setStepId(this.instance, value);
      return this;
    }

    public StepConfig.Builder setStepIdBytes(ByteString byteString) {
      this.copyOnWrite();
      StepConfig.setStepIdBytes(this.instance, byteString);
      return this;
    }
  }
}
