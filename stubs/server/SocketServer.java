/* Stand-in for the app's socket.io server (GlobalConstant.SOCKET_URL): a netty-socketio server on 127.0.0.1
   where a client emits login(userId, orgCode) and then gets the "message" events sent to its user. */
package server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.Map;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

final class SocketServer {
    private final SocketIOServer io;
    private final int port;

    SocketServer() {
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        io = new SocketIOServer(config);
        // a login puts the client in the room of its user id
        io.addMultiTypeEventListener("login", (client, args, ack) -> client.joinRoom(args.first()),
                String.class, String.class);
        io.start();
    }

    String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Sends message (a JSON object) as a "message" event to the clients logged in as userId; returns how many. */
    int send(String userId, Map<String, ?> message) {
        Collection<SocketIOClient> clients = io.getRoomOperations(userId).getClients();
        clients.forEach(c -> c.sendEvent("message", message));
        return clients.size();
    }

    void stop() {
        io.stop();
    }
}
