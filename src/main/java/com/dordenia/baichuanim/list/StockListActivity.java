/*
 * Shows the user's current stock positions in a paged list that can be refreshed by pulling it,
 * under a header with the total position value and profit. onCreate sends the first page request
 * and an account-total request. It also fills the header from totals AccountManager already holds,
 * so the header has values before the network answers. A refresh reloads page 1 and the totals,
 * while load-more fetches further pages only. Header buttons open the trade history or go back,
 * and tapping a row opens its url.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dordenia.baichuanim.activity.BaseActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.model.jsonmodel.StockItem;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.dordenia.baichuanim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class StockListActivity extends BaseActivity implements XRecyclerView.LoadingListener{


    Adapter adapter;

    @BindView(R.id.list)
    XRecyclerView recyclerView;


    /**
     * Header values, filled only by bindTotal from the totals stored in AccountManager.
     */
    @BindView(R.id.stockAmountText)
    TextView stockAmountText;
    @BindView(R.id.stockProfitText)
    TextView stockProfitText;


    int colorGreen;
    int colorRed;
    int colorLong;
    int colorShort;

    /**
     * Rows in server order; a page-1 response replaces them and later pages append.
     */
    private List<StockItem> dataSet = new ArrayList<>();

    /**
     * One-based page last requested: raised by onLoadMore, reset to 1 by onRefresh.
     */
    int currPage=1;
    /**
     * Set when a response's current_page equals its total_page; blocks load-more until a refresh
     * clears it.
     */
    boolean isLastPage = false;


    Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorGreen = getResources().getColor(R.color.green_down);
        colorRed = getResources().getColor(R.color.red_up);
        colorLong = getResources().getColor(R.color.colorAccent);
        // An opaque ARGB literal used as the kind badge background for any kindName other than
        // "多".
        colorShort = 0xFF9FC1F9;

        setContentView(R.layout.activity_stock_list);

        adapter = new Adapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(this);

        // The list request and the total request run independently, so their callbacks can arrive
        // in either order.
        loadData();

        loadTotalData();

        // Fills the header at once from the totals AccountManager already holds; a successful
        // loadTotalData calls this again with fresh values.
        bindTotal();
    }

    /**
     * Reads stockAmount and stockProfit from AccountManager's current total on every call, so it
     * always shows the latest stored values.
     */
    void bindTotal(){
        //持仓落实   盈亏
        stockAmountText.setText(KMTextUtil.priceFormat(AccountManager.getInstace().getAccountTotal().stockAmount));
        stockProfitText.setText(KMTextUtil.priceFormat(AccountManager.getInstace().getAccountTotal().stockProfit));
    }


    void loadData(){
        // Asks for page currPage with ten items; the callback reads currPage on arrival to choose
        // between clearing and appending.
        HttpClient.getInstance().stockList(this, String.format("%d",currPage), "10", new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject pageJo = jsonObject.optJSONObject("page");
                if(pageJo.optInt("current_page")==pageJo.optInt("total_page")){
                    isLastPage = true;
                }
                if(currPage==1){
                    //初始化
                    dataSet.clear();
                }
                // A null parse result is skipped, leaving the existing rows in place.
                StockItem[] array = gson.fromJson(jsonObject.optString("list"), StockItem[].class);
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
                // Both indicators are stopped because this callback cannot tell which gesture
                // started the request; then the empty layout replaces the list when no rows are
                // held.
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


    private void loadTotalData(){
        HttpClient.getInstance().accountTotal(this, new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Any exception while storing the totals is swallowed, and bindTotal runs
                    // either way, showing whatever AccountManager holds.
                    AccountManager.getInstace().setAccountTotal(jsonObject.optString("data"));
                }catch (Exception e){}
                bindTotal();
            }
        });
    }




    @OnClick(R.id.history)
    void showHistoryList(){
        // Passes the history activity's class to the start helper inherited from the base
        // activity.
        StockHistoryActivity.start(this, StockHistoryActivity.class);
    }



    @Override
    public void onRefresh() {
        // Unlike load-more, a refresh also fetches the account totals again, so the header is
        // updated along with the first page.
        currPage=1;
        isLastPage = false;
        loadData();
        loadTotalData();
    }

    @Override
    public void onLoadMore() {
        // After the last page, no request is sent and the footer switches to its no-more state.
        if(isLastPage){
            recyclerView.setNoMore(true);
            return;
        }
        currPage++;
        loadData();
    }

    @OnClick(R.id.back)
    void onBackbtClicked() {
        onBackPressed();
    }



    private class Adapter extends RecyclerView.Adapter<ViewHolder>{


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock,parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            StockItem data = dataSet.get(position);

            holder.nameText.setText(data.name);
            holder.codeText.setText(new KMTextUtil.SpannableBuilder()
                    .appendColorText(data.securityTypeName+" ", getResources().getColor(R.color.colorAccent))
                    .appendColorText(data.scode, getResources().getColor(R.color.text_black))
                    .build()
            );

            holder.nowAmountText.setText(KMTextUtil.priceFormat(data.nowAmount));
            holder.costPriceText.setText(KMTextUtil.priceFormat_3(data.costPrice));

            holder.numText.setText(""+data.num);
            holder.nowPriceText.setText(KMTextUtil.priceFormat_3(data.nowPrice));

            // The sign of diff sets the colours of both the amount and the rate, and diffRate's
            // own sign is never checked. E.g. diff 12.5 gives red text, a ▲ before the amount and
            // a + before the rate, while a diff of 0 or below gives green text, a ▼ and no added
            // sign.
            if(data.diff>0){
                holder.diffRateText.setTextColor(colorRed);
                holder.diffRateText.setText("+"+ KMTextUtil.priceFormat(data.diffRate)+"%");
                holder.diffText.setTextColor(colorRed);
                holder.diffText.setText("▲"+ KMTextUtil.priceFormat(data.diff));
            }else{
                holder.diffRateText.setTextColor(colorGreen);
                holder.diffRateText.setText(""+ KMTextUtil.priceFormat(data.diffRate)+"%");
                holder.diffText.setTextColor(colorGreen);
                holder.diffText.setText("▼"+ KMTextUtil.priceFormat(data.diff));
            }

            // Comparing from the literal means a null kindName falls to the colorShort branch
            // instead of throwing.
            if("多".equals(data.kindName)){
                holder.kindLayout.setBackgroundColor(colorLong);
                holder.kindName.setText(data.kindName);
            }else{
                holder.kindLayout.setBackgroundColor(colorShort);
                holder.kindName.setText(data.kindName);
            }


            // Kept so a tap on this row opens the url of the item the row currently shows.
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

        @BindView(R.id.nowPriceText)
        TextView nowPriceText;
        @BindView(R.id.costPriceText)
        TextView costPriceText;

        @BindView(R.id.numText)
        TextView numText;

        @BindView(R.id.nowAmountText)
        TextView nowAmountText;

        @BindView(R.id.diffText)
        TextView diffText;

        @BindView(R.id.diffRateText)
        TextView diffRateText;


        @BindView(R.id.kindName)
        TextView kindName;
        @BindView(R.id.kindLayout)
        View kindLayout;



        StockItem data;


        /**
         * The whole row gets the click listener, then the fields are filled through
         * StockListActivity$ViewHolder_ViewBinding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // A null or empty url shows a toast rather than opening the web view.
            if(TextUtils.isEmpty(data.url)){
                ToastUtils.showToast(StockListActivity.this,"无详情");
            }else{
                WebViewActivity.startStock(StockListActivity.this, data.url);
            }

        }
    }
}
