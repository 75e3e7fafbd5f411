/*
 * Shows a screen with a button that disconnects the Fitbit account, and on creation starts a
 * loader for today's Fitbit daily activity summary. The activity is its own loader callback:
 * onCreateLoader builds the summary loader, and onLoadFinished walks the returned activities when
 * the load succeeded. Pressing the button logs out, stores the disconnected state through the data
 * store view model and closes the screen.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.app.LoaderManager
import android.content.Loader
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.fitbit.api.loaders.ResourceLoaderResult
import com.fitbit.api.models.DailyActivitySummary
import com.fitbit.api.services.ActivityService
import com.fitbit.authentication.AuthenticationManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date

@AndroidEntryPoint(AppCompatActivity::class)
class ApiActivity : Hilt_ApiActivity(), LoaderManager.LoaderCallbacks<ResourceLoaderResult<DailyActivitySummary>> {
    lateinit var loginButton: Button
    private lateinit var mApp: KetoManagerApp
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_api)

        // The view with id logout_button is held as loginButton; the !! throws if the layout has
        // no view with that id.
        loginButton = findViewById<Button>(R.id.logout_button)!!
        mApp = applicationContext as KetoManagerApp

        // Loader id 3 loads today's activity summary
        loaderManager.initLoader(3, null, this).forceLoad()

        loginButton.setOnClickListener {
            AuthenticationManager.logout(this)
            // Key "C" with a false connect flag is the counterpart of the "F" key and true flag
            // that Fitbit stores after a successful login.
            dataStoreViewModel.saveFitnessKey("C")
            dataStoreViewModel.saveFitbitConnect(false)
            finish()
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResourceLoaderResult<DailyActivitySummary>> {
        // A new Date() is taken each time the loader is created, so the summary covers the day of
        // creation, not the day the activity was first opened.
        return ActivityService.getDailyActivitySummaryLoader(this,Date())
    }

    override fun onLoadFinished(
        loader: Loader<ResourceLoaderResult<DailyActivitySummary>>?,
        data: ResourceLoaderResult<DailyActivitySummary>?
    ) {
        // The nested checks skip null data, failed loads and a null or empty activities list
        // before the summary step count and each activity's steps are read.
        if (data != null) {
            if(data.isSuccessful){
                if (data.result.activities != null) {
                    val restingHR = data.result.summary.steps
                        if (!data.result.activities.isEmpty()) {
                            for (i in 0 until data.result.activities.size) {
                                val steps: Double = data.result.activities[i].steps
                            }
                        }
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<ResourceLoaderResult<DailyActivitySummary>>?) {
    }
}
