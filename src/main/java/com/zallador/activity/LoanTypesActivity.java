/*
 * Shows a list of items that arrives in the intent extra "aisleclassModels". The user can tick
 * rows through the adapter or tick all of them with the top-right button, and the same list goes
 * back as the activity result. The title comes from the app-title JSON cached in shared
 * preferences, when that exists.
 */
package com.zallador.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.zallador.R;
import com.zallador.adapter.LoanTypesAdapter;
import com.zallador.app.App;
import com.zallador.model.AisleclassModel;
import com.zallador.model.AppTitleModel;
import com.zallador.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.List;

public class LoanTypesActivity extends BaseTitleActivity {
    @BindView(R.id.list_view)
    ListView listView;

    private LoanTypesAdapter adapter;

    /**
     * Filled only from the incoming intent; the item objects carry the selection flags that are
     * handed back in onEnter.
     */
    public List<AisleclassModel> aisleclassModels;

    @Override
    protected void initTopBar() {
        initBack();
        getRightText().setText("全选");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loantypes);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initDates() {
        if (getIntent() != null) {
            aisleclassModels = (List<AisleclassModel>) getIntent().getSerializableExtra("aisleclassModels");
        }
        // With no list there is nothing to show, so the screen closes straight away.
        if (aisleclassModels == null || aisleclassModels.size() < 0) {
            finish();
        } else {
            adapter = new LoanTypesAdapter(LoanTypesActivity.this, R.layout.layout_loantypes_item, aisleclassModels);
            listView.setAdapter(adapter);
            // The title is set only when the cached JSON is non-empty and parses to a model;
            // otherwise the title is not changed here.
            String json = (String) SharedPreferencesUtils.get(LoanTypesActivity.this, SharedPreferencesUtils.SpEnum.AppTitle, "");
            AppTitleModel appTitleModel = null;
            if (!TextUtils.isEmpty(json)) {
                appTitleModel = App.getGson().fromJson(json, AppTitleModel.class);
            }
            if (appTitleModel != null) {
                getTitleText().setText(appTitleModel.getAisle_zl());
            }
        }
    }

    @Override
    protected void initListener() {
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks every item as selected, then passes the list back to the adapter so the
                // rows redraw with the new flags.
                for (AisleclassModel model : aisleclassModels) {
                    model.setSelect(true);
                }
                adapter.setList(aisleclassModels);
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoanTypesActivity.this.onEnter();
            }
        });
    }

    public void onEnter() {
        if (aisleclassModels == null) {
            finish();
        } else {
            Intent intent = new Intent();
            // The same list, with its updated selection flags, goes back as a Serializable extra
            // under the key it arrived with.
            intent.putExtra("aisleclassModels", (Serializable) aisleclassModels);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
