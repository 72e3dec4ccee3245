/*
 * A protocol buffer message, EcdsConfigDump, holds an ordered list of EcdsFilterConfig entries.
 * Each entry carries a version string, an Any-packed filter, a last-updated Timestamp, an
 * UpdateFailureState and a ClientResourceStatus enum. Both message classes are immutable and are
 * made through their nested Builder. Parsing goes through each class's static PARSER: it creates
 * an empty Builder, runs that Builder's tag-by-tag mergeFrom loop over the input and returns
 * buildPartial. Builders keep each field either as a plain value or, once nested builders are
 * requested, inside a RepeatedFieldBuilderV3 or SingleFieldBuilderV3. Messages cache their
 * serialized size and hash code after the first computation.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.admin.v3;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable message with one repeated field, number 1, holding EcdsFilterConfig entries in
 * insertion order; instances come from Builder.buildPartial, from PARSER, or are the shared
 * DEFAULT_INSTANCE.
 */
@SuppressWarnings("serial")
public  final class EcdsConfigDump extends
    GeneratedMessageV3
    implements EcdsConfigDumpOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EcdsConfigDump.newBuilder() to construct.
  private EcdsConfigDump(GeneratedMessageV3.Builder<?> builder) {
    // Only the builder's common state, such as unknown fields, is taken here; buildPartial assigns
    // ecdsFilters_ on the new object right after this constructor returns.
    super(builder);
  }
  private EcdsConfigDump() {
    // Starting from the shared empty list means the getters below never see null, even on
    // DEFAULT_INSTANCE.
    ecdsFilters_ = Collections.emptyList();
  }

  @Override
  @SuppressWarnings({"unused"})
  public Object newInstance(
      @SuppressWarnings("unused") UnusedPrivateParameter unused) {
    // Reflective construction hook of the protobuf runtime; it always yields a fresh empty
    // message, independent of DEFAULT_INSTANCE.
    return new EcdsConfigDump();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Fields read during parsing that this class has no case for are kept here, so writeTo emits
    // them again and equals compares them.
    return this.unknownFields;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in ConfigDumpSharedProto, which describes this message type for
    // reflection.
    return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_descriptor;
  }

  @Override
  public FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The shared accessor table is bound to this class and its Builder on first use, which enables
    // reflective get and set by field descriptor.
    return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            EcdsConfigDump.class, EcdsConfigDump.Builder.class);
  }

  /**
   * On the wire this field is length-delimited, so its tag is (1 << 3) | 2 = 10, the value matched
   * by case 10 in Builder.mergeFrom.
   */
  public static final int ECDS_FILTERS_FIELD_NUMBER = 1;
  /**
   * Never null once constructed: buildPartial always assigns it, and the no-arg constructor uses
   * the empty list.
   */
  private List<EcdsFilterConfig> ecdsFilters_;
  @Override
  public List<EcdsFilterConfig> getEcdsFiltersList() {
    // The stored list is returned directly, without a copy.
    return ecdsFilters_;
  }
  @Override
  public List<? extends EcdsFilterConfigOrBuilder>
      getEcdsFiltersOrBuilderList() {
    // The same list serves as the OrBuilder view, because every stored entry is a built message
    // and so also an OrBuilder.
    return ecdsFilters_;
  }
  @Override
  public int getEcdsFiltersCount() {
    return ecdsFilters_.size();
  }
  @Override
  public EcdsFilterConfig getEcdsFilters(int index) {
    // Plain list indexing: any index outside 0 to getEcdsFiltersCount() - 1 throws
    // IndexOutOfBoundsException.
    return ecdsFilters_.get(index);
  }
  @Override
  public EcdsFilterConfigOrBuilder getEcdsFiltersOrBuilder(
      int index) {
    return ecdsFilters_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means initialized, 0 means not.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // No required fields exist to check, so the first call caches 1 and every later call returns
    // true from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each entry is written as its own length-delimited field 1, in list order; an empty list
    // writes nothing for this field.
    for (int i = 0; i < ecdsFilters_.size(); i++) {
      output.writeMessage(1, ecdsFilters_.get(i));
    }
    // Unknown fields are written last, after all known fields.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; caching is valid only because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Each entry costs one tag byte plus a varint length plus its body; for bodies of 5 and 200
    // bytes that is 1+1+5 plus 1+2+200, 210 bytes in total.
    for (int i = 0; i < ecdsFilters_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, ecdsFilters_.get(i));
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity is checked first; objects of another type go to the base class comparison, and
    // same-type messages compare the lists element by element in order.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof EcdsConfigDump)) {
      return super.equals(obj);
    }
    EcdsConfigDump other = (EcdsConfigDump) obj;

    if (!getEcdsFiltersList()
        .equals(other.getEcdsFiltersList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A memo of 0 means not yet computed, so a hash that really is 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The field number and list contribute only for a non-empty list, so an empty message hashes
    // from the descriptor and unknown fields alone.
    if (getEcdsFiltersCount() > 0) {
      hash = (37 * hash) + ECDS_FILTERS_FIELD_NUMBER;
      hash = (53 * hash) + getEcdsFiltersList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static EcdsConfigDump parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every in-memory parseFrom overload delegates to PARSER and reports malformed input as
    // InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static EcdsConfigDump parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EcdsConfigDump parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EcdsConfigDump parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EcdsConfigDump parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EcdsConfigDump parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EcdsConfigDump parseFrom(InputStream input)
      throws IOException {
    // Stream variants go through GeneratedMessageV3 helpers so that read failures reach the caller
    // as IOException rather than wrapped.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EcdsConfigDump parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static EcdsConfigDump parseDelimitedFrom(InputStream input)
      throws IOException {
    // Delimited parsing first reads a varint length prefix and then parses exactly that many
    // bytes, which allows several messages back to back in one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static EcdsConfigDump parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EcdsConfigDump parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static EcdsConfigDump parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the shortcut below and yields an empty Builder without
    // merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EcdsConfigDump prototype) {
    // The prototype's entries and unknown fields are merged into an empty builder, which gives a
    // modifiable copy of it.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so an empty builder is returned without running
    // mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  public Builder newBuilderForType(
      BuilderParent parent) {
    // A parent-attached builder notifies its parent through onChanged when edited, so an enclosing
    // builder sees changes to this nested one.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Mutable counterpart of EcdsConfigDump. Its entries live in exactly one of two places: the
   * ecdsFilters_ list while ecdsFiltersBuilder_ is null, or the field builder once it exists, in
   * which case ecdsFilters_ is null.
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      EcdsConfigDumpOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EcdsConfigDump.class, EcdsConfigDump.Builder.class);
    }

    // Construct using EcdsConfigDump.newBuilder()
    private Builder() {

    }

    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // The base class clear resets unknown fields; the lines below reset whichever storage mode
      // is active.
      super.clear();
      if (ecdsFiltersBuilder_ == null) {
        // In list mode the shared immutable empty list is restored, and the ownership bit is
        // dropped below so the next write copies first.
        ecdsFilters_ = Collections.emptyList();
      } else {
        ecdsFilters_ = null;
        // In builder mode the field builder stays and is emptied, so the list remains null and the
        // mode invariant holds.
        ecdsFiltersBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_descriptor;
    }

    @Override
    public EcdsConfigDump getDefaultInstanceForType() {
      return EcdsConfigDump.getDefaultInstance();
    }

    @Override
    public EcdsConfigDump build() {
      // isInitialized always returns true for this type, so build behaves like buildPartial plus a
      // check that never fails.
      EcdsConfigDump result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EcdsConfigDump buildPartial() {
      EcdsConfigDump result = new EcdsConfigDump(this);
      if (ecdsFiltersBuilder_ == null) {
        // When the builder owns a mutable list, the list is frozen as unmodifiable and ownership
        // is dropped, so a later add on this builder copies instead of changing the message
        // already handed out.
        if (((bitField0_ & 0x00000001) != 0)) {
          ecdsFilters_ = Collections.unmodifiableList(ecdsFilters_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        // The built message and the builder now share one unmodifiable list until the next
        // mutation copies it.
        result.ecdsFilters_ = ecdsFilters_;
      } else {
        // In builder mode the field builder assembles the list from its entries and their nested
        // builders.
        result.ecdsFilters_ = ecdsFiltersBuilder_.build();
      }
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      // The overrides from here to addRepeatedField only narrow the return type to Builder; all
      // work is done by the base class.
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages use the typed merge below; any other Message goes through the base
      // class's reflective field-by-field merge.
      if (other instanceof EcdsConfigDump) {
        return mergeFrom((EcdsConfigDump)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Appends the other message's entries after the existing ones, for example [A] merged with [B,
     * C] gives [A, B, C]; merging the default instance is a no-op.
     */
    public Builder mergeFrom(EcdsConfigDump other) {
      if (other == EcdsConfigDump.getDefaultInstance()) return this;
      if (ecdsFiltersBuilder_ == null) {
        if (!other.ecdsFilters_.isEmpty()) {
          if (ecdsFilters_.isEmpty()) {
            // When this builder is empty, the other message's list is shared instead of copied,
            // and ownership is cleared so any later write copies it first.
            ecdsFilters_ = other.ecdsFilters_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureEcdsFiltersIsMutable();
            ecdsFilters_.addAll(other.ecdsFilters_);
          }
          onChanged();
        }
      } else {
        if (!other.ecdsFilters_.isEmpty()) {
          if (ecdsFiltersBuilder_.isEmpty()) {
            // An empty field builder is discarded and the builder falls back to list mode sharing
            // the other list; a new field builder is made only when alwaysUseFieldBuilders is set.
            ecdsFiltersBuilder_.dispose();
            ecdsFiltersBuilder_ = null;
            ecdsFilters_ = other.ecdsFilters_;
            bitField0_ = (bitField0_ & ~0x00000001);
            ecdsFiltersBuilder_ = 
              GeneratedMessageV3.alwaysUseFieldBuilders
                 ? getEcdsFiltersFieldBuilder() : null;
          } else {
            // A non-empty field builder appends the other entries after its own.
            ecdsFiltersBuilder_.addAllMessages(other.ecdsFilters_);
          }
        }
      }
      // Unknown fields are merged too, and onChanged runs even when the other list was empty.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist at any level, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Tag 0 marks the end of the input.
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1, length-delimited; each occurrence parses one entry and appends
            // it, so repeated occurrences accumulate in stream order.
            case 10: {
              EcdsFilterConfig m =
                  input.readMessage(
                      EcdsFilterConfig.parser(),
                      extensionRegistry);
              if (ecdsFiltersBuilder_ == null) {
                ensureEcdsFiltersIsMutable();
                ecdsFilters_.add(m);
              } else {
                ecdsFiltersBuilder_.addMessage(m);
              }
              break;
            } // case 10
            default: {
              // parseUnknownField stores other fields in the unknown set and returns false on an
              // end-group tag, which also ends this message.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying IOException, that original exception is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so entries already appended stay visible and
        // parent builders are notified.
        onChanged();
      }
      return this;
    }
    /**
     * Bit 0x00000001 set means ecdsFilters_ is a private ArrayList owned by this builder and can
     * be changed in place.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list, not owned, so an untouched builder allocates
     * nothing.
     */
    private List<EcdsFilterConfig> ecdsFilters_ =
      Collections.emptyList();
    private void ensureEcdsFiltersIsMutable() {
      // Copy-on-write: the first mutation copies the current list into a new ArrayList and sets
      // the bit, and later mutations reuse that copy; a list shared by mergeFrom is therefore
      // never changed.
      if (!((bitField0_ & 0x00000001) != 0)) {
        ecdsFilters_ = new ArrayList<EcdsFilterConfig>(ecdsFilters_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until a nested builder is requested; afterwards it holds the entries and every accessor
     * below delegates to it.
     */
    private RepeatedFieldBuilderV3<
        EcdsFilterConfig, EcdsFilterConfig.Builder, EcdsFilterConfigOrBuilder> ecdsFiltersBuilder_;

    public List<EcdsFilterConfig> getEcdsFiltersList() {
      if (ecdsFiltersBuilder_ == null) {
        // The unmodifiable view stops callers from editing the list around the copy-on-write step.
        return Collections.unmodifiableList(ecdsFilters_);
      } else {
        return ecdsFiltersBuilder_.getMessageList();
      }
    }
    public int getEcdsFiltersCount() {
      if (ecdsFiltersBuilder_ == null) {
        // Counts entries from whichever storage is active.
        return ecdsFilters_.size();
      } else {
        return ecdsFiltersBuilder_.getCount();
      }
    }
    public EcdsFilterConfig getEcdsFilters(int index) {
      if (ecdsFiltersBuilder_ == null) {
        return ecdsFilters_.get(index);
      } else {
        return ecdsFiltersBuilder_.getMessage(index);
      }
    }
    public Builder setEcdsFilters(
        int index, EcdsFilterConfig value) {
      if (ecdsFiltersBuilder_ == null) {
        // List mode rejects null explicitly before copying, so a null value does not cost a list
        // copy.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEcdsFiltersIsMutable();
        ecdsFilters_.set(index, value);
        onChanged();
      } else {
        ecdsFiltersBuilder_.setMessage(index, value);
      }
      return this;
    }
    public Builder setEcdsFilters(
        int index, EcdsFilterConfig.Builder builderForValue) {
      if (ecdsFiltersBuilder_ == null) {
        ensureEcdsFiltersIsMutable();
        // The nested builder is built right away; later edits to builderForValue do not change the
        // stored entry.
        ecdsFilters_.set(index, builderForValue.build());
        onChanged();
      } else {
        ecdsFiltersBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addEcdsFilters(EcdsFilterConfig value) {
      if (ecdsFiltersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEcdsFiltersIsMutable();
        ecdsFilters_.add(value);
        onChanged();
      } else {
        ecdsFiltersBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * Inserts before the given position and shifts later entries up; valid positions are 0 to the
     * current count inclusive.
     */
    public Builder addEcdsFilters(
        int index, EcdsFilterConfig value) {
      if (ecdsFiltersBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEcdsFiltersIsMutable();
        ecdsFilters_.add(index, value);
        onChanged();
      } else {
        ecdsFiltersBuilder_.addMessage(index, value);
      }
      return this;
    }
    public Builder addEcdsFilters(
        EcdsFilterConfig.Builder builderForValue) {
      if (ecdsFiltersBuilder_ == null) {
        ensureEcdsFiltersIsMutable();
        ecdsFilters_.add(builderForValue.build());
        onChanged();
      } else {
        ecdsFiltersBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    public Builder addEcdsFilters(
        int index, EcdsFilterConfig.Builder builderForValue) {
      if (ecdsFiltersBuilder_ == null) {
        ensureEcdsFiltersIsMutable();
        ecdsFilters_.add(index, builderForValue.build());
        onChanged();
      } else {
        ecdsFiltersBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    public Builder addAllEcdsFilters(
        Iterable<? extends EcdsFilterConfig> values) {
      if (ecdsFiltersBuilder_ == null) {
        ensureEcdsFiltersIsMutable();
        // Appends the values in iteration order to the owned list.
        AbstractMessageLite.Builder.addAll(
            values, ecdsFilters_);
        onChanged();
      } else {
        ecdsFiltersBuilder_.addAllMessages(values);
      }
      return this;
    }
    public Builder clearEcdsFilters() {
      if (ecdsFiltersBuilder_ == null) {
        // Restoring the shared empty list and clearing ownership avoids copying entries that are
        // about to be dropped.
        ecdsFilters_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        // Builder mode keeps the field builder and only empties it.
        ecdsFiltersBuilder_.clear();
      }
      return this;
    }
    public Builder removeEcdsFilters(int index) {
      if (ecdsFiltersBuilder_ == null) {
        ensureEcdsFiltersIsMutable();
        // Removes one entry and shifts later ones down; an out-of-range index throws from the
        // list.
        ecdsFilters_.remove(index);
        onChanged();
      } else {
        ecdsFiltersBuilder_.remove(index);
      }
      return this;
    }
    public EcdsFilterConfig.Builder getEcdsFiltersBuilder(
        int index) {
      // Switches this builder permanently into field-builder mode; edits on the returned nested
      // builder are picked up by the next buildPartial.
      return getEcdsFiltersFieldBuilder().getBuilder(index);
    }
    public EcdsFilterConfigOrBuilder getEcdsFiltersOrBuilder(
        int index) {
      if (ecdsFiltersBuilder_ == null) {
        // Returns the stored entry, or in builder mode a view that reflects pending nested edits.
        return ecdsFilters_.get(index);  } else {
        return ecdsFiltersBuilder_.getMessageOrBuilder(index);
      }
    }
    public List<? extends EcdsFilterConfigOrBuilder>
         getEcdsFiltersOrBuilderList() {
      if (ecdsFiltersBuilder_ != null) {
        // Builder mode exposes the field builder's view, which includes pending nested builder
        // state.
        return ecdsFiltersBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(ecdsFilters_);
      }
    }
    public EcdsFilterConfig.Builder addEcdsFiltersBuilder() {
      // Appends a default entry and returns a builder for it, so the entry can be filled in place.
      return getEcdsFiltersFieldBuilder().addBuilder(
          EcdsFilterConfig.getDefaultInstance());
    }
    public EcdsFilterConfig.Builder addEcdsFiltersBuilder(
        int index) {
      return getEcdsFiltersFieldBuilder().addBuilder(
          index, EcdsFilterConfig.getDefaultInstance());
    }
    public List<EcdsFilterConfig.Builder>
         getEcdsFiltersBuilderList() {
      // Forces field-builder mode and returns a live builder for every entry.
      return getEcdsFiltersFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilderV3<
        EcdsFilterConfig, EcdsFilterConfig.Builder, EcdsFilterConfigOrBuilder>
        getEcdsFiltersFieldBuilder() {
      // Created lazily; the current list and its ownership bit are handed over, so the field
      // builder knows whether it may change that list in place or must copy it first.
      if (ecdsFiltersBuilder_ == null) {
        ecdsFiltersBuilder_ = new RepeatedFieldBuilderV3<
            EcdsFilterConfig, EcdsFilterConfig.Builder, EcdsFilterConfigOrBuilder>(
                ecdsFilters_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Nulling the list keeps exactly one storage in use; only the empty-builder branch of
        // mergeFrom switches back to list mode.
        ecdsFilters_ = null;
      }
      return ecdsFiltersBuilder_;
    }
    @Override

    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Final overrides that only narrow the return type; unknown fields are kept by the base
      // class.
      return super.mergeUnknownFields(unknownFields);
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

  }

  private static final EcdsConfigDump DEFAULT_INSTANCE;
  static {
    // Shared empty instance; mergeFrom and toBuilder compare against it by identity to skip work.
    DEFAULT_INSTANCE = new EcdsConfigDump();
  }

  public static EcdsConfigDump getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<EcdsConfigDump>
      PARSER = new AbstractParser<EcdsConfigDump>() {
    @Override
    public EcdsConfigDump parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parsing runs through a fresh builder, so the tag loop in Builder.mergeFrom is the only
      // decoding logic.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partially read message is attached to the exception, so callers can
        // inspect what was decoded before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An uninitialized-message error is converted into the parse exception type, again
        // carrying the partial result.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped the same way, so this method throws only
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check, which cannot fail for this type anyway.
      return builder.buildPartial();
    }
  };

  public static Parser<EcdsConfigDump> parser() {
    return PARSER;
  }

  @Override
  public Parser<EcdsConfigDump> getParserForType() {
    return PARSER;
  }

  @Override
  public EcdsConfigDump getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Read accessors shared by EcdsFilterConfig and its Builder, so code can read either without
   * knowing which one it holds.
   */
  public interface EcdsFilterConfigOrBuilder extends
      MessageOrBuilder {

    String getVersionInfo();
    ByteString
        getVersionInfoBytes();

    /**
     * Each message-typed field has a has method for presence; the plain getter returns a default
     * instance when unset, so only has tells unset apart from empty.
     */
    boolean hasEcdsFilter();
    Any getEcdsFilter();
    AnyOrBuilder getEcdsFilterOrBuilder();

    boolean hasLastUpdated();
    Timestamp getLastUpdated();
    TimestampOrBuilder getLastUpdatedOrBuilder();

    boolean hasErrorState();
    UpdateFailureState getErrorState();
    UpdateFailureStateOrBuilder getErrorStateOrBuilder();

    /**
     * The raw number keeps values this enum version does not know, while getClientStatus maps
     * those to UNRECOGNIZED.
     */
    int getClientStatusValue();
    ClientResourceStatus getClientStatus();
  }
  /**
   * One entry of the list: five optional fields numbered 1 to 5, none of them required.
   */
  public static final class EcdsFilterConfig extends
      GeneratedMessageV3 implements
      EcdsFilterConfigOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use EcdsFilterConfig.newBuilder() to construct.
    private EcdsFilterConfig(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    private EcdsFilterConfig() {
      versionInfo_ = "";
      // The empty string and status 0 are the unset values; message fields need no setup because
      // null means absent.
      clientStatus_ = 0;
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        @SuppressWarnings("unused") UnusedPrivateParameter unused) {
      return new EcdsFilterConfig();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    public static final Descriptors.Descriptor
        getDescriptor() {
      return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_EcdsFilterConfig_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_EcdsFilterConfig_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              EcdsFilterConfig.class, EcdsFilterConfig.Builder.class);
    }

    /**
     * Field 1 is a length-delimited string, tag 10.
     */
    public static final int VERSION_INFO_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString and converts lazily; volatile so a converted value cached by
     * one thread is visible to others.
     */
    private volatile Object versionInfo_;
    @Override
    public String getVersionInfo() {
      Object ref = versionInfo_;
      // Parsed or set values may be stored as ByteString; the first call decodes them as UTF-8 and
      // caches the String for later calls.
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        versionInfo_ = s;
        return s;
      }
    }
    @Override
    public ByteString
        getVersionInfoBytes() {
      Object ref = versionInfo_;
      // The reverse case: the String is encoded once, and the ByteString replaces it for later
      // byte reads.
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        versionInfo_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field 2, tag 18, holds the filter packed in an Any.
     */
    public static final int ECDS_FILTER_FIELD_NUMBER = 2;
    private Any ecdsFilter_;
    @Override
    public boolean hasEcdsFilter() {
      // Presence is simply a non-null reference, so a set but empty Any still counts as present.
      return ecdsFilter_ != null;
    }
    @Override
    public Any getEcdsFilter() {
      return ecdsFilter_ == null ? Any.getDefaultInstance() : ecdsFilter_;
    }
    @Override
    public AnyOrBuilder getEcdsFilterOrBuilder() {
      return getEcdsFilter();
    }

    /**
     * Field 3, tag 26; the same null-means-unset rule applies as for field 2.
     */
    public static final int LAST_UPDATED_FIELD_NUMBER = 3;
    private Timestamp lastUpdated_;
    @Override
    public boolean hasLastUpdated() {
      return lastUpdated_ != null;
    }
    @Override
    public Timestamp getLastUpdated() {
      return lastUpdated_ == null ? Timestamp.getDefaultInstance() : lastUpdated_;
    }
    @Override
    public TimestampOrBuilder getLastUpdatedOrBuilder() {
      return getLastUpdated();
    }

    /**
     * Field 4, tag 34; the same null-means-unset rule applies.
     */
    public static final int ERROR_STATE_FIELD_NUMBER = 4;
    private UpdateFailureState errorState_;
    @Override
    public boolean hasErrorState() {
      return errorState_ != null;
    }
    @Override
    public UpdateFailureState getErrorState() {
      return errorState_ == null ? UpdateFailureState.getDefaultInstance() : errorState_;
    }
    @Override
    public UpdateFailureStateOrBuilder getErrorStateOrBuilder() {
      return getErrorState();
    }

    /**
     * Field 5, tag 40, is a varint enum.
     */
    public static final int CLIENT_STATUS_FIELD_NUMBER = 5;
    /**
     * Kept as a raw int so a number without an enum constant survives parsing and is written back
     * unchanged.
     */
    private int clientStatus_;
    @Override
    public int getClientStatusValue() {
      return clientStatus_;
    }
    @Override
    public ClientResourceStatus getClientStatus() {
      @SuppressWarnings("deprecation")
      ClientResourceStatus result = ClientResourceStatus.valueOf(clientStatus_);
      return result == null ? ClientResourceStatus.UNRECOGNIZED : result;
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      // No required fields here either, so the cached answer is always true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in field-number order, each only if it differs from its unset value, so
      // an untouched entry writes only its unknown fields.
      if (!GeneratedMessageV3.isStringEmpty(versionInfo_)) {
        GeneratedMessageV3.writeString(output, 1, versionInfo_);
      }
      if (ecdsFilter_ != null) {
        output.writeMessage(2, getEcdsFilter());
      }
      if (lastUpdated_ != null) {
        output.writeMessage(3, getLastUpdated());
      }
      if (errorState_ != null) {
        output.writeMessage(4, getErrorState());
      }
      // The enum is skipped when it equals UNKNOWN's number, which treats that value as unset on
      // the wire.
      if (clientStatus_ != ClientResourceStatus.UNKNOWN.getNumber()) {
        output.writeEnum(5, clientStatus_);
      }
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Same memo pattern as the outer message; the conditions below must match writeTo exactly,
      // or an enclosing length prefix would disagree with the bytes written.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (!GeneratedMessageV3.isStringEmpty(versionInfo_)) {
        // For a version of "v1" this adds 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
        size += GeneratedMessageV3.computeStringSize(1, versionInfo_);
      }
      if (ecdsFilter_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getEcdsFilter());
      }
      if (lastUpdated_ != null) {
        size += CodedOutputStream
          .computeMessageSize(3, getLastUpdated());
      }
      if (errorState_ != null) {
        size += CodedOutputStream
          .computeMessageSize(4, getErrorState());
      }
      if (clientStatus_ != ClientResourceStatus.UNKNOWN.getNumber()) {
        // An enum costs its tag byte plus the varint of the raw number.
        size += CodedOutputStream
          .computeEnumSize(5, clientStatus_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Other types fall to the base class comparison.
      if (!(obj instanceof EcdsFilterConfig)) {
        return super.equals(obj);
      }
      EcdsFilterConfig other = (EcdsFilterConfig) obj;

      if (!getVersionInfo()
          .equals(other.getVersionInfo())) return false;
      // Presence is compared before values, so an unset field and an explicitly set default value
      // make two entries unequal.
      if (hasEcdsFilter() != other.hasEcdsFilter()) return false;
      if (hasEcdsFilter()) {
        if (!getEcdsFilter()
            .equals(other.getEcdsFilter())) return false;
      }
      if (hasLastUpdated() != other.hasLastUpdated()) return false;
      if (hasLastUpdated()) {
        if (!getLastUpdated()
            .equals(other.getLastUpdated())) return false;
      }
      if (hasErrorState() != other.hasErrorState()) return false;
      if (hasErrorState()) {
        if (!getErrorState()
            .equals(other.getErrorState())) return false;
      }
      // Statuses compare as raw numbers, so two different unrecognized numbers are not equal.
      if (clientStatus_ != other.clientStatus_) return false;
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Version and status are always mixed in, even when empty or zero; message fields are mixed
      // in only when present.
      hash = (37 * hash) + VERSION_INFO_FIELD_NUMBER;
      hash = (53 * hash) + getVersionInfo().hashCode();
      if (hasEcdsFilter()) {
        hash = (37 * hash) + ECDS_FILTER_FIELD_NUMBER;
        hash = (53 * hash) + getEcdsFilter().hashCode();
      }
      if (hasLastUpdated()) {
        hash = (37 * hash) + LAST_UPDATED_FIELD_NUMBER;
        hash = (53 * hash) + getLastUpdated().hashCode();
      }
      if (hasErrorState()) {
        hash = (37 * hash) + ERROR_STATE_FIELD_NUMBER;
        hash = (53 * hash) + getErrorState().hashCode();
      }
      hash = (37 * hash) + CLIENT_STATUS_FIELD_NUMBER;
      hash = (53 * hash) + clientStatus_;
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static EcdsFilterConfig parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // The in-memory overloads share PARSER and throw InvalidProtocolBufferException on malformed
      // input.
      return PARSER.parseFrom(data);
    }
    public static EcdsFilterConfig parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EcdsFilterConfig parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EcdsFilterConfig parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EcdsFilterConfig parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static EcdsFilterConfig parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static EcdsFilterConfig parseFrom(InputStream input)
        throws IOException {
      // Stream overloads report read failures as IOException through GeneratedMessageV3 helpers.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EcdsFilterConfig parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static EcdsFilterConfig parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix, then parses only that many bytes.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static EcdsFilterConfig parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static EcdsFilterConfig parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static EcdsFilterConfig parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Yields an empty builder through the toBuilder shortcut on the default instance.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(EcdsFilterConfig prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance needs no merge; any other instance is copied into a new builder.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // The parent is notified of later edits through onChanged.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of EcdsFilterConfig; each message-typed field lives either in its plain
     * field or in its SingleFieldBuilderV3, never both, and the has methods treat either one as
     * presence.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        EcdsFilterConfigOrBuilder {
      public static final Descriptors.Descriptor getDescriptor() {
        return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_EcdsFilterConfig_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_EcdsFilterConfig_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                EcdsFilterConfig.class, EcdsFilterConfig.Builder.class);
      }

      // Construct using EcdsFilterConfig.newBuilder()
      private Builder() {

      }

      private Builder(
          BuilderParent parent) {
        super(parent);

      }
      @Override
      public Builder clear() {
        super.clear();
        versionInfo_ = "";

        // Both branches null the value; in builder mode the field builder is discarded, so nested
        // builders handed out earlier no longer affect this builder.
        if (ecdsFilterBuilder_ == null) {
          ecdsFilter_ = null;
        } else {
          ecdsFilter_ = null;
          ecdsFilterBuilder_ = null;
        }
        if (lastUpdatedBuilder_ == null) {
          lastUpdated_ = null;
        } else {
          lastUpdated_ = null;
          lastUpdatedBuilder_ = null;
        }
        if (errorStateBuilder_ == null) {
          errorState_ = null;
        } else {
          errorState_ = null;
          errorStateBuilder_ = null;
        }
        // Status 0 is the unset value, matching the message constructor.
        clientStatus_ = 0;

        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ConfigDumpSharedProto.internal_static_envoy_admin_v3_EcdsConfigDump_EcdsFilterConfig_descriptor;
      }

      @Override
      public EcdsFilterConfig getDefaultInstanceForType() {
        return EcdsFilterConfig.getDefaultInstance();
      }

      @Override
      public EcdsFilterConfig build() {
        // isInitialized always returns true here, so this check never throws for this type.
        EcdsFilterConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public EcdsFilterConfig buildPartial() {
        EcdsFilterConfig result = new EcdsFilterConfig(this);
        // The raw String or ByteString form is passed on as is; the message getters convert it on
        // demand.
        result.versionInfo_ = versionInfo_;
        if (ecdsFilterBuilder_ == null) {
          // Each message field comes from whichever storage is active, and a field builder builds
          // the nested value at this point.
          result.ecdsFilter_ = ecdsFilter_;
        } else {
          result.ecdsFilter_ = ecdsFilterBuilder_.build();
        }
        if (lastUpdatedBuilder_ == null) {
          result.lastUpdated_ = lastUpdated_;
        } else {
          result.lastUpdated_ = lastUpdatedBuilder_.build();
        }
        if (errorStateBuilder_ == null) {
          result.errorState_ = errorState_;
        } else {
          result.errorState_ = errorStateBuilder_.build();
        }
        // The raw status number is copied, so unrecognized values carry over into the message.
        result.clientStatus_ = clientStatus_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // Same-type messages use the typed merge; others take the base class's reflective path.
        if (other instanceof EcdsFilterConfig) {
          return mergeFrom((EcdsFilterConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merge rules: a non-empty version overwrites, message fields merge recursively, and a
       * non-zero status overwrites; for example "a" merged with "" stays "a", but merged with "b"
       * becomes "b".
       */
      public Builder mergeFrom(EcdsFilterConfig other) {
        if (other == EcdsFilterConfig.getDefaultInstance()) return this;
        if (!other.getVersionInfo().isEmpty()) {
          // The raw field is copied instead of the getter result, so no String or ByteString
          // conversion happens here.
          versionInfo_ = other.versionInfo_;
          onChanged();
        }
        if (other.hasEcdsFilter()) {
          mergeEcdsFilter(other.getEcdsFilter());
        }
        if (other.hasLastUpdated()) {
          mergeLastUpdated(other.getLastUpdated());
        }
        if (other.hasErrorState()) {
          mergeErrorState(other.getErrorState());
        }
        // The raw value is compared with 0, so any non-zero number, recognized or not, overwrites
        // this builder's status.
        if (other.clientStatus_ != 0) {
          setClientStatusValue(other.getClientStatusValue());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Tag 0 marks the end of the input.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // A later occurrence of field 1 replaces an earlier one; invalid UTF-8 causes the
                // parse to fail.
                versionInfo_ = input.readStringRequireUtf8();

                break;
              } // case 10
              case 18: {
                // Reading into the field builder merges repeated occurrences of field 2 into one
                // value instead of replacing it, and also switches this field into builder mode.
                input.readMessage(
                    getEcdsFilterFieldBuilder().getBuilder(),
                    extensionRegistry);

                break;
              } // case 18
              case 26: {
                // Field 3 is handled the same way: occurrences merge into one Timestamp builder.
                input.readMessage(
                    getLastUpdatedFieldBuilder().getBuilder(),
                    extensionRegistry);

                break;
              } // case 26
              case 34: {
                // Field 4 is handled the same way: occurrences merge into one UpdateFailureState
                // builder.
                input.readMessage(
                    getErrorStateFieldBuilder().getBuilder(),
                    extensionRegistry);

                break;
              } // case 34
              case 40: {
                // The raw varint is stored even when no enum constant matches it.
                clientStatus_ = input.readEnum();

                break;
              } // case 40
              default: {
                // Unknown fields are stored for re-serialization; an end-group tag makes
                // parseUnknownField return false and ends the loop.
                if (!parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // A wrapped underlying IOException is rethrown as itself.
          throw e.unwrapIOException();
        } finally {
          // Runs even after a failure, so values read so far remain and parents are notified.
          onChanged();
        }
        return this;
      }

      /**
       * Same String-or-ByteString representation as the message field, converted lazily by the two
       * getters below.
       */
      private Object versionInfo_ = "";
      public String getVersionInfo() {
        Object ref = versionInfo_;
        // A ByteString from setVersionInfoBytes is decoded once and replaced by the String.
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          versionInfo_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getVersionInfoBytes() {
        Object ref = versionInfo_;
        // A String is encoded once and replaced by the ByteString.
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          versionInfo_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setVersionInfo(
          String value) {
        // Null is rejected; clearVersionInfo is the way to reset the field.
        if (value == null) {
    throw new NullPointerException();
  }
  
        versionInfo_ = value;
        onChanged();
        return this;
      }
      public Builder clearVersionInfo() {
        
        // Resets to the default instance's value, the empty string, which writeTo then skips.
        versionInfo_ = getDefaultInstance().getVersionInfo();
        onChanged();
        return this;
      }
      public Builder setVersionInfoBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        // Bytes that are not valid UTF-8 are rejected before they are stored, so the later
        // decoding in getVersionInfo works on valid UTF-8 only.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        versionInfo_ = value;
        onChanged();
        return this;
      }

      /**
       * The plain value while no field builder exists; it is null both when unset and after the
       * switch to builder mode.
       */
      private Any ecdsFilter_;
      private SingleFieldBuilderV3<
          Any, Any.Builder, AnyOrBuilder> ecdsFilterBuilder_;
      public boolean hasEcdsFilter() {
        // Once the field builder exists the field counts as present, even if it was seeded with a
        // default Any.
        return ecdsFilterBuilder_ != null || ecdsFilter_ != null;
      }
      public Any getEcdsFilter() {
        if (ecdsFilterBuilder_ == null) {
          // When unset, the shared default Any is returned instead of null.
          return ecdsFilter_ == null ? Any.getDefaultInstance() : ecdsFilter_;
        } else {
          return ecdsFilterBuilder_.getMessage();
        }
      }
      /**
       * Replaces the whole value; in plain mode a null value is rejected explicitly.
       */
      public Builder setEcdsFilter(Any value) {
        if (ecdsFilterBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ecdsFilter_ = value;
          onChanged();
        } else {
          ecdsFilterBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setEcdsFilter(
          Any.Builder builderForValue) {
        if (ecdsFilterBuilder_ == null) {
          // A snapshot is built now, so later edits to builderForValue are not seen.
          ecdsFilter_ = builderForValue.build();
          onChanged();
        } else {
          ecdsFilterBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeEcdsFilter(Any value) {
        if (ecdsFilterBuilder_ == null) {
          if (ecdsFilter_ != null) {
            // An existing value is merged with the new one field by field through a temporary Any
            // builder; with no existing value the argument is stored as is.
            ecdsFilter_ =
              Any.newBuilder(ecdsFilter_).mergeFrom(value).buildPartial();
          } else {
            ecdsFilter_ = value;
          }
          onChanged();
        } else {
          // In builder mode the merge goes into the live nested builder.
          ecdsFilterBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearEcdsFilter() {
        if (ecdsFilterBuilder_ == null) {
          ecdsFilter_ = null;
          onChanged();
        } else {
          ecdsFilter_ = null;
          // The field builder is dropped, so a nested builder handed out earlier no longer affects
          // this field.
          ecdsFilterBuilder_ = null;
        }

        return this;
      }
      public Any.Builder getEcdsFilterBuilder() {
        // Marks the builder changed up front, because the caller is expected to edit the returned
        // nested builder directly.
        onChanged();
        return getEcdsFilterFieldBuilder().getBuilder();
      }
      public AnyOrBuilder getEcdsFilterOrBuilder() {
        if (ecdsFilterBuilder_ != null) {
          // Builder mode returns a view that reflects pending nested edits.
          return ecdsFilterBuilder_.getMessageOrBuilder();
        } else {
          return ecdsFilter_ == null ?
              Any.getDefaultInstance() : ecdsFilter_;
        }
      }
      private SingleFieldBuilderV3<
          Any, Any.Builder, AnyOrBuilder>
          getEcdsFilterFieldBuilder() {
        if (ecdsFilterBuilder_ == null) {
          // Created lazily and seeded with the current value, or with the default instance when
          // unset; from then on hasEcdsFilter returns true.
          ecdsFilterBuilder_ = new SingleFieldBuilderV3<
              Any, Any.Builder, AnyOrBuilder>(
                  getEcdsFilter(),
                  getParentForChildren(),
                  isClean());
          // The plain field is cleared so only the field builder holds the value.
          ecdsFilter_ = null;
        }
        return ecdsFilterBuilder_;
      }

      /**
       * Plain value of field 3 while no field builder exists; the same two-mode rules as the Any
       * field apply.
       */
      private Timestamp lastUpdated_;
      private SingleFieldBuilderV3<
          Timestamp, Timestamp.Builder, TimestampOrBuilder> lastUpdatedBuilder_;
      public boolean hasLastUpdated() {
        // Presence is true once the field builder exists, whatever it holds.
        return lastUpdatedBuilder_ != null || lastUpdated_ != null;
      }
      public Timestamp getLastUpdated() {
        if (lastUpdatedBuilder_ == null) {
          return lastUpdated_ == null ? Timestamp.getDefaultInstance() : lastUpdated_;
        } else {
          return lastUpdatedBuilder_.getMessage();
        }
      }
      public Builder setLastUpdated(Timestamp value) {
        if (lastUpdatedBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Plain mode rejects null, then stores the Timestamp reference directly.
          lastUpdated_ = value;
          onChanged();
        } else {
          lastUpdatedBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setLastUpdated(
          Timestamp.Builder builderForValue) {
        if (lastUpdatedBuilder_ == null) {
          // The builder argument is built immediately, giving a snapshot.
          lastUpdated_ = builderForValue.build();
          onChanged();
        } else {
          lastUpdatedBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeLastUpdated(Timestamp value) {
        if (lastUpdatedBuilder_ == null) {
          if (lastUpdated_ != null) {
            // An existing Timestamp is merged field by field with the new one; otherwise the new
            // one is adopted directly.
            lastUpdated_ =
              Timestamp.newBuilder(lastUpdated_).mergeFrom(value).buildPartial();
          } else {
            lastUpdated_ = value;
          }
          onChanged();
        } else {
          lastUpdatedBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearLastUpdated() {
        if (lastUpdatedBuilder_ == null) {
          lastUpdated_ = null;
          onChanged();
        } else {
          lastUpdated_ = null;
          // Dropping the field builder detaches any nested builder handed out earlier.
          lastUpdatedBuilder_ = null;
        }

        return this;
      }
      public Timestamp.Builder getLastUpdatedBuilder() {
        // Marks the builder changed, then switches field 3 into builder mode and returns its live
        // builder.
        onChanged();
        return getLastUpdatedFieldBuilder().getBuilder();
      }
      public TimestampOrBuilder getLastUpdatedOrBuilder() {
        if (lastUpdatedBuilder_ != null) {
          return lastUpdatedBuilder_.getMessageOrBuilder();
        } else {
          return lastUpdated_ == null ?
              Timestamp.getDefaultInstance() : lastUpdated_;
        }
      }
      private SingleFieldBuilderV3<
          Timestamp, Timestamp.Builder, TimestampOrBuilder>
          getLastUpdatedFieldBuilder() {
        if (lastUpdatedBuilder_ == null) {
          // Seeded with the current Timestamp or its default instance; the plain field is nulled
          // right after.
          lastUpdatedBuilder_ = new SingleFieldBuilderV3<
              Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                  getLastUpdated(),
                  getParentForChildren(),
                  isClean());
          lastUpdated_ = null;
        }
        return lastUpdatedBuilder_;
      }

      /**
       * Plain value of field 4 while no field builder exists; the same two-mode rules apply.
       */
      private UpdateFailureState errorState_;
      private SingleFieldBuilderV3<
          UpdateFailureState, UpdateFailureState.Builder, UpdateFailureStateOrBuilder> errorStateBuilder_;
      public boolean hasErrorState() {
        // Presence is true once the field builder exists.
        return errorStateBuilder_ != null || errorState_ != null;
      }
      public UpdateFailureState getErrorState() {
        if (errorStateBuilder_ == null) {
          return errorState_ == null ? UpdateFailureState.getDefaultInstance() : errorState_;
        } else {
          return errorStateBuilder_.getMessage();
        }
      }
      public Builder setErrorState(UpdateFailureState value) {
        if (errorStateBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          // Plain mode rejects null, then stores the reference directly.
          errorState_ = value;
          onChanged();
        } else {
          errorStateBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setErrorState(
          UpdateFailureState.Builder builderForValue) {
        if (errorStateBuilder_ == null) {
          // The builder argument is built immediately, giving a snapshot.
          errorState_ = builderForValue.build();
          onChanged();
        } else {
          errorStateBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      public Builder mergeErrorState(UpdateFailureState value) {
        if (errorStateBuilder_ == null) {
          if (errorState_ != null) {
            // An existing state is merged field by field with the new one; otherwise the new one
            // is adopted directly.
            errorState_ =
              UpdateFailureState.newBuilder(errorState_).mergeFrom(value).buildPartial();
          } else {
            errorState_ = value;
          }
          onChanged();
        } else {
          errorStateBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearErrorState() {
        if (errorStateBuilder_ == null) {
          errorState_ = null;
          onChanged();
        } else {
          errorState_ = null;
          // Dropping the field builder detaches any nested builder handed out earlier.
          errorStateBuilder_ = null;
        }

        return this;
      }
      public UpdateFailureState.Builder getErrorStateBuilder() {
        // Marks the builder changed, then returns a live builder for field 4, creating it if
        // needed.
        onChanged();
        return getErrorStateFieldBuilder().getBuilder();
      }
      public UpdateFailureStateOrBuilder getErrorStateOrBuilder() {
        if (errorStateBuilder_ != null) {
          return errorStateBuilder_.getMessageOrBuilder();
        } else {
          return errorState_ == null ?
              UpdateFailureState.getDefaultInstance() : errorState_;
        }
      }
      private SingleFieldBuilderV3<
          UpdateFailureState, UpdateFailureState.Builder, UpdateFailureStateOrBuilder>
          getErrorStateFieldBuilder() {
        if (errorStateBuilder_ == null) {
          // Seeded with the current state or its default instance; the plain field is nulled right
          // after.
          errorStateBuilder_ = new SingleFieldBuilderV3<
              UpdateFailureState, UpdateFailureState.Builder, UpdateFailureStateOrBuilder>(
                  getErrorState(),
                  getParentForChildren(),
                  isClean());
          errorState_ = null;
        }
        return errorStateBuilder_;
      }

      /**
       * Raw enum number; 0 is the unset value that the typed mergeFrom skips.
       */
      private int clientStatus_ = 0;
      public int getClientStatusValue() {
        return clientStatus_;
      }
      public Builder setClientStatusValue(int value) {
        // Any int is accepted, including numbers with no enum constant; getClientStatus then
        // reports those as UNRECOGNIZED.
        clientStatus_ = value;
        onChanged();
        return this;
      }
      public ClientResourceStatus getClientStatus() {
        @SuppressWarnings("deprecation")
        ClientResourceStatus result = ClientResourceStatus.valueOf(clientStatus_);
        // Numbers without a constant map to UNRECOGNIZED instead of null.
        return result == null ? ClientResourceStatus.UNRECOGNIZED : result;
      }
      public Builder setClientStatus(ClientResourceStatus value) {
        if (value == null) {
          throw new NullPointerException();
        }
        
        // Only the constant's number is stored, so the typed and raw setters share one
        // representation.
        clientStatus_ = value.getNumber();
        onChanged();
        return this;
      }
      public Builder clearClientStatus() {
        
        // Resets to 0, the value the typed mergeFrom treats as unset.
        clientStatus_ = 0;
        onChanged();
        return this;
      }
      @Override

      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        // Final override that only narrows the return type.
        return super.mergeUnknownFields(unknownFields);
      }

      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

    }

    private static final EcdsFilterConfig DEFAULT_INSTANCE;
    static {
      // Shared empty entry used by the identity checks in mergeFrom and toBuilder and as the seed
      // for addEcdsFiltersBuilder.
      DEFAULT_INSTANCE = new EcdsFilterConfig();
    }

    public static EcdsFilterConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<EcdsFilterConfig>
        PARSER = new AbstractParser<EcdsFilterConfig>() {
      @Override
      public EcdsFilterConfig parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Decoding runs through a fresh builder's mergeFrom loop, then buildPartial.
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The partial entry is attached to the exception, so callers can see what was decoded
          // before the error.
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          // Other I/O failures are wrapped, so this method throws only
          // InvalidProtocolBufferException.
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    public static Parser<EcdsFilterConfig> parser() {
      return PARSER;
    }

    @Override
    public Parser<EcdsFilterConfig> getParserForType() {
      return PARSER;
    }

    @Override
    public EcdsFilterConfig getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

}
