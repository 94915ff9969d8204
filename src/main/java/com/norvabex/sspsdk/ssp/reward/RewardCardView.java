/*
 * Builds the end card shown with a reward ad and arranges it inside a ConstraintLayout. The
 * constructor copies what it needs from AdInfo and creates the child views: icon, name, title,
 * optional compliance text, optional developer info, and stars plus a download-count label for
 * deeplink or direct-download ads. None of these views is attached until onEvent runs. Event 4
 * picks an initial arrangement by the RewardCardLayout ordinal, and event 8 either rebuilds the
 * card with a larger arrangement or reshapes the gold arrangement through a ConstraintSet. The
 * inherited downloadButton is created lazily by setupDownloadButton, and initSensorView puts a
 * shake or twist control inside it that pauses and resumes with onHide and onShow. onProgress
 * rewrites the button text and title while a countdown runs, and each child is found and
 * constrained through a fixed view id.
 */
package com.norvabex.sspsdk.ssp.reward;

import static com.norvabex.sspsdk.component.webview.DeeplinkOpener.isEmpty;
import static com.norvabex.sspsdk.view.ViewUtils.dpToPx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.adtype.RewardCardLayout;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.component.interaction.Pausable;
import com.norvabex.sspsdk.component.interaction.QySharkView;
import com.norvabex.sspsdk.component.interaction.QyTwistView;
import com.norvabex.sspsdk.component.webview.DeveloperInfoLoader;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.launch.DirectDownloadHandler;
import com.norvabex.sspsdk.ssp.utils.AnimUtils;
import com.norvabex.sspsdk.ssp.utils.GradientConfig;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.sspsdk.view.TextStyleUtils;
import com.norvabex.sspsdk.view.ViewUtils;
import com.norvabex.sspsdk.widget.StarRatingBar;

/**
 * The card is built in code from an AdInfo and an AdConfig rather than inflated from XML, so the
 * lint check for the standard view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class RewardCardView extends BaseRewardCardView {
    /**
     * Assigned by setListener. reportClick casts it to RewardPresenterListener, so clicks can only
     * be reported after a listener of that type has been set.
     */
    private CardListener listener;

    /**
     * Source of every ad field read here, including the name, icon, score, gold amount and raw
     * JSON.
     */
    private final AdInfo adData;
    /**
     * Holds the close type, sensor settings and text templates that onProgress,
     * setupDownloadButton and initSensorView branch on.
     */
    private final AdConfig adSettings;
    /**
     * Stays null unless the ad has developer info. Every layout uses null here to decide whether
     * to add this view and whether other views anchor above it.
     */
    private TextView developerInfoView;
    private QYImageView2 iconView;
    private TextView nameText;
    /**
     * Non-null only when the compliance statement is non-empty. Layouts test this field, not the
     * string, to decide where the download button's bottom edge goes.
     */
    private TextView complianceText;
    /**
     * Created only for direct actions. Layout code touches it only inside isDirectAction branches,
     * because it is null otherwise.
     */
    private StarRatingBar starBar;
    /**
     * Built alongside starBar and only for direct actions; it sits between the stars and the
     * download button in the stacked layouts.
     */
    private TextView downloadCountsText;

    private final String complianceStatement;

    /**
     * Text for the download-count label, derived from the download URL through
     * CacheKeyUtils.createKey.
     */
    private final String downloadCount;
    /**
     * Used only to choose between a full five-star rating and four and a half stars.
     */
    private final float score;
    /**
     * Passed together with packageNameValue to the DirectDownloadHandler when a direct-download
     * button is created.
     */
    private final String apkName;
    private final String packageNameValue;
    private final ActionType actionType;
    /**
     * True for DEEPLINK and DIRECT_DOWNLOAD. It decides whether the stars and counts exist and
     * which view the title and button attach to.
     */
    private final boolean isDirectAction;
    /**
     * Mutable. setupDownloadButton clears it for direct downloads that have developer info, and
     * onProgress replaces it during a countdown.
     */
    private String buttonText;
    /**
     * Starts as the JSON "title" and is replaced by onProgress, which mirrors every change into
     * titleText.
     */
    private String title;

    /**
     * Created at most once by initSensorView and reused after removeAllViews. It is also added as
     * a child view, so its concrete type is always a View subclass.
     */
    private Pausable sensorView;
    /**
     * Exposed through getSensorDesc; initSensorView resets it whenever it creates a sensor.
     */
    private String sensorDesc = "";
    /**
     * Label placed to the right of the sensor icon inside the download button; it stays null until
     * initSensorView runs in a reward state.
     */
    private TextView sensorActionDesc;
    private TextView titleText;

    /**
     * The fields must be assigned before the init calls below, because those methods read title,
     * complianceStatement, score and downloadCount. JSONObject.optString returns an empty string,
     * not null, for a missing key, so title and complianceStatement are non-null here.
     */
    public RewardCardView(@NonNull Context context, AdInfo adData, AdConfig adSettings) {
        super(context, adSettings);
        this.adData = adData;
        title = adData.getJsonData().optString("title");

        downloadCount = CacheKeyUtils.createKey(adData.getDownloadUrl());
        score = adData.getScore();
        apkName = adData.getJsonData().optString("apkName");
        packageNameValue = adData.getPackageName();
        actionType = adData.getActionType();
        // Computed once; the constructor and every layout branch read this flag instead of
        // comparing actionType again.
        isDirectAction = actionType == ActionType.DEEPLINK || actionType == ActionType.DIRECT_DOWNLOAD;

        buttonText = adData.getButtonText();
        this.adSettings = adSettings;
        complianceStatement = adData.getJsonData().optString("complianceStatement");

        // The developer-info view is created and given its id before any layout runs, so
        // constraints can refer to it by id.
        if (adData.hasDeveloperInfo()) {
            final String developerInfo = adData.getDeveloperInfo();
            developerInfoView = DeveloperInfoLoader.load(context, developerInfo);
            developerInfoView.setId(R.id.qy_card_app_developer_info);
        }

        // initNameText calls length() on the name, so AdInfo.getName() must not return null here.
        initNameText(adData.getName());
        initIconView(adData.getIconUrl());
        initTitle();
        // Skipping creation when the statement is empty leaves complianceText null, and that null
        // is what the layouts test.
        if (!TextUtils.isEmpty(complianceStatement)) initComplianceStatement();
        // Stars and download counts exist only for direct actions, which matches the
        // isDirectAction checks in layoutCompact and the layout branches.
        if (isDirectAction) {
            initScoreStars();
            initDownloadCounts();
        }
    }

    /**
     * Builds a single-line, centred 13dp label. It is hidden (GONE) when the string form of
     * downloadCount is empty, so constraints chained through it collapse.
     */
    private void initDownloadCounts() {
        downloadCountsText = new TextView(context);
        downloadCountsText.setId(R.id.qy_card_download_counts_text);
        downloadCountsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountsText.setSingleLine();
        downloadCountsText.setGravity(Gravity.CENTER);

        downloadCountsText.setText(String.format("", downloadCount));
        downloadCountsText.setVisibility(isEmpty(String.valueOf(downloadCount)) ?
                GONE : VISIBLE);
    }

    /**
     * Builds a read-only, non-clickable five-star bar. Any score other than exactly 5.0 shows 4.5
     * stars, so 3.2 and 0 both become 4.5 and only 5.0 shows five full stars.
     */
    private void initScoreStars() {
        starBar = new StarRatingBar(context, null);
        starBar.setId(R.id.qy_card_score_stars_bar);
        starBar.setRating(score != 5.0f ? 4.5f : 5.0f);
        starBar.setNumStars(5);
        starBar.setIsIndicator(true);
        starBar.setVisibility(VISIBLE);
        starBar.setClickable(false);
        int starColor = getResources().getColor(R.color.qy_trueview_star_color);
        int starBgColor = getResources().getColor(R.color.qy_trueview_star_bg_color);
        starBar.setProgressTintList(new ColorStateList(new int[][]{new int[0], new int[0]},
                new int[]{starColor, starBgColor}));
    }

    /**
     * Builds a small bold, centred label at 8dp with 50%-alpha black text. It is placed under the
     * download button by whichever layout runs.
     */
    private void initComplianceStatement() {
        complianceText = new TextView(context);
        complianceText.setId(R.id.qy_card_compliance_statement);
        complianceText.setTextColor(ContextCompat.getColor(getContext(),
                R.color.qy_text_color_black_50alpha));
        complianceText.setTypeface(null, Typeface.BOLD);
        complianceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        complianceText.setText(complianceStatement);
        complianceText.setGravity(Gravity.CENTER);
    }

    /**
     * Builds a title that wraps to at most two lines and ends with an ellipsis. It is hidden when
     * empty so the vertical chains skip it; some layouts later change its size, colour and line
     * count.
     */
    private void initTitle() {
        titleText = new TextView(getContext());
        titleText.setId(R.id.qy_card_title_text);
        titleText.setTextColor(ContextCompat.getColor(getContext(),
                R.color.qy_text_color_black_50alpha));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        titleText.setText(title);
        titleText.setSingleLine(false);
        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setVisibility(isEmpty(title) ? GONE : VISIBLE);
    }

    /**
     * Resumes the sensor when the card becomes visible. The null check covers calls made before
     * initSensorView and cards that are not in a reward state.
     */
    @Override
    public void onShow() {
        if (sensorView != null) {
            sensorView.resume();
        }
    }

    /**
     * Pauses the sensor while the card is hidden, so shakes or twists are not acted on off screen.
     */
    @Override
    public void onHide() {
        if (sensorView != null) {
            sensorView.pause();
        }
    }

    /**
     * Creates the app icon view, loads the given URL and centre-crops the image with rounded
     * corners. Size and position are left to the layout that adds it.
     */
    private void initIconView(String icon) {
        iconView = new QYImageView2(context);
        iconView.setId(R.id.qy_card_icon_img);
        iconView.setImageUrl(icon);

        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setCornerRadius(12, 0, 0);
    }

    /**
     * Creates the bold app-name label, cut to its first 8 chars. For example, "Application Name"
     * (16 chars) becomes "Applicat". Visibility is checked on the cut value, so only an empty name
     * is hidden.
     */
    private void initNameText(String name) {
        nameText = new TextView(context);
        nameText.setId(R.id.qy_card_name_text);
        if (name.length() > 8) {
            name = name.substring(0, 8);
        }
        nameText.setText(name);
        nameText.setTextColor(ContextCompat.getColor(getContext(),
                R.color.qy_text_color_black_90alpha));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setSingleLine();
        nameText.setVisibility(isEmpty(name) ? GONE : VISIBLE);
    }

    /**
     * Lays out a fixed 220dp rounded white card that holds the icon, name and title, with an image
     * and a text label at its bottom. The parent view is made transparent so that only the rounded
     * card shows. needBottomMargin adds 24dp below the card.
     */
    private void layoutCardWithBackground(boolean needBottomMargin) {
        View card = new View(getContext());
        card.setId(R.id.qy_card_background_view);
        card.setBackgroundResource(R.drawable.qy_bg_corner8_solid_white95);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                dpToPx(context, 220));
        // Tying both the top and bottom of the card to the card view centres the 220dp card
        // vertically; the optional bottom margin pushes it up by 24dp.
        layoutParams.bottomToBottom = layoutParams.topToTop = R.id.qy_card_view;
        if (needBottomMargin) layoutParams.bottomMargin = dpToPx(context, 24);
        addView(card, layoutParams);
        this.setBackgroundColor(Color.TRANSPARENT);

        // A 50dp icon 28dp below the card's top edge. Its bottom is tied to the name so that the
        // icon and name form a vertical chain.
        layoutParams = new LayoutParams(dpToPx(context, 50), dpToPx(context, 50));
        layoutParams.topToTop = R.id.qy_card_background_view;
        layoutParams.leftToLeft = R.id.qy_card_background_view;
        layoutParams.rightToRight = R.id.qy_card_background_view;
        layoutParams.bottomToTop = R.id.qy_card_name_text;
        layoutParams.topMargin = dpToPx(context, 28);
        addView(iconView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.qy_card_background_view;
        layoutParams.rightToRight = R.id.qy_card_background_view;
        layoutParams.matchConstraintMaxWidth = dpToPx(context, 220);
        layoutParams.topToBottom = R.id.qy_card_icon_img;
        layoutParams.bottomToTop = R.id.qy_card_title_text;
        // Overrides the 16dp size set in initNameText.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        addView(nameText, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.qy_card_background_view;
        layoutParams.rightToRight = R.id.qy_card_background_view;
        layoutParams.topToBottom = R.id.qy_card_name_text;
        layoutParams.matchConstraintMaxWidth = dpToPx(context, 220);
        layoutParams.topMargin = dpToPx(context, 10);
        // Colour and size are set again here because other layouts may have changed them on the
        // same shared instance.
        titleText.setTextColor(ContextCompat.getColor(getContext(),
                R.color.qy_text_color_black_50alpha));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        addView(titleText, layoutParams);

        // Animated slide image anchored to the card bottom; the download label below is positioned
        // over it through its id.
        ImageView playLogo = new ImageView(context);
        playLogo.setId(R.id.qy_card_lg_lottie);
        playLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // ImageDecoder and AnimatedImageDrawable exist from API 28 (P). An AnimatedImageDrawable
        // shows only its first frame until start() is called. On older versions, or if decoding
        // fails, the same resource is set as a still image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getResources(),
                        R.drawable.qy_lg_slide);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                playLogo.setImageDrawable(drawable);
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
            } catch (Exception e) {
                Logger.error("QyCardViewBase", "Failed to load animated WebP", e);
                playLogo.setImageResource(R.drawable.qy_lg_slide);
            }
        } else {
            playLogo.setImageResource(R.drawable.qy_lg_slide);
        }

        // A width of 0 means match-constraint, so the image spans the card between its left and
        // right edges.
        layoutParams = new LayoutParams(0, dpToPx(context, 84));
        layoutParams.leftToLeft = R.id.qy_card_background_view;
        layoutParams.rightToRight = R.id.qy_card_background_view;
        layoutParams.bottomToBottom = R.id.qy_card_background_view;
        addView(playLogo, layoutParams);

        // Label with no id, placed 18dp above the bottom of the slide image and spanning its
        // width. It is not kept in a field, so later text changes do not reach it.
        TextView downloadText = new TextView(context);
        downloadText.setText(String.format("", buttonText));
        downloadText.setTextColor(Color.WHITE);
        downloadText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        downloadText.setGravity(Gravity.CENTER);

        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = R.id.qy_card_lg_lottie;
        layoutParams.rightToRight = R.id.qy_card_lg_lottie;
        layoutParams.bottomToBottom = R.id.qy_card_lg_lottie;
        layoutParams.bottomMargin = dpToPx(context, 18);
        addView(downloadText, layoutParams);
    }

    /**
     * Static accessor for the card's private label; it returns null until initSensorView has run
     * in a reward state.
     */
    public static TextView getSensorActionDesc(RewardCardView card) {
        return card.sensorActionDesc;
    }

    /**
     * Static accessor for the shake or twist sensor; it returns null if none has been created.
     */
    public static Pausable getSensorView(RewardCardView card) {
        return card.sensorView;
    }

    /**
     * Builds a click event with the component type, the clicked view and a tag made from that
     * view, then routes it to the presenter held by the listener. The listener must be a
     * RewardPresenterListener, or the cast fails.
     */
    public static void reportClick(RewardCardView card, AdComponentType buttonClick, View view) {
        AdClickEvent adClickEvent = new
                AdClickEvent.AdClickEventBuilder()
                .setComponentType(buttonClick)
                .setView(view)
                .setTag(CacheKeyUtils.fromView(view)).build();
        ((RewardPresenterListener) card.listener).presenter.reportClick(adClickEvent);
    }

    /**
     * Returns the sensor description last set by initSensorView.
     */
    public static String getSensorDesc(RewardCardView card) {
        return card.sensorDesc;
    }

    /**
     * Acts only when closeType is 5; otherwise it returns at once. Each TaskState ordinal picks a
     * button text and a title. States 0 and 1 show a countdown built from leftTime, state 2 fills
     * in the gold amount, states 3 and 4 restore the JSON title, and any other state changes
     * nothing.
     */
    @Override
    public void onProgress(TaskState state, long leftTime) {
        if (adSettings.closeType != 5) {
            return;
        }

        String desc;
        String text;
        // The switch uses TaskState ordinals, so reordering that enum changes which branch runs.
        switch (state.ordinal()) {
            case 0:
                text = adSettings.downloadButtonText.replace("", "" +
                        adData.getGoldAmount());
                // Seconds are rounded up, and dividing by 1000.0 keeps the fraction. For example,
                // 4200 ms gives 4.2 and shows 5, 4000 ms shows 4, and 0 ms shows 0.
                desc = adSettings.rewardTitle.replace("", ((int) Math.ceil(leftTime / 1000.0)) + "");
                break;
            case 1:
                text = adSettings.downloadButtonText.replace("", "" +
                        adData.getGoldAmount());
                // Same as state 0, except the countdown goes into adSettings.title instead of
                // rewardTitle.
                desc = adSettings.title.replace("", ((int) Math.ceil(leftTime / 1000.0)) + "");
                break;
            case 2:
                // This view is added only by the gold arrangements (layout ordinals 18 and 19);
                // with any other arrangement findViewById returns null here.
                final TextView goldAmount = findViewById(R.id.qy_card_gold_amount_text);
                SpannableStringBuilder ssb = new SpannableStringBuilder("");
                int startLen = ssb.length();
                int gold = adData.getGoldAmount();
                // Zero or negative amounts show "0", so -3 is shown as 0.
                String goldString = gold > 0 ? String.valueOf(gold) : "0";
                ssb.append(goldString);
                // The span covers only the digits just appended and sets them to 46dip, because
                // the true flag means dip rather than pixels.
                ssb.setSpan(new AbsoluteSizeSpan(46, true), startLen,
                        ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append("");
                goldAmount.setText(ssb);
                desc = adData.getJsonData().optString("title");
                text = "";
                break;
            case 3:
            case 4:
                desc = adData.getJsonData().optString("title");
                text = "";
                break;
            default:
                return;
        }

        // The field and the view are both updated so that later reads of buttonText and title
        // match what is on screen.
        buttonText = text;
        if (downloadButton != null) {
            downloadButton.setButtonText(buttonText);
        }
        title = desc;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The first call creates the button, gives it the id every layout anchors to, and sets its
     * text and download handling. Later calls only resize it, keeping its handler and text. The
     * corner radius is half the height, which gives a pill shape: a 50dp button has a 25dp radius.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupDownloadButton(float width, float height, float textSize) {
        if (downloadButton != null) {
            downloadButton.setWidth(dpToPx(getContext(), width));
            downloadButton.setHeight(dpToPx(getContext(), height));
            downloadButton.setCornerRadius(dpToPx(getContext(), height / 2));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        } else {
            downloadButton = new DownloadButtonView(getContext());
            downloadButton.setId(R.id.qy_card_download_btn);
            downloadButton.setWidth(dpToPx(getContext(), width));
            downloadButton.setHeight(dpToPx(getContext(), height));
            downloadButton.setCornerRadius(dpToPx(getContext(), height / 2));
            downloadButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            // Only direct downloads outside closeType 5 get a DirectDownloadHandler, which
            // receives this card as status listener plus the package and APK names. Other actions
            // just show buttonText.
            if (actionType == ActionType.DIRECT_DOWNLOAD && adSettings.closeType != 5) {
                // With developer info present, buttonText is cleared before the handler is
                // attached.
                if (developerInfoView != null) {
                    buttonText = "";
                    downloadButton.setButtonText(buttonText);
                }

                DirectDownloadHandler downloadHandler = new DirectDownloadHandler(downloadButton);
                downloadHandler.setStatusListener(new StatusListener(this));
                downloadHandler.setPackageInfo(packageNameValue, apkName);
                downloadButton.setDownloadHandler(downloadHandler);
            } else {
                downloadButton.setButtonText(buttonText);
            }
        }
    }

    /**
     * Stores the listener that reportClick later casts to RewardPresenterListener.
     */
    @Override
    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only in a reward state and expects downloadButton to exist, because the sensor icon and
     * label are constrained inside it. On first use it creates a shake view for the normal state
     * or a twist view for the middle state; sensorView must be non-null by the time it is added
     * below. logDimens sizes the icon in dp and fontSize sizes the label.
     */
    private void initSensorView(int logDimens, int fontSize) {
        if (adSettings.isRewardState()) {
            downloadButton.setInteractive(true);
            // Reusing an existing sensor keeps its listener and settings when event 8 rebuilds the
            // card after removeAllViews.
            if (sensorView == null && adSettings.isRewardState()) {
                if (adSettings.isNormalState()) {
                    sensorDesc = "";
                    QySharkView sensorSharkView = new QySharkView(context);
                    sensorSharkView.setImageResource(R.drawable.qy_lg_shark);
                    sensorSharkView.setId(R.id.qy_card_sensor_logo);
                    // The shake detector takes its duration, maximum angle and count from the ad
                    // config.
                    sensorSharkView.updateController(adSettings.duration, adSettings.maxAngle, adSettings.count);
                    sensorSharkView.setListener(new ShakeListener(this, this, sensorSharkView));
                    sensorView = sensorSharkView;
                } else if (adSettings.isMiddleState()) {
                    sensorDesc = "";
                    QyTwistView sensorTwistView = new QyTwistView(context);
                    // The twist view takes its style and swipe-angle sensitivity from the ad
                    // config.
                    sensorTwistView.setStyle(adSettings.touchWindowStyle);
                    sensorTwistView.setSensitivity(adSettings.swipeAngle);
                    sensorTwistView.setId(R.id.qy_card_sensor_logo);
                    sensorTwistView.setListener(new TwistListener(this, sensorTwistView));
                    sensorView = sensorTwistView;
                }
            }

            // The icon and the label link to each other and to the button's left and right edges,
            // forming a packed horizontal chain centred in the button. Their shared top and bottom
            // constraints centre them vertically.
            LayoutParams layoutParams = new LayoutParams(dpToPx(context, logDimens), dpToPx(context, logDimens));
            layoutParams.topToTop = R.id.qy_card_download_btn;
            layoutParams.leftToLeft = R.id.qy_card_download_btn;
            layoutParams.bottomToBottom = R.id.qy_card_download_btn;
            layoutParams.rightToLeft = R.id.qy_card_sensor_action_desc;
            layoutParams.rightMargin = dpToPx(context, 4);
            layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
            addView((View) sensorView, layoutParams);


            // The label text is set once here from sensorDesc and the button's text at that
            // moment.
            sensorActionDesc = new TextView(context);
            sensorActionDesc.setText(String.format("", sensorDesc, downloadButton.getButtonText()));
            sensorActionDesc.setId(R.id.qy_card_sensor_action_desc);
            sensorActionDesc.setSingleLine();
            sensorActionDesc.setTextColor(Color.WHITE);
            sensorActionDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = R.id.qy_card_download_btn;
            layoutParams.rightToRight = R.id.qy_card_download_btn;
            layoutParams.bottomToBottom = R.id.qy_card_download_btn;
            layoutParams.leftToRight = R.id.qy_card_sensor_logo;
            addView(sensorActionDesc, layoutParams);
        }
    }

    /**
     * Stacks the card vertically and centres it in the parent: a 100dp icon, a 26dp name, and a
     * title with 40dp side margins. For direct actions, the stars and download count come next,
     * then a 260x50 button, then the optional compliance and developer-info views. needSensor adds
     * the sensor controls inside the button.
     */
    private void layoutCompact(boolean needSensor) {
        LayoutParams layoutParams = new LayoutParams(dpToPx(context, 100), dpToPx(context, 100));
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToTop = R.id.qy_card_name_text;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        // The icon heads the vertical chain, so CHAIN_SPREAD spaces out the whole stack from the
        // icon down to the bottom view.
        layoutParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD;
        addView(iconView, layoutParams);

        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        nameText.getPaint().setFakeBoldText(true);
        nameText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_text_color_black_90alpha));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToBottom = R.id.qy_card_icon_img;
        layoutParams.bottomToTop = R.id.qy_card_title_text;
        addView(nameText, layoutParams);

        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        layoutParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = layoutParams.leftMargin = dpToPx(context, 40);
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToBottom = R.id.qy_card_name_text;
        // Only direct actions have a star bar, so otherwise the title attaches directly to the
        // download button.
        layoutParams.bottomToTop = isDirectAction ?
                R.id.qy_card_score_stars_bar : R.id.qy_card_download_btn;
        addView(titleText, layoutParams);

        if (isDirectAction) {
            starBar.setMinimumWidth(dpToPx(context, 24));
            starBar.setStarSpacing(dpToPx(context, 10));

            layoutParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT,
                    dpToPx(context, 24));
            layoutParams.matchConstraintMaxWidth = dpToPx(context, 160);
            // The 58dp side margins and the 160dp maximum width keep the stars narrow and centred.
            layoutParams.setMargins(dpToPx(context, 58), 0, dpToPx(context, 58), 0);
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.qy_card_title_text;
            layoutParams.bottomToTop = R.id.qy_card_download_counts_text;
            addView(starBar, layoutParams);

            downloadCountsText.setTextColor(Color.GRAY);
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    dpToPx(context, 18));
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.topToBottom = R.id.qy_card_score_stars_bar;
            layoutParams.bottomToTop = R.id.qy_card_download_btn;
            addView(downloadCountsText, layoutParams);
        }

        // The button must exist before constraints and the sensor refer to it; these arguments
        // give a 25dp corner radius.
        setupDownloadButton(260, 50, 17);
        layoutParams = new LayoutParams(dpToPx(context, 260),
                dpToPx(context, 50));
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToBottom = isDirectAction ? R.id.qy_card_download_counts_text : R.id.qy_card_title_text;
        // The bottom edge attaches to the first view that exists below the button: compliance
        // text, then developer info, then the parent. For example, with developer info but no
        // compliance text, the button sits directly above the developer info.
        if (complianceText != null) {
            layoutParams.bottomToTop = R.id.qy_card_compliance_statement;
        } else if (developerInfoView != null) {
            layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
        } else {
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        }
        addView(downloadButton, layoutParams);

        // The compliance text spans the button's width and fills the gap between the button and
        // the developer info or the parent bottom.
        if (complianceText != null) {
            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.rightToRight = R.id.qy_card_download_btn;
            layoutParams.leftToLeft = R.id.qy_card_download_btn;
            layoutParams.topToBottom = R.id.qy_card_download_btn;
            if (developerInfoView != null) {
                layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
            } else {
                layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            }
            addView(complianceText, layoutParams);
        }

        if (developerInfoView != null) {
            // The colour is applied recursively, so it reaches any nested text inside the
            // developer-info view.
            ViewUtils.setTextColorRecursive(developerInfoView,
                    getResources().getColor(R.color.qy_text_color_black_30alpha));
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = layoutParams.rightMargin = dpToPx(context, 7);
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            if (complianceText != null) {
                layoutParams.topToBottom = R.id.qy_card_compliance_statement;
            } else {
                layoutParams.topToBottom = R.id.qy_card_download_btn;
            }
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            addView(developerInfoView, layoutParams);
        }

        // The sensor is added last, after the button and its id are in place.
        if (needSensor) {
            initSensorView(30, 17);
        }
    }

    /**
     * Event 4 builds the first arrangement and event 8 switches to the enlarged one; any other
     * event does nothing. Both branches end with updateState on the base class.
     */
    @Override
    public void onEvent(int event, RewardCardLayout layout) {
        LayoutParams layoutParams;
        switch (event) {
            case 4:
                // initial layout, chosen by the card layout's position in its enum
                switch (layout.ordinal()) {
                    // Lays out a horizontal header and full-width button (layout ordinals 0, 10,
                    // 11 and 12). A 59dp icon sits on the left, the name and title are packed to
                    // its right, and a 34dp button with 16dp side margins sits below. The sensor,
                    // compliance text and developer info come after that.
                    case 0:
                    case 10:
                    case 11:
                    case 12: {
                        layoutParams = new Constraints.LayoutParams(dpToPx(context, 59.0f),
                                dpToPx(context, 59.0f));
                        layoutParams.leftToLeft = R.id.qy_card_view;
                        layoutParams.topToTop = R.id.qy_card_view;
                        layoutParams.bottomToTop = R.id.qy_card_download_btn;
                        layoutParams.bottomMargin = layoutParams.topMargin = dpToPx(context, 10.0f);
                        layoutParams.leftMargin = dpToPx(context, 16.0f);
                        addView(iconView, layoutParams);

                        layoutParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToRight = R.id.qy_card_icon_img;
                        layoutParams.topToTop = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = R.id.qy_card_view;
                        layoutParams.bottomToTop = R.id.qy_card_title_text;
                        layoutParams.leftMargin = dpToPx(context, 8.0f);
                        layoutParams.rightMargin = dpToPx(context, 16.0f);
                        // If the icon is GONE, this 80dp margin replaces the 8dp gap to it.
                        layoutParams.goneLeftMargin = dpToPx(context, 80.0f);
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;

                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        addView(nameText, layoutParams);

                        layoutParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToLeft = R.id.qy_card_name_text;
                        layoutParams.topToBottom = R.id.qy_card_name_text;
                        layoutParams.bottomToBottom = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = R.id.qy_card_name_text;
                        layoutParams.topMargin = dpToPx(context, 6.0f);
                        addView(titleText, layoutParams);

                        setupDownloadButton(311, 34, 14);
                        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.topToBottom = R.id.qy_card_icon_img;
                        layoutParams.leftToLeft = R.id.qy_card_view;
                        layoutParams.rightToRight = R.id.qy_card_view;
                        // The 22dp bottom gap shrinks to 4dp when compliance text follows the
                        // button. setMargins applies it together with the 16dp side margins.
                        int bottomMargin = dpToPx(context, 22);
                        if (complianceText != null) {
                            layoutParams.bottomToTop = R.id.qy_card_compliance_statement;
                            bottomMargin = dpToPx(context, 4);
                        } else if (developerInfoView != null) {
                            layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                        }
                        layoutParams.setMargins(dpToPx(context, 16), 0, dpToPx(context, 16), bottomMargin);
                        addView(downloadButton, layoutParams);

                        // Called after the button is added, because the sensor views constrain
                        // themselves to it.
                        initSensorView(20, 17);
                        if (complianceText != null) {
                            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                            layoutParams.rightToRight = R.id.qy_card_download_btn;
                            layoutParams.leftToLeft = R.id.qy_card_download_btn;
                            layoutParams.topToBottom = R.id.qy_card_download_btn;
                            if (developerInfoView != null) {
                                layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
                            } else {
                                layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                            }
                            layoutParams.bottomMargin = dpToPx(context, 10);
                            addView(complianceText, layoutParams);
                        }
                        // With developer info, the parent becomes transparent and a rounded
                        // background is added behind the content, ending 12dp above the developer
                        // info. The developer info therefore sits outside the card in 80%-alpha
                        // white. Without developer info, the whole card gets the rounded outline.
                        if (developerInfoView != null) {
                            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.bottomToBottom = R.id.qy_card_view;
                            layoutParams.leftToLeft = R.id.qy_card_view;
                            layoutParams.rightToRight = R.id.qy_card_view;
                            if (complianceText != null) {
                                layoutParams.topToBottom = R.id.qy_card_compliance_statement;
                            } else {
                                layoutParams.topToBottom = R.id.qy_card_download_btn;
                            }
                            developerInfoView.setGravity(Gravity.CENTER);
                            developerInfoView.setTextColor(getResources().getColor(R.color.qy_text_color_white_80alpha));
                            addView(developerInfoView, layoutParams);

                            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                            layoutParams.topToTop = R.id.qy_card_view;
                            layoutParams.leftToLeft = R.id.qy_card_view;
                            layoutParams.rightToRight = R.id.qy_card_view;
                            layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
                            layoutParams.bottomMargin = dpToPx(getContext(), 12);
                            View view = new View(getContext());
                            view.setId(R.id.qy_card_background_view);
                            ViewUtils.setRoundOutline(view, (float) dpToPx(context, 8.0f));
                            view.setBackgroundColor(0xf5FFFFFF);
                            // Index 0 makes the background the first child, so it is drawn beneath
                            // every other view.
                            addView(view, 0, layoutParams);
                            this.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            ViewUtils.setRoundOutline(RewardCardView.this, (float) dpToPx(context, 8.0f));
                        }
                        break;
                    }
                    // Full-screen arrangement (ordinal 1): a 70dp icon 126dp from the top, a 21dp
                    // white name to its right, and either stars with counts (direct actions) or a
                    // 162x37 title below the name. A 260x49 button sits near the bottom.
                    case 1: {
                        Guideline guideline = new Guideline(context);
                        guideline.setId(R.id.qy_card_guideline);

                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.topToTop = R.id.qy_card_view;
                        layoutParams.bottomToBottom = R.id.qy_card_view;
                        // A horizontal guideline at half the card height.
                        layoutParams.guidePercent = 0.5f;
                        layoutParams.orientation = LayoutParams.HORIZONTAL;
                        addView(guideline, layoutParams);

                        layoutParams = new LayoutParams(dpToPx(context, 70.0f), dpToPx(context, 70.0f));
                        layoutParams.leftToLeft = R.id.qy_card_view;
                        layoutParams.topToTop = R.id.qy_card_view;
                        layoutParams.topMargin = dpToPx(context, 126.0f);
                        layoutParams.leftMargin = dpToPx(context, 48.0f);
                        addView(iconView, layoutParams);

                        nameText.setTextColor(Color.WHITE);
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

                        layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToRight = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = R.id.qy_card_view;
                        layoutParams.topToTop = R.id.qy_card_icon_img;
                        layoutParams.leftMargin = dpToPx(context, 17.0f);
                        layoutParams.rightMargin = dpToPx(context, 48.0f);
                        // When the icon is GONE, the name keeps a 48dp left gap instead of the
                        // 17dp gap to the icon.
                        layoutParams.goneLeftMargin = dpToPx(context, 48.0f);
                        addView(nameText, layoutParams);

                        if (isDirectAction) {
                            starBar.setMinimumHeight(dpToPx(context, 12));
                            starBar.setMinimumWidth(dpToPx(context, 12));
                            starBar.setStarSpacing(dpToPx(context, 8));

                            layoutParams = new LayoutParams(dpToPx(context, 85),
                                    dpToPx(context, 14));
                            layoutParams.leftToRight = R.id.qy_card_icon_img;
                            layoutParams.topToBottom = R.id.qy_card_name_text;
                            layoutParams.topMargin = dpToPx(context, 20);
                            layoutParams.leftMargin = dpToPx(context, 17);
                            addView(starBar, layoutParams);

                            downloadCountsText.setTextColor(Color.WHITE);
                            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.leftToRight = R.id.qy_card_score_stars_bar;
                            layoutParams.bottomToBottom = R.id.qy_card_score_stars_bar;
                            layoutParams.leftMargin = dpToPx(context, 12);
                            addView(downloadCountsText, layoutParams);
                        } else {
                            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.qy_loading_des_color));
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                            layoutParams = new LayoutParams(dpToPx(context, 162), dpToPx(context, 37));
                            layoutParams.leftToRight = R.id.qy_card_icon_img;
                            layoutParams.topToBottom = R.id.qy_card_name_text;
                            layoutParams.topMargin = dpToPx(context, 4);
                            layoutParams.leftMargin = dpToPx(context, 17);
                            addView(titleText, layoutParams);
                        }

                        setupDownloadButton(260, 50, 19);
                        layoutParams = new LayoutParams(dpToPx(context, 260), dpToPx(context, 49));
                        if (developerInfoView != null) {
                            layoutParams.bottomToTop = R.id.qy_card_app_developer_info;
                        } else {
                            layoutParams.bottomToBottom = R.id.qy_card_view;
                        }
                        layoutParams.leftToLeft = R.id.qy_card_view;
                        layoutParams.rightToRight = R.id.qy_card_view;
                        // The button sits 110dp above the bottom without developer info, or 80dp
                        // above the developer info when it exists.
                        layoutParams.bottomMargin = dpToPx(context, developerInfoView == null ? 110f : 80f);
                        addView(downloadButton, layoutParams);

                        if (developerInfoView != null) {
                            developerInfoView.setTextColor(getResources().getColor(R.color.qy_text_color_white_30alpha));
                            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.bottomToBottom = R.id.qy_card_view;
                            layoutParams.leftToLeft = R.id.qy_card_view;
                            layoutParams.rightToRight = R.id.qy_card_view;
                            // The developer info sits 20dp above the card bottom in 30%-alpha
                            // white.
                            layoutParams.bottomMargin = dpToPx(context, 20f);
                            addView(developerInfoView, layoutParams);
                        }
                        break;
                    }
                    // Corner arrangement (ordinals 2 and 3): a 335dp-wide rounded background
                    // pinned to the bottom-right corner. The icon, name, title, button and
                    // compliance text sit inside it, and the developer info is placed to its left.
                    case 2:
                    case 3: {
                        layoutParams = new LayoutParams(dpToPx(context, 335.0f), LayoutParams.WRAP_CONTENT);
                        layoutParams.rightToRight = R.id.qy_card_view;
                        layoutParams.bottomToBottom = R.id.qy_card_view;
                        View background = new View(getContext());
                        background.setId(R.id.qy_card_background_view);
                        // Padding values are in pixels, not dp.
                        background.setPadding(0, 10, 0, 10);
                        ViewUtils.setRoundOutline(background, (float) dpToPx(context, 8.0f));
                        background.setBackgroundColor(0xf5FFFFFF);
                        addView(background, layoutParams);
                        this.setBackgroundColor(Color.TRANSPARENT);

                        layoutParams = new Constraints.LayoutParams(dpToPx(context, 59.0f),
                                dpToPx(context, 59.0f));
                        layoutParams.topToTop = R.id.qy_card_background_view;
                        // The icon lines up with the button's left edge and is chained above it,
                        // so the icon row and the button move together inside the background.
                        layoutParams.leftToLeft = R.id.qy_card_download_btn;
                        layoutParams.bottomToTop = R.id.qy_card_download_btn;
                        layoutParams.bottomMargin = dpToPx(context, 10.0f);
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                        addView(iconView, layoutParams);

                        layoutParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToRight = R.id.qy_card_icon_img;
                        layoutParams.topToTop = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = R.id.qy_card_download_btn;
                        layoutParams.bottomToTop = R.id.qy_card_title_text;
                        layoutParams.leftMargin = dpToPx(context, 8.0f);
                        layoutParams.goneLeftMargin = dpToPx(context, 80.0f);
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_SPREAD;
                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        addView(nameText, layoutParams);

                        layoutParams = new Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToLeft = R.id.qy_card_name_text;
                        layoutParams.topToBottom = R.id.qy_card_name_text;
                        layoutParams.bottomToBottom = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = R.id.qy_card_name_text;
                        layoutParams.topMargin = dpToPx(context, 6.0f);
                        addView(titleText, layoutParams);

                        setupDownloadButton(311, 34, 14);
                        // The width stays wrap-content, so the button keeps the 311dp width that
                        // setupDownloadButton gave it.
                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.topToBottom = R.id.qy_card_icon_img;
                        layoutParams.leftToLeft = R.id.qy_card_background_view;
                        layoutParams.rightToRight = R.id.qy_card_background_view;
                        if (complianceText != null) {
                            layoutParams.bottomToTop = R.id.qy_card_compliance_statement;
                        } else {
                            layoutParams.bottomToBottom = R.id.qy_card_background_view;
                        }
                        layoutParams.rightMargin = layoutParams.leftMargin = dpToPx(context, 16);
                        addView(downloadButton, layoutParams);

                        initSensorView(20, 17);
                        if (complianceText != null) {
                            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                            layoutParams.rightToRight = R.id.qy_card_download_btn;
                            layoutParams.leftToLeft = R.id.qy_card_download_btn;
                            layoutParams.topToBottom = R.id.qy_card_download_btn;
                            layoutParams.bottomToBottom = R.id.qy_card_background_view;
                            addView(complianceText, layoutParams);
                        }
                        if (developerInfoView != null) {
                            layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                            // The developer info spans from the parent's left edge to the
                            // background's left edge, capped at 335dp.
                            layoutParams.bottomToBottom = R.id.qy_card_view;
                            layoutParams.leftToLeft = R.id.qy_card_view;
                            layoutParams.rightToLeft = R.id.qy_card_background_view;
                            layoutParams.matchConstraintMaxWidth = dpToPx(context, 335);
                            developerInfoView.setGravity(Gravity.CENTER);
                            developerInfoView.setTextColor(getResources().getColor(R.color.qy_text_color_white_80alpha));
                            addView(developerInfoView, layoutParams);
                        }
                        break;
                    }
                    // Ordinals 4 to 7 use the stacked layout, with no sensor yet.
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        layoutCompact(false);
                        break;
                    }
                    // Ordinals 13 and 14 use the background card with a 24dp bottom margin;
                    // ordinals 15 to 17 use it without one.
                    case 13:
                    case 14: {
                        layoutCardWithBackground(true);
                        break;
                    }
                    case 15:
                    case 16:
                    case 17: {
                        layoutCardWithBackground(false);
                        break;
                    }
                    // Gold arrangement (ordinals 18 and 19): a gradient background, a large gold
                    // amount, a label image at its top-right, and a packed row of a circular 28dp
                    // icon and a bold one-line title. A 40dp-high button is pinned 20dp from the
                    // bottom.
                    case 18:
                    case 19: {
                        GradientConfig config = new GradientConfig();
                        config.colors = new int[]{0xFFFFE9C7, 0xffffffff};
                        config.cornerGravity = 270;
                        this.setBackground(AnimUtils.createGradientDrawable(config));

                        TextView totalAmount = new TextView(context);
                        totalAmount.setId(R.id.qy_card_gold_amount_text);
                        totalAmount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                        totalAmount.setTextColor(ContextCompat.getColor(context, R.color.qy_vip_text_color));
                        totalAmount.setTypeface(null, Typeface.BOLD);
                        totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                        // The text style from the ad config is applied after the defaults above,
                        // so it can override them.
                        TextStyleUtils.applyStyle(context, totalAmount, adSettings.titleStyle);

                        // Builds the same gold text as onProgress state 2: the amount, with 0 for
                        // zero or negative values, with its digits set to 46dip.
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        int startLen = ssb.length();
                        int gold = adData.getGoldAmount();
                        String goldString = gold > 0 ? String.valueOf(gold) : "0";
                        ssb.append(goldString);
                        ssb.setSpan(new AbsoluteSizeSpan(46, true), startLen,
                                ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append("");
                        totalAmount.setText(ssb);

                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToTop = LayoutParams.PARENT_ID;
                        layoutParams.bottomToTop = R.id.qy_card_icon_img;
                        layoutParams.topMargin = dpToPx(context, 21.0f);
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                        addView(totalAmount, layoutParams);

                        View rewardLabel = new ImageView(context);
                        rewardLabel.setId(R.id.qy_card_gold_label);
                        rewardLabel.setBackgroundResource(R.drawable.qy_ic_gold_label);

                        layoutParams = new LayoutParams(dpToPx(context, 63), dpToPx(context, 23.8f));
                        layoutParams.topMargin = dpToPx(context, 16.0f);
                        // Translation moves the label 30dp right after layout, without changing
                        // its constraints; event 8 later sets it to -30dp.
                        rewardLabel.setTranslationX(dpToPx(context, 30.0f));
                        layoutParams.rightToRight = R.id.qy_card_gold_amount_text;
                        layoutParams.topToTop = LayoutParams.PARENT_ID;
                        addView(rewardLabel, layoutParams);

                        layoutParams = new LayoutParams(dpToPx(context, 28), dpToPx(context, 28));
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        // The icon's right edge is tied to the title and the title's left edge to
                        // the icon, so CHAIN_PACKED centres the pair horizontally.
                        layoutParams.rightToLeft = R.id.qy_card_title_text;
                        layoutParams.topToBottom = R.id.qy_card_gold_amount_text;
                        layoutParams.bottomToTop = R.id.qy_card_download_btn;
                        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                        layoutParams.topMargin = dpToPx(context, 12);
                        layoutParams.bottomMargin = dpToPx(context, 13);
                        // Clips the icon to a circle.
                        ViewUtils.setCircleOutline(iconView);
                        addView(iconView, layoutParams);

                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        titleText.setLines(1);
                        titleText.setEllipsize(TextUtils.TruncateAt.END);
                        titleText.setTypeface(null, Typeface.BOLD);
                        // The colour set on the next line comes after the style, so the gold text
                        // colour wins over any colour in the style.
                        TextStyleUtils.applyStyle(context, titleText, adSettings.titleStyle);
                        titleText.setTextColor(ContextCompat.getColor(context, R.color.qy_vip_text_color));

                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToRight = R.id.qy_card_icon_img;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToTop = R.id.qy_card_icon_img;
                        layoutParams.bottomToBottom = R.id.qy_card_icon_img;
                        layoutParams.matchConstraintMaxWidth = dpToPx(context, 163);
                        layoutParams.leftMargin = dpToPx(context, 6);
                        layoutParams.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
                        addView(titleText, layoutParams);

                        setupDownloadButton(dpToPx(context, 301), dpToPx(context, 40), 16);
                        downloadButton.setBackgroundGradient(new int[]{}, 0);
                        layoutParams = new LayoutParams(dpToPx(context, 301),
                                dpToPx(context, 40));
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToBottom = R.id.qy_card_icon_img;
                        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                        layoutParams.bottomMargin = dpToPx(context, 20);
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                        addView(downloadButton, layoutParams);
                        break;
                    }
                    default:
                        break;
                }
                // Runs after whichever arrangement was built, including the default case, which
                // adds no views.
                updateState(adConfig.toState(0));
                break;
            case 8:
                // Gold layouts keep their views and are reshaped in place. The two large layouts
                // are rebuilt with white text on the parent, and every other layout is rebuilt as
                // the stacked layout with a sensor.
                if (layout != RewardCardLayout.QY_REWARD_GOLD_ACTION_CARD
                        && layout != RewardCardLayout.QY_REWARD_PORTRAIT_IN_LANDSCAPE_GOLD_ACTION_CARD) {
                    if (layout != RewardCardLayout.QY_REWARD_LARGE_SCREEN_ACTION_CARD
                            && layout != RewardCardLayout.QY_REWARD_LARGE_SLIDE_ACTION_CARD) {
                        // removeAllViews detaches the children, but the same instances with the
                        // same ids are added again, so the sensor, button and handler survive the
                        // rebuild.
                        removeAllViews();
                        layoutCompact(true);
                    } else {
                        removeAllViews();
                        layoutParams = new LayoutParams(dpToPx(context, 100.0f), dpToPx(context, 100.0f));
                        layoutParams.topToTop = LayoutParams.PARENT_ID;
                        layoutParams.bottomToTop = R.id.qy_card_name_text;
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.verticalChainStyle = LayoutParams.CHAIN_PACKED;
                        addView(iconView, layoutParams);

                        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                        nameText.getPaint().setFakeBoldText(true);
                        // Name text turns white for the large layouts, unlike the 90%-alpha black
                        // used by layoutCompact.
                        nameText.setTextColor(Color.WHITE);

                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToBottom = R.id.qy_card_icon_img;
                        layoutParams.bottomToTop = R.id.qy_card_title_text;
                        layoutParams.topMargin = dpToPx(context, 10.0f);
                        addView(nameText, layoutParams);

                        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
                        titleText.setTextColor(Color.GRAY);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                        layoutParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT);
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToBottom = R.id.qy_card_name_text;
                        // As in layoutCompact, the title attaches to the stars only when they
                        // exist.
                        layoutParams.bottomToTop = isDirectAction ?
                                R.id.qy_card_score_stars_bar : R.id.qy_card_download_btn;
                        layoutParams.leftMargin = dpToPx(context, 40);
                        layoutParams.rightMargin = dpToPx(context, 40);
                        layoutParams.topMargin = dpToPx(context, 15f);
                        layoutParams.bottomMargin = dpToPx(context, 15f);
                        layoutParams.matchConstraintMaxWidth = dpToPx(context, 350);
                        addView(titleText, layoutParams);

                        if (isDirectAction) {
                            starBar.setMinimumWidth(dpToPx(context, 24));
                            starBar.setStarSpacing(dpToPx(context, 10));

                            layoutParams = new LayoutParams(LayoutParams.MATCH_CONSTRAINT,
                                    dpToPx(context, 24));
                            layoutParams.matchConstraintMaxWidth = dpToPx(context, 160);
                            layoutParams.setMargins(dpToPx(context, 58), 0, dpToPx(context, 58), 0);
                            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                            layoutParams.rightToRight = LayoutParams.PARENT_ID;
                            layoutParams.topToBottom = R.id.qy_card_title_text;
                            layoutParams.bottomToTop = R.id.qy_card_download_counts_text;
                            layoutParams.topMargin = dpToPx(context, 5);
                            addView(starBar, layoutParams);

                            downloadCountsText.setTextColor(Color.GRAY);
                            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    dpToPx(context, 18));
                            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                            layoutParams.rightToRight = LayoutParams.PARENT_ID;
                            layoutParams.topToBottom = R.id.qy_card_score_stars_bar;
                            layoutParams.bottomToTop = R.id.qy_card_download_btn;
                            layoutParams.topMargin = dpToPx(context, 10);
                            layoutParams.bottomMargin = dpToPx(context, 10);
                            addView(downloadCountsText, layoutParams);
                        }

                        // On this second call, setupDownloadButton only resizes the existing
                        // button and keeps its text and download handler.
                        setupDownloadButton(260, 50, 17);
                        layoutParams = new LayoutParams(dpToPx(context, 260), dpToPx(context, 50));
                        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                        layoutParams.rightToRight = LayoutParams.PARENT_ID;
                        layoutParams.topToBottom = isDirectAction ?
                                R.id.qy_card_download_counts_text : R.id.qy_card_title_text;
                        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                        layoutParams.topMargin = dpToPx(context, 10f);
                        addView(downloadButton, layoutParams);

                        if (developerInfoView != null) {
                            // Every text inside the developer info turns white for the large
                            // layouts.
                            ViewUtils.setTextColorRecursive(developerInfoView, Color.WHITE);
                            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = layoutParams.rightMargin = dpToPx(context, 10);
                            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
                            layoutParams.rightToRight = LayoutParams.PARENT_ID;
                            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                            layoutParams.bottomMargin = dpToPx(context, 20);
                            addView(developerInfoView, layoutParams);
                        }
                    }
                } else {
                    // Cloning copies the current constraints of every child. Each view touched
                    // below is cleared and reconnected, then applyTo commits the whole set at
                    // once. The gold amount and label views exist only after the gold arrangement
                    // from event 4.
                    ConstraintSet set = new ConstraintSet();
                    set.clone(this);

                    // The gold amount is hidden, and from here the icon heads the vertical chain
                    // from the top of the parent.
                    set.setVisibility(R.id.qy_card_gold_amount_text, View.GONE);

                    // The icon grows to 78dp, is centred horizontally and is chained above the
                    // title.
                    set.clear(R.id.qy_card_icon_img);
                    set.constrainWidth(R.id.qy_card_icon_img, dpToPx(context, 78));
                    set.constrainHeight(R.id.qy_card_icon_img, dpToPx(context, 78));
                    set.connect(R.id.qy_card_icon_img, LayoutParams.LEFT, LayoutParams.PARENT_ID,
                            LayoutParams.LEFT);
                    set.connect(R.id.qy_card_icon_img, LayoutParams.RIGHT, LayoutParams.PARENT_ID,
                            LayoutParams.RIGHT);
                    set.connect(R.id.qy_card_icon_img, LayoutParams.TOP, LayoutParams.PARENT_ID,
                            LayoutParams.TOP);
                    set.connect(R.id.qy_card_icon_img, LayoutParams.BOTTOM, R.id.qy_card_title_text,
                            LayoutParams.TOP);
                    set.setVerticalChainStyle(R.id.qy_card_icon_img, LayoutParams.CHAIN_PACKED);

                    set.clear(R.id.qy_card_title_text);
                    // The text size is changed on the view itself, because a ConstraintSet holds
                    // only layout data.
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    set.constrainWidth(R.id.qy_card_title_text, LayoutParams.WRAP_CONTENT);
                    set.constrainHeight(R.id.qy_card_title_text, LayoutParams.WRAP_CONTENT);
                    set.connect(R.id.qy_card_title_text, LayoutParams.LEFT, LayoutParams.PARENT_ID,
                            LayoutParams.LEFT);
                    set.connect(R.id.qy_card_title_text, LayoutParams.RIGHT, LayoutParams.PARENT_ID,
                            LayoutParams.RIGHT);
                    set.connect(R.id.qy_card_title_text, LayoutParams.TOP, R.id.qy_card_icon_img,
                            LayoutParams.BOTTOM, dpToPx(context, 14.0f));
                    // The 61dp gap under the title leaves room for the gold label, which is placed
                    // just above the button.
                    set.connect(R.id.qy_card_title_text, LayoutParams.BOTTOM, R.id.qy_card_download_btn,
                            LayoutParams.TOP, dpToPx(context, 61.0f));
                    set.setVerticalChainStyle(R.id.qy_card_title_text, LayoutParams.CHAIN_PACKED);

                    set.clear(R.id.qy_card_gold_label);
                    set.constrainWidth(R.id.qy_card_gold_label, dpToPx(context, 63));
                    set.constrainHeight(R.id.qy_card_gold_label, dpToPx(context, 23.8f));
                    // The label now sits 6.2dp above the button's top-right corner and shifts 30dp
                    // left, reversing the +30dp offset from the first layout.
                    set.setTranslationX(R.id.qy_card_gold_label, -dpToPx(context, 30.0f));
                    set.connect(R.id.qy_card_gold_label, LayoutParams.RIGHT, R.id.qy_card_download_btn,
                            LayoutParams.RIGHT);
                    set.connect(R.id.qy_card_gold_label, LayoutParams.BOTTOM, R.id.qy_card_download_btn,
                            LayoutParams.TOP, dpToPx(context, 6.2f));

                    // The button becomes 300x44dp, is centred horizontally, sits 14dp under the
                    // title and is tied to the parent bottom to close the chain.
                    set.clear(R.id.qy_card_download_btn);
                    set.constrainWidth(R.id.qy_card_download_btn, dpToPx(context, 300));
                    set.constrainHeight(R.id.qy_card_download_btn, dpToPx(context, 44));
                    set.connect(R.id.qy_card_download_btn, LayoutParams.LEFT, LayoutParams.PARENT_ID,
                            LayoutParams.LEFT);
                    set.connect(R.id.qy_card_download_btn, LayoutParams.RIGHT, LayoutParams.PARENT_ID,
                            LayoutParams.RIGHT);
                    set.connect(R.id.qy_card_download_btn, LayoutParams.TOP, R.id.qy_card_title_text,
                            LayoutParams.BOTTOM, dpToPx(context, 14));
                    set.connect(R.id.qy_card_download_btn, LayoutParams.BOTTOM, LayoutParams.PARENT_ID,
                            LayoutParams.BOTTOM);
                    set.setVerticalChainStyle(R.id.qy_card_title_text, LayoutParams.CHAIN_PACKED);

                    set.applyTo(this);
                }
                // Runs after either event 8 path, including the in-place gold reshape.
                updateState(adConfig.toState(-1));
                break;
            default:
                break;
        }
    }
}
