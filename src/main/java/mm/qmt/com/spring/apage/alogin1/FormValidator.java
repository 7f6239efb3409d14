/*
 * Checks the login, registration and password-reset form fields. Each method returns the string
 * "1" when the value passes and otherwise an error message that callers show directly. Tests run
 * from blank, to length, to content, so only the first problem found is reported.
 */
package mm.qmt.com.spring.apage.alogin1;

import mm.qmt.com.spring.uc.utils.ui.InputPatterns;
import mm.qmt.com.spring.uc.utils.ui.PasswordUtils;

/**
 * Description: 登录、注册、找回密码页面的表单数据校验
 */
public class FormValidator {

    /**
     * 验证手机号格式
     *
     * @param phone
     * @return：1正确，其他错误
     */
    public static String validatePhone(String phone) {
        String phoneMessage = "";
        // Requires exactly 11 digits before InputPatterns.isPhoneNumber is consulted, so a
        // 10-digit entry gets the format message rather than the validation message.
        if (PasswordUtils.isBlank(phone)) {
            phoneMessage = "手机号码" + "不能为空";
        } else {
            if (InputPatterns.isDigits(phone) && phone.length() == 11) {
                if (InputPatterns.isPhoneNumber(phone)) {
                    phoneMessage = "1";
                } else {
                    phoneMessage = "手机号码" + "的数据校验未通过！";
                }
            } else {
                phoneMessage = "手机号码" + "格式错误！";
            }
        }
        return phoneMessage;
    }

    /**
     * 验证短信验证码格式  5位数字
     *
     * @param code
     * @return：1正确，其他错误
     */
    public static String validateSmsCode(String code) {
        String codeMessage = "";
        if (PasswordUtils.isBlank(code)) {
            // The blank message appends the input after an underscore, so whatever isBlank treated
            // as blank appears in the text.
            codeMessage = "短信验证码" + "不能为空_" + code;
        } else {
            // Length is checked before content: "1234a" has length 5 and fails on digits, while
            // "1234" fails on length.
            if (code.length() == 5) {
                if (InputPatterns.isDigits(code)) {
                    codeMessage = "1";
                } else {
                    codeMessage = "短信验证码" + "的数据校验未通过！";
                }
            } else {
                codeMessage = "短信验证码" + "格式错误！限制字符长度为" + 5;
            }
        }
        return codeMessage;
    }

    /**
     * 验证密码格式  6位数字
     *
     * @param password
     * @return：1正确，其他错误
     */
    public static String validateLoginPassword(String password) {
        String passwordMessage = "";
        if (PasswordUtils.isBlank(password)) {
            passwordMessage = "登录密码" + "不能为空";
        } else {
            if (password.length() == 6) {
                // Content here is judged by InputPatterns.isValidPassword, while the confirmation
                // check below uses isDigits.
                if (InputPatterns.isValidPassword(password)) {
                    passwordMessage = "1";
                } else {
                    passwordMessage = "登录密码" + "的数据校验未通过！请设置6位数字密码！";
                }
            } else {
                passwordMessage = "登录密码" + "格式错误！限制字符长度为" + 6;
            }
        }
        return passwordMessage;
    }

    /**
     * 验证密码格式  6位数字
     *
     * @param password1，password2
     * @return：1正确，其他错误
     */
    public static String validateConfirmPassword(String password1, String password2) {
        // password1 is the confirmation entry and password2 the first password. Equality is tested
        // only after password1 is six digits, so when the entries are both mismatched and
        // malformed, the format problem is reported first.
        String passwordMessage = "";
        if (PasswordUtils.isBlank(password1)) {
            passwordMessage = "确认密码" + "不能为空";
        } else {
            if (password1.length() == 6) {
                if (InputPatterns.isDigits(password1)) {
                    if (password1.equals(password2)) {
                        passwordMessage = "1";
                    } else {
                        passwordMessage = "确认密码" + "与登录密码不一致！";
                    }
                } else {
                    passwordMessage = "确认密码" + "的数据校验未通过！请设置6位数字密码！";
                }
            } else {
                passwordMessage = "确认密码" + "格式错误！限制字符长度为" + 6;
            }
        }
        return passwordMessage;
    }

    /**
     * 验证邀请码格式  大于4位数字
     *
     * @param inviteCode
     * @return：1正确，其他错误
     */
    public static String validateInviteCode(String inviteCode) {
        String passwordMessage = "";
        // An empty invite code returns "1", so the field is optional. A code that is given needs
        // more than four digits: "1234" gets the format message and "12345" passes.
        if (!PasswordUtils.isBlank(inviteCode)) {
            if (inviteCode.length() > 4) {
                if (InputPatterns.isDigits(inviteCode)) {
                    passwordMessage = "1";
                } else {
                    passwordMessage = "邀请码" + "的数据校验未通过！";
                }
            } else {
                passwordMessage = "邀请码" + "格式错误！";
            }
        } else {
            passwordMessage = "1";
        }

        return passwordMessage;
    }
}
