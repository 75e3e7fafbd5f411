package com.velviza.pixsterstudio.ketodietican

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityNoInternetConnectionDialog
import dagger.hilt.android.AndroidEntryPoint
import unnamed.RootNavGraph
import java.time.LocalDate

// The main host; its content is the root navigation graph. The graph reports a lost connection
// through noInternetConnection, and the date the diary shows lives here.
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            val noInternetConnection = remember { mutableStateOf(false) }
            var pickedDate by remember { mutableStateOf(LocalDate.now()) }
            RootNavGraph(
                navController = navController,
                noInternetConnection = noInternetConnection,
                pickedDate = pickedDate,
                onDateChange = { pickedDate = it }
            )
            if (noInternetConnection.value) {
                CommunityNoInternetConnectionDialog(onDismiss = { noInternetConnection.value = false })
            }
        }
    }

    // Host calls of the older onboarding fragments (update_version/onboarding_fragment).

    /** Shows the given onboarding step in place of the current one. */
    fun change_fragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, tag).commit()
    }

    /** The steps ask the host to show or hide its progress bar; this host has none. */
    fun animateprogresslay(show: Boolean, delay: Int) {}

    /** The steps ask the host to show or hide its next button; this host has none. */
    fun hide_show_next(show: Boolean) {}

    fun hideKeyboard() {
        val view = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /** Set by a step while its entry or exit animation runs. */
        @JvmField
        var isanimating = false
    }
}
