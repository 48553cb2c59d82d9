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

public final class PlayerProfile extends
        GeneratedMessageLite<PlayerProfile, PlayerProfile.PlayerProfileBuilder> implements
        PlayerProfileOrBuilder {
    public static final int AVATARID_FIELD_NUMBER = 2;
    public static final int LEVELINTERVALS_FIELD_NUMBER = 3;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int OFFICIALLEVELS_FIELD_NUMBER = 5;
    public static final int SEENLEVELS_FIELD_NUMBER = 4;
    private static final PlayerProfile DEFAULT_INSTANCE;
    private static volatile Parser<PlayerProfile> PARSER;
    private String avatarId_;
    private Internal.LongList levelIntervals_;
    private int levelIntervalsMemoizedSerializedSize;
    private String name_;
    private int officialLevels_;
    private int seenLevels_;

    static {
        PlayerProfile playerProfile = new PlayerProfile();
        DEFAULT_INSTANCE = playerProfile;
        GeneratedMessageLite.registerDefaultInstance(PlayerProfile.class, playerProfile);
    }

    public PlayerProfile() {
        this.name_ = "";
        this.avatarId_ = "";
        this.levelIntervalsMemoizedSerializedSize = -1;
        this.levelIntervals_ = emptyLongList();
    }

    public static PlayerProfile defaultInstance() {
        return PlayerProfile.DEFAULT_INSTANCE;
    }

    public static PlayerProfile getDefaultInstance() {
        return PlayerProfile.DEFAULT_INSTANCE;
    }

    public static PlayerProfileBuilder newBuilder() {
        return (PlayerProfile.PlayerProfileBuilder) PlayerProfile.DEFAULT_INSTANCE.createBuilder();
    }

    public static PlayerProfileBuilder newBuilder(final PlayerProfile pp) {
        return PlayerProfile.DEFAULT_INSTANCE.createBuilder(pp);
    }

    public static void addAllLevelIntervals(final PlayerProfile playerProfile, final Iterable<? extends Long> values) {
        playerProfile.ensureMutableLevelIntervals();
        AbstractMessageLite.addAll((Iterable) values, (List) playerProfile.levelIntervals_);
    }

    public static void addLevelIntervals(final PlayerProfile playerProfile, final long value) {
        playerProfile.ensureMutableLevelIntervals();
        playerProfile.levelIntervals_.addLong(value);
    }

    public static void clearAvatarId(final PlayerProfile playerProfile) {
        playerProfile.avatarId_ = PlayerProfile.getDefaultInstance().getAvatarId();
    }

    public static void clearLevelIntervals(final PlayerProfile playerProfile) {
        playerProfile.levelIntervals_ = emptyLongList();
    }

    public static void clearName(final PlayerProfile playerProfile) {
        playerProfile.name_ = PlayerProfile.getDefaultInstance().getName();
    }

    public static void clearOfficialLevels(final PlayerProfile playerProfile) {
        playerProfile.officialLevels_ = 0;
    }

    public static void clearSeenLevels(final PlayerProfile playerProfile) {
        playerProfile.seenLevels_ = 0;
    }

    private void ensureMutableLevelIntervals() {
        final Internal.LongList mutableLevelIntervals = this.levelIntervals_;
        if (!mutableLevelIntervals.isModifiable()) {
            this.levelIntervals_ = GeneratedMessageLite.mutableCopy(mutableLevelIntervals);
        }
    }

    public static PlayerProfile parseDelimitedFrom(final InputStream inputStream) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseDelimitedFrom(playerProfile, inputStream);
    }

    public static PlayerProfile parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseDelimitedFrom(playerProfile, inputStream, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data);
    }

    public static PlayerProfile parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data);
    }

    public static PlayerProfile parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, input, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data);
    }

    public static PlayerProfile parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, data, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final InputStream inputStream) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, inputStream);
    }

    public static PlayerProfile parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistry) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, inputStream, extensionRegistry);
    }

    public static PlayerProfile parseFrom(final CodedInputStream input) throws IOException {
        final PlayerProfile playerProfile = PlayerProfile.DEFAULT_INSTANCE;
        return GeneratedMessageLite.parseFrom(playerProfile, input);
    }

    public static Parser<PlayerProfile> parser() {
        return PlayerProfile.DEFAULT_INSTANCE.getParserForType();
    }

    public static void setAvatarId(final PlayerProfile playerProfile, final String value) {
        value.getClass();
        playerProfile.avatarId_ = value;
    }

    public static void setAvatarIdBytes(final PlayerProfile playerProfile, final ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        playerProfile.avatarId_ = value.toStringUtf8();
    }

    public static void setLevelIntervals(final PlayerProfile playerProfile, final int index, final long value) {
        playerProfile.ensureMutableLevelIntervals();
        playerProfile.levelIntervals_.setLong(index, value);
    }

    public static void setName(final PlayerProfile playerProfile, final String value) {
        value.getClass();
        playerProfile.name_ = value;
    }

    public static void setNameBytes(final PlayerProfile playerProfile, final ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        playerProfile.name_ = value.toStringUtf8();
    }

    public static void setOfficialLevels(final int value, final PlayerProfile playerProfile) {
        playerProfile.officialLevels_ = value;
    }

    public static void setSeenLevels(final int value, final PlayerProfile playerProfile) {
        playerProfile.seenLevels_ = value;
    }

    @Override
    public final Object dynamicMethod(final MethodToInvoke method, final Object arg0, final Object arg1) {
        switch (method) {
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(PlayerProfile.DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003%\u0004\u0004\u0005\u0004", new Object[]{"name_", "avatarId_", "levelIntervals_", "seenLevels_", "officialLevels_"});
            case NEW_BUILDER:
                return new PlayerProfile.PlayerProfileBuilder();
            case NEW_MUTABLE_INSTANCE:
                return new PlayerProfile();
            case GET_DEFAULT_INSTANCE:
                return PlayerProfile.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PlayerProfile.PARSER;
                if (parser == null) {
                    synchronized (PlayerProfile.class) {
                        parser = PlayerProfile.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(PlayerProfile.DEFAULT_INSTANCE);
                            PlayerProfile.PARSER = parser;
                        }
                        return parser;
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
    public long getLevelIntervals(final int index) {
        return this.levelIntervals_.getLong(index);
    }

    @Override
    public int getLevelIntervalsCount() {
        return this.levelIntervals_.size();
    }

    @Override
    public List<Long> getLevelIntervalsList() {
        return (List<Long>) this.levelIntervals_;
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
    public int getOfficialLevels() {
        return this.officialLevels_;
    }

    @Override
    public int getSeenLevels() {
        return this.seenLevels_;
    }

    public static final class PlayerProfileBuilder extends GeneratedMessageLite.Builder<PlayerProfile, PlayerProfileBuilder> implements PlayerProfileOrBuilder {
        public PlayerProfileBuilder() {
            super(PlayerProfile.defaultInstance());
        }

        public PlayerProfileBuilder addAllLevelIntervals(final Iterable<? extends Long> values) {
            this.copyOnWrite();
            PlayerProfile.addAllLevelIntervals(this.instance, values);
            return this;
        }

        public PlayerProfileBuilder addLevelIntervals(final long value) {
            this.copyOnWrite();
            PlayerProfile.addLevelIntervals(this.instance, value);
            return this;
        }

        public PlayerProfileBuilder clearAvatarId() {
            this.copyOnWrite();
            PlayerProfile.clearAvatarId(this.instance);
            return this;
        }

        public PlayerProfileBuilder clearLevelIntervals() {
            this.copyOnWrite();
            PlayerProfile.clearLevelIntervals(this.instance);
            return this;
        }

        public PlayerProfileBuilder clearName() {
            this.copyOnWrite();
            PlayerProfile.clearName(this.instance);
            return this;
        }

        public PlayerProfileBuilder clearOfficialLevels() {
            this.copyOnWrite();
            PlayerProfile.clearOfficialLevels(this.instance);
            return this;
        }

        public PlayerProfileBuilder clearSeenLevels() {
            this.copyOnWrite();
            PlayerProfile.clearSeenLevels(this.instance);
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
        public long getLevelIntervals(final int index) {
            return this.instance.getLevelIntervals(index);
        }

        @Override
        public int getLevelIntervalsCount() {
            return this.instance.getLevelIntervalsCount();
        }

        @Override
        public List<Long> getLevelIntervalsList() {
            return Collections.unmodifiableList(this.instance.getLevelIntervalsList());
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
        public int getOfficialLevels() {
            return this.instance.getOfficialLevels();
        }

        @Override
        public int getSeenLevels() {
            return this.instance.getSeenLevels();
        }

        public PlayerProfileBuilder setAvatarId(final String value) {
            this.copyOnWrite();
            PlayerProfile.setAvatarId(this.instance, value);
            return this;
        }

        public PlayerProfileBuilder setAvatarIdBytes(final ByteString value) {
            this.copyOnWrite();
            PlayerProfile.setAvatarIdBytes(this.instance, value);
            return this;
        }

        public PlayerProfileBuilder setLevelIntervals(final int index, final long value) {
            this.copyOnWrite();
            PlayerProfile.setLevelIntervals(this.instance, index, value);
            return this;
        }

        public PlayerProfileBuilder setName(final String value) {
            this.copyOnWrite();
            PlayerProfile.setName(this.instance, value);
            return this;
        }

        public PlayerProfileBuilder setNameBytes(final ByteString value) {
            this.copyOnWrite();
            PlayerProfile.setNameBytes(this.instance, value);
            return this;
        }

        public PlayerProfileBuilder setOfficialLevels(final int value) {
            this.copyOnWrite();
            PlayerProfile.setOfficialLevels(value, this.instance);
            return this;
        }

        public PlayerProfileBuilder setSeenLevels(final int value) {
            this.copyOnWrite();
            PlayerProfile.setSeenLevels(value, this.instance);
            return this;
        }
    }
}
