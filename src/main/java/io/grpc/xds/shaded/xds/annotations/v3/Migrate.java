package io.grpc.xds.shaded.xds.annotations.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Migrate {
  private Migrate() {
  }

  public interface MigrateAnnotationOrBuilder extends MessageOrBuilder {

    String getRename();

    ByteString getRenameBytes();
  }

  /**
   * Protobuf type {@code xds.annotations.v3.MigrateAnnotation}
   */
  public static final class MigrateAnnotation extends GeneratedMessageV3 implements
    MigrateAnnotationOrBuilder {
    private static final long serialVersionUID = 0L;

    public static Object getRenameObject(MigrateAnnotation paramMigrateAnnotation) {
      return paramMigrateAnnotation.rename_;
    }

    public static Object setRenameObject(MigrateAnnotation paramMigrateAnnotation, Object paramObject) {
      paramMigrateAnnotation.rename_ = paramObject;
      return paramObject;
    }

    public static void checkRenameBytes(ByteString paramByteString) {
      AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    }


    private MigrateAnnotation(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private MigrateAnnotation() {
      this.rename_ = "";
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    public java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
      return new MigrateAnnotation();
    }

    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
      getDescriptor() {
      return Migrate.internal_static_xds_annotations_v3_MigrateAnnotation_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return Migrate.internal_static_xds_annotations_v3_MigrateAnnotation_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation.class, io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation.Builder.class);
    }

    public static final int RENAME_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object rename_;
    /**
     * <code>string rename = 1;</code>
     * @return The rename.
     */
    @java.lang.Override
    public String getRename() {
      Object ref = rename_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        rename_ = s;
        return s;
      }
    }
    /**
     * <code>string rename = 1;</code>
     * @return The bytes for rename.
     */
    @java.lang.Override
    public ByteString
        getRenameBytes() {
      Object ref = rename_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        rename_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(rename_)) {
        GeneratedMessageV3.writeString(output, 1, rename_);
      }
      getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!GeneratedMessageV3.isStringEmpty(rename_)) {
        size += GeneratedMessageV3.computeStringSize(1, rename_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation)) {
        return super.equals(obj);
      }
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation other = (io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation) obj;

      if (!getRename()
        .equals(other.getRename())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + RENAME_FIELD_NUMBER;
      hash = (53 * hash) + getRename().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    public Builder newBuilderForType(
      BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code xds.annotations.v3.MigrateAnnotation}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotationOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_MigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public FieldAccessorTable
      internalGetFieldAccessorTable() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_MigrateAnnotation_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation.class, Builder.class);
      }

      // Construct using Migrate.MigrateAnnotation.newBuilder()
      private Builder() {

      }
      private Builder(
        BuilderParent parent) {
        super(parent);

      }

      @java.lang.Override
      public Builder clear() {
        super.clear();
        rename_ = "";
        return this;
      }

      @java.lang.Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_MigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation getDefaultInstanceForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation.getDefaultInstance();
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation build() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation buildPartial() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation result = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation(this);
        Migrate.MigrateAnnotation.setRenameObject(result, rename_);
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public final Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }
      @java.lang.Override
      public final Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
      @java.lang.Override
      public Builder mergeFrom(Message other) {
        if (other instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation) {
          return mergeFrom((io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation other) {
        if (other == io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation.getDefaultInstance()) return this;
        if (!other.getRename().isEmpty()) {
          rename_ = Migrate.MigrateAnnotation.getRenameObject(other);
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                rename_ = input.readStringRequireUtf8();
                break;
              } // case 10
              default: {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      private Object rename_ = "";
      /**
       * <code>string rename = 1;</code>
       * @return The rename.
       */
      public String getRename() {
        Object ref = rename_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          rename_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string rename = 1;</code>
       * @return The bytes for rename.
       */
      public ByteString
          getRenameBytes() {
        Object ref = rename_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          rename_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string rename = 1;</code>
       * @param value The rename to set.
       * @return This builder for chaining.
       */
      public Builder setRename(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        rename_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string rename = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearRename() {
        rename_ = getDefaultInstance().getRename();
        onChanged();
        return this;
      }
      /**
       * <code>string rename = 1;</code>
       * @param value The bytes for rename to set.
       * @return This builder for chaining.
       */
      public Builder setRenameBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        Migrate.MigrateAnnotation.checkRenameBytes(value);
        rename_ = value;
        onChanged();
        return this;
      }
    }

    private static final io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation DEFAULT_INSTANCE = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation();

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<MigrateAnnotation> PARSER = new AbstractParser<MigrateAnnotation>() {
      @java.lang.Override
      public MigrateAnnotation parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    public static Parser<MigrateAnnotation> parser() {
      return PARSER;
    }

    @java.lang.Override
    public Parser<MigrateAnnotation> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public io.grpc.xds.shaded.xds.annotations.v3.Migrate.MigrateAnnotation getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface FileMigrateAnnotationOrBuilder extends MessageOrBuilder {


    String getMoveToPackage();

    ByteString getMoveToPackageBytes();
  }

  /**
   * Protobuf type {@code xds.annotations.v3.FileMigrateAnnotation}
   */
  public static final class FileMigrateAnnotation extends GeneratedMessageV3 implements FileMigrateAnnotationOrBuilder {
    private static final long serialVersionUID = 0L;

    public static Object getMoveToPackageObject(FileMigrateAnnotation paramFileMigrateAnnotation) {
      return paramFileMigrateAnnotation.moveToPackage_;
    }

    public static Object setMoveToPackageObject(FileMigrateAnnotation paramFileMigrateAnnotation, Object paramObject) {
      paramFileMigrateAnnotation.moveToPackage_ = paramObject;
      return paramObject;
    }

    public static void checkMoveToPackageBytes(ByteString paramByteString) {
      AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    }

    private FileMigrateAnnotation(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private FileMigrateAnnotation() {
      this.moveToPackage_ = "";
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
      UnusedPrivateParameter unused) {
      return new FileMigrateAnnotation();
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
      getDescriptor() {
      return Migrate.internal_static_xds_annotations_v3_FileMigrateAnnotation_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return Migrate.internal_static_xds_annotations_v3_FileMigrateAnnotation_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation.class, io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation.Builder.class);
    }

    public static final int MOVE_TO_PACKAGE_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object moveToPackage_;
    /**
     * <code>string move_to_package = 2;</code>
     * @return The moveToPackage.
     */
    @java.lang.Override
    public String getMoveToPackage() {
      Object ref = moveToPackage_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        moveToPackage_ = s;
        return s;
      }
    }
    /**
     * <code>string move_to_package = 2;</code>
     * @return The bytes for moveToPackage.
     */
    @java.lang.Override
    public ByteString
        getMoveToPackageBytes() {
      Object ref = moveToPackage_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        moveToPackage_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(moveToPackage_)) {
        GeneratedMessageV3.writeString(output, 2, moveToPackage_);
      }
      getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!GeneratedMessageV3.isStringEmpty(moveToPackage_)) {
        size += GeneratedMessageV3.computeStringSize(2, moveToPackage_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation)) {
        return super.equals(obj);
      }
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation other = (io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation) obj;

      if (!getMoveToPackage()
        .equals(other.getMoveToPackage())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + MOVE_TO_PACKAGE_FIELD_NUMBER;
      hash = (53 * hash) + getMoveToPackage().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    public Builder newBuilderForType(
      BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code xds.annotations.v3.FileMigrateAnnotation}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotationOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FileMigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public FieldAccessorTable
      internalGetFieldAccessorTable() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FileMigrateAnnotation_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation.class, Builder.class);
      }

      // Construct using Migrate.FileMigrateAnnotation.newBuilder()
      private Builder() {

      }
      private Builder(
        BuilderParent parent) {
        super(parent);

      }

      @java.lang.Override
      public Builder clear() {
        super.clear();
        moveToPackage_ = "";
        return this;
      }

      @java.lang.Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FileMigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation getDefaultInstanceForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation.getDefaultInstance();
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation build() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation buildPartial() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation result = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation(this);
        Migrate.FileMigrateAnnotation.setMoveToPackageObject(result, moveToPackage_);
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public final Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }
      @java.lang.Override
      public final Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
      @java.lang.Override
      public Builder mergeFrom(Message other) {
        if (other instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation) {
          return mergeFrom((io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation other) {
        if (other == io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation.getDefaultInstance()) return this;
        if (!other.getMoveToPackage().isEmpty()) {
          moveToPackage_ = Migrate.FileMigrateAnnotation.getMoveToPackageObject(other);
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 18: {
                moveToPackage_ = input.readStringRequireUtf8();
                break;
              } // case 18
              default: {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      private Object moveToPackage_ = "";
      /**
       * <code>string move_to_package = 2;</code>
       * @return The moveToPackage.
       */
      public String getMoveToPackage() {
        Object ref = moveToPackage_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          moveToPackage_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string move_to_package = 2;</code>
       * @return The bytes for moveToPackage.
       */
      public ByteString
          getMoveToPackageBytes() {
        Object ref = moveToPackage_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          moveToPackage_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string move_to_package = 2;</code>
       * @param value The moveToPackage to set.
       * @return This builder for chaining.
       */
      public Builder setMoveToPackage(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        moveToPackage_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string move_to_package = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearMoveToPackage() {
        moveToPackage_ = getDefaultInstance().getMoveToPackage();
        onChanged();
        return this;
      }
      /**
       * <code>string move_to_package = 2;</code>
       * @param value The bytes for moveToPackage to set.
       * @return This builder for chaining.
       */
      public Builder setMoveToPackageBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        Migrate.FileMigrateAnnotation.checkMoveToPackageBytes(value);
        moveToPackage_ = value;
        onChanged();
        return this;
      }
    }

    private static final io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation DEFAULT_INSTANCE = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation();

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<FileMigrateAnnotation> PARSER = new AbstractParser<FileMigrateAnnotation>() {
      @java.lang.Override
      public FileMigrateAnnotation parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    public static Parser<FileMigrateAnnotation> parser() {
      return PARSER;
    }

    @java.lang.Override
    public Parser<FileMigrateAnnotation> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FileMigrateAnnotation getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public interface FieldMigrateAnnotationOrBuilder extends MessageOrBuilder {


    String getRename();

    ByteString getRenameBytes();


    String getOneofPromotion();

    ByteString getOneofPromotionBytes();
  }

  /**
   * Protobuf type {@code xds.annotations.v3.FieldMigrateAnnotation}
   */
  public static final class FieldMigrateAnnotation extends GeneratedMessageV3 implements FieldMigrateAnnotationOrBuilder {
    private static final long serialVersionUID = 0L;

    public static Object getRenameObject(FieldMigrateAnnotation paramFieldMigrateAnnotation) {
      return paramFieldMigrateAnnotation.rename_;
    }

    public static Object setRenameObject(FieldMigrateAnnotation paramFieldMigrateAnnotation, Object paramObject) {
      paramFieldMigrateAnnotation.rename_ = paramObject;
      return paramObject;
    }
    public static Object getOneofPromotionObject(FieldMigrateAnnotation paramFieldMigrateAnnotation) {
      return paramFieldMigrateAnnotation.oneofPromotion_;
    }

    public static Object setOneofPromotionObject(FieldMigrateAnnotation paramFieldMigrateAnnotation, Object paramObject) {
      paramFieldMigrateAnnotation.oneofPromotion_ = paramObject;
      return paramObject;
    }

    public static void checkRenameBytes(ByteString paramByteString) {
      AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    }
    public static void checkOneofPromotionBytes(ByteString paramByteString) {
      AbstractMessageLite.checkByteStringIsUtf8(paramByteString);
    }

    private FieldMigrateAnnotation(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private FieldMigrateAnnotation() {
      this.rename_ = "";
      this.oneofPromotion_ = "";
    }

    @java.lang.Override
    @SuppressWarnings({"unused"})
    public java.lang.Object newInstance(
      UnusedPrivateParameter unused) {
      return new FieldMigrateAnnotation();
    }

    @java.lang.Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
      getDescriptor() {
      return Migrate.internal_static_xds_annotations_v3_FieldMigrateAnnotation_descriptor;
    }

    @java.lang.Override
    public FieldAccessorTable internalGetFieldAccessorTable() {
      return Migrate.internal_static_xds_annotations_v3_FieldMigrateAnnotation_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
          io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation.class, io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation.Builder.class);
    }

    public static final int RENAME_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private volatile Object rename_;
    /**
     * <code>string rename = 1;</code>
     * @return The rename.
     */
    @java.lang.Override
    public String getRename() {
      Object ref = rename_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        rename_ = s;
        return s;
      }
    }
    /**
     * <code>string rename = 1;</code>
     * @return The bytes for rename.
     */
    @java.lang.Override
    public ByteString
        getRenameBytes() {
      Object ref = rename_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        rename_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int ONEOF_PROMOTION_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private volatile Object oneofPromotion_;
    /**
     * <code>string oneof_promotion = 2;</code>
     * @return The oneofPromotion.
     */
    @java.lang.Override
    public String getOneofPromotion() {
      Object ref = oneofPromotion_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        oneofPromotion_ = s;
        return s;
      }
    }
    /**
     * <code>string oneof_promotion = 2;</code>
     * @return The bytes for oneofPromotion.
     */
    @java.lang.Override
    public ByteString
        getOneofPromotionBytes() {
      Object ref = oneofPromotion_;
      if (ref instanceof String) {
        ByteString b =
          ByteString.copyFromUtf8(
            (String) ref);
        oneofPromotion_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output)
      throws IOException {
      if (!GeneratedMessageV3.isStringEmpty(rename_)) {
        GeneratedMessageV3.writeString(output, 1, rename_);
      }
      if (!GeneratedMessageV3.isStringEmpty(oneofPromotion_)) {
        GeneratedMessageV3.writeString(output, 2, oneofPromotion_);
      }
      getUnknownFields().writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!GeneratedMessageV3.isStringEmpty(rename_)) {
        size += GeneratedMessageV3.computeStringSize(1, rename_);
      }
      if (!GeneratedMessageV3.isStringEmpty(oneofPromotion_)) {
        size += GeneratedMessageV3.computeStringSize(2, oneofPromotion_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @java.lang.Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation)) {
        return super.equals(obj);
      }
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation other = (io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation) obj;

      if (!getRename()
        .equals(other.getRename())) return false;
      if (!getOneofPromotion()
        .equals(other.getOneofPromotion())) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @java.lang.Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + RENAME_FIELD_NUMBER;
      hash = (53 * hash) + getRename().hashCode();
      hash = (37 * hash) + ONEOF_PROMOTION_FIELD_NUMBER;
      hash = (53 * hash) + getOneofPromotion().hashCode();
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseDelimitedFrom(InputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            CodedInputStream input)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
    }
    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @java.lang.Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @java.lang.Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
    }

    @java.lang.Override
    public Builder newBuilderForType(
      BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code xds.annotations.v3.FieldMigrateAnnotation}
     */
    public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotationOrBuilder {
      public static final Descriptors.Descriptor
      getDescriptor() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FieldMigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public FieldAccessorTable
      internalGetFieldAccessorTable() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FieldMigrateAnnotation_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
            io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation.class, Builder.class);
      }

      // Construct using Migrate.FieldMigrateAnnotation.newBuilder()
      private Builder() {

      }
      private Builder(
        BuilderParent parent) {
        super(parent);

      }

      @java.lang.Override
      public Builder clear() {
        super.clear();
        rename_ = "";
        oneofPromotion_ = "";
        return this;
      }

      @java.lang.Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.internal_static_xds_annotations_v3_FieldMigrateAnnotation_descriptor;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation getDefaultInstanceForType() {
        return io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation.getDefaultInstance();
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation build() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @java.lang.Override
      public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation buildPartial() {
        io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation result = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation(this);
        Migrate.FieldMigrateAnnotation.setRenameObject(result, rename_);
        Migrate.FieldMigrateAnnotation.setOneofPromotionObject(result, oneofPromotion_);
        onBuilt();
        return result;
      }

      @java.lang.Override
      public Builder clone() {
        return super.clone();
      }
      @java.lang.Override
      public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.setField(field, value);
      }
      @java.lang.Override
      public Builder clearField(
        Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @java.lang.Override
      public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @java.lang.Override
      public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @java.lang.Override
      public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
        return super.addRepeatedField(field, value);
      }
      @java.lang.Override
      public final Builder setUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }
      @java.lang.Override
      public final Builder mergeUnknownFields(
        UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
      @java.lang.Override
      public Builder mergeFrom(Message other) {
        if (other instanceof io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation) {
          return mergeFrom((io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation other) {
        if (other == io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation.getDefaultInstance()) return this;
        if (!other.getRename().isEmpty()) {
          rename_ = Migrate.FieldMigrateAnnotation.getRenameObject(other);
          onChanged();
        }
        if (!other.getOneofPromotion().isEmpty()) {
          oneofPromotion_ = Migrate.FieldMigrateAnnotation.getOneofPromotionObject(other);
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @java.lang.Override
      public final boolean isInitialized() {
        return true;
      }

      @java.lang.Override
      public Builder mergeFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                rename_ = input.readStringRequireUtf8();
                break;
              } // case 10
              case 18: {
                oneofPromotion_ = input.readStringRequireUtf8();
                break;
              } // case 18
              default: {
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      private Object rename_ = "";
      /**
       * <code>string rename = 1;</code>
       * @return The rename.
       */
      public String getRename() {
        Object ref = rename_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          rename_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string rename = 1;</code>
       * @return The bytes for rename.
       */
      public ByteString
          getRenameBytes() {
        Object ref = rename_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          rename_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string rename = 1;</code>
       * @param value The rename to set.
       * @return This builder for chaining.
       */
      public Builder setRename(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        rename_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string rename = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearRename() {
        rename_ = getDefaultInstance().getRename();
        onChanged();
        return this;
      }
      /**
       * <code>string rename = 1;</code>
       * @param value The bytes for rename to set.
       * @return This builder for chaining.
       */
      public Builder setRenameBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        Migrate.FieldMigrateAnnotation.checkRenameBytes(value);
        rename_ = value;
        onChanged();
        return this;
      }

      private Object oneofPromotion_ = "";
      /**
       * <code>string oneof_promotion = 2;</code>
       * @return The oneofPromotion.
       */
      public String getOneofPromotion() {
        Object ref = oneofPromotion_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          oneofPromotion_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>string oneof_promotion = 2;</code>
       * @return The bytes for oneofPromotion.
       */
      public ByteString
          getOneofPromotionBytes() {
        Object ref = oneofPromotion_;
        if (ref instanceof String) {
          ByteString b =
            ByteString.copyFromUtf8(
              (String) ref);
          oneofPromotion_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>string oneof_promotion = 2;</code>
       * @param value The oneofPromotion to set.
       * @return This builder for chaining.
       */
      public Builder setOneofPromotion(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        oneofPromotion_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>string oneof_promotion = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearOneofPromotion() {
        oneofPromotion_ = getDefaultInstance().getOneofPromotion();
        onChanged();
        return this;
      }
      /**
       * <code>string oneof_promotion = 2;</code>
       * @param value The bytes for oneofPromotion to set.
       * @return This builder for chaining.
       */
      public Builder setOneofPromotionBytes(
          ByteString value) {
        if (value == null) { throw new NullPointerException(); }
        Migrate.FieldMigrateAnnotation.checkOneofPromotionBytes(value);
        oneofPromotion_ = value;
        onChanged();
        return this;
      }
    }

    private static final io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation DEFAULT_INSTANCE = new io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation();

    public static io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<FieldMigrateAnnotation> PARSER = new AbstractParser<FieldMigrateAnnotation>() {
      @java.lang.Override
      public FieldMigrateAnnotation parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    public static Parser<FieldMigrateAnnotation> parser() {
      return PARSER;
    }

    @java.lang.Override
    public Parser<FieldMigrateAnnotation> getParserForType() {
      return PARSER;
    }

    @java.lang.Override
    public io.grpc.xds.shaded.xds.annotations.v3.Migrate.FieldMigrateAnnotation getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public static final int MESSAGE_MIGRATE_FIELD_NUMBER = 112948430;

  /**
   * <code>extend .google.protobuf.MessageOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.MessageOptions, MigrateAnnotation>
    messageMigrate = GeneratedMessage.newFileScopedGeneratedExtension(
      MigrateAnnotation.class, MigrateAnnotation.getDefaultInstance());


  public static final int FIELD_MIGRATE_FIELD_NUMBER = 112948430;

  /**
   * <code>extend .google.protobuf.FieldOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.FieldOptions, FieldMigrateAnnotation>
    fieldMigrate = GeneratedMessage.newFileScopedGeneratedExtension(
      FieldMigrateAnnotation.class, FieldMigrateAnnotation.getDefaultInstance());

  public static final int ENUM_MIGRATE_FIELD_NUMBER = 112948430;

  /**
   * <code>extend .google.protobuf.EnumOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.EnumOptions, MigrateAnnotation>
    enumMigrate = GeneratedMessage.newFileScopedGeneratedExtension(
      MigrateAnnotation.class, MigrateAnnotation.getDefaultInstance());

  public static final int ENUM_VALUE_MIGRATE_FIELD_NUMBER = 112948430;

  /**
   * <code>extend .google.protobuf.EnumValueOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.EnumValueOptions, MigrateAnnotation>
    enumValueMigrate = GeneratedMessage.newFileScopedGeneratedExtension(
      MigrateAnnotation.class, MigrateAnnotation.getDefaultInstance());

  public static final int FILE_MIGRATE_FIELD_NUMBER = 112948430;

  /**
   * <code>extend .google.protobuf.FileOptions { ... }</code>
   */
  public static final GeneratedMessage.GeneratedExtension<DescriptorProtos.FileOptions, FileMigrateAnnotation>
    fileMigrate = GeneratedMessage.newFileScopedGeneratedExtension(
      FileMigrateAnnotation.class, FileMigrateAnnotation.getDefaultInstance());

  // Built before the message descriptors below, which read their types from it.
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor
          .internalBuildGeneratedFileFrom(new String[]{"\n xds/annotations/v3/migrate.proto\u0012\u0012xds.annotations.v3\u001a google/protobuf/descriptor.proto\"#\n\u0011MigrateAnnotation\u0012\u000e\n\u0006rename\u0018\u0001 \u0001(\t\"A\n\u0016FieldMigrateAnnotation\u0012\u000e\n\u0006rename\u0018\u0001 \u0001(\t\u0012\u0017\n\u000foneof_promotion\u0018\u0002 \u0001(\t\"0\n\u0015FileMigrateAnnotation\u0012\u0017\n\u000fmove_to_package\u0018\u0002 \u0001(\t:b\n\u000fmessage_migrate\u0012\u001f.google.protobuf.MessageOptions\u0018\u00ce\u00e9\u00ed5 \u0001(\u000b2%.xds.annotations.v3.MigrateAnnotation:c\n\rfield_migrate\u0012\u001d.google.protobuf.FieldOptions\u0018\u00ce\u00e9\u00ed5 \u0001(\u000b2*.xds.annotations.v3.FieldMigrateAnnotation:\\\n\fenum_migrate\u0012\u001c.google.protobuf.EnumOptions\u0018\u00ce\u00e9\u00ed5 \u0001(\u000b2%.xds.annotations.v3.MigrateAnnotation:g\n\u0012enum_value_migrate\u0012!.google.protobuf.EnumValueOptions\u0018\u00ce\u00e9\u00ed5 \u0001(\u000b2%.xds.annotations.v3.MigrateAnnotation:`\n\ffile_migrate\u0012\u001c.google.protobuf.FileOptions\u0018\u00ce\u00e9\u00ed5 \u0001(\u000b2).xds.annotations.v3.FileMigrateAnnotationB+Z)github.com/cncf/xds/go/xds/annotations/v3b\u0006proto3"},
                  new Descriptors.FileDescriptor[]{DescriptorProtos.getDescriptor()});

  private static final Descriptors.Descriptor internal_static_xds_annotations_v3_MigrateAnnotation_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(0);

  private static final GeneratedMessageV3.FieldAccessorTable internal_static_xds_annotations_v3_MigrateAnnotation_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
    internal_static_xds_annotations_v3_MigrateAnnotation_descriptor,
    new String[] { "Rename" });

  private static final Descriptors.Descriptor internal_static_xds_annotations_v3_FieldMigrateAnnotation_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(1);
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_xds_annotations_v3_FieldMigrateAnnotation_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
    internal_static_xds_annotations_v3_FieldMigrateAnnotation_descriptor,
    new String[] { "Rename", "OneofPromotion" });

  private static final Descriptors.Descriptor internal_static_xds_annotations_v3_FileMigrateAnnotation_descriptor = (Descriptors.Descriptor)getDescriptor().getMessageTypes().get(2);

  private static final GeneratedMessageV3.FieldAccessorTable internal_static_xds_annotations_v3_FileMigrateAnnotation_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
    internal_static_xds_annotations_v3_FileMigrateAnnotation_descriptor,
    new String[] { "MoveToPackage" });

  static {
    messageMigrate.internalInit(descriptor.getExtensions().get(0));
    fieldMigrate.internalInit(descriptor.getExtensions().get(1));
    enumMigrate.internalInit(descriptor.getExtensions().get(2));
    enumValueMigrate.internalInit(descriptor.getExtensions().get(3));
    fileMigrate.internalInit(descriptor.getExtensions().get(4));
    DescriptorProtos.getDescriptor();
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(final ExtensionRegistryLite lite) {
    lite.add(messageMigrate);
    lite.add(fieldMigrate);
    lite.add(enumMigrate);
    lite.add(enumValueMigrate);
    lite.add(fileMigrate);
  }

  public static void registerAllExtensions(final ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }
}
