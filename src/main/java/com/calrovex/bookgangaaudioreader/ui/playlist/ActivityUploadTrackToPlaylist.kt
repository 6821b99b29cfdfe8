/*
 * Lets the user add an audio track to a playlist or edit an existing one, then save it through
 * multipart Retrofit calls. A "TrackItem" extra switches the screen to edit mode and fills the
 * name, lyrics, playlist id and track id; otherwise only the "playlistid" extra is read and
 * trackid stays empty. A file reaches the upload like this: select button, checkpemission (or the
 * permission dialog and onRequestPermissionsResult), pickFilesSingle, the AudioPicker result in
 * onActivityResult, onAudiosChosen, postSelection, then shoowFileConfirmationDialog, whose Yes
 * stores it in file_doc. Save validates the form and then picks uploadTrack, updateTrackWithFile
 * or updateTrackWithoutFile from trackid and file_doc. Every request shows CustomProgress first,
 * hides it in its callbacks and treats a JSON "status" of "true" as success.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.kbeanie.multipicker.api.AudioPicker
import com.kbeanie.multipicker.api.callbacks.AudioPickerCallback
import com.kbeanie.multipicker.api.entity.ChosenAudio
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.ActivityUploadtracktoplaylistBinding
import com.calrovex.bookgangaaudioreader.model.playlist.DtTracksItem
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.showToast

import java.io.File
import java.net.URLConnection

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityUploadTrackToPlaylist : AppCompatActivity(), AudioPickerCallback {
    /**
     * Audio file confirmed for upload. Only the Yes button of the confirmation dialog sets it, and
     * a successful removeAudioTrack clears it; Save reads it to decide whether a file is sent.
     */
    var file_doc: File?=null
    /**
     * Assigned in pickFilesSingle, so it must be set before onActivityResult calls submit on it;
     * reading a lateinit property before assignment throws.
     */
    lateinit var audioPicker: AudioPicker
    /**
     * The permission dialog and the file confirmation dialog share this field and dialogBuilder,
     * and each call overwrites both.
     */
    var alertDialog: AlertDialog? = null
    var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Placeholder image shown in ivfile for a confirmed file; it is decoded in onCreate so
     * postSelection can pass bMap!! without it being null.
     */
    var bMap: Bitmap? = null
    /**
     * Non-null only in edit mode; both update methods dereference it with !!, so they may only run
     * when the screen was opened with "TrackItem".
     */
    var trackitem: DtTracksItem?=null
    var isUpdate=false
    var playlistid:String=""
    /**
     * An empty trackid marks "add new track"; Save uses this value, not isUpdate, to choose
     * between adding and updating.
     */
    var trackid:String=""
    /**
     * Request code given to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val STORAGE_PERMISSION_REQUEST = 1
    var AudioVido_File_RESULT_CODE = 13
    var binding_: ActivityUploadtracktoplaylistBinding? = null
    /**
     * Non-null view of binding_; valid only after onCreate inflates the layout, since !! throws
     * while binding_ is still null.
     */
    val binding get() = binding_!!
    /**
     * Inflates the layout, reads the intent to set add or edit mode, and wires the delete, select
     * and save buttons; all network work starts only from these listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding_ = ActivityUploadtracktoplaylistBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bMap = BitmapFactory.decodeResource(resources, R.drawable.audio_file)
        println("onResume 1= "+ConnectivityUtils.trackAddedFromDetailRefreshList)
        if (intent != null) {
            // Edit mode: the parcelable supplies the ids used later by updateTrack*, and its text
            // fills the form so unchanged fields are sent back as they are.
            if (intent.hasExtra("TrackItem")) {
                //update track
                isUpdate=true
                trackitem=intent.getParcelableExtra("TrackItem")!!
                playlistid=trackitem!!.playListId.toString()
                trackid=trackitem!!.trackId.toString()
                binding.edtrackname.setText(trackitem!!.trackName)
                binding.edlyrics.setText(trackitem!!.trackText)
                // A non-empty fileName means the track already has audio on the server, so the
                // select button is hidden and the preview plus delete icon are shown; the user has
                // to remove the audio before a new one can be picked.
                if (trackitem!!.fileName!=""){
                    binding.btselectfile.visibility=View.GONE
                    binding.fm1.visibility=View.VISIBLE
                    binding.ivDeletecontent1.visibility=View.VISIBLE
                }
            }else{
                // getStringExtra returns null when the extra is missing, and Kotlin's nullable
                // toString turns that into the text "null" rather than an empty string.
                playlistid= intent.getStringExtra("playlistid").toString()
            }
        }
        supportActionBar!!.title = "Add Track"
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The delete icon removes the audio stored on the server, so it needs a connection;
        // offline it only shows a toast.
        binding.ivDeletecontent1.setOnClickListener {
            if (ConnectivityUtils.isInternetConnected(this)) {
                removeAudioTrack()
            } else {
                showToast(this, getString(R.string.internet_msg))
            }
        }
        // Shows the same megabyte limit that postSelection checks against, so the label and the
        // size check stay in step.
        binding.tvLabel.text="Upload Audio. Max size "+ConnectivityUtils.getDefaultMBFromByteString()+"MB"
        // The picker opens at once only when permissions are already held; otherwise
        // checkpemission shows a dialog, and onRequestPermissionsResult opens the picker after a
        // grant.
        binding.btselectfile.setOnClickListener {
            if (checkpemission()) {
                pickFilesSingle()
            }
        }
        binding.btnSave.setOnClickListener {
            // Each missing field adds a fragment with a leading space and a trailing ", ". The
            // leading space gives the gap after "Please enter".
            var errormsg=""
            if (binding.edtrackname.text.toString()==""){
                errormsg=errormsg+" Track name, "
            }
            // A file is required only when adding; in edit mode an empty file_doc just means the
            // name and lyrics are updated alone.
            if (trackid.equals("")){
                if (file_doc == null ||file_doc!!.exists()==false) {
                    errormsg=errormsg+" Audio file, "
                }
            }
            if (errormsg!=""){
                // Example with both fields missing: " Track name,  Audio file, " loses its final
                // ", " and becomes " Track name,  Audio file", so the dialog reads "Please enter
                // Track name,  Audio file".
                errormsg = errormsg.replace(Regex(", $"), "")
                // Handles a comma at the very end with no space after it, which the ", $" pattern
                // does not match.
                if (errormsg.endsWith(",")) {
                    errormsg = errormsg.substring(0, errormsg.length - 1)
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter$errormsg")
                builder.setPositiveButton("Ok") { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                val alert: AlertDialog = builder.create()
                alert.show()

            }else{
                if (ConnectivityUtils.isInternetConnected(this)) {
                    if (trackid.equals("")){
                        //no audio nor track created
                        uploadTrack(file_doc!!)
                    }else {
                        // Editing: a newly confirmed file that still exists goes out with the
                        // multipart file request; otherwise only the text fields are sent.
                        if (file_doc==null || file_doc!!.exists()==false) {
                            //no audio selected.
                            updateTrackWithoutFile()
                        }else {
                            //audio file is also selected
                            updateTrackWithFile(file_doc!!)
                        }
                    }
                } else {
                    showToast(this, getString(R.string.internet_msg))
                }
            }
        }
    }

    /**
     * The home arrow hides the keyboard, resets the shared refresh flag in ConnectivityUtils and
     * finishes; the super result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            ConnectivityUtils.hidekeyboard(binding.btnSave, this)
            ConnectivityUtils.trackAddedFromDetailRefreshList=false
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Returns true below Android M, or when all three storage and media permissions are granted.
     * Otherwise it shows the explanation dialog and returns false, so the caller does not open the
     * picker yet.
     */
    fun checkpemission(): Boolean {
        var result = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android is marshmallow and above, go with dynamic permission dialog
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_MEDIA_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showPermissionDialog()
                result = false
            }
        }
        return result
    }
    /**
     * Custom explanation dialog with a transparent window background. Its button dismisses the
     * dialog and then requests the three permissions under STORAGE_PERMISSION_REQUEST.
     */
    fun showPermissionDialog() {
        dialogBuilder = AlertDialog.Builder(this)
        val layoutView: View =
            layoutInflater.inflate(R.layout.permission_dialog, null)
        val buttonLogin = layoutView.findViewById<Button>(R.id.btnDialog)
        dialogBuilder!!.setView(layoutView)
        alertDialog = dialogBuilder!!.create()
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog!!.show()
        buttonLogin.setOnClickListener {
            alertDialog!!.dismiss()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                STORAGE_PERMISSION_REQUEST
            )
        }
    }
    /**
     * grantResults follows the order of the requested array, so index 0 is READ_EXTERNAL_STORAGE.
     * Only that entry decides whether the picker opens, and an empty array (cancelled request)
     * counts as denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                pickFilesSingle()
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Asks the user to confirm the picked file by its display name and shows a music icon for
     * ".mp3". Yes commits the file to the field and shows the preview; No only dismisses, so any
     * earlier confirmed file stays selected.
     */
    fun shoowFileConfirmationDialog(
        file_doc: File,
        filename: String,
        Attachmentype:String,
        bt_toupdate:Button,
        isBitmap:Boolean,
        b_Map:Bitmap?,
        fileExtension:String, ) {
        dialogBuilder = AlertDialog.Builder(this)
        val layoutView: View =
            layoutInflater.inflate(R.layout.filecinfirmationdialog, null)
        val buttonLogin = layoutView.findViewById<Button>(R.id.btnYes)
        val btnNo = layoutView.findViewById<Button>(R.id.btnNo)
        val ivTitle = layoutView.findViewById<ImageView>(R.id.iv_title)
        val tvTitle = layoutView.findViewById<TextView>(R.id.textView1)
        tvTitle.text="Are you sure to upload "+filename
        if (fileExtension == ".mp3") {
            ivTitle.setImageDrawable(
                resources.getDrawable(
                    R.drawable.music
                )
            )
        }
        dialogBuilder!!.setView(layoutView)
        alertDialog = dialogBuilder!!.create()
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog!!.show()
        buttonLogin.setOnClickListener {
            alertDialog!!.dismiss()
            // The parameter has the same name as the field, so "this." is needed to store the file
            // in the activity field.
            this.file_doc = file_doc
            bMap = BitmapFactory.decodeResource(resources, R.drawable.audio_file)
            // The absolute path is kept as the preview view's tag, next to the placeholder image.
            binding.ivfile.tag = file_doc.absolutePath
            binding.ivfile.setImageBitmap(bMap)
            binding.fm1.visibility=View.VISIBLE
        }
        btnNo.setOnClickListener {
            alertDialog!!.dismiss()
        }
    }
    /**
     * Guesses the type only from the file name's extension, using the JDK lookup; it reads no file
     * content and returns null for unknown extensions.
     */
    private fun getMime_Type(fileUrl: String): String? {
        return URLConnection.guessContentTypeFromName(fileUrl)
    }
    /**
     * Adds a new track. The file becomes the "ImageData" part with its own name, and the action,
     * credentials, playlist id, name and lyrics go as text parts. On status "true" it toasts,
     * hides the keyboard and finishes.
     */
    fun uploadTrack(file: File) {
        CustomProgress.showProgress(this@ActivityUploadTrackToPlaylist, "", false)
        println("file size= "+file.length())
        // The whole file is streamed as the part body, labelled with the generic
        // multipart/form-data type rather than an audio type.
        val requestFile =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        // MultipartBody.Part is used to send also the actual file name
        val body =
            MultipartBody.Part.createFormData("ImageData", file.name, requestFile)

        // add another part within the multipart request
        val act =
            "ADD_PROFILE_TRACK_TO_PLAYLIST"
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val acKey =
            ConnectivityUtils.ActKey
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val username =
            ConnectivityUtils.username
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val password =
            ConnectivityUtils.Password
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val playlistidNew =
            playlistid
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackNameNew =
            binding.edtrackname.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackLyricsTextNew =
            binding.edlyrics.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        // Arguments are positional, so their order must match the parameters of uploaddAudio in
        // apiInterface.
        val result = RetrofitBuilder.apiInterface.uploaddAudio(act,acKey,username,password,playlistidNew,trackNameNew,trackLyricsTextNew,body)
        result.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                CustomProgress.hideProgress()
                // Only HTTP 200 is parsed; any other code, including other 2xx codes, shows the
                // generic failure toast.
                if (response.code() == 200) {
                    try {
                        // string() consumes the body once. A non-JSON body, or one without
                        // "status", throws inside the try and ends in the "Error occured" toast.
                        val jsonObj = JSONObject(response.body()!!.string())
                        println("REsponse update profile:"+jsonObj)
                        val status = jsonObj.getString("status")
                        // The status is compared ignoring case, so "True" or "TRUE" also succeed;
                        // any other value leaves the screen open with no message.
                        if (status.equals("true", ignoreCase = true)) {
                            showToast(this@ActivityUploadTrackToPlaylist, "Track adedd")
                            ConnectivityUtils.hidekeyboard(binding.btnSave, this@ActivityUploadTrackToPlaylist)
                            if (ConnectivityUtils.trackAddedFromDetailRefreshList==false){
                                ConnectivityUtils.trackAddedFromDetailRefreshList=false

                            }
                            println("onResume= 4"+ConnectivityUtils.trackAddedFromDetailRefreshList)

                                finish()
                        }
                    } catch (e: Exception) {
                        showToast(this@ActivityUploadTrackToPlaylist, "Error occured")
                    }
                } else {
                    showToast(this@ActivityUploadTrackToPlaylist, "Something went wrong")
                }
            }

            // Transport failures (no connection, timeout) come here instead of onResponse; the
            // progress is hidden and the exception message is shown.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(
                    this@ActivityUploadTrackToPlaylist,
                    "Something went wrong " + t.message
                )
            }
        })
    }

    /**
     * Replaces both the text and the audio of an existing track, using UPDATE_PROFILE_TRACK and
     * trackitem's trackId; unlike uploadTrack it sends no playlist id.
     */
    fun updateTrackWithFile(file: File) {
        CustomProgress.showProgress(this@ActivityUploadTrackToPlaylist, "", false)
        // add another part within the multipart request
        val act =
            "UPDATE_PROFILE_TRACK"
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val acKey =
            ConnectivityUtils.ActKey
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val username =
            ConnectivityUtils.username
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val password =
            ConnectivityUtils.Password
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackidNew =
            trackitem!!.trackId.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackNameNew =
            binding.edtrackname.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackLyricsTextNew =
            binding.edlyrics.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        // Save calls this only after checking that file_doc exists, and the request is built and
        // sent only inside this check.
        if (file.exists()){
            println("file size= "+file.length())
            val requestFile =
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val body =
                MultipartBody.Part.createFormData("ImageData", file.name, requestFile)
            val result = RetrofitBuilder.apiInterface.updateAudioWithFile(act,acKey,username,password,trackidNew,trackNameNew,trackLyricsTextNew,body)
            result.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    // In this method the progress is hidden inside each branch of onResponse
                    // rather than once at the top.
                    if (response.code() == 200) {
                        println("Responce updateAudioWithFile "+response.body().toString()+" ")
                        CustomProgress.hideProgress()
                        try {
                            val jsonObj = JSONObject(response.body()!!.string())
                            println("REsponse updateAudioWithFile:"+jsonObj)
                            val status = jsonObj.getString("status")
                            if (status.equals("true", ignoreCase = true)) {
                                ConnectivityUtils.hidekeyboard(binding.btnSave, this@ActivityUploadTrackToPlaylist)
                                showToast(this@ActivityUploadTrackToPlaylist, "Track updated")
                                println("onResume= 3"+ConnectivityUtils.trackAddedFromDetailRefreshList)

                                    finish()
                            }
                        } catch (e: Exception) {
                            showToast(this@ActivityUploadTrackToPlaylist, "Error occured")
                        }
                    } else {
                        CustomProgress.hideProgress()
                        showToast(this@ActivityUploadTrackToPlaylist, "Something went wrong")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    CustomProgress.hideProgress()
                    showToast(
                        this@ActivityUploadTrackToPlaylist,
                        "Something went wrong " + t.message
                    )
                }
            })

        }


    }

    /**
     * Updates only the name and lyrics of an existing track; used when Save finds no newly
     * confirmed file.
     */
    fun updateTrackWithoutFile() {
        CustomProgress.showProgress(this@ActivityUploadTrackToPlaylist, "", false)
        // add another part within the multipart request
        val act =
            "UPDATE_PROFILE_TRACK"
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val acKey =
            ConnectivityUtils.ActKey
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val username =
            ConnectivityUtils.username
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val password =
            ConnectivityUtils.Password
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackidNew =
            trackitem!!.trackId.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val playlistidNew =
            playlistid.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackNameNew =
            binding.edtrackname.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        val trackLyricsTextNew =
            binding.edlyrics.text.toString()
                .toRequestBody(
                    "multipart/form-data".toMediaTypeOrNull()
                )
        // Sends plain strings in the order action, key, username, password, track id, name,
        // lyrics; no file part and no playlist id are sent.
        val result = RetrofitBuilder.apiInterface.updateAudioWithoutFile("UPDATE_PROFILE_TRACK",ConnectivityUtils.ActKey,ConnectivityUtils.username,ConnectivityUtils.Password,trackitem!!.trackId.toString(),binding.edtrackname.text.toString(),binding.edlyrics.text.toString())
        result.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                if (response.code() == 200) {
                    println("Responce updateAudioWithoutFile "+response.body().toString()+" ")
                    CustomProgress.hideProgress()
                    try {
                        val jsonObj = JSONObject(response.body()!!.string())
                        println("REsponse updateAudioWithoutFile:"+jsonObj)
                        val status = jsonObj.getString("status")
                        // Same success rule as the other calls: status "true" in any letter case
                        // hides the keyboard, toasts and finishes.
                        if (status.equals("true", ignoreCase = true)) {
                            ConnectivityUtils.hidekeyboard(binding.btnSave, this@ActivityUploadTrackToPlaylist)
                            showToast(this@ActivityUploadTrackToPlaylist, "Track updated")
                            println("onResume= 2"+ConnectivityUtils.trackAddedFromDetailRefreshList)
                                if (!ConnectivityUtils.trackAddedFromDetailRefreshList){
                                    ConnectivityUtils.trackAddedFromDetailRefreshList=false

                                }
                                finish()
                        }
                    } catch (e: Exception) {
                        showToast(this@ActivityUploadTrackToPlaylist, "Error occured")
                    }
                } else {
                    CustomProgress.hideProgress()
                    showToast(this@ActivityUploadTrackToPlaylist, "Something went wrong")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(
                    this@ActivityUploadTrackToPlaylist,
                    "Something went wrong " + t.message
                )
            }
        })

    }

    /**
     * Deletes the stored audio of the current track using playlistid and trackid. On success it
     * brings back the select button and clears file_doc, so a later Save takes the text-only
     * update path.
     */
    fun removeAudioTrack() {
        CustomProgress.showProgress(this@ActivityUploadTrackToPlaylist, "", false)
        val result = RetrofitBuilder.apiInterface.removeAudioTrack("REMOVE_PROFILE_TRACK_AUDIO_FILE",ConnectivityUtils.ActKey,ConnectivityUtils.username,ConnectivityUtils.Password,playlistid, trackid)
        result.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("playlistid= "+playlistid+" trackid="+trackid)
                if (response.code() == 200) {
                    CustomProgress.hideProgress()
                    try {
                        val jsonObj = JSONObject(response.body()!!.string())
                        println("REsponse REMOVE_PROFILE_TRACK_AUDIO_FILE :"+jsonObj)
                        val status = jsonObj.getString("status")
                        if (status.equals("true", ignoreCase = true)) {
                            showToast(this@ActivityUploadTrackToPlaylist, "Audio file removed")
                          // INVISIBLE hides the preview but keeps its layout space, so the rows
                          // below do not move.
                          binding.fm1.visibility=View.INVISIBLE
                            binding.ivDeletecontent1.visibility=View.VISIBLE
                            binding.btselectfile.visibility=View.VISIBLE
                            file_doc=null
                        }
                    } catch (e: Exception) {
                        println("REMOVE_PROFILE_TRACK_AUDIO_FILE Exception "+e.message)
                        showToast(this@ActivityUploadTrackToPlaylist, "Error occured ")
                    }
                } else {
                    CustomProgress.hideProgress()
                    showToast(this@ActivityUploadTrackToPlaylist, "Something went wrong")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(
                    this@ActivityUploadTrackToPlaylist,
                    "Something went wrong " + t.message
                )
            }
        })

    }
    /**
     * A new AudioPicker is built for every pick, and it reports back to this activity through the
     * callbacks below.
     */
    private fun pickFilesSingle() {
        audioPicker = createAudioPicker()
        audioPicker.pickAudio()
    }

    fun createAudioPicker(): AudioPicker {
        audioPicker = AudioPicker(this)
        audioPicker.setAudioPickerCallback(this)
        return audioPicker
    }

    override fun onError(message: String?) {
        showToast(this, message!!)
    }

    /**
     * Only a successful result with the picker's request code is forwarded; cancelled picks and
     * other codes are ignored, and submit leads to onAudiosChosen or onError.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code used by the audio picker
        if (requestCode == 9777 && resultCode == RESULT_OK) {
            audioPicker.submit(data)
            println("audioPicker: onActivityResult() ")
        }
    }

    /**
     * Each chosen audio runs through postSelection and may open its own confirmation; each Yes
     * overwrites file_doc, so the last one confirmed is what gets uploaded.
     */
    override fun onAudiosChosen(list: MutableList<ChosenAudio>?) {
        for (chosenAudio in list!!) {
            println("audioPicker onFilesChosen: " + chosenAudio.originalPath)
            postSelection(chosenAudio.originalPath,chosenAudio.displayName)
        }
    }
    /**
     * Accepts only a path whose text from the last "." onward is exactly ".mp3", which makes the
     * check case-sensitive: "song.mp3" passes, while "song.MP3" gives ".MP3" and the "Please
     * select .mp3" toast.
     */
    fun postSelection(path:String,filename:String){
        val fileExtension =
            path.substring(
                path.lastIndexOf("."),
                path.length
            )
        println("fileExtension= ${fileExtension}path!!!! = $path")
        if (fileExtension == ".mp3") {
            if (path != "") {
                // The picked file is kept in a local until the confirmation's Yes stores it in
                // file_doc, so a file that is too large, or answered No to, is not sent by Save.
                val file_doc=  File(path)
                var fileMime =""
                try {
                     fileMime = getMime_Type(path).toString()
                    // Keeps only the part before "/", so "audio/mpeg" becomes "audio"; an empty
                    // result stops the file before the size check.
                    val actualType =
                        fileMime.substring(0, fileMime.indexOf("/"))
                    fileMime = actualType
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        this,
                        "Cannot Access File 77",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (fileMime != "") {
                    // Two integer divisions round down to whole megabytes. With a limit of 10, a
                    // file of 11,534,335 bytes gives 11263 KB and then 10 MB, which is not greater
                    // than 10, so it is accepted.
                    val file_size = file_doc!!.length() / 1024 / 1024
                    println("file size = $file_size")
                    if(file_size>ConnectivityUtils.getDefaultMBFromByteString()) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ActivityUploadTrackToPlaylist)
                        builder.setTitle("Alert")
                        builder.setMessage("File size is too large. Please select another file")
                        builder.setNegativeButton("Ok") { dialog, which ->
                            dialog.dismiss()
                        }
                        val alert: AlertDialog = builder.create()
                        alert.show()
                        // Returning here keeps the oversized file out of file_doc, so Save cannot
                        // send it.
                        return
                    }
                    shoowFileConfirmationDialog(
                        file_doc!!,filename,
                        "3",
                        binding.btselectfile,
                        true,
                        bMap!!,fileExtension
                    )
                }
            } else {
                Toast.makeText(this, "Cannot Access File 2", Toast.LENGTH_SHORT).show()
            }
        }
        else{
            Toast.makeText(this, "Selected file is "+fileExtension+" Please select .mp3 file.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Like the home arrow, leaving by back resets the shared refresh flag in ConnectivityUtils.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ConnectivityUtils.trackAddedFromDetailRefreshList=false

    }

}
