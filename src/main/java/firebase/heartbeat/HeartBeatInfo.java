/*
 * Gives a heartbeat code for a tag, saying which daily heartbeat records are new.
 */
package firebase.heartbeat;

import androidx.annotation.NonNull;

public interface HeartBeatInfo {

    @NonNull
    int getHeartBeatCode(@NonNull String heartBeatTag);
}
