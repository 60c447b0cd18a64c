/*
 * Lets the user pick one of two programs on a collapsing-toolbar screen and reports the choice to
 * the activity that started it. Two NextButtonFragment buttons sit in frame containers. Each one
 * logs an analytics event, puts the chosen ProgramType into the launching intent under
 * EXTRA_POST_PREGNANCY_PROGRAM_TYPE, returns it with RESULT_OK and finishes. A text link opens
 * DiastasisActivity. The back icon uses normal back handling, which ends the screen with
 * RESULT_CANCELED since no result was set.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.event.PostPregnancyProgramChooseEvent;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.presentation.ui.listeners.ZoomingScroller;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PostPregnancyProgramStartActivity extends AppCompatActivity {

    /**
     * Key the caller reads from the result intent to learn which program was chosen.
     */
    public static final String EXTRA_POST_PREGNANCY_PROGRAM_TYPE = "extra_post_pregnancy_program_type";

    @BindView(R.id.activity_post_preg_start_iv_back)
    ImageView ivBack;

    @BindView(R.id.activity_post_preg_start_fl_1)
    FrameLayout frame1;

    @BindView(R.id.activity_post_preg_start_fl_2)
    FrameLayout frame2;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout ctl;

    @BindView(R.id.activity_post_preg_start_tv_diastasis)
    TextView tvDiastasis;

    @BindView(R.id.activity_post_preg_start_nsv)
    NestedScrollView nsv;

    @BindView(R.id.activity_post_preg_start_cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.activity_post_preg_start_iv_trainer)
    ImageView ivTrainer;

    private NextButtonFragment mDiastasisRectiFragment, mPostPregnancyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_pregnancy_program_start);
        ButterKnife.bind(this);

        // The same font is applied to both toolbar title states, so the title keeps its face while
        // collapsing and expanding.
        final Typeface avenirDemi = ResourcesCompat.getFont(this, R.font.avenir_next_cyr_demi);

        ctl.setCollapsedTitleTypeface(avenirDemi);
        ctl.setExpandedTitleTypeface(avenirDemi);
        ctl.setTitle(getString(R.string.diastasis_recti));

        mDiastasisRectiFragment = NextButtonFragment.newInstance(R.string.diastasis_recti);
        mPostPregnancyFragment = NextButtonFragment.newInstance(R.string.post_pregnancy);
        mDiastasisRectiFragment.setEnabled(true);
        mPostPregnancyFragment.setEnabled(true);
        mDiastasisRectiFragment.setOnClickListener(() -> {
            GetFitEvents.programStart(this, "Diastasis Recti");
            // The result reuses getIntent(), so any extras the caller sent come back alongside the
            // program type.
            setResult(RESULT_OK, getIntent().putExtra(EXTRA_POST_PREGNANCY_PROGRAM_TYPE, PostPregnancyProgramChooseEvent.ProgramType.DIASTASIS_RECTI));
            finish();
        });
        mPostPregnancyFragment.setOnClickListener(() -> {
            GetFitEvents.programStart(this, "Post-Pregnancy Program");
            setResult(RESULT_OK, getIntent().putExtra(EXTRA_POST_PREGNANCY_PROGRAM_TYPE, PostPregnancyProgramChooseEvent.ProgramType.POST_PREGNANCY));
            finish();
        });
        mDiastasisRectiFragment.setMargin(new NextButtonFragment.MarginParams(0, 0, 0, 0));
        mPostPregnancyFragment.setMargin(new NextButtonFragment.MarginParams(0, 0, 0, 0));
        // Touches on the scroll view go to ZoomingScroller, which is given the scroll view and the
        // trainer image.
        final ZoomingScroller zoomingScroller = new ZoomingScroller(nsv, ivTrainer, this);
        nsv.setOnTouchListener(zoomingScroller);
        // add places each button into its own empty frame. Both fragments are fully configured
        // before this commit.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_post_preg_start_fl_1, mDiastasisRectiFragment)
                .add(R.id.activity_post_preg_start_fl_2, mPostPregnancyFragment)
                .commit();
    }

    @OnClick(R.id.activity_post_preg_start_iv_back)
    void onBackClick(){
        // Routes the custom back icon through the same path as the system back key.
        onBackPressed();
    }

    @OnClick(R.id.activity_post_preg_start_tv_diastasis)
    void onDiastasisClick(){
        startActivity(new Intent(this, DiastasisActivity.class));
    }
}
