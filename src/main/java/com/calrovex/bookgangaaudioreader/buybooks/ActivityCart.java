/*
 * Shows the cart of audio books held in the local database, totals their prices, applies a
 * server-checked promo code as a percentage discount and hands the displayed totals to checkout.
 * onCreate loads the cart through DataBaseHelper into arrayCarts, which the inner AdapterCartList
 * shares, and then sums it with CalculateBookAmount. The running floats TotalbookAmount,
 * DiscountAmount and NetPayableAmount are shared by all three calculation methods, so each caller
 * must reset or rely on them in the right order. GetPromotionalStatus posts the code off the UI
 * thread and, on success, updates the discount with CalculateDiscountAmount. Deleting a row zeroes
 * the totals and recomputes them, keeping an accepted discount.
 */
package com.calrovex.bookgangaaudioreader.buybooks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCart extends AppCompatActivity {


    /**
     * Holds the cart rows loaded from the database; after getCartDetails this is the same list
     * object the adapter holds as arrayCartList, so a row removed in the adapter also shrinks this
     * list.
     */
    ArrayList<Cart> arrayCarts = new ArrayList<Cart>();

    ListView list_CartItems;
    AdapterCartList adapterCartList;

    Button btn_ProceedToCheckOut;
    DataBaseHelper dataBaseHelper;
    Cart cart;
    TextView txt_TotalBookAmount,txt_LabelCartNotFound,
            txt_NetPayableAmount,txt_YouHavePromoCode,
            txt_PromotionalAmount;
    LinearLayout layout_Calculation;
    ImageView img_ShoppingCart;
    EditText edt_PromotionCode;
    Button btn_PromotionApply;
    TextView txt_PromotionCodeMessage;
    /**
     * The most recent promo-code dialog; it is rebuilt on each tap of the promo label, and the
     * task cancels it once a code is accepted.
     */
    Dialog dialog;
    /**
     * The code typed when Apply was pressed, read by GetPromotionalStatus for the request and
     * copied into CorrectPromo once the server accepts it.
     */
    String PromoCode;
    /**
     * Last discount percent accepted from the server, kept as text so a row deletion can reapply
     * it through CalculateBookAmountAfterDiscount.
     */
    String DiscountedPercent ="0";
    /**
     * Set from the server's IsCampignValid field on each successful validation; only the exact
     * value "True" makes a deletion recompute with the discount.
     */
    String IsCampignValid ="";
    /**
     * Running totals in the shown currency; CalculateBookAmount and
     * CalculateBookAmountAfterDiscount add each price to TotalbookAmount without clearing it, so
     * it must be zero before they run, while DiscountAmount is subtracted from it to give
     * NetPayableAmount.
     */
    float TotalbookAmount = 0,NetPayableAmount=0,DiscountAmount =0;
    /**
     * Promo code sent to the next screens as the "PROMO" extra; it stays empty until a code is
     * accepted.
     */
    String CorrectPromo ="";

    /**
     * Binds the views, wires the checkout and promo handlers, then loads the cart; the totals are
     * only computed when the cart has at least one row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Cart");

        txt_LabelCartNotFound = (TextView)findViewById(R.id.txt_LabelCartNotFound);
        btn_ProceedToCheckOut = (Button) findViewById(R.id.btn_ProceedToCheckOut);
        list_CartItems = (ListView) findViewById(R.id.list_CartItems);

        txt_TotalBookAmount = (TextView) findViewById(R.id.txt_TotalBookAmount);
        txt_NetPayableAmount = (TextView) findViewById(R.id.txt_NetPayableAmount);

        layout_Calculation = (LinearLayout) findViewById(R.id.layout_Calculation);
        txt_LabelCartNotFound = (TextView)findViewById(R.id.txt_LabelCartNotFound);

        txt_YouHavePromoCode = (TextView)findViewById(R.id.txt_YouHavePromoCode);
        txt_PromotionalAmount = (TextView)findViewById(R.id.txt_PromotionalAmount);
        img_ShoppingCart = (ImageView)findViewById(R.id.img_ShoppingCart);

        // Checkout needs a logged-in user and a non-empty cart; with an empty cart the click does
        // nothing.
        btn_ProceedToCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("UserInformation", MODE_PRIVATE);
                String logIn = prefs.getString("IsLogin","");
                    // The login state comes from ConnectivityUtils rather than the "IsLogin" value
                    // just read from preferences.
                    if (ConnectivityUtils.INSTANCE.isLoggedIn()){
                        if (arrayCarts.size() > 0){

                            SharedPreferences preferences = getSharedPreferences("UserAddressDetails", MODE_PRIVATE);
                            String FirstName = preferences.getString("FirstName","");
                            String LastName = preferences.getString("LastName","");
                            String MobileNumber = preferences.getString("MobileNumber","");
                            String Address = preferences.getString("Address","");
                            String StateName = preferences.getString("StateName","");
                            String Country = preferences.getString("CountryName","");
                            String PinCode = preferences.getString("Pincode","");
                            String CityName = preferences.getString("CityName","");
                            String CountryId = preferences.getString("CountryId","");

                            // If any of first name, last name, mobile number, address, state, pin
                            // code or city is empty, the user is sent to ActivityBillingAddress
                            // first; the checks run in that order, and each branch sends the same
                            // four extras.
                            if(FirstName ==null || FirstName.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this,ActivityBillingAddress.class);
                                // The amounts are passed as the text shown on screen, with
                                // currency prefix, such as "Rs 250.00" or "$ 12.5", not as
                                // numbers.
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if (LastName ==null || LastName.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this,ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if(MobileNumber ==null ||  MobileNumber.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this,ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if(Address ==null || Address.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this,ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if(StateName ==null || StateName.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this, ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if(PinCode ==null || PinCode.equalsIgnoreCase("")){
                                Intent intent = new Intent(ActivityCart.this, ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else if(CityName==null || CityName.equalsIgnoreCase("") ){
                                Intent intent = new Intent(ActivityCart.this, ActivityBillingAddress.class);
                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }else {

                                // All seven address fields are filled, so the user goes straight
                                // to ActivityOrderDetails with the same extras.
                                Intent intent = new Intent(ActivityCart.this, ActivityOrderDetails.class);

                                intent.putExtra("TotalAmount",txt_TotalBookAmount.getText().toString());
                                intent.putExtra("PromotionAmount",txt_PromotionalAmount.getText().toString());
                                intent.putExtra("NetPayableAmount",txt_NetPayableAmount.getText().toString());
                                intent.putExtra("PROMO",CorrectPromo);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);

                            }
                        }

                    }else {

                        // show alert
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCart.this);
                        builder.setMessage("Please login to purchase audio books ");
                        builder.setCancelable(true);
                        // Yes closes the cart screen as well as the dialog; No only dismisses the
                        // dialog.
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                finish();
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

            }
        });

        // Each tap builds a fresh dialog and rebinds edt_PromotionCode, btn_PromotionApply and
        // txt_PromotionCodeMessage to it, so later validation and the task's result update the
        // dialog now on screen.
        txt_YouHavePromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog = new Dialog(ActivityCart.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_promotional_code);
                edt_PromotionCode = (EditText)  dialog.findViewById(R.id.edt_PromotionCode);
                btn_PromotionApply = (Button)  dialog.findViewById(R.id.btn_PromotionApply);
                txt_PromotionCodeMessage = (TextView)  dialog.findViewById(R.id.txt_PromotionCodeMessage);

                btn_PromotionApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a field that Validation.hasText accepts is sent; otherwise a toast
                        // asks for a code and no request is made.
                        if(checkValidation()){
                            // The code is captured here on the UI thread so the background task
                            // reads a fixed value.
                            PromoCode = edt_PromotionCode.getText().toString();
                            new GetPromotionalStatus().execute();
                        }else {
                            Toast.makeText(ActivityCart.this,"Please enter promotional code",Toast.LENGTH_LONG).show();
                        }
                    }
                });

                dialog.show();
            }
        });

        // The helper must exist before getCartDetails, which reads the cart through it.
        dataBaseHelper = new DataBaseHelper(this);
        getCartDetails();//// get cart from local db
        // An empty cart leaves the totals untouched; getCartDetails has already hidden the
        // calculation layout and shown the empty-cart image and label.
        if (arrayCarts.size() > 0){

            CalculateBookAmount();

        }


    }

    /**
     * Adds each row's price to TotalbookAmount and rewrites both amount labels after each row, so
     * the labels end with the full sum; for prices "100" and "150" with no discount the labels
     * read "Rs 250.00" twice. A price string that is not a number throws NumberFormatException,
     * which is not caught here.
     */
    private void CalculateBookAmount() {
        for (int i = 0; i < arrayCarts.size(); i++){

            // The country id is read on every row; when it equals the fixed id below, or is empty,
            // rupee prices are used, otherwise dollar prices.
            SharedPreferences preferences = getSharedPreferences("UserAddressDetails", MODE_PRIVATE);
            String CountryId = preferences.getString("CountryId","");

            if (CountryId != null && !CountryId.equalsIgnoreCase("")){
                if (CountryId.equalsIgnoreCase("5634274459906208317")){

                    float bookAmount = Float.parseFloat(arrayCarts.get(i).getINRPrice());
                    TotalbookAmount = TotalbookAmount+bookAmount;

                    BigDecimal a = round(TotalbookAmount,2);

                    // DiscountAmount is whatever the last discount calculation left, zero before
                    // any promo, so the net label subtracts it from the growing total.
                    NetPayableAmount = TotalbookAmount-DiscountAmount;
                    BigDecimal b = round(NetPayableAmount,2);

                    // BigDecimal with scale 2 prints both decimals, so a rupee total of 250 shows
                    // as "Rs 250.00".
                    txt_TotalBookAmount.setText("Rs " + a);
                    txt_NetPayableAmount.setText("Rs " + b);
                    System.out.println("if CountryId.equalsIgnoreCase NetPayableAmount ==== "+NetPayableAmount);
                    System.out.println("if CountryId.equalsIgnoreCase TotalbookAmount ==== "+TotalbookAmount);
                    System.out.println("if CountryId.equalsIgnoreCase bookAmount ==== "+bookAmount);

                }else {

                    float bookAmount = Float.parseFloat(arrayCarts.get(i).getUSDPrice());
                    TotalbookAmount = TotalbookAmount+bookAmount;

                    BigDecimal a = round(TotalbookAmount,2);

                    NetPayableAmount = TotalbookAmount-DiscountAmount;
                    BigDecimal b = round(NetPayableAmount,2);

                    // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so
                    // 12.50 shows as "$ 12.5" and 0.50 as "$ .5".
                    txt_TotalBookAmount.setText("$ "+new DecimalFormat("##.##").format(a));
                    txt_NetPayableAmount.setText("$ "+new DecimalFormat("##.##").format(b));
                }

            }else {
                // No country id saved yet: prices are taken and shown in rupees.
                float bookAmount = Float.parseFloat(arrayCarts.get(i).getINRPrice());
                TotalbookAmount = TotalbookAmount+bookAmount;

                BigDecimal a = round(TotalbookAmount,2);

                NetPayableAmount = TotalbookAmount-DiscountAmount;
                BigDecimal b = round(NetPayableAmount,2);

                txt_TotalBookAmount.setText("Rs "+a);
                txt_NetPayableAmount.setText("Rs "+b);

                System.out.println("else CountryId!=null NetPayableAmount ==== "+NetPayableAmount);
                System.out.println("else CountryId!=null TotalbookAmount ==== "+TotalbookAmount);
                System.out.println("else CountryId!=null bookAmount ==== "+bookAmount);
                System.out.println("else CountryId!=null arrayCarts.get(i).getINRPrice() ==== "+arrayCarts.get(i).getINRPrice());
            }

        }
    }

    // discounted amount calculate
    private void CalculateBookAmountAfterDiscount(String discountedPercent) {

        // Recomputes TotalbookAmount from the list and then the discount on it; the delete handler
        // zeroes the total first, so the sum starts from zero.
        SharedPreferences preferences = getSharedPreferences("UserAddressDetails", MODE_PRIVATE);
        String CountryId = preferences.getString("CountryId","");

        // NetPayableAmount set inside this loop still uses the old DiscountAmount; the correct
        // values are set by the block after it.
        for (int i = 0; i < arrayCarts.size(); i++) {
            if (CountryId != null && !CountryId.equalsIgnoreCase("")) {
                if (CountryId.equalsIgnoreCase("5634274459906208317")) {
                    float bookAmount = Float.parseFloat(arrayCarts.get(i).getINRPrice());
                    TotalbookAmount = TotalbookAmount + bookAmount;
                    NetPayableAmount = TotalbookAmount - DiscountAmount;
                } else {
                    float bookAmount = Float.parseFloat(arrayCarts.get(i).getUSDPrice());
                    TotalbookAmount = TotalbookAmount + bookAmount;
                    NetPayableAmount = TotalbookAmount - DiscountAmount;
                }

            } else {
                float bookAmount = Float.parseFloat(arrayCarts.get(i).getINRPrice());
                TotalbookAmount = TotalbookAmount + bookAmount;
                NetPayableAmount = TotalbookAmount - DiscountAmount;
            }
        }


        // With the new total, the discount is percent × total / 100; for a remaining 200 at "10"
        // it is 20, and the labels read "Rs 180.00", "Rs - 20.00" and "Rs 200.00".
        if (CountryId != null && !CountryId.equalsIgnoreCase("")) {
            if (CountryId.equalsIgnoreCase("5634274459906208317")) {
                float DiscountPercent = Float.parseFloat(discountedPercent);
                DiscountAmount = (DiscountPercent * TotalbookAmount) / 100;

                BigDecimal a = round((TotalbookAmount - DiscountAmount),2);
                txt_NetPayableAmount.setText("Rs " + a);

                BigDecimal b = round(DiscountAmount,2);
                txt_PromotionalAmount.setText("Rs - "+b);

                BigDecimal c = round(TotalbookAmount,2);
                txt_TotalBookAmount.setText("Rs " + c);
            } else {
                float DiscountPercent = Float.parseFloat(discountedPercent);
                DiscountAmount = (DiscountPercent * TotalbookAmount) / 100;
                BigDecimal a = round((TotalbookAmount - DiscountAmount),2);
                // Dollar labels go through "##.##" so they lose trailing zeros, unlike the rupee
                // labels.
                txt_NetPayableAmount.setText("$ " + new DecimalFormat("##.##").format(a));

                BigDecimal b = round(DiscountAmount,2);
                txt_PromotionalAmount.setText("$ - "+new DecimalFormat("##.##").format(b));

                BigDecimal c = round((TotalbookAmount),2);
                txt_TotalBookAmount.setText("$ " + new DecimalFormat("##.##").format(c));

            }
        } else {
            // No country id: the same discount sums, shown in rupees.
            float DiscountPercent = Float.parseFloat(discountedPercent);
            DiscountAmount = (DiscountPercent * TotalbookAmount) / 100;
            BigDecimal a = round((TotalbookAmount - DiscountAmount),2);
            txt_NetPayableAmount.setText("Rs " + a);
            BigDecimal b = round(DiscountAmount,2);
            txt_PromotionalAmount.setText("Rs - " + b);
            BigDecimal c = round(TotalbookAmount,2);
            txt_TotalBookAmount.setText("Rs " + c);
        }

    }

    /**
     * Replaces arrayCarts with the database rows and gives that same list to a new adapter, then
     * shows either the totals and checkout button or the empty-cart image and label.
     */
    private void getCartDetails() {
        arrayCarts = dataBaseHelper.getCartDetails();
        adapterCartList = new AdapterCartList(ActivityCart.this, arrayCarts);
        list_CartItems.setAdapter(adapterCartList);

        if (arrayCarts.size() > 0){
            layout_Calculation.setVisibility(View.VISIBLE);
            btn_ProceedToCheckOut.setVisibility(View.VISIBLE);
            txt_LabelCartNotFound.setVisibility(View.GONE);
            img_ShoppingCart.setVisibility(View.GONE);

        }else {
            layout_Calculation.setVisibility(View.GONE);
            txt_LabelCartNotFound.setVisibility(View.VISIBLE);
            img_ShoppingCart.setVisibility(View.VISIBLE);
            btn_ProceedToCheckOut.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the screen with the left-slide animation, matching the Up button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The Up button finishes with the left-slide animation, and the event is still passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the field of the dialog shown last, since edt_PromotionCode is rebound on each promo
     * tap.
     */
    private boolean checkValidation() {
        return Validation.hasText(edt_PromotionCode);
    }

    /**
     * Posts the promo code to the server in doInBackground and applies the answer in onPostExecute
     * on the UI thread; the two share getStatus and jsonObject, which is only filled when the
     * response is 200.
     */
    private class GetPromotionalStatus extends AsyncTask<Void, Void, Void> {

        String getStatus="";
        JSONObject jsonObject;

        public GetPromotionalStatus() {}
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The endpoint and ActKey come from ConnectivityUtils; the body is form-encoded, with
            // only the promo code URL-encoded.
            String myUrl = ConnectivityUtils.asyncUrl;


            try {
                String myParameters = "Action=VALIDATE_PROMO_CODE&ActKey="+ ConnectivityUtils.ActKey+"&PromoCode="+ URLEncoder.encode(PromoCode, "UTF-8");
                URL url = new URL(myUrl);
                System.out.println(myUrl);

                HttpURLConnection connection =(HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                // Output must be enabled before getOutputStream so the parameters can be written
                // as the POST body.
                connection.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(myParameters);

                wr.flush();
                wr.close();
                // Only a 200 response is read. On any other code, an IOException or unparsable
                // JSON, getStatus stays "" and onPostExecute only says that it failed, which leaves
                // the dialog open.
                if (connection.getResponseCode()==HttpURLConnection.HTTP_OK){

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputline;

                    while ((inputline=bufferedReader.readLine())!=null){

                        stringBuilder.append(inputline);
                    }
                    bufferedReader.close();

                    String result = stringBuilder.toString();
                    // The whole body is parsed as one JSON object; its "status" string must be
                    // exactly "true" for onPostExecute to read the other fields.
                    jsonObject = new JSONObject(result);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();

            }
            catch (IOException e) {
                e.printStackTrace();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            try {
                // The status check is case-sensitive on "true", while IsCampignValid below is
                // compared with "True".
                if(getStatus!=null && getStatus.equals("true")){

                    IsCampignValid = jsonObject.getString("IsCampignValid");
                    if (IsCampignValid.equals("True")){
                        // The applied code is PromoCode, the one the server validated. CorrectPromo
                        // is what checkout passes on as "PROMO", and it is cleared when a code is
                        // rejected.
                        CorrectPromo = PromoCode;
                        // The percent arrives as text and is parsed as a float in
                        // CalculateDiscountAmount, so "12.5" gives a 12.5% discount.
                        DiscountedPercent =  jsonObject.getString("DiscountedPercent");
                        txt_PromotionCodeMessage.setVisibility(View.GONE);
                        txt_YouHavePromoCode.setText("Promotion code applied successfully");
                        dialog.cancel();
                        // Uses the current TotalbookAmount; for a 250 total at "20" the discount
                        // is 50 and the net label shows "Rs 200.00".
                        CalculateDiscountAmount(DiscountedPercent);
                    }else {
                        // On rejection the dialog stays open with its message shown, so another
                        // code can be tried; a discount applied before is dropped with its code.
                        txt_PromotionCodeMessage.setVisibility(View.VISIBLE);
                        txt_YouHavePromoCode.setText("You have promo code?");
                        CorrectPromo ="";
                        // A percent of "0" makes DiscountAmount zero, so the net label goes back
                        // to the full total, and the discount label is then emptied.
                        CalculateDiscountAmount("0");
                        txt_PromotionalAmount.setText("");
                    }

                }else {
                    // Reached on a non-200 response, a network or parse failure, or any status
                    // other than "true"; the dialog stays open.
                    Toast.makeText(ActivityCart.this,"Something went wrong",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // promotion discount amount
    private void CalculateDiscountAmount(String discountedPercent) {
        // Computes the discount on the current TotalbookAmount without re-summing the cart, so the
        // total must already be up to date; it sets the net and discount labels but leaves the
        // total label alone.
        SharedPreferences preferences = getSharedPreferences("UserAddressDetails", MODE_PRIVATE);
        String CountryId = preferences.getString("CountryId","");

        if (CountryId != null && !CountryId.equalsIgnoreCase("")){
            if (CountryId.equals("5634274459906208317")){
                float DiscountPercent =Float.parseFloat(discountedPercent);
                // For a dollar total of 12.5 at "10" the discount is 1.25 and the net 11.25, shown
                // as "$ 11.25" and "$ - 1.25".
                DiscountAmount = ((DiscountPercent*TotalbookAmount)/100);

                BigDecimal b = round((TotalbookAmount - DiscountAmount),2);
                txt_NetPayableAmount.setText("Rs "+b);

                BigDecimal Discount = round(DiscountAmount,2);
                txt_PromotionalAmount.setText("Rs - " + Discount);
            }else {
                float DiscountPercent =Float.parseFloat(discountedPercent);
                DiscountAmount = ((DiscountPercent*TotalbookAmount)/100);
                BigDecimal PayableAmount = round((TotalbookAmount - DiscountAmount),2);
                txt_NetPayableAmount.setText("$ "+ new DecimalFormat("##.##").format(PayableAmount));

                BigDecimal Discount = round(DiscountAmount,2);
                txt_PromotionalAmount.setText("$ - "+new DecimalFormat("##.##").format(Discount));
            }

        }else {
            float DiscountPercent =Float.parseFloat(discountedPercent);
            DiscountAmount = ((DiscountPercent*TotalbookAmount)/100);
            BigDecimal a = round((TotalbookAmount - DiscountAmount),2);
            txt_NetPayableAmount.setText("Rs "+a);
            BigDecimal Discount = round(DiscountAmount,2);
            txt_PromotionalAmount.setText("Rs -"+Discount);
        }

    }

    /**
     * Rounds a float to the given places with half-up rounding; going through Float.toString keeps
     * the short decimal form, so 12.345f rounds to 12.35 rather than being thrown off by its
     * binary value.
     */
    public BigDecimal round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }



    /**
     * Draws one row per cart item with title, author, price and cover, and deletes a row after a
     * confirm dialog, recomputing the activity's totals.
     */
    public class AdapterCartList extends BaseAdapter {

        Context context;
        LayoutInflater layoutInflater;
        RequestOptions requestOptions;
        ArrayList<Cart> arrayCartList;

        public AdapterCartList(Context context, ArrayList<Cart> arrayCartList) {
            this.context = context;
            this.arrayCartList = arrayCartList;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The same default image is shown while a cover loads and when loading fails.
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
            // Returns the row position, not the Cart item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and reused; the Holder stored as the view tag keeps the
            // looked-up child views for reuse.
            Holder vHolder = new Holder();
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_cart_list_view, null);
                vHolder.txt_BookPrice = (TextView) convertView.findViewById(R.id.txt_BookPrice);
                vHolder.txt_BookTitle = (TextView) convertView.findViewById(R.id.txt_BookTitle);
                vHolder.txt_BookAuthorName = (TextView) convertView.findViewById(R.id.txt_BookAuthorName);
                vHolder.img_Book = (ImageView) convertView.findViewById(R.id.img_Book);
                vHolder.img_Delete = (ImageView) convertView.findViewById(R.id.img_Delete);
                vHolder.txt_RemoovePrice = (TextView) convertView.findViewById(R.id.txt_RemoovePrice);
                convertView.setTag(vHolder);
            } else {
                vHolder = (Holder) convertView.getTag();
            }
            vHolder.txt_BookTitle.setText(arrayCartList.get(position).getNativeBookTitle());
            vHolder.txt_BookAuthorName.setText(arrayCartList.get(position).getNativeAuthorName());

            SharedPreferences preferences = getSharedPreferences("UserAddressDetails", MODE_PRIVATE);
            String CountryId = preferences.getString("CountryId","");

            // The price follows the same country rule as the totals: the fixed id or no id shows
            // the raw rupee string, other ids parse the dollar price and format it with "##.##".
            if (CountryId != null && !CountryId.equalsIgnoreCase("")){
                if (CountryId.equals("5634274459906208317")){
                    vHolder.txt_BookPrice.setText("Rs "+arrayCarts.get(position).getINRPrice());
                }else {
                    float usdPrice =Float.parseFloat(arrayCarts.get(position).getUSDPrice());
                    vHolder.txt_BookPrice.setText("$ "+new DecimalFormat("##.##").format(usdPrice));
                }

            }else {
                vHolder.txt_BookPrice.setText("Rs "+arrayCarts.get(position).getINRPrice());
            }


            // The cover address is the ImgUrl base with the row's thumbnail path appended.
            String ImagePath = ConnectivityUtils.ImgUrl+ arrayCartList.get(position).getThumbnailURL();
            Glide.with(context)
                    .load(ImagePath)
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(vHolder.img_Book);

                    // The listener is reset on every bind, so a reused row deletes the item at its
                    // current position.
                    vHolder.txt_RemoovePrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            // Setting Dialog Title
                            alertDialog.setTitle("Confirm Delete...");

                            // Setting Dialog Message
                            alertDialog.setMessage("Are you sure you want delete this?");

                            // Setting Positive "Yes" Button
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Both totals are zeroed because the recalculation methods add
                                    // each price onto the existing total.
                                    TotalbookAmount=0;
                                    NetPayableAmount=0;
                                    String BookId = arrayCartList.get(position).getBookId();
                                    DataBaseHelper dataBaseHelper = new DataBaseHelper(context);

                                    // The row is deleted from the database by book id before it
                                    // leaves the list, so reopening the cart does not bring it
                                    // back.
                                    dataBaseHelper.DeleteCartItems(BookId);
                                    arrayCartList.remove(position);
                                    notifyDataSetChanged();
                                    // arrayCarts is the list just shrunk, so this checks what is
                                    // left after the removal.
                                    if (arrayCarts.size() > 0){
                                        layout_Calculation.setVisibility(View.VISIBLE);
                                        txt_LabelCartNotFound.setVisibility(View.GONE);
                                        img_ShoppingCart.setVisibility(View.GONE);

                                        // With an accepted promo the remaining rows are re-summed
                                        // and the saved percent reapplied; otherwise the plain
                                        // total is recomputed with the DiscountAmount still in
                                        // place.
                                        if (IsCampignValid.equals("True")) {
                                            CalculateBookAmountAfterDiscount(DiscountedPercent);
                                        }else {
                                            CalculateBookAmount();
                                        }

                                    }else {
                                        // The last row is gone, so the totals are hidden and the
                                        // empty-cart image and label shown.
                                        layout_Calculation.setVisibility(View.GONE);
                                        txt_LabelCartNotFound.setVisibility(View.VISIBLE);
                                        img_ShoppingCart.setVisibility(View.VISIBLE);
                                    }
                                    Toast.makeText(context,"Audio book removed from cart..",Toast.LENGTH_LONG).show();
                                }
                            });

                            // Setting Negative "NO" Button
                            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            // Showing Alert Message
                            alertDialog.show();
                        }
                    });
            // The same view is returned whether it was inflated here or reused.
            return convertView;

        }

        /**
         * Caches a row's child views so reused rows skip findViewById.
         */
        public class Holder {

            TextView txt_BookPrice,
                    txt_BookTitle,
                    txt_BookAuthorName,txt_RemoovePrice;
            ImageView img_Book,img_Delete;

        }
    }


}
