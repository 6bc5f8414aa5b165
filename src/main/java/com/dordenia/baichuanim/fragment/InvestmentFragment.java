/*
 * Shows a paged, pull-to-refresh list of investment products and opens a detail screen when a row
 * is tapped. The XRecyclerView refresh and load-more callbacks set currPage and isLastPage, then
 * call loadData. loadData requests that page of 10 rows from HttpClient, replaces or extends
 * dataSet, and notifies the adapter. The adapter reads dataSet directly, and onComplete switches
 * between the list and an empty view based on its size.
 */
package com.dordenia.baichuanim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.baichuanim.InvestmentDetailActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.model.ProductModel;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentFragment extends Fragment {
    /**
     * loadData writes this list and Adapter reads it. It is cleared only when page 1 arrives, so a
     * refresh keeps the old rows on screen until the new first page loads.
     */
    private List<ProductModel> dataSet = new ArrayList<>();

    @BindView(R.id._title)
    TextView barTitleText;
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    Adapter adapter;
    @BindView(R.id.emptylayout)
    View emptyView;

    /**
     * The 1-based number of the page most recently requested. It is lowered again when that page
     * fails to load.
     */
    int currPage = 1;
    /**
     * Set once a response reports current_page equal to total_page. Only onRefresh resets it.
     */
    boolean isLastPage = false;

    public InvestmentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_investment, container, false);
        ButterKnife.bind(this, v);
        barTitleText.setText("投资");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes loadData replace dataSet instead of appending to it.
                currPage = 1;
                isLastPage = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before loading. For example, after the first page and two
                // load-mores the request is page 3, and rows 21–30 are appended. After the last
                // page nothing more is asked for.
                if (isLastPage) {
                    recyclerView.setNoMore(true);
                    return;
                }
                ++ currPage;
                loadData();
            }
        });
        // Starts the first load through the refresh listener set above.
        recyclerView.refresh();

        return v;
    }

    void loadData() {
        // The page is sent as a decimal string with a fixed page size of "10". The value used is
        // whatever currPage holds at the moment of the call.
        HttpClient.getInstance().getProductList(getActivity(), String.format("%d", currPage), "10", new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // "data" holds JSON text inside the response, so it is parsed a second time.
                    // If "list" or "page" is missing, the calls below throw and control reaches
                    // the catch.
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    JSONArray array = data.optJSONArray("list");
                    JSONObject pageinfo = data.optJSONObject("page");
                    // Example: current_page 3 with total_page 3 marks the end, so the next
                    // load-more calls setNoMore instead of sending a request. If both fields are
                    // absent, optInt returns 0 for each, which also counts as the last page.
                    if(pageinfo.optInt("current_page") == pageinfo.optInt("total_page")) {
                        isLastPage = true;
                    }
                    // Page 1 replaces the list and later pages append to it.
                    if(currPage == 1) {
                        dataSet.clear();
                    }
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.optJSONObject(i);
                        dataSet.add(new ProductModel(row));
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {
                    // A page that could not be read is asked for again by the next load-more.
                    if (currPage > 1) {
                        -- currPage;
                    }
                }
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                // Rolling the page back means the next load-more asks for the failed page again.
                // Page 1 stays at 1.
                if (currPage > 1) {
                    -- currPage;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both spinners are ended because this one handler serves loads started by either
                // refresh or load-more.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // The empty view replaces the list only when no rows are held at all, so a failed
                // later page keeps the earlier rows visible.
                if(dataSet.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Holds one row's views and the product it shows. data is reassigned on every bind, so the
     * click listener, created once per holder, opens whichever product the row shows now.
     */
    class InvestmentVH extends RecyclerView.ViewHolder {
        @BindView(R.id.nameText) TextView nameText;
        @BindView(R.id.rateText) TextView rateText;
        @BindView(R.id.interestDayText) TextView interestDayText;
        @BindView(R.id.tagText) TextView tagText;
        @BindView(R.id.typeNameText) TextView typeNameText;
        public ProductModel data;

        public InvestmentVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvestmentDetailActivity.start(getActivity(), data.getProductId());
                }
            });
        }
    }

    private class Adapter extends RecyclerView.Adapter<InvestmentVH> {
        @Override
        public InvestmentVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InvestmentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_investment, parent, false));
        }

        @Override
        public void onBindViewHolder(InvestmentVH holder, int position) {
            ProductModel data = dataSet.get(position);
            holder.data = data;
            // The term line is built from three colored spans: a grey label, a dark day count, and
            // a grey unit taken from the raw JSON's "interestType" (an empty string if absent).
            holder.interestDayText.setText(new KMTextUtil.SpannableBuilder()
                    .appendColorText("理财期限：", 0xFF666666)
                    .appendColorText("" + data.getInterestDay(), 0xFF151515)
                    .appendColorText(data.raw.optString("interestType"), 0xFF666666)
                    .build());
            holder.nameText.setText(data.getName());
            // The rate is shown with two decimals, for example 8.5 becomes "8.50%".
            holder.rateText.setText(String.format("%.2f", data.getRate()) + "%");
            String pname = data.getPlatformName();
            // A null or empty platform name hides the tag. Visibility is set in both branches
            // because a recycled holder may still carry the other state.
            if(TextUtils.isEmpty(pname)) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(data.getPlatformName());
            }
            holder.typeNameText.setText(data.getTypeName());
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
