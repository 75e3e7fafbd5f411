/*
 * Launches a coroutine on viewModelScope whose body is empty.
 */
package com.velviza.pixsterstudio.ketodietican.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun CommunityViewModel.clearDataTask() {
    viewModelScope.launch {
    }
}
