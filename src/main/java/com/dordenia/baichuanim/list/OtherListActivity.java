/*
 * Shows a paged list of items fetched from the server, ten per page, under header totals taken
 * from the account summary. Pull-to-refresh and load-more both go through loadData, which reads
 * currPage and, in its callbacks, writes dataSet and isLastPage; the Adapter reads dataSet to draw
 * rows. onRefresh goes back to page 1. onLoadMore moves one page ahead unless the last page was
 * reached, and a failed load-more steps currPage back.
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
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.model.jsonmodel.AccountTotal;
import com.dordenia.baichuanim.model.jsonmodel.OtherItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OtherListActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.list)
    XRecyclerView recyclerView;
    Adapter adapter;
    @BindView(R.id.otherAmountText)
    TextView otherAmountText;
    @BindView(R.id.otherProfitText)
    TextView otherProfitText;

    /**
     * Rows in server order; page 1 replaces them, while later pages are appended.
     */
    private List<OtherItem> dataSet = new ArrayList<>();
    int currPage = 1;
    /**
     * Set when a response reports current_page equal to total_page; onLoadMore then stops
     * requesting until onRefresh clears it.
     */
    boolean isLastPage = false;

    Gson gson = new Gson();

    /**
     * Formats days in the device's default time zone and locale.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_list);

        // Binding must come before the recyclerView and text view calls below, which use the bound
        // fields.
        ButterKnife.bind(this);

        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);

        loadData();

        // Header totals come from AccountManager, not from the list response, and are set only
        // here, so a refresh does not update them.
        AccountTotal myAccountTotal = AccountManager.getInstace().getAccountTotal();
        otherAmountText.setText(KMTextUtil.priceFormat(myAccountTotal.totalOtherAmount));
        otherProfitText.setText(KMTextUtil.priceFormat(myAccountTotal.otherProfit));
    }

    void loadData() {
        // Page size is fixed at ten, and currPage must already hold the wanted page before this
        // call.
        HttpClient.getInstance().otherList(this, String.format("%d", currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject pageInfo = response.optJSONObject("page");
                // Example: with total_page 3, the response for page 3 sets the flag, and the next
                // load-more shows the no-more footer without a request.
                if (pageInfo.optInt("current_page") == pageInfo.optInt("total_page")) {
                    isLastPage = true;
                }

                // Page 1 means a first load or a refresh, so the old rows are replaced rather than
                // appended.
                if (currPage == 1) {
                    dataSet.clear();
                }

                OtherItem[] array = gson.fromJson(response.optString("list"), OtherItem[].class);
                // optString gives an empty string when list is absent, Gson parses that to null,
                // and so no rows are added.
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
                // The same loadData serves both gestures, so both the refresh and the load-more
                // indicators are stopped.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                // Shows the empty layout when no rows are held, for example after page 1 returns
                // an empty list.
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
        // Example: after page 2 has loaded, this sends page 3; if it fails, onFail sets currPage
        // back to 2.
        currPage = currPage + 1;
        loadData();
    }

    @OnClick(R.id.back)
    void onBackbtClicked() {
        onBackPressed();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.amountText)
        TextView amountText;
        @BindView(R.id.orderTimeText)
        TextView orderTimeText;
        @BindView(R.id.profitText)
        TextView profitText;
        @BindView(R.id.statusName)
        TextView statusName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            OtherItem item = dataSet.get(position);

            holder.productNameText.setText(item.name);
            holder.amountText.setText(KMTextUtil.priceFormat(item.amount));

            holder.profitText.setText(KMTextUtil.priceFormat(item.profit));
            // orderTime is scaled to milliseconds for Date, and the long literal keeps the product
            // in long arithmetic: 1,000,000 seconds becomes 1,000,000,000 ms.
            holder.orderTimeText.setText("操作日期：" + dateFormat.format(new Date(item.orderTime * 1000L)));

            holder.statusName.setText(item.statusName);
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
