/*
 * Reports whether a given tag and a shared global tag have each already been recorded on the
 * current date. Storage comes from a lazy provider, so it is created on the first get.
 * getHeartBeatCode writes both records for the same instant and folds the two results into a code
 * from 1 to 4.
 */
package firebase.heartbeat;

import android.content.Context;

import components.LazyProvider;
import components.StorageSupplier;

import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 心跳信息的实现类
 */
public class HeartBeatInfoImpl implements HeartBeatInfo {

    public static final int BASE_CODE;

    // 存储心跳信息的对象
    public Provider<HeartBeatStorage> storageProvider;

    static {
        BASE_CODE = 0;
    }

    public HeartBeatInfoImpl(final Context context, Set<HeartBeatConsumer> setOfHeartBeats) {
        Provider<HeartBeatStorage> storageProvider = new LazyProvider<>(new StorageSupplier(context));
        // 最大运行 1 条线程
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), HeartBeatThreadFactory.INSTANCE);
        this.storageProvider = storageProvider;
    }

    /**
     * 获取并且记录心跳的状态码
     */
    @Override
    public int getHeartBeatCode(String heartBeatTag) {
        // 存储的是上次心跳时间，如果该心跳时间和本次时间比较，日期不同则本次心跳有效
        long msTime = System.currentTimeMillis();
        // Using a single msTime for both records makes the tag and global entries compare against
        // the same instant.
        boolean record = this.storageProvider.get().recordHeartBeat(heartBeatTag, msTime);
        // 记录一个全局的心跳
        boolean globalHeartBeat;
        HeartBeatStorage storage = this.storageProvider.get();
        // 线程锁
        synchronized (storage) {
            globalHeartBeat = storage.recordHeartBeat("fire-global", msTime);
        }

        // 两者都记录才行
        if (record && globalHeartBeat) {
            // The code is 4 when both records are new, 3 for global only, 2 for the tag only and 1
            // for neither. If heartBeatTag is "fire-global" itself, the first write already stores
            // today, so the global check returns false and the result is at most 2.
            return 4;
        } else if (globalHeartBeat) {
            return 3;
        } else if (record) {
            return 2;
        } else {
            return 1;
        }
    }

}
