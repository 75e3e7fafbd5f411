package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts typing a comment: seeds the text field with the view model's postCommentText,
 * moves the cursor to the end of the trimmed text, requests focus, and shows the keyboard
 * after a short delay.
 */
internal class CommunityCommentFocusAction(
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val focusRequester: FocusRequester,
    private val keyboard: SoftwareKeyboardController?,
    private val commentState: MutableState<TextFieldValue>,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // The field is seeded from postCommentText each time, replacing any text already typed
            // in the field.
            commentState.value = TextFieldValue(communityViewModel.postCommentText.value)
            // The cursor goes to the trimmed length, so with trailing spaces it sits before them;
            // "hi  " puts it at 2.
            setCommentFieldValue(
                commentState,
                commentState.value.copy(
                    selection = TextRange(commentState.value.text.trim().length)
                )
            )
            focusRequester.requestFocus()
            // The delay gives the focus request time to settle before showing the keyboard.
            delay(300)
            // keyboard may be null, in which case focus moves but no keyboard is shown.
            keyboard?.show()
        }
    }
}
