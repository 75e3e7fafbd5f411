package com.velviza.pixsterstudio.ketodietican.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row of the bundled exercise list (asset exercise_latest.sqlite) with its MET value. */
@Entity(tableName = "exercise")
data class Exercise(
    @PrimaryKey @ColumnInfo(name = "ID") val id: Int,
    @ColumnInfo(name = "Name") val name: String,
    @ColumnInfo(name = "mets") val met: Float,
    @ColumnInfo(name = "emoji") val emoji: String,
    @ColumnInfo(name = "Name_German") val nameGerman: String,
    @ColumnInfo(name = "Name_French") val nameFrench: String,
    @ColumnInfo(name = "Name_Spanish") val nameSpanish: String,
)
