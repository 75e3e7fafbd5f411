/*
 * Handles a tap on a note by logging an event, placing the tapped NotesData in
 * userProfileViewModel.note, and then opening the notes screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.NotesData
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import unnamed.Screen

internal class NotesClickHandler(
    private val userProfileViewModel: UserProfileViewModel,
    private val navController: NavHostController
) : (NotesData) -> Unit {
    override fun invoke(it: NotesData) {
        EventsHelper.analytics("home_diary_notes")
        // Stored before navigating, so the shared note is already set when the route changes.
        userProfileViewModel.note.value = it
        navController.navigate(Screen.Notes.route)
    }
}
