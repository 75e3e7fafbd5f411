/*
 * Builds the list rows for a guide card. Each call to getView picks the row layout from the topic
 * index that App reports at that moment; the row's own data does not choose the layout. Topic
 * indices 0 to 14 each map to one layout. For every index except 6, tapping the view with id
 * textview opens a fixed web page in a browser. The constructor passes the saved language to
 * Utils.setAppLocale before any row is built, and the topic index is read again on each getView
 * call, so the App state must be set before the list is filled or redrawn.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.List;

/**
 * The rows are typed as Comment items, but the layout of a row depends on App's current topic
 * index.
 */
public class CommentArrayAdapter extends ECCardContentListItemAdapter<Comment> {

    /**
     * Kept so the click listeners can call startActivity after the constructor has returned.
     */
    private Context context;
    private App app;
    static class ViewHolder {
    }

    /**
     * Read only in the constructor, to get the language value stored under the key language.
     */
    private CustomSharedPreference Pref;

    public CommentArrayAdapter(Context context, List<Comment> values) {
        // The list_element resource handed to the parent class serves as its default row layout.
        // getView below inflates its own layout for every row.
        super(context, R.layout.list_element, values);
        this.context = context;
        // The cast throws ClassCastException if the application object is not an App. The
        // constructor therefore fails before any row is drawn.
        app = (App) context.getApplicationContext();
        Pref = new CustomSharedPreference(context);
        // The locale is applied here, once per adapter, so it takes effect before the first
        // getView call inflates any topic layout.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), context);
    }

    /**
     * Each call inflates a new view and never reuses the convertView that is passed in. The
     * inflation uses a null root, so the parent is not used to resolve the layout's root
     * parameters. For example, if getPosition() returns 2, topic_three is inflated and its
     * textview gets the browser listener. If the index is outside 0 to 14, no branch matches and
     * the convertView argument is returned unchanged, which may be null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout depends on the guide topic currently selected in the application
        if (app.getPosition()==0){
            // Topic 0 uses list_element, the same resource that was passed to the parent class.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.list_element,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            // The inflated layout must contain a view with id textview. Otherwise findViewById
            // returns null and the setOnClickListener call throws a NullPointerException.
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    // Without FLAG_ACTIVITY_NEW_TASK, startActivity on a context that is not an
                    // Activity throws an AndroidRuntimeException. The context held here might be a
                    // non-Activity context.
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no installed app can handle ACTION_VIEW for this web address,
                    // startActivity throws ActivityNotFoundException. Nothing here catches it.
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==1){
            // Topic 1 repeats the topic 0 steps with topic_two. Only the layout resource differs.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_two,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==2){
            // Topic 2 inflates topic_three and attaches the same browser listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_three,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==3){
            // Topic 3 inflates topic_four, which must also contain a view with id textview.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_four,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==4){
            // Topic 4 inflates topic_five and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_five,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==5){
            // Topic 5 inflates topic_six and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_six,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==6){
            // Topic 6 is the only index that inflates a layout without a click listener. Its
            // layout is not required to contain a view with id textview.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_seven,null);
        }else if (app.getPosition()==7){
            // Topic 7 resumes the same pattern with topic_eight.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_eight,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==8){
            // Topic 8 inflates topic_nine and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_nine,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==9){
            // Topic 9 inflates topic_ten and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_ten,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==10){
            // Topic 10 inflates topic_eleven and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_eleven,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==11){
            // Topic 11 inflates topic_twelve and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_twelve,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==12){
            // Topic 12 inflates topic_thirteen and attaches the same listener.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_thirteen,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }
        else if (app.getPosition()==13){
            // Topic 13 inflates the resource named topic_forteen, spelled as it appears in the
            // resources.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_forteen,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                }
            });
        }else if (app.getPosition()==14){
            // Topic 14 is the last index handled. It inflates topic_fifteen.
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.topic_fifteen,null);
            TextView textV = (TextView) convertView.findViewById(R.id.text);
            TextView textView=(TextView)convertView.findViewById(R.id.textview);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.dietdoctor.com/low-carb/keto");
                    Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
                    i3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Every listener opens the same web page, whatever the topic or row.
                    context.startActivity(i3);
                }
            });
        }

        final Comment comment = getItem(position);
        // Inside 0 to 14 this is the freshly inflated view; outside that range it is the caller's
        // convertView.
        return convertView;
    }
}
