package timeserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's time server and for the NTP pool, which can't be had here; both answer
 * from this machine's clock at each request.
 * HTTP on 127.0.0.1:port, reached as the app's proxy (http.proxyHost/http.proxyPort): a POST to
 * .../featureview/gettime/ on any host gets {"date": epoch seconds}.
 * NTP (SNTP server mode) on UDP 127.0.0.1:123, which needs root.
 * Start: java stubs/server/timeserver/TimeServer.java [port, default 18123]
 */
public class TimeServer {
    private static final long NTP_EPOCH_OFFSET_SECONDS = 2208988800L;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18123;
        start(port);
        System.out.println("time server: HTTP proxy on 127.0.0.1:" + port + ", NTP on 127.0.0.1:123");
    }

    /**
     * Serves both on background threads. A port already bound is taken to be served by another
     * copy of this class in the same JVM (a test class loader), and is left to it.
     */
    public static void start(int httpPort) throws IOException {
        HttpServer http;
        DatagramSocket ntp;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
            ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        } catch (BindException e) {
            return;
        }
        http.createContext("/featureview/gettime/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = ("{\"date\": " + System.currentTimeMillis() / 1000 + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        Thread ntpThread = new Thread(() -> serveNtp(ntp), "ntp");
        ntpThread.start();
    }

    private static void serveNtp(DatagramSocket socket) {
        byte[] request = new byte[48];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                long received = System.currentTimeMillis();
                byte[] reply = new byte[48];
                // Leap indicator 0, the request's version, mode 4 (server); stratum 1, with the
                // request's poll interval and a precision of about a microsecond.
                reply[0] = (byte) (request[0] & 0x38 | 4);
                reply[1] = 1;
                reply[2] = request[2];
                reply[3] = -20;
                System.arraycopy("LOCL".getBytes(StandardCharsets.US_ASCII), 0, reply, 12, 4);
                putTimestamp(reply, 16, received);
                // Origin timestamp: the request's transmit timestamp, as sent.
                System.arraycopy(request, 40, reply, 24, 8);
                putTimestamp(reply, 32, received);
                putTimestamp(reply, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void putTimestamp(byte[] packet, int offset, long millis) {
        long seconds = millis / 1000 + NTP_EPOCH_OFFSET_SECONDS;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        ByteBuffer.wrap(packet, offset, 8).putInt((int) seconds).putInt((int) fraction);
    }
}
