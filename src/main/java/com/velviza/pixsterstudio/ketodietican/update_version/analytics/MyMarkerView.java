/*
 * Chart marker popup for MPAndroidChart that shows a label for whichever point is highlighted. The
 * entry's x value is used as an index into the supplied date list, and the type string picks how
 * that stored date text is parsed and shown. Daily, weekly, monthly and custom types show dates
 * split over two lines. Any other type shows the entry's y value instead.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.analytics;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyMarkerView extends MarkerView {


    private final TextView tvContent;
    /**
     * Indexed by each entry's x value, so every x drawn on the chart needs a matching element. An
     * out-of-range index is caught by the branch's catch block.
     */
    private List<DateValuePair> dateValues;
    /**
     * Compared with equals on every refresh, so it must not be null.
     */
    private String type;

    public MyMarkerView(Context context, int layoutResource, List<DateValuePair> dateValues, String type) {
        super(context, layoutResource);
        this.dateValues = dateValues;
        this.type = type;
        tvContent =  findViewById(R.id.tvContent);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(type.equals("daily")){
            try {
                // The stored text must be dd-MM-yyyy. It is reformatted to day and short month
                // name, then split on the dash so the day sits above the month.
                Date dfromdate = new SimpleDateFormat("dd-MM-yyyy").parse(dateValues.get((int)e.getX()).getDate());
                String[] dateStringList = new SimpleDateFormat("dd-MMM").format(dfromdate).split("-");
                String labelText = dateStringList[0]+"\n"+dateStringList[1];
                tvContent.setText(labelText);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (type.equals("weekly")) {
            try {
                // A weekly value holds a bracketed, comma-separated list of dates. The brackets
                // are stripped so the first and last items can mark the week's range.
                String dateString=dateValues.get((int)e.getX()).getDate().replace("[", "");
                System.out.println(dateString);

                String dateString1=dateString.replace("]", "");
                System.out.println(dateString1);
                List<String> items = new ArrayList<String>(Arrays.asList(dateString1.replace("\\s+", "").split(",")));


                Date dfromdate = new SimpleDateFormat("dd-MM-yyyy").parse(items.get(0));
                String[] dateStringList = new SimpleDateFormat("dd-MMM").format(dfromdate).split("-");
                String labelText = dateStringList[0]+"\n"+dateStringList[1];

                Date dtodate = new SimpleDateFormat("dd-MM-yyyy").parse(items.get(items.size()-1));
                String[] dateStringList1 = new SimpleDateFormat("dd-MMM").format(dtodate).split("-");
                String labelText1 = dateStringList1[0]+"\n"+dateStringList1[1];

                // Both ends keep their two-line form, giving "day, newline, month - day, newline,
                // month".
                tvContent.setText(labelText+" - "+labelText1);
                Log.d("keto_measurement", "refreshContent: "+items.toString());
            }catch (Exception ex){
                // label is left unchanged when the week range cannot be parsed
            }

        } else if (type.equals("monthly")) {
            try {
                // Monthly values hold only month and year, shown as the short month name above the
                // year.
                Date dfromdate = new SimpleDateFormat("MM-yyyy").parse(dateValues.get((int)e.getX()).getDate());
                String[] dateStringList = new SimpleDateFormat("MMM-yyyy").format(dfromdate).split("-");
                String labelText = dateStringList[0]+"\n"+dateStringList[1];
                tvContent.setText(labelText);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (type.equals("custom")) {
            try {
                Date dfromdate = new SimpleDateFormat("dd-MM-yyyy").parse(dateValues.get((int)e.getX()).getDate());
                String[] dateStringList = new SimpleDateFormat("dd-MMM").format(dfromdate).split("-");
                String labelText = dateStringList[0]+"\n"+dateStringList[1];
                tvContent.setText(labelText);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }else {
            try {
                // Uses the default locale, so the decimal separator can vary by device.
                tvContent.setText(String.format("%.2f", e.getY()));
            }catch (Exception ex){
                // label is left unchanged when the value cannot be formatted
            }

        }

        // Called after the text is set so MarkerView measures and lays out the view with the new
        // label.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point with its bottom edge at the point. For
        // example, a view 120 wide and 60 high gives an offset of (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }



}
