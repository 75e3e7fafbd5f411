/*
 * Tracks which calorie-range filters a user has ticked on a page of twelve checkboxes and exposes
 * them as a map for a caller to read. onCreateView inflates the layout, and Init binds each
 * checkbox. Each box then gets a listener that adds or removes its own range string in one shared
 * list. Every listener also stores that same list under the "calories" key, so getlist returns a
 * map whose single entry follows the current selection. onAttach runs before the view is created
 * and requires the host Context to implement calories_interface.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Filter_fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.calories_interface

class Calories : Fragment() {

    lateinit var check_1: CheckBox
    lateinit var check_2: CheckBox
    lateinit var check_3: CheckBox
    lateinit var check_4: CheckBox
    lateinit var check_5: CheckBox
    lateinit var check_6: CheckBox
    lateinit var check_7: CheckBox
    lateinit var check_8: CheckBox
    lateinit var check_9: CheckBox
    lateinit var check_10: CheckBox
    lateinit var check_11: CheckBox
    lateinit var check_12: CheckBox
    lateinit var calories_interface: calories_interface
    /**
     * Holds the selected range strings in the order they were ticked. A removal drops only the
     * first matching entry. The same list object is shared by all twelve listeners.
     */
    var list = mutableListOf<String>();
    /**
     * Empty until the first checkbox change. After that it holds one key, and its value is the
     * list object itself, not a snapshot of it.
     */
    var data_calories = mutableMapOf<String, List<String>>()

    companion object {
        // The message argument is not used
        fun newInstance(message: String): Calories {
            return Calories()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {

        val view = inflater.inflate(R.layout.fragment_calories, container, false);
        // Must run before the listener setup below, because reading a lateinit checkbox field
        // before it is assigned throws.
        Init(view)

        // Example: ticking check_1 and then check_4 leaves list as [100-200, 200-300], and
        // unticking check_1 then leaves [200-300]. The ranges overlap (100-300 and 100-700, for
        // instance) and are stored exactly as written.
        check_1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("100-200")

            } else {
                list.remove("100-200")
            }

            // Putting the same list again only replaces the value with itself. Its only lasting
            // effect is to create the "calories" key on the first change.
            data_calories.put("calories", list)
        }
        check_2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("100-300")
            } else {
                list.remove("100-300")
            }

            data_calories.put("calories", list)
        }
        check_3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("100-700")
            } else {
                list.remove("100-700")
            }

            data_calories.put("calories", list)
        }
        check_4.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("200-300")
            } else {
                list.remove("200-300")
            }

            data_calories.put("calories", list)
        }
        check_5.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("300-400")
            } else {
                list.remove("300-400")
            }

            data_calories.put("calories", list)
        }
        check_6.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("400-500")
            } else {
                list.remove("400-500")
            }

            data_calories.put("calories", list)
        }
        check_7.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("50-100")
            } else {
                list.remove("50-100")
            }
            data_calories.put("calories", list)
        }
        check_8.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("500-600")
            } else {
                list.remove("500-600")
            }

            data_calories.put("calories", list)
        }
        check_9.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("600-700")
            } else {
                list.remove("600-700")
            }

            data_calories.put("calories", list)
        }
        check_10.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("700-800")
            } else {
                list.remove("700-800")
            }

            data_calories.put("calories", list)
        }
        check_11.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("0-200")
            } else {
                list.remove("0-200")
            }
            data_calories.put("calories", list)
        }
        check_12.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                list.add("0-700")
            } else {
                list.remove("0-700")
            }

            data_calories.put("calories", list)
        }


        return view
    }

    /**
     * Looks up each checkbox by its id in the freshly inflated view. It has to be called with the
     * view from onCreateView before any checkbox field is used.
     */
    fun Init(view: View) {

        check_1 = view.findViewById(R.id.check_1)
        check_2 = view.findViewById(R.id.check_2)
        check_3 = view.findViewById(R.id.check_3)
        check_4 = view.findViewById(R.id.check_4)
        check_5 = view.findViewById(R.id.check_5)
        check_6 = view.findViewById(R.id.check_6)
        check_7 = view.findViewById(R.id.check_7)
        check_8 = view.findViewById(R.id.check_8)
        check_9 = view.findViewById(R.id.check_9)
        check_10 = view.findViewById(R.id.check_10)
        check_11 = view.findViewById(R.id.check_11)
        check_12 = view.findViewById(R.id.check_12)
    }

    /**
     * Returns the live map, so later checkbox changes also show up through a reference returned
     * earlier.
     */
    fun getlist(): Map<String, List<String>> {
        return data_calories;
    }

    override fun onAttach(context: Context) {
        super.onAttach(context);
        // Throws if the host does not implement calories_interface, so this fragment can only be
        // attached to a host that implements it.
        if (context is calories_interface) {
            calories_interface = context;
        } else {
            throw RuntimeException(context.toString() + " must implement FragmentEvent")
        }
    }
}
