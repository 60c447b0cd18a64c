/*
 * Tests BlogPresenterImpl with java.lang.reflect.Proxy recorders in place of its view and row
 * view, so no screen is involved. The presenter loads posts through FirestoreRepositoryImpl. The
 * view recorder logs method names in call order, and row binds one position into a fresh map of
 * method name to last argument. Comparing two bindings around onLikeClick shows the like flag
 * flipping and the like count moving by one.
 */
package com.obriria.getfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.network.FirestoreRepositoryImpl;
import com.obriria.getfit.presentation.presenters.BlogPresenter;
import com.obriria.getfit.presentation.presenters.impl.BlogPresenterImpl;
import com.obriria.getfit.threading.MainThreadImpl;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The blog feed loads from Firestore, and a like on a post is stored and shown on its row. */
public class BlogFeedTest extends AppTest {
  /** A view or row that records each call as "method" -> last argument. */
  @SuppressWarnings("unchecked")
  private static <T> T recorder(Class<T> type, Map<String, Object> calls, List<String> order) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      order.add(method.getName());
      // Only the last argument is kept, and a later call to the same method overwrites it; a call
      // with no arguments stores null.
      calls.put(method.getName(), args == null ? null : args[args.length - 1]);
      return null;
    });
  }

  private static Map<String, Object> row(BlogPresenterImpl presenter, int position) {
    Map<String, Object> row = new HashMap<>();
    presenter.bindRowViewAtPosition(recorder(BlogPresenter.RowView.class, row, new CopyOnWriteArrayList<>()), position);
    return row;
  }

  @Test
  public void feedLoadsAndLikeIsStored() throws Exception {
    // A thread-safe list, since the test polls it while the presenter's work runs on the executor.
    List<String> viewCalls = new CopyOnWriteArrayList<>();
    BlogPresenterImpl presenter = new BlogPresenterImpl(ThreadExecutor.getInstance(), MainThreadImpl.Companion.getInstance(),
      recorder(BlogPresenter.View.class, new HashMap<>(), viewCalls), new FirestoreRepositoryImpl());
    presenter.init();
    await(() -> presenter.getPostsCount() > 0);
    assertTrue(viewCalls.contains("notifyItemInserted"));
    Map<String, Object> before = row(presenter, 0);
    assertTrue(((String) before.get("setPostTitle")).length() > 0);

    presenter.onLikeClick(0);
    await(() -> viewCalls.contains("notifyItemChanged"));
    Map<String, Object> after = row(presenter, 0);
    assertNotEquals(before.get("setLiked"), after.get("setLiked"));
    // The like toggles: if the post is now liked, the count rose by one, otherwise it fell by one.
    // For example, 12 unliked becomes 13 liked.
    int step = (Boolean) after.get("setLiked") ? 1 : -1;
    assertEquals((int) before.get("setLikes") + step, (int) after.get("setLikes"));
  }
}
