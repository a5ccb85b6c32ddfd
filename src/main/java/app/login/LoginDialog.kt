package app.login

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.di.ActivityCallback
import app.di.ResultConsumer
import app.migration.StationDao
import com.k3.gasoline.GasolineActivity
import com.k3.gasoline.R
import com.k3.gasoline.models.UserData
import com.k3.gasoline.service.tankkaus.TankkausApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Asks for a user name and password and checks them against the price service; the user is kept
 * in UserData.instance and the database, and the menu is rebuilt. ResultConsumer handles a failure.
 */
class LoginDialog(@JvmField val activity: Activity) : KoinComponent {

    fun show() {
        // Inflated without a parent because the dialog supplies the container.
        val layout = activity.layoutInflater.inflate(R.layout.login, null)
        // The name and password are read when the button is tapped, not when the dialog opens.
        // Cancel does nothing.
        AlertDialog.Builder(activity)
            .setTitle(R.string.login)
            .setView(layout)
            .setPositiveButton(R.string.login) { _, _ ->
                login(
                    layout.findViewById<EditText>(R.id.user_name).text.toString(),
                    layout.findViewById<EditText>(R.id.password).text.toString()
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * UserData.instance is replaced before the request and stays replaced even if the login fails.
     */
    fun login(userName: String, password: String) {
        // AuthInterceptor sends the credentials of UserData.instance.
        val user = UserData(userName, password).also { UserData.instance = it }
        // doOnNext runs on the io thread, so runBlocking blocks a background thread. The user row
        // is stored before ActivityCallback gets the result on the main thread.
        get<TankkausApi>().login()
            .subscribeOn(Schedulers.io())
            .doOnNext { runBlocking { get<StationDao>().insertUserData(user) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActivityCallback(activity as GasolineActivity, 1), ResultConsumer(this, 2))
    }
}
