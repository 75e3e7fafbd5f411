/*
 * Content transform for String-keyed animated content: new content slides up from below and fades
 * in while old content slides up and fades out.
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
object GoalWeightTransition : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    /**
     * Since + binds tighter than infix with, this is (slide in + fade in) with (slide out + fade
     * out); for 200 px content, entry starts at offset 200 and exit ends at -200.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<String>) =
        slideInVertically(initialOffsetY = GoalWeightIdentity) +
                fadeIn() with slideOutVertically(targetOffsetY = GoalWeightNegate) +
                fadeOut()
}
