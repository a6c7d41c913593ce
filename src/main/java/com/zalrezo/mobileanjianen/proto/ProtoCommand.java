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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoCommand {
    private static Descriptors.Descriptor internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_fieldAccessorTable;
    private static Descriptors.Descriptor internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    // Stores the built file descriptor and sets up the message descriptors and accessor tables.
    private static final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
            ProtoCommand.descriptor = fileDescriptor;
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor = ProtoCommand.getDescriptor().getMessageTypes().get(0);
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor, new String[]{"CommandType", "CommandInfo"});
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor = ProtoCommand.getDescriptor().getMessageTypes().get(1);
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor, new String[]{"State"});
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor = ProtoCommand.getDescriptor().getMessageTypes().get(2);
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor, new String[]{"Identifier", "ItemName", "IconB64", "Run"});
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor = ProtoCommand.getDescriptor().getMessageTypes().get(3);
            ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor, new String[]{"CommandType", "Apps"});
            return null;
        }
    }

    private ProtoCommand() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public enum CommandType implements ProtocolMessageEnum {
        APPLICATION(0, 1),
        SCRIPT(1, 2),
        APP_INSTALL_INFO(2, 3);
        
        public static final int APPLICATION_VALUE = 1;
        public static final int APP_INSTALL_INFO_VALUE = 3;
        public static final int SCRIPT_VALUE = 2;
        private static Internal.EnumLiteMap<CommandType> internalValueMap = new Internal.EnumLiteMap<CommandType>() {
            @Override
            public CommandType findValueByNumber(int number) {
                return CommandType.valueOf(number);
            }
        };
        private static final CommandType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static CommandType valueOf(int value) {
            if (value == 1) {
                return APPLICATION;
            }
            if (value == 2) {
                return SCRIPT;
            }
            if (value != 3) {
                return null;
            }
            return APP_INSTALL_INFO;
        }

        public static Internal.EnumLiteMap<CommandType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoCommand.getDescriptor().getEnumTypes().get(0);
        }

        public static CommandType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        CommandType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public enum ScriptStateType implements ProtocolMessageEnum {
        START(0, 1),
        RESUME(1, 2),
        PAUSE(2, 3),
        STOP(3, 4),
        ISRUNNING(4, 5);
        
        public static final int ISRUNNING_VALUE = 5;
        public static final int PAUSE_VALUE = 3;
        public static final int RESUME_VALUE = 2;
        public static final int START_VALUE = 1;
        public static final int STOP_VALUE = 4;
        private static Internal.EnumLiteMap<ScriptStateType> internalValueMap = new Internal.EnumLiteMap<ScriptStateType>() {
            @Override
            public ScriptStateType findValueByNumber(int number) {
                return ScriptStateType.valueOf(number);
            }
        };
        private static final ScriptStateType[] VALUES = values();
        private final int index;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static ScriptStateType valueOf(int value) {
            switch (value) {
                case 1:
                    return START;
                case 2:
                    return RESUME;
                case 3:
                    return PAUSE;
                case 4:
                    return STOP;
                case 5:
                    return ISRUNNING;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<ScriptStateType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(this.index);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ProtoCommand.getDescriptor().getEnumTypes().get(1);
        }

        public static ScriptStateType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        ScriptStateType(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u0010appcommand.proto\u0012\u001dcom.cyjh.mobileanjianen.proto\"b\n\nAppCommand\u0012?\n\u000bcommandType\u0018\u0001 \u0002(\u000e2*.com.cyjh.mobileanjianen.proto.CommandType\u0012\u0013\n\u000bcommandInfo\u0018\u0002 \u0002(\t\"L\n\u000bScriptState\u0012=\n\u0005state\u0018\u0001 \u0002(\u000e2..com.cyjh.mobileanjianen.proto.ScriptStateType\"O\n\u0007AppInfo\u0012\u0012\n\nidentifier\u0018\u0001 \u0002(\t\u0012\u0011\n\titem_name\u0018\u0002 \u0002(\t\u0012\u0010\n\bicon_b64\u0018\u0003 \u0002(\t\u0012\u000b\n\u0003run\u0018\u0004 \u0002(\b\"\u008b\u0001\n\u0012CReportIpaList_Req\u0012?\n\u000bcommandType\u0018\u0001 \u0002(\u000e2*.com.cyjh.mobileanjianen.proto.CommandType\u00124\n\u0004", "apps\u0018\u0002 \u0003(\u000b2&.com.cyjh.mobileanjianen.proto.AppInfo*@\n\u000bCommandType\u0012\u000f\n\u000bAPPLICATION\u0010\u0001\u0012\n\n\u0006SCRIPT\u0010\u0002\u0012\u0014\n\u0010APP_INSTALL_INFO\u0010\u0003*L\n\u000fScriptStateType\u0012\t\n\u0005START\u0010\u0001\u0012\n\n\u0006RESUME\u0010\u0002\u0012\t\n\u0005PAUSE\u0010\u0003\u0012\b\n\u0004STOP\u0010\u0004\u0012\r\n\tISRUNNING\u0010\u0005B\u000eB\fProtoCommand"};
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], new DescriptorAssigner());
    }

    public static final class ScriptState extends GeneratedMessage implements ScriptStateOrBuilder {
        public static final int STATE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private ScriptStateType state_;
        private final UnknownFieldSet unknownFields;
        public static Parser<ScriptState> PARSER = new AbstractParser<ScriptState>() {
            @Override
            public ScriptState parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ScriptState(codedInputStream, extensionRegistryLite);
            }
        };
        private static final ScriptState defaultInstance = new ScriptState(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private ScriptState(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private ScriptState(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        public static ScriptState getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ScriptState getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ScriptState(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            boolean done = false;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag == 0) {
                            // tag 0 marks the end of the input
                            done = true;
                        } else if (tag == 8) {
                            int rawValue = codedInputStream.readEnum();
                            ScriptStateType value = ScriptStateType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                this.bitField0_ |= 1;
                                this.state_ = value;
                            }
                        } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_fieldAccessorTable.ensureFieldAccessorsInitialized(ScriptState.class, Builder.class);
        }

        @Override
        public Parser<ScriptState> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasState() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public ScriptStateType getState() {
            return this.state_;
        }

        private void initFields() {
            this.state_ = ScriptStateType.START;
        }

        @Override
        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (hasState()) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeEnum(1, this.state_.getNumber());
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeEnumSize(1, this.state_.getNumber()) : 0;
            this.memoizedSerializedSize = getUnknownFields().getSerializedSize() + size;
            return this.memoizedSerializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ScriptState parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static ScriptState parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ScriptState parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ScriptState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static ScriptState parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static ScriptState parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static ScriptState parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static ScriptState parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static ScriptState parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static ScriptState parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ScriptState scriptState) {
            return newBuilder().mergeFrom(scriptState);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ScriptStateOrBuilder {
            private int bitField0_;
            private ScriptStateType state_ = ScriptStateType.START;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_fieldAccessorTable.ensureFieldAccessorsInitialized(ScriptState.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.state_ = ScriptStateType.START;
                this.bitField0_ &= -2;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_ScriptState_descriptor;
            }

            @Override
            public ScriptState getDefaultInstanceForType() {
                return ScriptState.getDefaultInstance();
            }

            @Override
            public ScriptState build() {
                ScriptState result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public ScriptState buildPartial() {
                int toBits;
                ScriptState result = new ScriptState(this);
                if ((this.bitField0_ & 1) == 1) {
                    toBits = 1;
                } else {
                    toBits = 0;
                }
                result.state_ = this.state_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof ScriptState) {
                    return mergeFrom((ScriptState) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ScriptState scriptState) {
                if (scriptState == ScriptState.getDefaultInstance()) {
                    return this;
                }
                if (scriptState.hasState()) {
                    setState(scriptState.getState());
                }
                mergeUnknownFields(scriptState.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return hasState();
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ScriptState parsed = null;
                try {
                    parsed = ScriptState.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (ScriptState) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly read message is still merged before the error propagates
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public boolean hasState() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public ScriptStateType getState() {
                return this.state_;
            }

            public Builder setState(ScriptStateType value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.state_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearState() {
                this.bitField0_ &= -2;
                this.state_ = ScriptStateType.START;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface ScriptStateOrBuilder extends MessageOrBuilder {
        ScriptStateType getState();

        boolean hasState();
    }

    public static final class AppCommand extends GeneratedMessage implements AppCommandOrBuilder {
        public static final int COMMANDINFO_FIELD_NUMBER = 2;
        public static final int COMMANDTYPE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private Object commandInfo_;
        private CommandType commandType_;
        private final UnknownFieldSet unknownFields;
        public static Parser<AppCommand> PARSER = new AbstractParser<AppCommand>() {
            @Override
            public AppCommand parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new AppCommand(codedInputStream, extensionRegistryLite);
            }
        };
        private static final AppCommand defaultInstance = new AppCommand(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private AppCommand(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private AppCommand(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        public static AppCommand getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AppCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AppCommand(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            boolean done = false;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag == 0) {
                            // tag 0 marks the end of the input
                            done = true;
                        } else if (tag == 8) {
                            int rawValue = codedInputStream.readEnum();
                            CommandType value = CommandType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                this.bitField0_ |= 1;
                                this.commandType_ = value;
                            }
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.commandInfo_ = codedInputStream.readBytes();
                        } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_fieldAccessorTable.ensureFieldAccessorsInitialized(AppCommand.class, Builder.class);
        }

        @Override
        public Parser<AppCommand> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasCommandType() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public CommandType getCommandType() {
            return this.commandType_;
        }

        @Override
        public boolean hasCommandInfo() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getCommandInfo() {
            Object obj = this.commandInfo_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String s = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.commandInfo_ = s;
            }
            return s;
        }

        @Override
        public ByteString getCommandInfoBytes() {
            Object obj = this.commandInfo_;
            if (obj instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) obj);
                this.commandInfo_ = b;
                return b;
            }
            return (ByteString) obj;
        }

        private void initFields() {
            this.commandType_ = CommandType.APPLICATION;
            this.commandInfo_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (!hasCommandType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasCommandInfo()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeEnum(1, this.commandType_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getCommandInfoBytes());
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = CodedOutputStream.computeEnumSize(1, this.commandType_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getCommandInfoBytes());
            }
            this.memoizedSerializedSize = size + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static AppCommand parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static AppCommand parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static AppCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppCommand parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static AppCommand parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static AppCommand parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static AppCommand parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static AppCommand parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static AppCommand parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static AppCommand parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(AppCommand appCommand) {
            return newBuilder().mergeFrom(appCommand);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements AppCommandOrBuilder {
            private int bitField0_;
            private Object commandInfo_ = "";
            private CommandType commandType_ = CommandType.APPLICATION;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_fieldAccessorTable.ensureFieldAccessorsInitialized(AppCommand.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.commandType_ = CommandType.APPLICATION;
                this.bitField0_ &= -2;
                this.commandInfo_ = "";
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppCommand_descriptor;
            }

            @Override
            public AppCommand getDefaultInstanceForType() {
                return AppCommand.getDefaultInstance();
            }

            @Override
            public AppCommand build() {
                AppCommand result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public AppCommand buildPartial() {
                int toBits;
                AppCommand result = new AppCommand(this);
                if ((this.bitField0_ & 1) == 1) {
                    toBits = 1;
                } else {
                    toBits = 0;
                }
                result.commandType_ = this.commandType_;
                if ((this.bitField0_ & 2) == 2) {
                    toBits |= 2;
                }
                result.commandInfo_ = this.commandInfo_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof AppCommand) {
                    return mergeFrom((AppCommand) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(AppCommand appCommand) {
                if (appCommand == AppCommand.getDefaultInstance()) {
                    return this;
                }
                if (appCommand.hasCommandType()) {
                    setCommandType(appCommand.getCommandType());
                }
                if (appCommand.hasCommandInfo()) {
                    this.bitField0_ |= 2;
                    this.commandInfo_ = appCommand.commandInfo_;
                    onChanged();
                }
                mergeUnknownFields(appCommand.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasCommandType()) {
                    return false;
                }
                return hasCommandInfo();
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                AppCommand parsed = null;
                try {
                    parsed = AppCommand.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (AppCommand) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly read message is still merged before the error propagates
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public boolean hasCommandType() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public CommandType getCommandType() {
                return this.commandType_;
            }

            public Builder setCommandType(CommandType value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.commandType_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCommandType() {
                this.bitField0_ &= -2;
                this.commandType_ = CommandType.APPLICATION;
                onChanged();
                return this;
            }

            @Override
            public boolean hasCommandInfo() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getCommandInfo() {
                Object obj = this.commandInfo_;
                if (!(obj instanceof String)) {
                    String s = ((ByteString) obj).toStringUtf8();
                    this.commandInfo_ = s;
                    return s;
                }
                return (String) obj;
            }

            @Override
            public ByteString getCommandInfoBytes() {
                Object obj = this.commandInfo_;
                if (obj instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) obj);
                    this.commandInfo_ = b;
                    return b;
                }
                return (ByteString) obj;
            }

            public Builder setCommandInfo(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.commandInfo_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCommandInfo() {
                this.bitField0_ &= -3;
                this.commandInfo_ = AppCommand.getDefaultInstance().getCommandInfo();
                onChanged();
                return this;
            }

            public Builder setCommandInfoBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.commandInfo_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface AppCommandOrBuilder extends MessageOrBuilder {
        String getCommandInfo();

        ByteString getCommandInfoBytes();

        CommandType getCommandType();

        boolean hasCommandInfo();

        boolean hasCommandType();
    }

    public static final class AppInfo extends GeneratedMessage implements AppInfoOrBuilder {
        public static final int ICON_B64_FIELD_NUMBER = 3;
        public static final int IDENTIFIER_FIELD_NUMBER = 1;
        public static final int ITEM_NAME_FIELD_NUMBER = 2;
        public static final int RUN_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private Object iconB64_;
        private Object identifier_;
        private Object itemName_;
        private boolean run_;
        private final UnknownFieldSet unknownFields;
        public static Parser<AppInfo> PARSER = new AbstractParser<AppInfo>() {
            @Override
            public AppInfo parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new AppInfo(codedInputStream, extensionRegistryLite);
            }
        };
        private static final AppInfo defaultInstance = new AppInfo(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private AppInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private AppInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        public static AppInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public AppInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private AppInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag == 0) {
                            // tag 0 marks the end of the input
                            done = true;
                        } else if (tag == 10) {
                            this.bitField0_ |= 1;
                            this.identifier_ = codedInputStream.readBytes();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.itemName_ = codedInputStream.readBytes();
                        } else if (tag == 26) {
                            this.bitField0_ |= 4;
                            this.iconB64_ = codedInputStream.readBytes();
                        } else if (tag == 32) {
                            this.bitField0_ |= 8;
                            this.run_ = codedInputStream.readBool();
                        } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(AppInfo.class, Builder.class);
        }

        @Override
        public Parser<AppInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasIdentifier() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getIdentifier() {
            Object obj = this.identifier_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String s = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.identifier_ = s;
            }
            return s;
        }

        @Override
        public ByteString getIdentifierBytes() {
            Object obj = this.identifier_;
            if (obj instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) obj);
                this.identifier_ = b;
                return b;
            }
            return (ByteString) obj;
        }

        @Override
        public boolean hasItemName() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getItemName() {
            Object obj = this.itemName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String s = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.itemName_ = s;
            }
            return s;
        }

        @Override
        public ByteString getItemNameBytes() {
            Object obj = this.itemName_;
            if (obj instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) obj);
                this.itemName_ = b;
                return b;
            }
            return (ByteString) obj;
        }

        @Override
        public boolean hasIconB64() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getIconB64() {
            Object obj = this.iconB64_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String s = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.iconB64_ = s;
            }
            return s;
        }

        @Override
        public ByteString getIconB64Bytes() {
            Object obj = this.iconB64_;
            if (obj instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) obj);
                this.iconB64_ = b;
                return b;
            }
            return (ByteString) obj;
        }

        @Override
        public boolean hasRun() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public boolean getRun() {
            return this.run_;
        }

        private void initFields() {
            this.identifier_ = "";
            this.itemName_ = "";
            this.iconB64_ = "";
            this.run_ = false;
        }

        @Override
        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (!hasIdentifier()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasItemName()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasIconB64()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasRun()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getIdentifierBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getItemNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, getIconB64Bytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBool(4, this.run_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = CodedOutputStream.computeBytesSize(1, getIdentifierBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getItemNameBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getIconB64Bytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBoolSize(4, this.run_);
            }
            this.memoizedSerializedSize = size + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static AppInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static AppInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static AppInfo parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static AppInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static AppInfo parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static AppInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static AppInfo parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static AppInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(AppInfo appInfo) {
            return newBuilder().mergeFrom(appInfo);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements AppInfoOrBuilder {
            private int bitField0_;
            private Object iconB64_ = "";
            private Object identifier_ = "";
            private Object itemName_ = "";
            private boolean run_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_fieldAccessorTable.ensureFieldAccessorsInitialized(AppInfo.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.identifier_ = "";
                this.bitField0_ &= -2;
                this.itemName_ = "";
                this.bitField0_ &= -3;
                this.iconB64_ = "";
                this.bitField0_ &= -5;
                this.run_ = false;
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_AppInfo_descriptor;
            }

            @Override
            public AppInfo getDefaultInstanceForType() {
                return AppInfo.getDefaultInstance();
            }

            @Override
            public AppInfo build() {
                AppInfo result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public AppInfo buildPartial() {
                int toBits;
                AppInfo result = new AppInfo(this);
                if ((this.bitField0_ & 1) == 1) {
                    toBits = 1;
                } else {
                    toBits = 0;
                }
                result.identifier_ = this.identifier_;
                if ((this.bitField0_ & 2) == 2) {
                    toBits |= 2;
                }
                result.itemName_ = this.itemName_;
                if ((this.bitField0_ & 4) == 4) {
                    toBits |= 4;
                }
                result.iconB64_ = this.iconB64_;
                if ((this.bitField0_ & 8) == 8) {
                    toBits |= 8;
                }
                result.run_ = this.run_;
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof AppInfo) {
                    return mergeFrom((AppInfo) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(AppInfo appInfo) {
                if (appInfo == AppInfo.getDefaultInstance()) {
                    return this;
                }
                if (appInfo.hasIdentifier()) {
                    this.bitField0_ |= 1;
                    this.identifier_ = appInfo.identifier_;
                    onChanged();
                }
                if (appInfo.hasItemName()) {
                    this.bitField0_ |= 2;
                    this.itemName_ = appInfo.itemName_;
                    onChanged();
                }
                if (appInfo.hasIconB64()) {
                    this.bitField0_ |= 4;
                    this.iconB64_ = appInfo.iconB64_;
                    onChanged();
                }
                if (appInfo.hasRun()) {
                    setRun(appInfo.getRun());
                }
                mergeUnknownFields(appInfo.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasIdentifier()) {
                    return false;
                }
                if (!hasItemName()) {
                    return false;
                }
                if (!hasIconB64()) {
                    return false;
                }
                return hasRun();
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                AppInfo parsed = null;
                try {
                    parsed = AppInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (AppInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly read message is still merged before the error propagates
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public boolean hasIdentifier() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public String getIdentifier() {
                Object obj = this.identifier_;
                if (!(obj instanceof String)) {
                    String s = ((ByteString) obj).toStringUtf8();
                    this.identifier_ = s;
                    return s;
                }
                return (String) obj;
            }

            @Override
            public ByteString getIdentifierBytes() {
                Object obj = this.identifier_;
                if (obj instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) obj);
                    this.identifier_ = b;
                    return b;
                }
                return (ByteString) obj;
            }

            public Builder setIdentifier(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.identifier_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIdentifier() {
                this.bitField0_ &= -2;
                this.identifier_ = AppInfo.getDefaultInstance().getIdentifier();
                onChanged();
                return this;
            }

            public Builder setIdentifierBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.identifier_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasItemName() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getItemName() {
                Object obj = this.itemName_;
                if (!(obj instanceof String)) {
                    String s = ((ByteString) obj).toStringUtf8();
                    this.itemName_ = s;
                    return s;
                }
                return (String) obj;
            }

            @Override
            public ByteString getItemNameBytes() {
                Object obj = this.itemName_;
                if (obj instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) obj);
                    this.itemName_ = b;
                    return b;
                }
                return (ByteString) obj;
            }

            public Builder setItemName(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.itemName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearItemName() {
                this.bitField0_ &= -3;
                this.itemName_ = AppInfo.getDefaultInstance().getItemName();
                onChanged();
                return this;
            }

            public Builder setItemNameBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.itemName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasIconB64() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getIconB64() {
                Object obj = this.iconB64_;
                if (!(obj instanceof String)) {
                    String s = ((ByteString) obj).toStringUtf8();
                    this.iconB64_ = s;
                    return s;
                }
                return (String) obj;
            }

            @Override
            public ByteString getIconB64Bytes() {
                Object obj = this.iconB64_;
                if (obj instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) obj);
                    this.iconB64_ = b;
                    return b;
                }
                return (ByteString) obj;
            }

            public Builder setIconB64(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.iconB64_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearIconB64() {
                this.bitField0_ &= -5;
                this.iconB64_ = AppInfo.getDefaultInstance().getIconB64();
                onChanged();
                return this;
            }

            public Builder setIconB64Bytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.iconB64_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasRun() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public boolean getRun() {
                return this.run_;
            }

            public Builder setRun(boolean value) {
                this.bitField0_ |= 8;
                this.run_ = value;
                onChanged();
                return this;
            }

            public Builder clearRun() {
                this.bitField0_ &= -9;
                this.run_ = false;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface AppInfoOrBuilder extends MessageOrBuilder {
        String getIconB64();

        ByteString getIconB64Bytes();

        String getIdentifier();

        ByteString getIdentifierBytes();

        String getItemName();

        ByteString getItemNameBytes();

        boolean getRun();

        boolean hasIconB64();

        boolean hasIdentifier();

        boolean hasItemName();

        boolean hasRun();
    }

    public static final class CReportIpaList_Req extends GeneratedMessage implements CReportIpaList_ReqOrBuilder {
        public static final int APPS_FIELD_NUMBER = 2;
        public static final int COMMANDTYPE_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private List<AppInfo> apps_;
        private int bitField0_;
        private CommandType commandType_;
        private final UnknownFieldSet unknownFields;
        public static Parser<CReportIpaList_Req> PARSER = new AbstractParser<CReportIpaList_Req>() {
            @Override
            public CReportIpaList_Req parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new CReportIpaList_Req(codedInputStream, extensionRegistryLite);
            }
        };
        private static final CReportIpaList_Req defaultInstance = new CReportIpaList_Req(true);
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        private CReportIpaList_Req(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private CReportIpaList_Req(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        public static CReportIpaList_Req getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CReportIpaList_Req getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private CReportIpaList_Req(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            boolean done = false;
            // bit 2 is set once apps_ holds a mutable list
            int mutableBits = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            while (!done) {
                try {
                    try {
                        int tag = codedInputStream.readTag();
                        if (tag == 0) {
                            // tag 0 marks the end of the input
                            done = true;
                        } else if (tag == 8) {
                            int rawValue = codedInputStream.readEnum();
                            CommandType value = CommandType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                this.bitField0_ |= 1;
                                this.commandType_ = value;
                            }
                        } else if (tag == 18) {
                            if ((mutableBits & 2) != 2) {
                                this.apps_ = new ArrayList<>();
                                mutableBits |= 2;
                            }
                            this.apps_.add(codedInputStream.readMessage(AppInfo.PARSER, extensionRegistryLite));
                        } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    if ((mutableBits & 2) == 2) {
                        this.apps_ = Collections.unmodifiableList(this.apps_);
                    }
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            if ((mutableBits & 2) == 2) {
                this.apps_ = Collections.unmodifiableList(this.apps_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(CReportIpaList_Req.class, Builder.class);
        }

        @Override
        public Parser<CReportIpaList_Req> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasCommandType() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public CommandType getCommandType() {
            return this.commandType_;
        }

        @Override
        public List<AppInfo> getAppsList() {
            return this.apps_;
        }

        @Override
        public List<? extends AppInfoOrBuilder> getAppsOrBuilderList() {
            return this.apps_;
        }

        @Override
        public int getAppsCount() {
            return this.apps_.size();
        }

        @Override
        public AppInfo getApps(int i) {
            return this.apps_.get(i);
        }

        @Override
        public AppInfoOrBuilder getAppsOrBuilder(int i) {
            return this.apps_.get(i);
        }

        private void initFields() {
            this.commandType_ = CommandType.APPLICATION;
            this.apps_ = Collections.emptyList();
        }

        @Override
        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (!hasCommandType()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getAppsCount(); i++) {
                if (!getApps(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeEnum(1, this.commandType_.getNumber());
            }
            for (int i = 0; i < this.apps_.size(); i++) {
                codedOutputStream.writeMessage(2, this.apps_.get(i));
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = (this.bitField0_ & 1) == 1 ? CodedOutputStream.computeEnumSize(1, this.commandType_.getNumber()) : 0;
            for (int index = 0; index < this.apps_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(2, this.apps_.get(index));
            }
            this.memoizedSerializedSize = size + getUnknownFields().getSerializedSize();
            return this.memoizedSerializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static CReportIpaList_Req parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static CReportIpaList_Req parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static CReportIpaList_Req parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CReportIpaList_Req parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static CReportIpaList_Req parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static CReportIpaList_Req parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static CReportIpaList_Req parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static CReportIpaList_Req parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static CReportIpaList_Req parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static CReportIpaList_Req parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(CReportIpaList_Req cReportIpaList_Req) {
            return newBuilder().mergeFrom(cReportIpaList_Req);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements CReportIpaList_ReqOrBuilder {
            private RepeatedFieldBuilder<AppInfo, AppInfo.Builder, AppInfoOrBuilder> appsBuilder_;
            private int bitField0_;
            private CommandType commandType_ = CommandType.APPLICATION;
            private List<AppInfo> apps_ = Collections.emptyList();

            public static final Descriptors.Descriptor getDescriptor() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_fieldAccessorTable.ensureFieldAccessorsInitialized(CReportIpaList_Req.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (CReportIpaList_Req.alwaysUseFieldBuilders) {
                    getAppsFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.commandType_ = CommandType.APPLICATION;
                this.bitField0_ &= -2;
                if (this.appsBuilder_ == null) {
                    this.apps_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                } else {
                    this.appsBuilder_.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return ProtoCommand.internal_static_com_zalrezo_mobileanjianen_proto_CReportIpaList_Req_descriptor;
            }

            @Override
            public CReportIpaList_Req getDefaultInstanceForType() {
                return CReportIpaList_Req.getDefaultInstance();
            }

            @Override
            public CReportIpaList_Req build() {
                CReportIpaList_Req result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            @Override
            public CReportIpaList_Req buildPartial() {
                CReportIpaList_Req result = new CReportIpaList_Req(this);
                int fromBits = this.bitField0_;
                int toBits = 1;
                if ((fromBits & 1) != 1) {
                    toBits = 0;
                }
                result.commandType_ = this.commandType_;
                if (this.appsBuilder_ == null) {
                    if ((this.bitField0_ & 2) == 2) {
                        this.apps_ = Collections.unmodifiableList(this.apps_);
                        this.bitField0_ &= -3;
                    }
                    result.apps_ = this.apps_;
                } else {
                    result.apps_ = this.appsBuilder_.build();
                }
                result.bitField0_ = toBits;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof CReportIpaList_Req) {
                    return mergeFrom((CReportIpaList_Req) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(CReportIpaList_Req cReportIpaList_Req) {
                if (cReportIpaList_Req == CReportIpaList_Req.getDefaultInstance()) {
                    return this;
                }
                if (cReportIpaList_Req.hasCommandType()) {
                    setCommandType(cReportIpaList_Req.getCommandType());
                }
                if (this.appsBuilder_ == null) {
                    if (!cReportIpaList_Req.apps_.isEmpty()) {
                        if (this.apps_.isEmpty()) {
                            this.apps_ = cReportIpaList_Req.apps_;
                            this.bitField0_ &= -3;
                        } else {
                            ensureAppsIsMutable();
                            this.apps_.addAll(cReportIpaList_Req.apps_);
                        }
                        onChanged();
                    }
                } else if (!cReportIpaList_Req.apps_.isEmpty()) {
                    if (this.appsBuilder_.isEmpty()) {
                        this.appsBuilder_.dispose();
                        this.appsBuilder_ = null;
                        this.apps_ = cReportIpaList_Req.apps_;
                        this.bitField0_ &= -3;
                        this.appsBuilder_ = CReportIpaList_Req.alwaysUseFieldBuilders ? getAppsFieldBuilder() : null;
                    } else {
                        this.appsBuilder_.addAllMessages(cReportIpaList_Req.apps_);
                    }
                }
                mergeUnknownFields(cReportIpaList_Req.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasCommandType()) {
                    return false;
                }
                for (int i = 0; i < getAppsCount(); i++) {
                    if (!getApps(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                CReportIpaList_Req parsed = null;
                try {
                    parsed = CReportIpaList_Req.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsed = (CReportIpaList_Req) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // a partly read message is still merged before the error propagates
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            @Override
            public boolean hasCommandType() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public CommandType getCommandType() {
                return this.commandType_;
            }

            public Builder setCommandType(CommandType value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.commandType_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCommandType() {
                this.bitField0_ &= -2;
                this.commandType_ = CommandType.APPLICATION;
                onChanged();
                return this;
            }

            private void ensureAppsIsMutable() {
                if ((this.bitField0_ & 2) != 2) {
                    this.apps_ = new ArrayList<>(this.apps_);
                    this.bitField0_ |= 2;
                }
            }

            @Override
            public List<AppInfo> getAppsList() {
                if (this.appsBuilder_ == null) {
                    return Collections.unmodifiableList(this.apps_);
                }
                return this.appsBuilder_.getMessageList();
            }

            @Override
            public int getAppsCount() {
                if (this.appsBuilder_ == null) {
                    return this.apps_.size();
                }
                return this.appsBuilder_.getCount();
            }

            @Override
            public AppInfo getApps(int i) {
                if (this.appsBuilder_ == null) {
                    return this.apps_.get(i);
                }
                return this.appsBuilder_.getMessage(i);
            }

            public Builder setApps(int i, AppInfo appInfo) {
                if (this.appsBuilder_ == null) {
                    if (appInfo != null) {
                        ensureAppsIsMutable();
                        this.apps_.set(i, appInfo);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    this.appsBuilder_.setMessage(i, appInfo);
                }
                return this;
            }

            public Builder setApps(int i, AppInfo.Builder builder) {
                if (this.appsBuilder_ == null) {
                    ensureAppsIsMutable();
                    this.apps_.set(i, builder.build());
                    onChanged();
                } else {
                    this.appsBuilder_.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder addApps(AppInfo appInfo) {
                if (this.appsBuilder_ == null) {
                    if (appInfo != null) {
                        ensureAppsIsMutable();
                        this.apps_.add(appInfo);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    this.appsBuilder_.addMessage(appInfo);
                }
                return this;
            }

            public Builder addApps(int i, AppInfo appInfo) {
                if (this.appsBuilder_ == null) {
                    if (appInfo != null) {
                        ensureAppsIsMutable();
                        this.apps_.add(i, appInfo);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    this.appsBuilder_.addMessage(i, appInfo);
                }
                return this;
            }

            public Builder addApps(AppInfo.Builder builder) {
                if (this.appsBuilder_ == null) {
                    ensureAppsIsMutable();
                    this.apps_.add(builder.build());
                    onChanged();
                } else {
                    this.appsBuilder_.addMessage(builder.build());
                }
                return this;
            }

            public Builder addApps(int i, AppInfo.Builder builder) {
                if (this.appsBuilder_ == null) {
                    ensureAppsIsMutable();
                    this.apps_.add(i, builder.build());
                    onChanged();
                } else {
                    this.appsBuilder_.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addAllApps(Iterable<? extends AppInfo> iterable) {
                if (this.appsBuilder_ == null) {
                    ensureAppsIsMutable();
                    GeneratedMessage.Builder.addAll(iterable, this.apps_);
                    onChanged();
                } else {
                    this.appsBuilder_.addAllMessages(iterable);
                }
                return this;
            }

            public Builder clearApps() {
                if (this.appsBuilder_ == null) {
                    this.apps_ = Collections.emptyList();
                    this.bitField0_ &= -3;
                    onChanged();
                } else {
                    this.appsBuilder_.clear();
                }
                return this;
            }

            public Builder removeApps(int i) {
                if (this.appsBuilder_ == null) {
                    ensureAppsIsMutable();
                    this.apps_.remove(i);
                    onChanged();
                } else {
                    this.appsBuilder_.remove(i);
                }
                return this;
            }

            public AppInfo.Builder getAppsBuilder(int i) {
                return getAppsFieldBuilder().getBuilder(i);
            }

            @Override
            public AppInfoOrBuilder getAppsOrBuilder(int i) {
                if (this.appsBuilder_ == null) {
                    return this.apps_.get(i);
                }
                return this.appsBuilder_.getMessageOrBuilder(i);
            }

            @Override
            public List<? extends AppInfoOrBuilder> getAppsOrBuilderList() {
                if (this.appsBuilder_ != null) {
                    return this.appsBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.apps_);
            }

            public AppInfo.Builder addAppsBuilder() {
                return getAppsFieldBuilder().addBuilder(AppInfo.getDefaultInstance());
            }

            public AppInfo.Builder addAppsBuilder(int i) {
                return getAppsFieldBuilder().addBuilder(i, AppInfo.getDefaultInstance());
            }

            public List<AppInfo.Builder> getAppsBuilderList() {
                return getAppsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<AppInfo, AppInfo.Builder, AppInfoOrBuilder> getAppsFieldBuilder() {
                if (this.appsBuilder_ == null) {
                    this.appsBuilder_ = new RepeatedFieldBuilder<>(this.apps_, (this.bitField0_ & 2) == 2, getParentForChildren(), isClean());
                    this.apps_ = null;
                }
                return this.appsBuilder_;
            }
        }

        static {
            defaultInstance.initFields();
        }
    }

    public interface CReportIpaList_ReqOrBuilder extends MessageOrBuilder {
        AppInfo getApps(int i);

        int getAppsCount();

        List<AppInfo> getAppsList();

        AppInfoOrBuilder getAppsOrBuilder(int i);

        List<? extends AppInfoOrBuilder> getAppsOrBuilderList();

        CommandType getCommandType();

        boolean hasCommandType();
    }
}
