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

public final class AvatarProfile extends GeneratedMessageLite<AvatarProfile, AvatarProfile.AvatarProfileBuilder> implements AvatarProfileOrBuilder {
    public static final int AVATARID_FIELD_NUMBER = 2;
    private static final AvatarProfile DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser<AvatarProfile> PARSER;
    private String name_ = "";
    private String avatarId_ = "";

    static {
        AvatarProfile avatarProfile = new AvatarProfile();
        DEFAULT_INSTANCE = avatarProfile;
        GeneratedMessageLite.registerDefaultInstance(AvatarProfile.class, avatarProfile);
    }

    public static void clearAvatarIdOf(AvatarProfile avatarProfile) {
        avatarProfile.getClass();
        avatarProfile.avatarId_ = getDefaultInstance().getAvatarId();
    }

    public static void clearNameOf(AvatarProfile avatarProfile) {
        avatarProfile.getClass();
        avatarProfile.name_ = getDefaultInstance().getName();
    }

    public static void setAvatarIdOf(AvatarProfile avatarProfile, String str) {
        avatarProfile.getClass();
        str.getClass();
        avatarProfile.avatarId_ = str;
    }

    public static void setAvatarIdBytesOf(AvatarProfile avatarProfile, ByteString byteString) {
        avatarProfile.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        avatarProfile.avatarId_ = byteString.toStringUtf8();
    }

    public static void setNameOf(AvatarProfile avatarProfile, String str) {
        avatarProfile.getClass();
        str.getClass();
        avatarProfile.name_ = str;
    }

    public static void setNameBytesOf(AvatarProfile avatarProfile, ByteString byteString) {
        avatarProfile.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        avatarProfile.name_ = byteString.toStringUtf8();
    }

    public static AvatarProfile defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AvatarProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AvatarProfileBuilder newBuilder() {
        return (AvatarProfileBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AvatarProfile parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AvatarProfile parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<AvatarProfile> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new AvatarProfile();
            case NEW_BUILDER:
                return new AvatarProfileBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"name_", "avatarId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AvatarProfile> parser = PARSER;
                if (parser == null) {
                    synchronized (AvatarProfile.class) {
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

    @Override
    public String getAvatarId() {
        return this.avatarId_;
    }

    @Override
    public ByteString getAvatarIdBytes() {
        return ByteString.copyFromUtf8(this.avatarId_);
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public static AvatarProfileBuilder newBuilder(AvatarProfile avatarProfile) {
        return DEFAULT_INSTANCE.createBuilder(avatarProfile);
    }

    public static final class AvatarProfileBuilder extends GeneratedMessageLite.Builder<AvatarProfile, AvatarProfileBuilder> implements AvatarProfileOrBuilder {
        @Override
        public String getAvatarId() {
            return this.instance.getAvatarId();
        }

        @Override
        public ByteString getAvatarIdBytes() {
            return this.instance.getAvatarIdBytes();
        }

        @Override
        public String getName() {
            return this.instance.getName();
        }

        @Override
        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public AvatarProfileBuilder() {
            super(AvatarProfile.defaultInstance());
        }

        public AvatarProfileBuilder clearAvatarId() {
            copyOnWrite();
            AvatarProfile.clearAvatarIdOf(this.instance);
            return this;
        }

        public AvatarProfileBuilder clearName() {
            copyOnWrite();
            AvatarProfile.clearNameOf(this.instance);
            return this;
        }

        public AvatarProfileBuilder setAvatarId(String str) {
            copyOnWrite();
            AvatarProfile.setAvatarIdOf(this.instance, str);
            return this;
        }

        public AvatarProfileBuilder setAvatarIdBytes(ByteString byteString) {
            copyOnWrite();
            AvatarProfile.setAvatarIdBytesOf(this.instance, byteString);
            return this;
        }

        public AvatarProfileBuilder setName(String str) {
            copyOnWrite();
            AvatarProfile.setNameOf(this.instance, str);
            return this;
        }

        public AvatarProfileBuilder setNameBytes(ByteString byteString) {
            copyOnWrite();
            AvatarProfile.setNameBytesOf(this.instance, byteString);
            return this;
        }
    }

    public static AvatarProfile parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AvatarProfile parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static AvatarProfile parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static AvatarProfile parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static AvatarProfile parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static AvatarProfile parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static AvatarProfile parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static AvatarProfile parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static AvatarProfile parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static AvatarProfile parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
