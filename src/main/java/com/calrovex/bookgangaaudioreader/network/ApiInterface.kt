/*
 * Declares, for Retrofit, the client side of one form-based gateway: every method POSTs to the
 * same relative path IBookGangaGatewayNew under the base URL set in RetrofitBuilder, so requests
 * differ only by their Action value and fields. Most methods send
 * application/x-www-form-urlencoded fields, while uploaddAudio and updateAudioWithFile send
 * multipart bodies that carry an audio file. Methods returning Call<T> are run by the caller with
 * execute or enqueue. Suspend methods must be called from a coroutine and return the parsed body
 * directly. Typed results are parsed by the Gson converter, while ResponseBody results are handed
 * over raw for the caller to read and close.
 */
package com.calrovex.bookgangaaudioreader.network

import com.calrovex.bookgangaaudioreader.model.CityData.CityDataObj
import com.calrovex.bookgangaaudioreader.model.CountryData.CountryListObj
import com.calrovex.bookgangaaudioreader.model.SignupData.SignupObj
import com.calrovex.bookgangaaudioreader.model.StaticTemplate.StaticTemplateObj
import com.calrovex.bookgangaaudioreader.model.freebooks.BookTracks
import com.calrovex.bookgangaaudioreader.model.freebooks.FreeBooksResponse
import com.calrovex.bookgangaaudioreader.model.playlist.PLaylistTracks
import com.calrovex.bookgangaaudioreader.model.playlist.PlaylistResponse
import com.calrovex.bookgangaaudioreader.model.playlist.PublicPlaylistResponse
import com.calrovex.bookgangaaudioreader.model.stateData.StateDataObj
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit generates the implementation. Each parameter maps to one field or part whose key is the
 * annotation string, sent exactly as written, so a change of case or spelling there changes what
 * the server receives. The Kotlin parameter name has no effect on the request.
 */
interface ApiInterface {


    /**
     * Every method takes ActKey as a field, and RetrofitBuilder's interceptor also adds
     * ConnectivityUtils.ActKey to the URL query of every request, so the key travels in both the
     * body and the URL. Here pageName goes out under the lower-case key pagename.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun staticTemplate(@Field("Action") action: String, @Field("ActKey") ActKey: String, @Field("pagename") pageName: String): Call<StaticTemplateObj>


    /**
     * Returns the unparsed body, so whatever the server reports about the email has to be read
     * from its text by the caller.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun forgotpwd(@Field("Action") action: String, @Field("ActKey") ActKey: String, @Field("Email") email: String): Call<ResponseBody>


    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getCountryData(@Field("Action") action: String, @Field("ActKey") ActKey: String): Call<CountryListObj>

    /**
     * The country id goes under countryId with a lower-case c, while getCityData uses CountryId.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getStateData(@Field("Action") action: String, @Field("ActKey") ActKey: String, @Field("countryId") countryid: String): Call<StateDataObj>

    /**
     * Needs both a country and a state id. Its CountryId key differs in case from the countryId
     * key of getStateData, and each key is sent as written.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getCityData(@Field("Action") action: String, @Field("ActKey") ActKey: String, @Field("CountryId") countryid: String, @Field("StateId") stateid: String): Call<CityDataObj>

    /**
     * retrofit2.Call here is the same type as the imported Call. The reply is parsed into
     * SignupObj, the type getProfileDetails also returns.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun signup(
        @Field("Action") action: String,
        @Field("ActKey") ActKey: String,
        @Field("FirstName") FirstName: String,
        @Field("LastName") LastName: String,
        @Field("Email") Email: String,
        @Field("Password") Password: String,
        @Field("CountryId") CountryId: String,
        @Field("Gender") Gender: String
    ): retrofit2.Call<SignupObj>

    /**
     * Sends the same four fields as login, but as a Call with a raw body rather than as a suspend
     * function.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun appstarted(@Field("Action") action: String, @Field("ActKey") ActKey: String,
                   @Field("Username") username: String,
                   @Field("Password") password: String):
            Call<ResponseBody>


    /**
     * Only the username and password identify the account, and no profile id is sent.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getProfileDetails(@Field("Action") action: String, @Field("ActKey") ActKey: String,
                          @Field("Username") username: String,
                          @Field("Password") password: String):
            Call<SignupObj>


    /**
     * All values are plain strings, so a flag such as IsAbused must be turned into text by the
     * caller. The details go under the key Detaiils exactly as written.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun contactUsForm(@Field("Action") action: String, @Field("ActKey") ActKey: String,
                      @Field("Username") username: String,
                      @Field("IsAbused") IsAbused: String,
                      @Field("EMailAddress") EMailAddress: String,
                      @Field("Detaiils") Detaiils: String,
                      @Field("preferredTime") preferredTime: String,
                      @Field("ContactUsFor") ContactUsFor: String,
                      @Field("Phone") Phone: String):
            Call<ResponseBody>


    /**
     * Sends Password alongside OldPassword and NewPassword as three separate fields. The method
     * does not relate them to each other, so the caller decides what each one holds.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun changePassword(@Field("Action") action: String, @Field("ActKey") ActKey: String,
                       @Field("Username") username: String,
                       @Field("Password") password: String,
                       @Field("OldPassword") oldPassword: String,
                       @Field("NewPassword") newPassword: String):
            Call<ResponseBody>

    /**
     * Being suspend, it either returns the parsed FreeBooksResponse or throws. Retrofit raises
     * HttpException for a non-2xx status and an IOException for a network failure, so callers need
     * a try/catch rather than a status check.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun getFreeBooksAPI(@Field("Action") action: String,
                                @Field("ActKey") ActKey: String,
                                @Field("BookTitle") BookTitle: String,
                                @Field("Username") username: String,
                                @Field("Password") password: String,
                                @Field("SortBy") SortBy: String):
            FreeBooksResponse


    /**
     * Returns BookTracks for one book id. Like the other suspend methods, it throws instead of
     * handing back an error response.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun getTracks(@Field("Action") action: String,
                                @Field("ActKey") ActKey: String,
                                @Field("BookId") BookId: String,
                                @Field("Username") Username: String,
                                @Field("Password") Password: String):BookTracks

    /**
     * Returns the same PLaylistTracks type as getTracksFromPlaylistLinkUid. This method selects
     * the playlist by PlayListId, while the other selects it by a link id.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun getTracksFromPlaylist(@Field("Action") action: String,
                          @Field("ActKey") ActKey: String,
                          @Field("Username") Username: String,
                          @Field("Password") Password: String,
                          @Field("PlayListId") PlayListId: String):PLaylistTracks


    /**
     * The link id goes under LInkUID, with an upper-case I, while the other link-based methods use
     * LinkUID. The key is sent as written.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun getTracksFromPlaylistLinkUid(@Field("Action") action: String,
                          @Field("ActKey") ActKey: String,
                          @Field("Username") Username: String,
                          @Field("Password") Password: String,
                          @Field("LInkUID") LinkUID: String):PLaylistTracks

    /**
     * Returns the unparsed body, so the login result has to be read from its text by the caller,
     * and the body closed afterwards.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun login(@Field("Action") action: String,
                                @Field("ActKey") ActKey: String,
                                @Field("Username") username: String,
                                @Field("Password") password: String):
            ResponseBody


    /**
     * Sends the same fields as getAllPublicplylist but parses into PlaylistResponse. The SortedBy
     * argument goes out under the key SortBy.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getAllplylist(@Field("Action") action: String,
                      @Field("ActKey") ActKey: String,
                      @Field("Username") Username: String,
                      @Field("Password") Password: String,
                      @Field("SearchText") SearchText: String,
                      @Field("SortBy") SortedBy: String
    ):
            Call<PlaylistResponse>

    /**
     * Unlike getAllplylist, it sends no SortBy field, and it returns the body directly from a
     * coroutine.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    suspend fun getAllplylistSuspend(@Field("Action") action: String,
                      @Field("ActKey") ActKey: String,
                      @Field("Username") Username: String,
                      @Field("Password") Password: String,
                      @Field("SearchText") SearchText: String
    ):
            PlaylistResponse
    /**
     * The reply is parsed into PublicPlaylistResponse, a different type from the PlaylistResponse
     * of getAllplylist, so the two results cannot be swapped.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getAllPublicplylist(@Field("Action") action: String,
                      @Field("ActKey") ActKey: String,
                      @Field("Username") Username: String,
                      @Field("Password") Password: String,
                      @Field("SearchText") SearchText: String,
                      @Field("SortBy") SortedBy: String
    ):
            Call<PublicPlaylistResponse>



    /**
     * Sends a TrackId along with the credentials, and reuses PlaylistResponse, the type
     * getAllplylist parses into.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getPlaylistForAddingtrack(@Field("Action") action: String,
                            @Field("ActKey") ActKey: String,
                            @Field("Username") Username: String,
                            @Field("Password") Password: String,
                            @Field("TrackId") TrackId: String
    ):
            Call<PlaylistResponse>


    /**
     * Identifies the playlist only by PlayListId. The raw body is returned for the caller to
     * inspect.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
     fun deletePlaylist(@Field("Action") action: String,
                      @Field("ActKey") ActKey: String,
                      @Field("Username") Username: String,
                      @Field("Password") Password: String,
                      @Field("PlayListId") PlayListId: String
    ):
            Call<ResponseBody>

    /**
     * AccessLevel is a free string, and nothing in the interface restricts its values.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun addplylist(@Field("Action") action: String,
                   @Field("ActKey") ActKey: String,
                   @Field("Username") Username: String,
                   @Field("Password") Password: String,
                   @Field("PlayListname") PlayListname: String,
                   @Field("AccessLevel") AccessLevel: String
    ):
            Call<ResponseBody>


    /**
     * Sends the same fields as addplylist plus PlayListId, which tells the two requests apart
     * besides Action.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun updatePlaylist(@Field("Action") action: String,
                       @Field("ActKey") ActKey: String,
                       @Field("Username") Username: String,
                       @Field("Password") Password: String,
                       @Field("PlayListname") PlayListname: String,
                       @Field("AccessLevel") AccessLevel: String,
                       @Field("PlayListId") PlayListId: String
    ):
            Call<ResponseBody>


    /**
     * Sends the same fields as deleteTrackFromPlaylist and removeAudioTrack, so only the Action
     * value separates adding a track from removing it.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun addTrackToPlaylist(@Field("Action") action: String,
                           @Field("ActKey") ActKey: String,
                           @Field("Username") Username: String,
                           @Field("Password") Password: String,
                           @Field("PlayListId") PlayListId: String,
                           @Field("TrackId") trackId: String
    ):
            Call<ResponseBody>


    /**
     * The name goes under PlayListName with a capital N, whereas addplylist and updatePlaylist use
     * PlayListname. Each key is sent as written.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun addExistingPlaylist(@Field("Action") action: String,
                           @Field("ActKey") ActKey: String,
                           @Field("Username") Username: String,
                           @Field("Password") Password: String,
                           @Field("LinkUID") linkuid: String,
                           @Field("PlayListName") playListName: String
    ):
            Call<ResponseBody>


    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun deleteTrackFromPlaylist(@Field("Action") action: String,
                           @Field("ActKey") ActKey: String,
                           @Field("Username") Username: String,
                           @Field("Password") Password: String,
                           @Field("PlayListId") PlayListId: String,
                           @Field("TrackId") trackId: String
    ):
            Call<ResponseBody>


    /**
     * Unlike getTracksFromPlaylistLinkUid, which parses PLaylistTracks, this returns the raw body
     * for a link id sent under LinkUID.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getPlaylistDetailsByLinkId(@Field("Action") action: String,
                                @Field("ActKey") ActKey: String,
                                @Field("Username") Username: String,
                                @Field("Password") Password: String,
                                @Field("LinkUID") linkuid: String
    ):
            Call<ResponseBody>


    /**
     * Every profile field is a required non-null String, so an unchanged value has to be sent
     * again. Retrofit sends an empty string as a key with an empty value rather than leaving the
     * key out.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun updateProfileDetails(@Field("Action") action: String,
                             @Field("ActKey") ActKey: String,
                             @Field("Username") Username: String,
                             @Field("Password") Password: String,
                             @Field("FirstName") FirstName: String,
                             @Field("MiddleName") MiddleName: String,
                             @Field("LastName") LastName: String,
                             @Field("Gender") Gender: String,
                             @Field("PhoneNumber") PhoneNumber: String,
                             @Field("MobileNo") MobileNo: String,
                             @Field("CountryId") CountryId: String, // Selected country id
                             @Field("emailaddress") emailaddress: String
    ):
            Call<ResponseBody>




    /**
     * Sends both PlayListId and LinkUID. Both are non-null Strings, so both keys are always
     * present in the body.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getPLaylistSize(@Field("Action") action: String,
                           @Field("ActKey") ActKey: String,
                           @Field("Username") Username: String,
                           @Field("Password") Password: String,
                           @Field("PlayListId") PlayListId: String,
                           @Field("LinkUID") LinkUID: String
    ):
            Call<ResponseBody>



    /**
     * BookID is spelled with a capital D, unlike BookId in getTracks. Kotlin allows the trailing
     * comma.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun getAudioBookSize(@Field("Action") action: String,
                           @Field("ActKey") ActKey: String,
                           @Field("Username") Username: String,
                           @Field("Password") Password: String,
                           @Field("BookID") BookID: String,
    ):
            Call<ResponseBody>
    @Multipart
    @POST("IBookGangaGatewayNew")
    fun uploaddAudio(@Part("Action") Action: RequestBody,
                     @Part("ActKey") ActKey: RequestBody,
                     @Part("Username") Username: RequestBody,
                     @Part("Password") Password: RequestBody,
                     @Part("PlayListId") PlayListId: RequestBody,
                     @Part("TrackName") TrackName: RequestBody,
                     @Part("TrackText") TrackText: RequestBody,
                     @Part audio:MultipartBody.Part
                   )
     : Call<ResponseBody>


    /**
     * Has the same parts as uploaddAudio, except that TrackId replaces PlayListId, so an existing
     * track is addressed rather than a playlist.
     */
    @Multipart
    @POST("IBookGangaGatewayNew")
    fun updateAudioWithFile(@Part("Action") action: RequestBody,
                            @Part("ActKey") ActKey: RequestBody,
                            @Part("Username") Username: RequestBody,
                            @Part("Password") Password: RequestBody,
                            @Part("TrackId") TrackId: RequestBody,
                            @Part("TrackName") TrackName: RequestBody,
                            @Part("TrackText") TrackText: RequestBody,
                            @Part audio: MultipartBody.Part
    )
            : Call<ResponseBody>


    /**
     * Form-encoded counterpart of updateAudioWithFile. It sends the same TrackId, TrackName and
     * TrackText but no audio part.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun updateAudioWithoutFile(@Field("Action") Action: String,
                     @Field("ActKey") ActKey: String,
                     @Field("Username") Username: String,
                     @Field("Password") Password: String,
                     @Field("TrackId") TrackId: String,
                     @Field("TrackName") TrackName: String,
                     @Field("TrackText") TrackText: String
                   )
            : Call<ResponseBody>

    /**
     * Only the Action value distinguishes this request from addTrackToPlaylist and
     * deleteTrackFromPlaylist.
     */
    @FormUrlEncoded
    @POST("IBookGangaGatewayNew")
    fun removeAudioTrack(@Field("Action") Action: String,
                         @Field("ActKey") ActKey: String,
                         @Field("Username") Username: String,
                         @Field("Password") Password: String,
                         @Field("PlayListId") PlayListId: String,
                         @Field("TrackId") TrackId: String
    )
            : Call<ResponseBody>









}
