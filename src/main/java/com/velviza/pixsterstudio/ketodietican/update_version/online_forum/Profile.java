/*
 * Shows a forum user's profile (name, e-mail, avatar and the list of questions that user posted)
 * and lets the owner replace the avatar. The email_id_shared field selects whose profile is
 * loaded: it is the signed-in user's address unless the intent asks for another user's.
 * profile_detail fetches the profile for that address, fills a new adapter off the UI thread and
 * attaches it when done. upload_data posts a picked image for the same address. Both tasks show
 * and dismiss the shared m_dialog progress dialog through showOnlyProgressDialog and
 * dismissDialog.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.Datamodel_question;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Adapter.Profile_profile_adapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {
    ImageView profile_image;
    ImageButton edit_button;
    ImageButton add_image;
    /**
     * Request code matched in onActivityResult to recognise the gallery pick.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    Profile_profile_adapter profile_profile_adapter;
    RecyclerView question_list;
    String email_id_shared;
    String username;
    String check_mail_id;
    TextView profile_email,profile_name,title_bar;
    /**
     * Picked avatar file. The empty path set in onCreate has length 0, which onActivityResult
     * treats as nothing to upload.
     */
    File file;
    Dialog m_dialog;
    Uri selectedImage;
    Bitmap bitmap;
    Intent test;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        title_bar=(TextView)findViewById(R.id.toolbar_title2);
        Button submit_button = (Button) findViewById(R.id.toolbar_track);
        submit_button.setVisibility(View.VISIBLE);
        submit_button.setText("Update");
        title_bar.setText("Profile");
        submit_button.setVisibility(View.GONE);
        profile_email=(TextView)findViewById(R.id.emil_id_show);
        add_image=(ImageButton)findViewById(R.id.add_image);
        profile_name=(TextView)findViewById(R.id.profile_name_textview);
        profile_image=(ImageView)findViewById(R.id.profile_image_show);
        question_list=(RecyclerView)findViewById(R.id.question_list);
        edit_button=(ImageButton)findViewById(R.id.edit_button);
        email_id_shared= Utils.email_id(this);
        if ("2".equals(getIntent().getStringExtra("profile_refer"))) {
            email_id_shared = getIntent().getStringExtra("mail_id");
            if (email_id_shared == null || !email_id_shared.equalsIgnoreCase(Utils.email_id(this))) {
                add_image.setVisibility(View.GONE);
            }
        }
        username=Utils.username(this);
        file=new File("");
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        add_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        // The layout manager is set now; the adapter is attached only after profile_detail has
        // filled it.
        question_list.setLayoutManager(new LinearLayoutManager(this));
        new profile_detail().execute();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled picks and other request codes fall straight through to the super call at the
        // end.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            selectedImage = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
                // If decoding fails, the preview and the upload are skipped, but super is still
                // called before returning.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // Resolve the picked image's file path on disk
            file = Utils.picked_image_file(this, selectedImage);
            // The preview is loaded from the picked URI before the file check, so it shows even
            // when no upload follows.
            Glide.with(this).load(selectedImage).into(profile_image);
            // Uploading starts only when the resolved file has content; the bytes sent come from
            // bitmap, not from the file.
            if(file.length()!=0){
                new upload_data().execute();

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        // PNG is lossless, so Android ignores the quality value 40, and the full image is encoded
        // in memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
    /**
     * Loads the profile and its question list. Results go into the fields below and are bound to
     * the views in onPostExecute.
     */
    private class profile_detail extends AsyncTask{
        /**
         * The Response field holds the question array's text. It does not clash with the OkHttp
         * Response type in doInBackground, because Java reads that name as a type in a
         * declaration.
         */
        String Response,name,email_id,profile_url,res;
        @Override
        protected void onPostExecute(Object o) {
            // If the fetch failed, these fields are still null, yet the views are set and the
            // dialog is dismissed all the same.
            profile_email.setText(email_id);
            profile_name.setText(name);
            dismissDialog();

            // The server's URL is loaded unless it fails Utils.check_null_string or equals this
            // one fixed address. In those cases an avatar is chosen from the e-mail instead.
            if(Utils.check_null_string(profile_url) && !profile_url.equals("http://www.webservice.example/protracker/forum/images/t2.jpg")){
                Glide.with(Profile.this).load(profile_url).into(profile_image);
            }
            else {
                if(Utils.check_null_string(email_id_shared)) {
                    // Letter avatar drawable named after the first character of the e-mail
                    String mDrawableName = "@drawable/" + String.valueOf(email_id_shared.toLowerCase().charAt(0));
                    int resID = getResources().getIdentifier(mDrawableName, null, getPackageName());
                    if (resID != 0) {
                        Drawable drawable = getResources().getDrawable(resID);
                        profile_image.setImageDrawable(drawable);
                    } else
                        Glide.with(Profile.this).load(R.drawable.g).into(profile_image);
                }
                else
                    Glide.with(Profile.this).load(R.drawable.g).into(profile_image);
            }
            // Attaching the adapter after the loop has filled it lets the list appear complete in
            // one pass.
            question_list.setAdapter(profile_profile_adapter);
            super.onPostExecute(o);

        }

        @Override
        protected void onPreExecute() {
            showOnlyProgressDialog(Profile.this);
            // A placeholder image shows until onPostExecute picks the real avatar.
            Glide.with(Profile.this).load(R.drawable.ic_image_black_24dp).into(profile_image);
            // Created here on the UI thread so doInBackground can add to it before it is attached
            // to any view.
            profile_profile_adapter=new Profile_profile_adapter(Profile.this);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient okHttpClient=new OkHttpClient();
            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumWebservice() + "profile.php?email="+Uri.encode(email_id_shared)).build();
            try {
                Response response=okHttpClient.newCall(request).execute();
                res=response.body().string();
                JSONObject jsonObject=new JSONObject(res);
                name=jsonObject.getString("Name");
                email_id=jsonObject.getString("Email");
                profile_url=jsonObject.getString("profile");
                // getString returns the value as text even when it is a nested JSON array, so the
                // list parses whether the server sends an array or an encoded string.
                Response = jsonObject.getString("response");
                JSONArray jsonArray = new JSONArray(Response);
                // A JSONException on one item stops the loop, but the items already added stay in
                // the adapter.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    Datamodel_question datamodel_question=new Datamodel_question();
                    String Qid = object.getString("Qid");
                    String topic = object.getString("topic");
                    String description=object.getString("description");
                    // These locals shadow the name and profile_url fields, so each question's
                    // values never overwrite the profile header.
                    String name=object.getString("name");
                    String email=object.getString("email");
                    String Qtype = object.getString("Qtype");
                    String Datetime = object.getString("Datetime");
                    String reply = object.getString("reply");
                    String profile_url=object.getString("profile");

                    String question_image=object.getString("q_image");
                    // An empty image name is stored as the string "1" rather than as the empty
                    // string.
                    if(question_image.length()==0){
                        datamodel_question.setQuestion_image("1");
                    }
                    else{
                        datamodel_question.setQuestion_image(question_image);
                    }
                    datamodel_question.setReply(reply);
                    datamodel_question.setDate_time(Datetime);
                    datamodel_question.setImage(profile_url);
                    datamodel_question.setQuestion(Qid);
                    datamodel_question.setTopic(topic);
                    datamodel_question.setDescription(description);
                    datamodel_question.setProfile_name(name);
                    datamodel_question.setEmail(email);
                    // Qtype and Qid must be numeric text. Qid is kept both as text and as an int.
                    datamodel_question.setQ_type(Integer.parseInt(Qtype));
                    datamodel_question.setQ_id(Integer.parseInt(Qid));
                    profile_profile_adapter.add_question_profile(datamodel_question);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Uploads the picked avatar for email_id_shared. The only visible result is the progress
     * dialog closing.
     */
    private class upload_data extends AsyncTask{
        String res,message,en;
        @Override
        protected void onPreExecute() {
            showOnlyProgressDialog(Profile.this);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            dismissDialog();
            super.onPostExecute(o);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient okHttpClient=new OkHttpClient();
               // Multipart form with the address under "email" and the PNG bytes under "image",
               // named after the picked file.
               MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)

                    .addFormDataPart("email",email_id_shared)
                           .addFormDataPart("image", file.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), getFileDataFromDrawable(bitmap)))
                    .build();
            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumWebservice() + "Photos.php")
                    .post(requestBody).build();
            try {
                Response response=okHttpClient.newCall(request).execute();
                res=response.body().string();
                JSONObject jsonObject=new JSONObject(res);
                // A failed call or a bad reply only prints the error; onPostExecute closes the
                // dialog either way.
                message=jsonObject.getString("status_message");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
    /**
     * Closes the current progress dialog if one exists and is on screen. Any exception from
     * dismissing is printed and ignored.
     */
    public void dismissDialog() {
        try {
            if (m_dialog != null && m_dialog.isShowing()) {
                m_dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and stores it in m_dialog, so dismissDialog reaches only
     * the latest one. The user can cancel it; it has a transparent background, full width and the
     * height of its content.
     */
    public void showOnlyProgressDialog(Context mContext) {
        try {
            m_dialog = new Dialog(mContext);
            m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            m_dialog.setCancelable(true);
            m_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            m_dialog.setContentView(R.layout.custom_only_progress_dialog);
            m_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            m_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
