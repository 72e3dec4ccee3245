/*
 * Defines a protobuf message with two fields, an int32 page size and a UTF-8 string page token,
 * together with a nested Builder that assembles it. Messages come from wire bytes or from a
 * Builder. Every static parseFrom overload goes through PARSER into the private stream
 * constructor. A Builder's buildPartial copies its fields in through the public static assign
 * helpers. Serialization writes only non-default fields, then any unknown fields kept from
 * parsing, and both size and hash are memoized. The token is stored as a String or a ByteString,
 * and each accessor converts it lazily and caches the form it returned.
 */
package com.google.photos.library.v1.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ListMediaItemsRequest extends GeneratedMessageV3 implements
    ListMediaItemsRequestOrBuilder {
  /**
   * Field numbers combine with wire types into the tags tested by the stream constructor: (1 << 3)
   * | 0 gives 8 for the varint page size, and (2 << 3) | 2 gives 18 for the length-delimited
   * token.
   */
  public static final int PAGE_SIZE_FIELD_NUMBER = 1;
  private int pageSize_;
  public static final int PAGE_TOKEN_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a ByteString; the getters replace one form with the other and store
   * it, and volatile makes the swapped reference visible to other threads reading this message.
   */
  private volatile Object pageToken_;
  private static final long serialVersionUID = 0L;
  /**
   * Shared empty message with page size 0 and an empty token; newBuilder starts from it, and
   * Builder.mergeFrom compares against it by identity.
   */
  private static final ListMediaItemsRequest DEFAULT_INSTANCE = new ListMediaItemsRequest();
  /**
   * Each static parse method ends here, and this parser hands the stream to the private
   * constructor without any initialization check.
   */
  private static final Parser<ListMediaItemsRequest> PARSER =
      new AbstractParser<ListMediaItemsRequest>() {
        @Override
        public ListMediaItemsRequest parsePartialFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return new ListMediaItemsRequest(input, extensionRegistry);
        }
      };
  /**
   * -1 means not yet checked and 1 means initialized; isInitialized fills it on first call.
   */
  private byte memoizedIsInitialized = -1;

  public static Parser<ListMediaItemsRequest> parser() {
    return PARSER;
  }

  public static boolean isAlwaysUseFieldBuilders() {
    return GeneratedMessageV3.alwaysUseFieldBuilders;
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return LibraryServiceProto.internal_static_google_photos_library_v1_ListMediaItemsRequest_descriptor;
  }

  public static ListMediaItemsRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    // toBuilder on the default instance returns a fresh Builder, so this yields an empty builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ListMediaItemsRequest prototype) {
    // Only the prototype's non-default fields and its unknown fields reach the new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * The stream overloads declare IOException so that read failures from the underlying stream
   * surface to the caller.
   */
  public static ListMediaItemsRequest parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ListMediaItemsRequest parseFrom(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input,
        extensionRegistry);
  }

  public static ListMediaItemsRequest parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListMediaItemsRequest parseFrom(ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListMediaItemsRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListMediaItemsRequest parseFrom(ByteString data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListMediaItemsRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListMediaItemsRequest parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListMediaItemsRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static ListMediaItemsRequest parseFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input,
        extensionRegistry);
  }

  public static ListMediaItemsRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static ListMediaItemsRequest parseDelimitedFrom(InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
        extensionRegistry);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed.
    int memoized = this.memoizedSize;
    if (memoized != -1) {
      return memoized;
    }
    int size = 0;
    int pageSize = this.pageSize_;
    // Default values are left off the wire. A page size of 25 costs computeInt32Size(1, 25) = 2
    // bytes, one tag byte and one varint byte, while a negative value is sign-extended to a
    // 10-byte varint, giving 11.
    if (pageSize != 0) {
      size = CodedOutputStream.computeInt32Size(1, pageSize) + 0;
    }
    // Testing emptiness through getPageTokenBytes encodes a String token once and caches the
    // bytes, so computeStringSize and writeTo reuse them.
    if (!getPageTokenBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, this.pageToken_);
    }
    int total = size + this.unknownFields.getSerializedSize();
    // Later calls return this cached total without rereading the fields.
    this.memoizedSize = total;
    return total;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ListMediaItemsRequest)) {
      // A different message type falls back to the superclass comparison rather than answering
      // false outright.
      return super.equals(obj);
    }
    ListMediaItemsRequest other = (ListMediaItemsRequest) obj;
    if (getPageSize() != other.getPageSize()) {
      return false;
    }
    // Comparing decoded strings converts a ByteString token to String and caches it in both
    // messages.
    if (!getPageToken().equals(other.getPageToken())) {
      return false;
    }
    // Two messages with equal fields but different retained unknown fields are unequal.
    return this.unknownFields.equals(other.unknownFields);
  }

  @Override
  public int hashCode() {
    int memoized = this.memoizedHashCode;
    // 0 marks not-yet-computed, so a hash that happens to come out as 0 is recomputed on every
    // call.
    if (memoized != 0) {
      return memoized;
    }
    // Folds in the descriptor hash, then each field number with its value, then the unknown
    // fields, using fixed multipliers. Because these are exactly the inputs equals compares, equal
    // messages get equal hashes.
    int descriptorHash = 779 + getDescriptor().hashCode();
    int pageSizeHash = 53 * (descriptorHash * 37 + 1) + getPageSize();
    int pageTokenKey = pageSizeHash * 37 + 2;
    int pageTokenHash = pageTokenKey * 53 + getPageToken().hashCode();
    int hash = 29 * pageTokenHash + this.unknownFields.hashCode();
    this.memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh Builder saves the merge.
    if (this == DEFAULT_INSTANCE) {
      return new Builder();
    }
    return new Builder().mergeFrom(this);
  }

  @Override
  public Parser<ListMediaItemsRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public ListMediaItemsRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public int getPageSize() {
    return this.pageSize_;
  }

  @Override
  public String getPageToken() {
    // A ByteString is decoded once here and the String replaces it, so repeated calls skip
    // decoding.
    Object ref = this.pageToken_;
    if ((ref instanceof String)) {
      return (String) ref;
    }
    ByteString bytes = (ByteString) ref;
    String str = bytes.toStringUtf8();
    this.pageToken_ = str;
    return str;
  }

  @Override
  public ByteString getPageTokenBytes() {
    Object ref = this.pageToken_;
    if ((ref instanceof String)) {
      // After this, the next getPageToken decodes again, so alternating calls keep swapping the
      // stored form.
      ByteString bytes = ByteString.copyFromUtf8((String) ref);
      this.pageToken_ = bytes;
      return bytes;
    }
    return (ByteString) ref;
  }

  @Override
  public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
    return LibraryServiceProto.internal_static_google_photos_library_v1_ListMediaItemsRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(ListMediaItemsRequest.class, Builder.class);
  }

  @Override
  public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
    return new Builder(parent);
  }

  @Override
  public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
    return new ListMediaItemsRequest();
  }

  private ListMediaItemsRequest() {
    // Matches the empty-token default; pageSize_ stays at the Java default 0.
    this.pageToken_ = "";
  }

  private ListMediaItemsRequest(CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    this();
    // A null registry fails here before any input is read.
    Objects.requireNonNull(extensionRegistry);
    UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
    boolean done = false;
    try {
      while (!done) {
        int tag = input.readTag();
        // readTag returns 0 at end of input, which falls through to done = true.
        if (tag != 0) {
          // tag 8: page_size (varint), tag 18: page_token (length-delimited)
          if (tag == 8) {
            // A field seen twice keeps the last value, so input carrying page size 5 and then 7
            // parses to 7.
            this.pageSize_ = input.readInt32();
            continue;
          } else if (tag == 18) {
            this.pageToken_ = input.readStringRequireUtf8();
            continue;
          } else {
            // Unrecognized tags are kept in unknownFieldsBuilder and later written back by
            // writeTo; a false result ends the loop.
            boolean handled = parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag);
            if (handled) {
              continue;
            }
          }
        }
        done = true;
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message rides on the exception so callers such as Builder.mergeFrom can
      // still merge what was read.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs even on failure, so the unfinished message attached to the exception has its unknown
      // fields set.
      this.unknownFields = unknownFieldsBuilder.build();
      makeExtensionsImmutable();
    }
  }

  // Accessors used by the nested Builder.
  public static int assignPageSize(ListMediaItemsRequest request, int pageSize) {
    // Writes straight into the private field and returns the stored value; buildPartial calls it
    // right after construction.
    request.pageSize_ = pageSize;
    return pageSize;
  }

  public static Object assignPageToken(ListMediaItemsRequest request,
      Object pageToken) {
    // Stores whatever reference it is given, String or ByteString, as is.
    request.pageToken_ = pageToken;
    return pageToken;
  }

  public static Object readPageToken(ListMediaItemsRequest request) {
    // Returns the raw stored form, letting Builder.mergeFrom copy the token without decoding it.
    return request.pageToken_;
  }

  public static UnknownFieldSet readUnknownFields(ListMediaItemsRequest request) {
    return request.unknownFields;
  }

  public static Parser getParser() {
    return PARSER;
  }

  public static void checkByteStringIsUtf8(ByteString bytes) {
    // Throws if the bytes are not valid UTF-8, so callers can validate before storing.
    AbstractMessageLite.checkByteStringIsUtf8(bytes);
  }

  private ListMediaItemsRequest(GeneratedMessageV3.Builder<?> builder) {
    // Unlike the no-argument constructor, this leaves pageToken_ null until buildPartial assigns
    // it.
    super(builder);
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Must emit exactly the fields getSerializedSize counts, in field-number order and followed by
    // unknown fields, or length-prefixed output would disagree with its prefix.
    int pageSize = this.pageSize_;
    if (pageSize != 0) {
      output.writeInt32(1, pageSize);
    }
    if (!getPageTokenBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, this.pageToken_);
    }
    this.unknownFields.writeTo(output);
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
    // There are no required fields, so the first call records 1 and the result is true.
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Mutable counterpart that collects a page size and token and copies them into a new message in
   * buildPartial; a builder made with a parent reports each change to that parent through
   * onChanged.
   */
  public static final class Builder extends GeneratedMessageV3.Builder<Builder>
      implements ListMediaItemsRequestOrBuilder {
    private int pageSize_;
    /**
     * Same String-or-ByteString convention as the message field, converted lazily by the getters.
     */
    private Object pageToken_;

    public static final Descriptors.Descriptor getDescriptor() {
      return LibraryServiceProto.internal_static_google_photos_library_v1_ListMediaItemsRequest_descriptor;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return LibraryServiceProto.internal_static_google_photos_library_v1_ListMediaItemsRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(ListMediaItemsRequest.class, Builder.class);
    }

    private Builder() {
      this.pageToken_ = "";
      maybeForceBuilderInitialization();
    }

    private Builder(GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      this.pageToken_ = "";
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      ListMediaItemsRequest.isAlwaysUseFieldBuilders();
    }

    @Override
    public Builder clear() {
      // super.clear drops unknown fields, and the two lines after it restore the field defaults.
      super.clear();
      this.pageSize_ = 0;
      this.pageToken_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return LibraryServiceProto.internal_static_google_photos_library_v1_ListMediaItemsRequest_descriptor;
    }

    @Override
    public ListMediaItemsRequest getDefaultInstanceForType() {
      return ListMediaItemsRequest.getDefaultInstance();
    }

    @Override
    public ListMediaItemsRequest build() {
      ListMediaItemsRequest result = buildPartial();
      // With no required fields, isInitialized returns true and build returns the object
      // buildPartial made.
      if (result.isInitialized()) {
        return result;
      }
      throw AbstractMessage.Builder.newUninitializedMessageException(result);
    }

    @Override
    public ListMediaItemsRequest buildPartial() {
      // The new message gets references to the builder's current values, so later setter calls on
      // the builder do not alter it, and one builder can produce several messages.
      ListMediaItemsRequest result = new ListMediaItemsRequest(this);
      ListMediaItemsRequest.assignPageSize(result, this.pageSize_);
      ListMediaItemsRequest.assignPageToken(result, this.pageToken_);
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder setField(Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder clearField(Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    @Override
    public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    @Override
    public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index,
        Object value) {
      return super.setRepeatedField(field, index, value);
    }

    @Override
    public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the typed merge below; any other goes through the
      // superclass's descriptor-based merge.
      if ((other instanceof ListMediaItemsRequest)) {
        return mergeFrom((ListMediaItemsRequest) other);
      }
      super.mergeFrom(other);
      return this;
    }

    public Builder mergeFrom(ListMediaItemsRequest other) {
      // Merging the shared empty instance cannot change anything, so it returns at once.
      if (other == ListMediaItemsRequest.getDefaultInstance()) {
        return this;
      }
      // Only non-default values overwrite. Merging a message with page size 0 into a builder
      // holding 10 leaves 10, so a merge never resets a field to 0 or empty.
      if (other.getPageSize() != 0) {
        setPageSize(other.getPageSize());
      }
      if (!other.getPageToken().isEmpty()) {
        // Copies the stored form directly, avoiding a decode or re-encode of the token.
        this.pageToken_ = ListMediaItemsRequest.readPageToken(other);
        onChanged();
      }
      mergeUnknownFields(ListMediaItemsRequest.readUnknownFields(other));
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ListMediaItemsRequest parsedMessage = null;
      try {
        // getParser returns a raw Parser, hence the cast.
        parsedMessage = (ListMediaItemsRequest) ListMediaItemsRequest
            .getParser().parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, whatever was read is still merged by the finally block, and then the
        // underlying IOException, if any, is rethrown.
        parsedMessage = (ListMediaItemsRequest) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public int getPageSize() {
      return this.pageSize_;
    }

    public Builder setPageSize(int value) {
      this.pageSize_ = value;
      onChanged();
      return this;
    }

    public Builder clearPageSize() {
      this.pageSize_ = 0;
      onChanged();
      return this;
    }

    @Override
    public String getPageToken() {
      Object ref = this.pageToken_;
      // A ByteString, as left by setPageTokenBytes or getPageTokenBytes, is decoded once and the
      // String replaces it.
      if (!(ref instanceof String)) {
        ByteString bytes = (ByteString) ref;
        String str = bytes.toStringUtf8();
        this.pageToken_ = str;
        return str;
      }
      return (String) ref;
    }

    public Builder setPageToken(String value) {
      // Null is rejected, so the builder never holds a null token.
      Objects.requireNonNull(value);
      this.pageToken_ = value;
      onChanged();
      return this;
    }

    public Builder clearPageToken() {
      // Resets to the default instance's token, the empty string.
      this.pageToken_ = ListMediaItemsRequest.getDefaultInstance().getPageToken();
      onChanged();
      return this;
    }

    public Builder setPageTokenBytes(ByteString value) {
      Objects.requireNonNull(value);
      // Validated before storing, so invalid UTF-8 throws and leaves the builder's previous token
      // in place.
      ListMediaItemsRequest.checkByteStringIsUtf8(value);
      this.pageToken_ = value;
      onChanged();
      return this;
    }

    @Override
    public ByteString getPageTokenBytes() {
      Object ref = this.pageToken_;
      if ((ref instanceof String)) {
        // Encodes a String once and keeps the bytes, so buildPartial hands the message the encoded
        // form.
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        this.pageToken_ = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    @Override
    public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }
}
