package com.velviza.pixsterstudio.ketodietican.screens.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import kotlinx.coroutines.flow.first

/**
 * Opens MainActivity for a signed-in user who finished onboarding, else OnBoardingActivity, and
 * closes the splash. The extras (from a reminder notification) go on to the opened activity.
 */
@Composable
fun SplashScreen(extras: Bundle?) {
    val context = LocalContext.current
    val authViewModel = hiltViewModel<AuthViewModel>()

    LaunchedEffect(Unit) {
        // The stored value itself, not a view model's starting default.
        val onBoardingDone = DataStorePreferenceHelper(context.applicationContext).getOnBoardingState().first()
        val next = if (authViewModel.currentUser != null && onBoardingDone) MainActivity::class.java
        else OnBoardingActivity::class.java
        val intent = Intent(context, next)
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    Box(modifier = Modifier.fillMaxSize().background(basicBackgroundColor))
}
