/*
 * Gives each thread it creates the name heartbeat-information-executor. The shared INSTANCE is the
 * thread factory for HeartBeatInfoImpl's executor.
 */
package firebase.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {

    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        // reading the field makes sure HeartBeatInfoImpl is initialized
        int placeholder = HeartBeatInfoImpl.placeholder;
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
