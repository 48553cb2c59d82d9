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

public final class RvWatchesByBoosterMessage extends GeneratedMessageLite<RvWatchesByBoosterMessage, RvWatchesByBoosterMessage.RvWatchesByBoosterBuilder> implements RvWatchesByBoosterOrBuilder {
    private static final RvWatchesByBoosterMessage DEFAULT_INSTANCE;
    private static volatile Parser<RvWatchesByBoosterMessage> PARSER;
    public static final int RVWATCHESBYBOOSTER_FIELD_NUMBER = 1;
    private MapFieldLite<String, Integer> rvWatchesByBooster_ = MapFieldLite.emptyMapField();

    @Override
    public int getRvWatchesByBoosterCount() {
        return this.rvWatchesByBooster_.size();
    }

    @Override
    public boolean containsRvWatchesByBooster(String str) {
        str.getClass();
        return this.rvWatchesByBooster_.containsKey(str);
    }

    @Override
    @Deprecated
    public Map<String, Integer> getRvWatchesByBooster() {
        return getRvWatchesByBoosterMap();
    }

    @Override
    public Map<String, Integer> getRvWatchesByBoosterMap() {
        return Collections.unmodifiableMap(this.rvWatchesByBooster_);
    }

    @Override
    public int getRvWatchesByBoosterOrDefault(String str, int i) {
        str.getClass();
        MapFieldLite<String, Integer> rvWatchesByBooster = this.rvWatchesByBooster_;
        return rvWatchesByBooster.containsKey(str) ? rvWatchesByBooster.get(str).intValue() : i;
    }

    @Override
    public int getRvWatchesByBoosterOrThrow(String str) {
        str.getClass();
        MapFieldLite<String, Integer> rvWatchesByBooster = this.rvWatchesByBooster_;
        if (rvWatchesByBooster.containsKey(str)) {
            return rvWatchesByBooster.get(str).intValue();
        }
        throw new IllegalArgumentException();
    }

    public static final class RvWatchesByBoosterEntryDefaults {
        public static final MapEntryLite<String, Integer> entryDefault = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
    }

    public static final class RvWatchesByBoosterBuilder extends GeneratedMessageLite.Builder<RvWatchesByBoosterMessage, RvWatchesByBoosterBuilder> implements RvWatchesByBoosterOrBuilder {
        public RvWatchesByBoosterBuilder() {
            super(RvWatchesByBoosterMessage.DEFAULT_INSTANCE);
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        public int getRvWatchesByBoosterCount() {
            return this.instance.getRvWatchesByBoosterMap().size();
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        public boolean containsRvWatchesByBooster(String str) {
            str.getClass();
            return this.instance.getRvWatchesByBoosterMap().containsKey(str);
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        @Deprecated
        public Map<String, Integer> getRvWatchesByBooster() {
            return getRvWatchesByBoosterMap();
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        public Map<String, Integer> getRvWatchesByBoosterMap() {
            return Collections.unmodifiableMap(this.instance.getRvWatchesByBoosterMap());
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        public int getRvWatchesByBoosterOrDefault(String str, int i) {
            str.getClass();
            Map<String, Integer> rvWatchesByBoosterMap = this.instance.getRvWatchesByBoosterMap();
            return rvWatchesByBoosterMap.containsKey(str) ? rvWatchesByBoosterMap.get(str).intValue() : i;
        }

        @Override // app.progress.RvWatchesByBoosterOrBuilder
        public int getRvWatchesByBoosterOrThrow(String str) {
            str.getClass();
            Map<String, Integer> rvWatchesByBoosterMap = this.instance.getRvWatchesByBoosterMap();
            if (rvWatchesByBoosterMap.containsKey(str)) {
                return rvWatchesByBoosterMap.get(str).intValue();
            }
            throw new IllegalArgumentException();
        }

        public RvWatchesByBoosterBuilder clearRvWatchesByBooster() {
            copyOnWrite();
            RvWatchesByBoosterMessage.mutableRvWatchesByBooster(this.instance).clear();
            return this;
        }

        public RvWatchesByBoosterBuilder removeRvWatchesByBooster(String str) {
            str.getClass();
            copyOnWrite();
            RvWatchesByBoosterMessage.mutableRvWatchesByBooster(this.instance).remove(str);
            return this;
        }

        public RvWatchesByBoosterBuilder putRvWatchesByBooster(String str, int i) {
            str.getClass();
            copyOnWrite();
            RvWatchesByBoosterMessage.mutableRvWatchesByBooster(this.instance).put(str, Integer.valueOf(i));
            return this;
        }

        public RvWatchesByBoosterBuilder putAllRvWatchesByBooster(Map<String, Integer> map) {
            copyOnWrite();
            RvWatchesByBoosterMessage.mutableRvWatchesByBooster(this.instance).putAll(map);
            return this;
        }
    }

    // Copies the map on first write so the shared empty map is never modified.
    public static MapFieldLite<String, Integer> mutableRvWatchesByBooster(RvWatchesByBoosterMessage rvWatchesByBoosterMessage) {
        if (!rvWatchesByBoosterMessage.rvWatchesByBooster_.isMutable()) {
            rvWatchesByBoosterMessage.rvWatchesByBooster_ = rvWatchesByBoosterMessage.rvWatchesByBooster_.mutableCopy();
        }
        return rvWatchesByBoosterMessage.rvWatchesByBooster_;
    }

    public static RvWatchesByBoosterMessage getBuilderDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RvWatchesByBoosterMessage();
            case NEW_BUILDER:
                return new RvWatchesByBoosterBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012", new Object[]{"rvWatchesByBooster_", RvWatchesByBoosterEntryDefaults.entryDefault});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<RvWatchesByBoosterMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RvWatchesByBoosterMessage.class) {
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
        RvWatchesByBoosterMessage rvWatchesByBoosterMessage = new RvWatchesByBoosterMessage();
        DEFAULT_INSTANCE = rvWatchesByBoosterMessage;
        GeneratedMessageLite.registerDefaultInstance(RvWatchesByBoosterMessage.class, rvWatchesByBoosterMessage);
    }

    public static RvWatchesByBoosterMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RvWatchesByBoosterMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static RvWatchesByBoosterBuilder newBuilder() {
        return (RvWatchesByBoosterBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RvWatchesByBoosterBuilder newBuilder(RvWatchesByBoosterMessage rvWatchesByBoosterMessage) {
        return DEFAULT_INSTANCE.createBuilder(rvWatchesByBoosterMessage);
    }

    public static RvWatchesByBoosterMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RvWatchesByBoosterMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static RvWatchesByBoosterMessage parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static RvWatchesByBoosterMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static RvWatchesByBoosterMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RvWatchesByBoosterMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RvWatchesByBoosterMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RvWatchesByBoosterMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static RvWatchesByBoosterMessage parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static RvWatchesByBoosterMessage parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static RvWatchesByBoosterMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static RvWatchesByBoosterMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }
}
