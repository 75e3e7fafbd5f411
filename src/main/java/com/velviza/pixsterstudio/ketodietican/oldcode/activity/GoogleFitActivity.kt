/*
 * Lets the user link or unlink Google Fit step data. A collector started in onCreate keeps the
 * googleFitConnect field and the button label in step with the stored flag. A click reads that
 * field: when it is false, the click launches Google sign-in asking for read access to step
 * counts. When it is true, the click signs out and stores "C" with the flag false. The label
 * changes only once the stored flag comes back through the collector.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.databinding.ActivityGoogleFitBinding
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Google Fit connect/disconnect screen, the companion of FitbitActivity. Connecting signs in with
 * Google asking for the Fit step types and stores the "G" fitness key; disconnecting signs out and
 * stores "C". "Install" opens the store page of the Google Fit app.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GoogleFitActivity : Hilt_GoogleFitActivity() {

    private lateinit var binding: ActivityGoogleFitBinding
    private val dataStoreViewModel by viewModels<DataStoreViewModel>()
    /**
     * This mirrors the stored flag and is written only by the collector in onCreate. It stays
     * false until the first value arrives, so an early click starts a connect.
     */
    private var googleFitConnect = false

    /**
     * Requests read access to both the aggregate and the raw step count deltas. The same options
     * are attached to the sign-in request, so the granted account covers both.
     */
    private val fitnessOptions = FitnessOptions.builder()
        .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .build()

    /**
     * Registered while the activity is constructed, since result launchers must be registered
     * before it starts. A cancelled or failed sign-in saves nothing, so the flag and the label
     * stay as they were.
     */
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && GoogleSignIn.getSignedInAccountFromIntent(it.data).isSuccessful) {
            dataStoreViewModel.saveFitnessKey("G")
            dataStoreViewModel.saveGoogleFitConnect(true)
        }
    }

    /**
     * Builds a new client on each call, with the same options for signing in and signing out.
     */
    private fun signInClient() = GoogleSignIn.getClient(
        this,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .addExtension(fitnessOptions)
            .build()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGoogleFitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeIv.setOnClickListener { finish() }
        // Runs in lifecycleScope until the activity is destroyed. The saves made by either branch
        // below come back through this collector.
        lifecycleScope.launch {
            dataStoreViewModel.googleFitConnect.collect {
                googleFitConnect = it
                binding.connectGoogleFit.text = if (it) "Disconnect" else "Connect"
            }
        }
        binding.connectGoogleFit.setOnClickListener {
            if (googleFitConnect) {
                // signOut is not awaited, so the key and the flag are saved straight away.
                signInClient().signOut()
                dataStoreViewModel.saveFitnessKey("C")
                dataStoreViewModel.saveGoogleFitConnect(false)
            } else {
                signIn.launch(signInClient().signInIntent)
            }
        }
        binding.installGoogleFit.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.fitness")))
        }
    }
}
