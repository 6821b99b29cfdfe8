/*
 * Lets the user add a shared audio file as a track in one of their playlists. onCreate first reads
 * the share intent through onSharedIntent, which copies the content behind the shared uri into a
 * local file kept in file_doc. It then loads the user's playlists into the parallel lists itemids
 * and itemnames that back the picker dialog. Picking the first entry opens a bottom sheet that
 * creates a playlist through addPlaylist, and a successful create appends to the same lists and
 * selects the new playlist. Save checks the name, playlistid and file_doc, then uploadTrack posts
 * everything as one multipart request and closes the screen on a true status.
 */
package com.calrovex.bookgangaaudioreader.ui.playlist

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kbeanie.multipicker.api.AudioPicker
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.databinding.ActivityuploadtrackshareBinding
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.repository.UploadTrackShareRepository
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.CustomProgress
import com.calrovex.bookgangaaudioreader.utils.Status
import com.calrovex.bookgangaaudioreader.utils.createFolderForDownload
import com.calrovex.bookgangaaudioreader.utils.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityUploadTrackToPlaylistFromShare : AppCompatActivity() {
    /**
     * Set in onCreate before anything reads binding.
     */
    var  binding_: ActivityuploadtrackshareBinding? = null
    var dialogBuilder: AlertDialog.Builder? = null
    private var alertDialog: AlertDialog? = null
    lateinit var viewModel: UploadTrackShareViewModel
    lateinit var audioPicker: AudioPicker
    /**
     * itemids and itemnames are parallel: position i in the dialog is used as the index into
     * itemids, so both lists must always grow together. Index 0 is the create-new entry, whose id
     * is "0".
     */
    var itemids:ArrayList<String> = arrayListOf()
    var itemnames:ArrayList<String> = arrayListOf()
    /**
     * Local copy of the shared audio, set by getFilePathFromURI; it stays null when the shared uri
     * yields no file name.
     */
    var file_doc:File?= null
    /**
     * Id of the chosen playlist. Empty means none is chosen yet, which the save check reports. It
     * is set by the picker dialog or by a successful addPlaylist.
     */
    var playlistid="";
    /**
     * Non-null view of binding_; reading it before onCreate inflates the layout throws.
     */
    val binding: ActivityuploadtrackshareBinding
        get()=binding_!!
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding_=ActivityuploadtrackshareBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // The view model must exist before getPlaylstDorDropdown runs.
        val repository = UploadTrackShareRepository(RetrofitBuilder.getApiInterface())
        viewModel = UploadTrackShareViewModel(repository)
        // getFilePathFromURI is called inside a println for its side effect of setting
        // file_doc, so that call must stay even if the logging goes; the file_doc check after it
        // depends on it.
        onSharedIntent();
        // The !! assumes the theme provides an action bar; without one these calls throw.
        supportActionBar!!.setTitle("Add Track")
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Runs after the view model exists and fills the lists asynchronously, so opening the
        // dialog before the result arrives shows only the create-new entry.
        getPlaylstDorDropdown()
        binding.edplaylist.setOnClickListener { view->
            showPlaylistDialog()
        }

        // Gathers every missing input into one message so the user sees all problems at once.
        // Upload starts only when nothing is missing and the device is online.
        binding.btnSave.setOnClickListener { view ->

            var strError = ""
            // Each missing item adds a piece ending in ", ". Example: no name and no playlist
            // gives " Track name,  Playlist, ", trimmed below to " Track name,  Playlist".
            if (binding.edtrackname.text.toString() == "")
                strError += "" + " " + "Track name" + ", "

            if (playlistid == "")
                strError = "$strError Playlist, "

            // file_doc is null when the shared uri gave no file name; exists() also catches a file
            // removed after the copy.
            if(file_doc==null)
                strError = "$strError /select different file, cannot access selected file, "
            else if(!file_doc!!.exists())
                strError = "$strError /select different file, cannot access selected file, "


            if (strError != "") {
                // Strips the trailing separator; the endsWith check then drops a bare trailing
                // comma that the regex leaves in place.
                strError = Regex(", $").replace(strError, "")
                if (strError.endsWith(","))
                    strError= strError.substring(0,strError.length-1)
                val alertDialogBuilder =
                    AlertDialog.Builder(this)
                alertDialogBuilder.setTitle(resources.getString(R.string.app_name))

                alertDialogBuilder
                    .setMessage("Please enter / selct $strError")
                    .setPositiveButton("Ok") { dialog, which -> }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                // Connectivity is checked only at save time. file_doc was already found non-null
                // and existing above, so the !! here holds.
                if(ConnectivityUtils.isInternetConnected(this)) {
                    uploadTrack(file_doc!!);
                }else
                    showToast(this,getString(R.string.internet_msg))
             }
        }
    }

    /**
     * The home arrow hides the keyboard before closing; every item still falls through to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                ConnectivityUtils.hidekeyboard(binding.btnSave, this)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Builds one multipart request: the audio goes under the part name ImageData with its own file
     * name, and each text value is a separate part, all typed multipart/form-data. The progress
     * shown here is hidden in both callback branches. The arguments to uploaddAudio are
     * positional, so their order must match that method's parameters.
     */
    fun uploadTrack(file: File) {
        CustomProgress.showProgress(this, "", false)
        println("file size= "+file.length())
        val reqFile: RequestBody =
            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("ImageData", file.getName(), reqFile)
        val Action: RequestBody =
            "ADD_PROFILE_TRACK_TO_PLAYLIST".toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val ActKey: RequestBody =
            ConnectivityUtils.ActKey.toRequestBody(
                "multipart/form-data".toMediaTypeOrNull()
            )
        val username: RequestBody =
            ConnectivityUtils.username.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val userpass: RequestBody =
            ConnectivityUtils.Password.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val playlistId: RequestBody =
            playlistid.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val trackname: RequestBody =
            binding.edtrackname.text.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val lyrics: RequestBody =
            binding.edlyrics.text.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val req: Call<ResponseBody> = RetrofitBuilder.getApiInterface().uploaddAudio(
            Action,
            ActKey,
            username,
            userpass,
            playlistId,
            trackname,
            lyrics,
            body)
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so views and finish
        // can be used directly.
        req.enqueue(object : Callback<ResponseBody>{
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                CustomProgress.hideProgress()
                // Only status 200 is parsed. A status field other than "true", ignoring case,
                // counts as failure, and a missing status key or bad JSON throws into the catch.
                if (response.code() == 200) {
                    try {
                        val credential = JSONObject(response.body()!!.string())
                        println("REsponse update profile:"+credential)
                        val success = credential.getString("status")
                        if (success.equals("true", ignoreCase = true)) {
                            showToast(this@ActivityUploadTrackToPlaylistFromShare, "Track aded")
                            // The local copy is deleted only after a successful upload, so a
                            // failed upload leaves it for another try with the same file.
                            file_doc!!.delete()
                            ConnectivityUtils.hidekeyboard(binding.btnSave, this@ActivityUploadTrackToPlaylistFromShare)
                            finish()
                        } else {
                            showToast(this@ActivityUploadTrackToPlaylistFromShare, "Something went wrong")
                        }
                    } catch (e: Exception) {
                        showToast(this@ActivityUploadTrackToPlaylistFromShare, "Error occured")
                    }
                } else {
                    showToast(this@ActivityUploadTrackToPlaylistFromShare, "Something went wrong")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CustomProgress.hideProgress()
                showToast(this@ActivityUploadTrackToPlaylistFromShare,"Something went wrong "+t.message)
            }

        })
    }
    /**
     * Reads the filename and uri extras. The uri is turned into a local file by
     * getFilePathFromURI, and the path it returns is only logged.
     */
    private fun onSharedIntent() {
        val intent = getIntent()
        // A missing extra leaves the track name field empty, so the save check asks for a name.
        val filename: String? =
            intent.getStringExtra("filename") ?: ""
        val filepath: String? =
            "${intent.getStringExtra("filepath")}"
        val b = intent.extras
        val uri = "${b?.getString("uri")}"
        val imgURI = Uri.parse(uri)

            binding.edtrackname.setText(""+filename)
            println("img_path= ${getFilePathFromURI(this, imgURI)}")

        // Only logs whether the copy produced a file; neither branch stops the screen.
        if(file_doc?.exists() == true){
            println("file_doc exists 2 ")
        }else{
            println("file_doc not exists 2 ")

        }
         }
    /**
     * Puts the create-new entry at index 0 before the request so it stays first, and server
     * playlists are appended after it in response order. When offline nothing is added, so the
     * dialog opens empty.
     */
    fun getPlaylstDorDropdown() {

        if(ConnectivityUtils.isInternetConnected(this)) {
            itemids.add("0")
            itemnames.add("Create new playlist")
            // The LiveData is observed with the activity as owner, so updates stop once the
            // activity is destroyed.
            viewModel.getPLaylists("GET_PLAYLIST_FOR_PROFILE",
                ConnectivityUtils.ActKey, ConnectivityUtils.username, ConnectivityUtils.Password).observe(this,
                Observer { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            val response = resource.data
                            // Null entries are skipped, and each kept entry adds one id and one
                            // name, so the two lists stay aligned.
                            for (abc in response!!.dtData!!.dtPlaylist!!.filterNotNull()) {
                                itemids.add("${abc.playListId}")
                                itemnames.add("${abc.playListName}")
                            }


                            CustomProgress.hideProgress()
                        }
                        // LOADING shows a blocking progress view; SUCCESS and ERROR both hide it.
                        Status.LOADING -> {
                            CustomProgress.showProgress(this@ActivityUploadTrackToPlaylistFromShare, getString( R.string.str_wait), false)
                        }
                        Status.ERROR -> {
                            //Handle Error
                            CustomProgress.hideProgress()
                            showToast(this@ActivityUploadTrackToPlaylistFromShare,"Something went wrong")
                        }
                    }
                })
        }else
            showToast(this, resources.getString(R.string.internet_msg))

     }
    /**
     * Shows itemnames in list order, so the tapped position maps directly to itemids.
     */
    fun showPlaylistDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Select Playlist")

        var  arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.select_dialog_singlechoice
        )

        arrayAdapter.addAll(itemnames)

         builder.setNegativeButton("cancel") { dialog, which -> }

        // Example: with ids [0, 17] and names [Create new playlist, Road mix], tapping position 1
        // shows Road mix in the field and sets playlistid to 17.
        builder.setAdapter(arrayAdapter, DialogInterface.OnClickListener { dialog, which ->
            val strName = arrayAdapter.getItem(which)
            // The create entry leaves playlistid unchanged; it opens the bottom sheet, and only a
            // successful addPlaylist later sets the id.
            if(itemids[which].toString()=="0"){
                showCreatePlaylistDialog();
            }else {
                binding.edplaylist.setText(strName)
                playlistid=itemids[which];
             }
        })
        builder.show()
    }

    // Copies the shared content into app storage and returns the local path
    fun getFilePathFromURI(context: Context, contentUri: Uri): String? {
         // Makes a test folder under the app's files directory. mkdir just returns false if it
         // cannot create the folder, and that is only logged.
         val file= File(getFilesDir(),"test")
        if(!file.exists()){
            file!!.mkdir()
        }
        if(!file.exists()){
            println("file!! does not exists")
         }else{
            println("file!! exists  "+file.absolutePath)
         }

        // The name only decides whether a copy happens; the destination comes from
        // createFolderForDownload, not from this name.
        val fileName = getFileName(contentUri)

        println("fileName!!= $fileName uri= $contentUri")

        if (!TextUtils.isEmpty(fileName)) {
            // file_doc is assigned before copying, so it points at this destination even if the
            // copy then fails.
            file_doc =  createFolderForDownload(this, "test", "sample")
            if(!file_doc!!.exists()){
                println("file_doc!! does not exists")

            }else{
                println("file_doc!! exists  "+file_doc!!.absolutePath)
            }
            copy(context, contentUri, file_doc!!)
            println("path== "+file_doc!!.absolutePath)
            // The local path is returned only when a name was found; otherwise the method returns
            // null and file_doc keeps its earlier value.
            return file_doc!!.absolutePath
        }
        return null
    }


    /**
     * Takes the text after the last slash of the uri path. Example: the path
     * /external/audio/media/42 gives 42. A path with no slash gives null, and a path ending in a
     * slash gives an empty string, which the caller treats as no name. A uri with no path throws
     * at path!!.
     */
    fun getFileName(uri: Uri?): String? {
        if (uri == null) return null
        var fileName: String? = null
        val path = uri.path
        val cut = path!!.lastIndexOf('/')
        if (cut != -1) {
            fileName = path.substring(cut + 1)
        }
        return fileName
    }

    /**
     * Streams the source bytes into dstFile in 8 KiB chunks, and FileOutputStream creates or
     * truncates the file. The use blocks close both streams even when a read or write throws.
     */
    fun copy(context: Context, srcUri: Uri?, dstFile: File?) {

        try {
            if(!dstFile!!.exists()){
                println("dstFile!! does not exists")
            }else{

                println("dstFile!! exists  "+dstFile.absolutePath)
            }

            val inputStream: InputStream = this.getContentResolver().openInputStream(srcUri!!)!!
            println("inputStream= "+inputStream.available())
            val outputStream: OutputStream = FileOutputStream(dstFile)
            val buffer =
                ByteArray(1024 * 8)
            var length: Int
            inputStream.use {
                outputStream.use {
                    // read returns -1 at the end of the stream, and the loop stops on any result
                    // that is not above zero.
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                }
            }
        } catch (e: IOException) {
            // On an IO failure there is no file to upload, so the user gets a non-cancelable
            // dialog whose only button closes the screen.
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage("Cannot access selected file. You can try adding new track from Playlists tab.")

            builder.setNegativeButton(
                "Ok",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                        finish()
                    }
                })
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
            e.printStackTrace()
         }
    }

    /**
     * Two-step bottom sheet. The first press of Save checks the name, swaps the name field for the
     * privacy spinner and relabels the button Create. The second press, recognised by the hidden
     * name field, sends addPlaylist. The sheet is forced fully expanded and cannot be dragged.
     */
    private fun showCreatePlaylistDialog() {
        try {
            val itmes: ArrayList<String> = arrayListOf()
            itmes.add("Privacy - Private")
            itmes.add("Privacy - Link Only")
            itmes.add("Privacy - Public")

            val layoutView = getLayoutInflater().inflate(R.layout.dialog_create_playlist, null)
            val spinnerAdapter: ArrayAdapter<String> =
                ArrayAdapter<String>(
                    this, R.layout.spinner_center20sp, itmes  )
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_left20sp)
            val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            dialog.setContentView(layoutView)
            dialog.show()
            dialog.window!!
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // design_bottom_sheet is the container id the material BottomSheetDialog uses;
            // clearing its background lets the layout's own background show through.
            bottomSheet!!.background = null
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            sheetBehavior.setDraggable(false)
            val spprivacy = dialog.findViewById<View>(R.id.spprivacy) as Spinner
            spprivacy.setAdapter(spinnerAdapter)
            val icclose = dialog.findViewById<View>(R.id.icclose) as ImageView
            val ed_name = dialog.findViewById<View>(R.id.ed_name) as EditText
            val btn_save = dialog.findViewById<View>(R.id.btn_save) as AppCompatButton
            val tvprivacylevel = dialog.findViewById<View>(R.id.tvprivacylevel) as TextView

            ConnectivityUtils.showKeyboard(ed_name, this)

            btn_save.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ConnectivityUtils.hidekeyboard(btn_save, this@ActivityUploadTrackToPlaylistFromShare)


                    // The name is checked on both presses, but on the second press the field is
                    // hidden and keeps the text typed earlier.
                    if (ed_name.text.toString() == "") {
                        ed_name.error = "Required"
                        return

                    }
                    // The name field's visibility tracks which step the sheet is in.
                    if (ed_name.visibility == View.VISIBLE) {
                        ed_name.visibility = View.GONE
                        tvprivacylevel.visibility = View.VISIBLE
                        spprivacy.visibility = View.VISIBLE
                        btn_save.text = "Create"
                    } else {
                        ConnectivityUtils.hidekeyboard(btn_save, this@ActivityUploadTrackToPlaylistFromShare)
                        if(ConnectivityUtils.isInternetConnected(this@ActivityUploadTrackToPlaylistFromShare)) {

                            // The sheet closes before the request is sent, so a failed create
                            // needs the sheet to be opened again.
                            dialog.dismiss()
                            // Maps the spinner text to a privacy code: Public gives 1, Link Only
                            // gives 2 and Private gives 3. The match is on text, not position, so
                            // these strings must stay identical to the labels in the list above.
                            var pri = ""
                            if (spprivacy.selectedItem.toString().equals("Privacy - Public"))
                                pri = "1"
                            if (spprivacy.selectedItem.toString().equals("Privacy - Link Only"))
                                pri = "2"
                            if (spprivacy.selectedItem.toString().equals("Privacy - Private"))
                                pri = "3"
                            addPlaylist(
                                "ADD_PLAYLIST",
                                ConnectivityUtils.ActKey,
                                ConnectivityUtils.username, ConnectivityUtils.Password,
                                ed_name.text.toString(), pri
                            )

                         }else
                            showToast(this@ActivityUploadTrackToPlaylistFromShare, getString(R.string.internet_msg))
                    }
                }

            })
            icclose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    ConnectivityUtils.hidekeyboard(icclose, this@ActivityUploadTrackToPlaylistFromShare)
                    dialog.dismiss()
                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Posts the new playlist. On a true status it reads PlayListId, shows the name in the form,
     * sets playlistid and appends to both lists together so the picker indices stay aligned.
     */
    fun addPlaylist(action: String, actKey: String, username: String, password: String, playlistname: String, privacy: String) {

        println("selected Country id $username $username $playlistname $privacy")
        val call = RetrofitBuilder.getApiInterface().addplylist(action, actKey, username, password, playlistname, privacy)
        //display progressBar
        CustomProgress.showProgress(
            this@ActivityUploadTrackToPlaylistFromShare,
            "",
            false
        )

        //enqueue
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                CustomProgress.hideProgress()
                // A response other than 200 only hides the progress; no message is shown.
                if (response.code() == 200) {
                    try {
                        val credential = JSONObject(response.body()!!.string())
                        println("REsponse update profile:" + credential)
                        val success = credential.getString("status")
                        if (success.equals("true", ignoreCase = true)) {
                            // A missing PlayListId key throws here, before any field changes, and
                            // the catch reports a failure.
                            val PlayListId = credential.getString("PlayListId")
                            binding.edplaylist.setText(playlistname)
                            playlistid= PlayListId
                            itemids.add(PlayListId)
                            itemnames.add(playlistname)
                            println("Responce country list " + response.body() + " ")
                            CustomProgress.hideProgress()
                            showToast(this@ActivityUploadTrackToPlaylistFromShare, "Playslist added")

                        } else {
                            CustomProgress.hideProgress()
                            showToast(this@ActivityUploadTrackToPlaylistFromShare, "Something went wrong")

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        CustomProgress.hideProgress()
                        showToast(this@ActivityUploadTrackToPlaylistFromShare, "Something went wrong")
                    }

                }
            }

            // A network failure leaves the lists and the chosen playlist unchanged.
            override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
                CustomProgress.hideProgress()
                showToast(this@ActivityUploadTrackToPlaylistFromShare, "Something went wrong")
            }
        })

    }

 }
