package ru.cyvatix.ui.activity

import androidx.appcompat.app.AppCompatActivity
import ru.cyvatix.ui.dialogs.DialogDelegate

/**
 * The app's activities: each shows its dialogs through its [dialogDelegate].
 */
abstract class BaseActivity : AppCompatActivity() {

    val dialogDelegate = DialogDelegate(this)

    override fun onDestroy() {
        dialogDelegate.dismissDialog()
        super.onDestroy()
    }
}
