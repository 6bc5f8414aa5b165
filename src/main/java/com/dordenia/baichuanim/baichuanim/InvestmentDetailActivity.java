/*
 * Reads the product id from the intent, then sends two independent requests. One fills the detail
 * views through bindProduct while a progress dialog shows. The other adds one text row per
 * investor, for the first page of 10. The name field starts empty and is set only when the detail
 * arrives, so a customer-service tap before then sends an empty name. Parse errors in either
 * response are caught and ignored, which leaves the views as they were.
 */
package com.dordenia.baichuanim.baichuanim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.model.ProductModel;
import com.dordenia.baichuanim.utils.DialogUtils;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Product detail (extra "id"): the product and its first 10 investors, with a button that opens
 * customer service naming the product.
 */
public class InvestmentDetailActivity extends ActionbarActivity {
    private String id;
    /**
     * Stays empty until bindProduct runs, and the customer-service click reads it at tap time.
     */
    private String name = "";
    private LinearLayout investorList;
    private TextView emptyInvestors;
    /**
     * One formatter, reused for the date of every investor row.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, InvestmentDetailActivity.class);
        intent.putExtra("id", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_detail);
        setTitle("产品详情");
        id = getIntent().getStringExtra("id");
        investorList = findViewById(R.id.investorList);
        emptyInvestors = findViewById(R.id.emptyInvestors);
        findViewById(R.id.kefuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message holds the current name and the id in full-width brackets. Before the
                // detail loads, the bracket part is all that carries information.
                KefuActivity.startKefuActivity(InvestmentDetailActivity.this, "咨询产品：" + name + "（" + id + "）");
            }
        });
        loadDetail();
        loadInvestors();
    }

    private void loadDetail() {
        final KProgressHUD progressHUD = DialogUtils.pregressDialog(this);
        progressHUD.show();
        HttpClient.getInstance().getProductDetail(this, id, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The product arrives as a JSON string inside data, so it is parsed a second
                    // time. Any exception here skips binding entirely.
                    bindProduct(new ProductModel(new JSONObject(jsonObject.optString("data"))));
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                progressHUD.dismiss();
            }
        });
    }

    /**
     * The rate gets two decimals and a percent sign, so 5.5 shows as 5.50%. The interest days are
     * followed directly by the raw interestType text.
     */
    private void bindProduct(ProductModel product) {
        name = product.getName();
        ((TextView) findViewById(R.id.nameText)).setText(name);
        ((TextView) findViewById(R.id.rateText)).setText(String.format("%.2f%%", product.getRate()));
        ((TextView) findViewById(R.id.interestDayText)).setText(
                product.getInterestDay() + product.raw.optString("interestType"));
        TextView platformNameText = findViewById(R.id.platformNameText);
        platformNameText.setText(product.getPlatformName());
        // Hides the platform row when the product has no platform name, so no empty line shows.
        platformNameText.setVisibility(TextUtils.isEmpty(product.getPlatformName()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.typeNameText)).setText(product.getTypeName());
    }

    private void loadInvestors() {
        // Requests page 1 with 10 rows for this product id.
        HttpClient.getInstance().getInvestors(this, "1", "10", id, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Like the detail, data is a JSON string. A missing list adds no rows, so the
                    // empty view below becomes visible.
                    JSONArray list = new JSONObject(jsonObject.optString("data")).optJSONArray("list");
                    // Drops any earlier rows, so the list holds only this response's investors.
                    investorList.removeAllViews();
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject row = list.optJSONObject(i);
                        // Each investor becomes one padded TextView holding the nickname, the
                        // amount formatted in yuan (a missing amount counts as 0) and the date.
                        TextView text = new TextView(InvestmentDetailActivity.this);
                        text.setPadding(0, 8, 0, 8);
                        // "time" is in Unix seconds.
                        text.setText(row.optString("nickname") + "  "
                                + KMTextUtil.priceFormat(row.optDouble("amount", 0)) + "元  "
                                + dateFormat.format(new Date(row.optLong("time") * 1000L)));
                        investorList.addView(text);
                    }
                    // The empty view appears only when no row was added.
                    emptyInvestors.setVisibility(investorList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                }
            }
        });
    }
}
