/*
 * Tests reviewing a bought product through MallCommentActivity, opened with the product's id,
 * picture and name as the completed order passes them. The first test rates four stars, types the
 * text, answers the image picker with one real PNG file, and posts the review. It then checks the
 * stored comment row and that the uploaded picture exists on the server. The second test shows
 * that an empty review stops at a toast. reviews() reads comments filtered by the product id
 * 400003, which both tests use.
 */
package com.cyritix.netschool.view.activity.Live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyritix.netschool.R;
import com.cyritix.netschool.testing.GatewayRule;
import com.cyritix.netschool.view.activity.shop.ShopTesting;
import com.google.gson.JsonObject;

import gateway.Table;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Review a purchased product with stars, text and pictures. */
@RunWith(RobolectricTestRunner.class)
public class MallCommentActivityTest {
    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** As the completed order's 立即评价 starts it. */
    private MallCommentActivity open() {
        // id is the product being reviewed, and reviews() later matches it as subjectId 400003.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MallCommentActivity.class)
                .putExtra("id", 400003).putExtra("img", "").putExtra("name", "考研中医综合真题集");
        return Robolectric.buildActivity(MallCommentActivity.class, intent).setup().get();
    }

    private static String picture() throws IOException {
        // Writes a real 8 by 8 PNG into the cache directory, so the picked path names an image
        // that can be read and uploaded.
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "review.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private List<JsonObject> reviews() {
        return ShopTesting.where(gateway.server(), "comments", "subjectId", "400003");
    }

    @Test
    public void reviewWithStarsAndAPictureIsPosted() throws IOException {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MallCommentActivity activity = open();
        assertEquals("考研中医综合真题集", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        ((RatingBar) activity.findViewById(R.id.rating)).setRating(4f);
        assertEquals("满意", ((TextView) activity.findViewById(R.id.textname)).getText().toString());
        ((EditText) activity.findViewById(R.id.ed_cooment)).setText("真题解析很详细");
        // number counts the typed characters: 真题解析很详细 has 7.
        assertEquals("7", ((TextView) activity.findViewById(R.id.number)).getText().toString());

        activity.findViewById(R.id.up_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is requested with code 23. It is answered with one path under
        // MultiImageSelector's result key.
        assertEquals(23, picker.requestCode);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, picked));
        RecyclerView pictures = activity.findViewById(R.id.recycel);
        // The picked picture appears in the preview list as one item.
        assertEquals(1, pictures.getAdapter().getItemCount());

        activity.findViewById(R.id.commit).performClick();
        // Posting shows 评价成功！ and finishes the screen.
        ShopTesting.awaitToast("评价成功！");
        assertTrue(activity.isFinishing());
        List<JsonObject> posted = reviews();
        assertEquals(1, posted.size());
        JsonObject review = posted.get(0);
        // The review is stored as type 3 under the buyer, with the star count 4 as degreeOfPraise.
        assertEquals("3", Table.text(review, "type"));
        assertEquals("10001", Table.text(review, "userId"));
        assertEquals("真题解析很详细", Table.text(review, "content"));
        assertEquals("4", Table.text(review, "degreeOfPraise"));
        String url = Table.text(review, "contentPicture");
        // contentPicture holds the uploaded URL, and the key after /files/ (7 characters) must
        // exist among the server's files.
        assertTrue(url, url.contains("/files/user/") && url.endsWith(".png"));
        assertTrue(gateway.server().files().get(url.substring(url.indexOf("/files/") + 7)) != null);
    }

    @Test
    public void anEmptyReviewIsNotPosted() {
        ShopTesting.logIn(gateway.server(), ShopTesting.BUYER);
        MallCommentActivity activity = open();
        // With no text entered, commit stops at a toast and nothing is posted.
        activity.findViewById(R.id.commit).performClick();
        assertEquals("评论不能为空哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(reviews().isEmpty());
    }
}
