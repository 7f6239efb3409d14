package mm.qmt.com.spring.xjp.ocr.cache;

import android.content.Context;
import android.graphics.Bitmap;

import mm.qmt.com.spring.xjp.ocr.reader.GameOcrSession;

/**
 * The OCR session of one game and channel, as OcrWorker reads it: the hand strip and a side crop
 * with the session key, a crop wider than eight cards in the fixed-width pass.
 */
public class CardOcrSession {
    private GameOcrSession session;

    public CardOcrSession(String tag, Context context, String gameName, String channel) {
        session = new GameOcrSession(tag, context, gameName, channel);
    }

    public String recognizeWithRule(Bitmap b, String flag, String key) {
        return session.recognizeWithKey(b, flag);
    }

    public String recognizeAlt(Bitmap b, String flag, String key) {
        return session.recognizeKeyed(b, flag);
    }

    public String recognize(Bitmap b, String flag, int width) {
        return session.recognizeSeventh(b, flag, width);
    }
}
