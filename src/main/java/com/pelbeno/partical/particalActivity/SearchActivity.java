/*
 * Filters the effect list held by CategoryActivity on every edit of the search field and shows the
 * matches through the inherited showEffects. Tapping a match opens the player just as in the other
 * lists.
 */
package com.pelbeno.partical.particalActivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelbeno.partical.particalModel.EffectClass;
import com.pelbeno.partical.particalUtils.BaseActivity;
import com.example.videostatusmaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the effects that the category screen loaded, by name and ignoring case.
 */
public class SearchActivity extends BaseActivity implements TextWatcher {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText searchText = findViewById(R.id.et_search);
        searchText.addTextChangedListener(this);
        // Running the filter once with the field's starting text fills the list before anything is
        // typed.
        afterTextChanged(searchText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both the query and each name are lower-cased, so "aGI" becomes "agi" and matches "Magic"
        // through "magic".
        String text = s.toString().toLowerCase();
        List<EffectClass> found = new ArrayList<>();
        // This reads the static list on CategoryActivity, so results are only as fresh as that
        // screen's last load.
        for (EffectClass effect : CategoryActivity.effectList) {
            if (effect.getName().toLowerCase().contains(text)) {
                found.add(effect);
            }
        }
        // A new adapter is built on each edit, and the tap positions match the filtered list, not
        // the full one.
        showEffects(findViewById(R.id.lv_effects), found);
    }
}
