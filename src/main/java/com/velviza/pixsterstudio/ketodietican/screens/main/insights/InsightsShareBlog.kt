/*
 * Shares the featured single article of the blog-list entry at index as plain text, through a
 * system chooser launched from the supplied context.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import android.content.Context
import android.content.Intent
import com.velviza.pixsterstudio.ketodietican.data.model.BlogListData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

class InsightsShareBlog(
    private val knowItViewModel: KnowItViewModel,
    private val index:Int,
    private val context:Context,
) : () -> Unit {
    override fun invoke() {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The message puts the article title between fixed text. The title is read when the
            // share runs, so it reflects the entry's current state at that moment.
            putExtra(
                Intent.EXTRA_TEXT,
                "I just found this amazing article,  " +
                        (knowItViewModel.blogList[index] as BlogListData).singleBlog.title +
                        " . You should check it out too here:" +
                        "Click here to know more:\n https://share.example/article"
            )
        }
        val shareIntent = Intent.createChooser(sendIntent, "choose one")
        context.startActivity(shareIntent)
    }
}
