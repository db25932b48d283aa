/*
 * Displays one remark from the intent extras NAME, DESC, DATE and IMAGE. It then tells the server
 * that the item named by the ID extra was viewed. That report waits for ApiClient to hand an
 * ApiInterface to internetListenerBadge, which stores it and calls viewAnnoucementAdd. The outcome
 * of that call is ignored, so the screen looks the same whether it succeeds or fails.
 */
package com.dormetro.istudy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.Base;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarksDetailsActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout linBack;
    TextView tvTitle, tvRemarkName, tvRemarkDate, tvRemarkDesc;
    ImageView image_slider;
    ArrayList<SlideModel> imageSliderList = new ArrayList<>();
    /**
     * Set only by internetListenerBadge, and viewAnnoucementAdd relies on it being assigned first.
     */
    ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remarks_details);
        initialization();
    }

    public void initialization() {

        image_slider = findViewById(R.id.image_slider);
        tvRemarkName = findViewById(R.id.tvRemarkName);
        tvRemarkDate = findViewById(R.id.tvRemarkDate);
        tvRemarkDesc = findViewById(R.id.tvRemarkDesc);
        tvTitle = findViewById(R.id.tvTitle);
        linBack = findViewById(R.id.linBack);
        linBack.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.child_details_remarks_details));
        // Missing extras arrive as null and leave the matching text views empty.
        tvRemarkName.setText(getIntent().getStringExtra("NAME"));
        tvRemarkDesc.setText(getIntent().getStringExtra("DESC"));
        tvRemarkDate.setText(getIntent().getStringExtra("DATE"));


        // The image loads only for a URL that is not null and not empty; otherwise the view keeps
        // the visibility set in the layout. Glide shows the logo while loading and again if the
        // load fails.
        if (getIntent().getStringExtra("IMAGE") != null && getIntent().getStringExtra("IMAGE").length() > 0) {
            Glide.with(this)
                    .load(getIntent().getStringExtra("IMAGE"))
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(image_slider);
            image_slider.setVisibility(View.VISIBLE);
        }

        ApiClient.getClient(RemarksDetailsActivity.this, RemarksDetailsActivity.this.internetListenerBadge);
    }


    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Remark Details Activity");
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    public void viewAnnoucementAdd() {
        try {
            JsonObject jsonObject = new JsonObject();
            // When the ID extra is missing it defaults to 0, and 0 is sent as announcement_id.
            jsonObject.addProperty("announcement_id", getIntent().getIntExtra("ID",0));

            apiInterface.viewAnnoucementAdd(jsonObject).enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Call<Base> call, Response<Base> response) {
                }

                @Override
                public void onFailure(Call<Base> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }

    public void fillData(){
    }

    /**
     * onfail is empty, so without a client the view is simply not reported.
     */
    InternetListener internetListenerBadge = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            RemarksDetailsActivity.this.apiInterface = apiInterface;
            RemarksDetailsActivity.this.viewAnnoucementAdd();
        }

        @Override
        public void onfail() {

        }
    };
}
