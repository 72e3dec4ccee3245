/*
 * Round-trips the project's generated message classes through bytes. It covers an EcdsConfigDump
 * with a nested filter config holding an Any, a Timestamp and an enum, and a
 * FieldMigrateAnnotation. Then a PhotosLibraryClient runs against a gRPC server in this process.
 * That way the ListMediaItemsRequest class is serialised by the real client and parsed by the
 * server, not only filled by builders.
 */
package com.google.photos.library.v1.proto;

import static org.junit.Assert.assertEquals;

import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.grpc.GrpcTransportChannel;
import com.google.api.gax.rpc.FixedTransportChannelProvider;
import com.google.photos.library.v1.PhotosLibraryClient;
import com.google.photos.library.v1.PhotosLibrarySettings;
import com.google.photos.types.proto.MediaItem;
import com.google.protobuf.Any;
import com.google.protobuf.StringValue;
import com.google.protobuf.Timestamp;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.xds.shaded.io.envoyproxy.envoy.admin.v3.ClientResourceStatus;
import io.grpc.xds.shaded.io.envoyproxy.envoy.admin.v3.EcdsConfigDump;
import io.grpc.xds.shaded.xds.annotations.v3.Migrate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

/** The project's copies of EcdsConfigDump, Migrate and ListMediaItemsRequest, which replace the jars' classes. */
public class ProtoCopiesTest {
  @Test
  public void copiesWriteAndParseTheirFieldsAndListMediaItemsSendsTheRequest() throws Exception {
    // Every kind of field in the filter config is set, so a wrong field number or wire type in a
    // copy shows up as a lost or changed value after parsing.
    EcdsConfigDump dump = EcdsConfigDump.newBuilder()
        .addEcdsFilters(EcdsConfigDump.EcdsFilterConfig.newBuilder()
            .setVersionInfo("v7")
            .setEcdsFilter(Any.pack(StringValue.of("rbac")))
            .setLastUpdated(Timestamp.newBuilder().setSeconds(1_700_000_000L))
            .setClientStatus(ClientResourceStatus.ACKED))
        .build();
    EcdsConfigDump.EcdsFilterConfig filter = EcdsConfigDump.parseFrom(dump.toByteArray()).getEcdsFilters(0);
    assertEquals("v7", filter.getVersionInfo());
    // unpack also checks the Any's type URL against StringValue and throws when they differ.
    assertEquals("rbac", filter.getEcdsFilter().unpack(StringValue.class).getValue());
    assertEquals(1_700_000_000L, filter.getLastUpdated().getSeconds());
    assertEquals(ClientResourceStatus.ACKED, filter.getClientStatus());

    Migrate.FieldMigrateAnnotation migrate = Migrate.FieldMigrateAnnotation.newBuilder()
        .setRename("new_name").setOneofPromotion("choice").build();
    Migrate.FieldMigrateAnnotation parsed = Migrate.FieldMigrateAnnotation.parseFrom(migrate.toByteArray());
    assertEquals("new_name", parsed.getRename());
    assertEquals("choice", parsed.getOneofPromotion());

    // A Photos Library backend on this machine, in process: it records what PhotosLibraryClient sends.
    List<ListMediaItemsRequest> received = new CopyOnWriteArrayList<>();
    // The full method name must match the one the client calls, or the server answers
    // UNIMPLEMENTED. These marshallers make the server parse requests with the project's
    // ListMediaItemsRequest.
    MethodDescriptor<ListMediaItemsRequest, ListMediaItemsResponse> listMediaItems =
        MethodDescriptor.<ListMediaItemsRequest, ListMediaItemsResponse>newBuilder()
            .setType(MethodDescriptor.MethodType.UNARY)
            .setFullMethodName("google.photos.library.v1.PhotosLibrary/ListMediaItems")
            .setRequestMarshaller(ProtoUtils.marshaller(ListMediaItemsRequest.getDefaultInstance()))
            .setResponseMarshaller(ProtoUtils.marshaller(ListMediaItemsResponse.getDefaultInstance()))
            .build();
    ServerServiceDefinition photos = ServerServiceDefinition.builder("google.photos.library.v1.PhotosLibrary")
        .addMethod(listMediaItems, ServerCalls.asyncUnaryCall((request, response) -> {
          // The handler records the decoded request and answers one item with no next page token,
          // so the client's paging stops after this single call.
          received.add(request);
          response.onNext(ListMediaItemsResponse.newBuilder().addMediaItems(MediaItem.newBuilder().setId("m1")).build());
          response.onCompleted();
        }))
        .build();
    // A generated name keeps this server apart from any other in-process server in the same JVM.
    String name = InProcessServerBuilder.generateName();
    // directExecutor runs the calls on the thread that delivers them instead of on a pool.
    Server server = InProcessServerBuilder.forName(name).directExecutor().addService(photos).build().start();
    ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    // With no credentials, no token is fetched, and the fixed provider sends every call over the
    // in-process channel. The client is closed before the finally block shuts the channel and
    // server down.
    try (PhotosLibraryClient client = PhotosLibraryClient.initialize(PhotosLibrarySettings.newBuilder()
        .setCredentialsProvider(NoCredentialsProvider.create())
        .setTransportChannelProvider(FixedTransportChannelProvider.create(GrpcTransportChannel.create(channel)))
        .build())) {
      MediaItem item = client.listMediaItems(
          ListMediaItemsRequest.newBuilder().setPageSize(25).setPageToken("page-2").build()).getPage().getValues()
          .iterator().next();
      assertEquals("m1", item.getId());
    } finally {
      channel.shutdownNow();
      server.shutdownNow();
    }
    // Exactly one recorded request shows that the client fetched no further pages.
    assertEquals(1, received.size());
    assertEquals(25, received.get(0).getPageSize());
    assertEquals("page-2", received.get(0).getPageToken());
  }
}
