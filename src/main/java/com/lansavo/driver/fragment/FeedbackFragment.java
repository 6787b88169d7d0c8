/*
 * Trip rating screen hosted in MainDrawerActivity through BaseFragment. onCreateView binds the
 * views, and onActivityCreated styles the toolbar and fills in trip time and distance from
 * ProviderSession. It also fills in the photo and name from the host's currentTrip. The done
 * button submits only a non-zero rating. submitFeedback posts the provider id, trip id, review
 * text, token and rating. On success it clears currentTrip and returns to the main screen;
 * otherwise it shows the server's message.
 */
package com.lansavo.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.lansavo.driver.R;
import com.lansavo.driver.components.MyFontButton;
import com.lansavo.driver.components.MyFontEdittextView;
import com.lansavo.driver.components.MyFontTextView;
import com.lansavo.driver.model.response.ApiResponse;
import com.lansavo.driver.model.session.ProviderSession;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.AppUtils;
import com.lansavo.driver.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment {

    private MyFontTextView timeText, distanceText, driverNameText;
    private RatingBar ratingBar;
    private ImageView driverImage;
    private MyFontEdittextView reviewInput;
    private MyFontButton doneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // activity is already set here because BaseFragment assigns it in onCreate, which runs
        // before onCreateView; the title is set again in onActivityCreated.
        activity.showTitle(activity.getResources().getString(R.string.text_feed_back));
        distanceText = (MyFontTextView) view.findViewById(R.id.tvTripDistance);
        timeText = (MyFontTextView) view.findViewById(R.id.tvTripTime);
        driverImage = (ImageView) view.findViewById(R.id.ivDriverImage);
        reviewInput = (MyFontEdittextView) view.findViewById(R.id.etComment);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        driverNameText = (MyFontTextView) view.findViewById(R.id.tvDriverFullName);
        doneButton = (MyFontButton) view.findViewById(R.id.btnFeedBackDone);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        activity.setToolbarBackground(true, R.drawable.toolbar_bg_rounded_bottom, R.dimen.toolbar_elevation);
        activity.setOnBackPressedListener(null);
        activity.showTitle(activity.getResources().getString(R.string.text_feed_back));

        // Trip time is shown as a minute count from the session; distance uses
        // AppUtils.getDistanceUnit for the session's unit value.
        timeText.setText(ProviderSession.getInstance().getTotalTime()+" "+getResources().getString(R.string.text_unit_mins));
        distanceText.setText(ProviderSession.getInstance().getDistance()+" "+AppUtils.getDistanceUnit(activity,ProviderSession.getInstance().getUnit()));
        // The image address is a server base read from the system property "lansavo.server.url"
        // with a built-in default, followed by the profile image path; the same placeholder covers
        // loading and failure, scaled to 200 by 200 with no fade.
        Glide.with(activity).load(System.getProperty("lansavo.server.url", "https://www.rideapp.example/") + activity.currentTrip.getProfileImage())
                .placeholder(R.drawable.ellipse)
                .error(R.drawable.ellipse)
                .override(200, 200)
                .dontAnimate()
                .into(driverImage);
        driverNameText.setText(activity.currentTrip.getFirstName()+" "+activity.currentTrip.getLastName());
        doneButton.setOnClickListener(this);

    }

    @Override
    public void onClick(final View v) {
        if (v.getId()==R.id.btnFeedBackDone){
            // A rating of zero means no stars were given, so the request is not sent and a toast
            // asks for a rating instead.
            if (ratingBar.getRating()!=0){
                submitFeedback();
            }else {
                AppUtils.showToast(activity.getResources().getString(R.string.msg_give_ratting),activity);
            }
        }
    }

    public void submitFeedback() {
        JSONObject jsonObject = new JSONObject();

        // The progress dialog stays up until the callback ends, and it is not cancellable.
        AppUtils.showProgressDialog(activity,  activity.getResources().getString(R.string.msg_waiting_for_ratting),false,null);

        try {

            jsonObject.accumulate("provider_id", activity.sessionManager.getProviderId());
            jsonObject.accumulate("trip_id", activity.sessionManager.getTripId());
            // The review is sent as typed, including an empty string when nothing was entered.
            jsonObject.accumulate("review", reviewInput.getText().toString());
            jsonObject.accumulate("token", activity.sessionManager.getSessionToken());
            // The rating bar's float value goes in as a number, so half stars such as 4.5 are
            // kept.
            jsonObject.accumulate("rating", ratingBar.getRating());

            ApiClient.getRetrofit(getActivity())
                    .create(ProviderApi.class)
                    .giveRating(
                            ApiClient.createJsonBody(jsonObject)
                    )
                    .enqueue(new Callback<ApiResponse>() {
                        @Override
                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                            // Checked through DataManager rather than the host's response handler;
                            // if it rejects the response, nothing below runs.
                            if (DataManager.getInstance().checkResponse(response)) {

                                ApiResponse reviewResponse = response.body();

                                if (reviewResponse.isSuccess()) {
                                    // Trip data is cleared before going to the main screen, and
                                    // the dialog is hidden only after that call returns.
                                    activity.currentTrip.clearData();
                                    activity.goToMainScreen();
                                    AppUtils.hideProgressDialog();
                                } else {
                                    // The server's message is shown and the user stays on this
                                    // screen, so the rating can be sent again.
                                    AppUtils.showToast(response.body().getMessage(), activity);
                                    AppUtils.hideProgressDialog();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                            // Network failures are logged under this class's name and leave the
                            // screen open for another try.
                            ErrorLogger.logThrowable(FeedbackFragment.class.getSimpleName(), t);
                            AppUtils.hideProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            // The JSON step failed, so no request was made.
            ErrorLogger.logException("FeedbackFragment", e);
        }
    }
}
