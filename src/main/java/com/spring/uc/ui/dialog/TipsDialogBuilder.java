/*
 * Builds a centered tips dialog with an optional title, an optional plain or HTML body and up to
 * three buttons. init inflates the layout, hides every part and creates the Dialog. The setters
 * then fill in text, attach click handlers and record in the has* flags which parts were
 * requested. show calls updateButtons, which reads those flags to turn the requested parts on and
 * to choose button backgrounds and dividers for the combination present, and then shows the
 * window. init must run before any setter or show, because each of them uses views or the dialog
 * that init creates.
 */
package com.spring.uc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mm.qmt.com.spring.R;

public class TipsDialogBuilder {

    /**
     * Each of the three buttons has its own single-method callback type, and every one of them is
     * invoked before the dialog dismisses itself.
     */
    public interface PositiveClickListener {
        void onClick(View view);
    }
    public interface MiddleClickListener {
        void onClick(View view);
    }
    public interface NegativeClickListener {
        void onClick(View view);
    }

    private Context context;

    private View leftDivider;
    private View rightDivider;
    private TextView titleView;
    private TextView contentView;
    private Button positiveButton;
    private Button middleButton;
    private Button negativeButton;

    private Dialog dialog;
    /**
     * Only the setters write these flags and only updateButtons reads them; they start false, so
     * any part that no setter touched stays hidden.
     */
    private boolean hasTitle = false;
    private boolean hasContent = false;
    private boolean hasPositive = false;
    private boolean hasMiddle = false;
    private boolean hasNegative = false;

    public TipsDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 更新按钮状态
     */
    private void updateButtons() {
        // This method only ever makes views visible and never hides them, so it relies on init
        // having set everything to GONE. The seven button branches test disjoint flag
        // combinations, so at most one of them matches; when no button is set, none does.
        boolean hasAtLeastOne = false;
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        if (hasContent) {
            contentView.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        //hasPositive && hasMiddle && hasNegative
        if (hasPositive && hasMiddle && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.dialog_tips_positive_btn_sel);
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setBackgroundResource(R.drawable.dialog_tips_middle_btn_sel);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.dialog_tips_negative_btn_sel);
            leftDivider.setVisibility(View.VISIBLE);
            rightDivider.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        //hasPositive && !hasMiddle && hasNegative
        if (hasPositive && !hasMiddle && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.dialog_tips_positive_btn_sel);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.dialog_tips_negative_btn_sel);
            leftDivider.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        // Positive plus middle: the middle button uses the negative drawable, and the right
        // divider is the one shown.
        if (hasPositive && hasMiddle && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.dialog_tips_positive_btn_sel);
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setBackgroundResource(R.drawable.dialog_tips_negative_btn_sel);
            rightDivider.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        // Middle plus negative: the middle button uses the positive drawable, and the left divider
        // is the one shown.
        if (!hasPositive && hasMiddle && hasNegative) {
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setBackgroundResource(R.drawable.dialog_tips_positive_btn_sel);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.dialog_tips_negative_btn_sel);
            leftDivider.setVisibility(View.VISIBLE);
            hasAtLeastOne = true;
        }

        // Whichever button is set alone, it gets the single-button drawable and no divider is
        // shown.
        if (hasPositive && !hasMiddle && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.dialog_tips_only_one_btn_sel);
            hasAtLeastOne = true;
        }

        if (!hasPositive && hasMiddle && !hasNegative) {
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setBackgroundResource(R.drawable.dialog_tips_only_one_btn_sel);
            hasAtLeastOne = true;
        }

        if (!hasPositive && !hasMiddle && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.dialog_tips_only_one_btn_sel);
            hasAtLeastOne = true;
        }

        // When no title, content or button was set, the title shows a placeholder message so the
        // window is not blank; calling init and then show directly reaches this branch.
        if (!hasAtLeastOne) {
           titleView.setText("未设置任何组件!");
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call inflates new views and creates a new Dialog, so calling it again throws away any
     * earlier setter work and listeners.
     */
    public TipsDialogBuilder init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View tipsView = layoutInflater.inflate(R.layout.dialog_tips, null);
        titleView = (TextView) tipsView.findViewById(R.id.dialog_tips_title);
        contentView = (TextView) tipsView.findViewById(R.id.dialog_tips_content_msg);
        leftDivider = tipsView.findViewById(R.id.dialog_tips_divider_left_line);
        rightDivider = tipsView.findViewById(R.id.dialog_tips_divider_right_line);
        positiveButton = (Button) tipsView.findViewById(R.id.dialog_tips_positive_btn);
        middleButton = (Button) tipsView.findViewById(R.id.dialog_tips_middle_btn);
        negativeButton = (Button) tipsView.findViewById(R.id.dialog_tips_negative_btn);

        // Every part starts GONE, and updateButtons later turns on only the parts that were
        // requested.
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        leftDivider.setVisibility(View.GONE);
        rightDivider.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽
        int width = windowManager.getDefaultDisplay().getWidth();
        dialog = new Dialog(context, R.style.TipsDialog);
        dialog.setContentView(tipsView);
        // The dialog is 80% of the display width, so a 1080 px wide screen gives 864 px; the
        // height wraps the content.
        dialog.getWindow().setLayout((int) (width * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // By default neither the back key nor a touch outside closes the dialog; callers can
        // change this after init through the two setters.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Marks the title as requested; null or empty text falls back to R.string.prompt instead of
     * hiding the title.
     */
    public TipsDialogBuilder setTitle(String title) {
        hasTitle = true;
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.prompt);
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * Empty text falls back to a default label. The click handler runs the listener first, when
     * there is one, and then always dismisses, so passing a null listener gives a plain close
     * button.
     */
    public TipsDialogBuilder setMiddleButton(String text,
                                             final MiddleClickListener listener) {
        hasMiddle = true;
        if (TextUtils.isEmpty(text)) {
            middleButton.setText("选择");
        } else {
            middleButton.setText(text);
        }
        middleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(listener!=null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public TipsDialogBuilder setNegativeButton(String text,
                                               final NegativeClickListener listener) {
        // Works the same way as the middle button: a default label is used for empty text, and the
        // dialog dismisses after the listener runs.
        hasNegative = true;
        if (TextUtils.isEmpty(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public TipsDialogBuilder setPositiveButton(String text,
                                               final PositiveClickListener listener) {
        // Works the same way as the other two buttons; the button slot only decides which
        // background updateButtons gives it.
        hasPositive = true;
        if (TextUtils.isEmpty(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(listener!=null){
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public TipsDialogBuilder setCancelable(boolean b) {
        // Passes straight to the Dialog, so it can only be called after init.
        dialog.setCancelable(b);
        return this;
    }

    public TipsDialogBuilder setContent(String content) {
        hasContent = true;
        if (TextUtils.isEmpty(content)) {
            contentView.setText(R.string.content);
        } else {
            contentView.setText(content);
        }
        return this;
    }

    /**
     * Same as setContent, except that the text is parsed through Html.fromHtml so tags become
     * styled spans; empty input still gets the plain fallback string.
     */
    public TipsDialogBuilder setContentHtml(String content) {
        hasContent = true;
        if (TextUtils.isEmpty(content)) {
            contentView.setText(R.string.content);
        } else {
            contentView.setText(Html.fromHtml(content));
        }
        return this;
    }

    public TipsDialogBuilder setCanceledOnTouchOutside(boolean b) {
        dialog.setCanceledOnTouchOutside(b);
        return this;
    }

    public void show() {
        try {
            // Does nothing when init never ran or when the dialog is already showing, so repeated
            // calls do not stack windows. Any exception is printed and swallowed, so callers get
            // no sign that showing failed.
            if (dialog != null && !dialog.isShowing()) {
                updateButtons();
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
