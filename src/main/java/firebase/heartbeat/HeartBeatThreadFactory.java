/*
 * Thread factory, shared through INSTANCE, that gives every thread it creates the name
 * heartbeat-information-executor and sets nothing else.
 */
package firebase.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {

    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        // 读取该字段会触发 HeartBeatInfoImpl 的类初始化
        int baseCode = HeartBeatInfoImpl.BASE_CODE;
        return new Thread(r, "heartbeat-information-executor");
    }

}
