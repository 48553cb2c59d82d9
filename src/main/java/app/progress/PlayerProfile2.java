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

public final class PlayerProfile2 extends GeneratedMessageLite<PlayerProfile2, PlayerProfile2.Builder> implements PlayerProfileOrBuilder2 {
    public static final int AVATARID_FIELD_NUMBER = 2;
    private static final PlayerProfile2 DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int OFFICIALTILES_FIELD_NUMBER = 4;
    private static volatile Parser<PlayerProfile2> PARSER = null;
    public static final int TARGETTILES_FIELD_NUMBER = 3;
    private int officialTiles_;
    private int targetTiles_;
    private String name_ = "";
    private String avatarId_ = "";

    public static void clearAvatarId3(PlayerProfile2 playerProfile) {
        playerProfile.getClass();
        playerProfile.avatarId_ = getDefaultInstance().getAvatarId();
    }

    public static void clearName3(PlayerProfile2 playerProfile) {
        playerProfile.getClass();
        playerProfile.name_ = getDefaultInstance().getName();
    }

    public static void clearOfficialTiles2(PlayerProfile2 playerProfile) {
        playerProfile.officialTiles_ = 0;
    }

    public static void clearTargetTiles2(PlayerProfile2 playerProfile) {
        playerProfile.targetTiles_ = 0;
    }

    public static PlayerProfile2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setAvatarId3(PlayerProfile2 playerProfile, String str) {
        playerProfile.getClass();
        str.getClass();
        playerProfile.avatarId_ = str;
    }

    public static void setAvatarIdBytes3(PlayerProfile2 playerProfile, ByteString byteString) {
        playerProfile.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        playerProfile.avatarId_ = byteString.toStringUtf8();
    }

    public static void setName3(PlayerProfile2 playerProfile, String str) {
        playerProfile.getClass();
        str.getClass();
        playerProfile.name_ = str;
    }

    public static void setNameBytes3(PlayerProfile2 playerProfile, ByteString byteString) {
        playerProfile.getClass();
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        playerProfile.name_ = byteString.toStringUtf8();
    }

    public static void setOfficialTiles2(PlayerProfile2 playerProfile, int i) {
        playerProfile.officialTiles_ = i;
    }

    public static void setTargetTiles2(PlayerProfile2 playerProfile, int i) {
        playerProfile.targetTiles_ = i;
    }

    public static PlayerProfile2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Parser parser;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PlayerProfile2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0004\u0004\u0004", new Object[]{"name_", "avatarId_", "targetTiles_", "officialTiles_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                parser = PARSER;
                if (parser == null) {
                    synchronized (PlayerProfile2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

    @Override
    public int getOfficialTiles() {
        return this.officialTiles_;
    }

    @Override
    public int getTargetTiles() {
        return this.targetTiles_;
    }

    static {
        PlayerProfile2 playerProfile2 = new PlayerProfile2();
        DEFAULT_INSTANCE = playerProfile2;
        GeneratedMessageLite.registerDefaultInstance(PlayerProfile2.class, playerProfile2);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PlayerProfile2 parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayerProfile2 parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<PlayerProfile2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder(PlayerProfile2 playerProfile2) {
        return DEFAULT_INSTANCE.createBuilder(playerProfile2);
    }

    public static PlayerProfile2 parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PlayerProfile2 parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static PlayerProfile2 parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static PlayerProfile2 parseFrom(CodedInputStream codedInputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static PlayerProfile2 parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PlayerProfile2 parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static PlayerProfile2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PlayerProfile2 parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static PlayerProfile2 parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static PlayerProfile2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PlayerProfile2, Builder> implements PlayerProfileOrBuilder2 {
        public Builder setAvatarIdBytes(ByteString value) {
            copyOnWrite();
            PlayerProfile2.setAvatarIdBytes3(this.instance, value);
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            PlayerProfile2.setNameBytes3(this.instance, value);
            return this;
        }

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

        @Override
        public int getOfficialTiles() {
            return this.instance.getOfficialTiles();
        }

        @Override
        public int getTargetTiles() {
            return this.instance.getTargetTiles();
        }

        public Builder() {
            super(PlayerProfile2.defaultInstance());
        }

        public Builder setAvatarId(String value) {
            copyOnWrite();
            PlayerProfile2.setAvatarId3(this.instance, value);
            return this;
        }

        public Builder clearAvatarId() {
            copyOnWrite();
            PlayerProfile2.clearAvatarId3(this.instance);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            PlayerProfile2.clearName3(this.instance);
            return this;
        }

        public Builder clearOfficialTiles() {
            copyOnWrite();
            PlayerProfile2.clearOfficialTiles2(this.instance);
            return this;
        }

        public Builder clearTargetTiles() {
            copyOnWrite();
            PlayerProfile2.clearTargetTiles2(this.instance);
            return this;
        }

        public Builder setName(String value) {
            copyOnWrite();
            PlayerProfile2.setName3(this.instance, value);
            return this;
        }

        public Builder setOfficialTiles(int value) {
            copyOnWrite();
            PlayerProfile2.setOfficialTiles2(this.instance, value);
            return this;
        }

        public Builder setTargetTiles(int value) {
            copyOnWrite();
            PlayerProfile2.setTargetTiles2(this.instance, value);
            return this;
        }
    }
}
