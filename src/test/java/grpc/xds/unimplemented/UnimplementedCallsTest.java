/*
 * Checks that a client status discovery service whose fetchClientStatus hands off to
 * UnimplementedClientStatusV3Calls answers UNIMPLEMENTED with a description naming
 * FetchClientStatus. The service is bound to an in-process server under a generated name and
 * called through a blocking stub. Direct executors keep server and client work on the test thread,
 * and finally shuts both down.
 */
package grpc.xds.unimplemented;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import grpc.xds.unimplemented.v3.status.UnimplementedClientStatusV3Calls;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusDiscoveryServiceGrpc;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse;
import org.junit.Test;

public class UnimplementedCallsTest {
  @Test
  public void serviceUsingAHelperAnswersUnimplemented() throws Exception {
    ClientStatusDiscoveryServiceGrpc.AsyncService csds = new ClientStatusDiscoveryServiceGrpc.AsyncService() {
      @Override
      public void fetchClientStatus(ClientStatusRequest request, StreamObserver<ClientStatusResponse> responseObserver) {
        UnimplementedClientStatusV3Calls.fetchClientStatus(this, request, responseObserver);
      }
    };
    String name = InProcessServerBuilder.generateName();
    Server server = InProcessServerBuilder.forName(name).directExecutor()
        .addService(ClientStatusDiscoveryServiceGrpc.bindService(csds)).build().start();
    ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
    try {
      ClientStatusDiscoveryServiceGrpc.newBlockingStub(channel).fetchClientStatus(ClientStatusRequest.getDefaultInstance());
      // fail throws an AssertionError, which the catch below does not take, so an answered call
      // fails the test.
      fail("the call was answered");
    } catch (StatusRuntimeException e) {
      assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
      // The description doubles as the failure message; a null description would throw
      // NullPointerException here rather than fail the assertion.
      assertTrue(e.getStatus().getDescription(), e.getStatus().getDescription().contains("FetchClientStatus"));
    } finally {
      channel.shutdownNow();
      server.shutdownNow();
    }
  }
}
