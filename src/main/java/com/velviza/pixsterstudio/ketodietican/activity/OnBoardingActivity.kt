/*
 * Makes the onboarding navigation graph the whole Compose content of this activity and gives it
 * the controller it navigates with.
 */
package com.velviza.pixsterstudio.ketodietican.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNavGraph
import dagger.hilt.android.AndroidEntryPoint

// Hosts the onboarding graph: intro, profile questions, sign-in and the loading step.
@AndroidEntryPoint(ComponentActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // rememberNavController keeps one controller across recompositions, so the graph's
            // back stack is not rebuilt when the content redraws.
            val navController = rememberNavController()
            OnBoardingNavGraph(navController)
        }
    }
}
