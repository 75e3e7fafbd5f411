/*
 * Defines the transition used when the displayed String state changes: new content slides in
 * horizontally while fading in, and old content slides out while fading out. The transition is
 * exposed as unitTransition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.with

@OptIn(ExperimentalAnimationApi::class)
private object HeightContentTransition :
    (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(transition: AnimatedContentTransitionScope<String>): ContentTransform {
        // The scope argument is never read, so every change gets this same transition whatever the
        // initial and target states are.
        return slideInHorizontally() + fadeIn() with
                slideOutHorizontally() + fadeOut()
    }
}

internal val unitTransition: (AnimatedContentTransitionScope<String>) -> ContentTransform =
    HeightContentTransition
