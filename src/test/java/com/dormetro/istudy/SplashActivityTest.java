package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormetro.istudy.activity.SplashActivity;

import org.junit.Test;

public class SplashActivityTest extends PortalTest {

    @Test
    public void launcherShowsInfoAndStartButtonOnceTheUpdateCheckPasses() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launcher);
        TextView info = splash.findViewById(R.id.tvInfo);
        Button start = splash.findViewById(R.id.btnStartNow);
        assertTrue(info.getText().toString().startsWith("Welcome to iStudy"));
        await(() -> start.getVisibility() == View.VISIBLE);
    }
}
