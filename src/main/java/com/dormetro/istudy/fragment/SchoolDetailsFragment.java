/*
 * Shows one school's email, name, address and phone number. When the view is built, initialization
 * binds the four text views and asks ApiClient for a client with internetListener; on success the
 * listener stores the ApiInterface and getSchoolDetails posts the request. A 200 reply is saved as
 * JSON under the preference key "ResponseSchool" and then drawn by setResponseData.
 * setResponseData always reads back from that stored copy, so the listener's failure path can show
 * the last cached reply with the same code.
 */
package com.dormetro.istudy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.schoolresponse.SchoolResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolDetailsFragment extends BaseFragment {


    TextView tvArticleName, tvSchoolName, tvAddress, tvPhoneNumber;
    /**
     * Filled only in internetListener.onSuccess, which is the only caller of getSchoolDetails
     * here, so the request always has a client set just before it runs.
     */
    ApiInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aboutus_school, container, false);
        initialization(view);
        return view;
    }

    public void initialization(View view) {
        tvArticleName = view.findViewById(R.id.tvArticleName);
        tvSchoolName = view.findViewById(R.id.tvSchoolName);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
        // Each created view starts one fetch from here through the listener below.
        ApiClient.getClient(getActivity(), internetListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("School Details Fragment");
    }

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterface) {
            SchoolDetailsFragment.this.apiInterface = apiInterface;
            getSchoolDetails();
        }

        @Override
        public void onfail() {
            // There is no client, so any dialog is closed and whatever reply was cached earlier is
            // drawn instead.
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    public void getSchoolDetails() {
        try {
            LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
            JsonObject jsonObject = new JsonObject();
            // The body always asks for school_id "1", sent as a string rather than a number.
            jsonObject.addProperty("school_id", "1");

            Call<SchoolResponse> call = apiInterface.getSchoolDetails(jsonObject);
            call.enqueue(new Callback<SchoolResponse>() {
                @Override
                public void onResponse(Call<SchoolResponse> call, Response<SchoolResponse> response) {
                    LoadingDialog.cancelLoading();
                    // Only a 200 is cached and drawn. Any other code just closes the dialog and
                    // leaves the views as they were.
                    if (response.code() == Constants.statuscode_200) {
                        Gson gson = new Gson();
                        // The reply is stored as JSON text first, so setResponseData parses it the
                        // same way as on the offline path.
                        SharedPreference.save("ResponseSchool", gson.toJson(response.body()));
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<SchoolResponse> call, Throwable t) {
                    // A network failure leaves both the views and the cached reply untouched.
                    LoadingDialog.cancelLoading();
                }
            });
        } catch (Exception e) {
            // Any exception while building or enqueuing the call is logged and the dialog closed,
            // and nothing is drawn.
            Utils.setLogcatData(e.toString());
            LoadingDialog.cancelLoading();
        }
    }

    public void setResponseData() {
        Gson gson = new Gson();
        // A reply that lands once the fragment has left is cached but not drawn.
        if (!isAdded()) {
            return;
        }
        SharedPreference.getInstance(requireActivity());
        // If the stored text parses to null, the views keep their current text.
        SchoolResponse object = gson.fromJson(SharedPreference.getValue("ResponseSchool"), SchoolResponse.class);
        if (object != null) {
            // The school's email is what goes into tvArticleName.
            tvArticleName.setText(object.getSchool().getEmail());
            tvSchoolName.setText(object.getSchool().getName());
            tvAddress.setText(object.getSchool().getAddress());
            tvPhoneNumber.setText(object.getSchool().getPhone_number());
        }
    }
}
