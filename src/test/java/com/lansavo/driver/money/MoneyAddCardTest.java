package com.lansavo.driver.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.lansavo.driver.AddCardActivity_Driver;
import com.lansavo.driver.Await;
import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.model.response.AdminInfoResponse;
import com.lansavo.driver.parser.ApiClient;
import com.lansavo.driver.parser.DataManager;
import com.lansavo.driver.parser.ProviderApi;
import com.lansavo.driver.utils.SessionManager;
import com.lansavo.server.MoneyArea;
import com.lansavo.server.Provider;
import com.lansavo.server.StubServer;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Add card: the number grouped as typed with the brand's icon, the expiry from the picker, the
 * form's checks, and the Stripe token request, which can't reach Stripe here.
 */
@RunWith(LansavoTestRunner.class)
public class MoneyAddCardTest {

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    /** The resource the icon left of the number was made from, or 0. */
    private static int brandIcon(EditText number) {
        Drawable icon = number.getCompoundDrawables()[0];
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    private static void pickExpiry(int year, int month) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.step();
    }

    @Test
    public void theNumberIsGroupedAsTypedAndItsBrandShown() {
        MoneySession.signIn();
        AddCardActivity_Driver activity = Robolectric.buildActivity(AddCardActivity_Driver.class).setup().get();
        EditText number = activity.findViewById(R.id.etCreditCardNumber);

        type(number, "42424");
        assertEquals("4242-4", number.getText().toString());
        assertEquals(R.drawable.ub__creditcard_visa, brandIcon(number));
        type(number, "24242424242");
        assertEquals("4242-4242-4242-4242", number.getText().toString());
        // Sixteen digits open the expiry picker.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        String[][] brands = {{"378282", "ub__creditcard_amex"}, {"6011", "ub__creditcard_discover"},
                {"5555", "ub__creditcard_mastercard"}, {"3056", "ub__creditcard_discover"}, {"3530", null}, {"9", null}};
        for (String[] brand : brands) {
            number.setText("");
            assertEquals(0, brandIcon(number));
            type(number, brand[0]);
            int expected = brand[1] == null ? 0 : activity.getResources().getIdentifier(brand[1], "drawable", activity.getPackageName());
            assertEquals(brand[0], expected, brandIcon(number));
        }
    }

    @Test
    public void theFormIsCheckedAndStripeIsAskedForAToken() throws Exception {
        Provider provider = MoneySession.signIn();
        // The publishable key comes from the settings reply, as the splash stores it.
        AdminInfoResponse settings = ApiClient.getRetrofit(RuntimeEnvironment.getApplication()).create(ProviderApi.class)
                .getProviderSettingDetail(ApiClient.createJsonBody(new JSONObject())).execute().body();
        DataManager.getInstance().init(RuntimeEnvironment.getApplication());
        DataManager.getInstance().saveSettingsResponse(settings);
        assertEquals("pk_test_stand_in", SessionManager.getInstance(RuntimeEnvironment.getApplication()).getStripeKey());

        AddCardActivity_Driver activity = Robolectric.buildActivity(AddCardActivity_Driver.class).setup().get();
        EditText name = activity.findViewById(R.id.etCardHolderName);
        EditText number = activity.findViewById(R.id.etCreditCardNumber);
        EditText expiry = activity.findViewById(R.id.etMonth);
        EditText cvv = activity.findViewById(R.id.etCvv);
        Runnable done = () -> activity.findViewById(R.id.ivToolbarIcon).performClick();

        done.run();
        assertEquals("Please enter the card holder's name.", Screen.latestToast());
        name.setText("Ann Martin");
        done.run();
        assertEquals("Please enter the card number.", Screen.latestToast());
        type(number, "4242424242424241");
        ShadowDialog.getLatestDialog().dismiss();
        done.run();
        assertEquals("Please pick the expiry month.", Screen.latestToast());

        expiry.performClick();
        Calendar now = Calendar.getInstance();
        pickExpiry(now.get(Calendar.YEAR) + 2, 2);
        assertEquals("3/" + (now.get(Calendar.YEAR) + 2), expiry.getText().toString());
        done.run();
        assertEquals("Please enter the CVV.", Screen.latestToast());
        cvv.setText("123");
        done.run();
        assertEquals("The card number is not valid.", Screen.latestToast());

        number.setText("");
        type(number, "4242424242424242");
        pickExpiry(now.get(Calendar.YEAR) - 1, 0);
        done.run();
        assertEquals("The expiry date is not valid.", Screen.latestToast());
        expiry.performClick();
        pickExpiry(now.get(Calendar.YEAR) + 2, 2);
        cvv.setText("1");
        done.run();
        assertEquals("The CVV is not valid.", Screen.latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A valid card goes to Stripe, which can't be reached here: the code's error path shows.
        long served = StubServer.served();
        cvv.setText("123");
        done.run();
        Await.until("Stripe's answer", () -> "Error".equals(Screen.latestToast()), 120000);
        assertTrue(Screen.showingDialogs().isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals(served, StubServer.served());
        assertTrue(MoneyArea.cards(provider).isEmpty());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
