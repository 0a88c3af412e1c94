/*
 * Shows an equalizer screen that edits the audio effects held by the running ForegroundService:
 * one slider per equalizer band, a bass boost slider, a music volume slider and a spinner of
 * preset names. onCreate runs initView, which checks that the service has an enabled equalizer,
 * builds the band rows in code, then sets up the volume, bass boost and preset controls. Slider
 * moves go straight to the live Equalizer, BassBoost or AudioManager, while the Save, Reset all
 * and Cancel menu actions only open a confirm dialog and do their work in onPositiveClick. Presets
 * are stored as JSON arrays of slider progress values keyed by preset name, and each band slider
 * carries its band index as view id so applyPresetToBands can find it again.
 */
package com.bridelin.jdmusicplayer;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridelin.jdmusicplayer.constants.DialogType;
import com.bridelin.jdmusicplayer.listeners.DialogActionListener;
import com.bridelin.jdmusicplayer.utils.ActivityNavigator;
import com.bridelin.jdmusicplayer.utils.AppUtils;
import com.bridelin.jdmusicplayer.utils.BaseActivity;
import com.bridelin.jdmusicplayer.utils.ForegroundService;
import com.bridelin.jdmusicplayer.utils.PrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both the volume and bass boost sliders in onProgressChanged, and receives the confirm
 * dialog answers through the DialogActionListener callbacks.
 */
public class EquizerActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        DialogActionListener {


    //Make the activity public
    public EquizerActivity activity;


    //Make the AudioManager first
    private AudioManager audioManager;


    //Define the Volume
    private int maxVolume = 0;
    /**
     * Music stream volume read in initVolume; it sets the starting position of the volume slider,
     * whose maximum is maxVolume.
     */
    private int currentVolume = 0;


    //Declare the Graphics
    private SeekBar volumeSeekBar = null;
    private TextView volumeLabel = null;
    private TextView bassBoostLabel = null;
    /**
     * Hidden by hideUnavailableBassBoost when the service has no BassBoost; its progress is passed
     * unchanged as the effect strength.
     */
    private SeekBar bassBoostSeekBar = null;
    /**
     * Filled with preset names by loadPresets; buildBandSliders, savePresetBands and
     * applyPresetToBands all use its selected item as the key of the stored preset.
     */
    private Spinner presetSpinner = null;
    /**
     * Stays null until buildBandSliders runs, which happens only when the equalizer is supported;
     * savePresetBands checks it and saves nothing while it is null.
     */
    private LinearLayout equalizerLayout = null;


    //Declare the EQ Values
    private short bandCount = 0;
    /**
     * Band level limits from getBandLevelRange, in millibels; slider progress is measured from
     * minBandLevel, so progress 0 means the lowest level.
     */
    private short minBandLevel = 0;
    private short maxBandLevel = 0;


    //Applies the white 14sp text style
    private void applyWhiteFont(TextView textView) {
        textView.setTextAppearance(activity, R.style.white_font_14);
    }


    //Populate the Values
    private void populateSpinner(ArrayList<String> items) {

        //Call the Array Adapter to fill the Arrays
        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.spinner_item, items);


        //Layout of the dropdown rows
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        //Spinner set the Array adapter to Fill
        presetSpinner.setAdapter(arrayAdapter);


        //Set the Selection with the saved preset index
        presetSpinner.setSelection(PrefsUtils.getInstance().getPresetIndex(activity));
    }



    //Applies the theme 12sp text style
    private void applyThemeFont(TextView textView) {
        textView.setTextAppearance(activity, R.style.theme_font_12);
    }



    //Styles the menu item views white
    private void styleActionButtons() {


        //get the Actionbar Reference
        View saveActionButton = findViewById(R.id.em_save);
        // findViewById can return null here, and the instanceof test below also rejects null, so
        // only item views that are TextViews get the white 14sp text.
        View resetAllActionButton = findViewById(R.id.em_reset_all);
        View cancelActionButton = findViewById(R.id.em_cancel);


        //Check the Actionbar will save
        if (saveActionButton != null && saveActionButton instanceof TextView) {
            TextView buttonText = (TextView) saveActionButton;
            buttonText.setTextColor(Color.WHITE);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }


        //Check the Actionbar will Reset
        if (resetAllActionButton != null && resetAllActionButton instanceof TextView) {
            TextView buttonText = (TextView) resetAllActionButton;
            buttonText.setTextColor(Color.WHITE);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }


        //Check the Actionbar will be cancel
        if (cancelActionButton != null && cancelActionButton instanceof TextView) {
            TextView buttonText = (TextView) cancelActionButton;
            buttonText.setTextColor(Color.WHITE);
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }


        //invalidate on Action menu
        invalidateOptionsMenu();
    }

    //Init the Binding Views
    private void bindViews() {


        //Define the Volume SeekBar
        volumeSeekBar = (SeekBar) findViewById(R.id.ae_volume_sb);


        //Volume Label
        volumeLabel = (TextView) findViewById(R.id.ae_volume_label);


        //Define the Bass Boost Slider
        bassBoostSeekBar = (SeekBar) findViewById(R.id.ae_bass_boost_sb);


        //Define the BassBoost Slider Listener Listener
        bassBoostSeekBar.setOnSeekBarChangeListener(this);


        //Define the BassBoost Slider Text
        bassBoostLabel = (TextView) findViewById(R.id.ae_bass_boost_label);


        //Define the Spinner
        presetSpinner = (Spinner) findViewById(R.id.spinner);


    }


    //Init the Volume Slider And ListenerBack
    private void initVolume() {


        //Define the Audio Manager
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);


        //Get the max music volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


        //Get the Device Current volume
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        //Set the Slider Max
        volumeSeekBar.setMax(maxVolume);


        //Set the Slider Progress with Device Value
        volumeSeekBar.setProgress(currentVolume);



        //Define the Volume Slider Listener
        volumeSeekBar.setOnSeekBarChangeListener(this);
    }


    //Hides the bass boost controls when the service
    //has no bass boost
    private void hideUnavailableBassBoost() {


        // The service instance is checked first so getBassBoost is never called on null; if either
        // is missing, both the slider and its label are hidden.
        if (ForegroundService.getInstance() == null ||
                ForegroundService.getInstance().getBassBoost() == null) {
            bassBoostSeekBar.setVisibility(View.GONE);
            bassBoostLabel.setVisibility(View.GONE);
        }
    }



    //Draw the default EqLayout
    private void buildBandSliders() {
        // Reads the band count and level range from the live equalizer; for example a range of
        // [-1500, 1500] millibels gives sliders with max 3000 and labels "-15 dB" and "15 dB".
        equalizerLayout = (LinearLayout) findViewById(R.id.ae_equalizer_lay);
        bandCount = ForegroundService.getInstance().getEqualizer().getNumberOfBands();
        minBandLevel = ForegroundService.getInstance().getEqualizer().getBandLevelRange()[0];
        maxBandLevel = ForegroundService.getInstance().getEqualizer().getBandLevelRange()[1];


        // Stays null unless a stored preset for the selected name can be read; when it is found,
        // its values set the starting slider positions.
        JSONArray system_eq_presets = null;


        // loadPresets runs after this method in initView, so the spinner has no adapter yet,
        // getSelectedItem returns null and each slider starts from the equalizer's current band
        // level.
        String selectedPreset = (String) presetSpinner.getSelectedItem();


        if (AppUtils.getInstance().isNotNull(selectedPreset)) {
            JSONObject mainObj = AppUtils.getInstance().getEqualizerPreset(activity, selectedPreset);
            if (AppUtils.getInstance().isNotNull(mainObj)) {
                try {
                    // getJSONArray throws when the preset name key is missing; the exception is
                    // printed and the sliders fall back to the live levels.
                    system_eq_presets = mainObj.getJSONArray(selectedPreset);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // Adds one header text and one slider row per band; band is copied into a final int so the
        // listener below captures a fixed index.
        for (short i = 0; i < bandCount; i++) {
            final int band = i;
            final TextView freqHeaderText = new TextView(this);
            // The theme style is applied first and the white style afterwards, so where both set
            // the same attribute the white style wins.
            applyThemeFont(freqHeaderText);


            freqHeaderText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            freqHeaderText.setGravity(Gravity.CENTER_HORIZONTAL);


            // getCenterFreq returns millihertz, so dividing by 1000 gives Hz, e.g. 60000 becomes
            // "60 Hz"; integer division drops any fraction.
            freqHeaderText.setText((ForegroundService.getInstance().getEqualizer().getCenterFreq(i) / 1000) + " Hz");


            applyWhiteFont(freqHeaderText);


            equalizerLayout.addView(freqHeaderText);



            LinearLayout tmpRow = new LinearLayout(this);
            tmpRow.setOrientation(LinearLayout.HORIZONTAL);

            /*Low Label*/
            TextView lowEqText = new TextView(this);
            applyThemeFont(lowEqText);
            lowEqText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Millibels divided by 100 give whole decibels, so -1500 shows as "-15 dB".
            lowEqText.setText((minBandLevel / 100) + " dB");
            applyWhiteFont(lowEqText);


            /*High Label*/
            TextView highEqText = new TextView(this);
            applyThemeFont(highEqText);
            highEqText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            highEqText.setText((maxBandLevel / 100) + " dB");
            applyWhiteFont(highEqText);


            /*Band Slider*/
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the slider take the width left between the low and high labels in the
            // horizontal row.
            layoutParams.weight = 1.0f;
            SeekBar band_slider = new SeekBar(this);


            band_slider.setProgressDrawable(getResources().getDrawable(R.drawable.apptheme_scrubber_progress));


            band_slider.setThumb(getResources().getDrawable(R.drawable.apptheme_scrubber_control));


            //the slider id is the band index, used to find it again
            band_slider.setId(i);
            band_slider.setLayoutParams(layoutParams);
            //progress is the band level above the minimum level
            band_slider.setMax(maxBandLevel - minBandLevel);
            // A stored array shorter than the band count covers only its first bands and the rest
            // use the live level; stored values become progress directly, so they must already be
            // offsets from minBandLevel.
            if (AppUtils.getInstance().isNotNull(system_eq_presets) && system_eq_presets.length() > band) {
                try {
                    // getInt throws for a non-numeric entry; that slider then keeps its default
                    // progress.
                    band_slider.setProgress(system_eq_presets.getInt(band));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Live level minus the minimum gives progress; with minimum -1500 and level 0 the
                // slider sits at 1500, its midpoint.
                band_slider.setProgress(ForegroundService.getInstance().getEqualizer().getBandLevel(i) - minBandLevel);
            }


            band_slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reverses the offset, so progress 1500 with minimum -1500 sets level 0; this
                    // also runs on setProgress calls from code, so applyPresetToBands changes the
                    // sound too.
                    ForegroundService.getInstance().getEqualizer().setBandLevel((short) band, (short) (progress + minBandLevel));
                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            // The same padding is applied above and below every slider row.
            int vertical_padding = (int) getResources().getDimension(R.dimen.padding_5);
            tmpRow.setPadding(0, vertical_padding, 0, vertical_padding);
            tmpRow.addView(lowEqText);
            tmpRow.addView(band_slider);
            tmpRow.addView(highEqText);


            equalizerLayout.addView(tmpRow);


            // The equalizer is switched on each time a row is added; with zero bands the loop body
            // never runs and this call is not reached.
            ForegroundService.getInstance().getEqualizer().setEnabled(true);
        }
    }



    private void loadPresets() {
        // The service instance is used without a check here, so if it is missing the exception
        // reaches the catch in onCreate; if no names come back, the spinner is left without an
        // adapter.
        ArrayList<String> presets = AppUtils.getInstance().getPresetNames(ForegroundService.getInstance().getEqualizer());
        if (AppUtils.getInstance().isNotNull(presets)) {
            populateSpinner(presets);
        }
    }



    private void savePresetBands() {
        if (AppUtils.getInstance().isNotNull(equalizerLayout)) {
            String selectedPreset = (String) presetSpinner.getSelectedItem();


            SeekBar tmpSlider = null;
            JSONArray bandsArray = new JSONArray();


            // Walks the rows added by buildBandSliders and collects slider progress in row order,
            // so array index i matches band i; header TextViews are not LinearLayouts and are
            // skipped.
            for (int i = 0, y = equalizerLayout.getChildCount(); i < y; i++) {
                View tableRow = equalizerLayout.getChildAt(i);
                if (tableRow instanceof LinearLayout) {
                    LinearLayout tmpLay = (LinearLayout) tableRow;
                    for (int j = 0, z = tmpLay.getChildCount(); j < z; j++) {
                        if (tmpLay.getChildAt(j) instanceof SeekBar) {
                            tmpSlider = (SeekBar) tmpLay.getChildAt(j);
                            if (tmpSlider != null) {
                                int value = tmpSlider.getProgress();
                                bandsArray.put(value);
                                AppUtils.getInstance().log(activity, "progress ", " ==>>>> " + value);
                            }
                        }
                    }
                }
            }


            // With no sliders the array is empty and nothing is saved; otherwise the object has
            // the shape {presetName: [progress, ...]}, which buildBandSliders and
            // applyPresetToBands read back.
            if (bandsArray.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(selectedPreset, bandsArray);
                    AppUtils.getInstance().saveEqualizerPreset(activity, selectedPreset, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void saveBassBoost() {
        // Stores getRoundedStrength from the effect rather than the slider position;
        // restoreBassBoost later puts the stored value back into the slider.
        if (AppUtils.getInstance().isNotNull(ForegroundService.getInstance().getBassBoost())) {
            PrefsUtils.getInstance().saveBassBoostStrength(activity, ForegroundService.getInstance().getBassBoost().getRoundedStrength());
        }
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ct_toolbar);


        setSupportActionBar(toolbar);


        AppUtils.getInstance().styleToolbar(activity, toolbar);


        getSupportActionBar().b(true);
        getSupportActionBar().a(true);
    }


    //Init the Views and load before user
    private void initView() {
        // bindViews runs before everything else here because each later step reads the bound
        // views.
        setContentView(R.layout.activity_equizer);
        bindViews();
        setupToolbar();


        // Support means a service instance whose equalizer is non-null and reports itself enabled;
        // otherwise a one-button dialog of type NOT_SUPPORT_EQUALIZER is shown and its positive
        // answer leaves the screen.
        boolean equalizerSupported = false;
        if (AppUtils.getInstance().isNotNull(ForegroundService.getInstance())) {
            Equalizer equalizer = ForegroundService.getInstance().getEqualizer();
            if (AppUtils.getInstance().isNotNull(equalizer) && equalizer.getEnabled()) {
                equalizerSupported = true;
            }
        }


        if (equalizerSupported) {
            buildBandSliders();
        } else {
            showMessageDialog(getString(R.string.equalizer_error),
                    getString(R.string.your_equalizer_does_not_support_equalizer)
                    , getString(R.string.ok), false, EquizerActivity.this, DialogType.NOT_SUPPORT_EQUALIZER);
        }

        // These three steps run whether or not the equalizer is supported.
        hideUnavailableBassBoost();
        initVolume();
        restoreBassBoost();


        loadPresets();
        // Choosing a preset stores its index and name and then applies its stored bands; the index
        // saved here is what populateSpinner selects next time.
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                if (AppUtils.getInstance().isNotNull(ForegroundService.getInstance().getEqualizer())) {
                    String value = (String) presetSpinner.getSelectedItem();
                    if (AppUtils.getInstance().isNotNull(value)) {

                        //store the index of Spinner
                        PrefsUtils.getInstance().savePresetIndex(activity, position);


                        //Store the Spinner Value
                        PrefsUtils.getInstance().savePresetName(activity, value);
                    }
                    // Runs even when the selected value is null, in which case applyPresetToBands
                    // changes nothing.
                    applyPresetToBands();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        applyWhiteFont(bassBoostLabel);
        applyWhiteFont(volumeLabel);


        if (!activity.isFinishing()) {
            loadBackground();
        }
    }


    @Override
    public void onPositiveClick(DialogInterface dialog, DialogType type) {
        // Each dialog answer arrives with the type given when the dialog was opened, and each
        // branch dismisses the dialog before acting.
        switch (type) {
            case SAVE_EQUALIZER: {
                dialog.dismiss();
                // Saves the bass boost strength and then the band values; no effect is changed
                // here because slider moves already changed the effects live.
                saveBassBoost();
                savePresetBands();
                break;
            }
            case RESET_ALL_EQUALIZER: {
                dialog.dismiss();
                // After resetEqualizer, the selected preset is read again so the sliders follow
                // whatever values are now stored, and the bass boost slider goes to 0, which also
                // turns the effect off through onProgressChanged.
                AppUtils.getInstance().resetEqualizer(activity);
                applyPresetToBands();
                resetBassBoost();
                break;
            }
            case CANCEL_EQUALIZER: {
                dialog.dismiss();
                // Cancel puts back the stored bass boost strength and the stored preset bands,
                // undoing unsaved slider moves.
                restoreBassBoost();
                applyPresetToBands();
                break;
            }
            case NOT_SUPPORT_EQUALIZER: {
                dialog.dismiss();
                // An unsupported equalizer leaves the screen through onBackPressed.
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog, DialogType type) {
        // A negative answer only closes the dialog and changes nothing.
        switch (type) {
            case SAVE_EQUALIZER: {
                dialog.dismiss();
                break;
            }
            case RESET_ALL_EQUALIZER: {
                dialog.dismiss();
                break;
            }
            case CANCEL_EQUALIZER: {
                dialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void onNeutralClick(DialogInterface dialog, DialogType type) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow takes the same path as the back key.
        onBackPressed();
        return true;
    }

    public void restoreBassBoost() {
        if (ForegroundService.getInstance() != null && ForegroundService.getInstance().getBassBoost() != null) {
            // When the value differs from the current progress, setProgress runs
            // onProgressChanged, which turns the effect on for strengths above 0 and applies the
            // strength.
            int strength = PrefsUtils.getInstance().getBassBoostStrength(activity);
            bassBoostSeekBar.setProgress(strength);
        }
    }

    public void resetBassBoost() {
        if (ForegroundService.getInstance() != null && ForegroundService.getInstance().getBassBoost() != null) {
            // Progress 0 turns the bass boost off through onProgressChanged.
            bassBoostSeekBar.setProgress(0);
        }
    }

    public void applyPresetToBands() {
        if (AppUtils.getInstance().isNotNull(presetSpinner)) {
            // Slider i is found by view id i, as set in buildBandSliders, and set from array entry
            // i; entries with no matching view are skipped, and the band listeners pass the new
            // values to the equalizer.
            String selectedPreset = (String) presetSpinner.getSelectedItem();
            JSONArray system_eq_presets = null;


            if (AppUtils.getInstance().isNotNull(selectedPreset)) {
                JSONObject mainObj = AppUtils.getInstance().getEqualizerPreset(activity, selectedPreset);
                // has guards getJSONArray, which would throw if the preset name key were missing.
                if (AppUtils.getInstance().isNotNull(mainObj) && mainObj.has(selectedPreset)) {
                    try {
                        system_eq_presets = mainObj.getJSONArray(selectedPreset);

                        for (int i = 0; i < system_eq_presets.length(); i++) {

                            SeekBar bandSeekBar = (SeekBar) findViewById(i);
                            int val = system_eq_presets.getInt(i);


                            if (AppUtils.getInstance().isNotNull(bandSeekBar)) {
                                bandSeekBar.setProgress(val);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public void loadBackground() {
        AppUtils.getInstance().setBackgroundImage(activity, (ImageView) findViewById(R.id.bil_main_img), null, getResources(), R.drawable.bg);
    }


    @Override
    public void onBackPressed() {
        // When a stored preset is found, the sliders, and through their listeners the equalizer,
        // go back to its values before leaving, so unsaved band changes do not last past this
        // screen.
        applyPresetToBands();
        ActivityNavigator.goBack(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set before initView because the helpers pass it as their Context.
        activity = this;
        // Any exception from initView, such as one caused by a missing service instance, is logged
        // and the screen is left.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.getInstance().log(activity, "Equalizer Activity", e.getMessage());
            onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.equalizer_menu, menu);


        // Only before API 21 are the menu item views restyled to white 14sp text.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            styleActionButtons();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Each menu action only opens a confirm dialog tagged with a DialogType; the work
            // happens in onPositiveClick.
            case R.id.em_save:
                showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.save_this_setting), getString(R.string.ok), getString(R.string.cancel), false, EquizerActivity.this, DialogType.SAVE_EQUALIZER);
                return true;
            case R.id.em_reset_all:
                showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.reset_all_settings), getString(R.string.ok), getString(R.string.cancel), false, EquizerActivity.this, DialogType.RESET_ALL_EQUALIZER);
                return true;
            case R.id.em_cancel:
                showConfirmDialog(getString(R.string.are_you_sure), getString(R.string.cancel_this_setting), getString(R.string.ok), getString(R.string.cancel), false, EquizerActivity.this, DialogType.CANCEL_EQUALIZER);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The two shared sliders are told apart by id; band sliders have their own listener and
        // never reach this method.
        switch (seekBar.getId()) {
            case R.id.ae_bass_boost_sb: {
                // Any strength above 0 turns the effect on and 0 turns it off; the progress is
                // cast to short and used as the strength.
                ForegroundService.getInstance().getBassBoost().setEnabled(progress > 0);
                ForegroundService.getInstance().getBassBoost().setStrength((short) progress);
                break;
            }
            case R.id.ae_volume_sb: {
                // Flags 0 sets the music volume without showing the system volume panel; progress
                // maps one to one onto volume steps because the slider max equals the stream max.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
