/*
 * Toggles an EditText between hidden and visible password input, swaps the icon and keeps the
 * cursor in place, and also offers a blank-string check.
 */
package mm.qmt.com.spring.uc.utils.ui;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import mm.qmt.com.spring.R;

/**
 * 密码工具类
 */
public class PasswordUtils {

    /**
     * 切换密码可见性
     * @param etPass    密码输入框
     * @param ivVisible 切换图标
     */
    public static void togglePasswordVisibility(EditText etPass, ImageView ivVisible) {
        // setInputType can move the cursor, so the position is saved before the switch.
        int selection = etPass.getSelectionStart();
        // Only this exact flag combination counts as hidden; any other type, including ones with
        // extra flags, becomes hidden.
        if (etPass.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            // 当前不是隐藏的密码，切换为隐藏
            etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivVisible.setImageResource(R.drawable.pass_visuable);
        } else {
            // 当前隐藏，切换为显示
            etPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivVisible.setImageResource(R.drawable.pass_gone);
        }
        // 恢复光标位置
        etPass.setSelection(selection);
    }

    /** 判断字符串是否为空（null 或 全是空格） */
    public static boolean isBlank(String str) {
        // trim strips every character up to a space, so "\t\n" is blank too.
        return str == null || str.trim().length() == 0;
    }
}
