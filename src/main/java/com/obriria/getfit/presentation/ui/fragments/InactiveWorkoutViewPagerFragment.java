/*
 * Shows one workout program card in a pager in its inactive state and switches it to the active
 * workout view when the user starts the program. The card's trainer image, colour, title and
 * description are chosen by workout type. newInstance passes three parcelable bundles that
 * onCreate reads; onCreateView binds the views and styles the card, and onViewCreated wires the
 * start button. Starting checks connectivity and preview state, then either posts an event for the
 * post-pregnancy card or calls makeProgramActive. That method registers a notification, writes
 * activity history, places an ActiveWorkoutViewPagerFragment in the activeWorkout container and
 * hands a swap animator to the listener. The presenter and listener are expected to be set before
 * the start button is tapped.
 */
package com.obriria.getfit.presentation.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obriria.getfit.GetFitApplication;
import com.obriria.getfit.R;
import com.obriria.getfit.analytics.GetFitEvents;
import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.repository.ActivityHistoryRepository;
import com.obriria.getfit.domain.repository.UserRepository;
import com.obriria.getfit.event.PostPregnancyProgramChooseEvent;
import com.obriria.getfit.event.PostPregnancyProgramStartEvent;
import com.obriria.getfit.presentation.animation.AnimationFactoryKotlin;
import com.obriria.getfit.presentation.model.ActiveWorkoutFragmentBundle;
import com.obriria.getfit.presentation.model.InactiveFragmentBundle;
import com.obriria.getfit.presentation.model.UnfinishedFragmentBundle;
import com.obriria.getfit.presentation.presenters.CardConfigurator;
import com.obriria.getfit.presentation.presenters.impl.ActiveWorkoutsPresenterImpl;
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity;
import com.obriria.getfit.presentation.ui.listeners.ClickListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardListener;
import com.obriria.getfit.presentation.ui.listeners.WorkoutCardTitle;
import com.obriria.getfit.storage.ActivityHistoryRepositoryImpl;
import com.obriria.getfit.storage.UserRepositoryImpl;
import com.obriria.getfit.storage.prefs.SharedPreferencesManager;
import com.obriria.getfit.utils.PrimitiveUtilsKt;
import com.obriria.getfit.utils.enums.WorkoutGenderType;
import com.obriria.getfit.utils.notifications.NotificationManager;
import com.obriria.getfit.utils.notifications.NotificationType;
import com.obriria.network.manager.AFNetworkManager;
import com.obriria.network.manager.NoInternetDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InactiveWorkoutViewPagerFragment extends Fragment implements CardConfigurator, WorkoutCardTitle {

    /**
     * Argument keys under which newInstance stores the three bundles and onCreate reads them back.
     */
    public static final String FRAGMENT_INACTIVE_BUNDLE = "fragment_inactive_bundle";
    public static final String FRAGMENT_ACTIVE_BUNDLE = "fragment_active_bundle";
    public static final String FRAGMENT_UNFINISHED_BUNDLE = "fragment_unfinished_bundle";

    private static final String POSITION = "position";
    private static final String CARD_TITLE = "card_title";
    private static final String CARD_DESCRIPTION = "card_description";
    private static final String GOAL = "goal";

    public static final int REQUEST_CODE_POST_PREGNANCY_PROGRAM = 4323;


    private @Nullable
    WorkoutCardListener listener;
    private Unbinder mUnbinder;
    /**
     * Supplies the card title, description and pager position.
     */
    private InactiveFragmentBundle mInaBundle;
    private ActiveWorkoutFragmentBundle mActBundle;
    private UnfinishedFragmentBundle mUnfBundle;
    /**
     * Set in onCreateView to "Personal" for personal programs and to the program title otherwise,
     * then sent with the programStart analytics event.
     */
    private String mProgramTitleForEvent;

    private @Nullable
    ActiveWorkoutsPresenterImpl mActiveWorkoutsPresenter;


    @Nullable
    @BindView(R.id.fragment_vp_inactive_tv_title)
    TextView mTvTitle;

    @Nullable
    @BindView(R.id.fragment_vp_inactive_tv_description)
    TextView mTvDescription;

    @Nullable
    @BindView(R.id.fragment_vp_inactive_cv)
    CardView mCard;

    @Nullable
    @BindView(R.id.fragment_vp_inactive_btn_start)
    Button startButton;

    @BindDrawable(R.drawable.man_fat_destroyer)
    Drawable dManFatDestroyer;
    @BindDrawable(R.drawable.woman_bikini_ready)
    Drawable dWomanBikiniReady;
    @BindDrawable(R.drawable.man_power_and_strength)
    Drawable dManPowerAndStrength;
    @BindDrawable(R.drawable.woman_hourglass_figure)
    Drawable dWomanHourglassFigure;
    @BindDrawable(R.drawable.woman_post_pregnancy)
    Drawable dWomanPostPregnancy;
    @BindDrawable(R.drawable.woman_personal_program)
    Drawable dWomanPersonalProgram;
    @BindDrawable(R.drawable.man_personal_program)
    Drawable dManPersonalProgram;

    @Nullable
    @BindView(R.id.fragment_vp_inactive_iv_trainer)
    ImageView mTrainerImage;

    @BindColor(R.color.weight_loss  )
    int cWeightLoss;
    @BindColor(R.color.post_pregnancy  )
    int cPostPregnancy;
    @BindColor(R.color.hourglass_figure  )
    int cHourglassFugure;
    @BindColor(R.color.power_and_strength  )
    int cPowerAndStrength;
    @BindColor(R.color.personal_program)
    int cPersonal;
    @BindString(R.string.personalized_workout_program)
    String sPersonalProgram;

    @Nullable
    @BindView(R.id.guideline4)
    Guideline mVerticalGuideline;

    private UserRepository userRepository;

    private GradientDrawable mGradientDrawable;

    @Nullable
    @BindView(R.id.activeWorkout)
    FrameLayout activeWorkout;

    @Nullable
    @BindView(R.id.constraintLayout)
    ConstraintLayout inactiveWorkout;


    public InactiveWorkoutViewPagerFragment() {
            // The repository is used only by addActivityHistory, to read the user's goal for
            // personal programs.
            userRepository = new UserRepositoryImpl();
    }

    public static InactiveWorkoutViewPagerFragment newInstance(
            InactiveFragmentBundle inactiveFragmentBundle,
            ActiveWorkoutFragmentBundle activeFragmentBundle,
            UnfinishedFragmentBundle unfinishedFragmentBundle
    ) {
        InactiveWorkoutViewPagerFragment fragment = new InactiveWorkoutViewPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable(FRAGMENT_INACTIVE_BUNDLE, inactiveFragmentBundle);
        args.putParcelable(FRAGMENT_ACTIVE_BUNDLE, activeFragmentBundle);
        args.putParcelable(FRAGMENT_UNFINISHED_BUNDLE, unfinishedFragmentBundle);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInaBundle = getArguments().getParcelable(FRAGMENT_INACTIVE_BUNDLE);
            mActBundle = getArguments().getParcelable(FRAGMENT_ACTIVE_BUNDLE);
            mUnfBundle = getArguments().getParcelable(FRAGMENT_UNFINISHED_BUNDLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the card whose title is exactly "Post-Pregnancy Program" subscribes, and only while
        // resumed. The same check in onPause keeps register and unregister paired.
        if (mInaBundle.getCardTitle().equals("Post-Pregnancy Program")) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInaBundle.getCardTitle().equals("Post-Pregnancy Program")) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setDefaultState() {
        // Shows the inactive layout, hides the active container and resets both alphas to fully
        // opaque, so the card starts in its inactive look.
        inactiveWorkout.setVisibility(View.VISIBLE);
        activeWorkout.setVisibility(View.INVISIBLE);
        inactiveWorkout.setAlpha(1f);
        activeWorkout.setAlpha(1f);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called before the button is wired so the card always opens inactive.
        setDefaultState();

        startButton.setOnClickListener(ClickListener.onClick((v) -> {
            // For a preview program the application is first asked to download the other programs.
            // The tap then still ends at the no-internet dialog, because the check below also
            // tests isPreview with the program id.
            if (mActiveWorkoutsPresenter.isPreview(mActBundle.getProgramId())) {
                if (getContext() == null)
                    return;
                ((GetFitApplication) getContext().getApplicationContext()).downloadOtherPrograms();
            }
            // Being offline, a presenter-wide preview or a preview of this program each shows the
            // no-internet dialog and stops the start.
            if (!AFNetworkManager.INSTANCE.isOnline() || mActiveWorkoutsPresenter.isPreview() || mActiveWorkoutsPresenter.isPreview(mActBundle.getProgramId())) {
                new NoInternetDialog().show(getChildFragmentManager(), null);
                return;
            }
            // The post-pregnancy card does not activate here; it posts a start event, and its
            // activation runs from the choose-event handler at the end of the class.
            if(mInaBundle.getCardTitle().equals("Post-Pregnancy Program")) {
                EventBus.getDefault().post(new PostPregnancyProgramStartEvent());
            } else {
                GetFitEvents.mainScreenTap(getActivity(), "Program start");
                GetFitEvents.programStart(getActivity(), mProgramTitleForEvent);
                makeProgramActive();
            }
        }));
    }

    private void makeProgramActive() {
        Context context = getContext();
        // No context means the fragment is detached, so nothing is registered or written.
        if (context == null) {
            return;
        }

        // Registers the not-completed-intro-day notification for this program id.
        NotificationManager.registrNotify(context, NotificationType.NOT_COMPLETED_INTRO_DAY, new Program(mActBundle.getProgramId()));
        addActivityHistory(context);

        ActiveWorkoutViewPagerFragment av = ActiveWorkoutViewPagerFragment.newInstance(mActBundle, mUnfBundle);
        // The active fragment shares this card's presenter.
        av.setActivePresenter(mActiveWorkoutsPresenter);
        // replace leaves only one fragment in the activeWorkout container even if activation runs
        // more than once.
        getChildFragmentManager().beginTransaction().replace(R.id.activeWorkout, av).commit();
        listener.onClick();
        // The listener receives the parent fragment and an animator that swaps the inactive layout
        // for the active container.
        listener.onSelected(getParentFragment(), AnimationFactoryKotlin.viewsSwapAnimator(inactiveWorkout, activeWorkout));
    }

    private void addActivityHistory(Context context) {
        Application application = (Application) context.getApplicationContext();
        ActivityHistoryRepository historyRepository = new ActivityHistoryRepositoryImpl(application);
        showStartNotification();
        // Personal programs record a start message built from the user's goal identifier; other
        // programs record started_program_name formatted with the program title. Each entry gets
        // an empty list.
        historyRepository.addDefaultValue(mActBundle.getWorkoutGenderType() == WorkoutGenderType.PERSONAL
                        ? context.getString(R.string.start_goal_workout_program,
                        userRepository.getUser().getTutorialAnswers().getGoalType().getPresentationIdentifier())
                        : context.getString(R.string.started_program_name, mActBundle.getProgramTitle()),
                new ArrayList<>());
    }

    private void showStartNotification() {
        // Casts the context directly, so the hosting activity must be a BaseFullscreenActivity.
        BaseFullscreenActivity fragmentActivity = (BaseFullscreenActivity)getContext();
        SharedPreferencesManager sharedPreferencesUtils = fragmentActivity.getSharedPreferencesUtils();

        Calendar calendar = Calendar.getInstance();
        // Time this program's start notification was last shown, stored under the program id.
        calendar.setTimeInMillis(sharedPreferencesUtils.getLastShowingProgram(mActBundle.getProgramId()));

        Calendar calendarToday = Calendar.getInstance();
        // Shows the goals notification at most once a day for each program. When equalsDate
        // reports that the stored time is not today, today is stored first and then the
        // notification is shown.
        if (!PrimitiveUtilsKt.equalsDate(calendarToday,calendar)) {
            sharedPreferencesUtils.firstShowProgramToday(mActBundle.getProgramId());

            // Fully qualified because the imported NotificationManager is the one in
            // utils.notifications.
            com.obriria.getfit.presentation.ui.fragments.NotificationManager.showCheckYourGoalsNotification(getContext(), mActBundle.getDayNumber());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vp_inactive_workout, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);

        // The guideline sits at 0.62 of the parent for most cards; the personal card moves it to
        // 0.72.
        mVerticalGuideline.setGuidelinePercent(0.62f);
        // Each case sets the trainer image and card colour. MAN_FAT_DESTROYER and the default case
        // share the weight-loss colour and the man fat-destroyer image, and WOMAN_BIKINI_READY
        // also uses the weight-loss colour.
        switch (mActBundle.getWorkoutGenderType()){
        case WOMAN_BIKINI_READY:
            mTrainerImage.setImageDrawable(dWomanBikiniReady);
            mCard.setCardBackgroundColor(cWeightLoss);
            mTvTitle.setText(mActBundle.getProgramTitle());
            mTvDescription.setText(mInaBundle.getCardDescription());
         break;
            case WOMAN_POST_PREGNANCY:
            mTrainerImage.setImageDrawable(dWomanPostPregnancy);
            mCard.setCardBackgroundColor(cPostPregnancy);
                mTvTitle.setText(mActBundle.getProgramTitle());
                mTvDescription.setText(mInaBundle.getCardDescription());
        break;
            case WOMAN_HOURGLASS_FIGURE:
            mTrainerImage.setImageDrawable(dWomanHourglassFigure);
            mCard.setCardBackgroundColor(cHourglassFugure);
                mTvTitle.setText(mActBundle.getProgramTitle());
                mTvDescription.setText(mInaBundle.getCardDescription());
        break;
            case MAN_POWER_AND_STRENGTH:
            mTrainerImage.setImageDrawable(dManPowerAndStrength);
            mCard.setCardBackgroundColor(cPowerAndStrength);
                mTvTitle.setText(mActBundle.getProgramTitle());
                mTvDescription.setText(mInaBundle.getCardDescription());
        break;
            case MAN_FAT_DESTROYER:
            mTrainerImage.setImageDrawable(dManFatDestroyer);
            mCard.setCardBackgroundColor(cWeightLoss);
                mTvTitle.setText(mActBundle.getProgramTitle());
                mTvDescription.setText(mInaBundle.getCardDescription());
        break;
            case PERSONAL:
            mVerticalGuideline.setGuidelinePercent(0.72f);
            // A gender that is neither MALE nor FEMALE leaves the trainer image as the layout
            // defines it.
            if (mActBundle.getGender() == Gender.MALE) {
                mTrainerImage.setImageDrawable(dManPersonalProgram);
            } else if (mActBundle.getGender() == Gender.FEMALE) {
                mTrainerImage.setImageDrawable(dWomanPersonalProgram);
            }
            mCard.setCardBackgroundColor(cPersonal);
                // Personal cards show a fixed resource string as the title instead of the program
                // title.
                mTvTitle.setText(sPersonalProgram);
                mTvDescription.setText(mInaBundle.getCardDescription());
        break;
            default:
                mTrainerImage.setImageDrawable(dManFatDestroyer);
                mCard.setCardBackgroundColor(cWeightLoss);
                mTvTitle.setText(mActBundle.getProgramTitle());
                mTvDescription.setText(mInaBundle.getCardDescription());
}

        if(mActBundle.getWorkoutGenderType() == WorkoutGenderType.PERSONAL) {
            mProgramTitleForEvent = "Personal";
        } else {
            mProgramTitleForEvent = mActBundle.getProgramTitle();
        }


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife view references once the view is gone.
        mUnbinder.unbind();
    }

    @Override
    public String toString() {
        // Includes the program title when there is one; otherwise the braces are left empty.
        if (mActBundle.getProgramTitle() != null) {
            return "InactiveWorkoutViewPagerFragment{" + mActBundle.getProgramTitle() + '}';
        }
        return "InactiveWorkoutViewPagerFragment{}";
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setListener(@Nullable WorkoutCardListener listener) {
        this.listener = listener;
    }

    @Override
    public String getProgramId() {
        // The program id comes from the active bundle, which newInstance also passes to the active
        // fragment.
        return mActBundle.getProgramId();
    }

    public int getPosition() {
        // The pager position comes from the inactive bundle.
        return mInaBundle.getPosition();
    }

    public void setActivePresenter(@Nullable ActiveWorkoutsPresenterImpl activeWorkoutsPresenter) {
        mActiveWorkoutsPresenter = activeWorkoutsPresenter;
    }

    /**
     * The handler is sticky and runs on the main thread. A choose event posted with postSticky
     * before this card registers is delivered when it registers, and the handler touches views and
     * fragments. It is removed at once, so a card that registers later does not start it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPostPregnancyProgramChooseEvent(PostPregnancyProgramChooseEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        makeProgramActive();
    }
}
