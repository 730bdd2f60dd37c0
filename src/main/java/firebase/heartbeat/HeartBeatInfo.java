/*
 * Contract that turns a tag into an integer heartbeat status code.
 */
package firebase.heartbeat;

/**
 * 心跳信息统一类
 */
public interface HeartBeatInfo {

    int getHeartBeatCode(String input);

}
