/*
 * Starts the Fitbit login as soon as the screen is created and waits for the authentication
 * result. onActivityResult hands the returned result to AuthenticationManager, which reports back
 * through onAuthFinished with this activity as handler. On success the fitness key and connect
 * flag are saved, and FitbitActivity is opened with an f_connect extra before this screen
 * finishes; on failure the screen stays open. The user-profile loader callbacks only log whether a
 * load succeeded.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.app.LoaderManager
import android.content.Intent
import android.content.Loader
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.fitbit.api.loaders.ResourceLoaderResult
import com.fitbit.api.models.UserContainer
import com.fitbit.api.services.UserService
import com.fitbit.authentication.AuthenticationHandler
import com.fitbit.authentication.AuthenticationManager
import com.fitbit.authentication.AuthenticationResult
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AppCompatActivity::class)
class Fitbit : Hilt_Fitbit(), LoaderManager.LoaderCallbacks<ResourceLoaderResult<UserContainer>>,
    AuthenticationHandler {
    private val dataStoreViewModel: DataStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setting Status bar color light irrespective of SDK version
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fitbit)
        // Login is started in every onCreate, so it runs again whenever the activity is recreated.
        AuthenticationManager.login(this)
     }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        AuthenticationManager.onActivityResult(requestCode, resultCode, data, this)
    }

    override fun onAuthFinished(result: AuthenticationResult) {
        if (result.isSuccessful) {
            dataStoreViewModel.saveFitnessKey("F")
            dataStoreViewModel.saveFitbitConnect(true)

            //fitbit login successful

            val intent = Intent(this, FitbitActivity::class.java)
            intent.putExtra("f_connect","yes")
            startActivity(intent)
            // Finishing here removes the login screen from the back stack, so going back from
            // FitbitActivity does not return to it.
            finish()
        }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResourceLoaderResult<UserContainer>> {
        // Builds a loader for the logged-in user's profile; its result arrives in onLoadFinished.
        return UserService.getLoggedInUserLoader(this)
    }

    override fun onLoadFinished(
        loader: Loader<ResourceLoaderResult<UserContainer>>,
        data: ResourceLoaderResult<UserContainer>
    ) {
        if (data.isSuccessful) {
            Log.d("TAG", "onLoadFinished successful")
        } else {
            Log.d("TAG", "onLoadFinished unsuccessful" + data.errorMessage)
        }
    }

    override fun onLoaderReset(loader: Loader<ResourceLoaderResult<UserContainer>>) {
    }

}
