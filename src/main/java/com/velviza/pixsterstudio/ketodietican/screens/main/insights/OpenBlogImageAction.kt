/*
 * Fills the image dialog for one section by copying its single blog into `knowItData`, then raises
 * `imageBlogDialog`, so the content is set before the flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel

internal class OpenBlogImageAction(
    private val knowItViewModel: KnowItViewModel,
    private val index: Int,
    private val knowItData: MutableState<KnowItData>,
    private val imageBlogDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        knowItData.value = knowItViewModel.blogList[index].singleBlog
        imageBlogDialog.value = true
    }

}
