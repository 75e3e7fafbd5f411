/*
 * Holds one user's profile as a single mutable record of identity, body measurements, goals,
 * display preferences and account flags.
 */
package com.velviza.pixsterstudio.ketodietican.data.model

/**
 * Every property has a default, so an instance can be built with no arguments and filled in later.
 * Strings start empty and numbers at zero, except for set defaults such as waterUnit "Liters",
 * platform "Android" and memberShip "free". Each weight is stored in both kilograms and pounds,
 * and nothing here keeps the pair consistent, so callers must update both together. As a data
 * class, equality and copy() cover every property.
 */
data class UserProfile(

    // Basic Info
    var name: String = "",
    var displayName: String = "",
    var email: String = "",
    var signupMethod: String = "",

    var gender: String = "",
    var goal: String = "",
    var age: Int = 0,
    var weeklyGoal: String = "",

    // Measurements
    var heightInFtInch: Double = 0.0,
    var heightInM: Double = 0.0,
    var heightUnit: String = "",

    var startWeightInKg: Double = 0.0,
    var startWeightInLb: Double = 0.0,

    var currentWeightInKg: Double = 0.0,
    var currentWeightInLb: Double = 0.0,
    var weightUnit: String = "",

    var goalWeightInKg: Double = 0.0,
    var goalWeightInLb: Double = 0.0,
    var goalWeightUnit: String = "",

    // Activity & Preferences
    var activity: String = "",
    var carbTracking: String = "",
    var waterUnit: String = "Liters",
    var waterChoice: String = "Glass",
    var dailyWaterIntake: Double = 0.0,
    var distanceUnit: String = "",
    var platform: String = "Android",
    var activityAllowance: Boolean = true,

    // Account & Settings
    var birthDate: String = "",
    var calorieDeficite: Int = 0,
    var fitnessTracker: Boolean = false,
    var isAppReviewed: Boolean = false,
    var memberShip: String = "free",
    var premiumStatus: Boolean = false,
    var premiumType: String = "",

    var reviewStars: Double = 0.0,
    var timeZone: String = "",

    var weightLossMileStone: Boolean = false,
    var isSync: Boolean = true,
    var isMeasurementOn: Boolean = true,
    var isNotesOn: Boolean = true,
    var isWaterOn: Boolean = true

)
