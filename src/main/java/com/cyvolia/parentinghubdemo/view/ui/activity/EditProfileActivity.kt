/*
 * Shows a profile form prefilled from a string list in the launching intent, lets the user change
 * their details, birth date, about-me choice and avatar, and sends everything as one multipart
 * edit request. onCreate fills the fields, builds the date picker and reads the stored login
 * token, then sets the update button to read the form back and enqueue the call. A photo goes
 * through the permission check, then the image picker screen; its result is downscaled and
 * compressed into uriPhoto, which the update click turns into the avatar part. A successful reply
 * returns result code 27 and closes the screen.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.base.BaseActivity
import com.cyvolia.parentinghubdemo.utils.commons.CircularDialogs
import com.cyvolia.parentinghubdemo.utils.commons.FileUtils
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.models.profile.EditProfileResponse
import com.cyvolia.parentinghubdemo.utils.services.api.APIService
import com.cyvolia.parentinghubdemo.utils.services.api.UtilsApi
import com.cyvolia.parentinghubdemo.utils.services.permissions.PermissionManager
import java.util.ArrayList
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileActivity : BaseActivity() {

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it to
     * reopen the photo picker once access is granted.
     */
    val WRITE_EXTERNAL_STORAGE = 10
    /**
     * Request code used by both picker launches, so onActivityResult handles camera and gallery
     * results the same way.
     */
    private val READ_EXTERNAL_STORAGE = 11
    private var permissionManager: PermissionManager? = null
    private lateinit var datePicker: DatePickerDialog
    var mApiService: APIService? = null
    var circularDialogs: Dialog? = null
    /**
     * Login token, read once in onCreate and sent as the access part of every update request.
     */
    var getAccess: String? = null
    val AccessName = "Access"
    /**
     * Uri of the processed avatar; it stays null until a picked image finishes processing in
     * onActivityResult.
     */
    var uriPhoto: Uri? = null

    /**
     * Profile values from the launching intent, by position: 0 name, 1 story, 2 address, 3 city, 4
     * Instagram, 5 birth date as year-month-day, 6 avatar image, 7 about-me label. Every read uses
     * getOrNull, so a short or missing list leaves fields empty.
     */
    var getUserData: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        mApiService = UtilsApi.getAPIService()
        permissionManager = PermissionManager(this)
        circularDialogs = CircularDialogs.initCircularDialogs(this)

        getUserData = intent.getStringArrayListExtra("data")

        // Simpan nilai about-me
        val aboutMe = getUserData?.getOrNull(7)
        // Maps an about-me label to the number the server gets; the update click uses the same map
        // on the checked button's text, so these keys have to match the radio button texts.
        val aboutMeRadio = mapOf(
            "Mom To Be" to 1,
            "I’m Preggo" to 2,
            "I’m a Parent" to 3,
            "Prefer Not To Say" to 4
        )
        // An unknown or missing label falls back to 4, e.g. no entry at index 7 checks the fourth
        // button.
        val aboutMeValue = aboutMeRadio[aboutMe] ?: 4
        // Links each number to its radio button id so the stored label can be shown as a checked
        // button.
        val radioGroup = mapOf(
            1 to findViewById<MaterialRadioButton>(R.id.materialRadioId1).id,
            2 to findViewById<MaterialRadioButton>(R.id.materialRadioId2).id,
            3 to findViewById<MaterialRadioButton>(R.id.materialRadioId3).id,
            4 to findViewById<MaterialRadioButton>(R.id.materialRadioId4).id
        )

        findViewById<TextInputLayout>(R.id.materialEtFullnameEdit).editText
            ?.setText(getUserData?.getOrNull(0))

        findViewById<TextInputLayout>(R.id.materialEtStoryEdit).editText
            ?.setText(getUserData?.getOrNull(1))

        findViewById<TextInputLayout>(R.id.materialEtAlamatEdit).editText
            ?.setText(getUserData?.getOrNull(2))

        findViewById<TextInputLayout>(R.id.materialEtKotaEdit).editText
            ?.setText(getUserData?.getOrNull(3))

        findViewById<TextInputLayout>(R.id.materialEtInstagramEdit).editText
            ?.setText(getUserData?.getOrNull(4))

        findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText
            ?.setText(getUserData?.getOrNull(5))

        // Index 6 is passed to the circular image loader as the current avatar.
        Utils().imageCircle(findViewById(R.id.userImageEdit), getUserData?.getOrNull(6), this)
        radioGroup[aboutMeValue]?.let { findViewById<RadioGroup>(R.id.RgAboutMeEdit).check(it) }

        // Has to run after getUserData is set, since it reads the birth date from index 5, and
        // before the date field is tapped, because datePicker is lateinit.
        initCalendarDialog()

        getAccessData()

        findViewById<TextInputEditText>(R.id.etDateOfBirthEditEdit)
            .setOnClickListener { datePicker.show() }

        findViewById<FloatingActionButton>(R.id.floatingActionButton_add_photo)
            .setOnClickListener { photoPicker() }

        // The form is read back at click time, so edits and a newly picked date are included.
        findViewById<MaterialButton>(R.id.materialBtnUpdateEdit).setOnClickListener {

            val informationUser = mapOf(
                "full_name" to findViewById<TextInputLayout>(R.id.materialEtFullnameEdit).editText?.text.toString(),
                "story" to findViewById<TextInputLayout>(R.id.materialEtStoryEdit).editText?.text.toString(),
                "address" to findViewById<TextInputLayout>(R.id.materialEtAlamatEdit).editText?.text.toString(),
                "city" to findViewById<TextInputLayout>(R.id.materialEtKotaEdit).editText?.text.toString(),
                "instagram" to findViewById<TextInputLayout>(R.id.materialEtInstagramEdit).editText?.text.toString(),
                "date" to findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.text.toString()
            )

            // The checked button's label is turned back into its number through aboutMeRadio, e.g.
            // checking the third button sends 3.
            val aboutMeXId = findViewById<RadioGroup>(R.id.RgAboutMeEdit).checkedRadioButtonId
            val aboutMeX = findViewById<RadioButton>(aboutMeXId).text.toString()
            val aboutMeValues = aboutMeRadio[aboutMeX]

            // An image part is built only when FileUtils returns a File for uriPhoto; the part is
            // named avatar_img, uses the file's own name and is typed image/jpeg.
            val getFileImageUri = FileUtils.getFile(this.applicationContext, uriPhoto)
            val imageRequestBodyUri = getFileImageUri?.let {
                getFileImageUri.asRequestBody("image/jpeg".toMediaTypeOrNull())
            }
            val imageRequestBody = imageRequestBodyUri?.let {
                MultipartBody.Part.createFormData(
                    "avatar_img", getFileImageUri.name,
                    it
                )
            }

            // Every value goes out as a plain-text part, with the constant patch first and the
            // token second.
            val updateMultipartBody = "patch".toRequestBody("text/plain".toMediaTypeOrNull())
            val accessMultipartBody =
                getAccess.toString().toRequestBody("text/plain".toMediaTypeOrNull())

            // No request is made when mApiService is null; the reply is handled asynchronously on
            // the callback below.
            mApiService?.editRequest(
                updateMultipartBody,
                accessMultipartBody,
                null,
                informationUser["full_name"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                informationUser["story"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                informationUser["address"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                informationUser["city"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                informationUser["instagram"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                informationUser["date"].toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                aboutMeValues.toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull()),
                imageRequestBody
            )
                ?.enqueue(object : Callback<EditProfileResponse> {
                    override fun onResponse(
                        call: Call<EditProfileResponse>,
                        response: Response<EditProfileResponse>
                    ) {
                        // An HTTP error and a success body with any other message both show an
                        // error snackbar and keep the screen open.
                        if (response.isSuccessful) {
                            if (response.body()?.message == "success") {

                                Utils().showSnackBar(
                                    findViewById<ConstraintLayout>(R.id.layoutParentEdit),
                                    "Data berhasil diperbarui!"
                                )
                                // The caller gets result code 27 with is_refreshing set to true,
                                // then this screen closes.
                                val intent = Intent()
                                intent.putExtra("is_refreshing", true)
                                setResult(27, intent)
                                finish()

                            } else {
                                Utils().showSnackBar(
                                    findViewById<ConstraintLayout>(R.id.layoutParentEdit),
                                    "Error : ${response.body()?.message}"
                                )
                            }
                        } else {
                            Utils().showSnackBar(
                                findViewById<ConstraintLayout>(R.id.layoutParentEdit),
                                "Error : ${response.body()?.message}"
                            )
                        }
                    }

                    // Runs when no HTTP reply arrives, e.g. on a network error; the connection
                    // message is shown on the window's root view.
                    override fun onFailure(call: Call<EditProfileResponse>, t: Throwable) {
                        Utils().showSnackBar(
                            window.decorView.rootView,
                            "Mohon cek kembali koneksi internet anda"
                        )
                    }
                })
        }

        // Clears the picker's cache through a fresh ImagePickerActivity instance each time this
        // screen is created.
        ImagePickerActivity().clearCache(this@EditProfileActivity)
    }

    private fun getAccessData() {
        getAccess = StoreLoginToken().getToken(this.applicationContext)
    }

    /**
     * Entry point of the avatar flow: PermissionManager decides which listener branch runs, and
     * only the granted branch offers camera or gallery.
     */
    private fun photoPicker() {
        permissionManager?.checkPermission(
            this,
            arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            object : PermissionManager.PermissionAskListener {
                // First request; the answer arrives in onRequestPermissionsResult under code 10.
                override fun onNeedPermission() {
                    ActivityCompat.requestPermissions(
                        this@EditProfileActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        WRITE_EXTERNAL_STORAGE
                    )
                }

                // After an earlier denial, an explanation dialog comes before asking again.
                override fun onPermissionPreviouslyDenied() {
                    confirmPermissionAfterDenied()
                }

                // The system won't show the prompt again, so the app's settings page is opened
                // instead.
                override fun onPermissionPreviouslyDeniedWithNeverAskAgain() {
                    Utils().showSnackBar(
                        findViewById<ConstraintLayout>(R.id.layoutParentEdit),
                        "Permission Denied!, please allow it via Phone Settings"
                    )
                    openSettings()
                }

                override fun onPermissionGranted() {
                    ImagePickerActivity().showImagePickerOptions(
                        this@EditProfileActivity,
                        object : ImagePickerActivity.PickerOptionListener {
                            override fun onTakeCameraSelected() {
                                launchCameraIntent()
                            }

                            override fun onChooseGallerySelected() {
                                launchGalleryIntent()
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Not cancelable, so the user has to choose: close just dismisses, allow repeats the request
     * under the same code so the answer lands in onRequestPermissionsResult.
     */
    fun confirmPermissionAfterDenied() {
        MaterialAlertDialogBuilder(this, R.style.CustomMaterialDialog)
            .setTitle("Informasi")
            .setMessage("Aplikasi ini membutuhkan akses untuk memilih foto di galeri anda")
            .setCancelable(false)
            .setNegativeButton("Tutup", DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .setPositiveButton("Izinkan", DialogInterface.OnClickListener { dialog, _ ->
                ActivityCompat.requestPermissions(
                    this@EditProfileActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    WRITE_EXTERNAL_STORAGE
                )
                dialog.dismiss()
            }).show()
    }

    /**
     * Builds the birth date picker, opening on the stored date when index 5 has a day and year,
     * otherwise on today.
     */
    private fun initCalendarDialog() {

        // Ambil data DOB user dahulu
        val birth = getUserData?.getOrNull(5)?.split("-")
        // E.g. 1995-03-17 splits into 1995, 03, 17, giving day 17, month 3, year 1995; a part that
        // isn't a number makes toInt throw.
        val dayB = birth?.getOrNull(2)?.toInt()
        val monthB = birth?.getOrNull(1)?.toInt()
        val yearB = birth?.getOrNull(0)?.toInt()

        // Isi nilai tanggal ketika date picker muncul
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Sinkronisasi tanggal ketika date picker muncul
        if (dayB != null && yearB != null) {
            // Picker months are zero-based, so the stored month is lowered by one, and a missing
            // month opens January. The callback writes year-month-day back, zero-padding a
            // one-digit month: y 1995, m 2, d 17 gives 1995-03-17; m 10 gives 1995-11-17.
            datePicker = DatePickerDialog(
                this, { _, y, m, d ->

                    // Pas buat ngatasi single digit month -> 1 -> 01
                    if ((m + 1).toString().length == 2) findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.setText(
                        "$y-${m + 1}-$d"
                    ) else findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.setText(
                        "$y-0${m + 1}-$d"
                    )
                }, yearB, (monthB ?: 1) - 1, dayB
            )

        } else datePicker = DatePickerDialog(
            this, { _, y, m, d ->

                // Pas buat ngatasi single digit month -> 1 -> 01
                if ((m + 1).toString().length == 2) findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.setText(
                    "$y-${m + 1}-$d"
                ) else findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.setText(
                    "$y-0${m + 1}-$d"
                )
            }, year, month, day
        )

        // On cancel, a null field text is replaced with an empty string; otherwise the dialog just
        // closes and the date stays as it was.
        datePicker.setOnCancelListener {
            if (findViewById<TextInputLayout>(R.id.materialEtDateOfBirthEdit).editText?.text == null) findViewById<TextInputLayout>(
                R.id.materialEtDateOfBirthEdit
            ).editText?.setText("")
            else datePicker.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // On grant, photoPicker runs again and now reaches the granted branch; an empty
            // result, as when the request is interrupted, is treated like a denial.
            WRITE_EXTERNAL_STORAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoPicker()
            } else {
                Utils().showSnackBar(
                    findViewById<ConstraintLayout>(R.id.layoutParentEdit),
                    "Permission Denied!, please allow it"
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only picker results under code 11 with RESULT_OK are handled, so returning from the
        // settings page (101) or cancelling the picker does nothing here.
        if (requestCode == READ_EXTERNAL_STORAGE && resultCode == Activity.RESULT_OK) {
            circularDialogs?.show()

            // The picked image's uri comes in the path extra and is previewed in the avatar view
            // right away, before processing.
            val uri = data?.getParcelableExtra<Uri>("path")
            Utils().imageCircle(findViewById(R.id.userImageEdit), uri.toString(), this)

            // Processing waits 1500 ms on a handler of the current thread; uriPhoto keeps its
            // previous value until this block runs, and the progress dialog stays up until then.
            Handler().postDelayed({
                val inputStream =
                    contentResolver.openInputStream(Uri.parse(uri.toString()))
                val options = BitmapFactory.Options().apply {
                    inDensity = DisplayMetrics.DENSITY_DEFAULT
                }
                val bitmap = BitmapFactory.decodeStream(inputStream, null, options)

                // Scales to exactly 450 by 450; both launch methods ask the picker for a 1:1 crop,
                // which matches this square target.
                val resized = bitmap?.let {
                    Bitmap.createScaledBitmap(
                        it,
                        450,
                        450,
                        true
                    )
                }
                // The bitmap is compressed with 50 passed as quality, then written out by
                // getImageUri so the update click can read it back as a file.
                val compressedBitmap =
                    resized?.let { Utils().compressBitmap(it, 50) }
                uriPhoto = compressedBitmap?.let {
                    Utils().getImageUri(
                        applicationContext,
                        it
                    )
                }
                // A null bitmap from decodeStream skips scaling and compression and leaves
                // uriPhoto null, but the dialog is still dismissed here.
                circularDialogs?.dismiss()
            }, 1500)
        }
    }

    /**
     * Option 0 asks ImagePickerActivity for the camera, with a locked 1:1 crop and the bitmap
     * capped at 1000 by 1000.
     */
    fun launchCameraIntent() {
        Intent(applicationContext, ImagePickerActivity::class.java).apply {
            putExtra("image_picker_option", 0)

            // Aspect ratio and image resolution
            putExtra("lock_aspect_ratio", true)
            putExtra("aspect_ratio_x", 1)
            putExtra("aspect_ratio_Y", 1)

            putExtra("set_bitmap_max_width_height", true)
            putExtra("max_width", 1000)
            putExtra("max_height", 1000)

            startActivityForResult(this, READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Option 1 is the gallery: the same 1:1 lock but no size cap, so the 450 by 450 scaling in
     * onActivityResult bounds the upload.
     */
    fun launchGalleryIntent() {
        Intent(applicationContext, ImagePickerActivity::class.java).apply {
            putExtra("image_picker_option", 1)

            // Aspect ratio
            putExtra("lock_aspect_ratio", true)
            putExtra("aspect_ratio_x", 1)
            putExtra("aspect_ratio_Y", 1)

            startActivityForResult(this, READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Opens the system details page for this app's package so the user can grant the permission
     * there by hand.
     */
    fun openSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)

            startActivityForResult(this, 101)
        }
    }
}
