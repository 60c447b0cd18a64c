/*
 * Declares post, comment, tag and style operations in two call styles. Calls that take a Callback
 * report their results later through it, while the rest return their values directly. Each save
 * method takes a Post or Comment type and returns the same type.
 */
package com.obriria.getfit.domain.repository;

import com.obriria.getfit.domain.interactors.SendCommentInteractor;
import com.obriria.getfit.domain.interactors.SetLikeForPostInteractor;
import com.obriria.getfit.domain.model.Comment;
import com.obriria.getfit.domain.model.Post;

import java.util.List;

public interface FirestoreRepository {

    boolean isEmptyPosts();

    void getAllPosts(final Callback<Post> callback);

    void connectToRemotePost(final String id, final Callback<Post> callback);

    /**
     * Delivers results as a list even for a single-post request such as connectToRemotePost, and
     * reports failure as a plain message string rather than an exception.
     */
    interface Callback<T>{

        void onDataReceived(List<T> dataList);

        void onDataReceivedFailure(String error);
    }

    List<Post> savePostsWithResult(List<Post> posts);

    Post savePostWithResult(Post post);

    Post getPostById(String id);

    void setLikeForPost(final String postId, final boolean isLike, final SetLikeForPostInteractor.Callback callback);

    void getCommentsForPost(String postId, final Callback<Comment> callback);

    /**
     * Takes the post id separately from the comment list it saves.
     */
    List<Comment> saveCommentsWithResult(List<Comment> comments, String postId);

    void setCommentForPost(String postId, String commentText, String date, String time, final SendCommentInteractor.Callback callback);

    List<Post> getPostsByTags(String[] tags);

    List<String> getAllSortedTags();

    void downloadPostStyle();

    void removeListener();

    String getLightThemeStyle();
}
