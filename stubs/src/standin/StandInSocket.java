// Stand-in for the live room's socket.io server (see the class comment below).
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
 * After each join, leave, gift and cheer it sends the room roomInfo: the live_status of the folder's
 * room answer, the totals it relayed to the room (cheers, a big one counting 5 as the app counts
 * it; the gifts' beans, price times num; charm, a point a gift as the app's free-gift line counts
 * it) and the clients now in the room, guests (no ticket) and logged-in. After each gift it sends
 * devoteUserInfo, the room's givers ranked by the beans they gave. For the host's setRoomManage it
 * sends admin to the room the host's ticket joined, with the new manager's name as last sent.
 * StandInServer makes it in the system class loader, out of Robolectric's sandbox (so netty runs on
 * the real clock), and reaches it through JDK types only.
 */
public final class StandInSocket implements BiConsumer<String, Map<String, String>>, Closeable {
    static final String COMET = "msg.live.apphub.example/v1/Comet/get.json";
    private static final String ACCOUNT = "i.cn.appservice.example/v5/Info/getAccountInfoByUser.json";
    private static final String GIFTS = "api.live.apphub.example/v1/Gift/getGiftList.json";
    private static final String ROOM = "api.live.apphub.example/v1/Room/accountGetRoomInfo.json";

    private final ObjectMapper json = new ObjectMapper();
    private final AtomicReference<File> dataDir;
    private final SocketIOServer server;
    private final SocketIONamespace rooms;
    /** Per room: the cheers, the gifts' beans and the charm relayed to it. */
    private final Map<String, long[]> totals = new ConcurrentHashMap<>();
    /** Per room: the beans each giver (uuid) gave. */
    private final Map<String, Map<String, Long>> givers = new ConcurrentHashMap<>();
    /** Each account's name and avatar as last sent (by uuid), and the room each ticket joined. */
    private final Map<String, String> names = new ConcurrentHashMap<>(), avatars = new ConcurrentHashMap<>(), joined = new ConcurrentHashMap<>();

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
                joined.put(ticket, room);
                names.put(text(account, "account_id"), text(account, "nickname"));
                send(room, "jin", "进入直播间", text(account, "nickname"), text(account, "account_id"));
            }
            sendRoomInfo(room);
        });
        rooms.addEventListener("leave", String.class, (client, room, ack) -> {
            client.leaveRoom(room);
            sendRoomInfo(room);
        });
        server.start();
    }

    @Override
    public synchronized void accept(String path, Map<String, String> params) {
        try {
            JsonNode account = read(ACCOUNT).path("data");
            String uuid = text(account, "account_id");
            String nickname = text(account, "nickname");
            String avatar = text(account, "avatar");
            names.put(uuid, nickname);
            avatars.put(uuid, avatar);
            if (path.endsWith("/Broadcast/sendInstantMessage")) {
                send(params.get("room_id"), "chat", params.get("message"), uuid, nickname);
            } else if (path.endsWith("/Order/sendDan")) {
                send(params.get("host_uuid"), "dan", params.get("message"), nickname, uuid, avatar, "");
            } else if (path.endsWith("/Order/sendGift")) {
                String room = params.get("host_uuid");
                for (JsonNode gift : read(GIFTS).path("data").path("gift")) {
                    if (text(gift, "gid").equals(params.get("gid"))) {
                        send(room, "gift", text(gift, "introduction"), nickname, params.get("gid"), uuid, avatar, "");
                        long num = Long.parseLong(params.get("num"));
                        long beans = gift.path("price").asLong() * num;
                        long[] total = totals.computeIfAbsent(room, r -> new long[3]);
                        total[1] += beans;
                        total[2] += num;
                        Map<String, Long> given = givers.computeIfAbsent(room, r -> new ConcurrentHashMap<>());
                        given.merge(uuid, beans, Long::sum);
                        List<String> ranked = new ArrayList<>(given.keySet());
                        ranked.sort((a, b) -> Long.compare(given.get(b), given.get(a)));
                        ObjectNode ranks = json.createObjectNode();
                        for (int i = 0; i < ranked.size(); i++) {
                            ranks.putObject(String.valueOf(i)).put("uuid", ranked.get(i)).put("avatar", avatars.get(ranked.get(i)));
                        }
                        send(room, "devoteUserInfo", "", ranks.toString());
                        sendRoomInfo(room);
                    }
                }
            } else if (path.endsWith("/Cheer/addCheer")) {
                String room = params.get("room_id");
                for (JsonNode cheers : json.readTree(params.get("cheer_info_json"))) {
                    int count = cheers.path("count").asInt();
                    int big = "2".equals(text(cheers, "type")) ? count : 0;
                    // a big cheer counts 5, as the app's room counts it
                    totals.computeIfAbsent(room, r -> new long[3])[0] += count - big + 5 * big;
                    for (int i = 0; i < big; i++) {
                        send(room, "cheer", uuid, avatar);
                    }
                }
                sendRoomInfo(room);
            } else if (path.endsWith("/Room/setRoomManage")) {
                String manager = params.get("account_uuid");
                send(joined.get(params.get("ticket_id")), "admin", "被设为房管", names.get(manager), manager);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The room's status, its cheers and gifts' beans, its guests and logged-in clients, and its charm. */
    private synchronized void sendRoomInfo(String room) throws IOException {
        int guests = 0;
        int users = 0;
        for (SocketIOClient client : rooms.getRoomOperations(room).getClients()) {
            String ticket = client.getHandshakeData().getSingleUrlParam("ticket_id");
            if (ticket == null || ticket.isEmpty()) {
                guests++;
            } else {
                users++;
            }
        }
        long[] total = totals.computeIfAbsent(room, r -> new long[3]);
        send(room, "roomInfo", text(read(ROOM).path("data"), "live_status"), total[0], total[1], guests, users, total[2]);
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
