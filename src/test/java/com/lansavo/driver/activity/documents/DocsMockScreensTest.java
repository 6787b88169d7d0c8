package com.lansavo.driver.activity.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lansavo.driver.LansavoTestRunner;
import com.lansavo.driver.R;
import com.lansavo.driver.Screen;
import com.lansavo.driver.activity.history.Detail_History_RaceActivity;
import com.lansavo.driver.activity.manageVehicles.Manage_VehiclesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The documents and vehicles mock-ups (no server call): they show and navigate as coded. */
@RunWith(LansavoTestRunner.class)
public class DocsMockScreensTest {

    @Test
    public void documentsScreenOpensVehiclesAndGoesBack() {
        DocumentsActivity documents = Robolectric.buildActivity(DocumentsActivity.class).setup().get();
        assertTrue(Screen.texts(documents).contains("Télécharger"));
        documents.findViewById(R.id.btn_download).performClick();
        assertEquals(Manage_VehiclesActivity.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
        documents.findViewById(R.id.back_icon).performClick();
        assertTrue(documents.isFinishing());
    }

    @Test
    public void vehiclesScreenSavesToRaceDetailAndGoesBack() {
        Manage_VehiclesActivity vehicles = Robolectric.buildActivity(Manage_VehiclesActivity.class).setup().get();
        assertTrue(Screen.texts(vehicles).contains("Gérer les véhicules"));
        vehicles.findViewById(R.id.save_icon).performClick();
        assertEquals("Enregistrer terminé", ShadowToast.getTextOfLatestToast());
        assertEquals(Detail_History_RaceActivity.class.getName(), shadowOf(vehicles).getNextStartedActivity().getComponent().getClassName());
        vehicles.findViewById(R.id.back_icon).performClick();
        assertTrue(vehicles.isFinishing());
    }
}
