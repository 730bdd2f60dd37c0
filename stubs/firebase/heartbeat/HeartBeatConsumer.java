package firebase.heartbeat;

/** Stand-in for Firebase's {@code com.google.firebase.heartbeatinfo.HeartBeatConsumer} marker (firebase-common, not served). */
public interface HeartBeatConsumer {
}
