/*
 * Holds the summary of one running PinTuan event team, namely a title, captain avatar, timeout,
 * the number of participants still needed and a team id, through plain getters and setters with no
 * logic.
 */
package com.belranix.shengsheng.cod.model;

public class PinTuanEventRuningInfo {
    private String title;
    private String captain_avatar;
    /**
     * A long, unlike the String timeouts in PinTuanDetailInfo; when unset it reads as 0, as do the
     * two int fields.
     */
    private long time_out;
    private int need_participant_number;
    private int team_id;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


    public void setCaptain_avatar(String captain_avatar) {
        this.captain_avatar = captain_avatar;
    }

    public String getCaptain_avatar() {
        return captain_avatar;
    }

    public void setTime_out(long time_out) {
        this.time_out = time_out;
    }

    public long getTime_out() {
        return time_out;
    }

    public void setNeed_participant_number(int need_participant_number) {
        this.need_participant_number = need_participant_number;
    }

    public int getNeed_participant_number() {
        return need_participant_number;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getTeam_id() {
        return team_id;
    }
}
