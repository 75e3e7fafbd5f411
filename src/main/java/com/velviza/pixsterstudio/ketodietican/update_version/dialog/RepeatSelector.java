/*
 * Builds a dialog listing repeat options and reports the tapped entry to the hosting context.
 * onAttach casts that context to RepeatSelectionListener and creates the preference helper.
 * onCreateDialog then picks the string array for the stored language and hands each click back
 * through the listener.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;

public class RepeatSelector extends DialogFragment {


    public interface RepeatSelectionListener{
        void onRepeatSelection(DialogFragment dialogFragment,int position,String item);
    }

   private CustomSharedPreference Pref;

    RepeatSelectionListener listener;
    String[] repeatArray = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement RepeatSelectionListener; any other context makes this cast throw
        // ClassCastException when the fragment attaches.
        listener = (RepeatSelectionListener) context;
        Pref = new CustomSharedPreference(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // The default array is loaded first and replaced only for "fr", "es" or "de"; any other
        // stored key keeps the default list.
        repeatArray = getResources().getStringArray(R.array.repeat_array);

        if (Pref.getLanguagekeyvalue("language").equals("fr")){
            repeatArray = getResources().getStringArray(R.array.repeat_array_fr);
        }else if (Pref.getLanguagekeyvalue("language").equals("es")){
            repeatArray = getResources().getStringArray(R.array.repeat_array_es);
        }else if (Pref.getLanguagekeyvalue("language").equals("de")){
            repeatArray = getResources().getStringArray(R.array.repeat_array_de);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Dialog);
        builder.setItems(repeatArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reported position and label both come from the same array. For example,
                // tapping the third row gives position 2 and repeatArray[2] in the active
                // language.
                listener.onRepeatSelection(RepeatSelector.this,which,repeatArray[which]);
            }
        });

        return builder.create();
    }
}
