/*
 * Shows the order summary the user confirms before paying and starts the payment. onCreate loads
 * the cart from the local database into a list, reads the billing address from the
 * "UserAddressDetails" preferences and the amounts from the launching intent, and fills the header
 * views. Each onResume runs GET_GST_AMOUNT, which posts the net amount and billing country and
 * state, then redraws the tax label, the tax amount and the taxed total. Pay Now runs
 * PaymentPrcessing, which posts the cart and address and opens the payment gateway with the
 * returned checkout URL. Both tasks read fields that onCreate fills and share one progressDialog
 * field.
 */
package com.calrovex.bookgangaaudioreader.buybooks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.calrovex.bookgangaaudioreader.R;
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields filled in onCreate (BookIds, CountryId, StateId, the address strings and the amount
 * strings) are read later by both background tasks, so they hold the values captured when the
 * screen was created.
 */
public class ActivityOrderDetails extends AppCompatActivity {
    TextView txt_LabelCartNotFound;
    Button btn_ProceedToCheckOut;
    ListView list_CartItems;

    TextView txt_TotalBookAmount, txt_NetPayableAmount, txt_YouHavePromoCode;
    LinearLayout layout_Calculation;
    ImageView img_EditOrder;
    Button btn_PayNow;

    DataBaseHelper dataBaseHelper;
    ArrayList<Cart> arrayCarts = new ArrayList<>();

    AdapterOrderDetails adapterCartList;
    ProgressDialog progressDialog;
    Cart cart;
    TextView txt_ChangeAddress, txt_FirstName, txt_MobileNumber, txt_Address, txt_PromotionAmount;
    String FirstName, LastName, MobileNumber, Address, StateName, StateId, CountryName, Pincode, CityName, CountryId;
    LinearLayout layout_Promotion;
    /**
     * BookIds starts empty because getCartDetails builds it by prepending to its current value.
     */
    String BookIds = "", TotalbookAmount = "", DiscountAmount = "", NetPayableAmount = "", PROMO = "";
    TextView tvtaxname, tvtaxamount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Order Details");
        txt_LabelCartNotFound = (TextView) findViewById(R.id.txt_LabelCartNotFound);
        btn_ProceedToCheckOut = (Button) findViewById(R.id.btn_ProceedToCheckOut);
        list_CartItems = (ListView) findViewById(R.id.list_CartItems);
        txt_TotalBookAmount = (TextView) findViewById(R.id.txt_TotalBookAmount);
        txt_NetPayableAmount = (TextView) findViewById(R.id.txt_NetPayableAmount);
        layout_Calculation = (LinearLayout) findViewById(R.id.layout_Calculation);
        txt_LabelCartNotFound = (TextView) findViewById(R.id.txt_LabelCartNotFound);
        txt_YouHavePromoCode = (TextView) findViewById(R.id.txt_YouHavePromoCode);
        img_EditOrder = (ImageView) findViewById(R.id.img_EditOrder);
        btn_PayNow = (Button) findViewById(R.id.btn_PayNow);
        dataBaseHelper = new DataBaseHelper(ActivityOrderDetails.this);

        txt_ChangeAddress = (TextView) findViewById(R.id.txt_ChangeAddress);
        txt_FirstName = (TextView) findViewById(R.id.txt_FirstName);
        txt_MobileNumber = (TextView) findViewById(R.id.txt_MobileNumber);
        txt_Address = (TextView) findViewById(R.id.txt_Address);
        txt_PromotionAmount = (TextView) findViewById(R.id.txt_PromotionAmount);

        tvtaxname = (TextView) findViewById(R.id.tvtaxname);
        tvtaxamount = (TextView) findViewById(R.id.tvtaxamount);
        layout_Promotion = (LinearLayout) findViewById(R.id.layout_Promotion);
        // The cart is loaded before the address and intent extras are read, but nothing in
        // getCartDetails depends on them.
        getCartDetails();
        SharedPreferences pref = getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE);
        FirstName = pref.getString("FirstName", "");
        LastName = pref.getString("LastName", "");
        MobileNumber = pref.getString("MobileNumber", "");
        Address = pref.getString("Address", "");
        StateName = pref.getString("StateName", "");
        StateId = pref.getString("StateId", "");
        CountryName = pref.getString("CountryName", "");
        Pincode = pref.getString("Pincode", "");
        CityName = pref.getString("CityName", "");
        CountryId = pref.getString("CountryId", "");
        txt_FirstName.setText(FirstName + " " + LastName);
        txt_MobileNumber.setText(MobileNumber);
        txt_Address.setText(Address + ", " + CityName + ", " + StateName + ", " + CountryName + ", " + Pincode);

        Intent intent = getIntent();

        // These four extras are display strings, possibly with a currency prefix, and are shown
        // exactly as received; GET_GST_AMOUNT later strips NetPayableAmount down to a number.
        TotalbookAmount = intent.getStringExtra("TotalAmount");

        DiscountAmount = intent.getStringExtra("PromotionAmount");
        NetPayableAmount = intent.getStringExtra("NetPayableAmount");
        PROMO = intent.getStringExtra("PROMO");
        txt_NetPayableAmount.setText(NetPayableAmount);
        txt_TotalBookAmount.setText(TotalbookAmount);
        txt_PromotionAmount.setText(DiscountAmount);

        // The promotion row is shown only for a non-null, non-empty discount string, so a discount
        // of "0" would still be shown.
        if (DiscountAmount != null && !DiscountAmount.equalsIgnoreCase("")) {
            layout_Promotion.setVisibility(View.VISIBLE);
        } else {
            layout_Promotion.setVisibility(View.GONE);
        }
        txt_ChangeAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen before opening the address form and passes on the four extras
                // this screen read from its own intent.
                ActivityOrderDetails.this.finish();
                Intent i = new Intent(ActivityOrderDetails.this, ActivityBillingAddress.class);

                i.putExtra("TotalAmount", TotalbookAmount);
                i.putExtra("PromotionAmount", DiscountAmount);
                i.putExtra("NetPayableAmount", NetPayableAmount);
                i.putExtra("PROMO", PROMO);
                startActivity(i);
                ActivityOrderDetails.this.overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            }
        });
        img_EditOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the cart for editing and closes this screen, so returning from the
                // cart does not land on a stale summary.
                Intent intent = new Intent(ActivityOrderDetails.this, ActivityCart.class);
                startActivity(intent);
                ActivityOrderDetails.this.finish();
            }
        });
        btn_PayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new non-cancelable dialog replaces whatever the shared field held;
                // PaymentPrcessing dismisses it on every outcome it handles.
                progressDialog = new ProgressDialog(ActivityOrderDetails.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                new PaymentPrcessing().execute();
            }
        });
    }
    /**
     * Replaces arrayCarts with the database contents, binds them to the list and builds the
     * comma-separated BookIds string sent with the cart request.
     */
    private void getCartDetails() {
        arrayCarts = dataBaseHelper.getCartDetails();

        adapterCartList = new AdapterOrderDetails(ActivityOrderDetails.this, arrayCarts);
        list_CartItems.setAdapter(adapterCartList);

        for (int i = 0; i < arrayCarts.size(); i++) {

            // Each id is put in front of the previous string with a comma after it, so ids 7 then
            // 9 give "7," and then "9,7,", which is the reverse of list order.
            BookIds = arrayCarts.get(i).getBookId() + "," + BookIds;

        }

        // Drop the trailing comma
        if (!BookIds.isEmpty()) {
            // Removes that last character, so "9,7," becomes "9,7"; an empty cart leaves BookIds
            // empty and skips this step.
            BookIds = BookIds.substring(0, BookIds.length() - 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // No break follows, so the home case also reaches the super call below after
                // finishing.
                ActivityOrderDetails.this.finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds each Cart to a row showing native title, native author, a price in the billing
     * country's currency and a thumbnail.
     */
    public class AdapterOrderDetails extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        RequestOptions requestOptions;
        ArrayList<Cart> arrayCartList;
        int bookAmount = 0;
        int TotalbookAmount = 0, PromotionalAmount = 0, NetPayableAmount = 0;

        public AdapterOrderDetails(Context context, ArrayList<Cart> arrayCartList) {
            this.context = context;
            this.arrayCartList = arrayCartList;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Requests are configured to show the same default drawable while loading and when an
            // image fails to load.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.def_movie);
            requestOptions.error(R.drawable.def_movie);
        }


        @Override
        public int getCount() {
            return arrayCartList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Cart at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh Holder is made on every call but is replaced by the tagged one when a
            // recycled row is reused, so the views are looked up only when a row is first
            // inflated.
            Holder holder = new Holder();
            View rowView;
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.layout_order_details_view, null);
                holder.txt_BookPrice = (TextView) rowView.findViewById(R.id.txt_BookPrice);
                holder.txt_BookTitle = (TextView) rowView.findViewById(R.id.txt_BookTitle);
                holder.txt_BookAuthorName = (TextView) rowView.findViewById(R.id.txt_BookAuthorName);
                holder.img_Book = (ImageView) rowView.findViewById(R.id.img_Book);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (Holder) rowView.getTag();
            }
            holder.txt_BookTitle.setText(arrayCartList.get(position).getNativeBookTitle());
            holder.txt_BookAuthorName.setText(arrayCartList.get(position).getNativeAuthorName());

            // The preferences are read again for every row. An empty or missing CountryId, like
            // the matching id, shows the INR price; any other id shows the USD price.
            SharedPreferences countryPref = getSharedPreferences("UserAddressDetails", Context.MODE_PRIVATE);
            String countryId = countryPref.getString("CountryId", "");
            if (countryId != null && !countryId.equalsIgnoreCase("")) {
                if (countryId.equals("5634274459906208317")) {
                    holder.txt_BookPrice.setText("Rs " + arrayCarts.get(position).getINRPrice());
                } else {
                    // The USD price string must parse as a float. The "##.##" pattern keeps at
                    // most two decimals and drops trailing zeros, so "4.50" shows as "$ 4.5".
                    float bookAmount = Float.parseFloat(arrayCarts.get(position).getUSDPrice());
                    holder.txt_BookPrice.setText("$ " + new DecimalFormat("##.##").format(bookAmount));
                }

            } else {
                holder.txt_BookPrice.setText("Rs " + arrayCarts.get(position).getINRPrice());
            }
            // The thumbnail path is appended to the shared image base URL from ConnectivityUtils.
            String BookUrl = ConnectivityUtils.ImgUrl + arrayCartList.get(position).getThumbnailURL();
            Glide.with(context).load(BookUrl)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.img_Book);
            return rowView;
        }

        public class Holder {
            TextView txt_BookTitle, txt_BookAuthorName, txt_BookPrice;
            ImageView img_Book;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume ");
        // A new tax request starts on every resume, including the first one right after onCreate,
        // so the tax and total are fetched again each time the screen returns to the front.
        new GET_GST_AMOUNT().execute();
    }

    /**
     * Asks the server for the GST breakdown of the net payable amount for the billing country and
     * state, then shows the tax names, the tax total and the net amount plus tax.
     */
    public class GET_GST_AMOUNT extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        String FilePath, Size;
        String getStatus = "";
        /**
         * Holds the net amount reduced to digits and dots; it is posted to the server and later
         * parsed as the base for the taxed total.
         */
        String NetPayableAmount_ = "";


        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ActivityOrderDetails.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // NetPayableAmount must be non-null here, since it comes straight from the intent
            // extra.
            NetPayableAmount_ = NetPayableAmount.replace("Rs", "");
            System.out.println("NetPayableAmount_1= " + NetPayableAmount_);
            NetPayableAmount_ = NetPayableAmount.replace("$", "");
            System.out.println("NetPayableAmount_2= " + NetPayableAmount_);
            // Whatever the two replace calls leave, this keeps only digits and dots, so "Rs
            // 250.00" becomes "250.00".
            NetPayableAmount_ = NetPayableAmount_.replaceAll("[^\\d.]", "");
            System.out.println("NetPayableAmount_3= " + NetPayableAmount_);
            NetPayableAmount_ = NetPayableAmount_.trim();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(ConnectivityUtils.asyncUrl);
                // The values are sent without form encoding; the body is written with writeBytes,
                // which sends one byte per character.
                String param = "Action=GET_GST_AMOUNT&ActKey=" + ConnectivityUtils.ActKey
                        + "&Username=" + ConnectivityUtils.username
                        + "&Password=" + ConnectivityUtils.Password
                        + "&EBookAmount=" + NetPayableAmount_
                        + "&BillingCountryID=" + CountryId
                        + "&BillingStateID=" + StateId;

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(param);

                os.flush();
                os.close();

                int status = conn.getResponseCode();

                // A non-200 reply leaves getStatus empty and jsonObject null, so onPostExecute
                // takes its failure branch and never reads the object.
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    bufferedReader.close();
                    String result = sb.toString();

                    jsonObject = new JSONObject(result);
                    System.out.println("GET_GST_AMOUNT Response  " + result.toString());
                    // A reply without a "status" key throws JSONException, which is caught below
                    // and also leaves getStatus empty.
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is cancelled before the reply is checked, so it closes whether or not the
            // tax data is usable.
            progressDialog.cancel();
            try {
                if (getStatus.equalsIgnoreCase("true")) {

                    // Missing keys throw JSONException, which is only printed, leaving the tax
                    // views and net amount as they were.
                    String CGSTPercent = jsonObject.getString("CGSTPercent");
                    String CGSTAmount = jsonObject.getString("CGSTAmount");
                    String SGSTPercent = jsonObject.getString("SGSTPercent");
                    String SGSTAmount = jsonObject.getString("SGSTAmount");
                    String IGSTPercent = jsonObject.getString("IGSTPercent");
                    String IGSTAmount = jsonObject.getString("IGSTAmount");
                    String UGSTPercent = jsonObject.getString("UGSTPercent");
                    String UGSTAmount = jsonObject.getString("UGSTAmount");

                    String tax = "";

                    Double tayAmountTotal = 0.0;

                    // Each tax is added only when its percent string is not exactly "0"; a value
                    // such as "0.00" would still be counted.
                    if (!CGSTPercent.equalsIgnoreCase("0")) {
                        tax = "CGST(" + CGSTPercent + "%)";
                        // For example CGST 9% of 22.50 and SGST 9% of 22.50 give the label
                        // "CGST(9%) SGST(9%)" and a tax total of 45.0.
                        tayAmountTotal = tayAmountTotal + Double.parseDouble(CGSTAmount);
                    }

                    if (!SGSTPercent.equalsIgnoreCase("0")) {
                        tax = tax + " SGST(" + SGSTPercent + "%)";
                        tayAmountTotal = tayAmountTotal + Double.parseDouble(SGSTAmount);
                    }

                    if (!IGSTPercent.equalsIgnoreCase("0")) {
                        tax = tax + " IGST(" + IGSTPercent + "%)";
                        tayAmountTotal = tayAmountTotal + Double.parseDouble(IGSTAmount);

                    }
                    if (!UGSTPercent.equalsIgnoreCase("0")) {
                        tax = tax + " UGST(" + UGSTPercent + "%)";
                        tayAmountTotal = tayAmountTotal + Double.parseDouble(UGSTAmount);
                    }
                    tvtaxname.setText(tax);

                    // Continuing the example, a net of "250.00" plus 45.0 gives 295.0, shown as
                    // 295.00 after rounding.
                    Double NetPayableAmountWithTax = Double.parseDouble(NetPayableAmount_) + tayAmountTotal;

                    BigDecimal resultA = round(NetPayableAmountWithTax, 2);
                    BigDecimal resultB = round(tayAmountTotal, 2);

                    // The matching country id or an empty CountryId shows rupees with the
                    // two-place BigDecimal; any other country shows dollars.
                    if (CountryId.equalsIgnoreCase("5634274459906208317") || CountryId.equals("")) {
                        tvtaxamount.setText("Rs " + resultB);
                        txt_NetPayableAmount.setText("Rs " + resultA);
                    } else {
                        tvtaxamount.setText("$ " + resultB);
                        // The "##.##" pattern drops trailing zeros from the rounded total, so
                        // 295.50 shows as "$ 295.5" while the tax amount keeps "295.50" style.
                        txt_NetPayableAmount.setText("$ " + new DecimalFormat("##.##").format(resultA));
                    }


                } else {
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts through Double.toString so the decimal text the double prints as is rounded, not
     * its binary expansion; with ROUND_HALF_UP, 2.345 becomes 2.35 and 2.344 becomes 2.34.
     */
    public BigDecimal round(Double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    // Form-encodes a request value; null is sent as the text "null"
    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Posts the cart's book ids, billing country, address and promo code to create a server-side
     * cart, and on success opens the payment gateway screen with the returned CheckoutURL.
     */
    public class PaymentPrcessing extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        String FilePath, Size;
        String getStatus = "";

        /**
         * Nothing is set up here because the Pay Now handler has already shown the dialog.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                URL url = new URL(ConnectivityUtils.asyncUrl);
                // BookIds and CountryId go in as they are, while the free-text address fields and
                // the promo code go through encode, so spaces or '&' in them stay inside their own
                // field.
                String param =
                        "Action=Create_Cart&ActKey=" + ConnectivityUtils.ActKey
                                + "&Username=" + ConnectivityUtils.username
                                + "&Password=" + ConnectivityUtils.Password
                                + "&BookIds=" + BookIds
                                + "&PaymentOption=3"
                                + "&CountryID=" + CountryId
                                + "&address=" + encode(Address)
                                + "&city=" + encode(CityName)
                                + "&state=" + encode(StateName)
                                + "&phone=" + encode(MobileNumber)
                                + "&zipcode=" + encode(Pincode)
                                + "&PromoCode=" + encode(PROMO);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(param);

                os.flush();
                os.close();

                int status = conn.getResponseCode();

                // As in GET_GST_AMOUNT, any non-200 reply leaves getStatus empty, and
                // onPostExecute then only dismisses the dialog and says that it failed.
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    bufferedReader.close();
                    String result = sb.toString();

                    jsonObject = new JSONObject(result);
                    System.out.println("Payment URL Response  " + result.toString());
                    // A reply without a "status" key throws JSONException, which is caught below
                    // and leaves getStatus empty.
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                // This check is case-sensitive, unlike the tax task, so only the exact text "true"
                // counts as success.
                if (getStatus.equals("true")) {
                    // A missing CheckoutURL key throws JSONException, which is handled below with
                    // the same dismissal and message as the other failures.
                    String CheckoutURL = jsonObject.getString("CheckoutURL");
                    // An empty CheckoutURL ends the attempt as a failure, like a status that is not
                    // "true".
                    if (CheckoutURL != null && !CheckoutURL.equalsIgnoreCase("")) {
                        progressDialog.dismiss();
                        Intent intent = new Intent(ActivityOrderDetails.this, ActivityPaymentGateway.class);
                        intent.putExtra("CheckoutURL", CheckoutURL);
                        // This screen stays open underneath the gateway screen, unlike the address
                        // and edit flows, which finish it.
                        startActivity(intent);
                        ActivityOrderDetails.this.overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(ActivityOrderDetails.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(ActivityOrderDetails.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(ActivityOrderDetails.this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }
}
