/*
 * Lists the parent's children from the get-students endpoint using ChildAdapter. Each time the
 * fragment resumes it asks ApiClient for an interface; on success getStudents fetches the list,
 * caches the reply as JSON under ResponseChild and redraws from that cache. A missing client or
 * failed request redraws from whatever was cached before. setResponseData shows either the list or
 * the no-data panel, depending on whether the cached reply holds any children.
 */
package com.dormetro.istudy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dormetro.istudy.R;
import com.dormetro.istudy.adapter.ChildAdapter;
import com.dormetro.istudy.api.ApiClient;
import com.dormetro.istudy.api.ApiInterface;
import com.dormetro.istudy.application.MyApplication;
import com.dormetro.istudy.listener.InternetListener;
import com.dormetro.istudy.model.childresponse.Child;
import com.dormetro.istudy.model.childresponse.ChildResponse;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.LoadingDialog;
import com.dormetro.istudy.utils.SharedPreference;
import com.dormetro.istudy.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyChildrenFragment extends BaseFragment {

    RecyclerView rvChild;
    /**
     * Replaced wholesale by the cached reply's list each time data is drawn, and a fresh adapter
     * is built around it.
     */
    ArrayList<Child> childList = new ArrayList<>();
    ChildAdapter childAdapter;
    ApiInterface apiInterface;
    LinearLayout llHeader;
    RelativeLayout rlNoData;
    TextView tvNoData;
    Button btnReload;

    InternetListener internetListener = new InternetListener() {
        @Override
        public void onSuccess(ApiInterface apiInterfaces) {
            apiInterface = apiInterfaces;
            getStudents();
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
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_child, container, false);
        initialization(view);
        return view;
    }

    public void initialization(View view){
        rvChild=view.findViewById(R.id.rvChild);
        llHeader = view.findViewById(R.id.llHeader);
        // The vertical layout is set once here, so the adapter set later only has to supply rows.
        Utils.getInstance(getActivity()).setLayoutManager(rvChild, RecyclerView.VERTICAL);
        rlNoData = view.findViewById(R.id.rlNoData);
        tvNoData = view.findViewById(R.id.tvNoData);
        btnReload = view.findViewById(R.id.btnReload);
        llHeader.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested in onResume rather than onCreateView, so returning to this screen refetches
        // and redraws the list.
        ApiClient.getClient(getActivity(), internetListener);
        MyApplication.getInstance().trackScreenView("Children Fragment");
    }

    public void getStudents() {
        try {
            LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
            apiInterface.getStudents().enqueue(new Callback<ChildResponse>() {
                @Override
                public void onResponse(Call<ChildResponse> call, Response<ChildResponse> response) {
                    LoadingDialog.cancelLoading();
                    // Only a 200 response refreshes the cache. On other codes the current list
                    // stays, and a failure shows the cached list.
                    if (response.code() == Constants.statuscode_200) {
                        SharedPreference.save("ResponseChild",new Gson().toJson(response.body()));
                        setResponseData();
                    }
                }

                @Override
                public void onFailure(Call<ChildResponse> call, Throwable t) {
                    LoadingDialog.cancelLoading();
                    setResponseData();
                }
            });
        } catch (Exception e) {
            // Only failures while enqueuing reach this block; the dialog is closed and nothing is
            // drawn.
            LoadingDialog.cancelLoading();
        }
    }

    public void setResponseData(){
        // A reply that lands once the fragment has left is cached but not drawn.
        if (!isAdded()) {
            return;
        }
        SharedPreference.getInstance(requireActivity());
        // With nothing cached yet, the screen keeps its layout state: neither the list nor the
        // no-data panel is changed.
        if(SharedPreference.getValue("ResponseChild")!=null){
            Gson gson = new Gson();
            SharedPreference.getInstance(requireActivity());
            ChildResponse response = gson.fromJson(SharedPreference.getValue("ResponseChild"), ChildResponse.class);
            if(response!=null){
                childList= response.getChildList();
                // getChildList() must not return null; zero children shows the no-data panel,
                // while for example three children show three rows.
                if(childList.size()>0){
                    rvChild.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    childAdapter = new ChildAdapter(getActivity(),childList);
                    rvChild.setAdapter(childAdapter);
                }else{
                    rvChild.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }else{
                // A cached value that Gson parses to null, such as the text null saved from an
                // empty body, also shows the no-data panel.
                rvChild.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }
        }
    }

}
