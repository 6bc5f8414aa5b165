/*
 * Shows one list that starts with provinces and switches to the cities of a tapped province;
 * cities being null marks the province stage. onCreate draws the still-empty province list at
 * once, then fetches the real one behind a progress HUD. A province tap fetches that province's
 * cities, and only after the reply parses are cities, pid and pname set together and the list
 * swapped.
 */
package com.dordenia.baichuanim.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks a province, then one of its cities, and returns RESULT_OK with the String extras "pid",
 * "cid", "pname" and "cname". Back on the city list goes back to the provinces.
 */
public class AreaSelectActivity extends ActionbarActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Starts empty so show() can build an adapter before the network reply arrives.
     */
    private JSONArray provinces = new JSONArray();
    /** Null while the province list is shown. */
    private JSONArray cities;
    private String pid;
    private String pname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        showProvinces();
        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().provinceList(this, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // If data does not parse as a JSON array, provinces keeps its previous value
                    // and the list below is redrawn unchanged.
                    provinces = new JSONArray(jsonObject.optString("data"));
                } catch (Exception e) {
                }
                showProvinces();
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    private void show(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            // Each element must be a JSON object; a missing name shows as an empty row.
            names[i] = array.optJSONObject(i).optString("name");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private void showProvinces() {
        cities = null;
        setTitle("选择省份");
        show(provinces);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // position indexes the array the adapter was built from, because show() takes names in
        // array order.
        if (cities == null) {
            JSONObject province = provinces.optJSONObject(position);
            loadCities(province.optString("id"), province.optString("name"));
        } else {
            JSONObject city = cities.optJSONObject(position);
            Intent data = new Intent();
            data.putExtra("pid", pid);
            data.putExtra("pname", pname);
            data.putExtra("cid", city.optString("id"));
            data.putExtra("cname", city.optString("name"));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void loadCities(final String provinceId, final String provinceName) {
        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().cityList(this, provinceId, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // cities, pid and pname change only once the array has parsed, so a failed
                    // reply leaves the province stage as it was and pid/pname always match the
                    // cities on screen.
                    cities = new JSONArray(jsonObject.optString("data"));
                    pid = provinceId;
                    pname = provinceName;
                    setTitle("选择城市");
                    show(cities);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A non-null cities means the city list is shown, so back returns to provinces instead of
        // finishing.
        if (cities != null) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }
}
