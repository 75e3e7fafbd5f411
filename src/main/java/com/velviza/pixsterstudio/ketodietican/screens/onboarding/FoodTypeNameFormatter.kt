package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import com.velviza.pixsterstudio.ketodietican.R

// Formats a selected food type for the conflict message; fruits & vegetables are left out

internal class FoodTypeNameFormatter(private val context: Context)
    : (String) -> CharSequence {
    /**
     * Each kept name gets a trailing space; with joinToString's default ", " separator, "Meat" and
     * "Fish" give "Meat , Fish ", and fruits & vegetables yield an empty entry.
     */
    override fun invoke(it: String): CharSequence {
        return if (it != context.resources.getString(R.string.fruits_amp_vegetables)) "$it " else ""
    }

}
