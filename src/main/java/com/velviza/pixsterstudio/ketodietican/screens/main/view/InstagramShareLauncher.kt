/*
 * On invoke, stores a snapshot in the shared bitmap state from a main-thread coroutine and waits
 * one second. It then calls sharePost with the post's id and sends the image to the Instagram
 * package, or calls the Play Store helper when the package check returns false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InstagramShareLauncher(
    private val snapshot: () -> Bitmap,
    private val communityViewModel: CommunityViewModel,
    private val communityPost: CommunityPost,
    private val activity: Activity,
    private val bitmapState: MutableState<Bitmap?>,
) : () -> Unit {
    override fun invoke() {
        MainScope().launch {
            bitmapState.value = snapshot()
            // Wait before reading the captured bitmap back.
            delay(1000)
            // This runs before the install check, so sharePost is called even when the check fails
            // and only the Play Store helper runs.
            communityViewModel.sharePost(communityPost.post_id)
            if (DateUtil.isApplicationInstalled("com.instagram.android", activity)) {
                bitmapState.value?.let { bitmap ->
                    share_image_to_app(
                        "com.instagram.android",
                        bitmap,
                        activity,
                    )
                }
            } else {
                open_app_in_playStore("com.instagram.android", activity)
            }
        }
    }
}
