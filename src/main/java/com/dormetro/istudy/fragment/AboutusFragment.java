/*
 * Shows the site's contact details (phones, email, website, Facebook) and turns each into an
 * action when tapped. On view creation it asks ApiClient for an interface; once the listener
 * receives one, getSites fetches the details, stores the reply as JSON in shared preferences and
 * draws from that cache. When the client can't be made or the request fails, the last cached reply
 * is drawn instead, so the screen can work offline after one good load. Phone taps go through
 * BaseFragment's permission check, and the number to dial is kept in a field until the grant
 * arrives.
 */
package com.dormetro.istudy.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dormetro.istudy.R;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.listener.PermissionListener;
import com.dormetro.istudy.model.aboutusresponse.AboutusResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutusFragment extends BaseFragment implements View.OnClickListener {

    TextView tvTelephone1,tvTelephone2,tvEmail,tvWebsiteName,tvFacebook;
    ApiInterface apiInterface;
    /**
     * Set just before the permission request and read when it is granted, so the number dialled is
     * the one last tapped.
     */
    String mobileNumber;
    /**
     * A refusal does nothing, so the user simply gets no call.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Utils.getInstance(getActivity()).callPhone(mobileNumber);
        }

        @Override
        public void onfail() {

        }
    };

    /**
     * The interface only becomes usable here, so getSites must not run before onSuccess has stored
     * it.
     */
    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterfaces) {
            apiInterface = apiInterfaces;
            getSites();
        }

        @Override
        public void onfail() {
            LoadingDialog.cancelLoading();
            setResponseData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutus_istudy, container, false);
        initialization(view);
        return view;
    }

    public void initialization(View view){
        tvTelephone1 = view.findViewById(R.id.tvTelephone1);
        tvTelephone2 = view.findViewById(R.id.tvTelephone2);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvWebsiteName = view.findViewById(R.id.tvWebsiteName);
        tvFacebook = view.findViewById(R.id.tvFacebook);

        tvTelephone1.setOnClickListener(this);
        tvTelephone2.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvWebsiteName.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);

        // This is started after the click listeners are set, and only from onCreateView, so the
        // data is fetched once per view rather than on every resume.
        ApiClient.getClient(getActivity(), internetListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("AboutUs Fragment");
    }

    @Override
    public void onClick(View v) {
        // Email, Facebook and website taps pass the shown text straight to Utils, so they act on
        // whatever setResponseData last wrote.
        switch (v.getId()){
            case R.id.tvEmail:
                Utils.getInstance(getActivity()).openEmail(tvEmail.getText().toString());
                break;

            case R.id.tvFacebook:
                Utils.getInstance(getActivity()).callBrowser(tvFacebook.getText().toString());
                break;

            case R.id.tvTelephone1:
                mobileNumber = tvTelephone1.getText().toString();
                // CALL_PHONE_CODE must stay among the codes BaseFragment handles, or the listener
                // is never called.
                checkPermission(Manifest.permission.CALL_PHONE,Constants.CALL_PHONE_CODE,permissionListener);

                break;

            case R.id.tvTelephone2:
                mobileNumber = tvTelephone2.getText().toString();
                checkPermission(Manifest.permission.CALL_PHONE,Constants.CALL_PHONE_CODE,permissionListener);
                break;

            case R.id.tvWebsiteName:
                Utils.getInstance(getActivity()).callBrowser(tvWebsiteName.getText().toString());
                break;
        }
    }

    public void getSites() {
        try {
            // The dialog is cancelled on every path out: a reply, a failure, or an exception while
            // enqueuing.
            LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
            apiInterface.getSites().enqueue(new Callback<AboutusResponse>() {
                @Override
                public void onResponse(Call<AboutusResponse> call, Response<AboutusResponse> response) {
                    LoadingDialog.cancelLoading();
                    // Only a 200 response refreshes the cache. Other codes leave the screen as it
                    // is, and a failure shows the cached copy.
                    if (response.code() == Constants.statuscode_200) {
                        SharedPreference.save("ResponseAboutus",new Gson().toJson(response.body()));
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<AboutusResponse> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                    setResponseData();
                }
            });
        } catch (Exception e) {
            // Only problems raised while enqueuing land here; errors during the request arrive in
            // onFailure.
            Utils.setLogcatData(e.toString());
            LoadingDialog.cancelLoading();
        }
    }

    /**
     * Reads the JSON saved under ResponseAboutus back into a model. Gson returns null for a
     * missing string, so with no cache the text views keep their layout values.
     */
    public void setResponseData(){
        Gson gson = new Gson();
        // A reply that lands once the fragment has left is cached but not drawn.
        if (!isAdded()) {
            return;
        }
        SharedPreference.getInstance(requireActivity());
        AboutusResponse response = gson.fromJson(SharedPreference.getValue("ResponseAboutus"), AboutusResponse.class);
        if(response!=null){
            // getAboutus() must be non-null in any cached reply, or this line throws.
            tvTelephone1.setText(response.getAboutus().getSite_phone());
            tvTelephone2.setText(response.getAboutus().getSite_phone());
            tvEmail.setText(response.getAboutus().getSite_email());
            tvWebsiteName.setText(response.getAboutus().getWebsite());
            tvFacebook.setText(response.getAboutus().getFacebook());
        }
    }

}
