package com.google.firebase.heartbeatinfo;

/** Stand-in for Firebase's {@code HeartBeatConsumer} marker (firebase-common, not served). */
public interface HeartBeatConsumer {
}
