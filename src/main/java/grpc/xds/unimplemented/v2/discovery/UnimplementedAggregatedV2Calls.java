/*
 * Static handlers for the two streaming methods of the v2 AggregatedDiscoveryService that answer
 * every call as unimplemented, using gRPC's ServerCalls helper with each method's descriptor.
 */
package grpc.xds.unimplemented.v2.discovery;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.discovery.v2.AggregatedDiscoveryServiceGrpc;

public final class UnimplementedAggregatedV2Calls {
   /**
    * Sends an UNIMPLEMENTED status through responseObserver and returns a request observer that
    * ignores whatever the client streams.
    */
   public static StreamObserver deltaAggregatedResources(
      AggregatedDiscoveryServiceGrpc.AsyncService service, StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(AggregatedDiscoveryServiceGrpc.getDeltaAggregatedResourcesMethod(), responseObserver);
   }

   public static StreamObserver streamAggregatedResources(
      AggregatedDiscoveryServiceGrpc.AsyncService service, StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(AggregatedDiscoveryServiceGrpc.getStreamAggregatedResourcesMethod(), responseObserver);
   }

}
