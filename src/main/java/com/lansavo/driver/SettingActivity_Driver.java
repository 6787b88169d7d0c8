/*
 * Runs the driver settings screen, where changes take effect in two ways. Four switches write
 * their state to sessionManager as soon as they are toggled. The speaking-language list is loaded
 * from the server, and its selections are only sent back when the toolbar save button is pressed.
 * Tapping the language label opens a dialog, and choosing a different app language restarts the
 * app from the splash screen. On a successful save, the chosen language ids are also stored in
 * ProviderSession and the screen closes.
 */
package com.lansavo.driver;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.lansavo.driver.adapter.SpeakingLanguageAdapter;
import com.lansavo.driver.components.LanguageDialog;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.data.model.Language;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.response.SpeakingLanguageResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Switch toggles arrive through onCheckedChanged. Taps on the language label and the toolbar
 * button are routed by view id in onClick.
 */
public class SettingActivity_Driver extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cbMale, cbFemale;
    private MyFontTextView tvVersion, tvLanguage;
    /**
     * The adapter gets this same list instance, so any selection flag changed on these shared
     * items is what saveSpeakingLanguages reads when it collects ids.
     */
    private ArrayList<Language> languageItems = new ArrayList<>();
    private RecyclerView rcvLanguage;
    /**
     * Kept in a field so showLanguageDialog can tell whether a dialog is already on screen.
     */
    private LanguageDialog languageDialog;

    SwitchCompat switchRequestSound, switchPickupSound, switchPushNotification, switchHeatMap;

    @Override
    protected boolean isInputValid() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_driver);
        initToolbar();
        showTitle(getResources().getString(R.string.text_settings));

        tvVersion = (MyFontTextView) findViewById(R.id.tvVersion);
        switchRequestSound = (SwitchCompat) findViewById(R.id.switchRequestSound);
        switchPickupSound = (SwitchCompat) findViewById(R.id.switchPickUpSound);
        switchPushNotification = (SwitchCompat) findViewById(R.id.switchPushNotificationSound);
        tvLanguage = (MyFontTextView) findViewById(R.id.tvLanguage);
        switchHeatMap = (SwitchCompat) findViewById(R.id.switchHeatMap);
        rcvLanguage = (RecyclerView) findViewById(R.id.rcvSpeakingLanguage);


        // The listeners are attached before the initial setChecked calls below, so those calls can
        // fire onCheckedChanged, which only writes the same session value back.
        switchPushNotification.setOnCheckedChangeListener(this);
        switchRequestSound.setOnCheckedChangeListener(this);
        switchPickupSound.setOnCheckedChangeListener(this);
        switchHeatMap.setOnCheckedChangeListener(this);
        tvLanguage.setOnClickListener(this);

        switchPushNotification.setChecked(sessionManager.isPushNotificationSoundOn());
        switchRequestSound.setChecked(sessionManager.isRequestSoundOn());
        switchPickupSound.setChecked(sessionManager.isPickUpSoundOn());
        switchHeatMap.setChecked(sessionManager.isHeatMapOn());

        tvVersion.setText(getAppVersion());

        cbMale = (CheckBox) findViewById(R.id.cbMale);
        cbFemale = (CheckBox) findViewById(R.id.cbFemale);

        // The app-language label is filled at once from resources. The speaking-language list
        // arrives later from an asynchronous request.
        loadSelectedLanguage();
        loadSpeakingLanguages();
        // onClick routes the R.id.btnToolBar id to saveSpeakingLanguages.
        setRightButton(getResources().getString(R.string.text_save), this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network and provider listeners are registered again on every resume, so the
        // connectivity, GPS and approval callbacks below reach this screen.
        setNetworkListener(this);
        setProviderListener(this);
    }

    @Override
    public void onBackNavigation() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnToolBar:
                saveSpeakingLanguages();
                break;

            case R.id.tvLanguage:
                showLanguageDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switchRequestSound:
                if (b)
                    sessionManager.setRequestSoundOn(true);
                else
                    sessionManager.setRequestSoundOn(false);
                break;
            case R.id.switchPickUpSound:
                if (b)
                    sessionManager.setPickUpSoundOn(true);
                else
                    sessionManager.setPickUpSoundOn(false);
                break;
            case R.id.switchPushNotificationSound:
                if (b)
                    sessionManager.setPushNotificationSoundOn(true);
                else
                    sessionManager.setPushNotificationSoundOn(false);
                break;
            case R.id.switchHeatMap:
                if (b)
                    sessionManager.setHeatMapOn(true);
                else
                    sessionManager.setHeatMapOn(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also used after a successful save, so closing by save and closing by back use the same
        // slide animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onNetworkChanged(boolean isOn) {
        // Shows a blocking internet dialog while offline and dismisses it once connectivity
        // returns.
        if (isOn)
            dismissInternetDialog();
        else
            showInternetDialog();
    }

    @Override
    public void onGpsChanged(boolean isOn) {
        if (isOn)
            dismissGpsDialog();
        else
            showGpsDialog();
    }

    @Override
    public void onProviderApproved() {
        // Approval and decline from the provider listener switch the driver online or offline
        // through the base class.
        goOnline();
    }

    @Override
    public void onProviderDeclined() {
        goOffline();
    }

    private void showLanguageDialog() {
        // This guard stops repeated taps from stacking several dialogs.
        if (languageDialog != null && languageDialog.isShowing())
            return;
        languageDialog = new LanguageDialog(SettingActivity_Driver.this) {
            @Override
            public void onLanguageSelected(String name, String code) {
                tvLanguage.setText(name);
                // A new app language needs a restart from the splash screen
                if (!TextUtils.equals(sessionManager.getLanguageCode(), code)) {
                    sessionManager.setLanguageCode(code);
                    finishAffinity();
                    openSplash();
                }
                dismiss();
            }
        };
        languageDialog.show();
    }

    private void loadSelectedLanguage() {
        // The two arrays are parallel: index i in language_code pairs with index i in
        // language_name. If no code matches the session code, the label keeps its layout text.
        TypedArray codes = getResources().obtainTypedArray(R.array.language_code);
        TypedArray names = getResources().obtainTypedArray(R.array.language_name);
        int length = codes.length();
        for (int i = 0; i < length; i++) {
            if (TextUtils.equals(sessionManager.getLanguageCode(), codes.getString(i))) {
                tvLanguage.setText(names.getString(i));
                break;
            }
        }
        // TypedArrays must be recycled after use, and both are released after the loop whether or
        // not a match was found.
        codes.recycle();
        names.recycle();
    }

    private void loadSpeakingLanguages() {
        // The request body is an empty JSON object. Retrofit runs the call off the main thread and
        // delivers the callback on Android's main thread, so the views can be touched inside it.
        JSONObject jsonObject = new JSONObject();
        ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                .getLanguages(ApiClient.createJsonBody(jsonObject)).enqueue(new Callback<SpeakingLanguageResponse>() {
            @Override
            public void onResponse(Call<SpeakingLanguageResponse> call, Response<SpeakingLanguageResponse> response) {
                // Nothing below runs unless DataManager accepts the response.
                if (DataManager.getInstance().checkResponse(response)) {
                    if (response.body().isSuccess()) {
                        // Mark the languages the provider already speaks as selected
                        for (int k = 0; k < ProviderSession.getInstance().getLanguages().size(); k++) {
                            List<Language> items = response.body().getLanguages();
                            for (int i = 0; i < items.size(); i++) {
                                if (TextUtils.equals(ProviderSession.getInstance().getLanguages().get(k), items.get(i).getId())) {
                                    items.get(i).setSelected(true);
                                }
                            }
                        }
                        // addAll appends rather than replaces, so the list holds a single copy
                        // only because this request is made once from onCreate. The layout manager
                        // and adapter are set only after the data is in place.
                        languageItems.addAll(response.body().getLanguages());
                        rcvLanguage.setLayoutManager(new LinearLayoutManager(SettingActivity_Driver.this));
                        rcvLanguage.setAdapter(new SpeakingLanguageAdapter(SettingActivity_Driver.this, languageItems));
                        rcvLanguage.setNestedScrollingEnabled(false);
                    } else {
                        AppUtils.showToast(response.body().getMessage(), SettingActivity_Driver.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<SpeakingLanguageResponse> call, Throwable t) {
                // On failure the list stays empty, so a later save finds nothing selected and
                // shows the select-one-language message instead of sending a request.
                ErrorLogger.logThrowable(SettingActivity_Driver.class.getSimpleName(), t);
            }
        });
    }

    /**
     * The selected ids are gathered twice: as a JSONArray for the request body and as selectedIds,
     * which is final so the success callback can store it in ProviderSession.
     */
    private void saveSpeakingLanguages() {
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        final ArrayList<String> selectedIds = new ArrayList<>();
        try {
            Iterator<Language> iterator = languageItems.iterator();
            while (iterator.hasNext()) {
                Language item = iterator.next();
                if (item.isSelected()) {
                    System.out.println("Language is$$$" + item.getId());
                    jsonArray.put(item.getId());
                    selectedIds.add(item.getId());
                }
            }
            // With no language selected, the method returns before the progress dialog is shown or
            // any request is made.
            if (jsonArray.length() == 0) {
                AppUtils.showToast(getResources().getString(R.string.msg_plz_select_at_one_language), SettingActivity_Driver.this);
                return;
            }
            // The request carries the provider id and session token from sessionManager together
            // with the array of selected language ids.
            object.put("provider_id", sessionManager.getProviderId());
            object.put("token", sessionManager.getSessionToken());
            object.put("languages", jsonArray);
            // The progress dialog is hidden in onResponse and onFailure.
            AppUtils.showProgressDialog(SettingActivity_Driver.this, getResources().getString(R.string.msg_waiting_for_update_profile), false, null);
            ApiClient.getRetrofit(getApplicationContext()).create(ProviderApi.class)
                    .updateProviderSetting(ApiClient.createJsonBody(object)).enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    AppUtils.hideProgressDialog();
                    // On success, the session keeps the saved ids and the screen closes using the same back transition.
                    if (DataManager.getInstance().checkResponse(response)) {
                        if (response.body().isSuccess()) {
                            ProviderSession.getInstance().setLanguages(selectedIds);
                            onBackPressed();
                        } else AppUtils.showToast(response.body().getMessage(), SettingActivity_Driver.this);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    // After a failure the screen stays open, and the selections in languageItems
                    // are kept, so the user can press save again.
                    AppUtils.hideProgressDialog();
                    ErrorLogger.logThrowable(SettingActivity_Driver.class.getSimpleName(), t);
                }
            });
        } catch (Exception e) {
            // JSONObject.put can throw a JSONException while the body is being built. That
            // exception is logged here before any request or progress dialog has started.
            ErrorLogger.logException("ProfileActivity_Driver", e);
        }

    }
}
