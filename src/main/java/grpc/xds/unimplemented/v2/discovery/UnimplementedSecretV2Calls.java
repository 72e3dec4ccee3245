/*
 * Static handlers for the three v2 SecretDiscoveryService methods, one unary and two streaming,
 * each of which replies to the client with an UNIMPLEMENTED status via gRPC's ServerCalls helpers.
 */
package grpc.xds.unimplemented.v2.discovery;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.api.v2.DiscoveryRequest;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.discovery.v2.SecretDiscoveryServiceGrpc;

public final class UnimplementedSecretV2Calls {
   /**
    * Unary form: there is no request stream to hand back, so the method returns void and only
    * responseObserver receives the UNIMPLEMENTED error.
    */
   public static void fetchSecrets(SecretDiscoveryServiceGrpc.AsyncService service, DiscoveryRequest request,
      StreamObserver responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(SecretDiscoveryServiceGrpc.getFetchSecretsMethod(), responseObserver);
   }

   /**
    * Streaming forms send the same error and also return a request observer that does nothing with
    * incoming messages.
    */
   public static StreamObserver deltaSecrets(SecretDiscoveryServiceGrpc.AsyncService service,
      StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(SecretDiscoveryServiceGrpc.getDeltaSecretsMethod(), responseObserver);
   }

   public static StreamObserver streamSecrets(SecretDiscoveryServiceGrpc.AsyncService service,
      StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(SecretDiscoveryServiceGrpc.getStreamSecretsMethod(), responseObserver);
   }

}
