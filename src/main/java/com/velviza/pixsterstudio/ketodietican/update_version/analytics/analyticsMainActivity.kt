/*
 * Loads Track_food once, sorts each document into App's four meal lists, then builds all four
 * pagers through setPagers, which the range slider also calls. For "daily", "weekly" and "monthly"
 * the range name goes straight to the adapters. For "custom", the dialog first fills App's
 * customDateList, which the chart pages read. seeMore writes App's thirty-day list just before
 * starting the graph screen that reads it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.databinding.ActivityAnalyticsMainBinding
import com.velviza.pixsterstudio.ketodietican.screens.view.AnalyticsRangeSlider
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter.ViewPagerCaloriesAdapter
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter.ViewPagerCarbAdapter
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter.ViewPagerFatAdapter
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter.ViewPagerProteinAdapter
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Analytics hub: the user's logged food (User/{uid}/Track_food) is split by meal into App's analytics
 * lists, then carbs, fat, protein and calories each get a line/pie pager for the chosen range. "See
 * more" opens the scrollable daily graph of that macro; the micronutrient row opens MoreAnalyticsActivity.
 */
class analyticsMainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAnalyticsMainBinding
    private lateinit var mApp: App

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnalyticsMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mApp = applicationContext as App

        binding.composeView.setContent {
            MaterialTheme {
                // selected and previous let a cancelled custom dialog put the slider back on the
                // range that was shown before.
                val selected = remember { mutableStateOf("Daily") }
                val previous = remember { mutableStateOf("Daily") }
                AnalyticsRangeSlider(selected.value, previous.value) {
                    // previous takes the old value before selected changes, so it still holds the
                    // earlier range when Custom is picked.
                    previous.value = selected.value
                    selected.value = it
                    // Picking Custom redraws nothing yet. The pagers change only when the dialog's
                    // OK passes its checks, and Cancel restores the earlier slider choice.
                    when (it) {
                        "Daily" -> setPagers("daily")
                        "Weekly" -> setPagers("weekly")
                        "Monthly" -> setPagers("monthly")
                        "Custom" -> openCustomDialog { selected.value = previous.value }
                    }
                }
            }
        }
        binding.tvSeeMoreCarb.setOnClickListener { seeMore("carb") }
        binding.tvSeeMoreFat.setOnClickListener { seeMore("fat") }
        binding.tvSeeMoreProtein.setOnClickListener { seeMore("protein") }
        binding.tvSeeMoreCalories.setOnClickListener { seeMore("calories") }
        binding.layoutMore.setOnClickListener {
            startActivity(Intent(this, MoreAnalyticsActivity::class.java))
        }
        // The pagers are first built when the query completes, or at once when no user is signed
        // in.
        loadFood()
    }

    private fun loadFood() {
        // Without a signed-in user, the pagers are built from whatever App's lists already hold.
        val user = FirebaseAuth.getInstance().currentUser ?: return setPagers("daily")
        FirebaseFirestore.getInstance().collection("User").document(user.uid).collection("Track_food").get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    // The lists are cleared only on success, so a failed load keeps and shows the
                    // earlier data, and a repeated load does not add every food twice.
                    listOf(mApp.analyticsBreakFastList, mApp.analyticsLunchList, mApp.analyticsSnackList, mApp.analyticsDinnerList)
                        .forEach { it.clear() }
                    for (doc in task.result!!.documents) {
                        // A document that does not convert is skipped. Each converted food is
                        // tagged with its document id through withId.
                        val food = doc.toObject(Datamodel_Firebase::class.java)?.withId<Datamodel_Firebase>(doc.id) ?: continue
                        // Any type other than the breakfast, lunch and snack codes, null included,
                        // goes to the dinner list.
                        when (food.type) {
                            "B", "Breakfast" -> mApp.analyticsBreakFastList.add(food)
                            "L", "Lunch" -> mApp.analyticsLunchList.add(food)
                            "S", "Snack" -> mApp.analyticsSnackList.add(food)
                            else -> mApp.analyticsDinnerList.add(food)
                        }
                    }
                } else {
                    Toast.makeText(this, "Could not load food data", Toast.LENGTH_SHORT).show()
                }
                // setPagers runs after both success and failure, so the pagers always get adapters
                // once the query ends.
                setPagers("daily")
            }
    }

    private fun setPagers(data: String) {
        // A fresh list is built on each call, in the same meal order as analytics_util.allFood.
        val allFoodData = ArrayList<Datamodel_Firebase>().apply {
            addAll(mApp.analyticsBreakFastList); addAll(mApp.analyticsLunchList)
            addAll(mApp.analyticsSnackList); addAll(mApp.analyticsDinnerList)
        }
        val fm = supportFragmentManager
        // Every range change replaces the adapters, so each page is rebuilt from the current
        // lists, range and macro name.
        binding.viewPagerCarb.adapter = ViewPagerCarbAdapter(fm, this, allFoodData, data, "carb")
        binding.viewPagerFat.adapter = ViewPagerFatAdapter(fm, this, allFoodData, data, "fat")
        binding.viewPagerProtein.adapter = ViewPagerProteinAdapter(fm, this, allFoodData, data, "protein")
        binding.viewPagerCalories.adapter = ViewPagerCaloriesAdapter(fm, this, allFoodData, data, "calories")
        // With autoRefresh true, each tab strip follows its pager when the adapter is replaced.
        binding.tabLayout.setupWithViewPager(binding.viewPagerCarb, true)
        binding.tabLayout1.setupWithViewPager(binding.viewPagerFat, true)
        binding.tabLayout2.setupWithViewPager(binding.viewPagerProtein, true)
        binding.tabLayout3.setupWithViewPager(binding.viewPagerCalories, true)
    }

    /** The scrollable graph reads its days (oldest first) from App. */
    private fun seeMore(macro: String) {
        val day = SimpleDateFormat("dd-MM-yyyy")
        // Starting 29 days back and stepping forward gives 30 dd-MM-yyyy strings, oldest first and
        // ending today. The also block formats each day before advancing, so the first string is
        // today minus 29.
        val c = Calendar.getInstance().apply { add(Calendar.DATE, -29) }
        mApp.lastThirtyDaysList = (0 until 30).map { day.format(c.time).also { c.add(Calendar.DATE, 1) } }
        // Type 0 makes the graph screen fall back to the macro named by micro_name.
        startActivity(Intent(this, ScrollableGraphActivity::class.java).putExtra("micro_name", macro).putExtra("type", 0))
    }

    /** OK keeps the chosen days (to-date first, like the graph screens) in App and shows them. */
    private fun openCustomDialog(onCancel: () -> Unit) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.layout_custom_date_select)
        // The dialog cannot be dismissed from outside, so only the Cancel button closes it without
        // choosing, and that button resets the slider.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvFrom = dialog.findViewById<TextView>(R.id.tv_from)!!
        val tvTo = dialog.findViewById<TextView>(R.id.tv_to)!!
        val day = SimpleDateFormat("dd-MM-yyyy")
        var from: Calendar? = null
        var to: Calendar? = null
        fun pick(onPicked: (Calendar) -> Unit) {
            val now = Calendar.getInstance()
            // clear() followed by set(y, m, d) leaves the picked day at midnight with no time of
            // day. The picker opens on today.
            DatePickerDialog(this, { _, y, m, d -> onPicked(Calendar.getInstance().apply { clear(); set(y, m, d) }) },
                now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH]).show()
        }
        dialog.findViewById<RelativeLayout>(R.id.layout_from)!!.setOnClickListener {
            pick { from = it; tvFrom.text = "From : " + day.format(it.time) }
        }
        dialog.findViewById<RelativeLayout>(R.id.layout_to)!!.setOnClickListener {
            pick { to = it; tvTo.text = "To : " + day.format(it.time) }
        }
        dialog.findViewById<RelativeLayout>(R.id.layout_ok)!!.setOnClickListener {
            val f = from
            val t = to
            if (f == null || t == null || t.before(f)) {
                Toast.makeText(this, "select range first!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val days = mApp.customDateList
            days.clear()
            // The end date is cloned so that stepping backwards does not change t.
            val c = t.clone() as Calendar
            // 0..n is inclusive, so it adds n+1 days from the to date back to the from date. For
            // example, ends three days apart add four strings, newest first, and LineChartFragment
            // reverses them.
            for (i in 0..analytics_util.printDifference(f.time, t.time)) {
                days.add(day.format(c.time))
                c.add(Calendar.DATE, -1)
            }
            dialog.dismiss()
            // setPagers("custom") makes the pages read the customDateList filled above.
            setPagers("custom")
        }
        dialog.findViewById<RelativeLayout>(R.id.layout_cancel)!!.setOnClickListener {
            dialog.dismiss()
            // Cancel leaves the pagers as they were and only puts the slider back.
            onCancel()
        }
        dialog.show()
    }
}
