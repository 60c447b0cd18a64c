/*
 * Binds the blog views with ButterKnife and builds a BlogPresenterImpl that runs work on the
 * thread executor and calls back on the main thread through this fragment, its View. Once the view
 * exists, the presenter loads either the posts for the tags held in mTags or the unfiltered feed.
 * A ChooseTagEvent received while the fragment is started replaces the tags and reloads. The
 * presenter then drives the list, the progress bar and the tag buttons through the View callbacks.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obriria.getfit.R;
import com.obriria.getfit.domain.executor.impl.ThreadExecutor;
import com.obriria.getfit.event.ChooseTagEvent;
import com.obriria.getfit.network.FirestoreRepositoryImpl;
import com.obriria.getfit.presentation.presenters.BlogPresenter;
import com.obriria.getfit.presentation.presenters.impl.BlogPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.TagsActivity;
import com.obriria.getfit.presentation.ui.adapters.BlogAdapter;
import com.obriria.getfit.threading.MainThreadImpl;
import com.obriria.network.manager.NoInternetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The Blog tab: the post feed and its tag filter. The tags screen is started from the activity
 * (request 534), which posts the chosen tags back as ChooseTagEvent.
 */
public class BlogFragment extends Fragment implements BlogPresenter.View {
    /**
     * Passed to the activity's startActivityForResult, so the tags result comes back to the
     * activity and not to this fragment.
     */
    public static final int REQUEST_TAGS = 534;

    @BindView(R.id.fragment_blog_rv)
    RecyclerView rv;
    @BindView(R.id.fragment_blog_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.fragment_blog_btn_tags)
    CardView mBtnTags;
    @BindView(R.id.fragment_blog_btn_tags_active)
    CardView mBtnTagsActive;
    @BindView(R.id.btn_tags_active_tv_tags_count)
    TextView tvSelectedTagsCount;
    @BindView(R.id.btn_tags_active_cl_left)
    ConstraintLayout mBtnTagsActiveLeft;
    @BindView(R.id.btn_tags_active_cl_right)
    ConstraintLayout mBtnTagsActiveRight;

    private Unbinder unbinder;
    private BlogPresenter mPresenter;
    private BlogAdapter mAdapter;
    /**
     * The chosen tags; null or empty means an unfiltered feed. Being a field, it outlives the
     * view, so a recreated view restores the filter in onViewCreated. clearTagsArray sets it back
     * to null.
     */
    private String[] mTags;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        // The Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter and Firestore repository are built each time the view is created. The
        // adapter shares this same presenter.
        mPresenter = new BlogPresenterImpl(ThreadExecutor.getInstance(),
                MainThreadImpl.Companion.getInstance(), this, new FirestoreRepositoryImpl());
        mAdapter = new BlogAdapter(mPresenter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
        // Example: with two tags, the active button shows "2" and the presenter loads posts for
        // those tags. A null or zero-length array falls back to init().
        if (mTags != null && mTags.length > 0) {
            showActiveTagsButton();
            mPresenter.showPostForTags(mTags);
        } else {
            showInactiveTagsButton();
            mPresenter.init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mPresenter.viewStopped();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields no longer point at views, so View callbacks should
        // not arrive between onDestroyView and the next onCreateView.
        unbinder.unbind();
    }

    @Subscribe
    public void onChooseTags(ChooseTagEvent event) {
        // MainActivity posts null tags for a result without data: nothing was chosen.
        if (event.getTags() == null) {
            return;
        }
        mTags = event.getTags();
        if (mTags.length > 0) {
            showActiveTagsButton();
        }
        // showPostForTags runs even for an empty array, but the button switches to active only
        // when at least one tag is chosen.
        mPresenter.showPostForTags(mTags);
    }

    void onButtonTagsClick() {
        Intent intent = new Intent(requireActivity(), TagsActivity.class);
        // Passes the current selection so the tags screen opens with it; the extra is null when
        // nothing is chosen.
        intent.putExtra(TagsActivity.EXTRA_TAGS, mTags);
        requireActivity().startActivityForResult(intent, REQUEST_TAGS);
    }

    void onButtonCloseTagsClick() {
        mPresenter.onCloseTagsClick();
    }

    private void showActiveTagsButton() {
        mBtnTags.setVisibility(View.GONE);
        mBtnTagsActive.setVisibility(View.VISIBLE);
        // The badge shows the number of chosen tags, for example "3" for three tags. mTags must be
        // non-null when this is called.
        tvSelectedTagsCount.setText(String.valueOf(mTags.length));
    }

    @Override
    public void updateAdapter() {
        rv.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideRecycler() {
        rv.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecycler() {
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInactiveTagsButton() {
        mBtnTags.setVisibility(View.VISIBLE);
        mBtnTagsActive.setVisibility(View.GONE);
    }

    @Override
    public void clearTagsArray() {
        // With the field null, a recreated view shows the inactive button and loads the unfiltered
        // feed.
        mTags = null;
    }

    @Override
    public void notifyItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifyItemInserted(int position) {
        mAdapter.notifyItemInserted(position);
    }

    @Override
    public void showNoInternetDialog() {
        // Shown through the child fragment manager with no tag, so each call adds a new dialog.
        new NoInternetDialog().show(getChildFragmentManager(), null);
    }

    @Override
    public void notifyDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
    }
}
