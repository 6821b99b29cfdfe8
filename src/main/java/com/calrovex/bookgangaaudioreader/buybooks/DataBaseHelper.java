/*
 * Keeps the app's local SQLite store of purchased and free books, audio chapters, cart items,
 * login and settings rows and the list of read book files, and deletes downloaded files from the
 * app's files folder. The tables exist only after createDataBase has run, because onCreate and
 * onUpgrade do nothing, so a brand-new file opened by any other method has no tables. Most methods
 * get a connection from getWritableDatabase, run one statement and many then call close(), which
 * shuts both the directly opened myDataBase and the helper's own connection; the next call simply
 * reopens it. Columns are all text except the page number, bookmark and album keys.
 */
package com.calrovex.bookgangaaudioreader.buybooks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Joined with DB_NAME by checkDataBase, openDataBase and createDataBase; these fields are
	 * public and not final, so a change here moves every later open.
	 */
	public static String DB_PATH = "/data/data/com.calrovex.bookgangaaudioreader/databases/";
	/**
	 * Folder that deleteTrackFile and deleteBookZipFiles resolve file names against.
	 */
	public static String DATA_PATH = "/data/data/com.calrovex.bookgangaaudioreader/files/";
	public static String DB_NAME = "MVBooks.sqlite";
	private SQLiteDatabase myDataBase;
	private String str_bookfiles = "CREATE TABLE bookfiles (BookName TEXT PRIMARY KEY  NOT NULL )";
	/**
	 * BookKeyMasterId is the key, so BookId may repeat across rows; LastReadPageNo starts at 0 and
	 * is the only integer column, read back by getLastPageRead.
	 */
	private String str_bookmaster = "CREATE TABLE bookmaster (BookId TEXT ,BookKeyMasterId TEXT PRIMARY KEY  NOT NULL  UNIQUE, BookTitle TEXT , NativeBookTitle TEXT, ThumbnailURL TEXT , TotalPages TEXT, eBookPageCount TEXT , eBookLink TEXT,AuthorName TEXT,ArtistName TEXT,BookZipFileName TEXT,BookKeyId TEXT,UID TEXT,FileName TEXT,LastReadDate TEXT,LastReadPageNo INTEGER DEFAULT 0)";
	private String freebooksString = "CREATE TABLE freebooks (BookId TEXT , BookTitle TEXT , NativeBookTitle TEXT, ThumbnailURL TEXT, AuthorName TEXT, ArtistName TEXT, BookZipFileName TEXT)";
	private String str_login = "CREATE TABLE login (ProfileId TEXT PRIMARY KEY  NOT NULL ,UserEmail TEXT,Password TEXT)";
	private String str_settings = "CREATE TABLE settings (UID TEXT PRIMARY KEY  NOT NULL  UNIQUE )";

	private String book_Chapters = "CREATE TABLE BookChapters(TrackID TEXT PRIMARY KEY  NOT NULL  UNIQUE , TrackName TEXT, LengthInMinutes TEXT, FileName TEXT,DisplaySequence TEXT,ArtistName TEXT, BookKeyMasterId TEXT ,BookId TEXT,MasterId TEXT, FOREIGN KEY(MasterId) REFERENCES bookmaster(BookKeyMasterId))";
	private String str_myAlbum = "CREATE TABLE myalbums (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, albumName TEXT)";
	private String str_albumTracks = "CREATE TABLE albumtracks (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, trackName TEXT, trackFilePath TEXT, trackFileLength TEXT, albumid INTEGER)";
	private String str_bookmark = "CREATE TABLE Bookmarks(BookmarkId INTEGER  PRIMARY KEY AUTOINCREMENT , BookmarkName TEXT, BookmarkPageno INTEGER, BookID TEXT )";
	/**
	 * Column order here is the order getCartDetails reads by position 0 to 7.
	 */
	private String str_MyCart = "CREATE TABLE MyCart ( BookId TEXT PRIMARY KEY  NOT NULL  UNIQUE, NativeBookTitle TEXT ,  ThumbnailURL TEXT , NativeAuthorName TEXT, INROriginalPrice TEXT , INRPrice TEXT,USDPrice TEXT,NativeArtistName TEXT)";

	private static final String TABLE_Book = "main.bookmaster";
	private final Context myContext;

	/**
	 * Keeps a reference to the passed context.
	 */
	public DataBaseHelper(Context context) {

		// Version 1 with an empty onUpgrade means the helper never alters an existing schema.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Creates the database file and all of its tables if it does not exist
	 * yet.
	 * */
	public void createDataBase() throws IOException {

		// When the file already exists nothing is created, so edits to the CREATE strings only
		// reach a database that does not exist yet.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// By calling this method an empty database will be created in
			// the default system path of the application.
			this.getReadableDatabase();

			// The connection opened here stays in myDataBase until close() is called.
			myDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);

			// Each statement is a plain CREATE TABLE with no IF NOT EXISTS, so running this block
			// against a file that already holds these tables would throw.
			myDataBase.execSQL(str_bookfiles);
			myDataBase.execSQL(str_bookmaster);
			myDataBase.execSQL(book_Chapters);
			myDataBase.execSQL(freebooksString);
			myDataBase.execSQL(str_MyCart);

			myDataBase.execSQL(str_settings);
			myDataBase.execSQL(str_login);

			myDataBase.execSQL(str_bookmark);
			myDataBase.execSQL(str_myAlbum);
			myDataBase.execSQL(str_albumTracks);
		}

	}

	/**
	 * Check if the database already exists.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		// Stays null when the open fails, which is what the return value is built from.
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Any SQLiteException while opening read-only, not only a missing file, is taken to
			// mean the database does not exist.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database doesn't exist yet.
		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;
	}

	/**
	 * Opens read-write into myDataBase and throws SQLException if the file at DB_PATH plus DB_NAME
	 * cannot be opened.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {

		// Closes the directly opened connection first, then super.close() shuts the one handed out
		// by getWritableDatabase or getReadableDatabase.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Only some arguments are stored; columns not put stay NULL, and LastReadPageNo takes its
	 * default 0.
	 */
	public void insertBook(String BookId, String BookTitle, String AuthorName, String FileName, String ThumbName, String IsPaid, String BookKeyID,
			String BookKeyMasterId, String NativeBookTitle, String ThumbnailURL,String TotalPages,String eBookPageCount,String eBookLink,String ArtistName,String BookZipFileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("BookId", BookId);
		cv.put("BookKeyMasterId", BookKeyMasterId);
		cv.put("BookTitle", BookTitle);
		cv.put("NativeBookTitle", NativeBookTitle);
		cv.put("TotalPages", TotalPages);
		cv.put("eBookPageCount",eBookPageCount);
		cv.put("eBookLink", eBookLink);
		cv.put("AuthorName", AuthorName);
		cv.put("ArtistName", ArtistName);
		cv.put("ThumbnailURL", ThumbnailURL);
		cv.put("BookZipFileName", BookZipFileName);
		

		// SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so a
		// repeated or null BookKeyMasterId leaves the table unchanged without any error.
		db.insert("bookmaster", null, cv);
		db.close();

		this.close();
	}

	public void insertBookChapterDetails(String TrackID, String TrackName, String LengthInMinutes, String DisplaySequence, String ArtistName,
			String BookId,String FileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("TrackID", TrackID);
		cv.put("TrackName", TrackName);
		cv.put("LengthInMinutes", LengthInMinutes);
		cv.put("FileName", FileName);
		cv.put("DisplaySequence", DisplaySequence);
		cv.put("ArtistName", ArtistName);
		cv.put("BookId", BookId);
		// Every chapter row gets this same fixed MasterId, whatever the arguments are.
		cv.put("MasterId", "878878787878");

		// TrackID is the key, so a repeated track id makes insert return -1 and the row is not
		// added.
		db.insert("BookChapters", null, cv);
		db.close();

		this.close();
	}

	public void InsertCartDetails(String BookId, String NativeBookTitle, String ThumbnailURL, String NativeAuthorName, String INROriginalPrice,
			String INRPrice, String USDPrice, String NativeArtistName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("BookId", BookId);
		cv.put("NativeBookTitle", NativeBookTitle);
		cv.put("ThumbnailURL", ThumbnailURL);
		cv.put("NativeAuthorName", NativeAuthorName);
		cv.put("INROriginalPrice", INROriginalPrice);
		cv.put("INRPrice", INRPrice);
		cv.put("USDPrice", USDPrice);
		cv.put("NativeArtistName", NativeArtistName);

		// BookId is the cart key; a second insert of the same id returns -1, which
		// CheckIsDataAlreadyInDBorNot lets a caller avoid.
		db.insert("MyCart", null, cv);
		db.close();

		this.close();
	}

	public boolean CheckIsDataAlreadyInDBorNot(String BookId) {

		SQLiteDatabase db = this.getWritableDatabase();

		String Query = "Select * from MyCart where BookId = ?";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(BookId) });

		// Any matching row gives true; zero rows gives false.
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	public void DeleteCartItems(String BookId) {
		SQLiteDatabase db = this.getWritableDatabase();

		// The id is bound as an argument, and a missing id deletes nothing.
		db.execSQL("DELETE FROM MyCart WHERE BookId=?", new Object[] { String.valueOf(BookId) });
		db.close();
	}

	public void DeleteCart() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM MyCart");
		db.close();
	}

	/**
	 * Returns one Cart per MyCart row, or an empty list when the cart is empty.
	 */
	public ArrayList<Cart> getCartDetails() {
		ArrayList<Cart> dataList = new ArrayList<Cart>();

		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM MyCart";

		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Cart objData = new Cart();

				// Values are taken by column position, so they depend on MyCart's column order in
				// str_MyCart.
				objData.setBookId(cursor.getString(0));
				objData.setNativeBookTitle(cursor.getString(1));
				objData.setThumbnailURL(cursor.getString(2));
				objData.setNativeAuthorName(cursor.getString(3));
				objData.setINROriginalPrice(cursor.getString(4));
				objData.setINRPrice(cursor.getString(5));
				objData.setUSDPrice(cursor.getString(6));
				objData.setNativeArtistName(cursor.getString(7));

				dataList.add(objData);

			} while (cursor.moveToNext());
		}

		return dataList;

	}

	/**
	 * Returns the BookId of the first bookmaster row with that id, or null when none matches, so a
	 * non-null result means the book is recorded.
	 */
	public String checkDownloadedBook(String BookID) {

		String bookIDArry = null;
		String selectQuery = "SELECT * FROM bookmaster where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(BookID) });
		int int_bookIDArry = cursor.getColumnIndex("BookId");

		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.moveToFirst()) {
				bookIDArry = cursor.getString(int_bookIDArry);
				System.out.println("Get downloaded book id from bookmaster==" + bookIDArry);

			}
		}
		return bookIDArry;
	}
	
	/**
	 * Same lookup as checkDownloadedBook, made against freebooks.
	 */
	public String checkDownloadedFreeBook(String BookID) {

		String bookIDArry = null;
		String selectQuery = "SELECT * FROM freebooks where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(BookID) });
		int int_bookIDArry = cursor.getColumnIndex("BookId");

		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.moveToFirst()) {
				bookIDArry = cursor.getString(int_bookIDArry);
				System.out.println("Get downloaded book id from freebook==" + bookIDArry);

			}
		}
		return bookIDArry;
	}

	/**
	 * Builds a text dump of bookmaster: a "Table bookmaster:" header, then one "name: value" line
	 * per column for each row and a blank line after each row.
	 */
	public String getAllData() {

		SQLiteDatabase db = this.getWritableDatabase();

		String buffer = "";

		buffer += String.format("Table %s:\n", "bookmaster");

		Cursor cursor = db.rawQuery("SELECT * FROM bookmaster", null);

		if (cursor.moveToFirst()) {
			String[] columnNames = cursor.getColumnNames();

			do {
				for (String name : columnNames) {
					buffer += String.format("%s: %s\n", name, cursor.getString(cursor.getColumnIndex(name)));

				}

				buffer += "\n";
			} while (cursor.moveToNext());
		}

		return buffer;
	}

	/**
	 * Same dump format as getAllData, for BookChapters.
	 */
	public String getAllBookChapterDetails() {

		SQLiteDatabase db = this.getWritableDatabase();

		String buffer = "";

		buffer += String.format("Table %s:\n", "BookChapters");

		Cursor cursor = db.rawQuery("SELECT * FROM BookChapters", null);

		if (cursor.moveToFirst()) {
			String[] columnNames = cursor.getColumnNames();

			do {
				for (String name : columnNames) {
					buffer += String.format("%s: %s\n", name, cursor.getString(cursor.getColumnIndex(name)));

				}

				buffer += "\n";
			} while (cursor.moveToNext());
		}

		return buffer;
	}

	public void insertAndroidDeviceID(String DeviceId) {
		// Plain INSERT, so storing a UID that is already present throws from execSQL; distinct
		// values add more rows, and getAndroidDeviceID returns whichever row comes first.
		String SQL_INSERT = "INSERT INTO main.settings VALUES(?)";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_INSERT, new Object[] { String.valueOf(DeviceId) });
		this.close();
	}

	public void insertReadBookFiles(String bkReadFile) {
		// OR IGNORE makes a repeated BookName a silent no-op, so the same file can be recorded any
		// number of times.
		String SQL_INSERT = "INSERT OR IGNORE INTO main.bookfiles VALUES(?)";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_INSERT, new Object[] { String.valueOf(bkReadFile) });
		this.close();
	}

	public void updateLastRead(String BookID) {
		// datetime('NOW') stores the current UTC time as text such as "YYYY-MM-DD HH:MM:SS", and
		// every row with that BookId is updated.
		String SQL_UPDATE = "UPDATE main.bookmaster SET LastReadDate=datetime('NOW') WHERE BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_UPDATE, new Object[] { String.valueOf(BookID) });
		this.close();

	}

	public void deleteLoginInfo() {
		String SQL_DELETE = "DELETE FROM main.login";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_DELETE);
		this.close();
	}

	public void DeleteBookRecord(String BookId) {
		// Removes every bookmaster row with the id; chapters and files are removed by separate
		// calls.
		String SQL_DELETE = "DELETE FROM bookmaster WHERE BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_DELETE, new Object[] { BookId });
		this.close();
		System.out.println("Purchase book deleted");

	}
	
	public void deleteFreeBookRecord(String BookId) {
		String SQL_DELETE = "DELETE FROM freebooks WHERE BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_DELETE, new Object[] { BookId });
		this.close();
		System.out.println("Free book deleted");

	}

	public void deleteBookFromBookChapters(String BookId) {
		String SQL_DELETE = "DELETE FROM BookChapters WHERE BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_DELETE, new Object[] { BookId });
		this.close();
		System.out.println("tracks deleted");
	}

	public void deleteTrackFile(String FileName) {
		// A missing file is skipped, so deleting twice is harmless.
		File file = new File(DATA_PATH, FileName);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public void deleteBookZipFiles(String FileName) {
		File file = new File(DATA_PATH, FileName);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * Returns BookZipFileName of the first bookmaster row with the id, or null when no row
	 * matches.
	 */
	public String getBookZipFile(String BookID) {
		String zipFileNameArry = null;

		String selectQuery = "SELECT * FROM bookmaster where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(BookID) });
		int int_BookZipFileName= cursor.getColumnIndex("BookZipFileName");
		
		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.moveToFirst()) {
				zipFileNameArry = cursor.getString(int_BookZipFileName);
				System.out.println("Get purchase book ZIP FILE NAME==" + zipFileNameArry);

			}
		}

		return zipFileNameArry;
	}
	/**
	 * Same lookup as getBookZipFile, made against freebooks.
	 */
	public String getBookFreeZipFile(String BookID) {
		String zipFileNameArry = null;

		String selectQuery = "SELECT * FROM freebooks where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(BookID) });
		int int_BookZipFileName= cursor.getColumnIndex("BookZipFileName");
		
		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.moveToFirst()) {
				zipFileNameArry = cursor.getString(int_BookZipFileName);
				System.out.println("Get Free book ZIP FILE NAME==" + zipFileNameArry);

			}
		}

		return zipFileNameArry;
	}

	public void DeleteReadBookFile(String bkReadFile) {
		String SQL_DELETE = "DELETE FROM main.bookfiles WHERE BookName=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_DELETE, new Object[] { String.valueOf(bkReadFile) });
		this.close();
	}

	/**
	 * Returns four values in the order BookId, BookKeyId, UID, FileName from the first matching
	 * row; all four stay null when none matches.
	 */
	public String[] GetBookDataToDelete(String BookID) {
		String[] str_dataDeatil = new String[4];
		// insertBook does not set BookKeyId, UID or FileName, so rows it created give null in the
		// last three slots.
		String selectQuery = "SELECT BookId,BookKeyId,UID,FileName FROM main.bookmaster where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(BookID) });
		int int_BookId = cursor.getColumnIndex("BookId");
		int int_BookKeyID = cursor.getColumnIndex("BookKeyId");
		int int_UID = cursor.getColumnIndex("UID");
		int int_FileName = cursor.getColumnIndex("FileName");

		if (cursor != null && cursor.moveToFirst()) {
			if (cursor.moveToFirst()) {
				str_dataDeatil[0] = cursor.getString(int_BookId);
				str_dataDeatil[1] = cursor.getString(int_BookKeyID);
				str_dataDeatil[2] = cursor.getString(int_UID);
				str_dataDeatil[3] = cursor.getString(int_FileName);
			}

		}
		this.close();
		return str_dataDeatil;
	}

	/**
	 * Returns the first login row's ProfileId, or an empty string when the table is empty.
	 */
	public String getProfileID() {
		String str_ProfileID = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT ProfileId FROM main.login";

		Cursor cursor = db.rawQuery(selectQuery, null);
		int int_ProfileID = cursor.getColumnIndex("ProfileId");

		if (cursor != null && cursor.moveToFirst()) {
			str_ProfileID = cursor.getString(int_ProfileID);
		}
		db.close();
		return str_ProfileID;
	}

	/**
	 * Returns the first settings row's UID, or an empty string when none is stored.
	 */
	public String getAndroidDeviceID() {
		String str_AndroidID = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM main.settings";

		Cursor cursor = db.rawQuery(selectQuery, null);
		int int_AndroidID = cursor.getColumnIndex("UID");

		if (cursor != null && cursor.moveToFirst()) {
			str_AndroidID = cursor.getString(int_AndroidID);
		}
		db.close();
		return str_AndroidID;
	}

	public String getLoginData(String strProfileID) {
		String str_LoginData = "";
		String selectQuery = "";
		String[] selectionArgs = null;
		// An empty profile id selects all login rows, and only the first one read is used.
		if (!"".equals(strProfileID)) {
			selectQuery = "SELECT * FROM main.login" + " WHERE ProfileId=?";
			selectionArgs = new String[] { String.valueOf(strProfileID) };
		} else {
			selectQuery = "SELECT * FROM main.login";
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		int int_ProfileId = cursor.getColumnIndex("ProfileId");
		int int_UserEmail = cursor.getColumnIndex("UserEmail");
		int int_Password = cursor.getColumnIndex("Password");
		String ProfileId = "", UserEmail = "", Password = "";
		// Result is "ProfileId~UserEmail~Password", or empty when no row matches
		if (cursor != null && cursor.moveToFirst()) {

			ProfileId = cursor.getString(int_ProfileId);
			UserEmail = cursor.getString(int_UserEmail);
			Password = cursor.getString(int_Password);

			str_LoginData = ProfileId + "~" + UserEmail + "~" + Password;
		}
		db.close();
		return str_LoginData;
	}

	/**
	 * Starts from "0" so a missing book yields page 0; a stored 12 is read as "12" and parsed to
	 * 12.
	 */
	public int getLastPageRead(String BookID) {
		String str_LastReadPageNo = "0";
		String query = "SELECT LastReadPageNo FROM bookmaster where BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(BookID) });
		int int_str_LastReadPageNo = cursor.getColumnIndex("LastReadPageNo");

		if (cursor != null && cursor.moveToFirst()) {
			str_LastReadPageNo = cursor.getString(int_str_LastReadPageNo);
		}
		db.close();
		return Integer.parseInt(str_LastReadPageNo);

	}

	public void setLastPageRead(String BookID, int Page_No) {
		// The page number is an int concatenated into the SQL, for example 5 gives "SET
		// LastReadPageNo=5", while the book id is bound.
		String SQL_UPDATE = "UPDATE bookmaster SET LastReadPageNo=" + Page_No + " WHERE BookId=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(SQL_UPDATE, new Object[] { String.valueOf(BookID) });
		this.close();

	}

	/**
	 * Lists every BookName in bookfiles with no ORDER BY, so the order is whatever SQLite returns;
	 * an empty table gives an empty list.
	 */
	public List<String> getBoookNameList() {
		List<String> x = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("select BookName from main.bookfiles ;", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					x.add(cursor.getString(cursor.getColumnIndex("BookName")));
				} while (cursor.moveToNext());
			}
		}

		return x;
	}
	
	/**
	 * Lists every bookmaster BookId; since BookId is not the key, one id may appear more than
	 * once.
	 */
	public List<String> getBoookIDList() {
		List<String> x = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("select BookId from main.bookmaster ;", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					x.add(cursor.getString(cursor.getColumnIndex("BookId")));
				} while (cursor.moveToNext());
			}
		}

		return x;
	}

}
