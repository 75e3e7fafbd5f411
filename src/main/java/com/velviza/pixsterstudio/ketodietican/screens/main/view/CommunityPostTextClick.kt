package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

internal fun CommunityPostTextClick(
  context: Context,
  annotatedText: AnnotatedString,
  scope: CoroutineScope,
  communityPost: CommunityPost,
  navController: NavHostController,
  noInternetConnectionDelegate: MutableState<Boolean>
): (Int) -> Unit {
  return CommunityPostTextClick@{ offset ->
    if (DateUtil.isConnected(context)) {
      // Find the space-separated word containing the clicked offset
      val words = annotatedText.split(" ")
      // startIndex is the offset of the current word's first character, and splitting on single
      // spaces keeps it aligned with the original text.
      var startIndex = 0
      for (word in words) {
        // The first word whose end reaches the offset wins, so a click on the space after a word
        // counts as that word. For example, in "hi #keto", offset 2 gives "hi" (0+2) and offset 3
        // gives "#keto". If no word matches, nothing happens.
        if (offset <= startIndex + word.length) {
          scope.launch {
            // Every # is removed, not just a leading one, so "#keto" becomes "keto".
            val category = word.replace("#", "").trim()
            if (communityPost.post_hashtag.isNotEmpty() && communityPost.post_hashtag.contains(
                category
              )
            ) {
              Log.d("urlLinkTAG", "category: $word")
              // The stripped word fills the {CategoryName} placeholder of the category route.
              navController.navigate(
                Screen.CommunityCategory.route.replace(
                  "{CategoryName}",
                  category
                )
              )
            } else {
              Log.d("urlLinkTAG", "not a category: $word")
              val web = Patterns.WEB_URL
              if (word.trim().startsWith("https://")) {
                if (web.matcher(word.trim()).find()) {
                  try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(word.trim()))
                    context.startActivity(i)
                  } catch (e: Exception) {
                    e.printStackTrace()
                  }
                }
              }
            }
          }
          // Returning from the labelled lambda stops the scan after the first matching word.
          return@CommunityPostTextClick
        }
        // The extra 1 steps over the separating space.
        startIndex += word.length + 1
      }
    } else {
      noInternetConnectionDelegate.value = true
    }
  }
}
