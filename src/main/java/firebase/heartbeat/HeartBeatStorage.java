/*
 * Keeps, in a SharedPreferences file, the last time each tag was recorded, and reports whether a
 * new time falls on a different calendar date. recordHeartBeat is synchronized on the instance.
 */
package firebase.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 心跳信息的存储类
 * 使用的基础数据是 {@link SharedPreferences}
 *          通过心跳信息存储的日期，对比传递进来的信息
 */
public class HeartBeatStorage {

    /**
     * Times are compared as day, month, year and zone in the default time zone, so 23:59 and 00:00
     * the next day produce different strings and count as different days.
     */
    public static final java.text.SimpleDateFormat DATE_FORMAT = new java.text.SimpleDateFormat("dd/MM/yyyy z");

    public static HeartBeatStorage instance;

    public final SharedPreferences preferences;


    public HeartBeatStorage(Context ctx) {
        this.preferences = ctx.getSharedPreferences("FirebaseAppHeartBeat", 0);
        // 这个 SharedPreferences 毫无意义
        SharedPreferences unused = ctx.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    /**
     * 记录一次心跳状态
     *
     */
    public synchronized boolean recordHeartBeat(String heartBeatTag, long msTime) {
        // Because contains is checked first, the -1 default is never used. Any different date,
        // even an earlier one, overwrites the entry and returns true, while the same date leaves
        // the entry unchanged and returns false.
        if (this.preferences.contains(heartBeatTag)) {
            // 如果有该信息则逾期判定，需要取出：获取逾期时间、对比最新时间
            // saved 是逾期的日期
            long ms = this.preferences.getLong(heartBeatTag, -1L);
            Date savedDate = new Date(ms);
            Date newDate = new Date(msTime);

            // 如果之前和当前的年月日都一致则记录无效
            java.text.SimpleDateFormat format = DATE_FORMAT;
            if (!format.format(savedDate).equals(format.format(newDate))) {
                // apply writes to disk asynchronously, but the in-memory preferences hold the new
                // value at once, so the next call compares against it.
                this.preferences.edit().putLong(heartBeatTag, msTime).apply();
                return true;
            }
        } else {
            // 如果没有第一次添加肯定会生效
            this.preferences.edit().putLong(heartBeatTag, msTime).apply();
            return true;
        }

        return false;
    }

}
