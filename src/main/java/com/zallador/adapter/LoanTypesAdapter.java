/*
 * A list adapter for AisleclassModel rows. Each row shows a name and a radio button that mirrors
 * the model's select flag.
 */
package com.zallador.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.zallador.R;
import com.zallador.model.AisleclassModel;

import java.util.List;

public class LoanTypesAdapter extends CommonAdapter<AisleclassModel> {

    public LoanTypesAdapter(Context context, int textViewResourceId, List<AisleclassModel> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public void convert(ViewHolder helper, final AisleclassModel item) {
        View view = helper.getView(R.id.click_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips only this item's flag and leaves the others unchanged, so several
                // items can be selected at once. notifyDataSetChanged then redraws the rows.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
            }
        });

        RadioButton radioButton = (RadioButton) helper.getView(R.id.radio_button);

        helper.setText(R.id.tv_name, item.getClass_name());

        // Set on every convert, so a reused row always matches its item rather than an earlier
        // one.
        radioButton.setChecked(item.isSelect());
    }
}
