/*
 * Drives the old forum screens under Robolectric against a live HTTP backend and checks each
 * effect by querying that backend's JSON with OkHttp, not only by reading the UI. Before each test
 * a signed-in user's name and email are written to shared preferences, where the screens look for
 * the current user. Tests that post something first read a count from the server, act, then poll
 * with waitFor until the count has grown by exactly one. Because of this they rely on no other
 * client posting to the same thread or profile while they run.
 */
package com.velviza.pixsterstudio.ketodietican.update_version;

import static com.velviza.pixsterstudio.ketodietican.update_version.OldFoodScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Add_question;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Profile;
import com.velviza.pixsterstudio.ketodietican.update_version.online_forum.Show_question;
import com.velviza.pixsterstudio.ketodietican.util.ServiceUrls;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The old question-and-answer forum on the stand-in server, each screen started with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class OldForumTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Does a blocking GET and parses the whole body as one JSONObject; try-with-resources closes
     * the response. A body that is not JSON throws, and the polling lambdas below treat that as
     * not ready yet.
     */
    private static JSONObject get(String url) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /**
     * Uses commit() rather than apply() so the write is finished before any activity is built and
     * reads it.
     */
    private void signedIn(String name, String email) {
        Utils.sharedPreferences_editer(context).putString("username", name).putString("emailid", email).commit();
    }

    /**
     * Returns 0 while the list has no adapter yet, so polling before the screen's first load
     * cannot throw a NullPointerException.
     */
    private static int items(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Before
    public void setUp() {
        signedIn("Alex", "alex@forum.example");
    }

    @Test
    public void questionThreadShowsTheAnswersAndPostsOne() throws Exception {
        Intent intent = new Intent(context, Show_question.class).putExtra("Question_id", "1").putExtra("question_type", "3")
                .putExtra("profile_name", "Sam").putExtra("image_url", ServiceUrls.forum() + "images/t2.jpg")
                .putExtra("profile_image_url", ServiceUrls.forum() + "images/t2.jpg")
                .putExtra("question_image_url", "1").putExtra("pass_value", "1")
                .putExtra("Description", "How many net carbs a day keep me in ketosis?");
        Show_question activity = Robolectric.buildActivity(Show_question.class, intent).setup().get();
        RecyclerView answers = activity.findViewById(R.id.list_msg);
        // The count is read with qid=1, matching the Question_id extra, so it describes the same
        // thread the screen shows.
        int before = get(ServiceUrls.forum() + "anspagination.php?qid=1&page=1").getInt("total_ans");
        // Waiting until the list holds at least the server's count means the first load has
        // finished before the send, so that load cannot be confused with the posted answer.
        waitFor(() -> items(answers) >= before);
        ((EditText) activity.findViewById(R.id.msg_type)).setText("Track every meal for a week.");
        activity.findViewById(R.id.btn_chat_send).performClick();
        // Polls the server rather than the list, so the check holds whether or not the screen
        // reloads after sending; any failed request just counts as false.
        waitFor(() -> {
            try {
                return get(ServiceUrls.forum() + "anspagination.php?qid=1&page=1").getInt("total_ans") == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void profileOfAnAnswererListsTheirQuestions() throws Exception {
        Intent intent = new Intent(context, Profile.class).putExtra("profile_refer", "2").putExtra("profile_name", "Sam")
                .putExtra("mail_id", "sam@forum.example");
        Profile activity = Robolectric.buildActivity(Profile.class, intent).setup().get();
        RecyclerView questions = activity.findViewById(R.id.question_list);
        // At least one question row has to load for the profile that the extras describe.
        waitFor(() -> items(questions) >= 1);
        // The mail_id extra must appear unchanged in the profile header.
        assertEquals("sam@forum.example", ((android.widget.TextView) activity.findViewById(R.id.emil_id_show)).getText().toString());
    }

    @Test
    public void addQuestionPostsTheQuestion() throws Exception {
        // Counts the signed-in user's questions through profile.php before posting; the email is
        // the one setUp stores.
        int before = get(ServiceUrls.forumWebservice() + "profile.php?email=alex@forum.example").getJSONArray("response").length();
        Add_question activity = Robolectric.buildActivity(Add_question.class, new Intent(context, Add_question.class).putExtra("q_type", "3")).setup().get();
        ((EditText) activity.findViewById(R.id.decription_edittext)).setText("Is coconut flour keto?");
        // On this screen the toolbar_track view is the control that submits the typed question.
        activity.findViewById(R.id.toolbar_track).performClick();
        waitFor(() -> {
            try {
                return get(ServiceUrls.forumWebservice() + "profile.php?email=alex@forum.example").getJSONArray("response").length() == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void answerWithAPictureKeepsItsText() throws Exception {
        Intent intent = new Intent(context, Show_question.class).putExtra("Question_id", "1").putExtra("question_type", "3")
                .putExtra("profile_name", "Sam").putExtra("image_url", ServiceUrls.forum() + "images/t2.jpg")
                .putExtra("profile_image_url", ServiceUrls.forum() + "images/t2.jpg")
                .putExtra("question_image_url", "1").putExtra("pass_value", "1").putExtra("Description", "Carbs?");
        Show_question activity = Robolectric.buildActivity(Show_question.class, intent).setup().get();
        // An 8×8 PNG, written to a temporary file so the cursor's DATA column points at a real
        // path on disk.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File picture = File.createTempFile("lunch", ".png");
        Files.write(picture.toPath(), png.toByteArray());
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        // Registers both a stream and a MediaStore cursor for the same uri, so the screen can read
        // the picture either by opening the uri or through the DATA path.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][] {{picture.getPath()}});
        resolver.setCursor(uri, cursor);
        int before = get(ServiceUrls.forum() + "anspagination.php?qid=1&page=1").getInt("total_ans");
        ((EditText) activity.findViewById(R.id.msg_type)).setText("Lunch: salmon and greens.");
        activity.findViewById(R.id.image_send_button).performClick();
        // Answers the picker started by the image button with RESULT_OK and the uri, as a gallery
        // would return it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        // The chosen picture is shown in a popup window with its own send button; that click posts
        // the picture together with the text typed earlier.
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.image_send_button).performClick();
        waitFor(() -> {
            try {
                return get(ServiceUrls.forum() + "anspagination.php?qid=1&page=1").getInt("total_ans") == before + 1;
            } catch (Exception e) {
                return false;
            }
        });
        // Assumes ten answers per page, so the new answer number before+1 is on page
        // (before+10)/10: before 9 gives page 1 as its tenth entry, and before 10 gives page 2 as
        // its first.
        JSONArray page = get(ServiceUrls.forum() + "anspagination.php?qid=1&page=" + (before + 10) / 10).getJSONArray("response");
        JSONObject answer = page.getJSONObject(page.length() - 1);
        assertEquals("Lunch: salmon and greens.", answer.getString("answer"));
        // A non-empty a_image shows that the server stored a picture alongside the text.
        assertTrue(answer.getString("a_image").length() > 0);
    }

    @Test
    public void threadOpenedFromAProfileShowsAnAskerWithoutAPicture() throws Exception {
        // Profile_profile_adapter sends no profile_image_url, so the asker's avatar is the first letter of the name.
        Intent intent = new Intent(context, Show_question.class).putExtra("Question_id", "1").putExtra("question_type", "3")
                .putExtra("profile_name", "Élodie").putExtra("mail_id", "elodie@forum.example")
                .putExtra("image_url", ServiceUrls.forum() + "images/t2.jpg").putExtra("question_image_url", "1")
                .putExtra("pass_value", "2").putExtra("Description", "Is almond flour keto?");
        RecyclerView answers = Robolectric.buildActivity(Show_question.class, intent).setup().get().findViewById(R.id.list_msg);
        // Waits for rendered child rows rather than the adapter count, so binding a row whose
        // asker has no picture must succeed.
        waitFor(() -> answers.getChildCount() >= 1);
    }

    @Test
    public void addQuestionTakesAPictureFromAPickerWithoutFilePaths() throws Exception {
        Add_question activity = Robolectric.buildActivity(Add_question.class, new Intent(context, Add_question.class).putExtra("q_type", "2")).setup().get();
        Uri uri = Uri.parse("content://com.example.cloud/photos/3");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(R.id.question_image).performClick();
        // The uri has a registered stream but no cursor, so the picture can only be read by
        // opening the stream. The test passes as long as handling the result does not throw.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }
}
