/*
 * Shows each Language as a check box whose label is the language name and whose state is its
 * selected flag. Ticking or unticking a box writes straight back into the Language object in the
 * shared list, so the caller reads the choices from that list.
 */
package com.lansavo.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lansavo.driver.R;
import com.lansavo.driver.data.model.Language;

import java.util.ArrayList;

/**
 * The speaking languages as check boxes; ticking one marks its Language selected.
 */
public class SpeakingLanguageAdapter extends RecyclerView.Adapter<SpeakingLanguageAdapter.LanguageHolder> {

    private final Context context;
    /**
     * The list is not copied; toggles change its Language objects in place.
     */
    private final ArrayList<Language> languages;

    public SpeakingLanguageAdapter(Context context, ArrayList<Language> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(context).inflate(R.layout.item_speaking_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        final Language language = languages.get(position);
        // The old listener is cleared first, because setChecked on a recycled holder would
        // otherwise fire it and overwrite the previous row's Language.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(language.getName());
        // The box shows the model's state, so a row scrolled away and back keeps its tick.
        holder.checkBox.setChecked(language.isSelected());
        // The new listener holds this row's Language, so each toggle updates only the entry now
        // bound to the holder.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                language.setSelected(checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {

        final CheckBox checkBox;

        LanguageHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cbSpeakingLanguage);
        }
    }
}
