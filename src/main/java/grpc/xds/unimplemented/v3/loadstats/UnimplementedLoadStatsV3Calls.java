/*
 * Handles the v3 LoadReportingService streamLoadStats call by sending an UNIMPLEMENTED status to
 * responseObserver and returning a request observer that ignores incoming load reports.
 */
package grpc.xds.unimplemented.v3.loadstats;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadReportingServiceGrpc;

public final class UnimplementedLoadStatsV3Calls {
   public static StreamObserver streamLoadStats(LoadReportingServiceGrpc.AsyncService service,
      StreamObserver responseObserver) {
      return ServerCalls.asyncUnimplementedStreamingCall(LoadReportingServiceGrpc.getStreamLoadStatsMethod(), responseObserver);
   }

}
