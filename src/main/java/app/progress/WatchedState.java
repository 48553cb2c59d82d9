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

public final class WatchedState extends
        GeneratedMessageLite<WatchedState, WatchedState.Builder> implements
        WatchedStateOrBuilder {

    private static final WatchedState DEFAULT_INSTANCE;
    private static volatile Parser<WatchedState> PARSER;
    public static final int WATCHEDRV_FIELD_NUMBER = 1;

    private MapFieldLite<String, Integer> watchedRv_ = MapFieldLite.emptyMapField();

    @Override
    public int getWatchedRvCount() {
        return watchedRv_.size();
    }

    @Override
    public boolean containsWatchedRv(String adId) {
        if (adId != null) {
            return watchedRv_.containsKey(adId);
        }
        throw null;
    }

    @Override
    @Deprecated
    public Map<String, Integer> getWatchedRv() {
        return getWatchedRvMap();
    }

    @Override
    public Map<String, Integer> getWatchedRvMap() {
        return Collections.unmodifiableMap(watchedRv_);
    }

    @Override
    public int getWatchedRvOrDefault(String adId, int forDefault) {
        if (adId != null) {
            MapFieldLite<String, Integer> mapFieldLite = watchedRv_;
            return mapFieldLite.containsKey(adId) ? mapFieldLite.get(adId).intValue() : forDefault;
        }
        throw null;
    }

    @Override
    public int getWatchedRvOrThrow(String adId) {
        if (adId != null) {
            MapFieldLite<String, Integer> mapFieldLite = watchedRv_;
            if (mapFieldLite.containsKey(adId)) {
                return mapFieldLite.get(adId).intValue();
            }
            throw new IllegalArgumentException();
        }
        throw null;
    }

    public static final class WatchedRvDefaults {
        public static final MapEntryLite<String, Integer> watchedRvDefault = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
    }

    static {
        WatchedState defaultInstance = new WatchedState();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WatchedState.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new WatchedState();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012",
                        new Object[]{"watchedRv_", WatchedRvDefaults.watchedRvDefault});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WatchedState> parser = PARSER;
                if (parser == null) {
                    synchronized (WatchedState.class) {
                        Parser<WatchedState> existing = PARSER;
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

    public static WatchedState defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WatchedState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WatchedState,
            Builder> implements WatchedStateOrBuilder {
        public Builder() {
            super(WatchedState.defaultInstance());
        }

        public Builder clearWatchedRv() {
            copyOnWrite();

            mutableWatchedRv(this.instance).clear();

            return this;
        }

        @Override
        public boolean containsWatchedRv(String adId) {
            if (adId != null) {
                return this.instance.getWatchedRvMap().containsKey(adId);
            }
            throw null;
        }

        @Override
        public int getWatchedRvCount() {
            return this.instance.getWatchedRvMap().size();
        }

        @Override
        public Map<String, Integer> getWatchedRvMap() {
            return Collections.unmodifiableMap(this.instance.getWatchedRvMap());
        }

        @Override
        public int getWatchedRvOrDefault(String adId, int forDefault) {
            if (adId != null) {
                Map<String, Integer> watchedRvMap = this.instance.getWatchedRvMap();
                return watchedRvMap.containsKey(adId) ? watchedRvMap.get(adId).intValue() : forDefault;
            }
            throw null;
        }

        @Override
        public int getWatchedRvOrThrow(String adId) {
            if (adId != null) {
                Map<String, Integer> watchedRvMap = this.instance.getWatchedRvMap();
                if (watchedRvMap.containsKey(adId)) {
                    return watchedRvMap.get(adId).intValue();
                }
                throw new IllegalArgumentException();
            }
            throw null;
        }

        @Override
        @Deprecated
        public Map<String, Integer> getWatchedRv() {
            return getWatchedRvMap();
        }

        public Builder putAllWatchedRv(Map<String, Integer> map) {
            copyOnWrite();

            mutableWatchedRv(this.instance).putAll(map);

            return this;
        }

        public Builder putWatchedRv(String adId, int count) {
            if (adId != null) {

                copyOnWrite();

                mutableWatchedRv(this.instance).put(adId, count);

                return this;
            }
            throw null;
        }

        public Builder removeWatchedRv(String adId) {
            if (adId != null) {

                copyOnWrite();

                mutableWatchedRv(this.instance).remove(adId);

                return this;
            }
            throw null;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WatchedState watchedState) {
        return DEFAULT_INSTANCE.createBuilder(watchedState);
    }

    public static WatchedState parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static WatchedState parseDelimitedFrom(InputStream inputStream,
                                                  ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static WatchedState parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static WatchedState parseFrom(ByteBuffer byteBuffer,
                                         ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer,
                extensionRegistryLite);
    }

    public static WatchedState parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static WatchedState parseFrom(ByteString byteString,
                                         ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString,
                extensionRegistryLite);
    }

    public static WatchedState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static WatchedState parseFrom(byte[] data,
                                         ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data,
                extensionRegistryLite);
    }

    public static WatchedState parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static WatchedState parseFrom(InputStream inputStream,
                                         ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistryLite);
    }

    public static WatchedState parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static WatchedState parseFrom(CodedInputStream codedInputStream,
                                         ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream,
                extensionRegistryLite);
    }

    public static Parser<WatchedState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Copies the shared immutable map before handing it out for modification.
    public static MapFieldLite mutableWatchedRv(WatchedState watchedState) {
        MapFieldLite<String, Integer> mapFieldLite = watchedState.watchedRv_;
        if (!mapFieldLite.isMutable()) {
            mapFieldLite = mapFieldLite.mutableCopy();
            watchedState.watchedRv_ = mapFieldLite;
        }
        return mapFieldLite;
    }
}
