/*
 * Supplies the AnimatedContent transition for String-keyed content and ignores the scope: incoming
 * content fades in while sliding up, and outgoing content fades out while sliding up.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.with

@OptIn(ExperimentalAnimationApi::class)
internal class WeightScreenContentTransform : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<String>): ContentTransform {
        // The offset lambdas receive the full content height, so entering content starts one
        // height below and exiting content ends one height above.
        return (slideInVertically{ height -> height } + fadeIn()).with(
            slideOutVertically { height -> -height } + fadeOut())
    }

}
