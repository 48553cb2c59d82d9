package app.progress;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;

import java.util.Map;

public final class ReviveStatus extends com.google.protobuf.GeneratedMessageLite<ReviveStatus, ReviveStatus.Builder> implements ReviveStatusOrBuilder {
    public ReviveStatus() {
        reviveCountByGameMode_ = MapFieldLite.emptyMapField();
        reviveLevelIdByGameMode_ = MapFieldLite.emptyMapField();
    }

    public static final int REVIVECOUNTBYGAMEMODE_FIELD_NUMBER = 1;
    public static final int REVIVELEVELIDBYGAMEMODE_FIELD_NUMBER = 2;
    private MapFieldLite<String, Integer> reviveCountByGameMode_;
    private MapFieldLite<String, String> reviveLevelIdByGameMode_;

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(ReviveStatus prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ReviveStatus, Builder> implements ReviveStatusOrBuilder {
        public Builder() {
            super(ReviveStatus.defaultInstance());
        }

        @Override
        public Map<String, Integer> getReviveCountByGameModeMap() {
            return java.util.Collections.unmodifiableMap(instance.getReviveCountByGameModeMap());
        }

        @Override
        public int getReviveCountByGameModeCount() {
            return instance.getReviveCountByGameModeMap().size();
        }

        @Override
        public boolean containsReviveCountByGameMode(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getReviveCountByGameModeMap().containsKey(key);
        }

        @Override
        public int getReviveCountByGameModeOrDefault(String key, int defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Integer> map = instance.getReviveCountByGameModeMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public int getReviveCountByGameModeOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, Integer> map = instance.getReviveCountByGameModeMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        @Override
        @Deprecated
        public Map<String, Integer> getReviveCountByGameMode() {
            return getReviveCountByGameModeMap();
        }

        public Builder putAllReviveCountByGameMode(Map<String, Integer> values) {
            copyOnWrite();
            ReviveStatus.mutableReviveCountByGameMode(instance).putAll(values);
            return this;
        }

        public Builder removeReviveCountByGameMode(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            ReviveStatus.mutableReviveCountByGameMode(instance).remove(key);
            return this;
        }

        public Builder clearReviveCountByGameMode() {
            copyOnWrite();
            ReviveStatus.mutableReviveCountByGameMode(instance).clear();
            return this;
        }

        public Builder putReviveCountByGameMode(String key, int value) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            ReviveStatus.mutableReviveCountByGameMode(instance).put(key, value);
            return this;
        }

        @Override
        public Map<String, String> getReviveLevelIdByGameModeMap() {
            return java.util.Collections.unmodifiableMap(instance.getReviveLevelIdByGameModeMap());
        }

        @Override
        public int getReviveLevelIdByGameModeCount() {
            return instance.getReviveLevelIdByGameModeMap().size();
        }

        @Override
        public boolean containsReviveLevelIdByGameMode(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getReviveLevelIdByGameModeMap().containsKey(key);
        }

        @Override
        public String getReviveLevelIdByGameModeOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map = instance.getReviveLevelIdByGameModeMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getReviveLevelIdByGameModeOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map = instance.getReviveLevelIdByGameModeMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

        @Override
        @Deprecated
        public Map<String, String> getReviveLevelIdByGameMode() {
            return getReviveLevelIdByGameModeMap();
        }

        public Builder putAllReviveLevelIdByGameMode(Map<String, String> values) {
            copyOnWrite();
            ReviveStatus.mutableReviveLevelIdByGameMode(instance).putAll(values);
            return this;
        }

        public Builder removeReviveLevelIdByGameMode(String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            ReviveStatus.mutableReviveLevelIdByGameMode(instance).remove(key);
            return this;
        }

        public Builder clearReviveLevelIdByGameMode() {
            copyOnWrite();
            ReviveStatus.mutableReviveLevelIdByGameMode(instance).clear();
            return this;
        }

        public Builder putReviveLevelIdByGameMode(String key, String value) {
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            ReviveStatus.mutableReviveLevelIdByGameMode(instance).put(key, value);
            return this;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReviveStatus();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{
                    "reviveCountByGameMode_",
                    ReviveCountEntry.defaultEntry,
                    "reviveLevelIdByGameMode_",
                    ReviveLevelEntry.defaultEntry
                };
                String info =
                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0002\u0000\u0000\u00012\u00022";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case NEW_BUILDER:
                return new Builder();
            case GET_PARSER:
                com.google.protobuf.Parser<ReviveStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (ReviveStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<ReviveStatus>(DEFAULT_INSTANCE);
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

    private static final ReviveStatus DEFAULT_INSTANCE;

    public static ReviveStatus defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReviveStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ReviveStatus> PARSER;

    public static com.google.protobuf.Parser<ReviveStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        DEFAULT_INSTANCE = new ReviveStatus();
        GeneratedMessageLite.registerDefaultInstance(
            ReviveStatus.class, DEFAULT_INSTANCE);
    }

    public static final class ReviveCountEntry {
        public static final MapEntryLite<String, Integer> defaultEntry =
            MapEntryLite.newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "", com.google.protobuf.WireFormat.FieldType.INT32, Integer.valueOf(0));
    }

    public static final class ReviveLevelEntry {
        public static final MapEntryLite<String, String> defaultEntry =
            MapEntryLite.newDefaultInstance(com.google.protobuf.WireFormat.FieldType.STRING, "", com.google.protobuf.WireFormat.FieldType.STRING, "");
    }

    @Override
    public int getReviveCountByGameModeCount() {
        return reviveCountByGameMode_.size();
    }

    @Override
    public boolean containsReviveCountByGameMode(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return reviveCountByGameMode_.containsKey(key);
    }

    @Deprecated
    @Override
    public Map<String, Integer> getReviveCountByGameMode() {
        return getReviveCountByGameModeMap();
    }

    @Override
    public Map<String, Integer> getReviveCountByGameModeMap() {
        return java.util.Collections.unmodifiableMap(
            reviveCountByGameMode_);
    }

    @Override
    public int getReviveCountByGameModeOrDefault(
        String key,
        int defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, Integer> map =
            reviveCountByGameMode_;
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public int getReviveCountByGameModeOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, Integer> map =
            reviveCountByGameMode_;
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    // Copies the shared map on first write so other instances are not changed.
    public static MapFieldLite<String, Integer> mutableReviveCountByGameMode(ReviveStatus reviveStatus) {
        if (!reviveStatus.reviveCountByGameMode_.isMutable()) {
            reviveStatus.reviveCountByGameMode_ = reviveStatus.reviveCountByGameMode_.mutableCopy();
        }
        return reviveStatus.reviveCountByGameMode_;
    }

    public static MapFieldLite<String, String> mutableReviveLevelIdByGameMode(ReviveStatus reviveStatus) {
        if (!reviveStatus.reviveLevelIdByGameMode_.isMutable()) {
            reviveStatus.reviveLevelIdByGameMode_ = reviveStatus.reviveLevelIdByGameMode_.mutableCopy();
        }
        return reviveStatus.reviveLevelIdByGameMode_;
    }

    @Override
    public int getReviveLevelIdByGameModeCount() {
        return reviveLevelIdByGameMode_.size();
    }

    @Override
    public boolean containsReviveLevelIdByGameMode(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return reviveLevelIdByGameMode_.containsKey(key);
    }

    @Deprecated
    @Override
    public Map<String, String> getReviveLevelIdByGameMode() {
        return getReviveLevelIdByGameModeMap();
    }

    @Override
    public Map<String, String> getReviveLevelIdByGameModeMap() {
        return java.util.Collections.unmodifiableMap(
            reviveLevelIdByGameMode_);
    }

    @Override
    public String getReviveLevelIdByGameModeOrDefault(
        String key,
        String defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, String> map =
            reviveLevelIdByGameMode_;
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public String getReviveLevelIdByGameModeOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, String> map =
            reviveLevelIdByGameMode_;
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    public static ReviveStatus parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReviveStatus parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReviveStatus parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReviveStatus parseFrom(com.google.protobuf.ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReviveStatus parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReviveStatus parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReviveStatus parseFrom(java.io.InputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReviveStatus parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReviveStatus parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReviveStatus parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReviveStatus parseFrom(com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReviveStatus parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
