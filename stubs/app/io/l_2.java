// Stand-in for grpc-okhttp's OkHttpClientStream.TransportState.streamReady (package-private in the served grpc-okhttp): no transport is open, so no headers are written.
package app.io;

import c20.m_2;
import io.grpc.Metadata;

public class l_2 {
    public static void j(m_2.TransportState state, Metadata metadata, String path) {
    }
}
