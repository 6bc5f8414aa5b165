/*
 * Drives a home screen made of a rotating banner of hot products, a one-line broadcast ticker and
 * a list of notices. onStart calls load, which sends three independent HttpClient requests. Each
 * success handler replaces only its own part of the screen, while parse errors and failures are
 * ignored and leave the previous content. A CountDownTimer started in onCreateView cycles the
 * ticker through broadcasts every 20 s. The static instance field points at the fragment between
 * onCreateView and onDestroyView.
 */
package com.dordenia.baichuanim.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dordenia.baichuanim.activity.WebViewActivity;
import com.dordenia.baichuanim.baichuanim.InvestmentDetailActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.IMManager;
import com.dordenia.baichuanim.model.ProductModel;
import com.dordenia.baichuanim.utils.HttpClient;
import com.dordenia.baichuanim.utils.KMTextUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class MainFragment extends Fragment {
    @BindView(R.id.convenientBanner) ConvenientBanner convenientBanner;
    @BindView(R.id.notiText) TextView notiText;
    @BindView(R.id.noticelayout) LinearLayout noticeLayout;
    /**
     * The whole list is replaced on each successful broadcast load. The timer and the click
     * handler both index into it.
     */
    List<JSONObject> broadcasts = new ArrayList<>();
    /**
     * broadcastTicks only grows, counting ticks. currBroadcast is the index of the broadcast
     * currently shown, and the click handler uses it.
     */
    int broadcastTicks = 0;
    int currBroadcast;
    CountDownTimer broadcastTimer;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever this fragment has
     * no view.
     */
    public static MainFragment instance = null;

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, v);
        // With a Long.MAX_VALUE duration the countdown effectively never ends. It ticks every
        // 20 s, and ticks do nothing until broadcasts has loaded.
        broadcastTimer = new CountDownTimer(Long.MAX_VALUE, 20 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(broadcasts.size() > 0) {
                    // The modulo keeps the index in range after a reload shrinks the list. For
                    // example, tick 7 with 3 broadcasts shows item 1.
                    String noti = broadcasts.get(broadcastTicks % broadcasts.size()).optString("content");
                    currBroadcast = broadcastTicks % broadcasts.size();
                    notiText.setText(noti);
                    ++broadcastTicks;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        broadcastTimer.start();
        instance = this;
        return v;
    }

    /**
     * Replaces broadcasts with the server's list and shows the first item at once rather than
     * waiting up to 20 s for the next tick.
     */
    void loadBroadcasts() {
        HttpClient.getInstance().broadcastList(getActivity(), new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // If this parse fails, the catch skips the clear below, so the previous
                    // broadcasts and ticker text stay as they were.
                    JSONArray array = new JSONArray(jsonObject.optString("data"));
                    broadcasts.clear();
                    for(int i = 0; i < array.length(); ++i) {
                        broadcasts.add(array.optJSONObject(i));
                    }
                    // An empty response empties broadcasts but leaves the old ticker text and
                    // currBroadcast unchanged.
                    if(broadcasts.size() > 0) {
                        notiText.setText(broadcasts.get(0).optString("content"));
                        currBroadcast = 0;
                    }
                    // The tick count is advanced but not reset to 0, so which item the next tick
                    // shows depends on earlier ticks.
                    ++broadcastTicks;

                } catch (Exception ex) {}
            }

            @Override
            public void onFail(Exception ex, String failinfo) {

            }
        });
    }

    @OnClick(R.id.frameLayout)
    void onBroadcastClicked() {
        try {
            // With no broadcasts loaded, or an index beyond a shorter reloaded list, get throws.
            // The catch only prints the error, so the click does nothing.
            JSONObject jsonObject = this.broadcasts.get(currBroadcast);
            String pid = jsonObject.optString("productId");
            String url = jsonObject.optString("url");
            // A non-empty url takes precedence over productId. If both are empty, the click does
            // nothing.
            if(!TextUtils.isEmpty(url)) {
                WebViewActivity.startStock(getActivity(), url);
            } else {
                if(!TextUtils.isEmpty(pid)) {
                    InvestmentDetailActivity.start(getActivity(), pid);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the notice rows from scratch on each successful load, one inflated row per entry. A
     * parse error before removeAllViews leaves the old rows in place.
     */
    void loadNotices() {
        HttpClient.getInstance().noticeList(getActivity(), new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray array = new JSONArray(jsonObject.optString("data"));
                    noticeLayout.removeAllViews();
                    for(int i = 0; i < array.length(); ++i) {
                        // Only the "content" field of each entry is used. A non-object entry makes
                        // optJSONObject return null, the call throws, and no rows after it are
                        // added.
                        addNoticeItem(array.optJSONObject(i).optString("content"));
                    }
                } catch (Exception ex) {}
            }

            @Override
            public void onFail(Exception ex, String failinfo) {

            }
        });
    }

    void addNoticeItem(String text) {
        // Inflated without a parent, so the layout_* attributes on the item's root view are not
        // applied when it is added to noticeLayout.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_mainnotice, null);
        TextView textView = v.findViewById(R.id.text);
        textView.setText(text);
        v.findViewById(R.id.homeBt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row's button opens the same group chat, whatever text the row shows.
                IMManager.getInstance().startTribeChart(getActivity());
            }
        });
        noticeLayout.addView(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling the timer stops its ticks from writing to notiText after the view is gone.
        if(null != broadcastTimer) {
            broadcastTimer.cancel();
        }
        broadcastTimer = null;
        instance = null;
    }

    public void load() {
        loadData();
        loadBroadcasts();
        loadNotices();
        Timber.i("ref");
    }

    @Override
    public void onStart() {
        super.onStart();
        // A TextView using marquee ellipsizing only scrolls while selected. Because load() is
        // called from onStart, all three sections reload each time the fragment becomes visible.
        notiText.setSelected(true);
        load();
    }

    void loadData() {
        HttpClient.getInstance().getProductHotList(getActivity(), new HttpClient.HttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray array = new JSONArray(jsonObject.optString("data"));
                    // A fresh list is built and handed to showBanner only after every row has
                    // parsed, so a bad row leaves the current banner untouched.
                    List<ProductModel> dataset = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject row = array.optJSONObject(i);
                        dataset.add(new ProductModel(row));
                    }
                    showBanner(dataset);
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFail(Exception ex, String failinfo) {

            }
        });
    }

    /**
     * Each call replaces the banner pages and the click listener, then auto-advances every 5000
     * ms. The listener captures this dataset, so a click position indexes the same list that was
     * passed to setPages.
     */
    void showBanner(List<ProductModel> dataset) {
        convenientBanner.setPages(
                new CBViewHolderCreator<BannerCardHolderView>() {
                    @Override
                    public BannerCardHolderView createHolder() {
                        return new BannerCardHolderView();
                    }
                }, dataset)
                .setPageIndicator(new int[]{R.drawable.dot_unsel, R.drawable.dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                InvestmentDetailActivity.start(getActivity(), dataset.get(position).getProductId());
            }
        });
        convenientBanner.startTurning(5000);
    }

    /**
     * createView inflates and binds the card once per holder. UpdateUI then fills the same views
     * for whichever product that page shows.
     */
    public class BannerCardHolderView implements Holder<ProductModel> {
        @BindView(R.id.nameText) TextView nameText;
        @BindView(R.id.rateText) TextView rateText;
        @BindView(R.id.interestDayText) TextView interestDayText;
        @BindView(R.id.tagText) TextView tagText;
        @BindView(R.id.typeNameText) TextView typeNameText;

        @Override
        public View createView(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_mainbannercard, null);
            ButterKnife.bind(this, v);
            return v;
        }

        @Override
        public void UpdateUI(Context context, int position, ProductModel data) {
            nameText.setText(data.getName());
            rateText.setText(String.format("%.2f", data.getRate()) + "%");
            // Uses the same three-span layout as the investment list row, but with the banner's
            // colors.
            interestDayText.setText(new KMTextUtil.SpannableBuilder()
                    .appendColorText("理财期限：", 0xFF252E3E)
                    .appendColorText("" + data.getInterestDay(), 0xFFBB9760)
                    .appendColorText(data.raw.optString("interestType"), 0xFF252E3E)
                    .build());
            String pname = data.getPlatformName();
            // A null or empty platform name hides the tag. Visibility is set in both branches so a
            // card updated again shows the right state.
            if(TextUtils.isEmpty(pname)) {
                tagText.setVisibility(View.GONE);
            } else {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(data.getPlatformName());
            }
            typeNameText.setText(data.getTypeName());
        }
    }
}
