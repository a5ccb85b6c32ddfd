/*
 * Keeps the last heartbeat time for each tag in private shared preferences, and tells whether a
 * new time falls on a different day.
 */
package firebase.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance = null;
    public final SharedPreferences prefs;

    /**
     * Two times count as the same day when their dd/MM/yyyy z strings match in the default time
     * zone, so 23:59 and 00:01 are different days. A missing tag or a new day stores millis and
     * returns true. The same day returns false and stores nothing.
     */
    public synchronized boolean recordIfNewDay(String heartBeatTag, long millis) {
        if (this.prefs.contains(heartBeatTag)) {
            Date date = new Date(this.prefs.getLong(heartBeatTag, -1));
            Date date2 = new Date(millis);
            if (dateFormat.format(date).equals(dateFormat.format(date2))) {

                return false;
            }

            this.prefs.edit().putLong(heartBeatTag, millis).apply();

            return true;
        }
        this.prefs.edit().putLong(heartBeatTag, millis).apply();

        return true;
    }

    public HeartBeatStorage(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }
}
