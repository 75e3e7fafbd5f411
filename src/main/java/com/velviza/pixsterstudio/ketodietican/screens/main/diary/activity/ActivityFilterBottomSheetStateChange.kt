/*
 * Returns false for every ModalBottomSheetValue, so as a confirm-state-change callback it vetoes
 * each transition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ModalBottomSheetValue

object ActivityFilterBottomSheetStateChange : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(p1: ModalBottomSheetValue): Boolean {
        return false
    }
}
