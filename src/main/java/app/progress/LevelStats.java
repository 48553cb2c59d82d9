package app.progress;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LevelStats extends GeneratedMessageLite<LevelStats, LevelStats.Builder> implements LevelStatsOrBuilder {
    private static final LevelStats DEFAULT_INSTANCE;
    public static final int IMPRESSIONS_FIELD_NUMBER = 2;
    public static final int LEVELID_FIELD_NUMBER = 1;
    private static volatile Parser<LevelStats> PARSER = null;
    private int impressions_;
    private String levelId_ = "";

    @Override
    public String getLevelId() {
        return this.levelId_;
    }

    @Override
    public ByteString getLevelIdBytes() {
        return ByteString.copyFromUtf8(this.levelId_);
    }

    public static void setLevelId(String value, LevelStats message) {
        value.getClass();
        message.levelId_ = value;
    }

    public static void clearLevelId(LevelStats message) {
        message.levelId_ = getDefaultInstance().getLevelId();
    }

    public static void setLevelIdBytes(LevelStats message, ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        message.levelId_ = value.toStringUtf8();
    }

    @Override
    public int getImpressions() {
        return this.impressions_;
    }

    public static void setImpressions(LevelStats message, int value) {
        message.impressions_ = value;
    }

    public static void clearImpressions(LevelStats message) {
        message.impressions_ = 0;
    }

    public static LevelStats getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static LevelStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(LevelStats prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LevelStats parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LevelStats parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LevelStats parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LevelStats parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LevelStats parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LevelStats parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LevelStats parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LevelStats parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LevelStats parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LevelStats parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LevelStats parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LevelStats parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<LevelStats> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        LevelStats defaultInstance = new LevelStats();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LevelStats.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        MethodToInvoke methodToInvoke = method;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LevelStats();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0004", new Object[]{"levelId_", "impressions_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LevelStats> prev = PARSER;
                if (prev == null) {
                    synchronized (LevelStats.class) {
                        prev = PARSER;
                        if (prev == null) {
                            prev = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = prev;
                        }
                    }
                }
                return prev;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LevelStats, Builder> implements LevelStatsOrBuilder {
        public Builder() {
            super(LevelStats.getDefaultInstanceForBuilder());
        }

        @Override
        public String getLevelId() {
            return this.instance.getLevelId();
        }

        @Override
        public ByteString getLevelIdBytes() {
            return this.instance.getLevelIdBytes();
        }

        public Builder setLevelId(String value) {
            copyOnWrite();
            LevelStats.setLevelId(value, this.instance);
            return this;
        }

        public Builder clearLevelId() {
            copyOnWrite();
            LevelStats.clearLevelId(this.instance);
            return this;
        }

        public Builder setLevelIdBytes(ByteString value) {
            copyOnWrite();
            LevelStats.setLevelIdBytes(this.instance, value);
            return this;
        }

        @Override
        public int getImpressions() {
            return this.instance.getImpressions();
        }

        public Builder setImpressions(int value) {
            copyOnWrite();
            LevelStats.setImpressions(this.instance, value);
            return this;
        }

        public Builder clearImpressions() {
            copyOnWrite();
            LevelStats.clearImpressions(this.instance);
            return this;
        }
    }
}
