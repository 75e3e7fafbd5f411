/*
 * Shows weigh-in entries as cards from a list the adapter holds by reference, so callers that
 * change the list must notify the adapter themselves. Each bind loads the photo with Glide,
 * formats the date and picks the weight field that matches the user's unit setting.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_weight_journey;

import java.text.SimpleDateFormat;
import java.util.List;

/** The weight journey's photos: each weigh-in that has a photo, with its date and the weight in the chosen unit. */
public class Weight_journey_adapter extends RecyclerView.Adapter<Weight_journey_adapter.Myview> {
    private Context mContext;
    private List<Datamodel_weight_journey> journey_data;

    public Weight_journey_adapter(Context mContext, List<Datamodel_weight_journey> journey_data) {
        this.mContext = mContext;
        this.journey_data = journey_data;
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_weight_journey, viewGroup, false);
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myview myview, int i) {
        Datamodel_weight_journey journey = journey_data.get(i);
        // Glide loads the image asynchronously and ties the request to the ImageView, so a
        // recycled row's old request is replaced instead of its image landing on the wrong card.
        Glide.with(mContext).load(journey.getImgURL()).into(myview.journey_iv);
        myview.date_textview.setText(new SimpleDateFormat("dd MMM yyyy").format(journey.getDate()));
        // Only an exact "KG" setting shows kilograms; any other value falls back to pounds.
        if (Utils.unit_of_measure(mContext).equals("KG")) {
            // The weight is rounded to one decimal place, so 72.46 kg shows as "72.5 Kgs".
            // String.format uses the default locale, so the decimal separator may be a comma.
            myview.weight_textview.setText(String.format("%.1f", journey.getWeight_kg()) + " Kgs");
        } else {
            myview.weight_textview.setText(String.format("%.1f", journey.getWeight_lbs()) + " Lbs");
        }
    }

    @Override
    public int getItemCount() {
        return journey_data.size();
    }

    public class Myview extends RecyclerView.ViewHolder {
        private ImageView journey_iv;
        private TextView date_textview, weight_textview;

        public Myview(@NonNull View itemView) {
            super(itemView);
            journey_iv = itemView.findViewById(R.id.journey_iv);
            date_textview = itemView.findViewById(R.id.date_text);
            weight_textview = itemView.findViewById(R.id.weight_text);
        }
    }
}
