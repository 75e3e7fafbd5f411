package com.velviza.pixsterstudio.ketodietican.meal

import androidx.compose.ui.test.junit4.ComposeTestRule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.repository.MealRepository
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

// Test steps shared by the meal tests.

// Signs in anonymously (the signed-in user stays) and makes the meal view model on the Firestore and Storage stand-ins.
fun ComposeTestRule.signedInMealViewModel(): MealViewModel {
    val signIn = FirebaseAuth.getInstance().signInAnonymously()
    waitUntil(5_000) { signIn.isComplete }
    return MealViewModel(MealRepository(FirebaseFirestore.getInstance(), FirebaseStorage.getInstance()), AuthInterfaceImpl(FirebaseAuth.getInstance()))
}
