/*
 * Groups an online-users list for a live room with a visitor count and the current user's own
 * entry. getList never returns null, and visitors defaults to 0.
 */
package com.belranix.shengsheng.live.model;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomOnlineListInfo {

    private int visitors;

    private List<LiveRoomOnlineItemInfo> list;

    private LiveRoomOnlineItemInfo myInfo;

    public LiveRoomOnlineItemInfo getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(LiveRoomOnlineItemInfo myInfo) {
        this.myInfo = myInfo;
    }

    public List<LiveRoomOnlineItemInfo> getList() {
        // Creates an empty list on first access when none is set, and keeps it, so items added
        // through the returned list persist. Calling setList(null) brings back this lazy path.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<LiveRoomOnlineItemInfo> list) {
        this.list = list;
    }

    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }
}
