/*
 * Gives fragments a runtime permission helper with a single callback. checkPermission stores the
 * caller's listener, then either calls onSuccess at once or requests the permission.
 * onRequestPermissionsResult later routes the outcome for the camera, storage or phone codes to
 * that stored listener.
 */
package com.dormetro.istudy.fragment;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dormetro.istudy.listener.PermissionListener;
import com.dormetro.istudy.utils.Constants;

public class BaseFragment extends Fragment  {

    /**
     * Only one listener is kept, so a second checkPermission before the first result arrives takes
     * over that result.
     */
    PermissionListener permissionListenerBase;

    /**
     * Only delegates to Fragment, which returns no view; subclasses supply their own layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void  checkPermission(String manifestPermission,int requestCode,PermissionListener permissionListener){
        permissionListenerBase=permissionListener;
        // Below Android 6.0 permissions are granted at install, so the listener succeeds without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), manifestPermission) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{manifestPermission},requestCode);
            }else{
                permissionListenerBase.onSuccess();
            }
        }else{
            permissionListenerBase.onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as a refusal; codes
        // outside these three leave the listener uncalled.
        if(requestCode == Constants.CAMERA_PERMISSION_CODE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permissionListenerBase.onSuccess();
            }else{
                permissionListenerBase.onfail();
            }
        }else if(requestCode == Constants.STORAGE_PERMISSION_CODE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permissionListenerBase.onSuccess();
            }else{
                permissionListenerBase.onfail();
            }
        }else if(requestCode == Constants.CALL_PHONE_CODE){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                permissionListenerBase.onSuccess();
            }else{
                permissionListenerBase.onfail();
            }
        }
    }
}
