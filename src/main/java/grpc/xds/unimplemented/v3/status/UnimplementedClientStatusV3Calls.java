/*
 * Static handlers for the v3 ClientStatusDiscoveryService, one unary and one streaming, both
 * replying to the client with an UNIMPLEMENTED status through gRPC's ServerCalls helpers.
 */
package grpc.xds.unimplemented.v3.status;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusDiscoveryServiceGrpc;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest;

public final class UnimplementedClientStatusV3Calls {
   /**
    * Unary form returns void; the UNIMPLEMENTED error goes out only through responseObserver.
    */
   public static void fetchClientStatus(ClientStatusDiscoveryServiceGrpc.AsyncService service, ClientStatusRequest request,
      StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(ClientStatusDiscoveryServiceGrpc.getFetchClientStatusMethod(), responseObserver);
   }

   /**
    * Streaming form sends the same error and returns a request observer that discards every client
    * message.
    */
   public static StreamObserver streamClientStatus(
      ClientStatusDiscoveryServiceGrpc.AsyncService service, StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(ClientStatusDiscoveryServiceGrpc.getStreamClientStatusMethod(), responseObserver);
   }

}
