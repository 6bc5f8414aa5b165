/*
 * Shows the user's group chats (tribes) in a swipe-to-refresh list and opens a group chat when a
 * row is tapped. A load starts on every onStart and on each pull-down. It first fills the shared
 * dataSet from the tribe service's synchronous getAllTribes result, then replaces that list with
 * the one the server callback returns. The adapter and view holders read the same dataSet, so each
 * change to it is followed by notifyDataSetChanged. onCreateView must run before any load, because
 * it sets up the adapter, the service and the refresh listener that the load uses.
 */
package com.dordenia.baichuanim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.dordenia.baichuanim.baichuanim.GroupChattingActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.manager.IMManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MyGroupsFragment extends Fragment {


    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private Adapter adapter;
    /**
     * Backing list shared by the fragment and its adapter; each load replaces its contents
     * wholesale instead of merging.
     */
    private List<YWTribe> dataSet = new ArrayList<>();
    /**
     * Taken from the IM kit in onCreateView and used by every load.
     */
    private IYWTribeService tribeService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        ButterKnife.bind(this, view);
        adapter = new Adapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        tribeService = IMManager.getInstance().getIMKit().getTribeService();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllTribesFromServer();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment is started again, not only after it is first created.
        getAllTribesFromServer();
    }

    private void getAllTribesFromServer() {
        // Shows what the service returns at once, so the rows are not empty while the server
        // request is pending.
        dataSet.clear();
        dataSet.addAll(tribeService.getAllTribes());
        adapter.notifyDataSetChanged();
        tribeService.getAllTribesFromServer(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // The first callback argument is taken as the tribe list, and the whole list
                // replaces the one read locally.
                List<YWTribe> list = (List<YWTribe>) objects[0];
                dataSet.clear();
                dataSet.addAll(list);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(int code, String message) {
                Timber.i("onError:%d %s", code, message);
                // Both outcomes stop the pull-down spinner; on error the locally read list stays
                // on screen.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    private class Adapter extends RecyclerView.Adapter<GroupVH> {

        @Override
        public GroupVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false));
        }

        @Override
        public void onBindViewHolder(GroupVH holder, int position) {
            YWTribe ywTribe = dataSet.get(position);
            // Storing the bound tribe on the holder lets the click listener, created once per
            // holder, open whichever group the recycled row currently shows.
            holder.tribe = ywTribe;
            holder.nameText.setText(ywTribe.getTribeName());
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    private class GroupVH extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public YWTribe tribe;

        public GroupVH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupChattingActivity.start(getActivity(), tribe.getTribeId(), tribe.getTribeName());
                }
            });
        }
    }
}
