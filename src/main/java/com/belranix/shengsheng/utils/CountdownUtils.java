/*
 * Turns a start time, an end time and the current time into a CountdownInfo holding a state, a
 * number of seconds to count down and a display message. The times are in seconds since the epoch.
 * Before the start it either counts toward the start or only labels the start time by day. Between
 * start and end it counts toward the end, and after the end it shows a fixed message.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.pub.model.CountdownInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.evterix.lib.utils.TimeUtils;

public class CountdownUtils {

    //构建CountdownInfo对象
    public static CountdownInfo buildCountdownInfo(long currentTime, long endTime, long nowTimestamp){
        // With null tips the result carries no tips.
        String tips = null;
        return  buildCountdownInfoWithTips(currentTime,endTime,nowTimestamp,tips);
    }
    public static CountdownInfo buildCountdownInfoWithTips(long currentTime, long endTime, long nowTimestamp,String tips){

            CountdownInfo countdownInfo = null;
            String msg = "";
            int countdownTime = 0;
            EnumContainer.CountdownState state;

            long startTime = currentTime;

            // This test comes first, so endTime is ignored while the start is still ahead. For
            // example, start 1600 and now 1000 take this branch even if endTime is below 1000.
            if (startTime > nowTimestamp) { //倒计时开始
                long openTimeLimit = startTime - nowTimestamp;
                // Seconds are scaled to milliseconds for Date, and the text is formatted in the
                // device's default time zone.
                long openTime = startTime * 1000;
                Date openDate = new Date(openTime);
                // Only a gap within the library's countdown limit starts a TO_START count. A
                // longer gap just labels the start as tomorrow, today or a day of the month.
                if (TimeUtils.isWithinCountdownLimit(openTimeLimit)) {
                    state = EnumContainer.CountdownState.TO_START;
                    // For example, now 1000 and start 1600 give a countdown of 600 seconds.
                    countdownTime = (int) openTimeLimit;
                    msg = new SimpleDateFormat("今天 HH:mm").format(openDate);
                } else {
                    state = EnumContainer.CountdownState.NO_COUNTDOWN;
                    if (TimeUtils.isTomorrow(startTime, nowTimestamp)) {
                        msg = new SimpleDateFormat("明天 HH:mm").format(openDate);
                    } else if (TimeUtils.isSameDay(startTime, nowTimestamp)) {
                        msg = new SimpleDateFormat("今天 HH:mm").format(openDate);
                    } else {
                        msg = new SimpleDateFormat("dd日 HH:mm").format(openDate);
                    }
                }
            } else if (endTime < nowTimestamp) { //倒计时已经结束
                state = EnumContainer.CountdownState.NO_COUNTDOWN;
                msg = "敬请期待";
            } else { //倒计时未结束
                state = EnumContainer.CountdownState.TO_OVER;
                // Start has passed and end has not, so now 1000 and end 1300 give 300 seconds and
                // the message stays empty.
                countdownTime = (int) (endTime - nowTimestamp);
            }

            countdownInfo = new CountdownInfo();
            countdownInfo.setTips(tips);
            countdownInfo.setState(state);
            countdownInfo.setCountdownTime(countdownTime);
            countdownInfo.setMsg(msg);

            return countdownInfo;
    }

}
