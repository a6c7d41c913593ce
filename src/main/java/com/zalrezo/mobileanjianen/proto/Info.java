/*
 * Defines a protocol buffer message that pairs a JSON text payload with an InfoType enum tag,
 * along with that enum and the descriptor setup that reflection needs. Incoming bytes go through
 * PARSER, either directly or through the static parseFrom overloads. PARSER runs the streaming
 * constructor, which decodes tags into the two fields and keeps everything else as unknown fields;
 * writeTo emits them again once getSerializedSize has cached the size. New messages are assembled
 * in the nested Builder: buildPartial copies values and presence bits into a new message, and
 * build also rejects a message missing either required field. The static block at the bottom
 * builds the file descriptor and fills the descriptor and accessor-table fields, so reflective
 * calls depend on it having run.
 */
package com.zalrezo.mobileanjianen.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder class only: the private constructor prevents instances, so everything is reached through
 * its nested types and static members.
 */
public final class Info {
    private Info() {
    }

    /**
     * The body is empty, so passing a registry leaves it unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by InfoWrapper and its Builder, so code that only inspects values can
     * accept either.
     */
    public interface InfoWrapperOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>required string infoJson = 1;</code>
         */
        boolean hasInfoJson();

        /**
         * <code>required string infoJson = 1;</code>
         */
        String getInfoJson();

        /**
         * <code>required string infoJson = 1;</code>
         */
        com.google.protobuf.ByteString
        getInfoJsonBytes();

        /**
         * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
         */
        boolean hasInfoType();

        /**
         * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
         */
        InfoType getInfoType();
    }

    /**
     * Protobuf type {@code com.zalrezo.mobileanjianen.proto.InfoWrapper}
     */
    public static final class InfoWrapper extends
            GeneratedMessage implements
            InfoWrapperOrBuilder {
        /**
         * Field numbers feed the wire tags the parser switches on: tag = (field << 3) | wire type,
         * so infoJson as length-delimited type 2 gives (1 << 3) | 2 = 10.
         */
        public static final int INFOJSON_FIELD_NUMBER = 1;
        /**
         * infoType is a varint (wire type 0), giving tag (2 << 3) | 0 = 16.
         */
        public static final int INFOTYPE_FIELD_NUMBER = 2;
        /**
         * Every static parseFrom overload and Builder.mergeFrom(CodedInputStream, ...) route
         * through this object. parsePartialFrom does not check required fields; the inherited
         * parseFrom methods of AbstractParser run isInitialized afterwards and throw if either
         * field is missing.
         */
        public static Parser<InfoWrapper> PARSER =
                new AbstractParser<InfoWrapper>() {
                    public InfoWrapper parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new InfoWrapper(input, extensionRegistry);
                    }
                };
        private static final long serialVersionUID = 0L;
        /**
         * Shared empty message, returned by getDefaultInstance and used by mergeFrom to skip no-op
         * merges.
         */
        private static final InfoWrapper defaultInstance;

        static {
            // The no-init constructor leaves infoJson_ and infoType_ null, so initFields must
            // follow; no presence bits are set, so the default instance reports both fields absent
            // and fails isInitialized.
            defaultInstance = new InfoWrapper(true);
            defaultInstance.initFields();
        }

        /**
         * Holds fields with unrecognized tags and out-of-range enum numbers; writeTo appends them,
         * so a parse-then-write round trip keeps them.
         */
        private final UnknownFieldSet unknownFields;
        /**
         * Presence bits: 0x1 marks infoJson as set and 0x2 marks infoType, so an explicit "" or
         * CONNECT_INFO can be told apart from an absent field.
         */
        private int bitField0_;
        /**
         * Holds either a String or a ByteString; the two getters convert lazily and store the
         * converted form back here.
         */
        private Object infoJson_;
        private InfoType infoType_;
        /**
         * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cached wire size; -1 means getSerializedSize has not run yet.
         */
        private int memoizedSerializedSize = -1;

        // Use InfoWrapper.newBuilder() to construct.
        private InfoWrapper(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Only the unknown fields are taken here; buildPartial copies field values and
            // presence bits after this constructor returns.
            this.unknownFields = builder.getUnknownFields();
        }

        private InfoWrapper(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Streaming decoder behind PARSER; it reads tags until end of input or an end-group tag.
         */
        private InfoWrapper(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults go in first, so a field absent from the input reads as "" or CONNECT_INFO
            // with its presence bit clear.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input, which reaches the case that stops the
                    // loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            bitField0_ |= 0x00000001;
                            // The raw bytes are stored without a UTF-8 check; decoding and
                            // validation wait until getInfoJson is called.
                            infoJson_ = input.readBytes();
                            break;
                        }
                        case 16: {
                            // Example: a raw value of 12 makes valueOf return null, so 12 is
                            // stored as unknown varint field 2 and hasInfoType stays false, which
                            // makes the message fail isInitialized.
                            int rawValue = input.readEnum();
                            InfoType value = InfoType.valueOf(rawValue);
                            if (value == null) {
                                // Unknown enum numbers are kept as unknown fields
                                unknownFields.mergeVarintField(2, rawValue);
                            } else {
                                bitField0_ |= 0x00000002;
                                infoType_ = value;
                            }
                            break;
                        }
                        default: {
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message; any other unknown tag is copied into unknownFields.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom keep the fields read
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped so callers of the parser see a single exception
                // type that still carries the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial message exposes a built,
                // non-null unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static InfoWrapper getDefaultInstance() {
            return defaultInstance;
        }

        public InfoWrapper getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Reads a static field that Info's static initializer assigns; touching Info here
            // triggers that initializer if it has not run.
            return Info.internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(InfoWrapper prototype) {
            // Starts from a fresh builder and copies only the fields the prototype has set.
            return newBuilder().mergeFrom(prototype);
        }

        public static InfoWrapper parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InfoWrapper parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InfoWrapper parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InfoWrapper parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static InfoWrapper parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InfoWrapper parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream.
         */
        public static InfoWrapper parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static InfoWrapper parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static InfoWrapper parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static InfoWrapper parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds reflective accessors lazily on first use, matching the names "InfoJson" and
            // "InfoType" to the getters and setters on both classes.
            return Info.internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            InfoWrapper.class, Builder.class);
        }

        public Parser<InfoWrapper> getParserForType() {
            return PARSER;
        }

        /**
         * <code>required string infoJson = 1;</code>
         */
        public boolean hasInfoJson() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required string infoJson = 1;</code>
         */
        public String getInfoJson() {
            // Bytes are decoded on each call until they prove valid UTF-8. Once valid, the decoded
            // String replaces them, so later calls return it directly; invalid bytes stay in
            // place, so getInfoJsonBytes still returns exactly what was read.
            Object ref = infoJson_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    infoJson_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string infoJson = 1;</code>
         */
        public ByteString
        getInfoJsonBytes() {
            Object ref = infoJson_;
            if (ref instanceof String) {
                // Encodes the String as UTF-8 and caches the result, so serializing twice encodes
                // only once; the two getters can swap the stored form back and forth.
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                infoJson_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
         */
        public boolean hasInfoType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
         */
        public InfoType getInfoType() {
            return infoType_;
        }

        /**
         * Shared defaults for the parse path and the default instance; they match the Builder's
         * field initializers and clear().
         */
        private void initFields() {
            infoJson_ = "";
            infoType_ = InfoType.CONNECT_INFO;
        }

        /**
         * Both required fields must be present. The answer is cached, which works because a built
         * message's presence bits never change.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasInfoJson()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasInfoType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches the size before any bytes are written.
            getSerializedSize();
            // Fields are written in field-number order, each only when its presence bit is set,
            // with unknown fields last.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getInfoJsonBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, infoType_.getNumber());
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * Example: infoJson "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4, and infoType
         * APP_INFO (number 3) costs 1 tag byte + 1 varint byte = 2, giving 6 before unknown fields
         * are added.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getInfoJsonBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, infoType_.getNumber());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            // Delegates to GeneratedMessage, so Java serialization goes through the superclass's
            // replacement object.
            return super.writeReplace();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Used when this message sits inside a parent builder; the parent is told about edits made
         * through the returned builder.
         */
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public Builder toBuilder() {
            // The returned builder starts with this message's set fields and unknown fields; edits
            // to it leave this message unchanged.
            return newBuilder(this);
        }

        /**
         * Protobuf type {@code com.zalrezo.mobileanjianen.proto.InfoWrapper}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                InfoWrapperOrBuilder {
            /**
             * Same bit layout as the message: 0x1 for infoJson and 0x2 for infoType.
             */
            private int bitField0_;
            /**
             * Either a String or a ByteString, like the message field; the initial values match
             * initFields.
             */
            private Object infoJson_ = "";
            private InfoType infoType_ = InfoType.CONNECT_INFO;

            // Construct using com.zalrezo.mobileanjianen.proto.Info.InfoWrapper.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Info.internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor;
            }

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Info.internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                InfoWrapper.class, Builder.class);
            }

            /**
             * The if body is empty: both fields are a string and an enum, so there are no nested
             * field builders to create.
             */
            private void maybeForceBuilderInitialization() {
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each value to its default and clears its presence bit, leaving a builder
             * equal to a fresh one.
             */
            public Builder clear() {
                super.clear();
                infoJson_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                infoType_ = InfoType.CONNECT_INFO;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            public Builder clone() {
                // Uses buildPartial, so cloning a builder with a missing required field does not
                // throw.
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return Info.internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor;
            }

            public InfoWrapper getDefaultInstanceForType() {
                return InfoWrapper.getDefaultInstance();
            }

            public InfoWrapper build() {
                InfoWrapper result = buildPartial();
                // Example: a builder with only setInfoJson("{}") called fails here because bit 0x2
                // is clear, and the exception names the missing field.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values unconditionally but carries over only the presence bits that are
             * set, so an unset field arrives as its default with its has-method returning false.
             */
            public InfoWrapper buildPartial() {
                InfoWrapper result = new InfoWrapper(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.infoJson_ = infoJson_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.infoType_ = infoType_;
                result.bitField0_ = to_bitField0_;
                // Marks the builder as built, so later edits go through the parent-notification
                // logic of the superclass.
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                // A message of this same type takes the typed path; any other Message goes through
                // the superclass's reflective merge.
                if (other instanceof InfoWrapper) {
                    return mergeFrom((InfoWrapper) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(InfoWrapper other) {
                // Merging the default instance changes nothing, so it returns early.
                if (other == InfoWrapper.getDefaultInstance())
                    return this;
                // Only fields set in other overwrite this builder; unset ones leave current values
                // alone. The stored String or ByteString is copied as is, with no conversion.
                if (other.hasInfoJson()) {
                    bitField0_ |= 0x00000001;
                    infoJson_ = other.infoJson_;
                    onChanged();
                }
                if (other.hasInfoType()) {
                    setInfoType(other.getInfoType());
                }
                // Unknown fields are merged rather than replaced, so both sides' unknown entries
                // are kept.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not cached, because a builder's fields can change between calls.
             */
            public final boolean isInitialized() {
                if (!hasInfoJson()) {

                    return false;
                }
                if (!hasInfoType()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses a whole message from the stream and merges it into this builder.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                InfoWrapper parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (InfoWrapper) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // The finally block merges whatever was parsed, including the partial message
                    // taken from the exception, before the exception propagates.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public boolean hasInfoJson() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public String getInfoJson() {
                // Decodes stored bytes as UTF-8 and keeps the resulting String in their place
                // without checking validity, unlike the message getter.
                Object ref = infoJson_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref)
                            .toStringUtf8();
                    infoJson_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public ByteString
            getInfoJsonBytes() {
                Object ref = infoJson_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    infoJson_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public Builder setInfoJson(
                    String value) {
                // A null value is rejected with NullPointerException; to mark the field absent,
                // use clearInfoJson.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                infoJson_ = value;
                // onChanged notifies a parent builder, if one is attached, that this nested value
                // changed.
                onChanged();
                return this;
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public Builder clearInfoJson() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Reverts to the default instance's value "", with the presence bit cleared.
                infoJson_ = getDefaultInstance().getInfoJson();
                onChanged();
                return this;
            }

            /**
             * <code>required string infoJson = 1;</code>
             */
            public Builder setInfoJsonBytes(
                    ByteString value) {
                // Stores bytes without a UTF-8 check; invalid data only shows up when getInfoJson
                // decodes it.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                infoJson_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
             */
            public boolean hasInfoType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
             */
            public InfoType getInfoType() {
                return infoType_;
            }

            /**
             * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
             */
            public Builder setInfoType(InfoType value) {
                // Null is rejected; only the nine declared constants can be stored here.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                infoType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required .com.zalrezo.mobileanjianen.proto.InfoType infoType = 2;</code>
             */
            public Builder clearInfoType() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Reverts to CONNECT_INFO, the same default initFields uses, with the presence bit
                // cleared.
                infoType_ = InfoType.CONNECT_INFO;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Protobuf enum {@code com.zalrezo.mobileanjianen.proto.InfoType}
     */
    public enum InfoType
            implements ProtocolMessageEnum {
        /**
         * <code>CONNECT_INFO = 1;</code>
         */
        CONNECT_INFO(0, 1),
        /**
         * <code>EECONTROL_INFO = 2;</code>
         */
        EECONTROL_INFO(1, 2),
        /**
         * <code>APP_INFO = 3;</code>
         */
        APP_INFO(2, 3),
        /**
         * <code>DEVICE_RENAME = 4;</code>
         */
        DEVICE_RENAME(3, 4),
        /**
         * <code>VOLUME_START = 5;</code>
         */
        VOLUME_START(4, 5),
        /**
         * <code>VOLUME_STOP = 6;</code>
         */
        VOLUME_STOP(5, 6),
        /**
         * <code>WAN_CONNECT_CODE_START = 7;</code>
         */
        WAN_CONNECT_CODE_START(6, 7),
        /**
         * <code>LAN_CONNECT_CODE_START = 8;</code>
         */
        LAN_CONNECT_CODE_START(7, 8),
        /**
         * <code>BOOT_RUN_SCRIPT_START = 9;</code>
         */
        BOOT_RUN_SCRIPT_START(8, 9),
        ;

        /**
         * <code>CONNECT_INFO = 1;</code>
         */
        public static final int CONNECT_INFO_VALUE = 1;
        /**
         * <code>EECONTROL_INFO = 2;</code>
         */
        public static final int EECONTROL_INFO_VALUE = 2;
        /**
         * <code>APP_INFO = 3;</code>
         */
        public static final int APP_INFO_VALUE = 3;
        /**
         * <code>DEVICE_RENAME = 4;</code>
         */
        public static final int DEVICE_RENAME_VALUE = 4;
        /**
         * <code>VOLUME_START = 5;</code>
         */
        public static final int VOLUME_START_VALUE = 5;
        /**
         * <code>VOLUME_STOP = 6;</code>
         */
        public static final int VOLUME_STOP_VALUE = 6;
        /**
         * <code>WAN_CONNECT_CODE_START = 7;</code>
         */
        public static final int WAN_CONNECT_CODE_START_VALUE = 7;
        /**
         * <code>LAN_CONNECT_CODE_START = 8;</code>
         */
        public static final int LAN_CONNECT_CODE_START_VALUE = 8;
        /**
         * <code>BOOT_RUN_SCRIPT_START = 9;</code>
         */
        public static final int BOOT_RUN_SCRIPT_START_VALUE = 9;


        /**
         * Maps a wire number to its constant; any number outside 1 to 9 (for example 0 or 10)
         * returns null, which the parser uses to send the value to unknown fields.
         */
        public static InfoType valueOf(int value) {
            switch (value) {
                case 1:
                    return CONNECT_INFO;
                case 2:
                    return EECONTROL_INFO;
                case 3:
                    return APP_INFO;
                case 4:
                    return DEVICE_RENAME;
                case 5:
                    return VOLUME_START;
                case 6:
                    return VOLUME_STOP;
                case 7:
                    return WAN_CONNECT_CODE_START;
                case 8:
                    return LAN_CONNECT_CODE_START;
                case 9:
                    return BOOT_RUN_SCRIPT_START;
                default:
                    return null;
            }
        }

        /**
         * Exposes the number-to-constant lookup as an EnumLiteMap for protobuf internals.
         */
        public static Internal.EnumLiteMap<InfoType>
        internalGetValueMap() {
            return internalValueMap;
        }

        public final int getNumber() {
            return value;
        }

        /**
         * Uses index, the constant's position in the descriptor's value list, not its wire number.
         */
        public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        public final Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor
        getDescriptor() {
            // The enum descriptor is the file's first enum type; it is available only after Info's
            // static initializer has built the file descriptor.
            return Info.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * The descriptor must belong to this enum; otherwise IllegalArgumentException is thrown.
         */
        public static InfoType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // The descriptor index selects from the constants in declaration order, so that order
            // must match the order of values in the descriptor.
            return VALUES[desc.getIndex()];
        }

        /**
         * Forwards to valueOf(int), so it also returns null for unknown numbers.
         */
        private static Internal.EnumLiteMap<InfoType>
                internalValueMap =
                new Internal.EnumLiteMap<InfoType>() {
                    public InfoType findValueByNumber(int number) {
                        return InfoType.valueOf(number);
                    }
                };

        /**
         * Cached once, since values() returns a new array on each call.
         */
        private static final InfoType[] VALUES = values();
        /**
         * Position in the descriptor's value list; for every constant here it equals value minus
         * 1, for example APP_INFO has index 2 and value 3.
         */
        private final int index;
        /**
         * Number written on the wire and returned by getNumber.
         */
        private final int value;

        private InfoType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Assigned by the assigner in the static block below; null until that block has run.
     */
    private static Descriptors.Descriptor
            internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor;
    /**
     * Also assigned by the assigner; InfoWrapper and Builder bind their reflective accessors
     * through it.
     */
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The schema in serialized descriptor form, split across concatenated literals. Its field
        // numbers, enum numbers and order must stay consistent with the constants, switch cases
        // and indexes used above.
        String[] descriptorData = {
                "\n\ninfo.proto\022 com.zalrezo.mobileanjianen.pro" +
                        "to\"]\n\013InfoWrapper\022\020\n\010infoJson\030\001 \002(\t\022<\n\010i" +
                        "nfoType\030\002 \002(\0162*.com.zalrezo.mobileanjianen" +
                        ".proto.InfoType*\307\001\n\010InfoType\022\020\n\014CONNECT_" +
                        "INFO\020\001\022\022\n\016EECONTROL_INFO\020\002\022\014\n\010APP_INFO\020" +
                        "\003\022\021\n\rDEVICE_RENAME\020\004\022\020\n\014VOLUME_START\020\005\022\017" +
                        "\n\013VOLUME_STOP\020\006\022\032\n\026WAN_CONNECT_CODE_STAR" +
                        "T\020\007\022\032\n\026LAN_CONNECT_CODE_START\020\010\022\031\n\025BOOT_R" +
                        "UN_SCRIPT_START\020\tB\006B\004Info"
        };
        // Callback run once the file descriptor has been built from the data above. It stores the
        // descriptor, picks message type 0 as InfoWrapper and creates the accessor table with the
        // property names used by reflection.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_com_zalrezo_mobileanjianen_proto_InfoWrapper_descriptor,
                                new String[]{"InfoJson", "InfoType",});
                        // Returning null means no extension registry is supplied for this
                        // descriptor.
                        return null;
                    }
                };
        // The dependency array is empty, so the descriptor is built from descriptorData alone and
        // then handed to the assigner.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
    }
}
