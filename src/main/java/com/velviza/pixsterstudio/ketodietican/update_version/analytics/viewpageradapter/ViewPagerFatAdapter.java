/*
 * Backs a two-page pager for the fat charts, with a line chart first and a pie chart second. The
 * constructor stores the food list, data string and macro name, and getItem hands them to
 * whichever chart page is being created.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics.viewpageradapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velviza.pixsterstudio.ketodietican.update_version.analytics.linechart.LineChartFragment_fat;
import com.velviza.pixsterstudio.ketodietican.update_version.analytics.piechart.PieChartFragment_fat;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;

import java.util.List;

public class ViewPagerFatAdapter extends FragmentStatePagerAdapter {

    private Context context;
    public FragmentManager fm;
    private List<Datamodel_Firebase> allFoodData;
    private String data,macro_name;
    private List<String> customDateList;

    /**
     * Only references are stored here. A page created later receives the list object as it stands
     * at that time, not as it was when the adapter was built.
     */
    public ViewPagerFatAdapter(FragmentManager fm, Context context, List<Datamodel_Firebase> allFoodData, String data, String macro_name){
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
                return new LineChartFragment_fat(allFoodData,data,macro_name);
            case 1:
                return new PieChartFragment_fat(allFoodData,data,macro_name);
        }
        // Indices outside 0 and 1 give null, which stays unreachable while getCount returns 2.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
