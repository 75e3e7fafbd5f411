/*
 * Moves the screen pager to a tab index from a non-suspending click callback by launching the
 * pager scroll in the given coroutine scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class PageChangeHandler(private val scope: CoroutineScope, private val screenPagerState: PagerState): (Int) -> Unit {
    override fun invoke(index: Int) {
        scope.launch {
            // scrollToPage jumps straight to the page, without the animation that
            // animateScrollToPage would give.
            screenPagerState.scrollToPage(index)
        }
    }
}
