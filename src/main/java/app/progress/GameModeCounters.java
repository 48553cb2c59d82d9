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

public final class GameModeCounters extends GeneratedMessageLite<GameModeCounters, GameModeCounters.Builder> implements GameModeCountersOrBuilder {
    public static final int COUNTERSBYGAMEMODE_FIELD_NUMBER = 1;
    private static final GameModeCounters DEFAULT_INSTANCE;
    private static volatile Parser<GameModeCounters> PARSER = null;
    private MapFieldLite<String, LevelStats> countersByGameMode_ = MapFieldLite.emptyMapField();

    // Copies the shared map on first write.
    public static MapFieldLite<String, LevelStats> internalGetMutableCountersByGameMode(GameModeCounters message) {
        if (!message.countersByGameMode_.isMutable()) {
            message.countersByGameMode_ = message.countersByGameMode_.mutableCopy();
        }
        return message.countersByGameMode_;
    }

    public static GameModeCounters getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static GameModeCounters getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(GameModeCounters prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static GameModeCounters parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GameModeCounters parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GameModeCounters parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static GameModeCounters parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static GameModeCounters parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameModeCounters parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GameModeCounters parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameModeCounters parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GameModeCounters parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static GameModeCounters parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static GameModeCounters parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static GameModeCounters parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Parser<GameModeCounters> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        GameModeCounters defaultInstance = new GameModeCounters();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(GameModeCounters.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        MethodToInvoke methodToInvoke = method;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GameModeCounters();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012", new Object[]{"countersByGameMode_", MapDefaults.entryDefault});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<GameModeCounters> prev = PARSER;
                if (prev == null) {
                    synchronized (GameModeCounters.class) {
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

    @Override
    public int getCountersByGameModeCount() {
        return this.countersByGameMode_.size();
    }

    @Override
    public boolean containsCountersByGameMode(String key) {
        key.getClass();
        return this.countersByGameMode_.containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, LevelStats> getCountersByGameMode() {
        return getCountersByGameModeMap();
    }

    @Override
    public Map<String, LevelStats> getCountersByGameModeMap() {
        return Collections.unmodifiableMap(this.countersByGameMode_);
    }

    @Override
    public LevelStats getCountersByGameModeOrDefault(String key, LevelStats defaultValue) {
        key.getClass();
        MapFieldLite<String, LevelStats> map = this.countersByGameMode_;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }

    @Override
    public LevelStats getCountersByGameModeOrThrow(String key) {
        key.getClass();
        MapFieldLite<String, LevelStats> map = this.countersByGameMode_;
        if (map.containsKey(key)) {
            return map.get(key);
        }
        throw new IllegalArgumentException();
    }

    public static final class MapDefaults {
        public static final MapEntryLite<String, LevelStats> entryDefault = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, LevelStats.getDefaultInstance());
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GameModeCounters, Builder> implements GameModeCountersOrBuilder {
        public Builder() {
            super(GameModeCounters.getDefaultInstanceForBuilder());
        }

        @Override
        public int getCountersByGameModeCount() {
            return this.instance.getCountersByGameModeMap().size();
        }

        @Override
        public boolean containsCountersByGameMode(String key) {
            key.getClass();
            return this.instance.getCountersByGameModeMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, LevelStats> getCountersByGameMode() {
            return getCountersByGameModeMap();
        }

        @Override
        public Map<String, LevelStats> getCountersByGameModeMap() {
            return Collections.unmodifiableMap(this.instance.getCountersByGameModeMap());
        }

        @Override
        public LevelStats getCountersByGameModeOrDefault(String key, LevelStats defaultValue) {
            key.getClass();
            Map<String, LevelStats> map = this.instance.getCountersByGameModeMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            return defaultValue;
        }

        @Override
        public LevelStats getCountersByGameModeOrThrow(String key) {
            key.getClass();
            Map<String, LevelStats> map = this.instance.getCountersByGameModeMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        public Builder clearCountersByGameMode() {
            copyOnWrite();
            GameModeCounters.internalGetMutableCountersByGameMode(this.instance).clear();
            return this;
        }

        public Builder removeCountersByGameMode(String key) {
            key.getClass();
            copyOnWrite();
            GameModeCounters.internalGetMutableCountersByGameMode(this.instance).remove(key);
            return this;
        }

        public Builder putCountersByGameMode(String key, LevelStats value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            GameModeCounters.internalGetMutableCountersByGameMode(this.instance).put(key, value);
            return this;
        }

        public Builder putAllCountersByGameMode(Map<String, LevelStats> values) {
            copyOnWrite();
            GameModeCounters.internalGetMutableCountersByGameMode(this.instance).putAll(values);
            return this;
        }
    }
}
