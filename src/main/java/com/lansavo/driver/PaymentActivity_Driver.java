/*
 * Shows the driver's saved payment cards and wallet balance, and lets the driver choose a default
 * card, delete cards, open the add-card screen and top up the wallet. loadCards fetches the cards,
 * the payment gateways and the balance in one request, then highlights the card whose status is 1.
 * Picking or deleting a card goes through a confirm step where needed, then a server call, and
 * only after the server reports success does the local list change. The cards list, selectedIndex
 * and selectedCard are shared by these callbacks: selectedIndex says which row the next selectCard
 * success marks as default, and selectedCard is the card a wallet top-up is charged to. Each
 * request shows a blocking progress dialog that its callbacks hide on success, on a server-side
 * failure and on network failure.
 */
package com.lansavo.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.lansavo.driver.adapter.PaymentCardAdapter;
import com.lansavo.driver.adapter.PaymentListAdapter;
import com.lansavo.driver.components.ConfirmDialog;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.components.MyTitleFontTextView;
import com.lansavo.driver.data.model.CardItem;
import com.lansavo.driver.data.model.PaymentGateway;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.CardListResponse;
import com.lansavo.driver.model.response.WalletResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server request here sends the same "type" value, the provider id and the session token;
 * the callbacks run after the activity may have changed its lists, so they read shared fields
 * rather than values captured at call time, except deleteCard's position.
 */
public class PaymentActivity_Driver extends BaseActivity {

    private Spinner gatewaySpinner;
    /**
     * Created empty in initGatewaySpinner and refilled in place by loadCards; it must exist before
     * loadCards runs, since the card-list callback clears it.
     */
    private ArrayList<PaymentGateway> gateways;
    private PaymentListAdapter gatewayAdapter;

    private MyTitleFontTextView noItemText;
    private MyFontButton addCardButton;
    private MyFontButton walletHistoryButton;
    private MyFontTextView walletAmountText, submitWalletAmountText;
    private LinearLayout submitWalletLayout;
    private LinearLayout addButtonLayout;
    private MyFontEdittextView walletAmountInput;

    private RecyclerView cardRecyclerView;
    private PaymentCardAdapter cardAdapter;
    private LinearLayoutManager cardLayoutManager;
    /**
     * Mutated in place with clear, addAll and remove, never reassigned, and each change is
     * followed by an adapter notify call so the list view redraws.
     */
    private ArrayList<CardItem> cards;
    /**
     * Card that wallet top-ups are charged to; set only by highlightCard and cleared when the
     * default card is deleted.
     */
    private CardItem selectedCard;
    /**
     * Row the next successful selectCard marks with status 1; it must be set before selectCard is
     * called.
     */
    private int selectedIndex = 0;
    /**
     * When true, a successful card selection closes this screen through onBackPressed.
     */
    private boolean returnAfterSelect = false;

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_driver);

        initToolbar();
        showTitle(getResources().getString(R.string.text_payments));

        noItemText = (MyTitleFontTextView) findViewById(R.id.tvNoItem);

        addCardButton = (MyFontButton) findViewById(R.id.btnAddCard);
        addCardButton.setOnClickListener(this);

        walletAmountText = (MyFontTextView) findViewById(R.id.tvWalletAmount);
        submitWalletAmountText = (MyFontTextView) findViewById(R.id.tvSubmitWalletAmount);
        submitWalletAmountText.setOnClickListener(this);
        submitWalletLayout = (LinearLayout) findViewById(R.id.llSubmitWalletAmount);
        walletAmountInput = (MyFontEdittextView) findViewById(R.id.etWalletAmount);
        gatewaySpinner = (Spinner) findViewById(R.id.spinnerPaymentGateWay);

        walletHistoryButton = (MyFontButton) findViewById(R.id.btnWalletHistory);
        addButtonLayout = (LinearLayout) findViewById(R.id.llAddButton);
        walletHistoryButton.setOnClickListener(this);

        // Order matters: the list must exist before initCardList gives it to the adapter, and both
        // init calls must finish before loadCards, whose callback touches cards, gateways and both
        // adapters.
        cards = new ArrayList<>();
        initCardList();
        initGatewaySpinner();

        loadCards();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setProviderListener(this);
        setNetworkListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the open top-up form; only a second back leaves the screen with the
        // reverse slide animation.
        if (submitWalletLayout.getVisibility() == View.VISIBLE) {
            setAddAmountVisible(false);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btnAddCard:

                // The add-card screen is opened for a result so a successful add can trigger a
                // reload.
                startActivityForResult(new Intent(PaymentActivity_Driver.this, AddCardActivity_Driver.class), 33);
                break;
            case R.id.btnWalletHistory:
                openWalletHistory();
                break;
            case R.id.tvSubmitWalletAmount:
                // The same view works in two taps: the first opens the amount form (its label
                // becomes submit), the second validates and submits.
                if (submitWalletLayout.getVisibility() == View.VISIBLE) {
                    showSoftKeyboard();
                    try {
                        // selectedCard is only set by highlightCard. If no card has been
                        // highlighted yet, or the highlighted card was deleted, the user is asked
                        // to add a card instead of submitting.
                        if (selectedCard != null) {
                            // Only an empty field or the exact text "0" is rejected here; "0.0" or
                            // "00" pass this check and parse to 0.0, while "abc" reaches
                            // Double.valueOf and is caught below.
                            if (TextUtils.isEmpty(walletAmountInput.getText()
                                    .toString()) || TextUtils.equals(walletAmountInput.getText()
                                    .toString(), "0")) {
                                AppUtils.showToast(getResources().getString(R.string
                                        .msg_plz_enter_valid), PaymentActivity_Driver.this);
                            } else {
                                // An empty payment token is sent; the charge is tied to the card
                                // id of the highlighted card.
                                submitWalletAmount(Double.valueOf(walletAmountInput.getText()
                                        .toString()), "", selectedCard.getCardId());
                            }
                        } else {
                            AppUtils.showToast(getResources().getString(R.string
                                    .msg_plz_add_credit_card), PaymentActivity_Driver.this);
                        }
                    } catch (NumberFormatException e) {
                        AppUtils.showToast(getResources().getString(R.string
                                .msg_plz_enter_valid), PaymentActivity_Driver.this);
                    }

                } else {
                    setAddAmountVisible(true);
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the add-card screen reloads the list. Backing out of it
        // keeps the current cards. The 33 must match the request code used in onClick.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            loadCards();
        }
    }

    /**
     * Reloads cards, gateways and balance together; called on create and after a card is added.
     */
    private void loadCards() {
        AppUtils.showProgressDialog(PaymentActivity_Driver.this, getResources().getString(R.string
                .msg_waiting_for_getting_credit_cards), false, null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 11);
            jsonObject.put("user_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());

            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).getCards
                    (ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<CardListResponse>() {
                @Override
                public void onResponse(Call<CardListResponse> call, Response<CardListResponse>
                        response) {
                    if (responseHandler.checkResponse(response)) {
                        CardListResponse cardResponse = response.body();
                        if (cardResponse.isSuccess()) {
                            // Clearing before addAll replaces the old rows, so a reload after
                            // adding a card shows no duplicates.
                            cards.clear();
                            cards.addAll(cardResponse.getCards());

                            gateways.clear();
                            gateways.addAll(cardResponse.getGateways());
                            gatewayAdapter.notifyDataSetChanged();

                            // Balance text is the formatted amount, a space, then the currency
                            // string from the response.
                            String balance = responseHandler.priceFormat.format(cardResponse
                                    .getBalance()) + " " + cardResponse.getCurrency();
                            walletAmountText.setText(balance);

                            // When the list has cards but none has status 1, nothing is
                            // highlighted and selectedCard keeps whatever it held before.
                            int cardCount = cards.size();
                            if (cardCount > 0) {
                                setCardListVisible(true);

                                // status 1 marks the default card
                                for (int index = 0; index < cardCount; index++) {
                                    CardItem card = cards.get(index);
                                    if (1 == card.getStatus()) {
                                        highlightCard(index);
                                        break;
                                    }
                                }
                            } else {
                                setCardListVisible(false);
                            }

                            AppUtils.hideProgressDialog();
                        } else {
                            AppUtils.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CardListResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(PaymentActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("ViewPaymentActivity", e);
        }
    }

    /**
     * Adapter callbacks are overridden here so row taps and delete taps reach this activity's
     * server calls.
     */
    private void initCardList() {
        cardLayoutManager = new LinearLayoutManager(this);

        cardRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(cardLayoutManager);

        cardAdapter = new PaymentCardAdapter(this, cards) {
            @Override
            public void onCardSelected(int position) {
                // selectedIndex is set before the request because the success callback marks and
                // highlights by index, not by card id.
                selectedIndex = position;
                selectCard(cards.get(position).getCardId());
            }

            @Override
            public void onCardDeleted(int position) {
                confirmDeleteCard(position);
            }
        };
        cardRecyclerView.setAdapter(cardAdapter);
    }

    private void setCardListVisible(boolean visible) {
        if (visible) {
            noItemText.setVisibility(View.GONE);
            cardRecyclerView.setVisibility(View.VISIBLE);
        } else {
            noItemText.setVisibility(View.VISIBLE);
            cardRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to make the given card the default; the local list only changes after the
     * server reports success.
     */
    private void selectCard(String cardId) {
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_loading), false, null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 11);
            jsonObject.put("user_id", sessionManager.getProviderId());
            jsonObject.put("card_id", cardId);
            jsonObject.put("token", sessionManager.getSessionToken());

            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).selectCard
                    (ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            // Clearing every status first keeps exactly one default: with three
                            // cards and selectedIndex 2, statuses end as 0, 0, 1 and row 2 is
                            // highlighted.
                            for (CardItem card : cards) {
                                card.setStatus(0);
                            }
                            cards.get(selectedIndex).setStatus(1);
                            highlightCard(selectedIndex);

                            // Checked after highlighting so the new default is stored locally
                            // before the screen closes.
                            if (returnAfterSelect) {
                                onBackPressed();
                            }

                            AppUtils.hideProgressDialog();
                        } else {
                        AppUtils.showErrorToast(response.body().getErrorCode(),
                                PaymentActivity_Driver.this);
                        AppUtils.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(PaymentActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("ViewPaymentActivity", e);
        }
    }

    /**
     * The position comes from the confirm dialog and is used again in the callback to read and
     * remove the same row.
     */
    private void deleteCard(int position) {
        AppUtils.showProgressDialog(PaymentActivity_Driver.this, getResources().getString(R.string
                .msg_waiting_for_delete_card), false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 11);
            jsonObject.put("card_id", cards.get(position).getCardId());
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("user_id", sessionManager.getProviderId());
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class).deleteCard
                    (ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse>
                        response) {
                    if (responseHandler.checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            // Status must be read before the row is removed; after remove, this
                            // index points at a different card.
                            boolean isDefaultCard = cards.get(position).getStatus() == 1;
                            // A deleted default card is no longer the card top-ups are charged to.
                            if (isDefaultCard) {
                                selectedCard = null;
                            }
                            cards.remove(position);
                            // Only the removed row is animated out rather than redrawing the whole
                            // list.
                            cardAdapter.notifyItemRemoved(position);

                            // An empty list swaps the list view for the no-item text.
                            setCardListVisible(!cards.isEmpty());

                            AppUtils.hideProgressDialog();

                            // the deleted card was the default one, so make the first remaining card default
                            if (isDefaultCard && !cards.isEmpty()) {
                                // Example: deleting default card B from A, B, C leaves A, C;
                                // selectedIndex becomes 0 and selectCard on A makes A the default
                                // and highlighted.
                                selectedIndex = 0;
                                selectCard(cards.get(selectedIndex).getCardId());
                            }

                        } else {
                            AppUtils.hideProgressDialog();
                            // Error code 464 gets a dialog offering to email the admin; other
                            // codes get the generic error toast.
                            if (response.body().getErrorCode() == 464) {
                                showPendingPaymentDialog();
                            } else {
                                AppUtils.showErrorToast(response.body().getErrorCode(),
                                        PaymentActivity_Driver.this);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(PaymentActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logException("ViewPaymentActivity", e);
        }
    }

    /**
     * Stores the card for top-ups and redraws every row so each is bound again with the current
     * statuses.
     */
    private void highlightCard(int position) {
        selectedCard = cards.get(position);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * The yes button emails the admin address held by the session manager; the no button only
     * closes the dialog.
     */
    private void showPendingPaymentDialog() {
        new ConfirmDialog(this, getResources().getString(R.string.text_payment_pending),
                getResources().getString(R.string.error_code_464), getResources().getString(R.string
                .text_email), getResources().getString(R.string.text_cancel)) {
            @Override
            public void onYes() {
                dismiss();
                sendEmailToAdmin(sessionManager.getAdminEmail());
            }

            @Override
            public void onNo() {
                dismiss();
            }
        }.show();
    }

    /**
     * Sends the top-up amount with the card id and token; on success the balance text is replaced
     * with the new balance from the response and the form closes.
     */
    private void submitWalletAmount(double amount, String paymentToken, String cardId) {
        AppUtils.showProgressDialog(this, "", false, null);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 11);
            jsonObject.put("wallet", amount);
            jsonObject.put("card_id", cardId);
            jsonObject.put("payment_token", paymentToken);
            jsonObject.put("user_id", sessionManager.getProviderId());
            jsonObject.put("token", sessionManager.getSessionToken());

            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .addWalletAmount(ApiClient.createJsonBody(jsonObject)).enqueue(new
                    Callback<WalletResponse>
                            () {
                        @Override
                        public void onResponse(Call<WalletResponse> call, Response<WalletResponse>
                                response) {
                            if (responseHandler.checkResponse(response)) {
                                if (response.body().isSuccess()) {
                                    AppUtils.hideProgressDialog();
                                    walletAmountText.setText(responseHandler.priceFormat.format
                                            (response.body().getBalance()) + " " +
                                            response.body().getCurrency());
                                    setAddAmountVisible(false);
                                    AppUtils.showToast(response.body().getMessage(),
                                            PaymentActivity_Driver.this);
                                } else {
                                    AppUtils.hideProgressDialog();
                                    // A failed top-up keeps the form open and shows the server's
                                    // message, so the driver can correct the amount.
                                    AppUtils.showToast(response.body().getMessage(),
                                            PaymentActivity_Driver.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<WalletResponse> call, Throwable t) {
                            AppUtils.hideProgressDialog();
                            ErrorLogger.logThrowable(PaymentActivity_Driver.class.getSimpleName(), t);
                        }
                    });
        } catch (JSONException e) {
            ErrorLogger.logException("ViewPaymentActivity", e);
        }
    }

    /**
     * Opening clears the previous amount and focuses the field, and hides the balance text while
     * the form is shown; closing restores the balance and the add label.
     */
    private void setAddAmountVisible(boolean visible) {
        if (visible) {
            submitWalletLayout.setVisibility(View.VISIBLE);
            walletAmountInput.getText().clear();
            walletAmountInput.requestFocus();
            walletAmountText.setVisibility(View.GONE);
            submitWalletAmountText.setText(R.string.text_submit);
        } else {
            submitWalletLayout.setVisibility(View.GONE);
            walletAmountText.setVisibility(View.VISIBLE);
            submitWalletAmountText.setText(R.string.text_add);
        }
    }

    /**
     * The spinner's data comes only from loadCards; the selection listener takes no action on any
     * choice.
     */
    private void initGatewaySpinner() {
        gateways = new ArrayList<>();
        gatewayAdapter = new PaymentListAdapter(this, gateways);
        gatewaySpinner.setAdapter(gatewayAdapter);
        gatewaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean enabled) {
        if (enabled) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onProviderApproved() {
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    /**
     * Opens the wallet history screen with the forward slide animation, the reverse of the one
     * used when leaving.
     */
    private void openWalletHistory() {
        startActivity(new Intent(this, WalletHistoryActivity_Driver.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Deletion happens only after the driver confirms; the final position is captured so the yes
     * button deletes the row that was tapped.
     */
    private void confirmDeleteCard(final int position) {
        new ConfirmDialog(this, getResources().getString(R.string.text_delete_card),
                getResources().getString(R.string.msg_are_you_sure), getResources().getString(R.string.text_ok), getResources().getString(R.string.text_cancel)) {
            @Override
            public void onYes() {
                deleteCard(position);
                dismiss();
            }

            @Override
            public void onNo() {
                dismiss();
            }
        }.show();
    }

}
