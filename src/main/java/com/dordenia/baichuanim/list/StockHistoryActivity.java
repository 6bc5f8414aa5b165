/*
 * Shows the user's closed trades as a paged list that can be refreshed by pulling it. onCreate
 * builds the adapter and sends the first request. XRecyclerView's refresh and load-more callbacks
 * adjust currPage and isLastPage, then call loadData. loadData's callbacks replace or append rows
 * in dataSet, notify the adapter, stop the list's loading indicators and show an empty layout when
 * no rows are held. The adapter formats each item into a row, and tapping a row opens its url or
 * shows a toast.
 */
package com.dordenia.baichuanim.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.activity.ActionbarActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.model.jsonmodel.StockHistoryItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.dordenia.baichuanim.utils.ToastUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StockHistoryActivity extends ActionbarActivity implements XRecyclerView.LoadingListener{


    Adapter adapter;

    @BindView(R.id.list)
    XRecyclerView recyclerView;

    /**
     * Row colours resolved once in onCreate; colorRed marks a positive diff and colorGreen a zero
     * or negative one.
     */
    int colorGreen;
    int colorRed;
    int colorLong;
    int colorShort;


    /**
     * Rows shown by the adapter, in server order; a page-1 response replaces them and later pages
     * append.
     */
    private List<StockHistoryItem> dataSet = new ArrayList<>();

    /**
     * One-based page last requested: raised by onLoadMore, reset to 1 by onRefresh.
     */
    int currPage=1;
    /**
     * Set once a response reports its current page equal to the total page count; blocks further
     * load-more until a refresh clears it.
     */
    boolean isLastPage = false;


    Gson gson = new Gson();

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stock_history);
        setTitle("成交记录");
        colorGreen = getResources().getColor(R.color.green_down);
        colorRed = getResources().getColor(R.color.red_up);
        colorLong = getResources().getColor(R.color.colorAccent);
        colorShort = 0xFF9FC1F9;

        adapter = new Adapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(this);

        loadData();

    }


    /**
     * Requests page currPage with ten items per page. The callback reads currPage when the
     * response arrives, so it chooses between clearing and appending by the page number in force
     * at that moment.
     */
    void loadData(){
        HttpClient.getInstance().stockHistory(this, String.format("%d",currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject pageJo = jsonObject.optJSONObject("page");
                // Example: a page object with current_page 3 and total_page 3 marks the end, so
                // the next load-more only shows the no-more footer.
                if(pageJo.optInt("current_page")==pageJo.optInt("total_page")){
                    isLastPage = true;
                }
                if(currPage==1){
                    //初始化
                    dataSet.clear();
                }
                // The list field is read as a JSON string and parsed into items; a null result is
                // skipped so dataSet keeps its earlier rows.
                StockHistoryItem[] array = gson.fromJson(jsonObject.optString("list"), StockHistoryItem[].class);
                if(array!=null){
                    dataSet.addAll(Arrays.asList(array));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception ex, String failinfo) {
                super.onFail(ex, failinfo);
                // The page that failed is asked for again by the next load-more.
                if(currPage>1){
                    currPage--;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more started the request.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();

                if(dataSet.size()==0){
                    findViewById(R.id.emptylayout).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    findViewById(R.id.emptylayout).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting paging makes the next response clear dataSet and recompute the end-of-list
        // flag.
        currPage=1;
        isLastPage = false;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Once the last page is loaded, no request is sent; the footer switches to its no-more
        // state instead.
        if(isLastPage){
            recyclerView.setNoMore(true);
            return;
        }
        currPage++;
        loadData();
    }


    private class Adapter extends RecyclerView.Adapter<ViewHolder>{


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stockhistory,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            StockHistoryItem data = dataSet.get(position);

            holder.nameText.setText(data.name);
            holder.codeText.setText(new KMTextUtil.SpannableBuilder()
                    .appendColorText(data.securityTypeName+" ", getResources().getColor(R.color.colorAccent))
                    .appendColorText(data.scode, getResources().getColor(R.color.text_black))
                    .build()
            );

            holder.numText.setText(""+data.num);

            // A diff of exactly 0 takes the else branch and is drawn green with a down arrow.
            if(data.diff>0){
                holder.diffText.setTextColor(colorRed);
                holder.diffText.setText("▲"+ KMTextUtil.priceFormat(data.diff));
            }else{
                holder.diffText.setTextColor(colorGreen);
                holder.diffText.setText("▼"+ KMTextUtil.priceFormat(data.diff));
            }


            // Times are seconds since the epoch; multiplying by 1000l in long arithmetic gives
            // milliseconds, e.g. 86400 becomes 86400000, one day after the epoch, formatted in the
            // device's default time zone.
            holder.buyText.setText(dateFormat.format(new Date(data.buyTime*1000l))+"   "+ KMTextUtil.priceFormat(data.buyPrice));
            holder.saleText.setText(dateFormat.format(new Date(data.saleTime*1000l))+"   "+ KMTextUtil.priceFormat(data.salePrice));


            // Kept so onClick reads the url of the item this holder currently shows; rebinding the
            // holder to another position replaces it.
            holder.data = data;
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.nameText)
        TextView nameText;

        @BindView(R.id.codeText)
        TextView codeText;

        @BindView(R.id.buyText)
        TextView buyText;


        @BindView(R.id.saleText)
        TextView saleText;

        @BindView(R.id.numText)
        TextView numText;

        @BindView(R.id.kindName)
        TextView kindName;

        @BindView(R.id.diffText)
        TextView diffText;



        StockHistoryItem data;


        /**
         * The whole row gets the click listener, then the annotated fields are filled through the
         * matching ViewBinding class, which throws if a view id is missing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // A null or empty url shows a toast instead of opening the web page.
            if(TextUtils.isEmpty(data.url)){
                ToastUtils.showToast(StockHistoryActivity.this,"无详情");
            }else{
                WebViewActivity.startStock(StockHistoryActivity.this, data.url);
            }

        }
    }

}
