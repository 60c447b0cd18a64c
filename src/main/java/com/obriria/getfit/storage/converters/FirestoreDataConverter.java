/*
 * Converts posts and their comments between domain models and Realm storage entities in both
 * directions. Conversion to storage merges in state from an existing stored entity when one is
 * passed: the post's liked flag and each comment's mine flag. This keeps re-converted data from
 * resetting them. The list methods look up the matching stored entity by id and delegate to the
 * single-item converters. The domain direction copies fields back and rebuilds plain Java lists
 * from the Realm lists, and a separate helper capitalises and sorts tag names.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.storage.entity.Comment;
import com.obriria.getfit.storage.entity.Post;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirestoreDataConverter {

    public static Post convertToStorageModel(com.obriria.getfit.domain.model.Post post, Post existingPost, String myId, boolean isMyLiked) {
        String id = post.getId();
        RealmList<Comment> comments = new RealmList<>();
        if (post.getComments() != null) {
            // Comments are matched by id against the stored post's comments, with myId passed as
            // null. Their mine flag therefore comes from the domain comment or the stored comment.
            comments = convertListToStorageModel(post.getComments(), existingPost == null ? null : existingPost.getComments(), null);
        }
        double date = post.getDate();
        String html = post.getHtml();
        int likes = post.getLikes();
        String picture = post.getPicture();
        List<String> tags = post.getTags();
        String title = post.getTitle();
        String type = post.getType();
        String timeread = post.getTime_read();
        int commentsCount = post.getComments_count();
        boolean isLiked = post.isLiked();

        Post postStorage = new Post();
        postStorage.setId(id);
        postStorage.setDate(date);
        postStorage.setHtml(html);
        postStorage.setLikes(likes);
        postStorage.setPicture(picture);
        postStorage.setTime_read(timeread);
        postStorage.setType(type);
        postStorage.setTitle(title);
        postStorage.setCommentsCount(commentsCount);
        postStorage.setComments(comments);
        // Each comment is stamped with the post id, tying it to its parent post.
        for (Comment comment : comments) comment.setPostId(id);

        // liked takes isMyLiked only when myId equals this post's id. In every other case,
        // including a null myId, it keeps the stored post's value, or false for a new post.
        // Example: myId "p1" with post "p1" and isMyLiked true gives true, while post "p2" keeps
        // its stored flag.
        if (myId != null) {
            if (myId.equals(id)) {
                postStorage.setLiked(isMyLiked);
            } else {
                postStorage.setLiked(existingPost == null ? false : existingPost.isLiked());
            }
        } else {
            postStorage.setLiked(existingPost == null ? false : existingPost.isLiked());
        }

        RealmList<String> tagsStorage = new RealmList<>();
        tagsStorage.addAll(tags);

        postStorage.setTags(tagsStorage);

        return postStorage;

    }

    public static List<Post> convertListToStorageModel(List<com.obriria.getfit.domain.model.Post> posts, RealmResults<Post> existingPosts, String myId, boolean isMyLiked) {
        // new RealmList creates an unmanaged list, so the returned entities are not yet stored.
        List<Post> postsStorage = new RealmList<>();
        for (com.obriria.getfit.domain.model.Post post : posts) {
            // existingPosts must be non-null. The query runs once per post, and a post with no
            // match is converted with a null existing post, so it is built as new.
            final Post existingPost = existingPosts.where().equalTo("id", post.getId()).findFirst();
            if (existingPost != null) {
                postsStorage.add(convertToStorageModel(post, existingPost, myId, isMyLiked));
            } else {
                postsStorage.add(convertToStorageModel(post, null, myId, isMyLiked));
            }
        }
        return postsStorage;
    }

    public static com.obriria.getfit.domain.model.Post convertToDomainModel(Post postStorage) {
        String id = postStorage.getId();
        double date = postStorage.getDate();
        String html = postStorage.getHtml();
        int likes = postStorage.getLikes();
        String picture = postStorage.getPicture();
        String title = postStorage.getTitle();
        String type = postStorage.getType();
        String timeRead = postStorage.getTime_read();
        boolean isLiked = postStorage.isLiked();

        List<com.obriria.getfit.domain.model.Comment> comments = convertCommentListToDomainModel(postStorage.getComments());
        RealmList<String> tagsStorage = postStorage.getTags();
        // Copying the tags into an ArrayList detaches the domain post from the Realm list.
        List<String> tags = new ArrayList<>(tagsStorage);

        // The count is taken from the stored commentsCount field, not from the stored comment
        // list.
        com.obriria.getfit.domain.model.Post post = new com.obriria.getfit.domain.model.Post(
                postStorage.getCommentsCount(),
                date,
                html,
                likes,
                picture,
                tags,
                timeRead,
                title,
                type,
                comments,
                isLiked
        );
        // The id is applied through withId rather than the constructor, and the returned value is
        // cast back to the domain Post type.
        return (com.obriria.getfit.domain.model.Post) post.withId(id);
    }

    public static List<com.obriria.getfit.domain.model.Post> convertListToDomainModel(List<Post> postsStorage) {
        List<com.obriria.getfit.domain.model.Post> posts = new ArrayList<>();
        for (Post postStorage : postsStorage) {
            posts.add(convertToDomainModel(postStorage));
        }
        return posts;
    }

    public static List<String> convertTagListToDomainModel(List<String> tags) {
        List<String> res = new ArrayList<>();
        for (String tag : tags) {
            // Each tag must be non-empty, and only its first character is upper-cased before the
            // list is sorted ignoring case. Example: ["yoga", "Abs", "cardio"] becomes ["Abs",
            // "Cardio", "Yoga"].
            String capitalTag = tag.substring(0, 1).toUpperCase() + tag.substring(1);
            res.add(capitalTag);
        }
        Collections.sort(res, String::compareToIgnoreCase);
        return res;
    }

    public static RealmList<Comment> convertListToStorageModel(List<com.obriria.getfit.domain.model.Comment> comments,
                                                                                            RealmList<Comment> existingComments, String myId) {
        RealmList<Comment> commentsStorage = new RealmList<>();
        for (com.obriria.getfit.domain.model.Comment comment : comments) {
            // Without stored comments, every comment is converted as new. Otherwise each is
            // matched by id, and a missing match passes null.
            if (existingComments != null) {
                Comment existingComment = existingComments.where().equalTo("id", comment.getId()).findFirst();
                commentsStorage.add(convertToStorageModel(comment, existingComment, myId));
            } else {
                commentsStorage.add(convertToStorageModel(comment, null, myId));
            }
        }
        return commentsStorage;
    }

    public static Comment convertToStorageModel(com.obriria.getfit.domain.model.Comment comment,
                                                        Comment existingComment, String myId) {
        Comment commentStorage = new Comment();
        commentStorage.setId(comment.getId());
        commentStorage.setName(comment.getName());
        commentStorage.setText(comment.getText());
        commentStorage.setDate(comment.getDate());
        commentStorage.setAvatarUrl(comment.getAvatar());
        // mine starts true when the comment id equals myId, and otherwise takes the domain flag. A
        // stored comment with the same id then overrides both, so the stored flag wins.
        if (comment.getId().equals(myId)) {
            commentStorage.setMine(true);
        } else {
            commentStorage.setMine(comment.isMine());
        }

        if (existingComment != null) {
            if (existingComment.getId().equals(comment.getId())) {
                commentStorage.setMine(existingComment.isMine());
            }
        }

        return commentStorage;
    }

    public static List<com.obriria.getfit.domain.model.Comment> convertCommentListToDomainModel(List<Comment> comments) {
        List<com.obriria.getfit.domain.model.Comment> commentsDomain = new ArrayList<>();
        for (Comment comment : comments) {
            commentsDomain.add(convertToDomainModel(comment));
        }
        return commentsDomain;
    }

    public static com.obriria.getfit.domain.model.Comment convertToDomainModel(Comment comment) {
        String id = comment.getId();
        String avatarUrl = comment.getAvatarUrl();
        double date = comment.getDate();
        String name = comment.getName();
        String text = comment.getText();
        boolean mine = comment.isMine();

        com.obriria.getfit.domain.model.Comment commentDomain = new com.obriria.getfit.domain.model.Comment(
                id,
                text,
                name,
                date,
                avatarUrl
        );
        // mine is not among the constructor arguments, so it is copied with a setter afterward.
        commentDomain.setMine(mine);
        return commentDomain;
    }
}
