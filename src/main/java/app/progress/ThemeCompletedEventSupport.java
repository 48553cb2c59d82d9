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

public final class ThemeCompletedEventSupport extends GeneratedMessageLite<ThemeCompletedEventSupport, ThemeCompletedEventSupport.ThemeSupportBuilder> implements ThemeSupportOrBuilder {
    private static final ThemeCompletedEventSupport DEFAULT_INSTANCE = new ThemeCompletedEventSupport();
    public static final int ISTHEMECOMPLETEDEVENTSUPPORTED_FIELD_NUMBER = 1;
    private static volatile Parser<ThemeCompletedEventSupport> PARSER;
    private int bitField0_;
    private boolean isThemeCompletedEventSupported_;

    public static void clearIsThemeCompletedEventSupported2(ThemeCompletedEventSupport themeSupport) {
        themeSupport.bitField0_ &= -2;
        themeSupport.isThemeCompletedEventSupported_ = false;
    }

    public static void setIsThemeCompletedEventSupported2(ThemeCompletedEventSupport themeSupport, boolean value) {
        themeSupport.bitField0_ |= 1;
        themeSupport.isThemeCompletedEventSupported_ = value;
    }

    public static ThemeCompletedEventSupport defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ThemeCompletedEventSupport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ThemeSupportBuilder newBuilder() {
        return (ThemeSupportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ThemeCompletedEventSupport parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ThemeCompletedEventSupport parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<ThemeCompletedEventSupport> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ThemeCompletedEventSupport();
            case NEW_BUILDER:
                return new ThemeSupportBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "isThemeCompletedEventSupported_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1007\u0000", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ThemeCompletedEventSupport> tempParser = PARSER;
                if (tempParser == null) {
                    synchronized (ThemeCompletedEventSupport.class) {
                        tempParser = PARSER;
                        if (tempParser == null) {
                            tempParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tempParser;
                        }
                    }
                }
                return tempParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean getIsThemeCompletedEventSupported() {
        return this.isThemeCompletedEventSupported_;
    }

    @Override
    public boolean hasIsThemeCompletedEventSupported() {
        return (this.bitField0_ & 1) != 0;
    }

    public static ThemeSupportBuilder newBuilder(ThemeCompletedEventSupport prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ThemeCompletedEventSupport parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ThemeCompletedEventSupport parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ThemeCompletedEventSupport parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ThemeCompletedEventSupport parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ThemeCompletedEventSupport parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ThemeCompletedEventSupport parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ThemeCompletedEventSupport parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ThemeCompletedEventSupport parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ThemeCompletedEventSupport parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ThemeCompletedEventSupport parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ThemeCompletedEventSupport.class, DEFAULT_INSTANCE);
    }

    public static final class ThemeSupportBuilder extends GeneratedMessageLite.Builder<ThemeCompletedEventSupport, ThemeSupportBuilder> implements ThemeSupportOrBuilder {
        public ThemeSupportBuilder() {
            super(ThemeCompletedEventSupport.defaultInstance());
        }

        public ThemeSupportBuilder clearIsThemeCompletedEventSupported() {
            copyOnWrite();
            ThemeCompletedEventSupport.clearIsThemeCompletedEventSupported2(this.instance);
            return this;
        }

        @Override
        public boolean getIsThemeCompletedEventSupported() {
            return this.instance.getIsThemeCompletedEventSupported();
        }

        @Override
        public boolean hasIsThemeCompletedEventSupported() {
            return this.instance.hasIsThemeCompletedEventSupported();
        }

        public ThemeSupportBuilder setIsThemeCompletedEventSupported(boolean value) {
            copyOnWrite();
            ThemeCompletedEventSupport.setIsThemeCompletedEventSupported2(this.instance, value);
            return this;
        }
    }
}
