package firebase.heartbeat

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HeartBeatInfoImplTest {
    @Test
    fun codesTellWhichHeartBeatsAreNewToday() {
        val context = RuntimeEnvironment.getApplication()
        // Dropping the shared storage instance keeps beats stored by other tests out of these
        // codes.
        HeartBeatStorage.instance = null
        val info = HeartBeatInfoImpl(context, emptySet())

        // First beat: the key's and the global one are both new.
        assertEquals(4, info.getHeartBeatCode("fire-a"))
        // Again the same day: neither.
        assertEquals(1, info.getHeartBeatCode("fire-a"))
        // Another key the same day: only its own.
        assertEquals(2, info.getHeartBeatCode("fire-b"))
        // The last global beat two days back: only the global one.
        context.getSharedPreferences("FirebaseAppHeartBeat", 0).edit()
            .putLong("fire-global", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        // 2 × 86 400 000 ms puts the last global beat two days back, so only the global beat is
        // new.
        assertEquals(3, info.getHeartBeatCode("fire-a"))
    }
}
