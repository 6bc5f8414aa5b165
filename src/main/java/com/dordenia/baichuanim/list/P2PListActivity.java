/*
 * Lists P2P items page by page, ten at a time, under header totals taken from the account summary,
 * and opens an item's detail screen when its row is tapped. loadData requests currPage and, in its
 * callbacks, replaces or extends dataSet, sets isLastPage and stops the loading indicators.
 * onRefresh and onLoadMore only set currPage and isLastPage before calling loadData. Each row
 * holder keeps the item last bound to it, so its click handler knows which product to open.
 */
package com.dordenia.baichuanim.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.activity.BaseActivity;
import com.dordenia.baichuanim.baichuanim.InvestmentDetailActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.model.jsonmodel.AccountTotal;
import com.dordenia.baichuanim.model.jsonmodel.P2PItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class P2PListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.list)
    XRecyclerView recyclerView;
    Adapter adapter;

    /**
     * Rows in server order; page 1 replaces them, while later pages are appended.
     */
    private List<P2PItem> dataSet = new ArrayList<>();
    int currPage = 1;
    /**
     * True once a response's current_page equals its total_page. onLoadMore checks it and
     * onRefresh clears it.
     */
    boolean isLastPage = false;

    Gson gson = new Gson();

    /**
     * Uses the device's default time zone, so the day shown can differ from the server's.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.p2pAmountText)
    TextView p2pAmountText;
    @BindView(R.id.p2pDaiProfitText)
    TextView p2pDaiProfitText;
    @BindView(R.id.p2pProfitText)
    TextView p2pProfitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2_plist);

        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);

        loadData();

        // Header totals are read from AccountManager only here, so a refresh does not update them.
        AccountTotal myAccountTotal = AccountManager.getInstace().getAccountTotal();

        p2pAmountText.setText(KMTextUtil.priceFormat(myAccountTotal.p2pAmount));
        p2pDaiProfitText.setText(KMTextUtil.priceFormat(myAccountTotal.p2pDaiProfit));
        p2pProfitText.setText(KMTextUtil.priceFormat(myAccountTotal.p2pProfit));
    }

    void loadData() {

        // Sends currPage as a decimal string with a fixed page size of ten.
        HttpClient.getInstance().p2pList(this, String.format("%d", currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject response) {

                JSONObject pageInfo = response.optJSONObject("page");
                // Example: on page 2 of 2 the flag is set, so the next load-more calls setNoMore
                // instead of asking for page 3.
                if (pageInfo.optInt("current_page") == pageInfo.optInt("total_page")) {
                    isLastPage = true;
                }

                // A page-1 response comes from the first load or a refresh, so the old rows are
                // dropped before the new ones are added.
                if (currPage == 1) {
                    dataSet.clear();
                }

                P2PItem[] array = gson.fromJson(response.optString("list"), P2PItem[].class);
                // optString gives an empty string when list is absent, and Gson returns null for
                // it, so no rows are added.
                if (array != null) {
                    dataSet.addAll(Arrays.asList(array));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                super.onFail(ex, failinfo);
                // The page that failed is asked for again by the next load-more.
                if (currPage > 1) {
                    currPage--;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                // An empty dataSet swaps the list for the empty layout, and any row swaps it back.
                if (dataSet.size() == 0) {
                    findViewById(R.id.emptylayout).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emptylayout).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currPage = 1;
        isLastPage = false;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (isLastPage) {
            recyclerView.setNoMore(true);
            return;
        }
        // Example: after page 1 has loaded, this asks for page 2; once isLastPage is set, no
        // request is made.
        currPage = currPage + 1;
        loadData();
    }

    @OnClick(R.id.back)
    void onBackbtClicked() {
        onBackPressed();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.platformNameText)
        TextView platformNameText;
        @BindView(R.id.amountText)
        TextView amountText;
        @BindView(R.id.profitText)
        TextView profitText;
        @BindView(R.id.userRateText)
        TextView userRateText;
        @BindView(R.id.orderTimeText)
        TextView orderTimeText;
        @BindView(R.id.expireStatusNameText)
        TextView expireStatusNameText;
        @BindView(R.id.profitTypeNameText)
        TextView profitTypeNameText;
        /**
         * Item last bound to this holder. It is replaced on each bind as holders are recycled, so
         * a tap opens the row now shown.
         */
        P2PItem data;

        public ViewHolder(View itemView) {
            super(itemView);

            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

            // Opens the detail screen for the productId of the item set by onBindViewHolder.
            InvestmentDetailActivity.start(P2PListActivity.this, data.productId);
        }
    }


    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_p2p, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            P2PItem item = dataSet.get(position);

            holder.platformNameText.setText(item.platformName);
            holder.productNameText.setText(item.productName);
            holder.amountText.setText(KMTextUtil.priceFormat(item.amount));

            holder.profitText.setText(KMTextUtil.priceFormat(item.profit));
            // Builds one styled line: the date and term labels in grey 0xFFD8D8D8, the day count
            // in the text_black colour, then interestType in grey. For example, interestDay 90
            // shows 90 in black between the labels and the type.
            holder.orderTimeText.setText(new KMTextUtil.SpannableBuilder().appendColorText("投资日期：" + dateFormat.format(new Date(item.orderTime * 1000L)) + "   投资期限：", 0xFFD8D8D8).appendColorText(String.format("%d", item.interestDay), getResources().getColor(R.color.text_black)).appendColorText(item.interestType, 0xFFD8D8D8).build());
            holder.userRateText.setText(KMTextUtil.priceFormat(item.userRate));

            holder.expireStatusNameText.setText(item.expireStatusName);

            holder.data = item;

            // The profit type name is shown with a yuan unit suffix.
            holder.profitTypeNameText.setText(item.profitTypeName + "(元)");
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

}
