/*
 * Starts Home at once when the isLoggedIn flag in app_preferences is set. Otherwise it shows a
 * sign-in form, pre-filled from app_remember. A valid submit posts the email and password as a
 * form. On success it stores the token and profile fields in app_preferences, where other screens
 * read token_type and access_token, then saves or wipes the remembered credentials and opens Home.
 * The progress dialog blocks input from submit until a callback dismisses it.
 */
package com.main.opticvyu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import lanlazo.Home;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The launcher: a signed-in user goes straight to Home, anyone else signs in with email and
 * password.
 */
public class LoginScreenActivity extends AppCompatActivity implements View.OnClickListener {
    EditText Email, Password;
    CheckBox remember;
    Button login;
    ProgressDialog pd;
    /**
     * Two separate files: app_preferences holds the session and profile, app_remember only the
     * optional saved email and password.
     */
    SharedPreferences sharedPreferences, sharedPreferences_remember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        sharedPreferences_remember = getSharedPreferences("app_remember", Context.MODE_PRIVATE);
        // finish() drops this screen from the back stack, and the return skips inflating a layout
        // that is never shown.
        if (sharedPreferences.getBoolean("isLoggedIn", false)) {
            startActivity(new Intent(LoginScreenActivity.this, Home.class));
            finish();
            return;
        }
        setContentView(R.layout.login);
        Email = findViewById(R.id.email);
        Password = findViewById(R.id.password);
        remember = findViewById(R.id.remember);
        login = findViewById(R.id.login);
        Email.setText(sharedPreferences_remember.getString("Email", ""));
        Password.setText(sharedPreferences_remember.getString("Password", ""));
        // The box starts ticked exactly when a saved email exists.
        remember.setChecked(!Email.getText().toString().equals(""));
        login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the email is trimmed; spaces in the password are sent as typed.
        String email = Email.getText().toString().trim();
        String password = Password.getText().toString();
        // Only the first empty field gets an error, and no request is made until both are filled.
        if (email.equals("")) {
            Email.setError("Fill Email");
        } else if (password.equals("")) {
            Password.setError("Fill Password");
        } else {
            pd = new ProgressDialog(this);
            pd.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it and submit again while the request is
            // pending; each callback dismisses it.
            pd.setCancelable(false);
            pd.show();
            Login("https://api.sitecam.example/api/login", email, password);
        }
    }

    void Login(String url, final String email, final String password) {
        RequestBody body = new FormBody.Builder()
                .add("email", email)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .post(body)
                .build();
        // Both callbacks arrive off the main thread, so dialogs, toasts and navigation are posted
        // with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(LoginScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String Response = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        try {
                            JSONObject json = new JSONObject(Response);
                            // An "error" key keeps the user on this screen with the message shown.
                            if (json.has("error")) {
                                Toast.makeText(LoginScreenActivity.this, json.getString("error"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Every field is read before commit is reached, so a missing key
                            // throws a JSONException and nothing is saved. The exception is only
                            // logged, and the user stays here with the dialog already closed.
                            JSONObject user = json.getJSONObject("success");
                            // commit writes synchronously, so Home and the other screens can read
                            // the token as soon as they start.
                            sharedPreferences.edit()
                                    .putString("token_type", user.getString("token_type"))
                                    .putString("access_token", user.getString("access_token"))
                                    .putString("User_code", user.getString("user_code"))
                                    .putString("User_id", user.getString("user_id"))
                                    .putString("First_Name", user.getString("first_name"))
                                    .putString("Last_Name", user.getString("last_name"))
                                    .putString("Email", user.getString("email"))
                                    .putString("Free", user.getString("free"))
                                    .putString("lanlazo_user", user.getString("lanlazo_user"))
                                    .putBoolean("isLoggedIn", true)
                                    .commit();
                            // A ticked box saves the credentials used for this sign-in; an
                            // unticked one clears app_remember entirely.
                            if (remember.isChecked()) {
                                sharedPreferences_remember.edit().putString("Email", email).putString("Password", password).commit();
                            } else {
                                sharedPreferences_remember.edit().clear().commit();
                            }
                            startActivity(new Intent(LoginScreenActivity.this, Home.class));
                            finish();
                        } catch (Exception e) {
                            Log.e("Login==", e.toString());
                        }
                    }
                });
            }
        });
    }
}
