/*
 * Hosts five tab fragments in R.id.content, each under the tag "tab" plus its index, and records
 * the shown tab in current, which is saved and restored across recreation. select adds a tab's
 * fragment through create on first use and shows it afterwards, hides every other added fragment
 * and recolors all tab labels in one pass. onCreate also calls joinGroup on the IM manager.
 */
package com.dordenia.baichuanim.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.fragment.InvestmentFragment;
import com.dordenia.baichuanim.fragment.MainFragment;
import com.dordenia.baichuanim.fragment.MineFragment;
import com.dordenia.baichuanim.fragment.MyGroupsFragment;
import com.dordenia.baichuanim.manager.IMManager;

/**
 * The main screen: five tabs (home, products, conversations, groups, mine) over one container.
 * Each tab's fragment is added the first time it is shown and only hidden afterwards.
 */
public class QXMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The order here defines the index used by current, create and the fragment tags.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_investment, R.id.tab_message,
            R.id.tab_groups, R.id.tab_mine};
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qxmain);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        if (savedInstanceState != null) {
            // Restores the last shown tab; with no saved state it stays at 0, the home tab.
            current = savedInstanceState.getInt("tab", 0);
        }
        // After recreation, the fragment manager already holds the restored fragments, and select
        // finds them by tag instead of adding duplicates.
        select(current);
        IMManager.getInstance().joinGroup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Only a view whose id is in TAB_IDS selects a tab.
            if (TAB_IDS[i] == v.getId()) {
                select(i);
            }
        }
    }

    private Fragment create(int index) {
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new InvestmentFragment();
            case 2:
                // The IM kit must be set up before the conversation tab is first shown, because
                // its fragment comes from the kit.
                return IMManager.getInstance().getIMKit().getConversationFragment();
            case 3:
                return new MyGroupsFragment();
            // Index 4, and any other value, gives the mine tab.
            default:
                return new MineFragment();
        }
    }

    /** Shows tab index (finding fragments restored after recreation by tag) and hides the others. */
    private void select(int index) {
        current = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Example: with tabs 0 and 2 already added and index 1 chosen, tab 1 is added, and
            // tabs 0 and 2 are hidden.
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.content, create(i), "tab" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.colorAccent : R.color.text_black));
        }
        // commit is asynchronous, so the add, show and hide take effect after select returns.
        ft.commit();
    }
}
