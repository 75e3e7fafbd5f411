package com.velviza.pixsterstudio.ketodietican

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.setContent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint

// The main host; its content is the root navigation graph.
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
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
