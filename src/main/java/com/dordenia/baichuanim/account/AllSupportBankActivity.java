/*
 * Lists the banks that can be used for withdrawal cards and returns the tapped one to the caller.
 * onCreate first tries the response cached under "tmp"/"supportbanks"; only if reading or parsing
 * it throws does loadData fetch the list and write the response back to that cache. setData turns
 * each value of the top-level JSON object into one row. A row click returns RESULT_OK with the
 * bank JSON and name, then finishes.
 */
package com.dordenia.baichuanim.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.utils.FileUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AllSupportBankActivity extends ActionbarActivity {

    @BindView(R.id.list)
    RecyclerView recyclerView;

    /**
     * The adapter reads dataSet directly, so any change to dataSet must be followed by a notify
     * call.
     */
    Adapter adapter;

    List<JSONObject> dataSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_support_bank);
        setTitle("银行");

        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Use the cached bank list if present, otherwise fetch it
        try {
            String content = FileUtils.readAppFile(this, "tmp", "supportbanks");
            // A cache file that exists but holds invalid JSON also falls through to the network
            // fetch.
            setData(new JSONObject(content));
        } catch (Exception e) {
            loadData();
        }
    }

    void loadData() {

        final KProgressHUD progressHUD = new KProgressHUD(this);
        progressHUD.show();

        HttpClient.getInstance().supportBanks(this, new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                setData(jsonObject);
                try {
                    // The cache is written after setData, so a failed write is only printed and
                    // the list still shows.
                    FileUtils.saveAppFile(AllSupportBankActivity.this, "tmp", "supportbanks", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    /**
     * Expects an object whose values are bank objects with bankName and normalLogo; the keys are
     * dropped and rows are appended in keys() order, so {"a":{...},"b":{...}} gives two rows.
     */
    void setData(JSONObject jsonObject) {

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            dataSet.add(jsonObject.optJSONObject(key));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so onClick can call the activity's setResult and finish.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.logoImage)
        ImageView logoImage;
        @BindView(R.id.nameText)
        TextView nameText;

        public JSONObject data;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder while data is replaced on each bind, so a click
            // reports the bank the row is currently showing.
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

            Intent i = new Intent();
            // "info" carries the full bank JSON, which AddBankActivity keeps as bankInfo; "name"
            // is the label shown there.
            i.putExtra("info",data.toString());
            i.putExtra("name",data.optString("bankName"));
            setResult(Activity.RESULT_OK,i);
            finish();
        }
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent only
            // supplies layout params.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_supportbank, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            JSONObject jsonObject = dataSet.get(position);
            HttpClient.loadImageFitInside(holder.logoImage,jsonObject.optString("normalLogo"),R.drawable.def_face);
            holder.nameText.setText(jsonObject.optString("bankName"));
            // Stores the row's JSON on the holder for onClick.
            holder.data=jsonObject;
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
