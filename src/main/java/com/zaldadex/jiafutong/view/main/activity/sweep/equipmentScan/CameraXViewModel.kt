/*
 * Requests the CameraX ProcessCameraProvider once per ViewModel and publishes it through LiveData.
 * Because the ViewModel outlives configuration changes, the provider is not requested again for
 * the new screen.
 */
package com.zaldadex.jiafutong.view.main.activity.sweep.equipmentScan

import android.app.Application
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class CameraXViewModel(
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Stays null until the getter is first read. After that it is the same instance for the
     * ViewModel's lifetime.
     */
    private var providerLiveData: MutableLiveData<ProcessCameraProvider?>? = null

    val processCameraProvider: LiveData<ProcessCameraProvider?>
        get() {
            // Only the first read starts the provider request. Later reads return the existing
            // LiveData, which holds the provider once it is ready.
            if (providerLiveData == null) {
                providerLiveData = MutableLiveData<ProcessCameraProvider?>()
                val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
                    ProcessCameraProvider.getInstance(getApplication())
                cameraProviderFuture.addListener(
                    {
                        try {
                            providerLiveData!!.setValue(cameraProviderFuture.get())
                        } catch (e: ExecutionException) {
                            Log.e(TAG, "Unhandled exception", e)
                        } catch (e: InterruptedException) {
                            Log.e(TAG, "Unhandled exception", e)
                        }
                    },
                    ContextCompat.getMainExecutor(getApplication()),
                )
            }
            return providerLiveData!!
        }

    companion object {
        private const val TAG = "CameraXViewModel"
    }
}
