/*
 * Lists saved weight entries, one row each, with a weekday name, a short date, the weight in the
 * unit returned by Utils.unit_of_measure, and the change from the next entry in the list. The
 * constructor applies the saved language before any row is bound, and binding translates English
 * weekday names for French, Spanish and German. A long press asks for confirmation and then passes
 * the row's index to the delete_interface callback. removeAt drops an entry from the shared list
 * and notifies the RecyclerView so the rows stay in step with it.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Interface.delete_interface;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_firebase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Weight_show_adapter extends RecyclerView.Adapter<Weight_show_adapter.Myview> {
    private Context mContext;
    private List<Datamodel_weight_firebase> weight_data;
    private Database_App database_app;
    private delete_interface delete_interface;
    private CustomSharedPreference Pref;
    /**
     * delete_interface1 receives the confirmed deletions; the list is kept by reference and shared
     * with the caller.
     */
    public Weight_show_adapter(Context mContext, List<Datamodel_weight_firebase> weight_data, delete_interface delete_interface1) {
        this.mContext = mContext;
        this.weight_data = weight_data;
        this.delete_interface=delete_interface1;
        database_app=new Database_App(mContext);
        Pref = new CustomSharedPreference(mContext);
        // Runs before any binding so that resource strings such as the dialog texts use the
        // language stored under the "language" key.
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),mContext);
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_weight_list,viewGroup,false);
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myview myview, final int i) {
        // "EEEE" gives the full weekday name; the checks below replace it only if it came out in
        // English, e.g. "Monday" becomes "Lundi" when the language is "fr".
        myview.date_textview.setText(date_changer_new1(weight_data.get(i).getDate()));

        // Each comparison formats the date again; for any language other than fr, es or de, the
        // formatter's own text set above stays.
        if(Pref.getLanguagekeyvalue("language").equals("fr")){
            if(date_changer_new1(weight_data.get(i).getDate()).equals("Monday")){
                myview.date_textview.setText("Lundi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Tuesday")){
                myview.date_textview.setText("Mardi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals( "Wednesday")){
                myview.date_textview.setText("Mercredi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Thursday")){
                myview.date_textview.setText("Jeudi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Friday")){
                myview.date_textview.setText("Vendredi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Saturday")){
                myview.date_textview.setText("samedi");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Sunday")){
                myview.date_textview.setText("dimanche");
            }
        }else if(Pref.getLanguagekeyvalue("language").equals("es")){

            if(date_changer_new1(weight_data.get(i).getDate()).equals("Monday")){
                myview.date_textview.setText("lunes");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Tuesday")){
                myview.date_textview.setText("martes");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Wednesday")){
                myview.date_textview.setText("miércoles");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Thursday")){
                myview.date_textview.setText("jueves");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Friday")){
                myview.date_textview.setText("viernes");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Saturday")){
                myview.date_textview.setText("sábado");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Sunday")){
                myview.date_textview.setText("domingo");
            }
        }else if(Pref.getLanguagekeyvalue("language").equals("de")){
            if(date_changer_new1(weight_data.get(i).getDate()).equals("Monday")){
                myview.date_textview.setText("Montag");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Tuesday")){
                myview.date_textview.setText("Dienstag");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Wednesday")){
                myview.date_textview.setText("Mittwoch");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Thursday")){
                myview.date_textview.setText("Donnerstag");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Friday")){
                myview.date_textview.setText("Freitag");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Saturday")){
                myview.date_textview.setText("Samstag");
            }
            else if(date_changer_new1(weight_data.get(i).getDate()).equals("Sunday")){
                myview.date_textview.setText("Sonntag");
            }
        }


        // "MMM dd" gives the abbreviated month and a two-digit day, such as "Mar 05".
        myview.day_textview.setText(date_changer_new(weight_data.get(i).getDate()));
        // Each unit reads its own stored field, rounded to one decimal: 72.46 kg shows "72.5 Kgs".
        if(Utils.unit_of_measure(mContext).equals("KG")){
            myview.weight_textview.setText(String.format("%.1f",  weight_data.get(i).getWeight_kg()) + " Kgs");
        }
        else{
            myview.weight_textview.setText(String.format("%.1f",  weight_data.get(i).getWeight_lbs()) + " Lbs");

        }
        // A new listener is set on every bind, replacing the one from the holder's previous row.
        myview.weight_cell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.delete));
                builder.setMessage(mContext.getResources().getString(R.string.are_you_sure_you_want_to_delete_this_record));
                builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // i is the position captured at bind time and 4 is passed as given; if
                        // rows shift before the dialog is confirmed, that index may point to a
                        // different entry.
                        delete_interface.delete_data(i,4,"","");
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // The last row has no following entry to compare with, so it shows "--" with no arrow.
        if(i==weight_data.size()-1)
        {
            // The arrow icon is cleared here, so a recycled holder does not keep the previous
            // row's icon.
            myview.u_d_iv.setBackgroundResource(0);
            myview.difference_textview.setText("--");
        }
        else if(weight_data.size()!=i) {
            // The difference is always taken in kilograms from this entry minus the next one: 80.0
            // and 81.5 give -1.5.
            double diff=weight_data.get(i).getWeight_kg()-weight_data.get(i+1).getWeight_kg();
            if(Utils.unit_of_measure(mContext).equals("KG")) {
                // Only a strictly positive difference counts as a gain; zero shows the loss icon
                // with "0.0".
                if(diff>0){
                    myview.u_d_iv.setBackgroundResource(R.drawable.ic_gain);
                    myview.difference_textview.setText(String.format("%.1f",Math.abs(diff)) + " kgs");
                }
                else{
                    myview.u_d_iv.setBackgroundResource(R.drawable.ic_loss);
                    myview.difference_textview.setText(String.format("%.1f",Math.abs(diff)) + " kgs");
                }
            }
            else
                if(diff>0){
                    myview.u_d_iv.setBackgroundResource(R.drawable.ic_gain);
                    // Pounds are derived from the kilogram difference with the factor 2.2046: -1.5
                    // kg gives 3.3069, shown as "3.3 Lbs".
                    myview.difference_textview.setText(String.format("%.1f",Math.abs((diff*2.2046))) + " Lbs");
                }
                else{
                    myview.u_d_iv.setBackgroundResource(R.drawable.ic_loss);
                    myview.difference_textview.setText(String.format("%.1f",Math.abs((diff*2.2046))) + " Lbs");
                }

        }
    }

    @Override
    public int getItemCount() {
        return weight_data.size();
    }

    private String date_changer(Date date)
    {
        SimpleDateFormat fm=new SimpleDateFormat("dd/MMM/yyyy");
        return fm.format(date);
    }
    /**
     * Builds a new SimpleDateFormat on each call, so there is no shared formatter state across
     * binds.
     */
    private String date_changer_new(Date date)
    {
        SimpleDateFormat fm=new SimpleDateFormat("MMM dd");
        return fm.format(date);
    }
    private String date_changer_new1(Date date)
    {
        SimpleDateFormat fm=new SimpleDateFormat("EEEE");
        return fm.format(date);
    }

    /**
     * Looks up each row's views once when the holder is created, so binding only sets their
     * contents.
     */
    public class Myview extends RecyclerView.ViewHolder{
        private TextView date_textview,day_textview,weight_textview,difference_textview;
        private ImageView u_d_iv;
        private RelativeLayout weight_cell;
        public Myview(@NonNull View itemView) {
            super(itemView);
            u_d_iv=itemView.findViewById(R.id.u_d_iv);
            date_textview=itemView.findViewById(R.id.date_text);
            day_textview=itemView.findViewById(R.id.day_text);
            weight_textview=itemView.findViewById(R.id.weight_text);
            difference_textview=itemView.findViewById(R.id.weight_differnce_text);
            weight_cell=itemView.findViewById(R.id.weight_cell);
        }
    }
    /**
     * A position inside the list removes that entry; otherwise the last entry is removed, and
     * notifyItemRemoved still gets the position passed in.
     */
    public void removeAt(final int position) {
        if(weight_data.size()>position) {
            weight_data.remove(position);
            notifyItemRemoved(position);
        }
        else {
            // On an empty list this calls remove(-1), which throws IndexOutOfBoundsException.
            weight_data.remove(weight_data.size() - 1);
            notifyItemRemoved(position);
        }
    }
}
