/*
 * Shows a menu of 32 nutrient rows and, when one is tapped, marks that row and opens
 * MoreAnalyticsGraphActivity with the nutrient's localized label and a numeric code. onCreate does
 * three things in order: it starts collecting the stored app language, it inflates the layout, and
 * it calls findViews. findViews copies the four meal lists kept by KetoManagerApp into
 * allFoodData, binds every row and marker view, and hides all markers. The click listeners are
 * attached last, because each one reads lateinit view fields that findViews has to set first. Each
 * listener passes the same number to hide_show_iv and, as a string, in the "type" extra, so one
 * code from 1 to 32 ties together a row, its marker and the graph request.
 */
package com.velviza.pixsterstudio.ketodietican.oldcode.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velviza.pixsterstudio.ketodietican.KetoManagerApp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The annotation's argument names AppCompatActivity as the superclass that
 * Hilt_MoreAnalyticsActivity stands on. This activity therefore keeps AppCompatActivity behaviour,
 * such as lifecycleScope and viewModels, and also joins Hilt's injection setup.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MoreAnalyticsActivity : Hilt_MoreAnalyticsActivity() {

    private var type: Int = 0

    /**
     * Starts as an empty list and is replaced in findViews by a java.util.ArrayList filled from
     * the four meal lists. The declared type is the read-only List, so findViews has to cast back
     * to ArrayList to append entries.
     */
    private var allFoodData: List<Datamodel_Firebase> = ArrayList()

    /**
     * viewModels creates the instance lazily on first access, which here happens inside the
     * coroutine launched in onCreate. The same instance is kept across configuration changes such
     * as rotation, while the activity itself is rebuilt.
     */
    val dataStoreViewModel by viewModels<DataStoreViewModel>()

    /**
     * Assigned in findViews by casting applicationContext. Reading it before findViews has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var ketoManagerApp: KetoManagerApp

    /**
     * Tappable rows, one per nutrient, 32 in all across the three groups. Each is bound in
     * findViews and given its listener in onCreate. Its code is the number that its listener
     * passes to hide_show_iv.
     */
    lateinit var layout_satfat: RelativeLayout
    lateinit var layout_polyfat: RelativeLayout
    lateinit var layout_monofat: RelativeLayout
    lateinit var layout_transfat: RelativeLayout
    lateinit var layout_vitamin_a: RelativeLayout
    lateinit var layout_vitamin_b1: RelativeLayout
    lateinit var layout_vitamin_b2: RelativeLayout
    lateinit var layout_vitamin_b3: RelativeLayout
    lateinit var layout_vitamin_b6: RelativeLayout
    lateinit var layout_vitamin_b12: RelativeLayout
    lateinit var layout_vitamin_c: RelativeLayout
    lateinit var layout_vitamin_d: RelativeLayout
    lateinit var layout_vitamin_e: RelativeLayout
    lateinit var layout_vitamin_k: RelativeLayout
    lateinit var layout_calcium: RelativeLayout
    lateinit var layout_iron: RelativeLayout
    lateinit var layout_potassium: RelativeLayout
    lateinit var layout_zinc: RelativeLayout
    lateinit var layout_cholestrol: RelativeLayout

    /**
     * Second group of rows, for codes 20 to 29 (sodium through water), in the same order as their
     * listeners and as the hide_show_iv branches.
     */
    lateinit var layout_sodium: RelativeLayout
    lateinit var layout_copper: RelativeLayout
    lateinit var layout_caffeine: RelativeLayout
    lateinit var layout_folate: RelativeLayout
    lateinit var layout_manganese: RelativeLayout
    lateinit var layout_pantothenic_acid: RelativeLayout
    lateinit var layout_phosphorus: RelativeLayout
    lateinit var layout_selenium: RelativeLayout
    lateinit var layout_alcohol: RelativeLayout
    lateinit var layout_water: RelativeLayout

    /**
     * Third group of rows, for codes 30 to 32. Their listeners are attached right after the fat
     * rows, yet their codes come after the water row's code 29.
     */
    lateinit var layout_sugar: RelativeLayout
    lateinit var layout_fiber: RelativeLayout
    lateinit var layout_netcarbs: RelativeLayout

    /**
     * Marker images, one per row. hide_show_iv makes at most one of them visible at a time, so
     * each iv_ field must match the row that shares its suffix.
     */
    lateinit var iv_satfat: ImageView
    lateinit var iv_polyfat: ImageView
    lateinit var iv_monofat: ImageView
    lateinit var iv_transfat: ImageView
    lateinit var iv_vitamin_a: ImageView
    lateinit var iv_vitamin_b1: ImageView
    lateinit var iv_vitamin_b2: ImageView
    lateinit var iv_vitamin_b3: ImageView
    lateinit var iv_vitamin_b6: ImageView
    lateinit var iv_vitamin_b12: ImageView
    lateinit var iv_vitamin_c: ImageView
    lateinit var iv_vitamin_d: ImageView
    lateinit var iv_vitamin_e: ImageView
    lateinit var iv_vitamin_k: ImageView
    lateinit var iv_calcium: ImageView
    lateinit var iv_iron: ImageView
    lateinit var iv_potassium: ImageView
    lateinit var iv_zinc: ImageView
    lateinit var iv_cholestrol: ImageView

    /**
     * Markers for codes 20 to 29, written in the same order in findViews and in every hide_show_iv
     * branch.
     */
    lateinit var iv_sodium: ImageView
    lateinit var iv_copper: ImageView
    lateinit var iv_caffeine: ImageView
    lateinit var iv_folate: ImageView
    lateinit var iv_manganese: ImageView
    lateinit var iv_pantothenic_acid: ImageView
    lateinit var iv_phosphorus: ImageView
    lateinit var iv_selenium: ImageView
    lateinit var iv_alcohol: ImageView
    lateinit var iv_water: ImageView

    /**
     * Markers for codes 30 to 32 (sugar, fiber, net carbs). Each hide_show_iv branch sets these
     * three last.
     */
    lateinit var iv_sugar: ImageView
    lateinit var iv_fiber: ImageView
    lateinit var iv_netcarbs: ImageView


    /**
     * The steps run in a fixed order: the language collector, then the layout, then view binding,
     * then listeners. Any step that touches a view has to come after setContentView and findViews.
     * Nothing is read from savedInstanceState, so after recreation findViews starts again with all
     * markers hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the stored app language whenever it changes
        lifecycleScope.launch {
            dataStoreViewModel.appLanguage.collect {
                // A new collector wrapping this activity is built for each emitted value. Nothing
                // carries over from one language value to the next apart from what the collector
                // changes on the activity.
                MoreAnalyticsActivityLocaleCollector(this@MoreAnalyticsActivity).emit(it)
            }
        }
        // Must come before findViews. Before the layout is set, findViewById finds none of these
        // ids, and each !! there would throw NullPointerException.
        setContentView(R.layout.activity_more_analytics)
        // Must run before any setOnClickListener call below, because those calls use lateinit
        // fields that findViews assigns. Reading one of them earlier throws
        // UninitializedPropertyAccessException.
        findViews()


        // Code 1. hide_show_iv(1) makes iv_satfat the only visible marker. The graph screen then
        // receives R.string.saturated_fat_ as micro_name and "1" as type. The label is resolved
        // when the row is tapped, so it uses the current resources configuration.
        layout_satfat.setOnClickListener {
            hide_show_iv(1)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.saturated_fat_))
            // The type is sent as a String, not an Int, so the receiver has to read it with
            // getStringExtra. getIntExtra on this key would find no int and return its default
            // value.
            intent.putExtra("type", "1")
            // startActivity leaves this activity on the back stack. Nothing resets the markers on
            // return, so iv_satfat is still shown when the user comes back.
            startActivity(intent)
        }

        // Code 2. If the user taps polyunsaturated right after saturated fat, hide_show_iv(2) sets
        // iv_satfat to GONE and iv_polyfat to VISIBLE in one pass. The intent then carries
        // R.string.polyunsaturated_ and "2".
        layout_polyfat.setOnClickListener {
            hide_show_iv(2)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.polyunsaturated_))
            intent.putExtra("type", "2")
            startActivity(intent)
        }

        // Code 3. The hide_show_iv argument and the type extra must both be 3 for this row.
        // Changing only one of them would highlight one nutrient while the graph screen is asked
        // for another.
        layout_monofat.setOnClickListener {
            hide_show_iv(3)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.monounsaturated_))
            intent.putExtra("type", "3")
            startActivity(intent)
        }

        // Code 4, the last of the fat rows. Each tap builds a new Intent without flags, so each
        // tap asks for a fresh MoreAnalyticsGraphActivity start, subject to its manifest launch
        // mode.
        layout_transfat.setOnClickListener {
            hide_show_iv(4)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.trans_fat_))
            intent.putExtra("type", "4")
            startActivity(intent)
        }

        // Code 30, although this listener is the fifth one attached. The codes follow the
        // hide_show_iv branch numbers, not the order of registration or of the fields. A tap sends
        // R.string.net_carbs and "30".
        layout_netcarbs.setOnClickListener {
            hide_show_iv(30)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.net_carbs))
            intent.putExtra("type", "30")
            startActivity(intent)
        }
        // Code 31. hide_show_iv(31) leaves iv_fiber as the single visible marker, and "31" goes to
        // the graph screen along with the localized R.string.fiber label.
        layout_fiber.setOnClickListener {
            hide_show_iv(31)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.fiber))
            intent.putExtra("type", "31")
            startActivity(intent)
        }
        // Code 32, the highest code any listener sends. hide_show_iv has branches only up to 32,
        // so adding a nutrient needs a new branch there, new fields, and a new listener here.
        layout_sugar.setOnClickListener {
            hide_show_iv(32)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.sugar))
            intent.putExtra("type", "32")
            startActivity(intent)
        }

        // Code 5 starts the vitamin rows, which use the consecutive codes 5 to 14 in the order A,
        // B1, B2, B3, B6, B12, C, D, E, K.
        layout_vitamin_a.setOnClickListener {
            hide_show_iv(5)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_a))
            intent.putExtra("type", "5")
            startActivity(intent)
        }

        // Code 6. The micro_name extra carries the resolved text, not the resource id, so the
        // receiving screen gets the label exactly as this activity's resources returned it at tap
        // time.
        layout_vitamin_b1.setOnClickListener {
            hide_show_iv(6)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_b1))
            intent.putExtra("type", "6")
            startActivity(intent)
        }

        // Code 7, with marker iv_vitamin_b2 and type "7". hide_show_iv runs before startActivity,
        // so the marker is already changed when the graph screen is requested.
        layout_vitamin_b2.setOnClickListener {
            hide_show_iv(7)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_b2))

            intent.putExtra("type", "7")
            startActivity(intent)
        }
        // Code 8. Branch 8 of hide_show_iv shows iv_vitamin_b3, and the type extra "8" is the
        // decimal string of the same number.
        layout_vitamin_b3.setOnClickListener {
            hide_show_iv(8)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_b3))
            intent.putExtra("type", "8")
            startActivity(intent)
        }
        // Code 9. The step in vitamin names from B3 to B6 skips no code: B3 is 8 and B6 is 9.
        layout_vitamin_b6.setOnClickListener {
            hide_show_iv(9)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_b6))
            intent.putExtra("type", "9")
            startActivity(intent)
        }
        // Code 10. Two-digit codes are sent as two-character strings, so "10" here. A receiver
        // that parses the extra with toInt gets 10 back.
        layout_vitamin_b12.setOnClickListener {
            hide_show_iv(10)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_b12))
            intent.putExtra("type", "10")
            startActivity(intent)
        }
        // Code 11. Inside this lambda, this refers to MoreAnalyticsActivity, so the activity is
        // the Intent's context. The intent carries R.string.vitamin_c and "11".
        layout_vitamin_c.setOnClickListener {
            hide_show_iv(11)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_c))
            intent.putExtra("type", "11")
            startActivity(intent)
        }
        // Code 12. Branch 12 hides the marker from any earlier tap, for example iv_vitamin_c from
        // code 11, and shows only iv_vitamin_d before the graph screen opens with "12".
        layout_vitamin_d.setOnClickListener {
            hide_show_iv(12)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_d))
            intent.putExtra("type", "12")
            startActivity(intent)
        }
        // Code 13. hide_show_iv(13) shows iv_vitamin_e. The extras carry R.string.vitamin_e and
        // "13" under the same two keys every listener uses.
        layout_vitamin_e.setOnClickListener {
            hide_show_iv(13)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_e))
            intent.putExtra("type", "13")
            startActivity(intent)
        }
        // Code 14, the last vitamin. The keys micro_name and type must match what
        // MoreAnalyticsGraphActivity reads. Renaming them here alone would leave that screen
        // without its extras.
        layout_vitamin_k.setOnClickListener {
            hide_show_iv(14)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.vitamin_k))
            intent.putExtra("type", "14")
            startActivity(intent)
        }
        // Code 15 starts the run calcium 15, iron 16, potassium 17, zinc 18, cholesterol 19.
        // hide_show_iv(15) shows iv_calcium.
        layout_calcium.setOnClickListener {
            hide_show_iv(15)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.calcium))
            intent.putExtra("type", "15")
            startActivity(intent)
        }
        // Code 16. Tapping iron after calcium: branch 16 sets iv_calcium to GONE and iv_iron to
        // VISIBLE, then sends "16".
        layout_iron.setOnClickListener {
            hide_show_iv(16)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.iron))
            intent.putExtra("type", "16")
            startActivity(intent)
        }
        // Code 17. hide_show_iv(17) shows iv_potassium. The label comes from R.string.potassium at
        // tap time and the type is "17".
        layout_potassium.setOnClickListener {
            hide_show_iv(17)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.potassium))
            intent.putExtra("type", "17")
            startActivity(intent)
        }
        // Code 18. hide_show_iv(18) shows iv_zinc. A second tap on the same row repeats the same
        // work and starts the graph screen again.
        layout_zinc.setOnClickListener {
            hide_show_iv(18)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.zinc))
            intent.putExtra("type", "18")
            startActivity(intent)
        }

        // Code 19, the last row of the first field group. The row and marker fields use the
        // cholestrol spelling, while the label comes from R.string.cholesterol.
        layout_cholestrol.setOnClickListener {
            hide_show_iv(19)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.cholesterol))
            intent.putExtra("type", "19")
            startActivity(intent)
        }

        // Code 20 starts the second group of rows, sodium to water, with codes 20 to 29.
        // hide_show_iv(20) shows iv_sodium.
        layout_sodium.setOnClickListener {
            hide_show_iv(20)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.sodium))
            intent.putExtra("type", "20")
            startActivity(intent)
        }
        // Code 21. hide_show_iv(21) shows iv_copper, and the intent carries R.string.copper with
        // "21".
        layout_copper.setOnClickListener {
            hide_show_iv(21)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.copper))
            intent.putExtra("type", "21")
            startActivity(intent)
        }
        // Code 22. Branch 22 shows iv_caffeine and hides the other 31 markers. The type sent is
        // "22".
        layout_caffeine.setOnClickListener {
            hide_show_iv(22)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.caffeine))
            intent.putExtra("type", "22")
            startActivity(intent)
        }
        // Code 23. hide_show_iv(23) shows iv_folate, and the graph screen is asked for "23" with
        // the localized folate label.
        layout_folate.setOnClickListener {
            hide_show_iv(23)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.folate))
            intent.putExtra("type", "23")
            startActivity(intent)
        }
        // Code 24. hide_show_iv(24) shows iv_manganese. Like every listener, this one calls
        // hide_show_iv only with its own fixed code.
        layout_manganese.setOnClickListener {
            hide_show_iv(24)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.manganese))
            intent.putExtra("type", "24")
            startActivity(intent)
        }
        // Code 25. hide_show_iv(25) shows iv_pantothenic_acid, and the intent carries
        // R.string.pantothenic_acid and "25".
        layout_pantothenic_acid.setOnClickListener {
            hide_show_iv(25)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.pantothenic_acid))
            intent.putExtra("type", "25")
            startActivity(intent)
        }
        // Code 26. hide_show_iv(26) shows iv_phosphorus, and "26" is sent as the type string.
        layout_phosphorus.setOnClickListener {
            hide_show_iv(26)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.phosphorus))
            intent.putExtra("type", "26")
            startActivity(intent)
        }
        // Code 27. hide_show_iv(27) shows iv_selenium. The selection is only shown by the marker;
        // no field records it, so it is lost if the activity is recreated.
        layout_selenium.setOnClickListener {
            hide_show_iv(27)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.selenium))
            intent.putExtra("type", "27")
            startActivity(intent)
        }

        // Code 28. hide_show_iv(28) shows iv_alcohol, and the graph screen receives
        // R.string.alcohol with "28".
        layout_alcohol.setOnClickListener {
            hide_show_iv(28)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.alcohol))
            intent.putExtra("type", "28")
            startActivity(intent)
        }

        // Code 29 closes the 20 to 29 group. The only codes above it, 30 to 32, belong to the net
        // carbs, fiber and sugar listeners attached earlier.
        layout_water.setOnClickListener {
            hide_show_iv(29)
            val intent = Intent(this, MoreAnalyticsGraphActivity::class.java)
            intent.putExtra("micro_name", resources.getString(R.string.water))
            intent.putExtra("type", "29")
            startActivity(intent)
        }


    }


    /**
     * Runs once per onCreate, after setContentView. It fills allFoodData, binds all 32 rows and
     * all 32 markers, and then hides every marker with code 0. That last step has to stay last,
     * because it reads every iv_ field.
     */
    private fun findViews() {

        // applicationContext is the app's Application object. The cast succeeds only if
        // KetoManagerApp is that class; otherwise it throws ClassCastException, which is not
        // caught here.
        ketoManagerApp = applicationContext as KetoManagerApp
        // Assigned a java.util.ArrayList just before the casts below, so each as-cast to ArrayList
        // matches the object actually held. Entries end up in the order breakfast, lunch, snack,
        // dinner.
        allFoodData = java.util.ArrayList()

        // Each meal list is added on its own so a failure in one does not skip the others
        try {
            // Worked example: with 2 breakfast items, 0 lunch items, a snack list that throws, and
            // 3 dinner items, allFoodData ends up with 5 entries, the 2 breakfast ones first.
            try {
                (allFoodData as java.util.ArrayList<Datamodel_Firebase>).addAll(ketoManagerApp.analyticsBreakFastList)
            } catch (e: Exception) {

            }
            // Any Exception from reading or copying the lunch list is caught and dropped. Lunch
            // then adds nothing, and the snack and dinner steps still run.
            try {
                (allFoodData as java.util.ArrayList<Datamodel_Firebase>).addAll(ketoManagerApp.analyticsLunchList)
            } catch (e: Exception) {

            }
            // The snack list goes in after lunch and before dinner. A throw here leaves the
            // breakfast and lunch entries already copied in place.
            try {
                (allFoodData as java.util.ArrayList<Datamodel_Firebase>).addAll(ketoManagerApp.analyticsSnackList)
            } catch (e: Exception) {

            }
            // The dinner list is copied last. Its entries follow all the others, and a throw here
            // only drops dinner.
            try {
                (allFoodData as java.util.ArrayList<Datamodel_Firebase>).addAll(ketoManagerApp.analyticsDinnerList)
            } catch (e: Exception) {

            }
        } catch (e: NullPointerException) {

        }


        // Each lookup is forced with !!, so an id missing from activity_more_analytics fails here
        // with NullPointerException, not later inside a listener.
        layout_satfat = findViewById<RelativeLayout>(R.id.layout_satfat)!!
        layout_polyfat = findViewById<RelativeLayout>(R.id.layout_polyfat)!!
        layout_monofat = findViewById<RelativeLayout>(R.id.layout_monofat)!!
        layout_transfat = findViewById<RelativeLayout>(R.id.layout_transfat)!!
        layout_vitamin_a = findViewById<RelativeLayout>(R.id.layout_vitamin_a)!!
        layout_vitamin_b1 = findViewById<RelativeLayout>(R.id.layout_vitamin_b1)!!
        layout_vitamin_b2 = findViewById<RelativeLayout>(R.id.layout_vitamin_b2)!!
        layout_vitamin_b3 = findViewById<RelativeLayout>(R.id.layout_vitamin_b3)!!
        layout_vitamin_b6 = findViewById<RelativeLayout>(R.id.layout_vitamin_b6)!!
        layout_vitamin_b12 = findViewById<RelativeLayout>(R.id.layout_vitamin_b12)!!
        layout_vitamin_c = findViewById<RelativeLayout>(R.id.layout_vitamin_c)!!
        layout_vitamin_d = findViewById<RelativeLayout>(R.id.layout_vitamin_d)!!
        layout_vitamin_e = findViewById<RelativeLayout>(R.id.layout_vitamin_e)!!
        layout_vitamin_k = findViewById<RelativeLayout>(R.id.layout_vitamin_k)!!
        layout_calcium = findViewById<RelativeLayout>(R.id.layout_calcium)!!
        layout_iron = findViewById<RelativeLayout>(R.id.layout_iron)!!
        layout_potassium = findViewById<RelativeLayout>(R.id.layout_potassium)!!
        layout_zinc = findViewById<RelativeLayout>(R.id.layout_zinc)!!
        layout_cholestrol = findViewById<RelativeLayout>(R.id.layout_cholestrol)!!

        // Rows for codes 20 to 29. Each must be assigned before onCreate attaches its listener.
        layout_sodium = findViewById<RelativeLayout>(R.id.layout_sodium)!!
        layout_copper = findViewById<RelativeLayout>(R.id.layout_copper)!!
        layout_caffeine = findViewById<RelativeLayout>(R.id.layout_caffeine)!!
        layout_folate = findViewById<RelativeLayout>(R.id.layout_folate)!!
        layout_manganese = findViewById<RelativeLayout>(R.id.layout_manganese)!!
        layout_pantothenic_acid = findViewById<RelativeLayout>(R.id.layout_pantothenic_acid)!!
        layout_phosphorus = findViewById<RelativeLayout>(R.id.layout_phosphorus)!!
        layout_selenium = findViewById<RelativeLayout>(R.id.layout_selenium)!!
        layout_alcohol = findViewById<RelativeLayout>(R.id.layout_alcohol)!!
        layout_water = findViewById<RelativeLayout>(R.id.layout_water)!!

        // Rows for codes 30 to 32. They are bound last, although their listeners are attached
        // right after the fat rows.
        layout_netcarbs = findViewById<RelativeLayout>(R.id.layout_netcarbs)!!
        layout_fiber = findViewById<RelativeLayout>(R.id.layout_fiber)!!
        layout_sugar = findViewById<RelativeLayout>(R.id.layout_sugar)!!


        // Markers for codes 1 to 19. hide_show_iv writes to every one of these fields in each
        // branch, so all of them must be assigned before its first call below.
        iv_satfat = findViewById<ImageView>(R.id.iv_satfat)!!
        iv_polyfat = findViewById<ImageView>(R.id.iv_polyfat)!!
        iv_monofat = findViewById<ImageView>(R.id.iv_monofat)!!
        iv_transfat = findViewById<ImageView>(R.id.iv_transfat)!!
        iv_vitamin_a = findViewById<ImageView>(R.id.iv_vitamin_a)!!
        iv_vitamin_b1 = findViewById<ImageView>(R.id.iv_vitamin_b1)!!
        iv_vitamin_b2 = findViewById<ImageView>(R.id.iv_vitamin_b2)!!
        iv_vitamin_b3 = findViewById<ImageView>(R.id.iv_vitamin_b3)!!
        iv_vitamin_b6 = findViewById<ImageView>(R.id.iv_vitamin_b6)!!
        iv_vitamin_b12 = findViewById<ImageView>(R.id.iv_vitamin_b12)!!
        iv_vitamin_c = findViewById<ImageView>(R.id.iv_vitamin_c)!!
        iv_vitamin_d = findViewById<ImageView>(R.id.iv_vitamin_d)!!
        iv_vitamin_e = findViewById<ImageView>(R.id.iv_vitamin_e)!!
        iv_vitamin_k = findViewById<ImageView>(R.id.iv_vitamin_k)!!
        iv_calcium = findViewById<ImageView>(R.id.iv_calcium)!!
        iv_iron = findViewById<ImageView>(R.id.iv_iron)!!
        iv_potassium = findViewById<ImageView>(R.id.iv_potassium)!!
        iv_zinc = findViewById<ImageView>(R.id.iv_zinc)!!
        iv_cholestrol = findViewById<ImageView>(R.id.iv_cholestrol)!!

        // Markers for codes 20 to 29, bound in the same order as their rows.
        iv_sodium = findViewById<ImageView>(R.id.iv_sodium)!!
        iv_copper = findViewById<ImageView>(R.id.iv_copper)!!
        iv_caffeine = findViewById<ImageView>(R.id.iv_caffeine)!!
        iv_folate = findViewById<ImageView>(R.id.iv_folate)!!
        iv_manganese = findViewById<ImageView>(R.id.iv_manganese)!!
        iv_pantothenic_acid = findViewById<ImageView>(R.id.iv_pantothenic_acid)!!
        iv_phosphorus = findViewById<ImageView>(R.id.iv_phosphorus)!!
        iv_selenium = findViewById<ImageView>(R.id.iv_selenium)!!
        iv_alcohol = findViewById<ImageView>(R.id.iv_alcohol)!!
        iv_water = findViewById<ImageView>(R.id.iv_water)!!


        // Markers for codes 30 to 32. Once these are set, all 32 iv_ fields are ready for
        // hide_show_iv.
        iv_netcarbs = findViewById<ImageView>(R.id.iv_netcarbs)!!
        iv_fiber = findViewById<ImageView>(R.id.iv_fiber)!!
        iv_sugar = findViewById<ImageView>(R.id.iv_sugar)!!


        // Starts with all 32 markers hidden. This call must stay after the last iv_ assignment,
        // because branch 0 touches every marker and an unassigned one would throw
        // UninitializedPropertyAccessException.
        hide_show_iv(0)

    }


    // Shows only the marker of the selected nutrient; 0 hides all of them
    private fun hide_show_iv(type: Int) {

        // Each branch from 1 to 32 sets all 32 markers, one to VISIBLE and the rest to GONE, so
        // the result never depends on the previous selection. A code outside 0 to 32 matches no
        // branch, and since this when has no else, the markers keep their current state.
        when (type) {
            // Code 0 is passed only by findViews, for the starting state. No listener sends it.
            0 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }
            // Code 1, from the saturated-fat row, shows iv_satfat. GONE, unlike INVISIBLE, also
            // frees the hidden markers' space in the layout.
            1 -> {
                iv_satfat.visibility = View.VISIBLE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }
            // Code 2, from the polyunsaturated row, shows iv_polyfat. Coming from code 1, this
            // branch also resets iv_satfat to GONE.
            2 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.VISIBLE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 3, from the monounsaturated row, shows iv_monofat and sets the other 31 markers
            // to GONE.
            3 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.VISIBLE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 4, from the trans-fat row, shows iv_transfat. This is the last of the four fat
            // markers.
            4 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.VISIBLE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }
            // Code 5 shows iv_vitamin_a, the first of the vitamin markers (codes 5 to 14).
            5 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.VISIBLE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 6 shows iv_vitamin_b1. Every other marker, including those for codes 30 to 32
            // at the end of the branch, is set to GONE.
            6 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.VISIBLE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 7 shows iv_vitamin_b2. This branch has no blank separators, but it still sets
            // all 32 markers.
            7 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.VISIBLE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE
                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 8 shows iv_vitamin_b3. Like branch 7, it lists every marker without blank
            // separators.
            8 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.VISIBLE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE
                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE
                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 9 shows iv_vitamin_b6, one code after B3.
            9 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.VISIBLE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 10 shows iv_vitamin_b12. When adding a new marker field, it has to be added to
            // this branch and to every other one, or it would stay visible after its own
            // selection.
            10 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.VISIBLE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 11 shows iv_vitamin_c.
            11 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.VISIBLE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 12 shows iv_vitamin_d. Going from 11 to 12 swaps exactly two markers, and the
            // other 30 stay GONE.
            12 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.VISIBLE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 13 shows iv_vitamin_e.
            13 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.VISIBLE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 14 shows iv_vitamin_k, the last vitamin marker.
            14 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.VISIBLE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 15 shows iv_calcium, the first of the run from calcium to cholesterol (15 to
            // 19).
            15 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.VISIBLE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 16 shows iv_iron.
            16 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.VISIBLE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 17 shows iv_potassium.
            17 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.VISIBLE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 18 shows iv_zinc.
            18 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.VISIBLE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 19 shows iv_cholestrol, the last of the first marker group. This branch also
            // runs its three groups together without blank separators.
            19 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.VISIBLE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE
                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 20 shows iv_sodium, the first marker of the second group (20 to 29).
            20 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.VISIBLE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 21 shows iv_copper.
            21 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.VISIBLE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 22 shows iv_caffeine.
            22 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.VISIBLE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 23 shows iv_folate.
            23 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.VISIBLE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 24 shows iv_manganese.
            24 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.VISIBLE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 25 shows iv_pantothenic_acid.
            25 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.VISIBLE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }
            // Code 26 shows iv_phosphorus.
            26 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.VISIBLE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }
            // Code 27 shows iv_selenium.
            27 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.VISIBLE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 28 shows iv_alcohol.
            28 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.VISIBLE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }
            // Code 29 shows iv_water, the last marker of the second group.
            29 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.VISIBLE
                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE

            }

            // Code 30 shows iv_netcarbs. Its listener is attached fifth in onCreate, but the
            // branch number is what matters here.
            30 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.VISIBLE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.GONE
            }

            // Code 31 shows iv_fiber.
            31 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE
                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.VISIBLE
                iv_sugar.visibility = View.GONE
            }

            // Code 32 shows iv_sugar. This is the highest code handled, so any larger value leaves
            // the markers unchanged.
            32 -> {
                iv_satfat.visibility = View.GONE
                iv_polyfat.visibility = View.GONE
                iv_monofat.visibility = View.GONE
                iv_transfat.visibility = View.GONE
                iv_vitamin_a.visibility = View.GONE
                iv_vitamin_b1.visibility = View.GONE
                iv_vitamin_b2.visibility = View.GONE
                iv_vitamin_b3.visibility = View.GONE
                iv_vitamin_b6.visibility = View.GONE
                iv_vitamin_b12.visibility = View.GONE
                iv_vitamin_c.visibility = View.GONE
                iv_vitamin_d.visibility = View.GONE
                iv_vitamin_e.visibility = View.GONE
                iv_vitamin_k.visibility = View.GONE
                iv_calcium.visibility = View.GONE
                iv_iron.visibility = View.GONE
                iv_potassium.visibility = View.GONE
                iv_zinc.visibility = View.GONE
                iv_cholestrol.visibility = View.GONE

                iv_sodium.visibility = View.GONE
                iv_copper.visibility = View.GONE
                iv_caffeine.visibility = View.GONE
                iv_folate.visibility = View.GONE
                iv_manganese.visibility = View.GONE
                iv_pantothenic_acid.visibility = View.GONE
                iv_phosphorus.visibility = View.GONE
                iv_selenium.visibility = View.GONE
                iv_alcohol.visibility = View.GONE
                iv_water.visibility = View.GONE

                iv_netcarbs.visibility = View.GONE
                iv_fiber.visibility = View.GONE
                iv_sugar.visibility = View.VISIBLE
            }

        }

    }

}
