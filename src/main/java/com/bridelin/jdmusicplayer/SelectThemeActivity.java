package com.bridelin.jdmusicplayer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridelin.jdmusicplayer.adapters.ThemeAdapter;
import com.bridelin.jdmusicplayer.models.Theme;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;

import java.util.ArrayList;

/*
 * ##SelectThemeActivity##
 *
 * Shows the available theme colors in a grid.
 * The tapped theme is applied and the screen closes
 */

public class SelectThemeActivity extends BaseActivity {


    //Create the Activity Reference
    private SelectThemeActivity activity = null;


    //Declare the Widgets
    private GridView themeGrid = null;


    //Declare the ArrayList
    private ArrayList<Theme> themes = null;



    //Set the theme adapter on the grid
    private void populateThemes() {
        // With a null or empty list the grid gets no adapter and shows nothing to tap.
        if (AppUtils.getInstance().isNotNull(themes) && themes.size() > 0) {
            themeGrid.setAdapter(new ThemeAdapter(activity, themes));
        }
    }


    //Initialize the Toolbar where our view currently placed
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ct_toolbar);
        setSupportActionBar(toolbar);
        AppUtils.getInstance().styleToolbar(activity, toolbar);
        getSupportActionBar().b(true);
        getSupportActionBar().a(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //applying background to Activity
    public void loadBackground() {
        // The grid is passed along with the image view. It must be bound before this call.
        AppUtils.getInstance().setBackgroundImage(activity, (ImageView) findViewById(R.id.bil_main_img), themeGrid, getResources(), R.drawable.bg);
    }


    @Override
    public void onBackPressed() {
        ActivityNavigator.goBack(activity);
    }


    //The application will be ran to user Interface level
    //Android Core function which is need to initialize all
    //staffs into render level

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //Assign the Object with this value
        activity = this;


        //Assign title Valus
        setTitle(getString(R.string.select_theme_color));


        //Set the Content View with XML attributes
        setContentView(R.layout.activity_select_theme);


        //assign the Theme values to ArrayList
        themes = AppUtils.getInstance().getThemes(activity);


        //Bind the XML Views into Java Views
        themeGrid = (GridView) findViewById(R.id.ast_grid_view);


        //call some methods
        populateThemes();
        // The grid is bound before these calls, so loadBackground can pass it on.
        setupToolbar();
        loadBackground();


        //GridView set the OnItemClick Listener
        themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes themes, the same list the adapter shows. The whole Theme object
                // is passed.
                boolean flag = AppUtils.getInstance().changeTheme(activity, themes.get(position));


                // RESULT_OK is set only when changeTheme returns true. The screen closes either
                // way.
                if (flag) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });
    }
}
