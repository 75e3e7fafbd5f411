package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

// Click handler that does nothing
object BarcodeEmptyAction : () -> Unit {
    override fun invoke() {}
}
