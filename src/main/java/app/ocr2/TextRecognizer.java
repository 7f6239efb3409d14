/*
 * Recognizes short, single-line crops with Tesseract and rewrites weak readings into text mixed
 * with marker symbols. recognize sets the image and reads the whole-line text and mean confidence.
 * It keeps confident multi-character text as it is and otherwise sends work to a single-character
 * check or to one of five per-symbol builders, chosen by substring tests on the channel string.
 * Each builder calls collectResults, which walks the symbols from the same recognition and then
 * clears the engine. It keeps confident symbols, scores middling ones by box geometry in
 * classifyChar or by letter tests, and replaces weak ones with markers such as "^", "-", "!" or
 * "$". The builders return "&" when the iterator gives no symbols.
 */
package app.ocr2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import app.ocr.data.ModelFileHelper;
import app.ocr.result.WordResult;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.ArrayList;
import java.util.List;

public class TextRecognizer
{
    private String language = "";
    private Context context = null;
    private String dataPath;
    /**
     * Set only when the model data already passed the check during construction. If the assets had
     * to be copied, it stays null and recognize returns "" for this instance.
     */
    private TessBaseAPI tess = null;

    public TextRecognizer(String language, Context ctx, String dataPath)
    {
        String INIT_LOG = "初始化_";
        try
        {
            context = ctx;
            this.language = language;
            this.dataPath = dataPath;
            if (!ModelFileHelper.isDataValid(this.language, context, this.dataPath))
            {
                //模型文件未准备好
                ModelFileHelper.copyModelAssets(this.language, context, this.dataPath);
            }
            else
            {
                //模型文件就绪
                tess = new TessBaseAPI();
                tess.init(this.dataPath, this.language, 3);//加载tesseract模型
                // Mode 7 treats the crop as a single text line, which the per-symbol builders rely
                // on when they read boxes within one row.
                tess.setPageSegMode(7);//设置页面分割模式
                tess.setVariable("tessedit_char_blacklist", "*");//禁止识别"*"字符
            }

            String INIT_SUCC = "初始化_succ_";//初始化成功
            INIT_LOG += INIT_SUCC;
        }
        catch (Exception fe)
        {
            String INIT_FAIL = "初始化_fail_";//初始化失败
            INIT_FAIL += fe;
            INIT_LOG = INIT_FAIL;
            fe.printStackTrace();
        }
    }


    /** 字符分类器
     * 根据字符框的位置、尺寸与可信度对中等可信度的字符归类，
     * 返回原字符或表示该类别的替换符号
     * */
    public String classifyChar(int brTimeConf, double recConf, int bx, int by, int bw, int bh, int rw, int rh, int rt, String txt)
    {
        // Category codes: 1 is a box touching the top edge with confidence at most 70, 2 is an
        // ordinary box, 3 is a short, low-confidence box far to the right, and 4 is a box too
        // small.
        int ptpe = 4;
        // The box must be strictly larger than rw by rh in both dimensions. For example, with rw 8
        // and rh 10, a box 8 pixels wide is always category 4.
        if (bw > rw && bh > rh)
        {
            if (by == 0)
            {
                // Written as a negation, so exactly 70 counts as low and gives category 1.
                if(!(recConf > 70))
                {
                    ptpe = 1;
                }
                else
                {
                    ptpe = 2;
                }
            }
            else
            {
                // All four conditions are needed. For example, with rt 36 (36/1.8 = 20), bh 18,
                // recConf 65, brTimeConf 110 and bx 120, the box becomes category 3. With
                // brTimeConf 100 or less, category 3 can never occur.
                if (recConf < 70 && brTimeConf > 100 && bh < rt / 1.8 && bx > brTimeConf)
                {
                    ptpe = 3;
                }
                else
                {
                    ptpe = 2;
                }
            }
        }
        else
        {//字符框过小
            ptpe = 4;
        }
        String rsultDate = "";
        if (ptpe == 2)
        {
            // rt/2 uses integer division while the other bands use doubles. With rt 40, a height
            // above 20 keeps txt, 17 to 20 (above 16.67) is the middle band, and 16 or less is the
            // lowest band.
            if (bh > rt / 2)
            {
                rsultDate += txt;
            }
            else if (bh > rt / 2.4)
            {
                // In the middle band only E or F survive; other characters become "-".
                if (!hasEOrF(txt))
                {
                    rsultDate += "-";
                }
                else
                {
                    rsultDate += txt;
                }
            }
            else
            {
                // In the lowest band a B is read as "F"; anything else becomes "@".
                if (txt.contains("B"))
                {
                    rsultDate += "F";
                }
                else
                {
                    rsultDate += "@";
                }
            }
        }
        else if (ptpe == 4)
        {
            rsultDate += "!";
        }
        else if(ptpe == 1)
        {
            rsultDate += "$";
        }
        else
        {
            // Category 3 gives the full-width comma.
            rsultDate += "，";
        }
        // One piece is always returned, so the caller adds exactly one entry per symbol.
        return String.valueOf(rsultDate);
    }


    /** 识别图片内容，按识别结果长度、可信度和渠道选择后续校正方式
     */
    public String recognize(Bitmap bmp, String varW,String chans, int ocrWitdh,int lineNum)
    {
        String res = "";
        if (bmp != null)
        {
            try
            {
                int bw = bmp.getWidth();
                int bh = bmp.getHeight();
                if (tess != null)
                {
                    tess.setImage(bmp);
                    // getUTF8Text runs the recognition whose symbol results collectResults later
                    // walks, so it must come before any builder call.
                    String txt = tess.getUTF8Text().trim();
                    double pro = tess.meanConfidence();

                    txt = txt.replaceAll("\n", "");
                    txt = txt.replaceAll(" ", "");
                    if (txt.length() > 0)
                    {
                        // Length is checked before confidence, so even a 95-confidence single
                        // character goes through recognizeCharacter, which keeps it only above 75.
                        if (txt.length() == 1)
                        {//单个字符
                            res = recognizeCharacter(txt,pro,bw,bh,varW);
                        }
                        else if (pro>90)
                        {
                            res = txt;
                        }
                        else
                        {
                            // Branches are tested in order and the first substring match wins. Any
                            // chans containing "s3" other than "s3_三副牌" takes the second branch.
                            // lineNum is passed on and ends up as brTimeConf in classifyChar.
                            if (chans.contains("s3_三副牌"))
                            {
                                res = recognizeText(varW,bw,bh, lineNum);
                            }
                            else if(chans.contains("s2_no_e") || chans.contains("s3"))
                            {
                                res = recognizeLines( varW,bw, bh, lineNum);
                            }
                            else if (chans.contains("s4_两副牌"))
                            {
                                res = recognizeDigits(varW,bw,bh, lineNum);
                            }
                            else if (chans.contains("s4_四副牌"))
                            {
                                res = recognizeGrid(varW,bw,bh, lineNum);
                            }
                            else if (chans.contains("s6_六副牌_"))
                            {
                                res = recognizeLinesFiltered(varW,bw, bh, lineNum,chans);
                            }
                        }
                    }
                    else
                    {
                        res="+";//识别不到东西
                    }

                    // Logged only when correction changed the text, including the "" left when no
                    // channel tag matches.
                    if(!res.equals(txt))
                    {
                        Log.e("Ocr可信度2="+pro,"res="+res+","+"len="+res.length()+",txt="+txt);
                    }
                }
                // Releases the image; collectResults may already have cleared it.
                tess.clear();
            }
            catch (Exception t)
            {
                t.printStackTrace();
            }
        }
        return res;
    }


    //单个字符的校正
    public String recognizeCharacter(String txt,double pro,int bw,int bh,String varW)
    {
        String res = "";
        try
        {
            // Above 75 the character is kept. E and F are then kept down to above 25, and others
            // need above 62 just to be inspected.
            if(pro>75)
            {
                res = txt;
            }
            else
            {
                if(!hasEOrF(txt))
                {
                    if(pro>62)
                    {
                        res = "!";
                        // Reads the symbols of the image recognize just set; collectResults clears
                        // the engine afterwards.
                        List<WordResult> words = collectResults(varW);
                        if (words.size() > 0)
                        {
                            for (int i = 0; i < words.size(); i++)
                            {
                                int ix = words.get(i).getBounds().left;
                                int iy = words.get(i).getBounds().top;
                                int ibw = words.get(i).getBounds().width();
                                int ibh = words.get(i).getBounds().height();
                                // Boxes touching the left or top edge are skipped. If every box is
                                // skipped, the result stays "!".
                                if (iy > 0 && ix > 0)
                                {
                                    // Only boxes smaller than the crop and larger than 11 by 15
                                    // are judged; others mark noise. Each qualifying box
                                    // overwrites res, so the last one decides.
                                    if (ibw < bw && ibh < bh && ibw > 11 && ibh > 15)
                                    {
                                        // Example with a 40 by 40 crop and a 12 by 36 box: 36 >=
                                        // (int)(40/1.35) = 29 is tall enough, and 36 < 38.1 and 12
                                        // < 16 is thin enough, so txt is kept. A box 20 wide gives
                                        // "~".
                                        boolean tWide = ibh >= (int) (bh / 1.35);
                                        boolean thin = ibh < bh / 1.05 && ibw < bw / 2.5;
                                        res = ((tWide && thin) ? txt : "~");
                                    }
                                    else
                                    {
                                        res = "*";//噪点
                                    }
                                }
                            }
                        }
                        else
                        {
                            res = "!";
                        }
                    }
                    else
                    {
                        // Confidence 62 or below drops a non-E/F character entirely.
                        res = "";
                    }
                }
                else
                {
                    if(pro>25)
                    {
                        res = txt;
                    }
                    else
                    {
                        res = "?";
                    }
                }
            }
        }
        catch (Exception d)
        {
            d.printStackTrace();
        }
        return res;
    }


    /**
     * Builds the line symbol by symbol. Above 85 a symbol is kept; above 50 up to 85 it goes to
     * classifyChar with an 8 by 10 minimum box, rt set to the crop height and lemma used as
     * brTimeConf; 50 or below gives "^".
     */
    public String recognizeLines(String varW, int bw, int bh,int lemma)
    {
        String res = "";
        try
        {
            List<WordResult> words = collectResults(varW);
            if (words.size() > 0)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    double pro = words.get(i).getConfidence();
                    String txt = words.get(i).getText();
                    if (pro > 85)
                    {
                        res += txt;
                    }
                    else if(pro>50)
                    {
                        int ix = words.get(i).getBounds().left;
                        int iy = words.get(i).getBounds().top;
                        int ibw = words.get(i).getBounds().width();
                        int ibh = words.get(i).getBounds().height();
                        res += classifyChar(lemma,pro,ix,iy,ibw,ibh,8,10,bh,txt);
                    }
                    else
                    {
                        res += "^";
                    }
                }
            }
            else
            {
                res = "&";//没有识别结果
            }
        }
        catch (Exception j)
        {
            j.printStackTrace();
        }
        return res;
    }

    /**
     * Same confidence bands as recognizeGrid, plus one channel exception for E in the middle band.
     */
    public String recognizeLinesFiltered(String varW, int bw, int bh,int lemma,String chans)
    {
        String res = "";
        try
        {
            List<WordResult> words = collectResults(varW);
            if (words.size() > 0)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    double pro = words.get(i).getConfidence();
                    String txt = words.get(i).getText();
                    // Logs every symbol with its confidence, whether or not it is changed.
                    Log.e("txt="+txt,
                            "pro="+pro);
                    if (pro > 85)
                    {
                        res += txt;
                    }
                    else if (pro > 50)
                    {
                        // For the channel tag tested here, E is kept above 60 and becomes "#" from
                        // 51 to 60 without any box check.
                        if (chans.contains("微乐") && txt.contains("E"))
                        {
                            if (pro > 60)
                            {
                                res += txt;
                            }
                            else
                            {
                                res += "#";
                            }
                        }
                        else
                        {
                            int ix = words.get(i).getBounds().left;
                            int iy = words.get(i).getBounds().top;
                            int ibw = words.get(i).getBounds().width();
                            int ibh = words.get(i).getBounds().height();
                            boolean B1Flag = txt.contains("B")|| txt.contains("1");
                            boolean CDFlag = txt.contains("C")|| txt.contains("D");
                            // B and 1 need a box wider than 10, and C and D wider than 12, before
                            // geometry is judged; narrower ones become the full-width semicolon.
                            if(B1Flag)
                            {
                                if(ibw>10)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                                }
                                else
                                {
                                    res+="；";
                                }
                            }
                            else if(CDFlag)
                            {
                                if(ibw>12)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                                }
                                else
                                {
                                    res+="；";
                                }
                            }
                            else
                            {
                                res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                            }
                        }
                    }
                    else if (pro > 40)
                    {
                        Boolean varS = txt.contains("H") ||txt.contains("S");
                        Boolean myX = txt.contains("Z") ||txt.contains("X");
                        if(varS)
                        {
                            // H or S is kept only if its box ends above the bottom edge of the
                            // crop.
                            if( words.get(i).getBounds().bottom<bh)
                            {
                                res +=  txt;
                            }
                            else
                            {
                                res +=  "-";
                            }
                        }
                        else if(myX || hasEOrF(txt))
                        {
                            res += txt;
                        }
                        else
                        {
                            res += "-";
                        }
                    }
                    else
                    {
                        res += "^";
                    }
                }
            }
            else
            {
                res = "&";//没有识别结果
            }
        }
        catch (Exception j)
        {
            j.printStackTrace();
        }
        return res;
    }

    /**
     * Shared by several methods so that E and F can survive at lower confidence than other
     * characters.
     */
    protected boolean hasEOrF(String txt)
    {
        return txt.contains("E") ||txt.contains("F");
    }

    /**
     * Like recognizeLines, except that E above 59 in the middle band is kept without the box
     * check.
     */
    public String recognizeText(String varW, int bw, int bh,int lemma)
    {
        String res = "";
        try
        {
            List<WordResult> words = collectResults(varW);
            if (words.size() > 0)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    double pro = words.get(i).getConfidence();
                    String txt = words.get(i).getText();
                    if (pro > 85)
                    {
                        res += txt;
                    }
                    else if (pro > 50)
                    {
                        if(txt.contains("E")&& pro>59)
                        {
                            res += txt;
                        }
                        else
                        {
                            int ix = words.get(i).getBounds().left;
                            int iy = words.get(i).getBounds().top;
                            int ibw = words.get(i).getBounds().width();
                            int ibh = words.get(i).getBounds().height();
                            res += classifyChar(lemma,pro,ix,iy,ibw,ibh,8,10,bh,txt);
                        }
                    }
                    else
                    {
                        res += "^";
                    }
                }
            }
            else
            {
                res = "&";//没有识别结果
            }
        }
        catch (Exception j)
        {
            j.printStackTrace();
        }
        return res;
    }


    //逐个字符收集识别结果（文本、可信度、字符框）
    public List<WordResult> collectResults(String varW)
    {
        // The varW argument is not read here. The list follows the iterator order, which is left
        // to right along the single line.
        List<WordResult> words = new ArrayList<>();
        try
        {
            if (tess != null)
            {
                // The iterator reflects the last recognition, so this must follow setImage and
                // getUTF8Text.
                ResultIterator mit = tess.getResultIterator();
                mit.begin();//重置迭代器
                for (; ; )
                {
                    // Level 4 is Tesseract's symbol level, so each entry is one character, not a
                    // word.
                    double pro = mit.confidence(4);
                    String txt = mit.getUTF8Text(4);
                    // The array holds left, top, right and bottom edges, which is the order Rect's
                    // constructor expects, so getBounds().width() and height() give real sizes.
                    int[] rect = mit.getBoundingBox(4);

                    int ix = rect[0];
                    int iy = rect[1];
                    int ibw = rect[2];
                    int ibh = rect[3];

                    Rect rc = new Rect(ix, iy, ibw, ibh);
                    words.add(new WordResult(txt, pro, rc));
                    // next returns false after the last symbol, which ends the loop.
                    if (!mit.next(4))
                    {
                        break;
                    }
                }
                // Frees the native iterator before the engine is cleared.
                mit.delete();
            }
            // After this the engine holds no image, so a second builder call needs a new setImage
            // and recognition.
            tess.clear();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return words;
    }



    /**
     * Uses a 4-pixel minimum width in classifyChar and its own markers for narrow symbols: B or 1
     * at 10 pixels or less becomes "、", and C or D at 9 or less becomes "。". In the 40 to 50 band
     * only E or F are kept; others become "-".
     */
    public String recognizeDigits(String varW, int bw, int bh,int lemma)
    {
        String res = "";
        try
        {
            List<WordResult> words = collectResults(varW);
            if (words.size() > 0)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    double pro = words.get(i).getConfidence();
                    String txt = words.get(i).getText();
                    if (pro > 85)
                    {
                        res += txt;
                    }
                    else if (pro > 50)
                    {
                        int ix = words.get(i).getBounds().left;
                        int iy = words.get(i).getBounds().top;
                        int ibw = words.get(i).getBounds().width();
                        int ibh = words.get(i).getBounds().height();
                        {
                            boolean B1Flag = txt.contains("B")|| txt.contains("1");
                            boolean CDFlag = txt.contains("C")|| txt.contains("D");
                            if(B1Flag)
                            {
                                if(ibw>10)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,4,10,bh,txt);
                                }
                                else
                                {
                                    res+="、";
                                }
                            }
                            else if(CDFlag)
                            {
                                if(ibw>9)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,4,10,bh,txt);
                                }
                                else
                                {
                                    res+="。";
                                }
                            }
                            else
                            {
                                res += classifyChar(lemma,pro,ix,iy,ibw,ibh,4,10,bh,txt);
                            }
                        }
                    }
                    else
                    {
                        // At 40 or below the symbol becomes "^"; above 40 only E or F are kept and
                        // other characters become "-".
                        if(pro> 40)
                        {
                            if (hasEOrF(txt))
                            {
                                res +=  txt;
                            }
                            else
                            {
                                res += "-";
                            }
                        }
                        else
                        {
                            res+="^";
                        }
                    }
                }
            }
            else
            {
                res = "&";//没有识别结果
            }
        }
        catch (Exception j)
        {
            j.printStackTrace();
        }
        return res;
    }

    /**
     * Same rules as recognizeLinesFiltered without its channel exception: a 6 by 10 minimum box,
     * full-width semicolons for narrow B/1 or C/D, and letter tests in the 40 to 50 band.
     */
    public String recognizeGrid(String varW, int bw, int bh,int lemma)
    {
        String res = "";
        try
        {
            List<WordResult> words = collectResults(varW);
            if (words.size() > 0)
            {
                for (int i = 0; i < words.size(); i++)
                {
                    double pro = words.get(i).getConfidence();
                    String txt = words.get(i).getText();
                    if (pro > 85)
                    {
                        res += txt;
                    }
                    else if (pro > 50)
                    {
                        int ix = words.get(i).getBounds().left;
                        int iy = words.get(i).getBounds().top;
                        int ibw = words.get(i).getBounds().width();
                        int ibh = words.get(i).getBounds().height();
                        {
                            boolean B1Flag = txt.contains("B")|| txt.contains("1");
                            boolean CDFlag = txt.contains("C")|| txt.contains("D");
                            if(B1Flag)
                            {
                                if(ibw>10)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                                }
                                else
                                {
                                    res+="；";
                                }
                            }
                            else if(CDFlag)
                            {
                                if(ibw>12)
                                {
                                    res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                                }
                                else
                                {
                                    res+="；";
                                }
                            }
                            else
                            {
                                res += classifyChar(lemma,pro,ix,iy,ibw,ibh,6,10,bh,txt);
                            }
                        }
                    }
                    else
                    {
                        if(pro> 40)
                        {
                            boolean varS = txt.contains("H") ||txt.contains("S");
                            boolean myX = txt.contains("Z") ||txt.contains("X");
                            if(varS)
                            {
                                // The bottom edge is compared with the crop height, so a box
                                // reaching the bottom row turns H or S into "-".
                                if( words.get(i).getBounds().bottom<bh)
                                {
                                    res +=  txt;
                                }
                                else
                                {
                                    res +=  "-";
                                }
                            }
                            else if(myX || hasEOrF(txt))
                            {
                                res += txt;
                            }
                            else
                            {
                                res += "-";
                            }
                        }
                        else
                        {
                            res+="^";
                        }
                    }
                }
            }
            else
            {
                res = "&";//没有识别结果
            }
        }
        catch (Exception j)
        {
            j.printStackTrace();
        }
        return res;
    }
}
