/*
 * Keeps the signed-in user's profile and account totals in the private "userinfo"
 * SharedPreferences, through one lazily created shared instance. Server JSON enters through
 * setUserInfo and setAccountTotal, and refreshAccountTotal fetches totals over HTTP and feeds them
 * to setAccountTotal. Getters then read the stored keys or the cached AccountTotal object. The
 * totals live both in memory and as the raw JSON string under "AccountTotalJSON", which the
 * constructor reads back at creation. Pattern-lock hashes are keyed by the current user id, so the
 * profile must be saved before a lock is set or read.
 */
package com.dordenia.baichuanim.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dordenia.baichuanim.baichuanim.App;
import com.dordenia.baichuanim.model.jsonmodel.AccountTotal;
import com.dordenia.baichuanim.utils.HttpClient;

import org.json.JSONObject;

import timber.log.Timber;

public class AccountManager {

    public static final int AuthStatus_申请中 = 0;
    public static final int AuthStatus_未通过 = 1;
    public static final int AuthStatus_审核中 = 2;
    public static final int AuthStatus_通过 = 9;

    public static final int Type_个人 = 0;
    public static final int Type_机构 = 1;

    /**
     * Never null: the constructor, clear and setAccountTotal each put an empty AccountTotal in
     * place of a null result, so the amount getters below dereference it directly.
     */
    private AccountTotal accountTotal;

    private SharedPreferences userInfo;
    private static AccountManager instace;
    private Gson gson = new Gson();

    private AccountManager(Context context) {
        userInfo = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        // Gson returns null for the empty default string when no totals were saved yet, hence the
        // fallback that follows.
        accountTotal = gson.fromJson(userInfo.getString("AccountTotalJSON", ""), AccountTotal.class);
        if (accountTotal == null) {
            accountTotal = new AccountTotal();
        }
    }

    public static AccountManager getInstace() {
        if (instace == null) {
            instace = new AccountManager(App.getContext());
        }
        return instace;
    }

    /**
     * Missing JSON keys are written as the opt defaults: empty strings, and 0 for authStatus, type
     * and tribe_id. JSON that does not parse throws before edit(), so nothing is written and the
     * exception is dropped.
     */
    public void setUserInfo(String userInfoJson) {
        try {
            Timber.i("%s", userInfoJson);
            JSONObject json = new JSONObject(userInfoJson);
            userInfo.edit()
                    .putString("nickname", json.optString("nickname"))
                    .putInt("authStatus", json.optInt("authStatus"))
                    .putInt("type", json.optInt("type"))
                    .putLong("tribe_id", json.optLong("tribe_id"))
                    .putString("access_token", json.optString("access_token"))
                    .putString("refresh_token", json.optString("refresh_token"))
                    .putString("photoUrl", json.optString("photoUrl"))
                    .putString("id", json.optString("id"))
                    .apply();
        } catch (Exception e) {

        }
    }

    public String getAccessToken() {
        return userInfo.getString("access_token", "");
    }

    public String getNickName() {
        return userInfo.getString("nickname", "");
    }

    public String getUserId() {
        return userInfo.getString("id", "");
    }

    public String getPhotoUrl() {
        return userInfo.getString("photoUrl", "");
    }

    public int getAuthStatus() {
        // Returns -1 only when authStatus was never saved or was cleared, because setUserInfo
        // stores 0 for a missing field.
        return userInfo.getInt("authStatus", -1);
    }

    public long getTribeId() {
        // Returns 0 when no tribe id was saved, and IMManager passes this value to its tribe
        // calls.
        return userInfo.getLong("tribe_id", 0);
    }

    /**
     * Wipes every key, including the saved totals JSON and all users' pattern locks, and the
     * in-memory totals with them.
     */
    public void clear() {
        userInfo.edit().clear().apply();
        accountTotal = new AccountTotal();
    }

    public void refreshAccountTotal() {
        // Asynchronous: the totals change only once the request succeeds, so reads right after
        // this call still see the old values.
        HttpClient.getInstance().accountTotal(App.getContext(), new HttpClient.QXHttpJsonRequestWrapper() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                setAccountTotal(jsonObject.toString());
            }
        });
    }

    /**
     * The raw JSON is saved after parsing, so JSON that does not parse is not stored. In that case
     * the in-memory totals keep the previous value.
     */
    public void setAccountTotal(String accountTotalJson) {
        try {
            accountTotal = gson.fromJson(accountTotalJson, AccountTotal.class);
            if (accountTotal == null) {
                accountTotal = new AccountTotal();
            }

            userInfo.edit()
                    .putString("AccountTotalJSON", accountTotalJson)
                    .apply();
        } catch (Exception e) {

        }
    }

    public void setNickName(String nickname) {
        userInfo.edit().putString("nickname", nickname).apply();
    }

    public void setPhotoUrl(String photoUrl) {
        userInfo.edit().putString("photoUrl", photoUrl).apply();
    }

    public void setPatternLock(String sha1) {
        // The key joins the current user id with a fixed suffix, so each user keeps a separate
        // lock. With no saved id the key is the suffix alone.
        userInfo.edit().putString(getUserId() + "PatternLockSha1", sha1).apply();
    }

    public String getPatternLock() {
        return userInfo.getString(getUserId() + "PatternLockSha1", "");
    }

    public AccountTotal getAccountTotal() {
        return accountTotal;
    }

    public double getTotalAmount() {
        return accountTotal.totalAmount;
    }

    public double getUserableAmount() {
        return accountTotal.userableAmount;
    }

    public double getProfit() {
        return accountTotal.profit;
    }

    public double getP2PAmount() {
        return accountTotal.p2pAmount;
    }

    public double getP2PProfit() {
        return accountTotal.p2pProfit;
    }

    public int getP2PCount() {
        return accountTotal.p2pCnt;
    }
}
