// Stand-in for the live room's socket.io server (see the class comment below).
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * Stand-in for the live room's socket.io server, which can't be had here. live/danmu/LiveRoomSocket
 * connects to http://ADDRESS/io.socket (ADDRESS from the Comet/get answer; the path is the
 * namespace), emits join / leave with the room (the host's uuid) and listens for the room's events.
 * On the served netty-socketio (its NIO transport, no native code) this listens on 127.0.0.1 at the
 * port of the address the data folder's Comet/get answer names. join puts the client in the room and
 * sends the room jin with the joining account (a client with a ticket); leave takes it out.
 * StandInServer hands it each request it answered with success; for a room's sendInstantMessage,
 * sendDan, sendGift or addCheer it sends
 * chat, dan, gift or cheer (one per big cheer) to that room, with the arguments in the order
 * LiveRoomSocket's listeners read them: the request's text, gift or cheers, and the sender's account
 * as the data folder's account answer gives it (a gift's text is its introduction in the gift list).
 * StandInServer makes it in the system class loader, out of Robolectric's sandbox (so netty runs on
 * the real clock), and reaches it through JDK types only.
 */
public final class StandInSocket implements BiConsumer<String, Map<String, String>>, Closeable {
    static final String COMET = "msg.live.apphub.example/v1/Comet/get.json";
    private static final String ACCOUNT = "i.cn.appservice.example/v5/Info/getAccountInfoByUser.json";
    private static final String GIFTS = "api.live.apphub.example/v1/Gift/getGiftList.json";

    private final ObjectMapper json = new ObjectMapper();
    private final AtomicReference<File> dataDir;
    private final SocketIOServer server;
    private final SocketIONamespace rooms;

    public StandInSocket(AtomicReference<File> dataDir) throws IOException {
        this.dataDir = dataDir;
        String address = read(COMET).path("data").path("address").asText();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        // the next test's stand-in binds the port again while the last one's connections wait to close
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        rooms = server.addNamespace("/io.socket");
        rooms.addEventListener("join", String.class, (client, room, ack) -> {
            client.joinRoom(room);
            String ticket = client.getHandshakeData().getSingleUrlParam("ticket_id");
            if (ticket != null && !ticket.isEmpty()) {
                JsonNode account = read(ACCOUNT).path("data");
                send(room, "jin", "进入直播间", text(account, "nickname"), text(account, "account_id"));
            }
        });
        rooms.addEventListener("leave", String.class, (client, room, ack) -> client.leaveRoom(room));
        server.start();
    }

    @Override
    public void accept(String path, Map<String, String> params) {
        try {
            JsonNode account = read(ACCOUNT).path("data");
            String uuid = text(account, "account_id");
            String nickname = text(account, "nickname");
            String avatar = text(account, "avatar");
            if (path.endsWith("/Broadcast/sendInstantMessage")) {
                send(params.get("room_id"), "chat", params.get("message"), uuid, nickname);
            } else if (path.endsWith("/Order/sendDan")) {
                send(params.get("host_uuid"), "dan", params.get("message"), nickname, uuid, avatar, "");
            } else if (path.endsWith("/Order/sendGift")) {
                for (JsonNode gift : read(GIFTS).path("data").path("gift")) {
                    if (text(gift, "gid").equals(params.get("gid"))) {
                        send(params.get("host_uuid"), "gift", text(gift, "introduction"), nickname, params.get("gid"), uuid, avatar, "");
                    }
                }
            } else if (path.endsWith("/Cheer/addCheer")) {
                for (JsonNode cheers : json.readTree(params.get("cheer_info_json"))) {
                    int big = "2".equals(text(cheers, "type")) ? cheers.path("count").asInt() : 0;
                    for (int i = 0; i < big; i++) {
                        send(params.get("room_id"), "cheer", uuid, avatar);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void send(String room, String event, Object... args) {
        rooms.getRoomOperations(room).sendEvent(event, args);
    }

    /** The data folder's answer at this path (its "info"), or an empty node. */
    private JsonNode read(String name) throws IOException {
        File file = new File(dataDir.get(), name);
        return file.isFile() ? json.readTree(file) : json.createObjectNode();
    }

    private static String text(JsonNode node, String field) {
        return node.path(field).asText();
    }

    @Override
    public void close() {
        server.stop();
    }
}
