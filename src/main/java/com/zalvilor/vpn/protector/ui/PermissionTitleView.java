/*
 * Fills a title layout made of an image, a title and a description, and switches it between two
 * copies with animation. setAnimators stores four animators and inserts a second copy of the
 * layout into rootView's parent. switchContent animates the shown copy out and the hidden copy in,
 * and TitleSwitchListener writes the new content and flips replacementShown. DisplayUtil.init must
 * run first, because both copies take DisplayUtil.statusBarHeight as top padding. setAnimators
 * must run before switchContent.
 */
package com.zalvilor.vpn.protector.ui;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.vpn.protector.R;
import com.zalvilor.vpn.protector.util.DisplayUtil;

public class PermissionTitleView {

    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;

    private View rootView;

    private View replacementView;
    private TextView replacementTitle;
    private ImageView replacementImage;
    private TextView replacementDescription;
    /**
     * False while rootView holds the visible content, so the next switch animates replacementView
     * in. It is package-private so TitleSwitchListener can flip it.
     */
    boolean replacementShown;

    /**
     * isSecondary in switchContent picks the primary or the secondary pair. All four stay null
     * until setAnimators is called.
     */
    private Animator primaryEnterAnimator;
    private Animator primaryExitAnimator;
    private Animator secondaryEnterAnimator;
    private Animator secondaryExitAnimator;

    private PermissionTitleView(View view) {
        this.rootView = view;
        applyStatusBarPadding(rootView);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        titleView = (TextView) rootView.findViewById(R.id.title);
        descriptionView = (TextView) rootView.findViewById(R.id.description);
    }

    private void applyStatusBarPadding(View view) {
        // Applied only from KitKat on. The call also sets the left, right and bottom padding to
        // zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, DisplayUtil.statusBarHeight, 0, 0);
        }
    }

    private PermissionTitleView(View view, Object... args) {
        this(view);
        bindArgs(args);
    }

    public static PermissionTitleView create(View view, Object... args) {
        return new PermissionTitleView(view, args);
    }

    /**
     * Writes into rootView's views directly, whichever copy is currently shown.
     */
    public void setContent(int iconRes, int titleRes, int descRes) {
        imageView.setImageResource(iconRes);
        titleView.setText(titleRes);
        descriptionView.setText(descRes);
    }

    /**
     * A null or empty args array, as from create(view), leaves the inflated views untouched.
     * Otherwise args[0..2] are icon, title and description resource ids, and each step also needs
     * args[0] to be an Integer. For example, two elements set only the image and the title.
     */
    private void bindArgs(Object... args) {
        if (args != null && args.length > 0) {
            bindIcon(args);
            bindTitle(args);
            bindDescription(args);
        }
    }

    private void bindIcon(Object... args) {
        if (args.length > 0 && args[0] instanceof Integer) {
            imageView.setImageResource((Integer) args[0]);
        }
    }

    private void bindTitle(Object... args) {
        if (args.length > 1 && args[0] instanceof Integer) {
            titleView.setText((Integer) args[1]);
        }
    }

    private void bindDescription(Object... args) {
        if (args.length > 2 && args[0] instanceof Integer) {
            descriptionView.setText((Integer) args[2]);
        }
    }

    public void setAnimators(Animator primaryEnter, Animator primaryExit, Animator secondaryEnter, Animator secondaryExit) {
        primaryEnterAnimator = primaryEnter;
        primaryExitAnimator = primaryExit;
        secondaryEnterAnimator = secondaryEnter;
        secondaryExitAnimator = secondaryExit;

        attachReplacementView();
    }

    private void attachReplacementView() {
        // Nothing is inserted when rootView has no ViewGroup parent yet, or when the parent
        // already holds a view with the replacement id.
        ViewParent viewParent = rootView.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            View extra = parent.findViewById(R.id.part_permission_request_title_replace_animate);
            if (extra == null) {
                replacementView = View.inflate(rootView.getContext(), R.layout.part_activity_permission_request_title, null);
                replacementView.setId(R.id.part_permission_request_title_replace_animate);
                bindReplacementViews(replacementView);
                // Inserting at rootView's current index places the copy just before it in child
                // order and shifts rootView up by one.
                parent.addView(replacementView, parent.indexOfChild(rootView));
            }
        }
    }

    private void bindReplacementViews(View view) {
        applyStatusBarPadding(view);
        replacementImage = (ImageView) view.findViewById(R.id.image);
        replacementTitle = (TextView) view.findViewById(R.id.title);
        replacementDescription = (TextView) view.findViewById(R.id.description);
    }

    /**
     * With replacementShown false, rootView exits and replacementView enters with the new content,
     * and the next call reverses the pair. replacementShown flips only when the enter animation
     * ends, so a call made before then targets the same pair again.
     */
    public void switchContent(int iconRes, int titleRes, int descRes, boolean isSecondary) {
        final ImageView imageV = replacementShown ? imageView : replacementImage;
        final TextView titleV = replacementShown ? titleView : replacementTitle;
        final TextView descV = replacementShown ? descriptionView : replacementDescription;
        final View enterTarget = replacementShown ? rootView : replacementView;
        final View exitTarget = replacementShown ? replacementView : rootView;

        final Animator enterAnimator = isSecondary ? secondaryEnterAnimator : primaryEnterAnimator;
        final Animator exitAnimator = isSecondary ? secondaryExitAnimator : primaryExitAnimator;

        // Both animators start back to back, so the exit and enter run at the same time.
        exitAnimator.setTarget(exitTarget);
        exitAnimator.start();
        enterAnimator.setTarget(enterTarget);
        // The listener writes the content when the enter animation starts, not here.
        enterAnimator.addListener(new TitleSwitchListener(
                this, imageV, iconRes, titleV, titleRes, descV, descRes));
        enterAnimator.start();
    }

}
