/*
 * Runs the Blog tab end to end against Firestore. BlogFragment loads its feed into a RecyclerView,
 * and the tags button starts TagsActivity for a result. The chosen tags are posted as a
 * ChooseTagEvent to narrow the feed. The test then opens ArticleActivity for the one matching post
 * and sends a comment. It checks Firestore, the cleared input and the count shown when the article
 * is opened again. commentTexts reads a post's comments through a short-lived snapshot listener,
 * so it returns only what arrives during one idle.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.obriria.getfit.event.ChooseTagEvent;
import com.obriria.getfit.presentation.ui.activities.ArticleActivity;
import com.obriria.getfit.presentation.ui.activities.TagsActivity;
import com.obriria.getfit.presentation.ui.fragments.BlogFragment;
import com.obriria.getfit.storage.UserRepositoryImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

/** The tag filter narrows the Blog tab's feed, and a comment sent from an article is stored and counted. */
public class BlogCommentTagsTest extends AppTest {
  private static List<String> commentTexts(String postId) {
    List<String> texts = new ArrayList<>();
    ListenerRegistration listening = FirebaseFirestore.getInstance()
      .collection("blogs/blogV2/posts/" + postId + "/comments").addSnapshotListener((value, e) -> {
        // Clearing first makes each snapshot replace the list rather than add to the previous one.
        texts.clear();
        for (DocumentSnapshot doc : value.getDocuments()) texts.add(doc.get("name") + ": " + doc.get("text"));
      });
    // Firestore delivers snapshot callbacks on the main thread, so one idle collects what is
    // available. Removing the listener afterwards keeps later snapshots from changing the returned
    // list.
    idle();
    listening.remove();
    return texts;
  }

  private static ArticleActivity openArticle(Activity from, String postId) {
    ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, ArticleActivity.intent(from, postId, false))
      .setup().get();
    idle();
    return article;
  }

  private static String commentsShown(ArticleActivity article) {
    return ((TextView) article.findViewById(R.id.activity_article_tv_comments_count)).getText().toString();
  }

  @Test
  public void tagFilterNarrowsFeedAndCommentIsStored() throws Exception {
    UserRepositoryImpl users = new UserRepositoryImpl();
    if (!users.isExistUser()) users.initUser();
    users.setName("Kate");
    // Picasso gets its context from this provider, which is set up before the feed rows load their
    // images.
    Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);

    AppCompatActivity host = PaywallTest.host();
    BlogFragment blog = new BlogFragment();
    // commitNow attaches the fragment synchronously, so requireView works on the next line.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blog).commitNow();
    RecyclerView feed = blog.requireView().findViewById(R.id.fragment_blog_rv);
    // Six posts are expected in the unfiltered feed. await gives up after about 10 s without
    // failing, so the assertEquals below reports a wrong count.
    await(() -> feed.getAdapter().getItemCount() == 6);
    assertEquals(6, feed.getAdapter().getItemCount());
    TextView readTime = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_blog_tv_read_time);
    // The read time must be digits followed by " min read", for example "4 min read".
    assertTrue(readTime.getText().toString().matches("\\d+ min read"));

    blog.requireView().findViewById(R.id.fragment_blog_btn_tags).performClick();
    // Started for a result, so the request code is checked against the one BlogFragment expects
    // back.
    IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
    assertEquals(BlogFragment.REQUEST_TAGS, request.requestCode);
    TagsActivity tags = Robolectric.buildActivity(TagsActivity.class, request.intent).setup().get();
    ViewGroup chips = tags.findViewById(R.id.fragment_tags_flex_chips);
    await(() -> chips.getChildCount() > 0);
    for (int i = 0; i < chips.getChildCount(); i++) {
      Chip chip = (Chip) chips.getChildAt(i);
      // Only the chip labelled Core is checked; the other chips keep their state.
      if (chip.getText().toString().equals("Core")) chip.setChecked(true);
    }
    // The next button is a fragment in this container. Clicking its root view finishes the screen
    // with the chosen tags as its result.
    tags.getSupportFragmentManager().findFragmentById(R.id.fragment_tags_fl_next_container).requireView().performClick();
    Intent chosen = shadowOf(tags).getResultIntent();
    // MainActivity hands the Tags result to the Blog tab as this event.
    EventBus.getDefault().post(new ChooseTagEvent(chosen.getStringArrayExtra(TagsActivity.EXTRA_TAGS)));
    // Filtering to Core leaves one post, and the active tags button shows a count of one.
    await(() -> feed.getAdapter().getItemCount() == 1);
    assertEquals(1, feed.getAdapter().getItemCount());
    assertEquals("1", ((TextView) blog.requireView().findViewById(R.id.btn_tags_active_tv_tags_count)).getText().toString());

    // The one post tagged Core: a comment is sent from its article.
    int before = commentTexts("p3").size();
    ArticleActivity article = openArticle(host, "p3");
    assertEquals(String.valueOf(before), commentsShown(article));
    EditText field = article.findViewById(R.id.activity_article_et_comment);
    field.setText("Holding it for a minute now!");
    article.findViewById(R.id.activity_article_btn_send).performClick();
    await(() -> commentTexts("p3").size() == before + 1);
    assertTrue(commentTexts("p3").contains("Kate: Holding it for a minute now!"));
    // A sent comment clears the input field.
    assertEquals("", field.getText().toString());
    // The article reads its comments when the post is opened.
    assertEquals(String.valueOf(before + 1), commentsShown(openArticle(host, "p3")));
  }
}
