package app.progress;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

public final class GameStats extends
        GeneratedMessageLite<GameStats,
                GameStats.Builder> implements
        GameStatsOrBuilder{
    private static final GameStats DEFAULT_INSTANCE;
    private static volatile Parser<GameStats> PARSER;
    public static final int DEFEATCOUNTBYGAMEMODE_FIELD_NUMBER = 1;

    private MapFieldLite<String, Integer> defeatCountByGameMode_ = MapFieldLite.emptyMapField();

    @Override
    public int getDefeatCountByGameModeCount() {
        return this.defeatCountByGameMode_.size();
    }

    @Override
    public boolean containsDefeatCountByGameMode(String gameMode) {
        if (gameMode != null) {
            return this.defeatCountByGameMode_.containsKey(gameMode);
        }
        throw null;
    }

    @Override
    @Deprecated
    public Map<String, Integer> getDefeatCountByGameMode() {
        return getDefeatCountByGameModeMap();
    }

    @Override
    public Map<String, Integer> getDefeatCountByGameModeMap() {
        return Collections.unmodifiableMap(this.defeatCountByGameMode_);
    }

    @Override
    public int getDefeatCountByGameModeOrDefault(String gameMode, int defaultValue) {
        if (gameMode != null) {
            MapFieldLite<String, Integer> mapFieldLite = this.defeatCountByGameMode_;
            return mapFieldLite.containsKey(gameMode) ? mapFieldLite.get(gameMode).intValue() : defaultValue;
        }
        throw null;
    }

    @Override
    public int getDefeatCountByGameModeOrThrow(String gameMode) {
        if (gameMode != null) {
            MapFieldLite<String, Integer> mapFieldLite = this.defeatCountByGameMode_;
            if (mapFieldLite.containsKey(gameMode)) {
                return mapFieldLite.get(gameMode).intValue();
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    public static final class DefeatCountDefaults {
        public static final MapEntryLite<String,
                Integer> defeatCountDefault = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
    }

    public static final int LOSTLEVELIDBYGAMEMODE_FIELD_NUMBER = 2;

    private MapFieldLite<String, String> lostLevelIdByGameMode_ = MapFieldLite.emptyMapField();

    @Override
    public int getLostLevelIdByGameModeCount() {
        return this.lostLevelIdByGameMode_.size();
    }

    @Override
    public boolean containsLostLevelIdByGameMode(String gameMode) {
        if (gameMode != null) {
            return this.lostLevelIdByGameMode_.containsKey(gameMode);
        }
        throw null;
    }

    @Override
    @Deprecated
    public Map<String, String> getLostLevelIdByGameMode() {
        return getLostLevelIdByGameModeMap();
    }

    @Override
    public Map<String, String> getLostLevelIdByGameModeMap() {
        return Collections.unmodifiableMap(this.lostLevelIdByGameMode_);
    }

    @Override
    public String getLostLevelIdByGameModeOrDefault(String gameMode, String defaultValue) {
        if (gameMode != null) {
            MapFieldLite<String, String> mapFieldLite = this.lostLevelIdByGameMode_;
            return mapFieldLite.containsKey(gameMode) ? mapFieldLite.get(gameMode) : defaultValue;
        }
        throw null;
    }

    @Override
    public String getLostLevelIdByGameModeOrThrow(String gameMode) {
        if (gameMode != null) {
            MapFieldLite<String, String> mapFieldLite = this.lostLevelIdByGameMode_;
            if (mapFieldLite.containsKey(gameMode)) {
                return mapFieldLite.get(gameMode);
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    public static final class LostLevelIdDefaults {
        public static final MapEntryLite<String, String> lostLevelIdDefault;
        static  {
            WireFormat.FieldType fieldType = WireFormat.FieldType.STRING;
            lostLevelIdDefault = MapEntryLite.newDefaultInstance(fieldType, "", fieldType, "");
        }
    }

    static {
        GameStats defaultInstance = new GameStats();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(GameStats.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GameStats();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0002\u0000\u0000\u00012\u00022",
                        new Object[]{"defeatCountByGameMode_", DefeatCountDefaults.defeatCountDefault, "lostLevelIdByGameMode_", LostLevelIdDefaults.lostLevelIdDefault});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GameStats> parser = PARSER;
                if (parser == null) {
                    synchronized (GameStats.class) {
                        Parser<GameStats> existing = PARSER;
                        parser = existing;
                        if (existing == null) {
                            Parser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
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

    public static GameStats defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static GameStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GameStats,
            Builder> implements GameStatsOrBuilder {
        public Builder() {
            super(GameStats.defaultInstance());
        }

        public Builder clearDefeatCountByGameMode() {
            copyOnWrite();

            mutableDefeatCountByGameMode(this.instance).clear();

            return this;
        }

        public Builder clearLostLevelIdByGameMode() {
            copyOnWrite();

            mutableLostLevelIdByGameMode(this.instance).clear();

            return this;
        }

        @Override
        public boolean containsDefeatCountByGameMode(String gameMode) {
            if (gameMode != null) {
                return this.instance.getDefeatCountByGameModeMap().containsKey(gameMode);
            }
            throw null;
        }

        @Override
        public int getDefeatCountByGameModeCount() {
            return this.instance.getDefeatCountByGameModeMap().size();
        }

        @Override
        public Map<String, Integer> getDefeatCountByGameModeMap() {
            return Collections.unmodifiableMap(this.instance.getDefeatCountByGameModeMap());
        }

        @Override
        public int getDefeatCountByGameModeOrDefault(String gameMode, int defaultValue) {
            if (gameMode != null) {
                Map<String, Integer> defeatCountByGameModeMap = this.instance.getDefeatCountByGameModeMap();
                return defeatCountByGameModeMap.containsKey(gameMode) ? defeatCountByGameModeMap.get(gameMode).intValue() : defaultValue;
            }
            throw null;
        }

        @Override
        public int getDefeatCountByGameModeOrThrow(String gameMode) {
            if (gameMode != null) {
                Map<String, Integer> defeatCountByGameModeMap = this.instance.getDefeatCountByGameModeMap();
                if (defeatCountByGameModeMap.containsKey(gameMode)) {
                    return defeatCountByGameModeMap.get(gameMode).intValue();
                }
                throw new IllegalArgumentException();
            }
            throw null;
        }

        @Override
        public boolean containsLostLevelIdByGameMode(String gameMode) {
            if (gameMode != null) {
                return this.instance.getLostLevelIdByGameModeMap().containsKey(gameMode);
            }
            throw null;
        }

        @Override
        public int getLostLevelIdByGameModeCount() {
            return this.instance.getLostLevelIdByGameModeMap().size();
        }

        @Override
        public Map<String, String> getLostLevelIdByGameModeMap() {
            return Collections.unmodifiableMap(this.instance.getLostLevelIdByGameModeMap());
        }

        @Override
        public String getLostLevelIdByGameModeOrDefault(String gameMode, String defaultValue) {
            if (gameMode != null) {
                Map<String, String> lostLevelIdByGameModeMap = this.instance.getLostLevelIdByGameModeMap();
                return lostLevelIdByGameModeMap.containsKey(gameMode) ? lostLevelIdByGameModeMap.get(gameMode) : defaultValue;
            }
            throw null;
        }

        @Override
        public String getLostLevelIdByGameModeOrThrow(String gameMode) {
            if (gameMode != null) {
                Map<String, String> lostLevelIdByGameModeMap = this.instance.getLostLevelIdByGameModeMap();
                if (lostLevelIdByGameModeMap.containsKey(gameMode)) {
                    return lostLevelIdByGameModeMap.get(gameMode);
                }
                throw new IllegalArgumentException();
            }
            throw null;
        }

        @Override
        @Deprecated
        public Map<String, Integer> getDefeatCountByGameMode() {
            return getDefeatCountByGameModeMap();
        }

        @Override
        @Deprecated
        public Map<String, String> getLostLevelIdByGameMode() {
            return getLostLevelIdByGameModeMap();
        }

        public Builder putAllDefeatCountByGameMode(Map<String, Integer> map) {
            copyOnWrite();

            mutableDefeatCountByGameMode(this.instance).putAll(map);

            return this;
        }

        public Builder putAllLostLevelIdByGameMode(Map<String, String> map) {
            copyOnWrite();

            mutableLostLevelIdByGameMode(this.instance).putAll(map);

            return this;
        }

        public Builder putDefeatCountByGameMode(String gameMode, int count) {
            if (gameMode != null) {

                copyOnWrite();

                mutableDefeatCountByGameMode(this.instance).put(gameMode, count);

                return this;
            }
            throw null;
        }

        public Builder removeDefeatCountByGameMode(String gameMode) {
            if (gameMode != null) {

                copyOnWrite();

                mutableDefeatCountByGameMode(this.instance).remove(gameMode);

                return this;
            }
            throw null;
        }

        public Builder putLostLevelIdByGameMode(String gameMode, String lostLevelId) {
            if (gameMode != null) {
                if (lostLevelId != null) {
                    copyOnWrite();

                    mutableLostLevelIdByGameMode(this.instance).put(gameMode, lostLevelId);

                    return this;
                }
                throw null;
            }
            throw null;
        }

        public Builder removeLostLevelIdByGameMode(String gameMode) {
            if (gameMode != null) {

                copyOnWrite();
                mutableLostLevelIdByGameMode(this.instance).remove(gameMode);

                return this;
            }
            throw null;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(GameStats gameStats) {
        return DEFAULT_INSTANCE.createBuilder(gameStats);
    }

    public static GameStats parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GameStats parseDelimitedFrom(InputStream inputStream,
                                               ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static GameStats parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static GameStats parseFrom(ByteBuffer byteBuffer,
                                      ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer,
                extensionRegistryLite);
    }

    public static GameStats parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static GameStats parseFrom(ByteString byteString,
                                      ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString,
                extensionRegistryLite);
    }

    public static GameStats parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameStats parseFrom(byte[] data,
                                      ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistryLite);
    }

    public static GameStats parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static GameStats parseFrom(InputStream inputStream,
                                      ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistryLite);
    }

    public static GameStats parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static GameStats parseFrom(CodedInputStream codedInputStream,
                                      ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream,
                extensionRegistryLite);
    }

    public static Parser<GameStats> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Copies the shared immutable map before handing it out for modification.
    public static MapFieldLite mutableDefeatCountByGameMode(GameStats gameStats) {
        MapFieldLite<String, Integer> mapFieldLite = gameStats.defeatCountByGameMode_;
        if (!mapFieldLite.isMutable()) {
            mapFieldLite = mapFieldLite.mutableCopy();
            gameStats.defeatCountByGameMode_ = mapFieldLite;
        }
        return mapFieldLite;
    }

    public static MapFieldLite mutableLostLevelIdByGameMode(GameStats gameStats) {
        MapFieldLite<String, String> mapFieldLite = gameStats.lostLevelIdByGameMode_;
        if (!mapFieldLite.isMutable()) {
            mapFieldLite = mapFieldLite.mutableCopy();
            gameStats.lostLevelIdByGameMode_ = mapFieldLite;
        }
        return mapFieldLite;
    }
}
