/*
 * Shows one forum question with its answers and lets the signed-in user post a text or image
 * answer. onCreate reads the question from the launching Intent, attaches a MessageAdapter to the
 * RecyclerView and starts Answer_show. Answer_show resets to page 1, puts a blank row at the top
 * and loads the first page; scrolling on runs Answer_show_page for later pages until page_no
 * reaches total_page. Pull-to-refresh runs new_message, which compares the server's answer count
 * with the one Answer_show recorded and reloads only when they differ. Answer_send posts the
 * answer and, on success, clears the list and runs Answer_show again. The tasks communicate only
 * through shared activity fields such as page_no, total_page, file and bitmap.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.online_forum;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Activity.Login_screent;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_answer;
import com.velviza.pixsterstudio.ketodietican.update_version.loader.Loader;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Adapter.MessageAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Show_question extends AppCompatActivity {
    private RecyclerView listView;

    private Dialog  m_dialog;

    private EditText  type_message;

    /**
     * send_message is read again from the EditText in Answer_send.onPreExecute, so it always holds
     * the text present when a send starts. total_page starts as "1" in Answer_show.onPreExecute
     * and is then replaced by the server's "totalpage"; both answer-count strings come from
     * "total_ans".
     */
    private String  send_message ,
            Username_return ,
            Email_return ,
            answer_send,
            Question_id,
            Question_image,
            pass_value,
            Question_Description,
            total_page,
            total_answer_old,
            total_answer_new;
    /**
     * page_no is the last page requested. Answer_show resets it to 1, and onLoadMore increments it
     * before Answer_show_page reads it. total_answser_int_old is set by Answer_show and
     * total_answer_int_new by new_message, and new_message compares the two.
     */
    private  int   page_no=1 ,
            total_answser_int_old ,
            total_answer_int_new;

    private TextView   send_button;

    private SwipeRefreshLayout   swipeRefreshLayout;

    private   ArrayAdapter<Datamodel_answer> Chatmesage;


    private ImageView   send_image_button,Question_imageview;

    /**
     * Request code that onActivityResult matches against the gallery pick started from
     * send_image_button.
     */
    private static  int RESULT_LOAD_IMAGE = 1;
    /**
     * The decoded picked image. Answer_send uploads PNG bytes compressed from this bitmap, not the
     * bytes of file.
     */
    private  android.graphics.Bitmap bitmap;
    private android.net.Uri selectedImage;
    /**
     * A File with an empty path has length() 0, and that is how the code marks "no image
     * attached". It is reset before each pick and after each successful send, and a non-zero
     * length switches Answer_send to a multipart upload.
     */
    private   File file;

    private   CircleImageView profile_image_question;
    private RelativeLayout question_layout;

    private   MessageAdapter messageAdapter;

    /**
     * One reference serves both popups (question preview and image-send preview), so the dismiss
     * handlers act on whichever popup was shown last.
     */
    private PopupWindow pw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_question);


        question_layout =(RelativeLayout) findViewById(R.id.question_lay);
        send_image_button=findViewById(R.id.image_send_button);
        profile_image_question=findViewById(R.id.profile_image_question);
        final TextView textview_toolbar=(TextView) findViewById(R.id.toolbar_title2);
        Question_imageview=(ImageView) findViewById(R.id.question_image);
        // Tapping the question header opens a full-screen popup with the question text and image.
        // Tapping its shadowView dismisses it.
        question_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.popup_image_show,null);
                final ImageView Image_show = (ImageView)customView.findViewById(R.id.imgae_send_show);
                final TextView text_question = (TextView)customView.findViewById(R.id.text_question);
                View shadowView = customView.findViewById(R.id.shadowView);
                text_question.setText(Question_Description);
                Glide.with(Show_question.this).load(Question_image).into(Image_show);
                pw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(customView, Gravity.CENTER, 0, 0);
                shadowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
            }
        });

        textview_toolbar.setTextColor(Color.parseColor("#FFFFFF"));

        send_button=(TextView) findViewById(R.id.btn_chat_send);

        // Start with no attachment, so the first send goes as a plain form body.
        file=new File("");

        type_message=(EditText) findViewById(R.id.msg_type);

        listView=(RecyclerView) findViewById(R.id.list_msg);
        swipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.swip_layout);

        // Pull-to-refresh only checks the answer count. new_message stops the spinner and decides
        // whether to reload.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new  new_message().execute();


                    }
                }
        );

        send_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the attachment before opening the gallery means a cancelled pick leaves
                // file empty, because onActivityResult sets file only after a successful decode.
                file=new File("");

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, RESULT_LOAD_IMAGE);


            }
        });


        // question_type, pass_value and question_image_url must be present in the Intent, because
        // equals is called on them below.
        Question_id=getIntent().getStringExtra("Question_id");
        String image_url=getIntent().getStringExtra("image_url");
        String question_type=getIntent().getStringExtra("question_type");
        String Question_profile_name=getIntent().getStringExtra("profile_name");
        String Question_profile_image=getIntent().getStringExtra("profile_image_url");

        // "1" maps to Story and "2" to Progress; any other value, including an empty one, shows
        // Discussion.
        if(question_type.equals("1")){
            textview_toolbar.setText("Story");
        }
        else if (question_type.equals("2")){
            textview_toolbar.setText("Progress");
        }
        else {
            textview_toolbar.setText("Discussion");
        }

        Question_image=getIntent().getStringExtra("question_image_url");
        pass_value=getIntent().getStringExtra("pass_value");
        Question_Description=getIntent().getStringExtra("Description");

        TextView view_name=(TextView) findViewById(R.id.profile_name_question);

        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before Answer_show runs, because that task's onPreExecute clears
        // the adapter and adds to it on the UI thread.
        messageAdapter=new MessageAdapter(listView,this,Question_image, Question_Description,Question_profile_name,Question_profile_image);

        listView.setAdapter(messageAdapter);



        TextView question=(TextView) findViewById(R.id.Question_show);
        question.setText(Question_Description);

        // After a one-second delay, onLoadMore fetches the next page only while page_no is below
        // total_page. For example, with total_page "3" it fetches page 2, then page 3, then stops.
        // setLoaded is called in both cases so the adapter can fire the listener again. If the
        // first load failed, total_page is still "1" and no further pages are requested.
        messageAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int total_page_int=Integer.parseInt(total_page);
                        if(page_no!=total_page_int){
                            page_no+=1;
                            new  Answer_show_page().execute(String.valueOf(page_no));
                        }
                        messageAdapter.setLoaded();


                    }
                },1000);

            }

            @Override
            public void topposition() {

            }
        });



        // First load of page 1. It replaces any rows in the adapter.
        new Answer_show().execute();




        // The pass_value "2" branch reads the same two values again, so the sender name and email
        // come from Utils either way.
        Email_return=Utils.email_id(this);
        Username_return=Utils.username(this);

        if(pass_value.equals("2"))
        {
            Email_return=Utils.email_id(this);
            Username_return=Utils.username(this);

        }

        // The header shows the current user's name; the question author's name from the Intent
        // goes only to the adapter.
        view_name.setText(Utils.username(this));
        // "1" is the marker for "no image", the same convention the answer rows use for a_image,
        // so the image view stays in its layout state unless a real URL arrives.
        if(!Question_image.equals("1")){
            Question_imageview.setVisibility(View.VISIBLE);
            Glide.with(this).load(Question_image).into(Question_imageview);
        }



        Glide.with(this).load(image_url).into(profile_image_question);



        // A user named "Guest_u" is sent to the login screen instead of posting. Otherwise an
        // empty text is accepted only when an image is attached, and text alone is always sent.
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(Utils.username(Show_question.this).equals("Guest_u")){
                    Intent home=new Intent(Show_question.this, Login_screent.class);
                    startActivity(home);

                }
                else {
                    send_message=type_message.getText().toString();
                    if(send_message.isEmpty()){
                        if(file.length()>0) {
                            new Answer_send().execute();
                        }
                        else {
                            Toast.makeText(Show_question.this, "Add message", Toast.LENGTH_SHORT).show();

                        }

                    }
                    else {

                        new Answer_send().execute();

                    }
                }


            }



        });
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick that returned data is handled; everything else falls
        // through to super.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {


            selectedImage = data.getData();
            // The bitmap is decoded before file is set. If decoding throws, the method returns
            // early and file keeps its empty state, so a later send cannot go multipart without a
            // bitmap.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);

            } catch (IOException e) {
                e.printStackTrace();
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            file = Utils.picked_image_file(this, selectedImage);
            // The preview popup appears only when the picked file has content. Its send button
            // posts whatever text is in the input at that moment along with the image.
            if(file.length()!=0){

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.popup_image_send,null);
                ImageView Image_show = (ImageView)customView.findViewById(R.id.imgae_send_show);
                ImageView send_image_button = (ImageView)customView.findViewById(R.id.image_send_button);

                Glide.with(Show_question.this).load(selectedImage).into(Image_show);

                pw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                pw.showAtLocation(customView, Gravity.CENTER, 0, 0);
                send_image_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Answer_send().execute();
                        pw.dismiss();
                    }
                });

            }


        }
        // Passed to super after handling so that fragments or other result handlers still receive
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the page named by the page_no field, which onLoadMore has already incremented, and
     * appends its answers to the adapter below the rows already shown.
     */
    public class Answer_show_page extends AsyncTask {

        String respose_Data,response_filter;



        @Override
        protected void onPostExecute(Object result) {

            // The rows were added one by one during doInBackground; the whole list is refreshed
            // once the page is parsed.
            messageAdapter.notifyDataSetChanged();




            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            OkHttpClient client =new OkHttpClient();

            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forum() + "anspagination.php?qid="+Question_id+"&page="+page_no).build();

            try {
                Response response=client.newCall(request).execute();
                respose_Data=response.body().string();
                JSONObject object =new JSONObject(respose_Data);
                // "response" is read as a string and parsed again as an array, which works whether
                // the server sends an array or a string containing one.
                response_filter=object.getString("response");
                JSONArray responsearray=new JSONArray(response_filter);
                for(int i=0;i<responsearray.length();i++){
                    JSONObject response_array=responsearray.getJSONObject(i);
                    final Datamodel_answer datamodel_comment=new Datamodel_answer();
                    String id=response_array.getString("a_id");
                    String answer=response_array.getString("answer");
                    String user_name=response_array.getString("name");
                    String profile=response_array.getString("profile");
                    String date_and_time=response_array.getString("Datetime");
                    String Email=response_array.getString("email");
                    String answer_image=response_array.getString("a_image");
                    // An empty a_image becomes "1", the adapter-side marker for "answer without
                    // image".
                    if(answer_image.length()==0) {
                        datamodel_comment.setAnswer_image("1");
                    }
                    else {
                        datamodel_comment.setAnswer_image(answer_image);
                    }


                    datamodel_comment.setImage(profile);
                    datamodel_comment.setEmail(Email);
                    datamodel_comment.setDate_and_Time(date_and_time);
                    datamodel_comment.setId(id);
                    datamodel_comment.setComment(answer);
                    datamodel_comment.setUsername(user_name);
                    // Each row is added on the UI thread, because the adapter backs a RecyclerView
                    // and is changed from this background loop.
                    Show_question.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.add_answer(datamodel_comment);

                        }
                    });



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
     * Posts the answer to add_answer.php. The response body text alone decides success or failure
     * in onPostExecute.
     */
    public class Answer_send extends AsyncTask {

        String Answer_response;
        Loader loader;
        RequestBody requestBody;


        @Override
        protected void onPostExecute(Object result) {

            // A null Answer_response means the request threw, and an empty one means the server
            // returned nothing; both show the generic error toast.
            if(Answer_response != null && Answer_response.length()>0){


                // Only the exact body "Not Registered" is treated as a refusal. Any other
                // non-empty body counts as success: the input and attachment are cleared and the
                // list is rebuilt from page 1.
                if (Answer_response.equals("Not Registered")) {
                    Toast.makeText(Show_question.this, "Add user name", Toast.LENGTH_SHORT).show();
                } else {
                    type_message.setText("");
                    file=new File("");
                    messageAdapter.clear();

                    Toast.makeText(Show_question.this, "comment posted", Toast.LENGTH_SHORT).show();
                    new Answer_show().execute();






                }
            }
            else {
                Toast.makeText(Show_question.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }



            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            loader = new Loader(Show_question.this);

            // The text is read again here so that a send started from the image-preview popup also
            // uses the current input.
            send_message=type_message.getText().toString();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            OkHttpClient client =new OkHttpClient();
            // With no attachment, the four fields go as a URL-encoded form. With one, the same
            // four fields go as a multipart form with an extra a_image part. For example, text
            // "hi" plus a picked image yields five parts: id, a_name, a_email, a_answer and
            // a_image.
            if(file.length()==0){


                requestBody = new FormBody.Builder()
                        .add("id",Question_id)
                        .add("a_name",Username_return)
                        .add("a_email",Email_return)
                        .add("a_answer",send_message)
                        .build();}
            else {
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("id", Question_id)
                        .addFormDataPart("a_name", Username_return)
                        .addFormDataPart("a_email", Email_return)
                        .addFormDataPart("a_answer", send_message);

                // The file supplies only the part's filename; the uploaded bytes come from the
                // bitmap.
                String fileName = file.getName();

                // The PNG format is lossless, so Bitmap.compress ignores the quality value 80
                // passed in getFileDataFromDrawable.
                byte[] fileData = getFileDataFromDrawable(bitmap);

                builder.addFormDataPart("a_image", fileName, RequestBody.create(MediaType.parse("image/*"), fileData));
                requestBody = builder.build();
            }



            Request request = new Request.Builder()
                    .url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forum() + "add_answer.php").post(requestBody)
                    .build();

            try {
                Response response=client.newCall(request).execute();
                // Only the body text is kept; the HTTP status is not checked, so an error page
                // with a body counts as a success.
                Answer_response=response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * Reloads the answers from page 1. It runs on first open, after a successful send and when a
     * refresh finds a changed count.
     */
    public class Answer_show extends AsyncTask {

        String respose_Data,response_filter;



        @Override
        protected void onPostExecute(Object result) {

            // The rows are already in the adapter from doInBackground; setting the adapter again
            // makes the RecyclerView rebind from the start.
            listView.setAdapter(messageAdapter);




            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Reset state before the fetch: page 1, an empty list, then one blank row (empty
            // fields, image "1") ahead of the answers. total_page is set to "1" so that onLoadMore
            // can parse it even if this fetch fails.
            page_no=1;
            messageAdapter.clear();
            messageAdapter.notifyDataSetChanged();
            final Datamodel_answer datamodel_comment=new Datamodel_answer();
            datamodel_comment.setAnswer_image("1");
            datamodel_comment.setImage("");
            datamodel_comment.setEmail("");
            datamodel_comment.setDate_and_Time("");
            datamodel_comment.setId("");
            datamodel_comment.setComment("");
            datamodel_comment.setUsername("");
            total_page="1";
            messageAdapter.add_answer(datamodel_comment);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            OkHttpClient client =new OkHttpClient();
            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forum() + "anspagination.php?qid="+Question_id+"&page="+page_no).build();

            try {
                Response response=client.newCall(request).execute();
                respose_Data=response.body().string();
                JSONObject object =new JSONObject(respose_Data);
                response_filter=object.getString("response");
                // total_ans becomes the baseline that new_message compares against on the next
                // pull-to-refresh.
                total_page=object.getString("totalpage");
                total_answer_old=object.getString("total_ans");
                total_answser_int_old= Integer.parseInt(total_answer_old);
                JSONArray responsearray=new JSONArray(response_filter);
                for(int i=0;i<responsearray.length();i++){
                    JSONObject response_array=responsearray.getJSONObject(i);
                    final Datamodel_answer datamodel_comment=new Datamodel_answer();
                    String id=response_array.getString("a_id");
                    String answer=response_array.getString("answer");
                    String user_name=response_array.getString("name");
                    String profile=response_array.getString("profile");
                    String date_and_time=response_array.getString("Datetime");
                    String Email=response_array.getString("email");
                    String answer_image=response_array.getString("a_image");
                    // Same empty-to-"1" image rule as in Answer_show_page, so rows from both tasks
                    // look alike to the adapter.
                    if(answer_image.length()==0) {
                        datamodel_comment.setAnswer_image("1");
                    }
                    else {
                        datamodel_comment.setAnswer_image(answer_image);
                    }


                    datamodel_comment.setImage(profile);
                    datamodel_comment.setEmail(Email);
                    datamodel_comment.setDate_and_Time(date_and_time);
                    datamodel_comment.setId(id);
                    datamodel_comment.setComment(answer);
                    datamodel_comment.setUsername(user_name);
                    Show_question.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.add_answer(datamodel_comment);

                        }
                    });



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
     * Asks the server only for the current answer count on the current page_no and adds no rows.
     * onPostExecute uses that count to decide whether a full reload is needed.
     */
    public class new_message extends AsyncTask {

        String respose_Data;



        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            // A reload runs only when the counts differ: old 5 and new 6 reloads, while 5 and 5
            // just stops the spinner. If this request fails, total_answer_int_new keeps its
            // previous value (0 before any success), so with old 5 a failed check also reloads.
            if(total_answer_int_new !=total_answser_int_old){

                swipeRefreshLayout.setRefreshing(false);
                new Answer_show().execute();

            }
            // The spinner is stopped on both paths, whether or not a reload started.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            OkHttpClient client =new OkHttpClient();
            Request request=new Request.Builder().url(com.velviza.pixsterstudio.ketodietican.util.ServiceUrls.forum() + "anspagination.php?qid="+Question_id+"&page="+page_no).build();

            try {
                Response response=client.newCall(request).execute();
                respose_Data=response.body().string();
                JSONObject object =new JSONObject(respose_Data);
                total_answer_new=object.getString("total_ans");
                total_answer_int_new= Integer.parseInt(total_answer_new);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Compresses the bitmap to PNG in memory and returns the bytes. The bitmap must be non-null;
     * Answer_send calls this only when file has content, which onActivityResult sets only after a
     * bitmap decoded successfully.
     */
    public byte[] getFileDataFromDrawable(android.graphics.Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
