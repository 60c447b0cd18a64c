/*
 * Turns Firestore document snapshots into Post and Comment domain objects, tagging each with its
 * document id. A like flag and the id of one post are held in static fields that callers set
 * before converting. Only the post with that id gets the flag, and both values persist for every
 * later conversion until they are set again. Comments can also be ordered newest first.
 */
package com.obriria.getfit.network.converters;

import com.obriria.getfit.domain.model.Comment;
import com.obriria.getfit.domain.model.Post;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirestoreDataConverter {

    private static String mLikedPostId;
    private static boolean isLiked;

    public static void setLikedPostId(String likedPostId) {
        mLikedPostId = likedPostId;
    }

    public static void setIsLiked(boolean isLiked) {
        FirestoreDataConverter.isLiked = isLiked;
    }

    private static Gson mGson;

    public static Post convertPostToDomainModel(DocumentSnapshot document) {
        if (document == null) return null;
        Post post = (Post) document.toObject(Post.class).withId(document.getId());
        // If no liked post id has been set, equals with a null argument is false, so the post
        // keeps the liked value it was deserialized with.
        if (post.getId().equals(mLikedPostId)) post.setLiked(isLiked);

        return post;
    }

    public static List<Post> convertDocumentListToDomainModel(List<DocumentSnapshot> documents) {
        List<Post> posts = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            posts.add(convertPostToDomainModel(document));
        }

        return posts;
    }

    public static Comment convertCommentToDomainModel(DocumentSnapshot document) {
        return (Comment) document.toObject(Comment.class).withId(document.getId());
    }

    public static List<Comment> convertCommentListToDomainModel(List<DocumentSnapshot> documents) {
        List<Comment> comments = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            comments.add(convertCommentToDomainModel(document));
        }

        return comments;
    }

    public static List<Comment> sortCommentsByDateFromNewest(List<Comment> comments) {
        // Sorts the given list in place, descending by date value, and returns that same list
        // rather than a copy.
        Collections.sort(comments, (o1, o2) -> o2.getDateFormat().compareTo(o1.getDateFormat()));
        return comments;
    }
}
