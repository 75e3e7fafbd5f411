/*
 * Shows a screen with a close button and a connect button whose label and destination follow a
 * stored Fitbit connection flag from DataStoreViewModel. Init binds the views and starts
 * collecting that flag, so it runs before the click listeners are attached. The click opens
 * ApiActivity when the flag is true and Fitbit otherwise. On each resume the label is refreshed,
 * and an "f_connect" extra on the launching intent brings up a success dialog.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

@AndroidEntryPoint(AppCompatActivity::class)
class FitbitActivity : Hilt_FitbitActivity() {
    internal lateinit var connect_fitbit: Button

    val dataStoreViewModel by viewModels<DataStoreViewModel>()

    private lateinit var close_iv: ImageView

    /**
     * Only the collector in Init assigns this, so it has no value until the flow first emits, and
     * Delegates.notNull throws IllegalStateException on any earlier read.
     */
    var fitbitConnect by Delegates.notNull<Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitbit)

        Init()

        close_iv.setOnClickListener {
            finish()
        }

        connect_fitbit.setOnClickListener {

            if (fitbitConnect) {
                startActivity(Intent(this, ApiActivity::class.java))

            } else {

                val intent = Intent(this, Fitbit::class.java)
                startActivity(intent)
            }
        }

    }

    private fun Init() {
        close_iv = findViewById<ImageView>(R.id.close_iv)!!
        connect_fitbit = findViewById<Button>(R.id.connect_fitbit)!!

        // Keep the connection state and button label in sync with the stored value

        lifecycleScope.launch {
            // The collection lasts as long as lifecycleScope, and each emitted value replaces the
            // flag and relabels the button.
            dataStoreViewModel.fitbitConnect.collect(
                FlowCollector {
                    Log.wtf("FitbitData", it.toString())
                    fitbitConnect = it

                    if (fitbitConnect) connect_fitbit.text = "Disconnect"
                    else connect_fitbit.text = "Connect"
                })
        }


    }

    override fun onResume() {
        super.onResume()
        // Repeats the collector's labeling so the text matches the flag after returning from
        // ApiActivity or Fitbit.
        if (fitbitConnect) connect_fitbit.text = "Disconnect"
        else connect_fitbit.text = "Connect"

        try {
            // Only the presence of the extra matters; its string value is never read.
            val connectFitbit = intent.getStringExtra("f_connect")
            if (connectFitbit != null) {


                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.fitbit_connect_successfully)

                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCanceledOnTouchOutside(true)

                dialog.show()
                // The lookup comes after show(), when the dialog's content view is already set.
                val tv_yeah = dialog.findViewById<TextView>(R.id.tv_yeah) as TextView

                tv_yeah.setOnClickListener { v ->
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {

        }
    }
}
