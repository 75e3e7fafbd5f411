/*
 * Provides nine allergy checkboxes for a recipe filter and collects the labels of the checked
 * ones. Each checkbox listener adds its label to list_h when checked and removes it when
 * unchecked, then stores list_h under the key "Health" in list_allergy. getlist_allergy hands that
 * map to callers. Before any checkbox changes, the map is empty. The fragment can only attach to a
 * host that implements calories_interface.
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

class Allergies : Fragment() {
    /**
     * Set in onAttach from the host context; it is not read in this fragment.
     */
    lateinit var calories_interface: calories_interface
    lateinit var check_1 : CheckBox
    lateinit var check_2 : CheckBox
    lateinit var check_3 : CheckBox
    lateinit var check_4 : CheckBox
    lateinit var check_5 : CheckBox
    lateinit var check_6 : CheckBox
    lateinit var check_7 : CheckBox
    lateinit var check_8 : CheckBox
    lateinit var check_9 : CheckBox
    /**
     * Holds at most the one key "Health", whose value is the same list_h object rather than a
     * copy, so later toggles show through any reference a caller already holds. After an uncheck
     * empties the list, the key still maps to an empty list.
     */
    var list_allergy: MutableMap<String, List<String>> = mutableMapOf()
    var list_h: MutableList<String> = mutableListOf()


    companion object {
        // The message argument is ignored; this returns a plain new instance.
        fun newInstance(message: String): Allergies {
            return Allergies()
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_allergies, container, false)
        Init(view)
        // The listener fires only when the checked state actually changes, so each label is added
        // once and removed once. For example, checking boxes 1 and 3 gives ["gluten-free",
        // "dairy-free"], and then unchecking box 1 leaves ["dairy-free"]. Re-putting the same list
        // under "Health" on every change only matters for the first change, which creates the key.
        check_1.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("gluten-free")}
                false->{list_h.remove("gluten-free")}}
            list_allergy.put("Health",list_h)

        }
        check_2.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("fish-free")}
                false->{list_h.remove("fish-free")}}
            list_allergy.put("Health",list_h)
        }
        check_3.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("dairy-free")}
                false->{list_h.remove("dairy-free")}}
            list_allergy.put("Health",list_h)
        }
        check_4.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("shellfish-free")}
                false->{list_h.remove("shellfish-free")}}
            list_allergy.put("Health",list_h)
        }
        check_5.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("egg-free")}
                false->{list_h.remove("egg-free")}}
            list_allergy.put("Health",list_h)
        }
        check_6.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("tree-nut-free")}
                false->{list_h.remove("tree-nut-free")}}
            list_allergy.put("Health",list_h)
        }
        check_7.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("soy-free")}
                false->{list_h.remove("soy-free")}}
            list_allergy.put("Health",list_h)
        }
        check_8.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("peanut-free")}
                false->{list_h.remove("peanut-free")}}
            list_allergy.put("Health",list_h)
        }
        check_9.setOnCheckedChangeListener { buttonView, isChecked ->
            when(isChecked)
            { true->{list_h.add("wheat-free")}
                false->{list_h.remove("wheat-free")}}
            list_allergy.put("Health",list_h)
        }
        return view
    }
    /**
     * Must run before the listeners in onCreateView are set, because they touch these lateinit
     * fields.
     */
    fun Init(view: View) {
        check_1 = view.findViewById<CheckBox>(R.id.check_1)
        check_2 = view.findViewById<CheckBox>(R.id.check_2)
        check_3 = view.findViewById<CheckBox>(R.id.check_3)
        check_4 = view.findViewById<CheckBox>(R.id.check_4)
        check_5 = view.findViewById<CheckBox>(R.id.check_5)
        check_6 = view.findViewById<CheckBox>(R.id.check_6)
        check_7 = view.findViewById<CheckBox>(R.id.check_7)
        check_8 = view.findViewById<CheckBox>(R.id.check_8)
        check_9 = view.findViewById<CheckBox>(R.id.check_9)
    }
    /**
     * Fails fast with a RuntimeException if the host does not implement calories_interface, so
     * later code can rely on the interface being set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is calories_interface) {
            calories_interface = context

        } else {
            throw RuntimeException(context.toString() + " must implement FragmentEvent")
        }
    }
    /**
     * Returns the live map, not a snapshot, so its contents track the checkboxes for as long as
     * this fragment's views exist.
     */
    fun getlist_allergy():MutableMap<String,List<String>>
    { return list_allergy }

}
