package com.bridelin.jdmusicplayer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridelin.jdmusicplayer.adapters.LanguageAdapter;
import com.bridelin.jdmusicplayer.models.Language;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;

import java.util.ArrayList;

/*
 * ##SelectLanguageActivity##
 *
 * Lists the available languages.
 * The tapped language is applied and the screen closes
 */

public class SelectLanguageActivity extends BaseActivity {


    //Create the Activity Reference
    private SelectLanguageActivity activity = null;


    //Declare the Widgets
    private ListView languageList = null;


    //Declare the ArrayList
    private ArrayList<Language> languages = null;



    //Set the language adapter on the list
    private void populateLanguages() {

        //check the ArrayList not empty and greater than zero
        if (AppUtils.getInstance().isNotNull(languages) && languages.size() > 0) {
            // With a null or empty list the adapter is not set, and there are no rows to tap.
            languageList.setAdapter(new LanguageAdapter(activity, languages));
        }
    }


    //Init the Toolbar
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
        // The list is passed along with the image view. It must be bound before this call.
        AppUtils.getInstance().setBackgroundImage(activity, (ImageView) findViewById(R.id.bil_main_img), languageList, getResources(), R.drawable.bg);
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


        //Assign the Activity Object with this
        activity = this;


        //Set the Title on the Toolbar
        setTitle(getString(R.string.select_laguage));


        //Set the Content View with XML attributes
        setContentView(R.layout.activity_select_language);


        //get the Languages from the Appcommon functions
        languages = AppUtils.getInstance().getLanguages(activity);


        //bind the Views
        languageList = (ListView) findViewById(R.id.list_view);


        //Call some methods
        populateLanguages();
        // The list is bound before these calls, so loadBackground can pass it on.
        setupToolbar();
        loadBackground();


        //ListViews OnItemClick Listener
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes languages, the same list the adapter shows. Only the language
                // name is passed.
                boolean flag = AppUtils.getInstance().changeLanguage(activity, languages.get(position).getLanguageName());

                // RESULT_OK is set only when changeLanguage returns true. The screen closes either
                // way.
                if (flag) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });
    }
}
