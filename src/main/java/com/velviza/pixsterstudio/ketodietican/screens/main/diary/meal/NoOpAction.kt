package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

// region No Operation Action
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
// endregion
