/*
 * Supplies a two-page pager for the calorie charts. Index 0 is a line-chart fragment and index 1 a
 * pie-chart fragment. Both are built from the food list, data string and macro name given to the
 * constructor.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart.LineChartFragment_calories;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart.PieChartFragment_calories;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

public class ViewPagerCaloriesAdapter extends FragmentStatePagerAdapter {

    private Context context;
    public FragmentManager fm;
    private List<Datamodel_Firebase> allFoodData;
    private String data,macro_name;
    private List<String> customDateList;

    public ViewPagerCaloriesAdapter(FragmentManager fm, Context context, List<Datamodel_Firebase> allFoodData, String data, String macro_name){
        super(fm);
        this.fm = fm;
        this.context = context;
        this.allFoodData = allFoodData;
        this.data = data;
        this.macro_name = macro_name;
    }
    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new LineChartFragment_calories(allFoodData,data,macro_name);
            case 1:
                return new PieChartFragment_calories(allFoodData,data,macro_name);
        }
        // Any index other than 0 or 1 falls through to null; the pager only asks for indices below
        // getCount.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
