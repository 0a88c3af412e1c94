/*
 * Lets the user change the app background, either by choosing a preset theme position or by
 * setting or removing a custom picture through a camera, gallery and remove dialog. Choices are
 * kept in preferences under "theme_position" and "background_image", and each change reloads the
 * background image view and sets the changed flag. That flag makes a back press return RESULT_OK
 * to the caller. A custom picture goes through the dialog callbacks, a permission check,
 * ImageViewModel.launchImagePicker, then onActivityResult and handleImageResult, before the view
 * and list are refreshed.
 */
package com.bridelin.jdmusicplayer.ui.navigation_drawer.background

import adapters.BackgroundAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import callbacks.BackgroundDialogListener
import listeners.DialogActionListener
import callbacks.ItemClickListener
import com.google.android.exoplayer2.ExoPlayer
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.enums.DialogTypeEnum
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.utils.AppUtils
import com.bridelin.jdmusicplayer.view_model.ImageViewModel
import com.bridelin.jdmusicplayer.view_model.ShareViewModel
import databinding.ActivityBackgroundBinding
import dialogs.CameraClickListener
import dialogs.GalleryClickListener
import dialogs.RemoveClickListener
import imaging.ImageLoader
import observers.IndexedObserver
import permissions.PermissionHelper
import permissions.PermissionResultListener
import preferences.PreferenceHelper
import app.ui.listeners.ScreenDataObserver
import thumbnails.ThumbnailAdapter

class BackgroundActivity : BaseActivity(), DialogActionListener, ItemClickListener,
    BackgroundDialogListener, PermissionResultListener {

    var themeRecyclerView: RecyclerView? = null
    var backgroundRecyclerView: RecyclerView? = null
    /**
     * Set by every path that alters the background; read only in onBackPressed to decide whether
     * to report RESULT_OK.
     */
    var changed = false

    var binding: ActivityBackgroundBinding? = null

    lateinit var imageViewModel: ImageViewModel

    var backgroundAdapter: BackgroundAdapter? = null
    var thumbnailAdapter: ThumbnailAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.background)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_background)
        setupActionBar()
        themeRecyclerView = binding?.themeLayout?.themeRecView
        backgroundRecyclerView = binding?.backgroundRecView
        val viewModelProvider = ViewModelProvider(this)
        // Scoped to this activity, so the same ImageViewModel instance is used by the dialog,
        // permission and result callbacks below.
        imageViewModel = viewModelProvider.get(ImageViewModel::class.java)
        // shareViewModel may be null here, in which case no music item observer is registered.
        shareViewModel?.musicItems?.observe(this, ScreenDataObserver(
            1,
            this
        ))
        AppUtils.saveActivityToFlow(this, "BackgroundActivity")
        // This activity is handed to the observer so that changes to the stored background image
        // reach this screen.
        imageViewModel.backgroundImage.observe(this, IndexedObserver(
            1,
            this
        ))
    }

    /**
     * The toolbar up arrow goes through onBackPressed so that it reports the changed result the
     * same way a back press does.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Must run before super.onBackPressed finishes the activity, or the caller would not get
        // the result.
        if (changed) setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A new PermissionHelper gets this activity as its PermissionResultListener, so a granted
        // request can come back to onPermissionGranted.
        PermissionHelper(this, this)
            .onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Permission code 3 opens picker 1 and code 5 opens picker 2; the same pairs are used in
     * onPositiveBtnClick and onDialogDismissed when the permission is already held.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == 3) {
            imageViewModel.launchImagePicker(1, this)
        } else if (requestCode == 5) {
            imageViewModel.launchImagePicker(2, this)
        }
    }

    override fun onPositiveBtnClick(
        di: DialogInterface?,
        dte: DialogTypeEnum?,
        data: Any?
    ) {
        di?.dismiss()
        // Only dialog types with ordinal 1 are handled. If checkPermission(3) is false, nothing is
        // launched here and the picker can only start later from onPermissionGranted.
        if (dte?.ordinal == 1 && PermissionHelper(this, this)
                .checkPermission(3)
        ) {
            imageViewModel.launchImagePicker(1, this)
        }
    }

    override fun onDialogDismissed(di: DialogInterface?, dte: DialogTypeEnum?) {
        di?.dismiss()
        if (dte?.ordinal == 1 && PermissionHelper(this, this)
                .checkPermission(5)
        ) {
            imageViewModel.launchImagePicker(2, this)
        }
    }

    override fun onNeutralBtnClick(di: DialogInterface?, dte: DialogTypeEnum?) {
        di?.dismiss()
        if (dte?.ordinal == 1) {
            // Clears the custom picture and resets the theme to position 0, then puts the stored
            // value back into the LiveData so observers see the removal.
            PreferenceHelper.remove(this, "background_image")
            PreferenceHelper.putInt(this, "theme_position", 0)
            imageViewModel.backgroundImage.value = PreferenceHelper.getString(this, "background_image")
            ImageLoader.loadBackground(binding?.bgLayout?.bgImage, this, null)
            changed = true
            // Redraws the whole background list so that no entry still looks selected.
            backgroundRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onPlayerBound(player: ExoPlayer?, service: PlayerMusicService?) {}
    override fun onItemClick(view: View, position: Int, list: java.util.ArrayList<MusicItem>?) {}

    override fun onOptionClick(position: Int, view: View) {
        when (view.id) {
            R.id.sl_main_lay -> {
                // The clicked adapter position is stored directly as the theme index, and
                // loadBackground reads it back from preferences.
                PreferenceHelper.getEditor(this)
                    .putInt("theme_position", position)
                    .apply()
                ImageLoader.loadBackground(binding?.bgLayout?.bgImage, this, null)
                changed = true
            }
            R.id.sl_add_img -> {
                // Flags the view model that an image pick is in progress before the choice dialog
                // opens.
                imageViewModel.imageRequested = true
                val title = getString(R.string.background_picture)
                val message = getString(R.string.background_picture_msg)
                val camera = getString(R.string.camera)
                val gallery = getString(R.string.gallery)
                val remove = getString(R.string.remove)
                val builder = AppUtils.createAlertDialogBuilder(this)
                if (message != null) {
                    builder.setMessage(message)
                }
                if (title != null) {
                    builder.setTitle(title)
                }
                builder.setCancelable(true)
                // Each button gets its own listener object built around this activity.
                builder.setPositiveButton(camera, CameraClickListener(this))
                // the gallery and remove buttons are the negative and neutral buttons
                builder.setNegativeButton(gallery, GalleryClickListener(this))
                builder.setNeutralButton(remove, RemoveClickListener(this))
                builder.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return early with no change, so changed stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 1 maps to handleImageResult slot 0 and code 2 to slot 1. Any other
                // request code is ignored.
                1 -> {
                    imageViewModel.handleImageResult(
                        0,
                        this,
                        data
                    )
                    loadAlbumArt(binding?.bgLayout?.bgImage, null, false, null)
                    backgroundRecyclerView?.adapter?.notifyDataSetChanged()
                    changed = true
                }
                2 -> {
                    imageViewModel.handleImageResult(
                        1,
                        this,
                        data
                    )
                    loadAlbumArt(binding?.bgLayout?.bgImage, null, false, null)
                    backgroundRecyclerView?.adapter?.notifyDataSetChanged()
                    changed = true
                }
            }
        }
    }
}
