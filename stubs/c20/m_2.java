// Stand-in for grpc-okhttp's OkHttpClientStream (package-private in the served grpc-okhttp; the merged code reads its fields by obfuscated names): j the call's method, q set when the payload goes as a GET query, n its transport state.
package c20;

import io.grpc.MethodDescriptor;

public class m_2 {
    public MethodDescriptor<?, ?> j;
    public boolean q;
    public final TransportState n = new TransportState();

    /** Stand-in for OkHttpClientStream.TransportState: w is the lock its header writes hold. */
    public static class TransportState {
        public final Object w = new Object();
    }
}
