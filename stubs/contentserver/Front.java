// Part of the content service's local replacement (ContentServer): its port, in front of the JDK's HttpServer.
package contentserver;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

/**
 * Takes the requests on the server's port as the app sends them and hands each to the HttpServer behind it. The
 * app's client leaves some characters raw in a query (the author service's {@code ?query={"id":"..."}}), which
 * java.net.URI refuses, and the HttpServer answers those with a 400 of its own before any handler runs: the front
 * percent-encodes them in the request line, which the handlers decode as they do any query. Each connection carries
 * one request ("Connection: close" both ways), so the front reads only the heads; the bodies pass as they are.
 */
final class Front extends HttpServer {
    /** The characters java.net.URI refuses in a request line's path or query. */
    private static final String RAW = "\"<>\\^`{|}";
    private final HttpServer server;
    private final ServerSocket socket;

    /** Listens on 127.0.0.1:port (0: any free port) for [server], already started on another port. */
    Front(HttpServer server, int port) throws IOException {
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> pass(client)).start();
                } catch (IOException closed) {
                    // stop(): the socket is closed.
                }
            }
        }, "content-front");
        accept.setDaemon(true);
        accept.start();
    }

    private void pass(Socket client) {
        try (client; Socket back = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            OutputStream out = back.getOutputStream();
            byte[] request = head(in, true);
            if (request == null) return;
            out.write(request);
            out.flush();
            Thread body = new Thread(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException closed) {
                    // The answer came and both sockets closed.
                }
            });
            body.start();
            InputStream answer = back.getInputStream();
            byte[] head = head(answer, false);
            if (head == null) return;
            client.getOutputStream().write(head);
            answer.transferTo(client.getOutputStream());
        } catch (IOException e) {
            // The client went away.
        }
    }

    /**
     * A request's or an answer's head as it goes on: a request line with the characters URI refuses encoded, the
     * headers but Connection, then "Connection: close"; null at the end of the stream.
     */
    private static byte[] head(InputStream in, boolean request) throws IOException {
        String line = line(in);
        if (line == null) return null;
        StringBuilder head = new StringBuilder();
        for (char c : line.toCharArray()) {
            head.append(!request || RAW.indexOf(c) < 0 ? String.valueOf(c) : String.format("%%%02X", (int) c));
        }
        head.append("\r\n");
        while ((line = line(in)) != null && !line.isEmpty()) {
            if (!line.regionMatches(true, 0, "Connection:", 0, 11)) head.append(line).append("\r\n");
        }
        return head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A line of a head without its CRLF, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return null;
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    @Override
    public InetSocketAddress getAddress() {
        return (InetSocketAddress) socket.getLocalSocketAddress();
    }

    @Override
    public void stop(int delay) {
        try {
            socket.close();
        } catch (IOException e) {
            // Closed already.
        }
        server.stop(delay);
    }

    @Override
    public void bind(InetSocketAddress address, int backlog) throws IOException {
        server.bind(address, backlog);
    }

    @Override
    public void start() {
        server.start();
    }

    @Override
    public void setExecutor(Executor executor) {
        server.setExecutor(executor);
    }

    @Override
    public Executor getExecutor() {
        return server.getExecutor();
    }

    @Override
    public HttpContext createContext(String path, HttpHandler handler) {
        return server.createContext(path, handler);
    }

    @Override
    public HttpContext createContext(String path) {
        return server.createContext(path);
    }

    @Override
    public void removeContext(String path) {
        server.removeContext(path);
    }

    @Override
    public void removeContext(HttpContext context) {
        server.removeContext(context);
    }
}
