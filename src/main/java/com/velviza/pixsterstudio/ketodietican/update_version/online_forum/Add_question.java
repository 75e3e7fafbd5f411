/*
 * Lets the user write a forum post of the type given in the "q_type" extra, optionally attach a
 * gallery image, and send it to the forum web service. onActivityResult stores the picked image in
 * the shared bitmap and file fields. The add_question task later reads those fields to choose
 * between a plain form body and a multipart body that carries the image. The task's onPreExecute
 * copies the description from the view, doInBackground posts it and records the server's
 * status_message, and onPostExecute uses that message to either close the screen or show an error.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_question extends AppCompatActivity {
    /**
     * Request code for the gallery pick; onActivityResult only handles results that carry this
     * code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    EditText topic_edittext,description_edittext;
    ImageView image_question;
    LinearLayout add_image;
    String q_type,user_name,user_email_id;
    TextView head_question;
    Button submit;
    Uri selectedImage;
    Bitmap bitmap;
    /**
     * Attached image file. An empty path, whose length() is 0, means no image, and every check
     * that decides whether an image is used tests that length.
     */
    File file;
    Dialog m_dialog;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        TextView title_bar=(TextView)findViewById(R.id.toolbar_title2);
        image_question=(ImageView)findViewById(R.id.question_image);
        file=new File("");
        head_question=(TextView)findViewById(R.id.headrer_question_type);
        getSharedPreferences("ProTracker",MODE_PRIVATE);
        title_bar.setText("Questions");
        add_image=(LinearLayout)findViewById(R.id.add_image_lay);
        image_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);

            }
        });


        Button submit_button = (Button) findViewById(R.id.toolbar_track);
        submit_button.setVisibility(View.VISIBLE);
        description_edittext=(EditText)findViewById(R.id.decription_edittext);

        user_name= Utils.username(this);
        user_email_id=Utils.email_id(this);
        q_type=(getIntent().getStringExtra("q_type"));
        // Only "1", "2" and "3" change the heading; any other value keeps the layout's text but is
        // still sent unchanged as qtype.
        if(q_type.equals("1")){
            head_question.setText("Share your Success Story");
        }
        else if(q_type.equals("2")){
            head_question.setText("Share your Progress");
        }
        else if(q_type.equals("3")){
            head_question.setText("Post your Question/Discuss any topic");
        }

        submit_button.setText("Post");
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Submission is refused only when the description is empty and no image is attached.
            // For example, an empty description with a picked image of 2048 bytes still posts.
            if(description_edittext.getText().toString().isEmpty()&&file.length()<=0){
                Toast.makeText(Add_question.this, "Please Field Reqired Field", Toast.LENGTH_SHORT).show();
            }
            else{
                // A new task instance is created for each post because an AsyncTask can be
                // executed only once.
                new add_question().execute();
            }
            }
        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the current image stays as it
        // was.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            selectedImage = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
                // Clearing both fields when decoding fails makes the post go without an image
                // rather than with the previous one.
                bitmap = null;
                file = new File("");
                return;
            }

            // Resolve the picked image's file path on disk
            file = Utils.picked_image_file(this, selectedImage);
            // The preview changes only when the resolved file has content, which is the same test
            // doInBackground uses to attach the image.
            if(file.length()>0){
                Glide.with(this).load(selectedImage).into(image_question);
            }


        }

    }
    /**
     * Posts the question. State passes from onPreExecute through doInBackground to onPostExecute
     * in the instance fields, and the return value stays null.
     */
    public class add_question extends AsyncTask {
        String question_topic,question_description;
        RequestBody requestBody;
        String response_string;
        Loader loader;
        /**
         * Stays empty unless the server reply parses and holds a status_message, so in
         * onPostExecute an empty value means failure.
         */
        String status_message="";

        @Override
        protected void onPostExecute(Object o) {
            // Any non-empty status message closes the screen, whatever its text. Only an empty
            // one, left by a network or JSON error, shows the error toast.
            if(status_message.length()>0){
                if(status_message.equals(null)||status_message.isEmpty()){

                }
                else {
                    if(status_message!=null)         {
                    if(status_message.equals("update Successfully.")) {
                       finish();
                    }
                    else{
                        finish();
                    }
                    }
                }
            }
            else{
                Toast.makeText(Add_question.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            }
            // The loader is dismissed on both paths, after the toast or the finish call.
            loader.dismiss();
            super.onPostExecute(o);
        }

        @Override
        protected void onPreExecute() {

            // The topic sent is this fixed string; only the description comes from the user.
            question_topic="testing";
            loader=new Loader(Add_question.this);
            loader.show();
            // Read here on the UI thread because doInBackground runs off it and must not touch the
            // views.
            question_description=description_edittext.getText().toString();

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            OkHttpClient okHttpClient=new OkHttpClient();
            // Without an image the five fields go as a URL-encoded form. With one, the same fields
            // go as multipart parts, plus a q_image part.
            if(file.length()==0){
                requestBody=new FormBody.Builder().add("topic",question_topic).
                        add("description",question_description).add("qtype",q_type)
                        .add("name",user_name).add("email",user_email_id).build();
            }
            else{
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("topic", question_topic)
                    .addFormDataPart("description", question_description)
                    .addFormDataPart("qtype", q_type)
                    .addFormDataPart("name", user_name)
                    .addFormDataPart("email", user_email_id);


                // The q_image part carries the picked file's name, but its bytes are the decoded
                // bitmap re-encoded as PNG, not the file's own bytes.
                requestBody = builder
                    .addFormDataPart("q_image", file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), getFileDataFromDrawable(bitmap)))
                    .build();

            }
            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forumWebservice() + "add_topic.php")
                    .post(requestBody).build();
            // An I/O error, a non-JSON reply or a reply without status_message ends in a catch and
            // leaves status_message empty.
            try {
                Response res=okHttpClient.newCall(request).execute();
                response_string=res.body().string();
                JSONObject object=new JSONObject(response_string);
                status_message=object.getString("status_message");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }



            return null;
        }
    }
    /**
     * Encodes the whole bitmap into memory as PNG. PNG is lossless, so Android ignores the quality
     * value 80.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();


        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
