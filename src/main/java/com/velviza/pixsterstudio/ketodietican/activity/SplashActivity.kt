/*
 * Shows a full-screen Compose splash. It turns off system window fitting, gets Hilt-provided view
 * models, and sets content that collects the one-time-purchase flag as state, makes both system
 * bars transparent after each composition, and passes the launch intent's extras to SplashScreen.
 */
package com.velviza.pixsterstudio.ketodietican.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.velviza.pixsterstudio.ketodietican.screens.splash.SplashScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_SplashActivity base class, which lets viewModels() supply injected view
 * models.
 */
@AndroidEntryPoint(ComponentActivity::class)
class SplashActivity : Hilt_SplashActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val dataStoreViewModel by viewModels<DataStoreViewModel>()
    val userProfileViewModel by viewModels<UserProfileViewModel>()



    // Lets content draw behind the status and navigation bars, which the transparent bar colors
    // below rely on.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    setContent {
      val oneTimePurchaseValue by dataStoreViewModel.oneTimePurchase.collectAsState()
      val systemUiController = rememberSystemUiController()
      SideEffect {
        systemUiController.setStatusBarColor(
          color = Color.Black
        )
        systemUiController.setNavigationBarColor(
          color = Color.White
        )
        // These calls run after the black and white ones, so the bars end up transparent.
        systemUiController.setStatusBarColor(
          color = Color.Transparent
        )
        systemUiController.setNavigationBarColor(
          color = Color.Transparent
        )
      }


      // The extras are null when the launching intent carries none.
      SplashScreen(intent.extras)
    }
  }
}
