/*
 * Shows the user's bills page by page in a pull-to-refresh, load-more list under month headers,
 * with the title set through ActionbarActivity. Paging uses currPage and isLastPage. onRefresh
 * resets to page 1, and onLoadMore advances unless the last page has been reached. loadData
 * fetches ten items per page, replacing dataSet on page 1 and appending otherwise. The callback's
 * onComplete stops both loading indicators and toggles the empty layout. The adapter reads dataSet
 * directly and decides each row's header visibility from the item before it.
 */
package com.dordenia.baichuanim.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.model.jsonmodel.BillItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MyBillListActivity extends ActionbarActivity implements XRecyclerView.LoadingListener {
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    Adapter adapter;
    private List<BillItem> dataSet = new ArrayList<>();

    int currPage = 1;
    boolean isLastPage = false;
    Gson gson = new Gson();
    /**
     * Bill times include hour and minute, in the device's default time zone.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_list);
        setTitle("交易明细");
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // Only the first page is requested here; later pages come from onLoadMore.
        loadData();
    }


    void loadData() {
        HttpClient.getInstance().billList(this, String.format("%d", currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject page = jsonObject.optJSONObject("page");
                // Example: page 2 of 2 sets isLastPage, so the next onLoadMore calls setNoMore and
                // returns without a request.
                if (page.optInt("current_page") == page.optInt("total_page")) {
                    isLastPage = true;
                }
                // Page 1 replaces the list, so a refresh never leaves stale rows below fresh ones.
                if (currPage == 1) {
                    dataSet.clear();
                }
                // A null parse result, as Gson gives for an empty list string, adds no rows.
                BillItem[] items = gson.fromJson(jsonObject.optString("list"), BillItem[].class);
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
                // The callback does not know whether a refresh or a load-more started it, so both
                // indicators are ended.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // Checked after every request, failed or not, so a failed first load leaves the
                // empty layout visible.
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
        currPage += 1;
        loadData();
    }


    protected class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.createTimeText)
        TextView createTimeText;
        @BindView(R.id.amountText)
        TextView amountText;
        @BindView(R.id.typeImage)
        ImageView typeImage;
        @BindView(R.id.headerLayout)
        FrameLayout headerLayout;
        @BindView(R.id.groupYearMonthText)
        TextView groupYearMonthText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybill, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            BillItem billItem = dataSet.get(position);
            // createTime is in seconds; multiplying by 1000L gives Date its milliseconds in long
            // arithmetic.
            holder.createTimeText.setText(dateFormat.format(new Date(billItem.createTime * 1000L)));
            // With a status, the row reads name(status): name X and status Y give X(Y), with the
            // two parts drawn in different colours. With no status, only the name is shown.
            if (TextUtils.isEmpty(billItem.statusName)) {
                holder.nameText.setText(billItem.name);
            } else {
                holder.nameText.setText(new KMTextUtil.SpannableBuilder().appendColorText(billItem.name, 0xff1b1b1b).appendColorText("(" + billItem.statusName + ")", 0xffdb9b64).build());
            }
            // Only positive amounts get a leading + and the accent colour; zero and negative
            // amounts use the green_down colour with no prefix added here.
            if (billItem.amount > 0) {
                holder.amountText.setText("+" + KMTextUtil.priceFormat(billItem.amount));
                holder.amountText.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                holder.amountText.setText("" + KMTextUtil.priceFormat(billItem.amount));
                holder.amountText.setTextColor(getResources().getColor(R.color.green_down));
            }

            // The month header shows on the first row and wherever the month changes: months A, A,
            // B show headers on rows 0 and 2 only. Items must arrive grouped by month, or a
            // month's header appears more than once.
            if (position > 0 && billItem.groupYearMonth.equals(dataSet.get(position - 1).groupYearMonth)) {
                holder.headerLayout.setVisibility(View.GONE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
                holder.groupYearMonthText.setText(billItem.groupYearMonth);
            }

            // Types 3 and 5 share one tag image. Any other type sets no image here, so the view
            // keeps the drawable from the layout or from an earlier bind.
            switch (billItem.type) {

                case 1:
                    holder.typeImage.setImageResource(R.drawable.tag_chong);
                    break;
                case 2:
                    holder.typeImage.setImageResource(R.drawable.tag_zhi);
                    break;
                case 3:
                case 5:
                    holder.typeImage.setImageResource(R.drawable.tag_shou);
                    break;
                case 4:
                    holder.typeImage.setImageResource(R.drawable.tag_ti);
                    break;

            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

}
