package com.norvabex.sspsdk.tracking;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The creative settings of one ad (the "config" object of its json): card layout and state,
 * interaction (shake / twist), texts of the countdown and cards, the interactive players by play
 * second, the exit dialog and the extra reward dialog. Missing keys read as 0, "" or null.
 */
public class AdConfig {
    public final int closeType;
    public final int interactionType;
    public final int nextRepeatTime;
    public final int slideDistance;
    public final int downloadTask;
    public final String remainTimeTip;
    public final int closeButtonAction;
    public final int rewardCloseButtonAction;
    public final String rewardCountdownId;
    public final String rewardCountdownColor;
    public final String pauseCoverId;
    public final String pauseCoverText;
    public final String downloadButtonText;
    public final String rewardTitle;
    public final String title;
    public final JSONObject titleStyle;
    public final JSONObject exitMsgStyle;
    public final int delayRewardVerify;
    /**
     * Seconds after completion before a non-skippable ad may close.
     */
    public final int completeCountdown;
    public final boolean showProgress;
    public final int clickOnSkip;
    public final int clickOnCompleteSkip;
    public final int rewardOnClose;
    public final String rewardPlayCloseText;
    public final String rewardText;
    public final int pauseCoverCountdownType;
    public final int rewardCountdownType;
    /**
     * Interaction of the card: 1 shake, 2 twist, 0 none.
     */
    public final int touchStyle;
    public final int touchWindowStyle;
    public final int duration;
    public final int maxAngle;
    public final int count;
    public final int swipeAngle;
    /**
     * 1 when the card ends with the slide guide.
     */
    public final int endState;
    public final EndGuideConfig endGuide;
    public final EndGuideConfig exitDialogInfo;
    public final RewardDialogConfig extraConfig;
    /**
     * Full-screen ads: seconds until the ad closes itself, close-icon touch threshold, close-icon
     * side (2 right) and place (2 inside the creative), close-icon size in pixels.
     */
    public final int pageId;
    public final int hideThreshold;
    public final int clickPolicy;
    public final int clickCount;
    public final int[] clipSize;
    /**
     * Splash ads: close button corner (1 top-left, 3 bottom-right, 4 bottom-left, else
     * top-right), close touch threshold, interaction button styles by second.
     */
    public final int closePosition;
    public final int clickRadius;
    public final Map<Integer, Integer> interactionStyles = new HashMap<>();
    /**
     * Interactive players by the play second at which they start.
     */
    public final Map<Integer, FullScreenAdConfig> interactiveConfigs;
    /**
     * Card animation states by play second; -1 holds the state at the end.
     */
    private final Map<Integer, Integer> cardStates = new HashMap<>();

    public AdConfig(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        closeType = json.optInt("closeType");
        interactionType = json.optInt("interactionType");
        nextRepeatTime = json.optInt("nextRepeatTime");
        slideDistance = json.optInt("slideDistance");
        downloadTask = json.optInt("downloadTask");
        remainTimeTip = json.optString("remainTimeTip");
        closeButtonAction = json.optInt("closeButtonAction");
        rewardCloseButtonAction = json.optInt("rewardCloseButtonAction");
        rewardCountdownId = json.optString("rewardCountdownId");
        rewardCountdownColor = json.optString("rewardCountdownColor");
        pauseCoverId = json.optString("pauseCoverId");
        pauseCoverText = json.optString("pauseCoverText");
        downloadButtonText = json.optString("downloadButtonText");
        rewardTitle = json.optString("rewardTitle");
        title = json.optString("title");
        titleStyle = json.optJSONObject("titleStyle");
        exitMsgStyle = json.optJSONObject("exitMsgStyle");
        delayRewardVerify = json.optInt("delayRewardVerify");
        completeCountdown = json.optInt("completeCountdown");
        showProgress = json.optInt("showProgress") == 1;
        clickOnSkip = json.optInt("clickOnSkip");
        clickOnCompleteSkip = json.optInt("clickOnCompleteSkip");
        rewardOnClose = json.optInt("rewardOnClose");
        rewardPlayCloseText = json.optString("rewardPlayCloseText");
        rewardText = json.optString("rewardText");
        pauseCoverCountdownType = json.optInt("pauseCoverCountdownType");
        rewardCountdownType = json.optInt("rewardCountdownType");
        touchStyle = json.optInt("touchStyle");
        touchWindowStyle = json.optInt("touchWindowStyle");
        duration = json.optInt("duration");
        maxAngle = json.optInt("maxAngle");
        count = json.optInt("count");
        swipeAngle = json.optInt("swipeAngle");
        pageId = json.optInt("pageId");
        hideThreshold = json.optInt("hideThreshold");
        clickPolicy = json.optInt("clickPolicy");
        clickCount = json.optInt("clickCount");
        closePosition = json.optInt("closePosition");
        clickRadius = json.optInt("clickRadius");
        JSONObject styles = json.optJSONObject("interactionStyles");
        if (styles != null) {
            Iterator<String> keys = styles.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                interactionStyles.put(Integer.parseInt(key), styles.optInt(key));
            }
        }
        JSONArray clip = json.optJSONArray("clipSize");
        clipSize = clip == null ? null : new int[clip.length()];
        for (int i = 0; clipSize != null && i < clipSize.length; i++) {
            clipSize[i] = clip.optInt(i);
        }
        endState = json.optInt("endState");
        endGuide = new EndGuideConfig(json.optJSONObject("endGuide"));
        exitDialogInfo = new EndGuideConfig(json.optJSONObject("exitDialog"));
        JSONObject extra = json.optJSONObject("extraConfig");
        extraConfig = extra == null ? null : new RewardDialogConfig(extra);
        JSONObject players = json.optJSONObject("interactiveConfigs");
        if (players != null) {
            interactiveConfigs = new HashMap<>();
            Iterator<String> keys = players.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                interactiveConfigs.put(Integer.parseInt(key), new FullScreenAdConfig(players.optJSONObject(key)));
            }
        } else {
            interactiveConfigs = null;
        }
        JSONObject states = json.optJSONObject("cardStates");
        if (states != null) {
            Iterator<String> keys = states.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                cardStates.put(Integer.parseInt(key), states.optInt(key));
            }
        }
    }

    public int getState() {
        return touchStyle;
    }

    /**
     * Splash interactions: 1 shake, 2 twist, 3 slide (tilt).
     */
    public boolean isShake() {
        return touchStyle == 1;
    }

    public boolean isTwist() {
        return touchStyle == 2;
    }

    public boolean isSlide() {
        return touchStyle == 3;
    }

    public boolean isInteractive() {
        return isShake() || isTwist() || isSlide();
    }

    public boolean isRewardState() {
        return touchStyle == 1 || touchStyle == 2;
    }

    public boolean isNormalState() {
        return touchStyle == 1;
    }

    public boolean isMiddleState() {
        return touchStyle == 2;
    }

    public boolean isEndState() {
        return endState == 1;
    }

    /**
     * The card state that starts at a play second (0 when none starts then).
     */
    public int getCardState(int playTime) {
        Integer state = cardStates.get(playTime);
        return state == null ? 0 : state;
    }

    public int toState(int playTime) {
        return getCardState(playTime);
    }

    public int getAnimationType(int playTime) {
        return getCardState(playTime);
    }

    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * One interactive player ("type": 1 countdown banner, 3 gift, 4 ripple dialog, 5 image, 6 gold
     * rain) and its texts and timings.
     */
    public static class FullScreenAdConfig {
        public final int type;
        public final int minDuration;
        public final int duration;
        public final String description;
        public final String imageUrl;
        public final String deepLinkUrl;
        public final String repeatText;
        public final List<String> titles;
        public final List<String> rtitles;
        public final JSONObject otherTitle;
        public final String titleText;
        public final JSONObject titleStyle;
        /**
         * How the player's image is drawn: 1 rounded corners, else plain.
         */
        public final int imageStyle;
        public final int closable;
        public final int closeStartTime;
        public final int countdownCloseDuration;
        public final String countdownText;
        public final int waitTime;
        public final int pushType;
        public final int repeatCount;
        public final int interactionType;
        public final int enterAnimation;
        public final int nextRepeatTime;
        public final String downloadButtonText;
        public final EndGuideConfig endGuide;

        public FullScreenAdConfig(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }
            type = json.optInt("type");
            minDuration = json.optInt("minDuration");
            duration = json.optInt("duration");
            description = json.optString("description");
            imageUrl = json.optString("imageUrl");
            deepLinkUrl = json.optString("deepLinkUrl");
            repeatText = json.optString("repeatText");
            titles = strings(json.optJSONArray("titles"));
            rtitles = strings(json.optJSONArray("rtitles"));
            otherTitle = json.optJSONObject("otherTitle");
            titleText = json.optString("titleText");
            titleStyle = json.optJSONObject("titleStyle");
            imageStyle = json.optInt("imageStyle");
            closable = json.optInt("closable");
            closeStartTime = json.optInt("closeStartTime");
            countdownCloseDuration = json.optInt("countdownCloseDuration");
            countdownText = json.optString("countdownText");
            waitTime = json.optInt("waitTime");
            pushType = json.optInt("pushType");
            repeatCount = json.optInt("repeatCount");
            interactionType = json.optInt("interactionType");
            enterAnimation = json.optInt("enterAnimation");
            nextRepeatTime = json.optInt("nextRepeatTime");
            downloadButtonText = json.optString("downloadButtonText");
            endGuide = new EndGuideConfig(json.optJSONObject("endGuide"));
        }
    }

    /**
     * Texts of the exit dialog shown when the user leaves before the reward.
     */
    public static class EndGuideConfig {
        public final int countdownType;
        public final String pageText;
        public final String nextText;
        public final List<String> textItems;

        public EndGuideConfig(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }
            countdownType = json.optInt("countdownType");
            pageText = json.optString("pageText");
            nextText = json.optString("nextText");
            textItems = strings(json.optJSONArray("textItems"));
        }
    }

    /**
     * The extra reward dialog: image, description and its two buttons.
     */
    public static class RewardDialogConfig {
        public final String imageUrl;
        public final String description;
        public final DialogButton leftButton;
        public final DialogButton rightButton;
        /**
         * Seconds before the dialog may be closed.
         */
        public final int duration;

        public RewardDialogConfig(JSONObject json) {
            duration = json.optInt("duration");
            imageUrl = json.optString("imageUrl");
            description = json.optString("description");
            JSONObject left = json.optJSONObject("leftButton");
            JSONObject right = json.optJSONObject("rightButton");
            leftButton = left == null ? null : new DialogButton(left);
            rightButton = right == null ? null : new DialogButton(right);
        }
    }

    public static class DialogButton {
        public final String text;
        public final int style;
        public final int action;
        public final String url;

        DialogButton(JSONObject json) {
            text = json.optString("text");
            style = json.optInt("style");
            action = json.optInt("action");
            url = json.optString("url");
        }
    }
}
