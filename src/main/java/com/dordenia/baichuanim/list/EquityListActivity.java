/*
 * Lists the user's fund investments page by page in a pull-to-refresh, load-more list, above three
 * account totals read from AccountManager. currPage and isLastPage drive paging: onRefresh resets
 * them, and onLoadMore either advances them or stops. loadData requests the current page of ten
 * items and appends it, or replaces the list when currPage is 1. The callback's onComplete ends
 * both loading indicators and switches between the list and the empty layout. The adapter's rows
 * read the same dataSet.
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
import com.dordenia.baichuanim.model.jsonmodel.EquityItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EquityListActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.fundAmountText)
    TextView fundAmountText;
    @BindView(R.id.totalFundAmountText)
    TextView totalFundAmountText;
    @BindView(R.id.fundProfitText)
    TextView fundProfitText;
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    Adapter adapter;
    private List<EquityItem> dataSet = new ArrayList<>();

    /**
     * Page number sent to the server, starting at 1; it is changed before each request and rolled
     * back by onFail.
     */
    int currPage = 1;
    /**
     * Set once the server reports that its current page is the last one; only onRefresh clears it.
     */
    boolean isLastPage = false;
    Gson gson = new Gson();
    /**
     * Formats order dates by day only, in the device's default time zone.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity_list);
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(this);
        // The first page is requested before the totals are filled in; its result arrives later
        // through the callback.
        loadData();
        AccountTotal accountTotal = AccountManager.getInstace().getAccountTotal();
        fundAmountText.setText(KMTextUtil.priceFormat(accountTotal.fundAmount));
        totalFundAmountText.setText(KMTextUtil.priceFormat(accountTotal.totalFundAmount));
        fundProfitText.setText(KMTextUtil.priceFormat(accountTotal.fundProfit));
    }


    void loadData() {
        // The page number is sent as a decimal string, and the page size is fixed at ten items.
        HttpClient.getInstance().fundList(this, String.format("%d", currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject page = jsonObject.optJSONObject("page");
                // Example: with current_page 3 and total_page 3, isLastPage becomes true, and the
                // next onLoadMore calls setNoMore instead of asking for page 4.
                if (page.optInt("current_page") == page.optInt("total_page")) {
                    isLastPage = true;
                }
                // Page 1 means a first load or a refresh, so old items are dropped; later pages
                // append.
                if (currPage == 1) {
                    dataSet.clear();
                }
                // The list field is parsed as a JSON array of EquityItem objects; a null parse
                // result adds nothing.
                EquityItem[] items = gson.fromJson(jsonObject.optString("list"), EquityItem[].class);
                if (items != null) {
                    dataSet.addAll(Arrays.asList(items));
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
                // Both completions are called because the same callback serves refresh and
                // load-more and does not track which one started it.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Runs after success and failure alike, so an empty result or a failed first load
                // shows the empty layout.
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
        // Returns without changing currPage, so no request is made past the last page.
        if (isLastPage) {
            recyclerView.setNoMore(true);
            return;
        }
        // Example: on page 2 this requests page 3, and if that fails, onFail sets currPage back to
        // 2.
        currPage += 1;
        loadData();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productNameText)
        TextView productNameText;
        @BindView(R.id.amountText)
        TextView amountText;
        @BindView(R.id.orderTimeText)
        TextView orderTimeText;
        @BindView(R.id.platformNameText)
        TextView platformNameText;
        @BindView(R.id.profitText)
        TextView profitText;
        @BindView(R.id.statusName)
        TextView statusName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equity, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            EquityItem equityItem = dataSet.get(position);
            holder.platformNameText.setText(equityItem.platformName);
            holder.productNameText.setText(equityItem.productName);
            holder.amountText.setText(KMTextUtil.priceFormat(equityItem.amount));
            holder.profitText.setText(KMTextUtil.priceFormat(equityItem.profit));
            // The 1000L literal keeps the seconds-to-milliseconds product in long arithmetic:
            // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
            holder.orderTimeText.setText("投资日期：" + dateFormat.format(new Date(equityItem.orderTime * 1000L)));
            holder.statusName.setText(equityItem.statusName);
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    @OnClick(R.id.back)
    void onBackbtClicked() {
        onBackPressed();
    }
}
