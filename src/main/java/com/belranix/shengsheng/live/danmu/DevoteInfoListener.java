/*
 * Turns a "devoteUserInfo" push into a list of EventMsgDevoteInfo. The push carries an avatar URL
 * prefix and a JSON object of ranked users. The list is posted on the default EventBus. Each
 * posted list ends with one blank entry, and an empty ranking posts only that blank entry.
 */
package com.belranix.shengsheng.live.danmu;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.belranix.shengsheng.live.model.event.EventMsgDevoteInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cn.evterix.lib.utils.ImageUrlUtils;
import cn.evterix.lib.utils.Logger;

class DevoteInfoListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    DevoteInfoListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // avatar url prefix, data
        try {
            // 每页数据之后添加一个空数据
            if (args.length < 2) {
                return;
            }

            List<EventMsgDevoteInfo> list = new ArrayList<>();

            // args[1] is parsed as a JSON object whose keys are the rank numbers as strings: "0",
            // "1" and so on.
            final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(String.valueOf(args[1]));
            final int len = jsonObject.length();
            // An empty object posts just the blank marker. Here the join poll is left running.
            if (len == 0) {
                list.add(new EventMsgDevoteInfo());

                de.greenrobot.event.EventBus.getDefault().post(list);
            } else {
                // The loop bound is capped at 10 however many keys arrive.
                int MAX_LEN = jsonObject.length() > 10 ? 10 : len;

                EventMsgDevoteInfo user;

                // The bound is inclusive, so keys "0" through MAX_LEN are looked up. For example,
                // three keys lead to "0" to "3", and "3" is simply missing. At most eleven users
                // (keys "0" to "10") can be read.
                for (int i = 0; i <= MAX_LEN; i++) {
                    user = new EventMsgDevoteInfo();

                    JSONObject tmp = jsonObject.optJSONObject(String.valueOf(i));
                    if (tmp != null) {
                        user.setAccountUuid(tmp.optString("uuid"));
                        // The prefix from args[0] is put before the avatar path, and the joined
                        // string is passed through ImageUrlUtils.toUrl120.
                        user.setAvatar(ImageUrlUtils.toUrl120(args[0] + tmp.optString("avatar")));

                        list.add(user);
                    }
                }

                list.add(new EventMsgDevoteInfo());
                de.greenrobot.event.EventBus.getDefault().post(list);
                Logger.debug(LiveRoomSocket.TAG, "onMsgDevoteInfoListener 排行金主size:" + (list.size()));

                manager.resetJoinTimer();
            }
        } catch (Exception e) {
            // Any failure, including unparsable JSON, is printed and the event is dropped without
            // posting.
            e.printStackTrace();
        }

    }

}
