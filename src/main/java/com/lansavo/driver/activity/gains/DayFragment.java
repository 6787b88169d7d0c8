/*
 * Inflates the day page of the earnings screen and makes its paint text view open the documents
 * screen. The hosting activity supplies the context for the intent.
 */
package com.lansavo.driver.activity.gains;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.documents.DocumentsActivity;

public class DayFragment extends Fragment {
    TextView paintView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would add it a second time.
        final View view = inflater.inflate(R.layout.day_journee, container, false);
        paintView = (TextView) view.findViewById(R.id.paint);
        paintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),DocumentsActivity.class);
                startActivity(intent);

            }
        });
        return view;
    }
}
