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

public final class TleAttemptMessage extends GeneratedMessageLite<TleAttemptMessage, TleAttemptMessage.TleAttemptBuilder> implements AttemptInfoOrBuilder {
    public static final int ATTEMPT_FIELD_NUMBER = 1;
    private static final TleAttemptMessage DEFAULT_INSTANCE;
    public static final int CURRENTTLE_FIELD_NUMBER = 2;
    private static volatile Parser<TleAttemptMessage> PARSER;
    private int attempt_;
    private String currentTle_ = "";

    @Override // app.progress.AttemptInfoOrBuilder
    public int getAttempt() {
        return this.attempt_;
    }

    public static void setAttempt(TleAttemptMessage message, int i) {
        message.attempt_ = i;
    }

    public static void clearAttempt(TleAttemptMessage message) {
        message.attempt_ = 0;
    }

    @Override // app.progress.AttemptInfoOrBuilder
    public String getCurrentTle() {
        return this.currentTle_;
    }

    @Override // app.progress.AttemptInfoOrBuilder
    public ByteString getCurrentTleBytes() {
        return ByteString.copyFromUtf8(this.currentTle_);
    }

    public static void setCurrentTle(TleAttemptMessage message, String str) {
        str.getClass();
        message.currentTle_ = str;
    }

    public static void clearCurrentTle(TleAttemptMessage message) {
        message.currentTle_ = getDefaultInstance().getCurrentTle();
    }

    public static void setCurrentTleBytes(TleAttemptMessage message, ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        message.currentTle_ = byteString.toStringUtf8();
    }

    public static TleAttemptMessage getBuilderDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class TleAttemptBuilder extends GeneratedMessageLite.Builder<TleAttemptMessage, TleAttemptBuilder> implements AttemptInfoOrBuilder {
        public TleAttemptBuilder() {
            super(TleAttemptMessage.DEFAULT_INSTANCE);
        }

        @Override // app.progress.AttemptInfoOrBuilder
        public int getAttempt() {
            return this.instance.getAttempt();
        }

        public TleAttemptBuilder setAttempt(int i) {
            copyOnWrite();
            TleAttemptMessage.setAttempt(this.instance, i);
            return this;
        }

        public TleAttemptBuilder clearAttempt() {
            copyOnWrite();
            TleAttemptMessage.clearAttempt(this.instance);
            return this;
        }

        @Override // app.progress.AttemptInfoOrBuilder
        public String getCurrentTle() {
            return this.instance.getCurrentTle();
        }

        @Override // app.progress.AttemptInfoOrBuilder
        public ByteString getCurrentTleBytes() {
            return this.instance.getCurrentTleBytes();
        }

        public TleAttemptBuilder setCurrentTle(String str) {
            copyOnWrite();
            TleAttemptMessage.setCurrentTle(this.instance, str);
            return this;
        }

        public TleAttemptBuilder clearCurrentTle() {
            copyOnWrite();
            TleAttemptMessage.clearCurrentTle(this.instance);
            return this;
        }

        public TleAttemptBuilder setCurrentTleBytes(ByteString byteString) {
            copyOnWrite();
            TleAttemptMessage.setCurrentTleBytes(this.instance, byteString);
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TleAttemptMessage();
            case NEW_BUILDER:
                return new TleAttemptBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0208", new Object[]{"attempt_", "currentTle_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TleAttemptMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TleAttemptMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        TleAttemptMessage tleAttemptMessage = new TleAttemptMessage();
        DEFAULT_INSTANCE = tleAttemptMessage;
        GeneratedMessageLite.registerDefaultInstance(TleAttemptMessage.class, tleAttemptMessage);
    }

    public static TleAttemptMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TleAttemptMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static TleAttemptBuilder newBuilder() {
        return (TleAttemptBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TleAttemptBuilder newBuilder(TleAttemptMessage tleAttemptMessage) {
        return DEFAULT_INSTANCE.createBuilder(tleAttemptMessage);
    }

    public static TleAttemptMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TleAttemptMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static TleAttemptMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static TleAttemptMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static TleAttemptMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TleAttemptMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TleAttemptMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TleAttemptMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static TleAttemptMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TleAttemptMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static TleAttemptMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TleAttemptMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }
}
