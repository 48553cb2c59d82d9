package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProgressState extends GeneratedMessageLite<ProgressState, ProgressState.ProgressStateBuilder> implements ProgressStateOrBuilder {
    private int bitField0_;
    public static final int ISUSERREACHEDMINIMALPROGRESS_FIELD_NUMBER = 1;
    private boolean isUserReachedMinimalProgress_;
    public static final int ISENABLEDBYUSER_FIELD_NUMBER = 2;
    private boolean isEnabledByUser_;
    public static final int LASTAPPLIEDSTATEFINGERPRINT_FIELD_NUMBER = 3;
    private String lastAppliedStateFingerprint_ = "";
    public static final int LASTSAVEDWEIGHT_FIELD_NUMBER = 4;
    private int lastSavedWeight_;
    private static final ProgressState DEFAULT_INSTANCE;
    private static volatile Parser<ProgressState> PARSER;

    public boolean getIsEnabledByUser() {
        return this.isEnabledByUser_;
    }

    public boolean getIsUserReachedMinimalProgress() {
        return this.isUserReachedMinimalProgress_;
    }

    public static void setIsUserReachedMinimalProgress(ProgressState message, boolean value) {
        message.isUserReachedMinimalProgress_ = value;
    }

    public static void clearIsUserReachedMinimalProgress(ProgressState message) {
        message.isUserReachedMinimalProgress_ = false;
    }

    public String getLastAppliedStateFingerprint() {
        return this.lastAppliedStateFingerprint_;
    }

    public ByteString getLastAppliedStateFingerprintBytes() {
        return ByteString.copyFromUtf8(this.lastAppliedStateFingerprint_);
    }

    public static void setLastAppliedStateFingerprint(ProgressState message, String value) {
        value.getClass();
        message.lastAppliedStateFingerprint_ = value;
    }

    public static void clearLastAppliedStateFingerprint(ProgressState message) {
        message.lastAppliedStateFingerprint_ = getDefaultInstance().getLastAppliedStateFingerprint();
    }

    public static void setLastAppliedStateFingerprintBytes(ProgressState message, ByteString value) {
        checkByteStringIsUtf8(value);
        message.lastAppliedStateFingerprint_ = value.toStringUtf8();
    }

    public int getLastSavedWeight() {
        return this.lastSavedWeight_;
    }

    public static void setIsEnabledByUser(ProgressState message, boolean value) {
        message.bitField0_ |= 1;
        message.isEnabledByUser_ = value;
    }

    public static void clearIsEnabledByUser(ProgressState message) {
        message.bitField0_ &= -2;
        message.isEnabledByUser_ = false;
    }

    public static void setLastSavedWeight(ProgressState message, int value) {
        message.bitField0_ |= 2;
        message.lastSavedWeight_ = value;
    }

    public static void clearLastSavedWeight(ProgressState message) {
        message.bitField0_ &= -3;
        message.lastSavedWeight_ = 0;
    }

    public boolean hasIsEnabledByUser() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasLastSavedWeight() {
        return (this.bitField0_ & 2) != 0;
    }

    /** Builder for ProgressState */
    public static final class ProgressStateBuilder extends GeneratedMessageLite.Builder<ProgressState, ProgressState.ProgressStateBuilder>
            implements ProgressStateOrBuilder {
        /** Constructs the builder. */
        public ProgressStateBuilder() {
            super(ProgressState.defaultInstance());
        }

        public ProgressStateBuilder setIsUserReachedMinimalProgress(boolean value) {
            copyOnWrite();
            ProgressState.setIsUserReachedMinimalProgress(this.instance, value);
            return this;
        }

        public ProgressStateBuilder clearIsUserReachedMinimalProgress() {
            copyOnWrite();
            ProgressState.clearIsUserReachedMinimalProgress(this.instance);
            return this;
        }

        public boolean getIsUserReachedMinimalProgress() {
            return this.instance.getIsUserReachedMinimalProgress();
        }

        public ProgressStateBuilder setLastAppliedStateFingerprint(String value) {
            copyOnWrite();
            ProgressState.setLastAppliedStateFingerprint(this.instance, value);
            return this;
        }

        public ProgressStateBuilder clearLastAppliedStateFingerprint() {
            copyOnWrite();
            ProgressState.clearLastAppliedStateFingerprint(this.instance);
            return this;
        }

        public String getLastAppliedStateFingerprint() {
            return this.instance.getLastAppliedStateFingerprint();
        }

        public ByteString getLastAppliedStateFingerprintBytes() {
            return this.instance.getLastAppliedStateFingerprintBytes();
        }

        public ProgressStateBuilder setLastAppliedStateFingerprintBytes(ByteString value) {
            copyOnWrite();
            ProgressState.setLastAppliedStateFingerprintBytes(this.instance, value);
            return this;
        }

        public int getLastSavedWeight() {
            return this.instance.getLastSavedWeight();
        }

        public boolean getIsEnabledByUser() {
            return this.instance.getIsEnabledByUser();
        }

        public ProgressStateBuilder setIsEnabledByUser(boolean value) {
            copyOnWrite();
            ProgressState.setIsEnabledByUser(this.instance, value);
            return this;
        }

        public ProgressStateBuilder clearIsEnabledByUser() {
            copyOnWrite();
            ProgressState.clearIsEnabledByUser(this.instance);
            return this;
        }

        public ProgressStateBuilder setLastSavedWeight(int value) {
            copyOnWrite();
            ProgressState.setLastSavedWeight(this.instance, value);
            return this;
        }

        public ProgressStateBuilder clearLastSavedWeight() {
            copyOnWrite();
            ProgressState.clearLastSavedWeight(this.instance);
            return this;
        }

        public boolean hasIsEnabledByUser() {
            return this.instance.hasIsEnabledByUser();
        }

        public boolean hasLastSavedWeight() {
            return this.instance.hasLastSavedWeight();
        }
    }

    public static ProgressStateBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static ProgressStateBuilder newBuilder(ProgressState prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ProgressState parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProgressState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProgressState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProgressState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProgressState parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProgressState parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProgressState parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProgressState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProgressState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProgressState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<ProgressState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ProgressState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProgressState defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProgressState();
            case NEW_BUILDER:
                return new ProgressStateBuilder();
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0007\u0002\u1007\u0000\u0003\u0208\u0004\u1004\u0001",
                        new Object[]{"bitField0_", "isUserReachedMinimalProgress_", "isEnabledByUser_", "lastAppliedStateFingerprint_", "lastSavedWeight_"});
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ProgressState> parser = PARSER;
                if (parser == null) {
                    synchronized (ProgressState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ProgressState defaultInstance = new ProgressState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProgressState.class, defaultInstance);
    }
}
