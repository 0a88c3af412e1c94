/*
 * Forwards straight to MainActivity with the boolean extra "fromSplash" set to true and hands the
 * launch to ActivityNavigator; this class sets no layout of its own.
 */
package com.bridelin.jdmusicplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.BaseActivity2;

public class SplashActivity extends BaseActivity2{

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;

        Intent intent=new Intent(activity,MainActivity.class);
        intent.putExtra("fromSplash",true);
        ActivityNavigator.launch(activity,intent);
    }

}
