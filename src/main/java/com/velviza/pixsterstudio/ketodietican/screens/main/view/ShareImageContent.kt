/*
 * Wraps ShareImageView as a callable composable holding the post and four bitmap states. Each
 * state is read inside invoke, so Compose recomposes this content whenever any of those bitmaps
 * changes, and null values pass through as they are.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.graphics.Bitmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost

internal class ShareImageContent(
    private val communityPost: CommunityPost,
    private val userImageState: MutableState<Bitmap?>,
    private val postImageState: MutableState<Bitmap?>,
    private val beforeImageState: MutableState<Bitmap?>,
    private val afterImageState: MutableState<Bitmap?>,
) {
    @Composable
    operator fun invoke() {
        ShareImageView(
            communityPost,
            userImageState.value,
            postImageState.value,
            beforeImageState.value,
            afterImageState.value,
        )
    }
}
