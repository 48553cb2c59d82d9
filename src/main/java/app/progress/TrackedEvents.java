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

public final class TrackedEvents extends
        GeneratedMessageLite<TrackedEvents, TrackedEvents.TrackedEventsBuilder> implements
        TrackedEventsOrBuilder {
    public static final int TRACKEDEVENTS_FIELD_NUMBER = 1;
    private static final TrackedEvents DEFAULT_INSTANCE;
    private static volatile Parser<TrackedEvents> PARSER;
    private Internal.ProtobufList<String> trackedEvents_ = emptyProtobufList();

    static {
        TrackedEvents trackedEvents = new TrackedEvents();
        DEFAULT_INSTANCE = trackedEvents;
        GeneratedMessageLite.registerDefaultInstance(TrackedEvents.class, trackedEvents);
    }

    public static TrackedEvents getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TrackedEvents defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static TrackedEventsBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static TrackedEventsBuilder newBuilder(TrackedEvents trackedEvents) {
        return DEFAULT_INSTANCE.createBuilder(trackedEvents);
    }

    public static TrackedEvents parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE,
                inputStream);
    }

    public static TrackedEvents parseDelimitedFrom(InputStream inputStream,
                                                   ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE,
                inputStream, extensionRegistryLite);
    }

    public static TrackedEvents parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static TrackedEvents parseFrom(ByteBuffer byteBuffer,
                                          ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer,
                extensionRegistryLite);
    }

    public static TrackedEvents parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static TrackedEvents parseFrom(ByteString byteString,
                                          ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString,
                extensionRegistryLite);
    }

    public static TrackedEvents parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static TrackedEvents parseFrom(byte[] bArr,
                                          ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr,
                extensionRegistryLite);
    }

    public static TrackedEvents parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static TrackedEvents parseFrom(InputStream inputStream,
                                          ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream,
                extensionRegistryLite);
    }

    public static TrackedEvents parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static TrackedEvents parseFrom(CodedInputStream codedInputStream,
                                          ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream,
                extensionRegistryLite);
    }

    public static Parser<TrackedEvents> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void addAllTrackedEvents(TrackedEvents trackedEvents, Iterable<String> iterable) {
        trackedEvents.ensureMutableTrackedEvents();
        AbstractMessageLite.addAll(iterable, trackedEvents.trackedEvents_);
    }

    public static void addTrackedEvents(TrackedEvents trackedEvents, String str) {
        str.getClass();
        trackedEvents.ensureMutableTrackedEvents();
        trackedEvents.trackedEvents_.add(str);
    }

    public static void addTrackedEventsBytes(TrackedEvents trackedEvents, ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        trackedEvents.ensureMutableTrackedEvents();
        trackedEvents.trackedEvents_.add(byteString.toStringUtf8());
    }

    public static void clearTrackedEvents(TrackedEvents trackedEvents) {
        trackedEvents.trackedEvents_ = emptyProtobufList();
    }

    public final void ensureMutableTrackedEvents() {
        Internal.ProtobufList<String> protobufList = this.trackedEvents_;
        if (!protobufList.isModifiable()) {
            this.trackedEvents_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static void setTrackedEvents(TrackedEvents trackedEvents, int i, String str) {
        str.getClass();
        trackedEvents.ensureMutableTrackedEvents();
        trackedEvents.trackedEvents_.set(i, str);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke,
                                      Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new TrackedEvents();
            case NEW_BUILDER:
                return new TrackedEvents.TrackedEventsBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a", new Object[]{"trackedEvents_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TrackedEvents> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (TrackedEvents.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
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
    public String getTrackedEvents(int i) {
        return trackedEvents_.get(i);
    }

    @Override
    public ByteString getTrackedEventsBytes(int i) {
        return ByteString.copyFromUtf8(trackedEvents_.get(i));
    }

    @Override
    public int getTrackedEventsCount() {
        return trackedEvents_.size();
    }

    @Override
    public List<String> getTrackedEventsList() {
        return trackedEvents_;
    }

    public static final class TrackedEventsBuilder extends
            GeneratedMessageLite.Builder<TrackedEvents, TrackedEventsBuilder> implements
            TrackedEventsOrBuilder {
        public TrackedEventsBuilder() {
            super(TrackedEvents.defaultInstance());
        }

        public TrackedEventsBuilder addAllTrackedEvents(Iterable<String> iterable) {
            copyOnWrite();
            TrackedEvents.addAllTrackedEvents(instance, iterable);
            return this;
        }

        public TrackedEventsBuilder addTrackedEvents(String str) {
            copyOnWrite();
            TrackedEvents.addTrackedEvents(instance, str);
            return this;
        }

        public TrackedEventsBuilder addTrackedEventsBytes(ByteString byteString) {
            copyOnWrite();
            TrackedEvents.addTrackedEventsBytes(instance, byteString);
            return this;
        }

        public TrackedEventsBuilder clearTrackedEvents() {
            copyOnWrite();
            TrackedEvents.clearTrackedEvents(instance);
            return this;
        }

        @Override
        public String getTrackedEvents(int i) {
            return instance.getTrackedEvents(i);
        }

        @Override
        public ByteString getTrackedEventsBytes(int i) {
            return instance.getTrackedEventsBytes(i);
        }

        @Override
        public int getTrackedEventsCount() {
            return instance.getTrackedEventsCount();
        }

        @Override
        public List<String> getTrackedEventsList() {
            return Collections.unmodifiableList(instance.getTrackedEventsList());
        }

        public TrackedEventsBuilder setTrackedEvents(int i, String str) {
            copyOnWrite();
            TrackedEvents.setTrackedEvents(instance, i, str);
            return this;
        }
    }
}
