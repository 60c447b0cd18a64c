/*
 * Lets the user pick tags shown as checkable chips and returns the chosen tag names to the caller.
 * onCreate sets up the Apply button fragment and hands the caller's earlier choices to the
 * presenter. The TagsPresenter.View callbacks below let the presenter add chips, attach listeners,
 * pre-check earlier choices and finish. Chips must exist before initCheckedListener runs, since it
 * only reaches chips already in the layout. Each check change restyles the chip and updates the
 * Apply button and reset icon. Apply sends checked chip ids to the presenter, and close finishes
 * with RESULT_CANCELED.
 */
package com.obriria.getfit.presentation.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obriria.getfit.R;
import com.obriria.getfit.network.FirestoreRepositoryImpl;
import com.obriria.getfit.presentation.presenters.TagsPresenter;
import com.obriria.getfit.presentation.presenters.impl.TagsPresenterImpl;
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment;
import com.obriria.getfit.utils.DimensionDependencyUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TagsActivity extends BaseFullscreenActivity implements TagsPresenter.View, CompoundButton.OnCheckedChangeListener {
    /**
     * Key for both the incoming String[] of earlier chosen names and the String[] returned with
     * RESULT_OK.
     */
    public static final String EXTRA_TAGS = "extra_tags";

    @BindView(R.id.fragment_tags_flex_chips)
    FlexboxLayout flChips;
    @BindView(R.id.fragment_tags_iv_reset)
    ImageView ivReset;
    @BindView(R.id.fragment_tags_iv_close)
    ImageView ivClose;
    @BindColor(R.color.tags_pallette_1x1)
    int tagColors;

    private TagsPresenter mTagsPresenter;
    /**
     * Null when the starting intent carries no EXTRA_TAGS.
     */
    private String[] mAlreadyChosenTags;
    private NextButtonFragment mNextButtonFragment;
    /**
     * Shared by every chip added in createTagView: 36dp high with a 4dp margin on each side.
     */
    private LinearLayout.LayoutParams llChipLayoutParams;
    private int[] tagsPalette;
    private int paletteSize;
    private Random mRandom;
    /**
     * Paired by index with the colors from createColorStateList: index 0 matches unchecked and
     * index 1 matches checked.
     */
    private int[][] tagsStates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        ButterKnife.bind(this);

        tagsPalette = getResources().getIntArray(R.array.tags_palette);
        paletteSize = tagsPalette.length;

        mRandom = new Random();
        mAlreadyChosenTags = getIntent().getStringArrayExtra(EXTRA_TAGS);
        tagsStates = new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        initChipLayoutParams();

        mNextButtonFragment = NextButtonFragment.newInstance(R.string.apply);
        // Stays disabled until a chip is checked; onCheckedChanged turns it back on.
        mNextButtonFragment.setEnabled(false);
        // Sends the integer ids stored as chip tags, not the names shown. mTagsPresenter is read
        // at click time, so it only has to be set before the first click.
        mNextButtonFragment.setOnClickListener(() -> mTagsPresenter.onNextClick(getCheckedChip()));
        mNextButtonFragment.setMargin(new NextButtonFragment.MarginParams(24, 16, 24, 16));

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_tags_fl_next_container, mNextButtonFragment)
                .commit();

        mTagsPresenter = new TagsPresenterImpl(this, new FirestoreRepositoryImpl());
        // Runs last because the view callbacks use the fragment, layout params, palette and chosen
        // tags set up above.
        mTagsPresenter.init(mAlreadyChosenTags);
    }

    private void initChipLayoutParams() {
        llChipLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionDependencyUtils.dpToPx(36, this)
        );
        llChipLayoutParams.leftMargin = DimensionDependencyUtils.dpToPx(4, this);
        llChipLayoutParams.rightMargin = DimensionDependencyUtils.dpToPx(4, this);
        llChipLayoutParams.topMargin = DimensionDependencyUtils.dpToPx(4, this);
        llChipLayoutParams.bottomMargin = DimensionDependencyUtils.dpToPx(4, this);
    }

    /**
     * Reads back the Integer ids that createTagView set as view tags, in layout order. The list is
     * empty when no chip is checked. Every child is cast to Chip.
     */
    private List<Integer> getCheckedChip() {
        List<Integer> checkedTags = new ArrayList<>();
        for (int i = 0; i < flChips.getChildCount(); i++) {
            Chip tag = (Chip) flChips.getChildAt(i);
            if (tag.isChecked()) checkedTags.add((int) tag.getTag());
        }
        return checkedTags;
    }

    /**
     * Restyles the toggled chip, then scans the chips. The first checked one enables Apply, shows
     * reset and returns. Reaching the last child with none checked hides reset and disables Apply.
     * Apply stays enabled in that case when the caller passed earlier tags, so an emptied
     * selection can still be applied.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = (Chip) buttonView;

        // A new list on every toggle, so the checked color is a fresh random palette pick each
        // time.
        chip.setChipBackgroundColor(createColorStateList());
        if (chip.isChecked()) {
            chip.setChipStrokeWidth(0);
            chip.setChipIconVisible(false);
            chip.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            chip.setChipStrokeWidth(DimensionDependencyUtils.dpToPx(1, this));
            chip.setChipIconVisible(true);
            chip.setTextColor(getResources().getColor(android.R.color.black));
        }

        for (int i = 0; i < flChips.getChildCount(); i++) {
            View child = flChips.getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()){
                mNextButtonFragment.setEnabled(true);
                if (ivReset.getVisibility() == View.GONE) ivReset.setVisibility(View.VISIBLE);
                return;
            }
            if (i == flChips.getChildCount() - 1) {
                ivReset.setVisibility(View.GONE);
                if (mAlreadyChosenTags == null || mAlreadyChosenTags.length == 0) mNextButtonFragment.setEnabled(false);
            }
        }
    }

    /**
     * Gray for unchecked, a random tags_palette entry for checked. For example, with 5 palette
     * colors nextInt(5) picks an index from 0 to 4.
     */
    private ColorStateList createColorStateList() {
        @ColorInt int[] colors = new int[]{
                getResources().getColor(R.color.bg_gray),
                tagsPalette[mRandom.nextInt(paletteSize)]
        };

        return new ColorStateList(tagsStates, colors);
    }

    /**
     * Adds one checkable chip that shows text and carries id as its view tag. No listener is
     * attached here; initCheckedListener does that.
     */
    @Override
    public void createTagView(int id, String text) {
        Chip chip = new Chip(this);
        chip.setTag(id);

        chip.setChipStrokeColor(getResources().getColorStateList(R.color.black_20));
        chip.setChipStrokeWidth(DimensionDependencyUtils.dpToPx(1, this));
        chip.setCheckedIcon(getDrawable(R.drawable.checkmark_micro_white));
        chip.setChipStartPadding(DimensionDependencyUtils.dpToPx(16, this));
        chip.setChipEndPadding(DimensionDependencyUtils.dpToPx(16, this));
        chip.setChipIcon(getDrawable(R.drawable.plus_black_small));
        chip.setChipIconSize(DimensionDependencyUtils.dpToPx(16, this));
        chip.setChipBackgroundColor(createColorStateList());
        chip.setTextStartPadding(DimensionDependencyUtils.dpToPx(8, this));
        chip.setTypeface(ResourcesCompat.getFont(this, R.font.avenir_next_cyr_regular));
        chip.setText(text);

        chip.setCheckable(true);
        flChips.addView(chip, llChipLayoutParams);
    }

    /**
     * Only chips already added get this activity as listener, so this must follow the
     * createTagView calls.
     */
    @Override
    public void initCheckedListener() {
        for (int i = 0; i < flChips.getChildCount(); i++) {
            ((Chip) flChips.getChildAt(i)).setOnCheckedChangeListener(this);
        }
    }

    /**
     * Matches chips by displayed text rather than id, and checks every chip whose text equals a
     * given name. Once listeners are attached, each change of state also runs onCheckedChanged
     * styling.
     */
    @Override
    public void checkAlreadySelectedTags() {
        if (mAlreadyChosenTags.length > 0) {
            for (String tag : mAlreadyChosenTags) {
                for (int i = 0; i < flChips.getChildCount(); i++) {
                    Chip chip = (Chip) flChips.getChildAt(i);
                    if (chip.getText().toString().equals(tag)) {
                        chip.setChecked(true);
                    }
                }
            }
        }
    }

    @Override
    public void setEnabledNextButton(boolean isEnabled) {
        mNextButtonFragment.setEnabled(isEnabled);
    }

    @Override
    public void hideResetView() {
        ivReset.setVisibility(View.GONE);
    }

    @Override
    public void setResultOkAndFinish(List<String> tagsList) {
        Intent intent = new Intent();
        // Returns names under the same key used for input.
        intent.putExtra(EXTRA_TAGS, tagsList.toArray(new String[0]));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Each uncheck runs onCheckedChanged, which can also disable Apply when no earlier tags were
     * passed in.
     */
    @OnClick(R.id.fragment_tags_iv_reset)
    void onResetClick() {
        for (int i = 0; i < flChips.getChildCount(); i++) {
            Chip chip = (Chip) flChips.getChildAt(i);
            if (chip.isChecked()) {
                chip.setChecked(false);
            }
        }
        ivReset.setVisibility(View.GONE);
    }

    @OnClick(R.id.fragment_tags_iv_close)
    void onCloseClick(){
        // Cancel carries no result data.
        setResult(RESULT_CANCELED, null);
        finish();
    }
}
