package app.progress;

import com.google.protobuf.GeneratedMessageLite;

public final class TimeCheckState extends GeneratedMessageLite<TimeCheckState, TimeCheckState.Builder> implements TimeTrustInfoOrBuilder {
    public TimeCheckState() {
    }

    public static final int CHECKEDLOCALTIMEDELTA_FIELD_NUMBER = 1;
    public static final int ISTIMETRUSTED_FIELD_NUMBER = 2;
    private long checkedLocalTimeDelta_;
    private boolean isTimeTrusted_;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(TimeCheckState prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<TimeCheckState, Builder> implements TimeTrustInfoOrBuilder {
        public Builder() {
            super(TimeCheckState.defaultInstance());
        }

        @Override
        public long getCheckedLocalTimeDelta() {
            return instance.getCheckedLocalTimeDelta();
        }

        public Builder setCheckedLocalTimeDelta(long value) {
            copyOnWrite();
            TimeCheckState.setCheckedLocalTimeDelta(instance, value);
            return this;
        }

        public Builder clearCheckedLocalTimeDelta() {
            copyOnWrite();
            TimeCheckState.clearCheckedLocalTimeDelta(instance);
            return this;
        }

        @Override
        public boolean getIsTimeTrusted() {
            return instance.getIsTimeTrusted();
        }

        public Builder setIsTimeTrusted(boolean value) {
            copyOnWrite();
            TimeCheckState.setIsTimeTrusted(instance, value);
            return this;
        }

        public Builder clearIsTimeTrusted() {
            copyOnWrite();
            TimeCheckState.clearIsTimeTrusted(instance);
            return this;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimeCheckState();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{
                    "checkedLocalTimeDelta_",
                    "isTimeTrusted_"
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                com.google.protobuf.Parser<TimeCheckState> parser = PARSER;
                if (parser == null) {
                    synchronized (TimeCheckState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<TimeCheckState>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    private static final TimeCheckState DEFAULT_INSTANCE;

    public static TimeCheckState defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TimeCheckState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<TimeCheckState> PARSER;

    public static com.google.protobuf.Parser<TimeCheckState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new TimeCheckState();
        GeneratedMessageLite.registerDefaultInstance(
            TimeCheckState.class, DEFAULT_INSTANCE);
    }

    @Override
    public long getCheckedLocalTimeDelta() {
        return checkedLocalTimeDelta_;
    }

    public static void setCheckedLocalTimeDelta(TimeCheckState timeCheckState, long value) {
        timeCheckState.checkedLocalTimeDelta_ = value;
    }

    public static void clearCheckedLocalTimeDelta(TimeCheckState timeCheckState) {
        timeCheckState.checkedLocalTimeDelta_ = 0L;
    }

    @Override
    public boolean getIsTimeTrusted() {
        return isTimeTrusted_;
    }

    public static void setIsTimeTrusted(TimeCheckState timeCheckState, boolean value) {
        timeCheckState.isTimeTrusted_ = value;
    }

    public static void clearIsTimeTrusted(TimeCheckState timeCheckState) {
        timeCheckState.isTimeTrusted_ = false;
    }

    public static TimeCheckState parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeCheckState parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeCheckState parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeCheckState parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeCheckState parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TimeCheckState parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TimeCheckState parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TimeCheckState parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimeCheckState parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TimeCheckState parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TimeCheckState parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TimeCheckState parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
