package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import java.text.SimpleDateFormat

// Validates the before/after entry: both dates must be picked and the after date must be later
// than the before date, both images are mandatory, and for "kg" or "lbs" both weights must be
// filled in, lie within the unit's range and differ from each other.
// Dates are expected in "dd/MM/yyyy" format.
fun checkValidation(
    afterDate: String,
    beforeDate: String,
    beforeImageView: Boolean,
    afterImageView: Boolean,
    unitOfMeasure: String,
    beforeWeight: String,
    afterWeight: String
): Boolean {
    if ((afterDate != "Enter Date") && (beforeDate != "Enter Date")) {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        // The comparison is strict, so an after date on the same day as the before date fails. A
        // string that does not match the pattern makes parse throw instead of returning false.
        if (dateFormat.parse(afterDate).after(dateFormat.parse(beforeDate))) {
            if (beforeImageView) {
                if (afterImageView) {
                    if (unitOfMeasure == "kg") {
                        if ((beforeWeight.isNotEmpty()) && (afterWeight.isNotEmpty())) {
                            // Blank, decimal or non-numeric input fails the lower bound, so only whole
                            // numbers reach the range check. The kg range is 40 to 260 inclusive.
                            if (((beforeWeight.toIntOrNull() ?: 0) >= 40) && ((afterWeight.toIntOrNull() ?: 0) >= 40)) {
                                return if ((beforeWeight.toInt() <= 260) && (afterWeight.toInt() <= 260)
                                ) (beforeWeight != afterWeight) else false
                            } else {
                                return false
                            }
                        } else {
                            return false
                        }
                    } else if (unitOfMeasure == "lbs") {
                        if ((beforeWeight.isNotEmpty()) && (afterWeight.isNotEmpty())) {
                            // This lbs range of 88 to 573 roughly matches the kg range, since 40 ×
                            // 2.2046 ≈ 88.2 and 260 × 2.2046 ≈ 573.2.
                            if (((beforeWeight.toIntOrNull() ?: 0) >= 88) && ((afterWeight.toIntOrNull() ?: 0) >= 88)) {
                                return if ((beforeWeight.toInt() <= 573) && (afterWeight.toInt() <= 573)
                                ) (beforeWeight != afterWeight) else false
                            } else {
                                return false
                            }
                        } else {
                            return false
                        }
                    } else {
                        // Any other unit skips every weight check once the dates and both images
                        // pass.
                        return true
                    }
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }
    } else {
        return false
    }
}
