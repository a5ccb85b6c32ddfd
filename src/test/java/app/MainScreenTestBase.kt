package app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.R
import com.k3.gasoline.StartActivity
import com.k3.gasoline.models.UserData
import com.k3.gasoline.stub.FuelServer
import com.k3.gasoline.waitFor
import org.junit.After
import org.junit.Before
import org.koin.core.component.KoinComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a new user would: the stub server, StartActivity loading its stations, then
 * the main screen that StartActivity opens.
 */
abstract class MainScreenTestBase : KoinComponent {
    lateinit var server: FuelServer
    lateinit var activity: GasolineActivity

    /** Runs before the app starts, e.g. to leave files from an old version behind. */
    open fun beforeStart() {}

    @Before
    fun startApp() {
        beforeStart()
        server = FuelServer.start(0).useForApp()
        // Cleared before the app starts and after each test, so no user carries over from an
        // earlier test.
        UserData.instance = null
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var next: Intent? = null
        // StartActivity opens the main screen only after loading; its intent is kept so
        // GasolineActivity starts with the same extras.
        waitFor { shadowOf(start).nextStartedActivity?.also { next = it } != null }
        activity = Robolectric.buildActivity(GasolineActivity::class.java, next).setup().get()
        // An already-true wait, used only to let queued work run before the test begins.
        waitFor { true }
    }

    @After
    fun stopServer() {
        server.stop()
        UserData.instance = null
    }

    fun selectTab(itemId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = itemId
        waitFor { true }
        layout()
    }

    /** Lays the window out, so lists bind their rows. */
    fun layout() {
        val decor = activity.window.decorView
        // A fixed 1080×1920 window, so every test lays out the same rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
    }

    /** The texts of one view in each row of a list. */
    fun RecyclerView.texts(id: Int): List<String> {
        layout()
        // Reads only the rows laid out as children, which can be fewer than the adapter's items.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }
}
