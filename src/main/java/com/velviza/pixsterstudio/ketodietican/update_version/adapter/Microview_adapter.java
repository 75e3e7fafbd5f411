/*
 * Binds a list of nutrient rows into a RecyclerView, each showing a display name, a consumed
 * amount, a target amount and a progress bar for the consumed share of the target. The constructor
 * stores the list and context, builds a preference helper and applies the stored language to the
 * context before any row is bound. onBindViewHolder reads the stored language on every bind to
 * pick the display name, then derives the percentage and tint from the row's two values. Display
 * names are chosen by matching each row's English name string, so rows must carry those exact
 * names to be relabelled.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_micro_show;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are Datamodel_micro_show items, one per list entry, drawn with the
 * single_micro_view layout and held by the inner Myview holder.
 */
public class Microview_adapter extends RecyclerView.Adapter<Microview_adapter.Myview>
{
    /**
     * The empty ArrayList is only a default; the constructor replaces it with the caller's list
     * reference, so the adapter reads whatever that list holds at bind time.
     */
    private List<Datamodel_micro_show> list=new ArrayList<>();
    /**
     * Preference helper created in the constructor; onBindViewHolder reads the "language" key
     * through it on each bind, so it must be set before the first bind.
     */
    private CustomSharedPreference Pref;

    /**
     * Runs the locale setup once, at construction, so the string resources later read through
     * context follow the stored language rather than the device default.
     */
    public Microview_adapter(List<Datamodel_micro_show> list, Context context) {
        this.list = list;
        this.context = context;

        Pref = new CustomSharedPreference(context);
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), context);

    }

    /**
     * Used for string resources and for Utils.carb_type, and passed to Utils.setAppLocale, so it
     * must stay valid for as long as rows are bound.
     */
    private Context context;


    @NonNull
    @Override
    public Microview_adapter.Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent is still passed so the row's layout params are resolved.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_micro_view,parent,false);
        return new Microview_adapter.Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Microview_adapter.Myview holder, int position) {
        // Any stored language other than "en" goes through the name-matching branch. Only rows
        // whose names match a listed nutrient, with the language "fr", "es" or "de", have their
        // label set there.
        if(!Pref.getLanguagekeyvalue("language").equals("en")) {

            // Rows are identified by their English name, so matching is exact and case-sensitive;
            // "protein" would not match "Protein".
            if (list.get(position).getName().equals("Protein")) {
                // Each of the three language branches reads the same string resource. The text
                // shown depends on which translation the context's resource configuration
                // resolves, not on which branch runs.
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.protein));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.protein));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.protein));
                }
            }

            // The carbohydrate label depends on the carb setting as well as the language.
            // Utils.carb_type returning "C" selects the carbohydrates string; any other value
            // selects the net-carbs string.
            if (list.get(position).getName().equals("Carbohydrates")) {

                if (Utils.carb_type(context).equals("C")) {

                    if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.carbohydrates));
                    } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.carbohydrates));
                    } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.carbohydrates));
                    }

                } else {

                    if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.net_carbs));
                    } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.net_carbs));
                    } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                        holder.name_tv.setText(context.getResources().getString(R.string.net_carbs));
                    }

                }
            }


            if (list.get(position).getName().equals("Fiber")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fiber));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fiber));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fiber));
                }
            }

            if (list.get(position).getName().equals("Sugar")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sugar));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sugar));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sugar));
                }
            }

            if (list.get(position).getName().equals("Fat")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fats));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fats));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.fats));
                }
            }

            // The fat subtypes ("Saturated", "Polyunsaturated", "Monounsaturated", "Trans") map to
            // resources whose names end in an underscore, distinct from the plain fats resource
            // used for "Fat".
            if (list.get(position).getName().equals("Saturated")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.saturated_fat_));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.saturated_fat_));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.saturated_fat_));
                }

            }

            if (list.get(position).getName().equals("Polyunsaturated")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.polyunsaturated_));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.polyunsaturated_));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.polyunsaturated_));
                }

            }

            if (list.get(position).getName().equals("Monounsaturated")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.monounsaturated_));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.monounsaturated_));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.monounsaturated_));
                }
            }

            if (list.get(position).getName().equals("Trans")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.trans_fat_));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.trans_fat_));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.trans_fat_));
                }
            }


            if (list.get(position).getName().equals("Cholesterol")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.cholesterol));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.cholesterol));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.cholesterol));
                }
            }

            if (list.get(position).getName().equals("Sodium")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sodium));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sodium));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.sodium));
                }
            }

            if (list.get(position).getName().equals("Potassium")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.potassium));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.potassium));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.potassium));
                }
            }

            if (list.get(position).getName().equals("Vitamin A")) {

                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_a));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_a));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_a));
                }
            }

            if (list.get(position).getName().equals("Vitamin C")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_c));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_c));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.vitamin_c));
                }
            }

            if (list.get(position).getName().equals("Calcium")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.calcium));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.calcium));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.calcium));
                }
            }
            if (list.get(position).getName().equals("Iron")) {
                if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.iron));
                } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.iron));
                } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                    holder.name_tv.setText(context.getResources().getString(R.string.iron));
                }
            }
        }
        else
        {
            // In English the model's own name is shown as-is, so no lookup is needed, except for
            // "Carbohydrates", whose label is overwritten below according to the carb setting.
            holder.name_tv.setText(list.get(position).getName());
            if (list.get(position).getName().equals("Carbohydrates")) {
               // The same "C" test as in the translated branch, so both language paths label
               // carbohydrates the same way for a given setting.
               if(Utils.carb_type(context).equals("C"))
               {
                   holder.name_tv.setText(context.getResources().getString(R.string.carbohydrates));
               }
               else
               {
                   holder.name_tv.setText(context.getResources().getString(R.string.net_carbs));
               }
            }
        }


        // Percentage of the target reached, computed in double. For example, 45 consumed against a
        // target of 60 gives 45 × 100 / 60 = 75.0. With a target of 0 and a positive consumed
        // value the result is Infinity; with both 0 it is NaN.
        double value=(list.get(position).getGet_value()*100.0)/list.get(position).getMain_value();

        // The cast truncates toward zero, so 99.7 becomes 99. Infinity becomes Integer.MAX_VALUE
        // and NaN becomes 0, so a zero target with some intake still counts as over 100 below.
        int val=(int) value;
        // "%.0f" rounds to whole units using the default locale's digits, so 12.5 shows as "13".
        // The unit string is appended with no space, giving for example "13g" when the unit is
        // "g".
        holder.text_count1.setText(String.format("%.0f",list.get(position).getGet_value())+list.get(position).getUnit());
        holder.text_count2.setText(String.format("%.0f",list.get(position).getMain_value())+list.get(position).getUnit());

       // ProgressBar clamps progress to its range, so a value such as 150 fills the bar just as
       // 100 would; the overflow is signalled only by the red tint below.
       holder.progressbar.setProgress(val);

        // Over-target rows get a red progress tint. The filter is applied to the drawable; rows at
        // or under 100 have any tint left by a recycled holder cleared.
        if(val>100)
        {
            // SRC_IN replaces the drawable's colours with solid red wherever the drawable is
            // opaque.
            holder.progressbar.getProgressDrawable().setColorFilter(
                    Color.parseColor("#FF0000"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        else
        {
            // Clearing the filter is needed because holders are recycled. A row bound earlier at
            // over 100 would otherwise keep its red tint when reused for a row under target.
            holder.progressbar.getProgressDrawable().clearColorFilter();
        }
        // These checks are keyed on adapter position, not on nutrient name, so they depend on the
        // list's order. Positions 6, 7 and 8 overwrite any tint and progress set above and always
        // show a full light-grey bar whatever their values.
        if (position == 6) {
            holder.progressbar.getProgressDrawable().setColorFilter(
                    Color.parseColor("#DCDCDC"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.progressbar.setProgress(100);
        }
        // Same override as position 6. Because it runs after the red-or-clear step, the grey tint
        // and full progress win even when this row's value exceeds its target.
        if (position == 7) {
            holder.progressbar.getProgressDrawable().setColorFilter(
                    Color.parseColor("#DCDCDC"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.progressbar.setProgress(100);
        } if (position == 8) {
            // Same override for position 8. Lists shorter than nine rows never reach some or all
            // of these cases, and their rows keep the normal red-or-clear handling.
            holder.progressbar.getProgressDrawable().setColorFilter(
                    Color.parseColor("#DCDCDC"), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.progressbar.setProgress(100);
        }


    }

    @Override
    public int getItemCount() {
        // One row per list entry. The count is read from the held list reference, so an empty list
        // binds no rows.
        return list.size();
    }

    /**
     * Holds the row's three text views and progress bar, looked up once per inflated view so that
     * binding does not search the view tree again.
     */
    public class Myview extends RecyclerView.ViewHolder
    {
        TextView name_tv,text_count1,text_count2;
        ProgressBar progressbar;
        public Myview(@NonNull View itemView)
        {
            super(itemView);
            // These ids must exist in single_micro_view; a missing one leaves the field null, and
            // the first bind that uses it fails.
            name_tv=(TextView)itemView.findViewById(R.id.name_tv);
            text_count1=(TextView)itemView.findViewById(R.id.text_count1);
            text_count2=(TextView)itemView.findViewById(R.id.text_count2);
            progressbar=(ProgressBar)itemView.findViewById(R.id.progressbar);


        }
    }
}
