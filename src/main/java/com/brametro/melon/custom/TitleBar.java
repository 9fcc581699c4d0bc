/*
 * A configurable title bar. It inflates one fixed layout holding left and right image, text and
 * toggle buttons, a title text or image, an overlay button, a custom-view frame and a divider. It
 * then shows a subset of them chosen by an integer title type. setTitleType applies the preset for
 * a type by turning views on and recording bits in flags. It never hides anything, so
 * resetTitleType hides everything first. Taps on wired buttons go through one shared click
 * listener that dispatches by view identity to a TitleButtonListener and a TitleBarClickListener.
 * enterEditMode snapshots the current state into the saved fields, switches to a preset with a
 * right text done button, and restoreState replays that snapshot.
 */
package com.brametro.melon.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brametro.melon.R;
import com.brametro.melon.fragments.MelonBaseFragment;
import com.brametro.melon.utils.ColorUtils;
import com.brametro.melon.utils.ViewUtils;

public class TitleBar extends RelativeLayout {
    private static final String TAG = "TitleBar";

    public static final float DISABLED_ALPHA = 0.6f;

    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16), so several can be OR-ed into flags at once and
     * tested separately with hasFlag.
     */
    private final int FLAG_LEFT_IMAGE = 0x01;
    private final int FLAG_RIGHT_IMAGE = 0x01 << 1;
    private final int FLAG_RIGHT_TOGGLE = 0x01 << 2;
    private final int FLAG_LEFT_TEXT = 0x01 << 3;
    private final int FLAG_SUB = 0x01 << 4;

    private TitleButtonListener titleButtonListener = null;
    private MelonBaseFragment.TitleBarClickListener clickListener = null;
    /**
     * Dispatches by view identity, and both listeners can fire for one tap. For example, a tap on
     * leftImageButton calls onCancelButtonClick on the TitleButtonListener and then
     * onLeftImageButtonClick on the TitleBarClickListener. Both fields are read at click time, so
     * replacing either listener takes effect without re-wiring the views.
     */
    private View.OnClickListener buttonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (titleButtonListener != null) {
                if (v == leftImageButton) {
                    titleButtonListener.onCancelButtonClick();
                } else if (v == rightImageButton) {
                    titleButtonListener.onMenuButtonClick();
                }

            }
            if (clickListener != null) {
                if (v == container) {
                    clickListener.onClick();
                } else if (v == leftImageButton) {
                    clickListener.onLeftImageButtonClick();
                } else if (v == leftTextContainer) {
                    clickListener.onLeftTextButtonClick();
                } else if (v == rightImageButton) {
                    clickListener.onRightImageButtonClick();
                } else if (v == rightTextContainer) {
                    clickListener.onRightTextButtonClick();
                } else if (v == rightExtraButton) {
                    clickListener.onRadioSearchButtonClick();
                } else if (v == overlayImageButton) {
                    clickListener.onTitleSubButtonClick();
                }
            }
        }
    };


    /**
     * Forwards every checked-state change of the toggle to the TitleBarClickListener, including
     * changes made in code through setToggleChecked, since CompoundButton notifies this listener
     * whenever the state actually changes.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (clickListener != null) {
                clickListener.onLeftTextToggleButtonClick(isChecked);
            }
        }
    };


    /**
     * Snapshot written by enterEditMode and read by restoreState. A savedTitleType of -1 means no
     * snapshot was taken, and restoreState then skips the reset.
     */
    private int savedTitleType = -1;
    private boolean wasTitleLayoutVisible;
    private boolean wasDividerVisible;
    private String savedTitle = null;
    /**
     * Field initializers run in declaration order and clickListener is still null here, so this
     * starts as null until enterEditMode stores a real listener.
     */
    private MelonBaseFragment.TitleBarClickListener savedClickListener = clickListener;

    /**
     * Stays -1 until a type is set. The switch in setTitleType handles 0–7, 10–15 and 20–23; any
     * other value matches default and configures nothing.
     */
    private int titleType = -1;
    /**
     * Cleared at the start of every setTitleType, then rebuilt by the setters that the chosen
     * preset calls.
     */
    private int flags = 0x00;

    private View container;
    private View leftContainer;
    private ImageView leftImageButton;
    private ImageView leftToggleImage;
    private ImageView purchaseButton;
    private ToggleButton toggleButton;
    private TextView leftTextButton;

    private View rightContainer;
    private ImageView rightImageButton;
    private ImageView rightExtraButton;
    private TextView rightTextButton;

    private ImageView overlayImageButton;

    private TextView titleText;
    private ImageView titleImage;
    private FrameLayout titleLayout;

    private View dividerView;

    private View toggleContainer;
    private View leftTextContainer;
    private View rightTextContainer;
    private View titleContainer;

    private View leftTextBackground;
    private View rightTextBackground;

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Binds every view field from the inflated layout and must run before any setter, which is why
     * each constructor calls it. A missing id yields a null field; most setters guard against
     * this. An id bound to a different widget class would throw on the cast.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_titlebar, this);
        container = findViewById(R.id.container_titlebar);
        titleContainer = findViewById(R.id.title_text_container);
        dividerView = findViewById(R.id.title_divider);

        titleImage = (ImageView) findViewById(R.id.title_image);
        titleText = (TextView) findViewById(R.id.title_text);
        overlayImageButton = (ImageView) findViewById(R.id.title_overlay_image);

        titleLayout = (FrameLayout) findViewById(R.id.title_layout);

        leftContainer = findViewById(R.id.container_leftbutton);
        leftImageButton = (ImageView) findViewById(R.id.title_left_image_btn);
        leftToggleImage = (ImageView) findViewById(R.id.title_toggle_image);
        purchaseButton = (ImageView) findViewById(R.id.title_purchase_image);

        leftTextContainer = findViewById(R.id.title_text_button_container_left);
        leftTextBackground = findViewById(R.id.title_text_button_bg_left);
        leftTextButton = (TextView) findViewById(R.id.title_text_button_left);


        toggleContainer = findViewById(R.id.title_toggle_container);
        toggleButton = (ToggleButton) findViewById(R.id.title_toggle_btn);

        rightContainer = findViewById(R.id.container_rightbutton);
        rightImageButton = (ImageView) findViewById(R.id.title_right_image_btn);
        rightExtraButton = (ImageView) findViewById(R.id.title_extra_image);

        rightTextContainer = findViewById(R.id.title_text_button_container_right);
        rightTextBackground = findViewById(R.id.title_text_button_bg_right);
        rightTextButton = (TextView) findViewById(R.id.title_text_button_right);


    }

    private void setViewClickListener(View view, View.OnClickListener listener) {
        ViewUtils.setOnClickListener(view, listener);
    }

    /**
     * Nonzero AND means the bit is set; > 0 works because every flag is a positive bit below the
     * sign bit. For example, flags 0x11 with FLAG_SUB 0x10 gives 0x10, which is true.
     */
    private boolean hasFlag(int flag) {
        return (flag & flags) > 0;
    }

    /**
     * Hides every optional part, clears button drawables and texts, shows the divider and repaints
     * the container. Presets only add views, so this is what removes the previous preset's
     * buttons.
     */
    private void resetViews() {
        ViewUtils.hideWhen(leftContainer, true);
        ViewUtils.hideWhen(purchaseButton, true);
        leftImageButton.setImageDrawable(null);
        ViewUtils.hideWhen(leftTextContainer, true);
        ViewUtils.hideWhen(toggleContainer, true);
        ViewUtils.hideWhen(rightContainer, true);
        ViewUtils.hideWhen(rightExtraButton, true);
        rightImageButton.setImageDrawable(null);
        ViewUtils.hideWhen(rightTextContainer, true);
        rightTextButton.setText(null);
        ViewUtils.hideWhen(titleImage, true);
        titleText.setText(null);
        ViewUtils.hideWhen(titleLayout, true);
        ViewUtils.hideWhen(overlayImageButton, true);
        ViewUtils.showWhen(dividerView, true);
        // Uses the same color resource id that several presets pass to setTitleColor.
        container.setBackgroundColor(ColorUtils.getColor(getContext(), 2131689895));
    }

    private void setContainerClickListener(View.OnClickListener listener) {
        if (container != null) {
            container.setOnClickListener(listener);
        }
    }

    /**
     * Applies the same margin to both sides of the title container. It only acts when the params
     * are MarginLayoutParams, and setLayoutParams is needed so the new margins cause a relayout.
     */
    private void setTitleTextHorizontalMargin(int margin) {
        if (titleContainer != null) {
            ViewGroup.LayoutParams layoutParams = titleContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).leftMargin = margin;
                ((MarginLayoutParams) layoutParams).rightMargin = margin;
                titleContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 각종 설정 복원
     */
    public void restoreState() {
        // Resets to the saved type with whatever listener is current, clearing the edit-mode
        // views. The final refreshTitleType then re-applies the type additively with the saved
        // listener, so the original listener ends up installed.
        if (savedTitleType >= 0) {
            resetTitleType(savedTitleType);
        }
        // A visible custom title layout is re-shown instead of the text. Otherwise the saved title
        // is written back, since resetViews cleared it. Without a prior enterEditMode, the
        // defaults apply: no reset, no title, the divider becomes invisible, and the type is
        // re-applied with a null listener.
        if (wasTitleLayoutVisible) {
            titleLayout.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(savedTitle)) {
            setTitle(savedTitle);
        }
        setDividerVisible(wasDividerVisible);
        refreshTitleType(savedClickListener);
    }

    /**
     * Passes a null TitleBarClickListener, so any listener set earlier is replaced by null.
     */
    public void setTitleType(int titleType) {
        setTitleType(titleType, null);
    }

    /**
     * Inflates with attachToRoot false so the child gets layout params from titleLayout, then adds
     * it. Each call appends one more child, and resetViews only hides the frame.
     */
    public void addCustomView(int resId, View.OnClickListener listener) {
        if (titleLayout != null) {
            View customView = LayoutInflater.from(getContext()).inflate(resId, titleLayout, false);
            customView.setOnClickListener(listener);
            titleLayout.addView(customView);
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the type, clears flags, replaces the listener (even with null) and wires the
     * container, all before the resource check. If context or resources are missing, the fields
     * are still updated but no preset is applied. Views left visible by an earlier type stay
     * visible.
     */
    public void setTitleType(int titleType, MelonBaseFragment.TitleBarClickListener clickListener) {
        this.titleType = titleType;
        this.flags = 0x00;
        this.clickListener = clickListener;
        setContainerClickListener(buttonClickListener);

        Resources res = getResources();
        Context ctx = getContext();
        if (ctx == null || res == null) {
            return;
        }
        // Each case shows a fixed set of buttons with fixed drawable, string and color resources.
        // setBackgroundColor(0) makes the container fully transparent, and
        // setDividerVisible(false) keeps the divider's space but hides it.
        switch (this.titleType) {
            case 0:
                // Type 0 swaps the title text for the title image; setTitle ignores new text while
                // this type is active.
                showTitleImage();
                setLeftImageButton(2130840133, res.getString(2131299532));
                showPurchaseButton();
                setRightImageButton(2130840139, res.getString(2131299540));
                break;
            case 1:
                setLeftImageButton(2130840133, res.getString(2131299532));
                setLeftToggle(false);
                setRightImageButton(2130840139, res.getString(2131299540));
                break;
            case 2:
                setBackgroundColor(0);
                setDividerVisible(false);
                setLeftImageButton(2130840134, res.getString(2131299532));
                setLeftToggle(true);
                setRightImageButton(2130840140, res.getString(2131299540));
                setTitleColor(2131689895);
                break;
            case 3:
                setRightImageButton(2130840195, res.getString(2131299471));
                break;
            case 4:
                setBackgroundColor(ColorUtils.getColor(ctx, 2131689851));
                setLeftImageButton(2130840131, res.getString(2131299536));
                setRightImageButton(2130840194, res.getString(2131299471));
                setTitleColor(2131689895);
                break;
            case 5:
                // The toggle gets distinct on and off labels and an empty content description.
                setToggleButton(2130840196, res.getString(2131298708), res.getString(2131297331),
                        ContextCompat.getColorStateList(ctx, 2131689962), "");
                setRightImageButton(2130840195, res.getString(2131299471));
                break;
            case 6:
                setBackgroundColor(0);
                setRightImageButton(2130840132, "");
                setTitleColor(2131689895);
                break;
            case 7:
                setLeftImageButton(2130840133, res.getString(2131299532));
                setLeftToggle(false);
                break;
            // Types 10 and 11 are the presets enterEditMode switches to; each shows only a right
            // text button, and 11 also makes the background transparent.
            case 10:
                setRightTextButton(
                        2130838390,
                        res.getString(2131298708),
                        ColorUtils.getColor(ctx, 2131689851),
                        res.getString(2131299476));
                break;
            case 11:
                setBackgroundColor(0);
                setRightTextButton(
                        2130838391,
                        res.getString(2131298708),
                        ColorUtils.getColor(ctx, 2131689479),
                        res.getString(2131299476));
                break;
            case 12:
                setLeftTextButton(
                        2130838388,
                        res.getString(2131297025),
                        ColorUtils.getColor(ctx, 2131689523),
                        res.getString(2131299466));
                setRightTextButton(
                        2130838390,
                        res.getString(2131298939),
                        ColorUtils.getColor(ctx, 2131689851),
                        res.getString(2131299646));
                break;
            case 13:
                setLeftTextButton(
                        2130838388,
                        res.getString(2131297025),
                        ColorUtils.getColor(ctx, 2131689523),
                        res.getString(2131299466));
                setRightTextButton(
                        2130838391,
                        res.getString(2131298708),
                        ColorUtils.getColor(ctx, 2131689851),
                        res.getString(2131299476));
                break;
            case 14:
                setLeftTextButton(
                        2130838388,
                        res.getString(2131297025),
                        ColorUtils.getColor(ctx, 2131689523),
                        res.getString(2131299466));
                setRightTextButton(
                        2130838391,
                        res.getString(2131297085),
                        ColorUtils.getColor(ctx, 2131689851),
                        res.getString(2131299478));
                break;
            case 15:
                // Recurses into type 12, which overwrites titleType with 12 and clears flags
                // before the overlay is added. After setTitleType(15), getTitleType therefore
                // returns 12, and refreshTitleType re-applies 12 without the overlay.
                setTitleType(12, clickListener);
                setOverlayImageButton(2130838399, res.getString(2131299530));
                break;
            case 20:
                setBackgroundColor(0);
                setLeftImageButton(2130840134, res.getString(2131299532));
                setRightImageButton(2130840137, res.getString(2131298204));
                setLeftToggle(true);
                showRightExtraButton();
                // Title text size is set in dip here and in types 22 and 23; resetViews does not
                // touch the size.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                setTitleColor(2131689895);
                setDividerVisible(false);
                break;
            case 21:
                setBackgroundColor(0);
                setRightTextButton(
                        2130838392,
                        res.getString(2131298708),
                        ColorUtils.getColor(ctx, 2131689895),
                        res.getString(2131299476));
                setTitleColor(2131689895);
                break;
            case 22:
                setBackgroundColor(0);
                setRightImageButton(2130840194, res.getString(2131299471));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                setTitleColor(2131689895);
                setDividerVisible(false);
                break;
            case 23:
                setBackgroundColor(0);
                setRightImageButton(2130838416, "");
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                setTitleColor(2131689895);
                setDividerVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the overlay button and routes its taps through the shared dispatcher, which reports
     * them as onTitleSubButtonClick.
     */
    public void setOverlayImageButton(int resId, String contentDescription) {
        if (this.overlayImageButton != null) {
            this.overlayImageButton.setVisibility(View.VISIBLE);
            this.overlayImageButton.setImageResource(resId);
            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.overlayImageButton.setContentDescription(contentDescription);
            }

            setViewClickListener(this.overlayImageButton, buttonClickListener);
            this.overlayImageButton.clearFocus();
        }
    }

    public void setLeftTextButton(int resId, String title, int txtColor, String contentDescription) {
        if (this.leftTextContainer != null && this.leftTextButton != null) {
            this.leftTextContainer.setVisibility(VISIBLE);
            this.leftTextBackground.setBackgroundResource(resId);
            this.leftTextButton.setText(title);
            this.leftTextButton.setTextColor(txtColor);

            // FLAG_LEFT_TEXT is set only when the label matches one specific string resource, the
            // one presets 12–14 pass; any other label leaves flags unchanged.
            if (TextUtils.equals(title, getResources().getString(2131297025))) {
                flags |= FLAG_LEFT_TEXT;
            }

            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.leftTextContainer.setContentDescription(contentDescription);
            }

            setViewClickListener(this.leftTextContainer, buttonClickListener);
            this.leftTextContainer.clearFocus();
        }
    }

    /**
     * ToggleButton shows titleOn or titleOff according to its checked state. Checked-state changes
     * go to checkedChangeListener rather than the click dispatcher.
     */
    public void setToggleButton(int resId, String titleOn, String titleOff, ColorStateList txtColors, String contentDescription) {
        if (this.toggleContainer != null && this.toggleButton != null) {
            this.toggleContainer.setVisibility(VISIBLE);

            this.toggleButton.setBackgroundResource(resId);
            this.toggleButton.setTextOff(titleOff);
            this.toggleButton.setTextOn(titleOn);
            this.toggleButton.setTextColor(txtColors);

            this.toggleButton.setTypeface(FontUtils.getTypeface(toggleButton.getContext()));
            this.toggleButton.setIncludeFontPadding(true);

            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.toggleContainer.setContentDescription(contentDescription);
            }

            this.toggleButton.setOnCheckedChangeListener(checkedChangeListener);
        }
    }


    /**
     * 타이틀 버튼 타입을 설정한다.
     */
    public void refreshTitleType(MelonBaseFragment.TitleBarClickListener tbListener) {
        // Re-applies the current type with a new listener but without resetViews, so views already
        // shown stay shown and only their wiring, flags and listener are refreshed.
        setTitleType(titleType, tbListener);
    }

    /**
     * Takes a raw color value, unlike setTitleColor, which takes a color resource id.
     */
    public void setTitleWithColor(final String title, final int colorValue) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setTextColor(colorValue);
        }
    }

    /**
     * 편집 모드로 진입한다.
     */
    public void enterEditMode(String title, final EditDoneListener doneClickListener) {
        // Uses the light variant, which is type 10.
        enterEditMode(title, doneClickListener, false);
    }

    /**
     * 편집 모드로 진입한다.
     */
    public void enterEditMode(String title, final EditDoneListener doneClickListener, boolean isDarkTheme) {
        // The snapshot must be taken before resetTitleType overwrites titleType, the views, the
        // title text and the listener.
        savedTitleType = titleType;
        wasTitleLayoutVisible = titleLayout.getVisibility() == View.VISIBLE;
        wasDividerVisible = dividerView.getVisibility() == View.VISIBLE;
        savedTitle = titleText.getText().toString();
        savedClickListener = clickListener;

        // Read before the reset, since resetViews overwrites the container color. Any nonzero
        // color is reapplied; a fully transparent 0 is not.
        int bgColor = 0;
        Drawable bgDrawable = container.getBackground();
        if (bgDrawable instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) bgDrawable).getColor();
        }
        // Read before the reset because setTitleType clears flags. FLAG_SUB comes from
        // setLeftToggle, which types 1, 2, 7 and 20 call.
        boolean isLargeTitle = hasFlag(FLAG_SUB);

        // resetTitleType keeps the current listener, then refreshTitleType(null) drops it, so
        // container and button taps in edit mode reach no TitleBarClickListener.
        resetTitleType(isDarkTheme ? 11 : 10);
        refreshTitleType(null);
        // Replaces the shared dispatcher on the right text container, so the done button bypasses
        // onRightTextButtonClick.
        setRightTextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (doneClickListener != null) {
                    // Returning true keeps edit mode open. Returning false, or having no listener,
                    // restores the saved state.
                    if (doneClickListener.onEditDoneClick()) {
                        return;
                    }
                }
                restoreState();
            }
        });
        // Must come after the reset, which clears the title text; types 10 and 11 are not 0, so
        // setTitle accepts it.
        setTitle(title);

        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
        // When the previous layout carried the left toggle, both title margins are set from a
        // separate dimension resource.
        if (isLargeTitle && getResources() != null) {
            setTitleTextHorizontalMargin(getResources().getDimensionPixelSize(2131362276));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the divider's layout space, so hiding it does not shift the
     * content below.
     */
    public void setDividerVisible(boolean isVisible) {
        if (dividerView != null) {
            if (isVisible) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * TextView only scrolls a marquee while it is selected, hence setSelected(true).
     * Animation.INFINITE (-1) makes the scroll repeat indefinitely.
     */
    public void enableMarquee() {
        if (this.titleText != null) {
            this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.titleText.setSelected(true);
            this.titleText.setMarqueeRepeatLimit(Animation.INFINITE);
        }
    }

    /**
     * Unlike setTitleType alone, this hides all previous views first, and it keeps the current
     * TitleBarClickListener.
     */
    public void resetTitleType(int newTitleType) {
        this.titleType = newTitleType;
        resetViews();

        setTitleType(this.titleType, clickListener);
    }

    public void setLeftImageButton(int resId, String contentDescription) {
        if (this.leftContainer != null && this.leftImageButton != null) {
            this.leftContainer.setVisibility(View.VISIBLE);
            this.leftImageButton.setImageResource(resId);

            // FLAG_LEFT_IMAGE is set only for the two drawables that presets 0, 1, 2, 7 and 20
            // use; any other drawable leaves flags unchanged.
            if (resId == 2130840133 || resId == 2130840134) {
                flags |= FLAG_LEFT_IMAGE;
            }

            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.leftImageButton.setContentDescription(contentDescription);
            }

            setViewClickListener(this.leftImageButton, buttonClickListener);
            this.leftImageButton.clearFocus();
        }
    }

    /**
     * Shows the right text button and wires its container to the shared dispatcher, which reports
     * taps as onRightTextButtonClick.
     */
    public void setRightTextButton(int resId, String title, int txtColor, String contentDescription) {
        if (rightTextContainer != null && rightTextButton != null) {
            this.rightTextContainer.setVisibility(View.VISIBLE);

            this.rightTextBackground.setBackgroundResource(resId);
            this.rightTextButton.setText(title);
            this.rightTextButton.setTextColor(txtColor);

            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.rightTextContainer.setContentDescription(contentDescription);
            }

            setViewClickListener(this.rightTextContainer, buttonClickListener);
            this.rightTextContainer.clearFocus();
        }
    }

    /**
     * Returns false only when the layout has no toggle button. A change of state also fires
     * checkedChangeListener.
     */
    public boolean setToggleChecked(boolean isChecked) {
        if (toggleButton != null) {
            this.toggleButton.setChecked(isChecked);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the title text and shows the image. Its own listener reads clickListener at tap time
     * and calls onClick, the same callback a container tap produces.
     */
    public void showTitleImage() {
        if (titleImage != null && titleText != null) {
            titleText.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
            setViewClickListener(titleImage, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
            });
        }
    }

    public void setRightImageButton(int resId, String contentDescription) {
        if (rightContainer != null && rightImageButton != null) {
            this.rightContainer.setVisibility(View.VISIBLE);
            this.rightImageButton.setImageResource(resId);
            // Two drawable ids set FLAG_RIGHT_IMAGE and three others set FLAG_RIGHT_TOGGLE; any
            // other id adds no flag.
            if (resId == 2130840139 || resId == 2130840140) {
                flags |= FLAG_RIGHT_IMAGE;
            } else if (resId == 2130840195 || resId == 2130840194 || resId == 2130838416) {
                flags |= FLAG_RIGHT_TOGGLE;
            }

            if (contentDescription != null || TextUtils.equals(contentDescription, "")) {
                this.rightImageButton.setContentDescription(contentDescription);
            }

            setViewClickListener(this.rightImageButton, buttonClickListener);
            this.rightImageButton.clearFocus();
        }
    }

    /**
     * Picks one of two drawables by isOn and marks the layout with FLAG_SUB. Both title margins
     * become twice a dimension resource, for example 2 × 24 px = 48 px on each side.
     */
    public void setLeftToggle(boolean isOn) {
        if (this.leftContainer != null && this.leftToggleImage != null) {
            this.leftContainer.setVisibility(View.VISIBLE);

            this.leftToggleImage.setImageResource(isOn ?
                    2130840136 : 2130840135);

            this.leftToggleImage.setVisibility(View.VISIBLE);


            setViewClickListener(this.leftToggleImage, buttonClickListener);
            this.leftToggleImage.clearFocus();

            flags |= FLAG_SUB;
            if (getResources() != null) {
                setTitleTextHorizontalMargin(getResources().getDimensionPixelSize(2131362277) * 2);
            }
        }
    }

    /**
     * Shares leftContainer with the left image and toggle, so showing it also reveals that
     * container.
     */
    public void showPurchaseButton() {
        if (this.leftContainer != null && this.purchaseButton != null) {
            this.leftContainer.setVisibility(View.VISIBLE);

            this.purchaseButton.setVisibility(View.VISIBLE);

            setViewClickListener(this.purchaseButton, buttonClickListener);
            this.purchaseButton.clearFocus();
        }
    }

    /**
     * Taps on this button reach the dispatcher as onRadioSearchButtonClick.
     */
    public void showRightExtraButton() {
        if (this.rightContainer != null && this.rightExtraButton != null) {
            this.rightContainer.setVisibility(View.VISIBLE);

            this.rightExtraButton.setVisibility(View.VISIBLE);

            setViewClickListener(this.rightExtraButton, buttonClickListener);
            this.rightExtraButton.clearFocus();
        }
    }


    /**
     * Hides only the left text container; flags and listeners are unchanged, and a later
     * setLeftTextButton shows it again.
     */
    public void hideLeftText() {
        if (this.leftTextContainer != null) {
            this.leftTextContainer.setVisibility(View.GONE);
        }
    }

    public void hideToggle() {
        if (this.toggleContainer != null) {
            this.toggleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the frame that addCustomView fills, so callers can add or remove views themselves.
     */
    public FrameLayout getTitleLayout() {
        return this.titleLayout;
    }

    public int getTitleType() {
        return titleType;
    }

    /**
     * Applies a fixed disabled background and text color and passes null as the click listener, so
     * taps no longer reach the dispatcher.
     */
    public void disableRightTextButton() {
        if (rightTextContainer != null && rightTextButton != null && rightTextBackground != null) {
            rightTextBackground.setBackgroundResource(2130838389);
            rightTextButton.setTextColor(ContextCompat.getColor(getContext(), 2131689518));
            setViewClickListener(rightTextContainer, null);
            rightTextContainer.clearFocus();
        }
    }

    /**
     * Restores a fixed background and color pair, the same as type 10 uses, whatever the active
     * preset set, and re-wires the shared dispatcher.
     */
    public void enableRightTextButton() {
        if (rightTextContainer != null && rightTextButton != null && rightTextBackground != null) {
            rightTextBackground.setBackgroundResource(2130838390);
            rightTextButton.setTextColor(ContextCompat.getColor(getContext(), 2131689851));
            setViewClickListener(rightTextContainer, buttonClickListener);
            rightTextContainer.clearFocus();
        }
    }

    /**
     * Paints the inner container instead of this layout. Presets' setBackgroundColor(0) and
     * enterEditMode's color read-back both depend on the color living on container.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    /**
     * Replaces the shared dispatcher on this view, so neither TitleButtonListener nor
     * TitleBarClickListener hears its taps until a preset or setter wires it again.
     */
    public void setLeftButtonClickListener(View.OnClickListener clickListener) {
        if (this.leftImageButton != null) {
            setViewClickListener(this.leftImageButton, clickListener);
            this.leftImageButton.clearFocus();
        }
    }

    public void setLeftTextButtonClickListener(View.OnClickListener clickListener) {
        if (this.leftTextContainer != null) {
            setViewClickListener(this.leftTextContainer, clickListener);
            this.leftTextContainer.clearFocus();
        }
    }

    public void setPurchaseButtonClickListener(View.OnClickListener clickListener) {
        if (this.purchaseButton != null) {
            setViewClickListener(this.purchaseButton, clickListener);
            this.purchaseButton.clearFocus();
        }
    }


    public void setRightButtonClickListener(View.OnClickListener clickListener) {
        if (this.rightImageButton != null) {
            setViewClickListener(this.rightImageButton, clickListener);
            this.rightImageButton.clearFocus();
        }
    }

    /**
     * Prefers the right image button when it is actually on screen; isShown also requires its
     * parent container to be visible. Otherwise the right text container is used, and if neither
     * is shown nothing changes.
     */
    public void setRightImageOrTextButtonEnable(boolean b) {
        View v = null;
        if (rightImageButton != null && rightImageButton.isShown()) {
            v = rightImageButton;
        } else if (rightTextContainer != null && rightTextContainer.isShown()) {
            v = rightTextContainer;
        }

        if (v != null) {
            ViewUtils.setEnable(v, b);
            v.setClickable(b);
        }
    }

    public void setRightTextButtonClickListener(View.OnClickListener clickListener) {
        if (this.rightTextContainer != null) {
            setViewClickListener(this.rightTextContainer, clickListener);
            this.rightTextContainer.clearFocus();
        }
    }

    /**
     * Ignored while the type is 0, because that preset shows the title image instead of text.
     */
    public void setTitle(String title) {
        if (titleText != null && titleType != 0) {
            titleText.setText(title);
        }
    }

    public void setTitleAlpha(float alpha) {
        if (titleText != null) {
            titleText.setAlpha(alpha);
        }
    }

    /**
     * Only swaps the listener; a later setTitleType or refreshTitleType overwrites it with its own
     * argument.
     */
    public void setTitleBarClickListener(MelonBaseFragment.TitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTitleButtonClickListener(TitleButtonListener titleButtonListener) {
        this.titleButtonListener = titleButtonListener;
    }

    /**
     * Resolves a color resource id, unlike setTitleWithColor, which takes a raw color.
     */
    public void setTitleColor(int colorResId) {
        if (titleText != null) {
            titleText.setTextColor(ColorUtils.getColor(getContext(), colorResId));
        }
    }

    /**
     * Toggles the title text through ViewUtils.showWhen, separately from the title image that type
     * 0 shows.
     */
    public void setTitleVisibility(boolean isVisible) {
        if (titleText != null) {
            ViewUtils.showWhen(titleText, isVisible);
        }
    }

    /**
     * The return value decides whether the done button leaves edit mode: true keeps it open, false
     * restores the saved state.
     */
    public interface EditDoneListener {
        boolean onEditDoneClick();
    }

    /**
     * Declares the same eight callback names that the dispatcher and checkedChangeListener invoke
     * on the TitleBarClickListener.
     */
    public interface ButtonClickListener {
        void onClick();

        void onLeftImageButtonClick();

        void onLeftTextButtonClick();

        void onLeftTextToggleButtonClick(boolean isChecked);

        void onRadioSearchButtonClick();

        void onRightImageButtonClick();

        void onRightTextButtonClick();

        void onTitleSubButtonClick();
    }

    /**
     * The dispatcher calls onCancelButtonClick for the left image button and onMenuButtonClick for
     * the right image button, before the TitleBarClickListener callbacks.
     */
    public interface TitleButtonListener {
        void onCancelButtonClick();

        void onMenuButtonClick();

        void onCloseButtonClick();
    }
}
