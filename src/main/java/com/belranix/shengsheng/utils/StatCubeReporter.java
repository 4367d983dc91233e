/*
 * Collects usage stats on the device and uploads them in batches. Every producer (launch, user
 * start and end, page, key/value and raw map) runs on one single-thread executor and ends in
 * sendStatData, which serializes the map into StatCubeDao. postStatCube loads the stored rows,
 * tags them with the day's launch count, POSTs them, and StatCubeCallback removes the rows once
 * the server accepts them. Launch counting keeps a serialized StartTimeInfo in AppPreferences
 * across runs.
 */
package com.belranix.shengsheng.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.StatCubeDao;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.model.StartTimeInfo;
import com.belranix.shengsheng.pub.model.StatCubeInfo;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.NetworkUtils;
import cn.evterix.lib.utils.SerializeUtils;
import cn.evterix.lib.utils.TimeUtils;

public class StatCubeReporter {
    /**
     * A single worker runs stat tasks one at a time in submission order. Records queued from
     * inside recordAppStart therefore run after it finishes.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 上报App启动事件
     */
    public static void onAppStart() {
        if (isStatEnabled()) {
            // The time is read here, before queuing, so a busy queue does not shift it.
            long startTime = TimeUtils.getCurrentTimestamp();
            executor.execute(new StartAppTask(startTime));
        }
    }

    /**
     * 是否启用数据统计
     */
    public static boolean isStatEnabled() {
        return AppSettings.getInstance().isStatCubeEnable();
    }

    /**
     * 记录App启动次数
     */
    static synchronized void recordAppStart(long startTime) {
        try {
            if (isStatEnabled()) {
                Logger.info("StatCubeUtils", "setStartApp...");
                StartTimeInfo startTimeInfo = (StartTimeInfo) SerializeUtils.deserialize(AppPreferences.getAppCloseInfo());
                int nowNum = 1;
                if (startTimeInfo == null) {
                    startTimeInfo = new StartTimeInfo();
                    recordUserStart(nowNum, startTime);
                } else {
                    long endTime = startTimeInfo.getEndTime();
                    // The duration is the previous run's stored end minus its stored start.
                    long duration = startTimeInfo.getEndTime() - startTimeInfo.getStartTime();
                    recordUserEnd(startTimeInfo.getNowNum(), endTime, duration);

                    long todayStartTime = TimeUtils.getTodayStartTimestamp();
                    if (endTime > todayStartTime) {
                        nowNum = startTimeInfo.getNowNum() + 1;
                    }
                    recordUserStart(nowNum, startTime);
                }

                // Start and end are both set to this launch time. The saved record is what the
                // next launch and postStatCube read back.
                startTimeInfo.setNowNum(nowNum);
                startTimeInfo.setStartTime(startTime);
                startTimeInfo.setEndTime(startTime);
                AppPreferences.setAppCloseInfo(SerializeUtils.serialize(startTimeInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void recordUserStart(int nowNum, long startTime) {
        postUserTimeStat(nowNum, "userStart", startTime, 0);
    }

    private static void recordUserEnd(int nowNum, long endTime, long duration) {
        postUserTimeStat(nowNum, "userEnd", endTime, duration);
    }

    private static void postUserTimeStat(int nowNum, String type, long timestamp, long duration) {
        executor.execute(new UserTimeStatTask(nowNum, type, timestamp, duration));
    }

    public static void postMapStat(HashMap<String,String> params) {
        executor.execute(new StatMapTask(params));
    }

    public static void postPageStat(String pageName) {
        executor.execute(new PageStatTask(pageName));
    }

    public static void postKvStat(String key, String value) {
        executor.execute(new KvStatTask(key, value));
    }

    /**
     * Single write path for every record. It is static synchronized like recordAppStart and
     * postStatCube, so all three share the class lock and a save never overlaps loading a batch.
     */
    static synchronized void sendStatData(HashMap<String, String> statData) {
        StatCubeDao.saveStatCube(SerializeUtils.serialize(statData));
    }


    public  synchronized static void postStatCube() {
        try {
            // Returns silently when stats are off or there is no network, and stored rows wait in
            // StatCubeDao.
            if (!isStatEnabled() || !NetworkUtils.isNetworkAvailable(XjbApplication.getInstance())) {
                return;
            }

            StatCubeInfo statCubeInfo = StatCubeDao.loadStatCubes();
            if (statCubeInfo == null || statCubeInfo.getContent() == null || statCubeInfo.getContent().isEmpty()) {
                return;
            }
            Logger.info("StatCubeUtils", "postStatCube...");
            StartTimeInfo startTimeInfo = (StartTimeInfo) SerializeUtils.deserialize(AppPreferences.getAppCloseInfo());
            if (startTimeInfo != null) {
                // A stored count of 0 is sent as "1" and any other count as its digits, so 4
                // becomes "4". Without a StartTimeInfo the num is left unset.
                statCubeInfo.setNum(String.valueOf(startTimeInfo.getNowNum() == 0? "1": startTimeInfo.getNowNum()));
            }
            statCubeInfo.setTypeVersion("1");

            HashMap<String, String> params = new HashMap<>();
            // Only the StatCubeInfo fields marked @Expose are written into the contents JSON.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            params.put("contents", gson.toJson(statCubeInfo));
            // The callback holds this batch's StatCubeInfo so that a successful response deletes
            // exactly these rows.
            RequestSender2.send(new RequestBuild.Builder(ApiUrls.ExternalUrls.androidLogUrl, EnumContainer.EnumSecureModule.STAT_CUBE).setMethod(HttpMethodEnum.POST).setParams(params).build(), new StatCubeCallback(statCubeInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
