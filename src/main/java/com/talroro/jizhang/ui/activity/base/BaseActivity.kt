/*
 * Base activity that registers each newly created instance with ActivityCollector and removes it
 * on destroy. It also maps the toolbar home item to back and offers helpers to hide or show the
 * soft keyboard. When it is recreated from saved state, it restarts the app's launch task and
 * exits the process instead of restoring.
 */
package com.talroro.jizhang.ui.activity.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.util.ActivityCollector
import com.talroro.jizhang.util.MisUtil

abstract class BaseActivity : AppCompatActivity() {

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // android.R.id.home is the id the up arrow reports.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A non-null bundle means the system is recreating the activity, and this code restarts
        // the app rather than restoring it.
        if (savedInstanceState != null) {
            doRebirth()
        } else {
            super.onCreate(savedInstanceState)
            // Paired with the removal in onDestroy.
            ActivityCollector.addActivity(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    // 隐藏键盘
    fun hideSoftInput(callClearFocus: Boolean = true, completeAction: Action? = null) {

        // Read once so the clear and the hide act on the same view.
        val focus = currentFocus

        if (callClearFocus && focus != null) {
            focus.clearFocus()
        }

        if (focus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // The ResultReceiver has no handler, so its callback is posted to the main thread
            // before completeAction runs.
            val consume = imm?.hideSoftInputFromWindow(focus.windowToken, 0, object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    MisUtil.runOnMain {
                        completeAction?.run()
                    }
                }
            })
            // False means the keyboard was not hidden by this call, so no result is delivered and
            // the action runs directly.
            if (consume == false) {
                MisUtil.runOnMain {
                    completeAction?.run()
                }
            }
        } else {
            // With no focused view, the action still runs, posted to the main thread.
            MisUtil.runOnMain {
                completeAction?.run()
            }
        }

    }

    // 显示键盘
    fun showSoftInput(editText: EditText) {
        // The view is made focusable with the caret at the end before focus is requested and the
        // window forces the keyboard visible.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.setSelection(editText.length())
        editText.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    // rebirth
    fun doRebirth() {
        // The !! throws if the package has no launch intent.
        val intent = packageManager
            .getLaunchIntentForPackage(packageName)!!
        // Clears the task and starts the launcher activity as its root, then ends the process so
        // the app starts from fresh state.
        startActivity(Intent.makeRestartActivityTask(intent.component))
        Runtime.getRuntime().exit(0)
    }

}
