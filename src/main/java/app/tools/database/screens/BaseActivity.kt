package app.tools.database.screens

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

/** The app's activity base. */
abstract class BaseActivity : AppCompatActivity() {

    /** onChange gets each value of liveData while this activity is started. */
    fun <T> observeState(liveData: LiveData<T>, onChange: (T) -> Unit) {
        liveData.observe(this) { onChange(it) }
    }

    /** Hands each value of liveData to onChanged while the activity lives. */
    fun <T> observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
        liveData.observe(this) { onChanged(it) }
    }
}
