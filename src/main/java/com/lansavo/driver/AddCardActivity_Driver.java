/*
 * Collects a card holder name, card number, expiry month and year, and CVV, turns the card into a
 * Stripe token and registers that token with the backend. A text watcher reformats the card number
 * into dash-separated groups of four, sets a brand icon from Stripe's prefix lists, and opens the
 * date picker once the number reaches 19 characters. The picker writes expiryMonth and expiryYear,
 * which submitCard reads later; both stay zero until a date is chosen. The toolbar done button
 * runs isInputValid and then submitCard, which passes into saveCardToServer when tokenizing
 * succeeds, and the activity finishes with RESULT_OK only when the server reports success.
 */
package com.lansavo.driver;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCardActivity_Driver extends BaseActivity {

    // Card number typed as groups of four digits separated by dashes
    private static final Pattern cardNumberPattern = Pattern
            .compile("([0-9]{0,4})|([0-9]{4}-)+|([0-9]{4}-[0-9]{0,4})+");

    private EditText cardHolderNameEdit;
    private EditText cardNumberEdit;
    private EditText monthEdit;
    private EditText cvvEdit;
    /**
     * Filled only by the date picker with a one-based month and a four-digit year, then passed
     * straight into the Stripe Card; typing into the expiry field does not change them.
     */
    private int expiryMonth = 0;
    private int expiryYear = 0;
    /**
     * Brand name that detectCardType produces for the current card number text; it is sent to the
     * server as card_type, so it reflects the typed prefix rather than anything Stripe returns.
     */
    private String cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_driver);
        initToolbar();
        showTitle(getResources().getString(R.string.text_cards));

        cardHolderNameEdit = (EditText) findViewById(R.id.etCardHolderName);
        cardNumberEdit = (EditText) findViewById(R.id.etCreditCardNumber);
        cvvEdit = (EditText) findViewById(R.id.etCvv);
        monthEdit = (EditText) findViewById(R.id.etMonth);
        setupTextWatchers();
        // The done action validates before submitting, so submitCard is only reached when all four
        // fields hold some text.
        setLeftIcon(AppCompatResources.getDrawable(this, R.drawable.ic_done_black_24dp), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInputValid()) {
                    submitCard();
                }

            }
        });
        // The activity itself is the click listener, so taps on the expiry field reach onClick
        // below and open the date picker instead of relying on typed input.
        monthEdit.setOnClickListener(this);
    }

    @Override
    public void onProviderApproved() {

    }

    @Override
    public void onProviderDeclined() {

    }

    @Override
    protected boolean isInputValid() {
        // Checks run in field order and stop at the first empty one, so a single toast appears and
        // focus moves to that field. Only emptiness is tested here; whether the number, expiry and
        // CVC are valid is left to Stripe's Card checks in submitCard.
        String errorMessage = null;
        String monthText = monthEdit.getText().toString();

        if (cardHolderNameEdit.getText().toString().isEmpty()) {
            errorMessage = getString(R.string.msg_please_enter_valid_name);
            cardHolderNameEdit.requestFocus();
        } else if (cardNumberEdit.getText().toString().isEmpty()) {
            errorMessage = getString(R.string.msg_enter_card_number);
            cardNumberEdit.requestFocus();
        } else if (monthEdit.getText().toString().isEmpty()) {
            errorMessage = getString(R.string.msg_enter_valid_month);
            monthEdit.requestFocus();
        } else if (cvvEdit.getText().toString().isEmpty()) {
            errorMessage = getString(R.string.msg_enter_cvv);
            cvvEdit.requestFocus();
        }
        if (errorMessage == null) {
            return true;
        } else {
            AppUtils.showToast(errorMessage, this);
            return false;
        }
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    /**
     * Only the expiry field is routed here; any other view id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etMonth:
                showDatePicker();
                break;
        }
    }

    /**
     * Connectivity and GPS callbacks just show or dismiss the matching blocking dialog and do not
     * touch the card form state.
     */
    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isEnabled) {
        if (isEnabled) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    private void setupTextWatchers() {
        cardNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nineteen characters is a full 16-digit number in four dashed groups, for example
                // 1234-5678-9012-3456, so finishing the last digit moves the user straight on to
                // choosing the expiry.
                if (cardNumberEdit.getText().toString().length() == 19) {
                    showDatePicker();
                }
                if (AppUtils.isEmpty(s.toString())) {
                    cardNumberEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // onTextChanged runs before afterTextChanged reformats the text, so detection may
                // see the raw keystrokes rather than the dashed form.
                cardType = detectCardType(s.toString());
                switch (cardType) {
                    case "Visa":
                        cardNumberEdit
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ResourcesCompat.getDrawable(getResources(), R.drawable.ub__creditcard_visa, null), null,
                                        null, null);
                        break;
                    case "MasterCard":
                        cardNumberEdit
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ResourcesCompat.getDrawable(getResources(), R.drawable.ub__creditcard_mastercard, null), null,
                                        null, null);
                        break;
                    case "American Express":
                        cardNumberEdit
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ResourcesCompat.getDrawable(getResources(), R.drawable.ub__creditcard_amex, null), null,
                                        null, null);
                        break;
                    case "Discover":
                        cardNumberEdit
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ResourcesCompat.getDrawable(getResources(), R.drawable.ub__creditcard_discover, null), null,
                                        null, null);
                        break;
                    // Diners Club reuses the Discover drawable, and JCB, which detectCardType can
                    // return, has no case and reaches the default branch, leaving no icon.
                    case "Diners Club":
                        cardNumberEdit
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        ResourcesCompat.getDrawable(getResources(), R.drawable.ub__creditcard_discover, null), null,
                                        null, null);
                        break;
                    default:
                        cardNumberEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pattern accepts up to four bare digits, or groups of four digits each ending
                // in a dash with an optional partial group after it. Typing a fifth digit, as in
                // 12345, matches none of these, so the text is rebuilt as 1234-5. Text that
                // already matches is left alone, which keeps the cursor where the user put it.
                if (s.length() > 0 && !cardNumberPattern.matcher(s).matches()) {
                    String input = digitsOnly(s.toString());
                    String number = groupByFour(input);

                    // The watcher is detached around setText because setText would otherwise call
                    // this same watcher again on its own output. The cursor is then put at the end
                    // of the rebuilt number.
                    cardNumberEdit.removeTextChangedListener(this);
                    cardNumberEdit.setText(number);
                    cardNumberEdit.setSelection(number.length());
                    cardNumberEdit.addTextChangedListener(this);
                }
            }

            // Strips dashes and any other non-digit characters so that groupByFour starts again
            // from the bare digits.
            private String digitsOnly(CharSequence s) {
                return s.toString().replaceAll("[^0-9]", "");
            }

            // Adds a dash after every fourth digit, including the last one. For example 123456789
            // becomes 1234-5678-9, and exactly eight digits give 1234-5678- with a trailing dash.
            private String groupByFour(CharSequence s) {
                int sLength = s.length();
                String tempString = "";
                int counter = 0;
                for (int i = 0; i < sLength; i++) {
                    tempString += s.charAt(i);
                    counter++;
                    if (counter == 4) {
                        counter = 0;
                        tempString += "-";
                    }
                }
                return tempString;
            }
        });
        monthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Tests the Stripe prefix lists in a fixed order and returns the first brand that matches.
     * American Express and Discover are checked before Visa and MasterCard. Empty input, or input
     * that matches no list, gives "Unknown", so the result is never null and the switch that reads
     * it is safe from a null string.
     */
    private String detectCardType(String cardNo) {
        if (!AppUtils.isEmpty(cardNo)) {
            if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_AMERICAN_EXPRESS)) {
                return "American Express";
            } else if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_DISCOVER)) {
                return "Discover";
            } else if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_JCB)) {
                return "JCB";
            } else if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_DINERS_CLUB)) {
                return "Diners Club";
            } else if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_VISA)) {
                return "Visa";
            } else if (AppUtils.matchesPattern(cardNo, Card.PREFIXES_MASTERCARD)) {
                return "MasterCard";
            }
            return "Unknown";
        }
        return "Unknown";
    }

    private void submitCard() {
        // The progress dialog opens before local validation, so every failing branch below has to
        // hide it itself. On the success path it stays up until the server call in
        // saveCardToServer returns.
        AppUtils.showProgressDialog(this, getResources().getString(R.string.msg_waiting_for_add_card),
                false, null);
        Card card = new Card(cardNumberEdit.getText().toString(),
                expiryMonth,
                expiryYear,
                cvvEdit.getText().toString());
        // When the full check fails, the branches look for the first failing part in a set order,
        // number first, then expiry date, then CVC, and show a message specific to that part. A
        // generic message is used only if none of the individual checks fails.
        if (card.validateCard()) {
            // Tokenizing runs asynchronously with the publishable key held by the session manager.
            // The callbacks below report back on their own, so submitCard returns before a result
            // exists.
            new Stripe(this).createToken(card, sessionManager.getStripeKey(),
                    new TokenCallback() {
                        @Override
                        public void onSuccess(Token result) {
                            ErrorLogger.logInfo("CARD_CURRENCY", result.getCard().getCurrency());
                            ErrorLogger.logInfo("CARD_COUNTRY", result.getCard().getCountry());


                            String lastFour = result.getCard().getLast4();
                            // The Stripe token id and last four digits come from the Stripe
                            // result, while the brand comes from the cardType field set while
                            // typing.
                            saveCardToServer(result.getId(), lastFour, cardType);

                        }

                        @Override
                        public void onError(Exception error) {
                            AppUtils.showToast(getString(R.string.text_error), AddCardActivity_Driver.this);
                            AppUtils.hideProgressDialog();
                        }
                    });
        } else if (!card.validateNumber()) {
            AppUtils.showToast(getString(R.string.msg_number_invalid), AddCardActivity_Driver.this);
            AppUtils.hideProgressDialog();
        } else if (!card.validateExpiryDate()) {
            AppUtils.showToast(getString(R.string.msg_date_invalid), AddCardActivity_Driver.this);
            AppUtils.hideProgressDialog();
        } else if (!card.validateCVC()) {
            AppUtils.showToast(getString(R.string.msg_cvc_invalid), AddCardActivity_Driver.this);
            AppUtils.hideProgressDialog();
        } else {
            AppUtils.showToast(getString(R.string.msg_card_invalid), AddCardActivity_Driver.this);
            AppUtils.hideProgressDialog();
        }
    }


    private void saveCardToServer(String paymentToken, String lastFour, String cardType) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Besides the card data, the request carries the session token and provider id, so the
            // card is tied to the logged-in provider.
            jsonObject.put("type", 11);
            jsonObject.put("payment_token", paymentToken);
            jsonObject.put("last_four", lastFour);
            jsonObject.put("card_type", cardType);
            jsonObject.put("token", sessionManager.getSessionToken());
            jsonObject.put("user_id", sessionManager.getProviderId());

            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .addCard(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // A checked response with isSuccess false shows the server's own message and
                    // leaves the form open so the user can retry. Only a successful body sets
                    // RESULT_OK and closes the screen.
                    if (responseHandler.checkResponse(response)) {
                        AppUtils.hideProgressDialog();
                        if (response.body().isSuccess()) {
                            AddCardActivity_Driver.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            AppUtils.showToast(response.body().getMessage(), AddCardActivity_Driver.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // A transport failure hides the progress dialog and only logs the error, so
                    // the user stays on the form with no toast.
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(PaymentActivity_Driver.class.getSimpleName(), t);
                }
            });

        } catch (JSONException e) {
            ErrorLogger.logException("ViewPaymentActivity", e);
        }

    }

    private void showDatePicker() {
        // The picker opens on today's date. Only the month and year are kept; the day the user
        // selects is discarded.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so monthOfYear 11 becomes expiryMonth 12, and
                // the field shows that month followed by a slash and the year. Focus then moves to
                // the CVV field, the last one left to fill.
                expiryMonth = monthOfYear + 1;
                expiryYear = year;
                monthEdit.setText(expiryMonth + "/" + expiryYear);
                cvvEdit.requestFocus();
            }
        }
                , c.get(Calendar.YEAR)
                , c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

}
