/*
 * Static handlers for the v3 AggregatedDiscoveryService's two streaming methods, differing from
 * the v2 set only in the descriptors they pass to gRPC's ServerCalls helper.
 */
package grpc.xds.unimplemented.v3.discovery;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.discovery.v3.AggregatedDiscoveryServiceGrpc;

public final class UnimplementedAggregatedV3Calls {
   /**
    * Reports UNIMPLEMENTED to the client through responseObserver and returns a request observer
    * that drops incoming messages.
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
