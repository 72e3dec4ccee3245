/*
 * Answers the v2 LoadReportingService streamLoadStats call with an UNIMPLEMENTED status on
 * responseObserver and returns a request observer that discards any load reports the client sends.
 */
package grpc.xds.unimplemented.v2.loadstats;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v2.LoadReportingServiceGrpc;

public final class UnimplementedLoadStatsV2Calls {
   public static StreamObserver streamLoadStats(LoadReportingServiceGrpc.AsyncService service,
      StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(LoadReportingServiceGrpc.getStreamLoadStatsMethod(), responseObserver);
   }

}
