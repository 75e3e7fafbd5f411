/*
 * Downloads the avatar, post, before and after images of a community post on the IO dispatcher,
 * one after another. Each decoded bitmap goes into its own MutableState.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun communityShareDialogLoadImages(communityPost: CommunityPost, userBitmap: MutableState<Bitmap?>, postBitmap: MutableState<Bitmap?>, beforeBitmap: MutableState<Bitmap?>, afterBitmap: MutableState<Bitmap?>){
    withContext(Dispatchers.IO) {
        // An empty URL is skipped and leaves its state untouched. decodeStream can return null for
        // unreadable data, which also clears that state.
        if(communityPost.post_userImage_url.isNotEmpty()) {
            val url = URL(communityPost.post_userImage_url)
            val connection = url.openConnection()
            val inputStream = connection.getInputStream()
            // use closes the stream even if decoding throws. A malformed URL or a failed
            // connection throws out of this function and stops the loads still queued after it.
            userBitmap.value = inputStream.use { BitmapFactory.decodeStream(it) }
        }
        if(communityPost.post_image_url.isNotEmpty()) {
            val url = URL(communityPost.post_image_url)
            val connection = url.openConnection()
            val inputStream = connection.getInputStream()
            postBitmap.value = inputStream.use { BitmapFactory.decodeStream(it) }
        }
        if(communityPost.post_before_image_url.isNotEmpty()) {
            val url = URL(communityPost.post_before_image_url)
            val connection = url.openConnection()
            val inputStream = connection.getInputStream()
            beforeBitmap.value = inputStream.use { BitmapFactory.decodeStream(it) }
        }
        if(communityPost.post_after_image_url.isNotEmpty()) {
            val url = URL(communityPost.post_after_image_url)
            val connection = url.openConnection()
            val inputStream = connection.getInputStream()
            afterBitmap.value = inputStream.use { BitmapFactory.decodeStream(it) }
        }

    }
}
