/*
 * Lists the driver's wallet transactions and opens a tapped one in WalletDetailActivity_Driver.
 * onCreate first builds the list, adapter and touch listener, then posts a JSON request through
 * Retrofit with the session token, provider ID and type 11. A successful reply is appended to the
 * transactions list, and the adapter is told to redraw. The adapter and the click handler share
 * that list, so a tapped position indexes the transaction shown in that row. Back navigation and
 * the network, GPS and provider callbacks work as in the detail screen.
 */
package com.lansavo.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lansavo.driver.adapter.WalletHistoryAdapter;
import com.lansavo.driver.listeners.ItemClickCallback;
import com.lansavo.driver.listeners.ItemClickListener;
import com.lansavo.driver.data.model.WalletTransaction;
import com.lansavo.driver.model.response.WalletHistoryResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletHistoryActivity_Driver extends BaseActivity
{
    public static final String TAG = WalletHistoryActivity_Driver.class.getName();

    private RecyclerView recyclerView;
    private WalletHistoryAdapter adapter;
    /**
     * Shared with the adapter; the response callback adds to it in place, so the adapter sees the
     * new rows without being rebuilt.
     */
    private ArrayList<WalletTransaction> transactions;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history_driver);

        initToolbar();

        showTitle(getResources().getString(R.string.text_wallet_history));

        recyclerView = findViewById(R.id.rcvWalletData);

        setupRecyclerView();
        // Must follow setupRecyclerView, because the response callback writes to transactions and
        // adapter, which stay null until that method has run.
        fetchWalletHistory();
    }

    @Override
    public void onBackNavigation()
    {
        onBackPressed();
    }

    private void fetchWalletHistory()
    {
        // The loading dialog is hidden in onFailure, or in onResponse only when
        // responseHandler.checkResponse passes.
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);

        JSONObject jsonObj = new JSONObject();

        try
        {
            jsonObj.put("token", sessionManager.getSessionToken());
            jsonObj.put("user_id", sessionManager.getProviderId());
            jsonObj.put("type", 11);

            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .getWalletHistory(ApiClient.createJsonBody(jsonObj)).enqueue(new Callback<WalletHistoryResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<WalletHistoryResponse> call, @NonNull Response<WalletHistoryResponse> response)
                {
                    if (responseHandler.checkResponse(response))
                    {
                        AppUtils.hideProgressDialog();
                        // Once checkResponse has passed, the body's own success flag decides
                        // between adding rows and showing a toast for the body's error code.
                        if (response.body().isSuccess())
                        {
                            // Appends rather than replaces, so a second successful call would list
                            // the same entries twice.
                            transactions.addAll(response.body().getWalletHistory());
                            adapter.notifyDataSetChanged();
                        } else
                        {
                            AppUtils.showErrorToast(response.body().getErrorCode(), WalletHistoryActivity_Driver.this);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<WalletHistoryResponse> call, Throwable t)
                {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(WalletHistoryActivity_Driver.class.getSimpleName(), t);
                }
            });

        } catch (JSONException e)
        {
            // A failing put means the request is never sent, and the error is only logged under
            // TAG.
            ErrorLogger.logException(TAG, e);
        }

    }

    private void setupRecyclerView()
    {
        transactions = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletHistoryAdapter(this, transactions);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new ItemClickListener(this, recyclerView, new ItemClickCallback()
        {
            @Override
            public void onClick(View childView, int position)
            {
                // position is a row index into transactions, the same list the adapter displays.
                openDetail(transactions.get(position));
            }

            @Override
            public void onLongClick(View childView, int position)
            {

            }
        }));
    }

    private void openDetail(final WalletTransaction transaction)
    {
        Intent intent = new Intent(WalletHistoryActivity_Driver.this, WalletDetailActivity_Driver.class);
        // The "BUNDLE" key must match the key WalletDetailActivity_Driver reads with
        // getParcelable.
        intent.putExtra("BUNDLE", transaction);
        startActivity(intent);
        // Plays slide-in-right and slide-out-left on entry; onBackPressed here and in the detail
        // screen plays the reverse pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v)
    {

    }

    @Override
    protected boolean isInputValid()
    {
        return false;
    }

    @Override
    public void onProviderApproved()
    {
        goOnline();
    }

    @Override
    public void onProviderDeclined()
    {
        goOffline();
    }

    @Override
    public void onNetworkChanged(boolean isConnected)
    {
        if (isConnected)
        {
            dismissInternetDialog();
        } else
        {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isTurnOn)
    {
        if (isTurnOn)
        {
            dismissGpsDialog();
        } else
        {
            showGpsDialog();
        }
    }
}
