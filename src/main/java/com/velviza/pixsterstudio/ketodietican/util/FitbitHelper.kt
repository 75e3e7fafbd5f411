/*
 * Fetches the Fitbit daily activity summary for the date chosen in StepsViewModel and writes its
 * step count back into that view model. getFitbitData starts loader 3 with this object as its
 * callbacks. The loader framework then calls onCreateLoader to build the Fitbit loader for the
 * selected date, and later onLoadFinished to copy the steps. The view model is the shared state:
 * its date is read on the way in and its steps are written on the way out.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.app.Activity
import android.app.LoaderManager
import android.content.Loader
import android.os.Bundle

import co.yml.charts.common.extensions.isNotNull

import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.fitbit.api.loaders.ResourceLoaderResult
import com.fitbit.api.models.DailyActivitySummary
import com.fitbit.api.services.ActivityService

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class FitbitHelper @Inject constructor(
    private val activity: Activity,
    private val stepsViewModel: StepsViewModel
) : LoaderManager.LoaderCallbacks<ResourceLoaderResult<DailyActivitySummary>> {

    fun getFitbitData() {
        if (activity.loaderManager.isNotNull()) {
            // restartLoader drops any running loader with the same id, so each call fetches again.
            // forceLoad starts the load right away.
            activity.loaderManager.restartLoader(3, null, this).forceLoad()
        } else {
            activity.loaderManager.initLoader(3, null, this).forceLoad()
        }
    }

    override fun onCreateLoader(
        id: Int, args: Bundle?
    ): Loader<ResourceLoaderResult<DailyActivitySummary>> {
        val sd = SimpleDateFormat("dd-MM-yyyy")
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var dateStr: Loader<ResourceLoaderResult<DailyActivitySummary>>
        try {
            // Selected date is stored as dd-MM-yyyy; reformat it as yyyy-MM-dd before loading
            var dateStr1: String? = null
            // The dd-MM-yyyy string is parsed, formatted as yyyy-MM-dd, then parsed back with sdf.
            // The Date passed to the loader comes from that round trip.
            sd.parse(stepsViewModel.selectedDate.value)?.let {
                dateStr1 = sdf.format(it)
            }

            dateStr = ActivityService.getDailyActivitySummaryLoader(
                this.activity, dateStr1?.let { sdf.parse(it) })
        } catch (e: ParseException) {
            e.printStackTrace()
            // If the stored date cannot be parsed, the loader falls back to the current date.
            dateStr = ActivityService.getDailyActivitySummaryLoader(this.activity, Date())
        }
        return dateStr
    }

    override fun onLoadFinished(
        loader: Loader<ResourceLoaderResult<DailyActivitySummary>>,
        data: ResourceLoaderResult<DailyActivitySummary>?
    ) {
        if (data != null) {
            // A missing result or summary leaves the previous step count in place.
            val steps = data.result?.summary?.steps
            if (steps != null) {
                stepsViewModel.steps.intValue = steps.toInt()
            }
        }
    }

    override fun onLoaderReset(loader: Loader<ResourceLoaderResult<DailyActivitySummary>>) {

    }

}
