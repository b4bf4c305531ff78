/*
 * Runs a camera QR scanner inside a fragment and sends each decoded code, along with the stored
 * login token, to a redeem request. On every resume the fragment picks a back camera index, reads
 * the token, gets the view model and builds a fresh ZXingScannerView in the container. It then
 * asks for camera permission if needed and starts the camera. scannerView, cameraID and getAccess
 * are shared between these steps. The response opens a status dialog or a snackbar, and the camera
 * preview is resumed in every branch.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.MaterialToolbar
import com.google.zxing.Result
import com.cyvolia.parentinghubdemo.R
import com.cyvolia.parentinghubdemo.utils.commons.StoreLoginToken
import com.cyvolia.parentinghubdemo.utils.commons.Utils
import com.cyvolia.parentinghubdemo.utils.components.QRFinderView
import com.cyvolia.parentinghubdemo.utils.components.viewmodel.ScanFirstQRMethodViewModel
import com.cyvolia.parentinghubdemo.view.ui.dialog.ReedemStatusDialog

import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The scanner view calls handleResult on this fragment with each decoded frame, because
 * initScanner registers it as the result handler.
 */
class QRCodeScanFragment : Fragment(R.layout.fragment_qrcode_scan), ZXingScannerView.ResultHandler {
    private lateinit var scanFirstQrViewModel: ScanFirstQRMethodViewModel
    private var scannerView: ZXingScannerView? = null
    /**
     * Request code that onRequestPermissionsResult compares against.
     */
    private var CAMERA_SCANNER_REQUEST_PERMISSION = 100
    /**
     * Bundle key under which onSaveInstanceState stores cameraID.
     */
    private val CAMERA_ID = "CAMERA_ID"
    /**
     * Stays -1 until getCameraId finds a back-facing lens; passed unchanged to startCamera.
     */
    private var cameraID = -1
    /**
     * Token text read on each resume and sent with every scan request.
     */
    private var getAccess = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CAMERA_ID, cameraID)
    }

    private fun initToolbar() {
        activity?.findViewById<MaterialToolbar>(R.id.MaterialToolbarStore)?.apply {
            // The store page hides this toolbar; the scanner shows it again for its flash item.
            visibility = View.VISIBLE
            if (this.menu.size() == 0) {
                this.inflateMenu(R.menu.menu_scan)
                this.setOnMenuItemClickListener { it ->
                    onOptionsItemSelected(it)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionFlash -> scannerView?.flash = !scannerView?.flash!!
        }
        return super.onOptionsItemSelected(item)
    }

    // Remembers the index of the last back-facing camera in the camera list.
    private fun getCameraId() {
        // CameraManager exists only from API 21; on older devices cameraID keeps its previous
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cManager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            try {
                val cameraIds = cManager.cameraIdList
                // The loop keeps overwriting, so with back lenses at positions 0 and 2 of the list
                // cameraID ends as 2; it stores the list position, not the id string.
                for (i in cameraIds.indices) {
                    val cInfo: CameraCharacteristics = cManager.getCameraCharacteristics(cameraIds[i])
                    val info = cInfo.get(CameraCharacteristics.LENS_FACING)
                    if (info != null && info.equals(CameraCharacteristics.LENS_FACING_BACK)) {
                        cameraID = i
                    }
                }
            } catch (e: CameraAccessException) {
                // On access failure the exception is only printed, and cameraID keeps whatever
                // value it had before.
                e.printStackTrace()
            }
        }
    }
private fun getAccessToken(){
    val token= context?.let {
        StoreLoginToken().getToken(
            it
        )
    }
    // With no context the token is null, so getAccess becomes the text "null".
    getAccess= token.toString()

}
    private fun initViewModel(){
        // Scoped to this fragment, so every resume gets back the same view model instance.
        scanFirstQrViewModel= ViewModelProvider(this).get(ScanFirstQRMethodViewModel::class.java)
    }
    private fun requestScanVoucher(result: Result?){
        // The decoded Result is sent as its string form, and the observer is bound to the
        // fragment's lifecycle.
        scanFirstQrViewModel.scanFirstQRMethod(getAccess, result.toString()).observe(this, Observer {
            if (it != null && it.isSuccessful){

                    val title = it.body()?.data?.title
                    val image = it.body()?.data?.image

                // Only a present body whose error flag is exactly false counts as redeemed; a null
                // body or a null flag falls to the snackbar.
                if (it.body()?.error == false){
                    val reedemDialog = ReedemStatusDialog.newInstance(title, image)
                    val fragmentManager = activity?.supportFragmentManager
                    if (fragmentManager != null) {
                        reedemDialog.show(fragmentManager, "Redeem Status")
                    }
                    // Called in every branch so the scanner goes back to decoding after each
                    // response.
                    scannerView?.resumeCameraPreview(this)
                }
                else{
                    Utils().showSnackBar(requireView(), "Error : ${it.body()?.message}")
                    scannerView?.resumeCameraPreview(this)
                }

            }else{
                // Reached for a null response or a non-successful HTTP status, hence the safe
                // calls; a missing message prints as null.
                Utils().showSnackBar(requireView(), "Error : ${it?.body()?.message}")
                scannerView?.resumeCameraPreview(this)
            }
        })
    }
    override fun onResume() {
        super.onResume()
        getCameraId()
        getAccessToken()
        initViewModel()
        val viewContainer = requireView().findViewById<FrameLayout>(R.id.QRScannerContainer)
        // Each resume builds a new scanner view in place of the container's old one. scannerView
        // always refers to the newest one.
        initScanner(viewContainer)
        try {
            getCameraId()
            // The camera is started once, below: a second open of the same camera fails and the
            // view would lose the first one, which then is never released.
            requestCameraPermission()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getCameraId()
        // Starts whatever camera index the last getCameraId call left.
        scannerView?.startCamera(cameraID)
        scannerView?.setAutoFocus(true)
    }

    override fun onPause() {
        super.onPause()
        // onPause, onStop and onDestroy all stop both the camera and its preview.
        scannerView?.stopCamera()
        scannerView?.stopCameraPreview()
    }

    override fun onStop() {
        super.onStop()
        scannerView?.stopCamera()
        scannerView?.stopCameraPreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        scannerView?.stopCamera()
        scannerView?.stopCameraPreview()
    }

    override fun handleResult(rawResult: Result?) {
        requestScanVoucher(rawResult)
    }

    override fun onRequestPermissionsResult(requestCode : Int, permissions: Array<out String>, grantResults: IntArray) {
        // firstOrNull covers an empty grant array, such as from a cancelled permission dialog,
        // which then counts as a denial.
        if (requestCode == CAMERA_SCANNER_REQUEST_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
        {
            // A granted camera gets a fresh scanner view; a denial, or another request code,
            // reaches the snackbar.
            val viewContainer = requireView().findViewById<FrameLayout>(R.id.QRScannerContainer)
            initScanner(viewContainer)

        }
        else{
            Utils().showSnackBar(requireView(), "Permission Required for this action!")
        }
    }

    private fun initScanner(container : FrameLayout){
        // The anonymous subclass swaps the default viewfinder overlay for QRFinderView.
        scannerView = object : ZXingScannerView(requireContext()) {
            override fun createViewFinderView(context : Context) : IViewFinder {
                return QRFinderView(context)
            }
        }
        val view = scannerView as ZXingScannerView
        view.apply {
            setAutoFocus(true)
            setResultHandler(this@QRCodeScanFragment)
            // Old views are cleared first so the container holds just the scanner view built here.
            container.removeAllViews()
            container.addView(this)
        }
    }
    private fun requestCameraPermission() {
        // Runtime permission is asked only from API 23 up, and only when the camera is not yet
        // granted; otherwise nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA),CAMERA_SCANNER_REQUEST_PERMISSION)
            }
        }
    }
}
