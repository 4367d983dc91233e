/*
 * Reads app and device facts: version name and code from the package manager, a device identifier
 * built from telephony and settings values, a digest token of that identifier plus the MAC
 * address, the kernel version parsed from /proc/version, a channel name from manifest meta-data,
 * and whether this app's package owns the top running task. Most methods catch their own failures
 * and return a fixed fallback instead of throwing.
 */
package cn.evterix.lib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

public class DeviceInfoUtils {
    public static String getVersionName(Context context) {
        // Returned when the package lookup throws.
        String ret = "1.0.0.0";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ret = info.versionName;
        } catch (Exception e) {

        }
        return ret;
    }

    public static int getVersionCode(Context context){
        int ret = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ret = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * 获取设备的唯一标识。通过device ID、SIM序列号和ANDROID_ID生成。作为匿名设备名。
     */
    public static String getDeviceUuid(Context context){
        // Each value is concatenated with "" so a null from any source becomes the text "null"
        // instead of failing at hashCode.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the ANDROID_ID hash; the low 64 bits are the device ID hash
        // shifted into the upper 32 bits, ORed with the SIM serial hash. The same inputs always
        // give the same string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    public static String getDeviceToken(Context context){
        String token = "";
        try{
            String uuid = getDeviceUuid(context);
            String mac = NetworkUtils.getMacAddress(context);
            // A missing MAC is replaced by a fixed placeholder address before hashing; any failure
            // leaves the token empty.
            token = StringUtils.digest(uuid + (mac==null ? "00:00:00:00:00:00" : mac));
        }catch(Exception e){
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 获取Linux内核版本号
     */
    public static String getKernelVersion(){
        String kernelVersion = "";
        InputStream inputStream = null;
        try {
            // A missing file returns the empty string at once.
            inputStream = new FileInputStream("/proc/version");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return kernelVersion;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream),8192);
        String info="";
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined without separators into one string.
                info += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try{
            if(info != ""){
                // Takes the text after the first "version " up to the next space, so "Linux
                // version 4.4.0 (build" yields "4.4.0"; when no space follows, substring throws
                // and the empty string is returned.
                final String keyword = "version ";
                int index = info.indexOf(keyword);
                line = info.substring(index + keyword.length());
                index = line.indexOf(" ");
                kernelVersion = line.substring(0, index);
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return kernelVersion;
    }

    /**
     * 获取渠道名称
     */
    static public String getChannelName (Context context) {
        // Kept when the lookup throws, for example when the manifest has no meta-data; a present
        // bundle without the key yields null.
        String channelName = "belranix";
        try{
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
        }catch(Exception e){
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 判断app是否处于前台
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Compares the package of the top activity in the newest running task with this app's
            // package.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
