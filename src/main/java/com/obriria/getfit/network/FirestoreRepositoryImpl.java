/*
 * Connects the remote blog in Firestore with the local Realm store. Listeners on the blog
 * document, its posts collection and each post's comments subcollection turn snapshots into domain
 * posts and comments. They merge in state kept locally, write posts to Realm and hand the results
 * to callbacks. The write methods push like increments and new comments, and record the like
 * target, the like direction and the new comment id, which later snapshot handling reads. The
 * Firestore and Realm handles are created on first use, and the tag, lookup and emptiness queries
 * read only what earlier saves stored in Realm.
 */
package com.obriria.getfit.network;

import com.obriria.firestore.FirestoreFactory;
import com.obriria.getfit.domain.interactors.SendCommentInteractor;
import com.obriria.getfit.domain.interactors.SetLikeForPostInteractor;
import com.obriria.getfit.domain.model.Comment;
import com.obriria.getfit.domain.model.Post;
import com.obriria.getfit.domain.repository.FirestoreRepository;
import com.obriria.getfit.network.converters.FirestoreDataConverter;
import com.obriria.getfit.storage.core.GetFitDatabase;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class FirestoreRepositoryImpl implements FirestoreRepository {
    private static final String TAG = "Firestore";

    /**
     * Static, so a style fetched by downloadPostStyle on one instance is returned by
     * getLightThemeStyle on any other; it stays null until a blog snapshot with a styles map
     * arrives.
     */
    private static String sLightThemeStyle;
    private FirebaseFirestore db;
    private ListenerRegistration mListenerRegistration;
    private ListenerRegistration commentsRegistration;
    private ListenerRegistration mBlogRegistration;
    private ListenerRegistration mPostRegistration;
    /**
     * Holds the comment listeners of the latest posts snapshot, one per post; they are all removed
     * together before the next batch is registered.
     */
    private List<ListenerRegistration> mCommentRegistrations = new ArrayList<>();
    /**
     * Opened on demand by initRealm; every Realm read and write in this class goes through it.
     */
    private Realm mRealm;

    /**
     * Set by setLikeForPost and handed to the converters on later snapshots; savePostsWithResult
     * clears it after one save, while isIncrementLike keeps its last value.
     */
    private String likedPostId;
    private boolean isIncrementLike;
    /**
     * Id of the last comment sent through setCommentForPost; CommentEventListener consumes it
     * once, and getCommentsForPost passes it to saveCommentsWithResult.
     */
    private String newCommentId;

    private String mPostId;
    /**
     * Post ids in the order of the blog document's posts array; null until getAllPosts first runs,
     * which getPostsByTags checks before sorting.
     */
    private List<String> mPostsOrderList;

    private void initFirestore() {
        if (db == null) {
            db = FirestoreFactory.getFirestoreInstance();
        }
    }

    /**
     * Reopens the instance when it was closed, so later queries do not run on a closed Realm.
     */
    private void initRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getInstance(GetFitDatabase.getRealmConfiguration());
        }
    }

    /**
     * Detaches each comment listener of the previous batch and empties the list, so callbacks from
     * an older snapshot stop writing into their stale post list.
     */
    private void removeCommentRegistrations() {
        for (ListenerRegistration registration: mCommentRegistrations) {
            registration.remove();
        }
        mCommentRegistrations.clear();
    }

    /**
     * Listens to the post order in the blog document and to the posts collection. Each posts
     * snapshot registers one comment listener per post, and the callback fires once all of
     * them have reported.
     */
    @Override
    public void getAllPosts(Callback<Post> callback) {
        initFirestore();
        DocumentReference refBlog = db.collection("blogs").document("blogV2");
        // A fresh list per call. The order listener refills it on each snapshot, so indexOf uses
        // the current order.
        mPostsOrderList = new ArrayList<>();
        // Replaces any earlier order listener, so only one listener refills mPostsOrderList.
        if (mBlogRegistration != null) mBlogRegistration.remove();
        mBlogRegistration = refBlog.addSnapshotListener((snapshot, e) -> {
            if (snapshot == null) return;
            // The posts field is read as a list of document references, and only their ids are
            // kept for ordering.
            List<DocumentReference> references = (List<DocumentReference>) snapshot.get("posts");
            if (references == null) return;
            mPostsOrderList.clear();
            for (DocumentReference ref: references) {
                mPostsOrderList.add(ref.getId());
            }
        });
        mListenerRegistration = db.collection("blogs").document("blogV2").collection("posts").addSnapshotListener((snapshot, e) -> {
            if (e != null) {
                return;
            }
            if (snapshot != null) {
                snapshot.getMetadata().hasPendingWrites();
            }

            for (DocumentChange documentChange: snapshot.getDocumentChanges()) {
                switch (documentChange.getType()) {
                    case ADDED:
                        break;
                    case MODIFIED:
                        break;
                    case REMOVED:
                        break;
                }
            }
            if (snapshot != null) {
                // Passes the last like target and direction to the converter before the documents
                // are converted.
                FirestoreDataConverter.setLikedPostId(likedPostId);
                FirestoreDataConverter.setIsLiked(isIncrementLike);
                // All documents are converted, so every snapshot holds the full list of posts.
                List<Post> list = FirestoreDataConverter.convertDocumentListToDomainModel(snapshot.getDocuments());
                // Shared by all comment listeners of this batch. The save and callback run once,
                // when the last post still missing reports its first event.
                Set<String> reported = new HashSet<>();
                removeCommentRegistrations();
                // With no posts no comment listener could ever complete the batch, so the empty
                // list is delivered at once, without a Realm save.
                if (list.isEmpty()) {
                    callback.onDataReceived(list);
                }
                for (Post post: list) {
                    CollectionReference posts = db.collection("blogs").document("blogV2").collection("posts").document(post.getId()).collection("comments");
                    mCommentRegistrations.add(posts.addSnapshotListener((resultComments, ex) -> {
                        // Set.add is true only on the first event of a post, so later comment
                        // updates do not count again; with 3 posts the callback fires on the event
                        // that brings the set to size 3, and later events fire nothing.
                        boolean isFirstEvent = reported.add(post.getId());
                        // The parent of a comments collection is its post document, whose id is
                        // matched against the list.
                        DocumentReference documentReference = posts.getParent();
                        if (documentReference != null && resultComments != null) {
                            String id = documentReference.getId();
                            for (Post p: list) {
                                if (p.getId().equals(id)) {
                                    // Replaces the comments with the whole current subcollection
                                    // on every event, including events that arrive after the batch
                                    // has been delivered.
                                    post.setComments(FirestoreDataConverter.convertCommentListToDomainModel(resultComments.getDocuments()));
                                    break;
                                }
                            }
                        }
                        if (isFirstEvent && reported.size() == list.size()) {
                            List<Post> savedPostList = savePostsWithResult(list);
                            // Orders by position in the blog's posts array; an id missing from it
                            // gets indexOf -1 and sorts first. Example: with order [b, a], posts a
                            // and b sort as b, a.
                            Collections.sort(savedPostList, (p1, p2) -> Integer.compare(mPostsOrderList.indexOf(p1.getId()), mPostsOrderList.indexOf(p2.getId())));
                            callback.onDataReceived(savedPostList);
                        }
                    }));
                }
            } else {
               callback.onDataReceivedFailure("Current data: null");
            }
        });
    }

    @Override
    public void setLikeForPost(String postId, boolean isIncrement, SetLikeForPostInteractor.Callback callback) {
        initFirestore();
        // Recorded before the write so the snapshot that carries the new count can tell the
        // converter which post was liked and in which direction.
        likedPostId = postId;
        isIncrementLike = isIncrement;
        // FieldValue.increment changes the count on the server atomically, so concurrent likes add
        // up instead of overwriting each other; a like adds 1 and an unlike adds -1.
        long value = isIncrement ? 1L : -1L;
        db.collection("blogs").document("blogV2").collection("posts").document(postId)
                .update("likes", FieldValue.increment(value))
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        callback.onLikePushed();
                    } else {
                        callback.onLikePushingFailure("Error while setting like for post");
                    }
                });
    }

    @Override
    public void removeListener() {
        // Only the posts collection listener is removed; the other listeners registered here stay
        // active until the next getAllPosts or connectToRemotePost call replaces them.
        if (mListenerRegistration != null) {
            mListenerRegistration.remove();
            mListenerRegistration = null;
        }
    }

    @Override
    public void setCommentForPost(String postId, String name, String text, String avatar, SendCommentInteractor.Callback callback) {
        initFirestore();
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("text", text);
        // The date is stored as whole seconds since the epoch, not as a Timestamp object.
        data.put("date", Timestamp.now().getSeconds());
        data.put("avatar", avatar);

        // A random id chosen on the client, so the snapshot handling can recognise this comment as
        // the user's own when it comes back.
        newCommentId = UUID.randomUUID().toString();

        db.collection("blogs").document("blogV2").collection("posts").document(postId)
                .collection("comments").document(newCommentId)
                .set(data)
                .addOnSuccessListener(aVoid -> {
                    callback.onCommentPushed();
                })
                .addOnFailureListener(error -> {
                    callback.onCommentPushingFailure(error.getMessage());
                });
    }

    @Override
    public void getCommentsForPost(String postId, Callback<Comment> callback) {
        initFirestore();
        // Reads the post's own comments subcollection, like the other readers.
        db.collection("blogs").document("blogV2").collection("posts").document(postId)
                .collection("comments")
                .addSnapshotListener((value, e) -> {
                    if (value != null) {
                        List<DocumentSnapshot> documentList = value.getDocuments();
                        List<Comment> result = FirestoreDataConverter.convertCommentListToDomainModel(documentList);
                        saveCommentsWithResult(result, newCommentId);

                        documentList.clear();
                        // Delivered sorted newest first.
                        callback.onDataReceived(FirestoreDataConverter.sortCommentsByDateFromNewest(result));
                    } else {
                        callback.onDataReceivedFailure("Current data: null");
                    }
                });
    }

    @Override
    public void connectToRemotePost(String postId, Callback<Post> callback) {
        initFirestore();
        // saveCommentsWithResult finds the stored post through this id, so the latest call decides
        // which post it uses.
        mPostId = postId;
        // Only one post listener is kept; a new call removes the listener of the previous post.
        if (mPostRegistration != null) {
            mPostRegistration.remove();
        }
        mPostRegistration = db.collection("blogs").document("blogV2").collection("posts").document(postId)
                .addSnapshotListener((value, e) -> {
            if (value != null) {
                FirestoreDataConverter.setLikedPostId(likedPostId);
                FirestoreDataConverter.setIsLiked(isIncrementLike);
                Post resultPost = FirestoreDataConverter.convertPostToDomainModel(value);
                // A new one-shot comments listener for every post snapshot, which removes itself
                // after its first event. One still waiting from an earlier snapshot is removed.
                if (commentsRegistration != null) {
                    commentsRegistration.remove();
                }
                // Kept in a field because CommentEventListener removes its own registration
                // through it after delivering.
                commentsRegistration = value.getReference().collection("comments")
                        .addSnapshotListener(new CommentEventListener(resultPost, callback));
            } else {
                callback.onDataReceivedFailure("Snapshot for post not found");
            }
        });
    }

    @Override
    public List<Post> savePostsWithResult(List<Post> result) {
        initRealm();
        // The conversion is given every post already stored in Realm together with the like target
        // and direction.
        List<com.obriria.getfit.storage.entity.Post> convertedList = com.obriria.getfit.storage.converters.FirestoreDataConverter.convertListToStorageModel(result,
                mRealm.where(com.obriria.getfit.storage.entity.Post.class).findAll(), likedPostId, isIncrementLike);
        // Cleared right after conversion, so a recorded like is passed to only one save.
        likedPostId = null;

        // insertOrUpdate overwrites rows with the same primary key and adds the rest, all inside
        // one transaction.
        mRealm.executeTransaction(realm -> {
            realm.insertOrUpdate(convertedList);
        });
       // Returns domain posts rebuilt from the converted entities, not the list passed in.
       return com.obriria.getfit.storage.converters.FirestoreDataConverter.convertListToDomainModel(convertedList);
    }

    @Override
    public void downloadPostStyle() {
        initFirestore();
        // The listener stays registered, so each later blog snapshot refreshes the style.
        db.collection("blogs").document("blogV2").addSnapshotListener((value, e) -> {
            // The instanceof check guards the unchecked cast; a missing or non-map styles field
            // leaves the previous style in place.
            if (value != null && (value.get("styles") instanceof Map)) {
                Map<String, String> map = (Map<String, String>) value.get("styles");
                if (map != null) {
                    // A styles map without a light key sets the style to null.
                    sLightThemeStyle = map.get("light");
                }
            }
        });
    }

    @Override
    public String getLightThemeStyle() {
        return sLightThemeStyle;
    }


    @Override
    public Post savePostWithResult(Post result) {
        initRealm();
        // Converted with no stored posts, no like target and no like direction.
        com.obriria.getfit.storage.entity.Post convertedPost = com.obriria.getfit.storage.converters.FirestoreDataConverter.convertToStorageModel(result, null, null, false);
        mRealm.executeTransaction(realm -> {
            realm.insertOrUpdate(convertedPost);
        });
        return null;
    }

    @Override
    public List<Comment> saveCommentsWithResult(List<Comment> forSave, String newCommentId) {
        initRealm();
        // Scoped to the comments of the post last passed to connectToRemotePost.
        RealmResults<com.obriria.getfit.storage.entity.Comment> posts = mRealm.where(com.obriria.getfit.storage.entity.Comment.class)
                .equalTo("postId", mPostId).findAll();

        for (Comment comment: forSave) {
            // Copies the own-comment flag from the stored comment with the same id, so a comment
            // stays marked as own across refreshes.
            com.obriria.getfit.storage.entity.Comment storedComment = posts.where().equalTo("id", comment.getId()).findFirst();
            if (storedComment != null) {
                comment.setMine(storedComment.isMine());
            }
        }

        List<com.obriria.getfit.storage.entity.Comment> convertedList =
                com.obriria.getfit.storage.converters.FirestoreDataConverter.convertListToStorageModel(forSave, null, newCommentId);

        return com.obriria.getfit.storage.converters.FirestoreDataConverter.convertCommentListToDomainModel(convertedList);
    }

    @Override
    public List<String> getAllSortedTags() {
        initRealm();
        RealmResults<com.obriria.getfit.storage.entity.Post> results = mRealm.where(com.obriria.getfit.storage.entity.Post.class).findAll();
        // Collects distinct tags in first-seen order with a linear contains check; any further
        // ordering is left to the converter.
        List<String> allTags = new ArrayList<>();
        for (com.obriria.getfit.storage.entity.Post post: results) {
            RealmList<String> tags = post.getTags();
            for (String tag: tags) {
                if (!allTags.contains(tag)) {
                    allTags.add(tag);
                }
            }
        }
        return com.obriria.getfit.storage.converters.FirestoreDataConverter.convertTagListToDomainModel(allTags);
    }

    @Override
    public List<Post> getPostsByTags(String[] tags) {
        initRealm();
        RealmResults<com.obriria.getfit.storage.entity.Post> posts = mRealm.where(com.obriria.getfit.storage.entity.Post.class).findAll();
        List<Post> filteredPostList = com.obriria.getfit.storage.converters.FirestoreDataConverter.convertListToDomainModel(posts);
        // Sorted only once getAllPosts has set an order; otherwise the Realm order is kept.
        if (mPostsOrderList != null) {
            Collections.sort(filteredPostList, (p1, p2) -> Integer.compare(mPostsOrderList.indexOf(p1.getId()), mPostsOrderList.indexOf(p2.getId())));
        }
        // An empty tag array returns every stored post.
        if (tags.length == 0) {
            return filteredPostList;
        } else {
            List<Post> temp = new ArrayList<>();
            // A post matches when any of its tags equals any requested tag, ignoring case; the
            // contains check adds it once even when several tags match. Example: tags [yoga]
            // against a post tagged [Yoga, Core] adds the post once.
            for (Post post : filteredPostList) {
                for (String tag : tags) {
                    for (String postTag : post.getTags()) {
                        if (postTag.equalsIgnoreCase(tag)) {
                            if (!temp.contains(post)) {
                                temp.add(post);
                            }
                        }
                    }
                }
            }
            return temp;
        }
    }

    @Override
    public Post getPostById(String id) {
        initRealm();
        com.obriria.getfit.storage.entity.Post post =
                mRealm.where(com.obriria.getfit.storage.entity.Post.class).equalTo("id", id).findFirst();
        // Null when no stored post has this id.
        if (post == null) return null;

        return com.obriria.getfit.storage.converters.FirestoreDataConverter.convertToDomainModel(post);
    }

    @Override
    public boolean isEmptyPosts() {
        initRealm();
        // Fetches at most one row, so the check does not scan the whole table.
        com.obriria.getfit.storage.entity.Post posts = mRealm.where(com.obriria.getfit.storage.entity.Post.class).findFirst();
        return posts == null;
    }

    /**
     * Handles one comments event for a post: marks own comments, sorts them, saves the post to
     * Realm, hands it to the callback and then removes its registration.
     */
    private class CommentEventListener implements EventListener<QuerySnapshot> {
        private Post post;
        private Callback<Post> callback;

        public CommentEventListener(Post post, Callback<Post> callback) {
            this.post = post;
            this.callback = callback;
        }

        @Override
        public void onEvent(@Nullable QuerySnapshot value, @Nullable FirebaseFirestoreException e) {
            if (value == null) {
                callback.onDataReceivedFailure("Current data: null");
                return;
            }
            List<Comment> result = FirestoreDataConverter.convertCommentListToDomainModel(value.getDocuments());
            // Looks up the stored post of this listener; a post not stored yet has no comments.
            initRealm();
            com.obriria.getfit.storage.entity.Post storedPost =
                    mRealm.where(com.obriria.getfit.storage.entity.Post.class)
                            .equalTo("id", post.getId()).findFirst();
            RealmList<com.obriria.getfit.storage.entity.Comment> comments =
                    storedPost != null ? storedPost.getComments() : null;
            com.obriria.getfit.storage.entity.Comment storedComment;
            for (Comment comment: result) {
                // The stored comments of this post are matched by id so that they keep their
                // own-comment flag.
                storedComment = comments != null ? comments.where().equalTo("id", comment.getId()).findFirst() : null;
                if (storedComment != null) {
                    comment.setMine(storedComment.isMine());
                } else {
                    // An unstored comment whose id equals newCommentId is marked as own. The id
                    // is then cleared so it is used once.
                    if (newCommentId != null && newCommentId.equals(comment.getId())) {
                        comment.setMine(true);
                        newCommentId = null;
                    }
                }
            }
            List<Comment> sortedResult = FirestoreDataConverter.sortCommentsByDateFromNewest(result);
            post.setComments(sortedResult);
            List<Post> list = new ArrayList<>();
            list.add(post);
            // The post goes through savePostsWithResult as a one-element list, so a pending like
            // target is applied and then cleared here as well.
            List<Post> savedPosts = savePostsWithResult(list);
            callback.onDataReceived(savedPosts);
            // Removing the registration makes this listener deliver once per post snapshot.
            commentsRegistration.remove();
        }
    }
}
