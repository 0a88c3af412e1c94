/*
 * Screen where the user picks how songs are sorted (by name, date, duration or artist) and whether
 * the order is descending, with both values stored through PrefsUtils. onCreate binds the views,
 * applies the theme colour and then calls loadSettings, which copies the stored choice into the
 * radio buttons and checkbox. onClick keeps exactly one radio button checked by checking the
 * tapped one and unchecking the other three, and a tap on a row acts like a tap on its control.
 * saveSettings runs only from the OK button, which also returns RESULT_OK; Cancel closes without
 * storing anything.
 */
package com.bridelin.jdmusicplayer;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity2;
import com.bridelin.jdmusicplayer.utils.PrefsUtils;

/**
 * Show Sorting Setting
 */
public class SortingSettingActivity extends BaseActivity2 implements View.OnClickListener  {

    /**
     * Self reference used as the Context for every PrefsUtils and AppUtils call; it is set in
     * onCreate before any method that reads it runs.
     */
    private SortingSettingActivity settingsActivity;

    private TextView titleText;
    /**
     * Row containers are made clickable so that a tap anywhere in a row behaves like a tap on its
     * radio button or checkbox.
     */
    private LinearLayout sortByNameLayout, sortByDateLayout,sortByDurationLayout,sortByArtistLayout,descendingOrderLayout;
    private RadioButton sortByNameRadio, sortByDateRadio, sortByDurationRadio,sortByArtistRadio;
    private CheckBox descendingOrderCheckBox;
    private Button okButton, cancelButton;

    boolean initialized = false;

    /**
     * Bind Views
     */
    private void bindViews() {

        // These lookups assume activity_sorting_layout is already the content view; otherwise they
        // return null and the listener calls below throw.
        titleText = findViewById(R.id.asl_title_txt);
        sortByNameLayout = findViewById(R.id.asl_sort_by_name_lay);
        sortByDateLayout = findViewById(R.id.asl_sort_by_date_lay);
        sortByDurationLayout = findViewById(R.id.asl_sort_by_duration_lay);
        sortByArtistLayout = findViewById(R.id.asl_sort_by_artist_lay);
        descendingOrderLayout = findViewById(R.id.asl_decending_orider_lay);

        sortByNameRadio = findViewById(R.id.asl_sort_by_name_rd);
        sortByDateRadio = findViewById(R.id.asl_sort_by_date_rd);
        sortByDurationRadio = findViewById(R.id.asl_sort_by_duration_rd);
        sortByArtistRadio = findViewById(R.id.asl_sort_by_artist_rd);
        descendingOrderCheckBox = findViewById(R.id.asl_decending_orider_chk);

        okButton = findViewById(R.id.asl_ok_btn);
        cancelButton = findViewById(R.id.asl_cancel_btn);

        // This activity is the single click listener for every row, control and button, and
        // onClick tells them apart by view id.
        sortByNameLayout.setOnClickListener(this);
        sortByDateLayout.setOnClickListener(this);
        sortByDurationLayout.setOnClickListener(this);
        sortByArtistLayout.setOnClickListener(this);
        descendingOrderLayout.setOnClickListener(this);

        sortByNameRadio.setOnClickListener(this);
        sortByDateRadio.setOnClickListener(this);
        sortByDurationRadio.setOnClickListener(this);
        sortByArtistRadio.setOnClickListener(this);
        descendingOrderCheckBox.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }


    /**
     * Uncheck radio buttons
     * @param items RadioButton Array
     */
    private void uncheckAll(RadioButton ... items) {
        // With no arguments the loop does nothing; onClick always passes the three buttons that
        // were not chosen.
        for (RadioButton item : items) {
            item.setChecked(false);
        }
    }


    /**
     * Apply Theme Colors
     */
    private void applyThemeColors() {
        // The same theme colour resource is resolved for the title and for both buttons, so all
        // three share one colour.
        titleText.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColorResId(settingsActivity)));
        okButton.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColorResId(settingsActivity)));
        cancelButton.setBackgroundColor(getResources().getColor(AppUtils.getInstance().getThemeColorResId(settingsActivity)));
    }


    /**
     * Save the Selected Settings
     */
    private void saveSettings() {

        // The first checked button wins, tried in the order name, date, duration, artist. The
        // stored keys are the same strings that loadSettings switches on.
        if (sortByNameRadio.isChecked()) {
            PrefsUtils.getInstance().setSortBy(settingsActivity,"name");
        }
        else if (sortByDateRadio.isChecked()) {
            PrefsUtils.getInstance().setSortBy(settingsActivity,"date");
        }

        else if (sortByDurationRadio.isChecked()) {
            PrefsUtils.getInstance().setSortBy(settingsActivity,"duration");
        }

        else if (sortByArtistRadio.isChecked()) {
            PrefsUtils.getInstance().setSortBy(settingsActivity,"artist");
        }
        else {
            PrefsUtils.getInstance().setSortBy(settingsActivity,"name"); // If not checked then mark as default
        }

        // The flag is written on every save, so unchecking the box clears a descending setting
        // stored earlier.
        if (descendingOrderCheckBox.isChecked()) {
            PrefsUtils.getInstance().setDescending(settingsActivity,true);
        }
        else {
            PrefsUtils.getInstance().setDescending(settingsActivity,false);
        }

    }


    /**
     * Load Saved Settings
     */
    private void loadSettings() {

        String sortBy = PrefsUtils.getInstance().getSortBy(settingsActivity);
        // The descending flag is read from storage even on first run; only the sort key gets a
        // default below.
        boolean isDescending = PrefsUtils.getInstance().isDescending(settingsActivity);

        if (sortBy == null) { // Not saved yet. Mark name by default
            PrefsUtils.getInstance().setSortBy(settingsActivity,"name");
            // Reading the value back after writing makes sortBy non-null, because a switch on a
            // null String would throw a NullPointerException.
            sortBy = PrefsUtils.getInstance().getSortBy(settingsActivity);
        }

        switch (sortBy) {
            case "name" :
                sortByNameRadio.setChecked(true);
                break;

            case "date" :
                sortByDateRadio.setChecked(true);
                break;

            case "duration":
                sortByDurationRadio.setChecked(true);
                break;

            case "artist":
                sortByArtistRadio.setChecked(true);
                break;

            // Any stored value other than the four known keys is shown as sort by name.
            default:
                sortByNameRadio.setChecked(true);
                break;
        }

        if (isDescending) {
            descendingOrderCheckBox.setChecked(true);
        }
        else {
            descendingOrderCheckBox.setChecked(false);
        }
    }


    @Override
    public void onClick(View view) {

        // A row id and its radio button id lead to the same result. For example, tapping the date
        // row checks the date button and unchecks name, duration and artist.
        switch (view.getId()) {

            case R.id.asl_sort_by_name_lay:
                sortByNameRadio.setChecked(true);
                uncheckAll(sortByDateRadio,sortByDurationRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_date_lay:
                sortByDateRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDurationRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_duration_lay:
                sortByDurationRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDateRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_artist_lay:
                sortByArtistRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDateRadio,sortByDurationRadio);
                break;

            case R.id.asl_sort_by_name_rd:
                sortByNameRadio.setChecked(true);
                uncheckAll(sortByDateRadio,sortByDurationRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_date_rd:
                sortByDateRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDurationRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_duration_rd:
                sortByDurationRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDateRadio,sortByArtistRadio);
                break;

            case R.id.asl_sort_by_artist_rd:
                sortByArtistRadio.setChecked(true);
                uncheckAll(sortByNameRadio,sortByDateRadio,sortByDurationRadio);
                break;

            // The checkbox has already toggled itself when this runs, so both branches keep the
            // state the tap produced.
            case R.id.asl_decending_orider_chk:

                if (descendingOrderCheckBox.isChecked()) {
                    descendingOrderCheckBox.setChecked(true);
                }
                else {
                    descendingOrderCheckBox.setChecked(false);
                }
                break;

            // A tap on the row does not toggle the checkbox, so its state is flipped here by hand.
            case R.id.asl_decending_orider_lay:

                if (descendingOrderCheckBox.isChecked()) {
                    descendingOrderCheckBox.setChecked(false);
                }
                else {
                    descendingOrderCheckBox.setChecked(true);
                }
                break;

            // Saving comes before setResult and finish, so the stored values are already updated
            // when RESULT_OK reaches the caller.
            case R.id.asl_ok_btn:
                saveSettings();
                setResult(RESULT_OK);
                finish();
                break;

            // No result is set here, so the caller receives the default cancelled result and
            // nothing is stored.
            case R.id.asl_cancel_btn:
                finish();
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait is locked only on releases before Android O; on later releases this call is
        // skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //only portrait mode allowed
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_sorting_layout);

        // Assigned before bindViews, applyThemeColors and loadSettings because they use this field
        // as their Context.
        settingsActivity = this;

        bindViews();

        applyThemeColors();

        // Runs after bindViews so that the radio buttons and checkbox exist when the stored choice
        // is applied.
        loadSettings();
    }

}
