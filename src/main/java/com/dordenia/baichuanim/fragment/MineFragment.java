/*
 * Shows the account's profile, balance figures and four investment sections, each drawn into four
 * text views, and opens the list, bill, recharge, withdraw, info and help screens on click.
 * onCreateView binds the views, hooks pull-to-refresh to loadData and starts a first fetch.
 * onStart redraws from the totals AccountManager already holds, so stored values appear before the
 * request returns. loadData stores the server's "data" payload in AccountManager and calls
 * bindData again, so AccountManager is the state shared between the fetch and the drawing.
 */
package com.dordenia.baichuanim.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordenia.baichuanim.account.AccountInfoActivity;
import com.dordenia.baichuanim.account.RechargeActivity;
import com.dordenia.baichuanim.account.WithdrawActivity;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.list.EquityListActivity;
import com.dordenia.baichuanim.list.MyBillListActivity;
import com.dordenia.baichuanim.list.OtherListActivity;
import com.dordenia.baichuanim.list.P2PListActivity;
import com.dordenia.baichuanim.list.StockListActivity;
import com.dordenia.baichuanim.manager.AccountManager;
import com.dordenia.baichuanim.model.jsonmodel.AccountTotal;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class MineFragment extends Fragment {

    @BindView(R.id.faceImage)
    RoundedImageView faceImage;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.totalAmountText)
    TextView totalAmountText;
    @BindView(R.id.userableAmountText)
    TextView userableAmountText;
    @BindView(R.id.profitText)
    TextView profitText;
    @BindView(R.id.layoutequitylist)
    FrameLayout layoutequitylist;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Each list keeps the order of its ids: index 0 holds a count, 1 an amount line, 2 a view
     * whose text comes only from the layout (only its color is set here) and 3 a profit line;
     * otherTextViews never has index 3 touched.
     */
    @BindViews({R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14})
    List<TextView> p2pTextViews;
    @BindViews({R.id.tv_21, R.id.tv_22, R.id.tv_23, R.id.tv_24})
    List<TextView> stockTextViews;
    @BindViews({R.id.tv_31, R.id.tv_32, R.id.tv_33, R.id.tv_34})
    List<TextView> fundTextViews;
    @BindViews({R.id.tv_41, R.id.tv_42, R.id.tv_43, R.id.tv_44})
    List<TextView> otherTextViews;

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before the listener setup and the loadData call below, since both use
        // swipeRefreshLayout.
        ButterKnife.bind(this, v);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A fetch starts on every view creation, so a view rebuilt from the back stack also
        // refreshes.
        loadData();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the bound views exist here; the values drawn may be
        // stale until loadData's reply arrives.
        bindData();
    }

    /**
     * Copies AccountManager's values into the views, and each section picks its colors from its
     * count. A count of zero greys every part. Otherwise labels get colorTitle, amounts get
     * colorAmount, and the profit gets colorProfitRed when above zero and colorProfitGreen
     * otherwise. Example: stockCnt 2 with stockProfit -15.5 gives a title-colored label and a
     * green figure, and a stockProfit of 0 is green as well.
     */
    private void bindData() {
        AccountManager accountManager = AccountManager.getInstace();
        AccountTotal accountTotal = accountManager.getAccountTotal();

        nickName.setText(accountManager.getNickName());
        HttpClient.loadImageFitInside(faceImage, accountManager.getPhotoUrl(), R.drawable.def_face);
        profitText.setText("已收益(元)：" + KMTextUtil.priceFormat(accountManager.getProfit()));
        userableAmountText.setText("可用余额(元)：" + KMTextUtil.priceFormat(accountManager.getUserableAmount()));
        totalAmountText.setText(KMTextUtil.priceFormat(accountManager.getTotalAmount()));
        Timber.i("TotalAmount:%f", accountManager.getTotalAmount());

        int colorTitle = 0xff151515;
        int colorNumber = 0xffdeb671;
        int colorAmount = 0xff4d76b8;
        int colorProfitRed = 0xfffc6708;
        int colorGray = 0xffd8d8d8;
        int colorTextView = 0xff999999;
        int colorProfitGreen = getResources().getColor(R.color.green_down);

        //p2p
        if (accountManager.getP2PCount() == 0) {
            p2pTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountManager.getP2PCount() + "", colorGray).build());
            p2pTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("在投本金：", colorGray).appendColorText(KMTextUtil.priceFormat(accountManager.getP2PAmount()), colorGray).build());
            p2pTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("预计收益：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.p2pDaiProfit), colorGray).build());
            // Index 2 keeps its layout text; only its color follows the empty or filled state.
            p2pTextViews.get(2).setTextColor(colorTextView);
        } else {
            p2pTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountManager.getP2PCount() + "", colorNumber).build());
            p2pTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("在投本金：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountManager.getP2PAmount()), colorAmount).build());
            p2pTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("预计收益：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.p2pDaiProfit), accountTotal.p2pDaiProfit > 0 ? colorProfitRed : colorProfitGreen).build());
            p2pTextViews.get(2).setTextColor(colorTitle);
        }

        //stock
        if (accountTotal.stockCnt == 0) {
            stockTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.stockCnt + "", colorGray).build());
            stockTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("持仓本金：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.stockAmount), colorGray).build());
            stockTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("持仓盈亏：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.stockProfit), colorGray).build());
            stockTextViews.get(2).setTextColor(colorTextView);
        } else {
            stockTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.stockCnt + "", colorNumber).build());
            stockTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("持仓本金：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.stockAmount), colorAmount).build());
            stockTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("持仓盈亏：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.stockProfit), accountTotal.stockProfit > 0 ? colorProfitRed : colorProfitGreen).build());
            stockTextViews.get(2).setTextColor(colorTitle);
        }

        //fund
        if (accountTotal.fundCnt == 0) {
            fundTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.fundCnt + "", colorGray).build());
            fundTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("投资金额：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.fundAmount), colorGray).build());
            fundTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("投资收益：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.fundProfit), colorGray).build());
            fundTextViews.get(2).setTextColor(colorTextView);
        } else {
            fundTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.fundCnt + "", colorNumber).build());
            fundTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("投资金额：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.fundAmount), colorAmount).build());
            fundTextViews.get(3).setText(new KMTextUtil.SpannableBuilder().appendColorText("投资收益：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.fundProfit), accountTotal.fundProfit > 0 ? colorProfitRed : colorProfitGreen).build());
            fundTextViews.get(2).setTextColor(colorTitle);
        }

        //Other
        if (accountTotal.otherCnt == 0) {
            otherTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.otherCnt + "", colorGray).build());
            otherTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("支出金额：", colorGray).appendColorText(KMTextUtil.priceFormat(accountTotal.totalOtherAmount), colorGray).build());
            otherTextViews.get(2).setTextColor(colorTextView);
        } else {
            otherTextViews.get(0).setText(new KMTextUtil.SpannableBuilder().appendColorText(accountTotal.otherCnt + "", colorNumber).build());
            otherTextViews.get(1).setText(new KMTextUtil.SpannableBuilder().appendColorText("支出金额：", colorTitle).appendColorText(KMTextUtil.priceFormat(accountTotal.totalOtherAmount), colorAmount).build());
            otherTextViews.get(2).setTextColor(colorTitle);
        }
    }

    /**
     * The spinner is turned on first, and the request's onComplete callback turns it off again.
     */
    private void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        HttpClient.getInstance().accountTotal(getActivity(), new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Only the "data" field is passed on. If storing it throws, the exception is
                    // dropped and bindData still draws from whatever AccountManager then returns.
                    AccountManager.getInstace().setAccountTotal(jsonObject.optString("data"));
                } catch (Exception ex) {
                }
                // A tab already gone keeps the totals but has nothing to draw them on.
                if (isAdded()) {
                    bindData();
                }
            }

            @Override
            public void onComplete() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * The click wiring for this handler and the ones below is done by MineFragment_ViewBinding,
     * not in this class.
     */
    @OnClick(R.id.layoutlist)
    void onListClicked() {
        Intent i = new Intent(getActivity(), P2PListActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.history)
    void onHistoryClicked() {
        Intent i = new Intent(getActivity(), MyBillListActivity.class);
        startActivity(i);
    }


    @OnClick(R.id.qaText)
    void onQAClicked() {
        // Opens the help page in the in-app web view with a fixed address and title.
        WebViewActivity.start(getActivity(), "http://api.example/question.html", "常见问题");
    }

    @OnClick(R.id.layoutstocklist)
    void onStockListClicked() {
        Intent i = new Intent(getActivity(), StockListActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.layoutequitylist)
    void onEquityListClicked() {
        Intent i = new Intent(getActivity(), EquityListActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.layoutotherlist)
    void onOtherListClicked() {
        Intent i = new Intent(getActivity(), OtherListActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.userinfo)
    void userInfo() {
        Intent i = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(i);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This method is shared by two views; an id other than those two falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.rechargeLayout, R.id.withdrawLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rechargeLayout:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.withdrawLayout:
                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                break;
        }
    }
}
