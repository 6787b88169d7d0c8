/*
 * Shows the trip details of a race in one vertical RecyclerView fed by TripRaceAdapter. A see more
 * link opens the add payment screen, and a back control finishes the activity. initViews, called
 * from onCreate, sets the title, puts a single entry in items, and wires the list and both click
 * listeners.
 */
package com.lansavo.driver.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansavo.driver.R;
import com.lansavo.driver.activity.adapter.TripRaceAdapter;
import com.lansavo.driver.activity.payment.Add_PaymentActivity;

import java.util.ArrayList;

public class Details_History_Rase_TripActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView;
    TextView seeMore;
    TripRaceAdapter tripAdapter;
    RecyclerView tripList;
    LinearLayoutManager layoutManager;
    RelativeLayout backIcon;
    ArrayList items = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details__history__rase__trip);
        initViews();

    }
    public void initViews(){
        titleView = (TextView)findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.detail_of_the_race_trip_history);
        // The entry is added before the adapter is built, so the adapter gets a list that already
        // holds it and no change notification is needed for it to appear.
        items.add("ram");
        backIcon = (RelativeLayout)findViewById(R.id.back_icon);
        seeMore = (TextView)findViewById(R.id.see_more);
        seeMore.setOnClickListener(this);
        tripList = (RecyclerView)findViewById(R.id.today_list_item_trip);
        layoutManager = new LinearLayoutManager(this);
        tripAdapter = new TripRaceAdapter(this,items);
        // The layout manager goes in before the adapter; the list shows nothing until both are
        // set.
        tripList.setLayoutManager(layoutManager);
        tripList.setAdapter(tripAdapter);

        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==backIcon){
            finish();
        }
        // Back and see more are checked separately, and each click matches at most one of them.
        if(v==seeMore){
            startActivity(new Intent(Details_History_Rase_TripActivity.this, Add_PaymentActivity.class));
        }
    }
}
