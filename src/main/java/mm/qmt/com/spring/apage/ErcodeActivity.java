/*
 * Shows an invite QR code for the current user and lets it be shared. onCreate builds the invite
 * URL from tgUrl and the user id. createQrBitmap turns it into a 450×450 code with a caption above
 * naming the user and a coloured caption below. The result is kept in qrBitmap, so shareimg saves
 * and shares the same image that is on screen.
 */
package mm.qmt.com.spring.apage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mm.qmt.com.spring.R;
import mm.qmt.com.spring.apage.abase.UcBaseActivity;
import com.spring.app.UserSession;
import mm.qmt.com.spring.uc.config3.ServiceUrls;
import mm.qmt.com.spring.uc.utils.qrcode.QrCodeUtils;
import com.spring.uc.utils.share.LogShareUtils;
import com.spring.uc.utils.share.QrCodeShare;

public class ErcodeActivity extends UcBaseActivity {
    private ImageView iv_code;
    private Bitmap qrBitmap;
    private String username;

    /**
     * Each QrCodeUtils step returns a new bitmap built from the previous one. The top caption
     * reads username, so username must be set before this is called.
     */
    protected Bitmap createQrBitmap(String url) {
        String prefix = "【"+username + "】好友邀请";
        String suffix = "手机扫一扫，注册成为新会员";

        // 生成基础二维码
        Bitmap qrCode = QrCodeUtils.createQrCode(url, 450, 450);

        // 添加前缀文本
        Bitmap qrWithPrefix = QrCodeUtils.addTextAbove(qrCode, prefix);

        int textColor = getResources().getColor(R.color.brown1);

        // 添加后缀文本
        Bitmap finalImage = QrCodeUtils.addTextBelow(qrWithPrefix, suffix, textColor);

        return finalImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_ercode_agent);
        setTitle("二维码");
        setBackButton(R.string.bt_back, true);
        username = UserSession.getUserId();//获取当前的用户名
        String url = ServiceUrls.tgUrl + "?type=us&suid=" + username;
        iv_code = findViewById(R.id.iv_code);

        // 使用 createQrBitmap 生成二维码
        qrBitmap = createQrBitmap(url);
        iv_code.setImageBitmap(qrBitmap);

        LogShareUtils.enableFileUriExposure();
    }

    /*
     * 分享二维码图片
     */
    public void shareimg(View v) {
        // Sharing is skipped when no bitmap was produced.
        if (qrBitmap != null) {
            QrCodeShare.saveQrCode(this, qrBitmap);
            QrCodeShare.shareQrFromStorage(this);
        }
    }
}
