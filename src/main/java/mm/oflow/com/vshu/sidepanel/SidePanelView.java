/*
 * Shows a floating record of cards played by four seats: left, right, and a left and a right pop
 * slot. The constructor inflates the layout and may override the container height from the given
 * sizes. It then binds the text and count views and applies fixed font sizes. recordPlay routes
 * each card string by substrings of its player tag into one of the inherited text accumulators,
 * appending with "-" separators. setnums then refreshes the matching count through
 * TextCodec.countDigits. resetView and clearAndHide blank every slot, and setopens toggles the
 * container together with the enabled flag.
 */
package mm.oflow.com.vshu.sidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.view.TextFloatView;
import mm.oflow.com.vshu.sview.DirectionalTextView;

public class SidePanelView extends TextFloatView
{


    private DirectionalTextView leftText,rightText,popLeftText,popRightText;
    private TextView leftCount,rightCount,popLeftCount,popRightCount;
    private int seat;

    public SidePanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

    }

    /**
     * @param daheight float window height
     * @param dweight offset taken from the height
     * @param playid seat mode
     */

    public SidePanelView(Context context, int daheight, int dweight, int playid)
    {
        // Delegating first stores context, which setupViews needs for inflating; seat is set only
        // afterwards, so setup reads playid from its parameter.
        this(context, null);
        setupViews(daheight, dweight,playid);
        seat=playid;
    }

    /**
     * Initial layout, variable and data
     * @param daheight float window height
     * @param dweight offset taken from the height
     */

    private void setupViews(int daheight, int dweight,int playid)
    {
        LayoutInflater.from(context).inflate(R.layout.fs_vmain_out_5, this, true);
        View  view  = findViewById(R.id.float_out_3);
        height = view.getLayoutParams().height;
        width= view.getLayoutParams().width;
        Log.e("shu_out1，w="+width,"h="+height+",W="+daheight+",X="+dweight);
        container = (LinearLayout) findViewById(R.id.float_out_3);
        // Heights of 1 or less keep the layout's own height. Otherwise the container is resized,
        // e.g. daheight 500 and dweight 40 give 500-40-2 = 458, and the width keeps its layout
        // value.
        if(daheight>1){
            int  hh=daheight-dweight-2;
            LinearLayout  slayWin = (LinearLayout)findViewById(R.id.float_out_3);
            LinearLayout.LayoutParams  ssparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, hh);
            slayWin.setLayoutParams(ssparams);
            height=hh;
            Log.e("shu_out2，w="+width,"h="+hh);
        }

        bindAllViews();
        setplay(playid);
        set_text_style(playid);

    }

    private void bindAllViews() {
        bindTextViews();
        bindCountViews();
    }

    private void bindTextViews() {

        leftText = (DirectionalTextView)findViewById(R.id.txt_out_left);
        rightText = (DirectionalTextView)findViewById( R.id.txt_out_right);
        // The id with suffix pop2 holds the left pop slot and plain pop holds the right one; tnum4
        // and tnum3 follow the same pairing.
        popLeftText = (DirectionalTextView)findViewById( R.id.txt_out_pop2);
        popRightText = (DirectionalTextView)findViewById( R.id.txt_out_pop);
        leftText.setTextDirections(1);
        rightText.setTextDirections(1);
        popLeftText.setTextDirections(1);
        popRightText.setTextDirections(1);
        // Only the left text view is made single-line with no padding or extra font padding.
        leftText.setPadding(0,0,0,0);
        leftText.setIncludeFontPadding(false);
        leftText.setLineSpacing(0.0f, 1.0f);
        leftText.setSingleLine(true);
    }

    private void bindCountViews() {
        leftCount = (TextView)findViewById( R.id.tnum1);
        rightCount = (TextView)findViewById( R.id.tnum2);
        popLeftCount = (TextView)findViewById( R.id.tnum4);
        popRightCount = (TextView)findViewById( R.id.tnum3);
    }


    /**
     * Intentionally empty here: every slot stays as the layout declares it, whatever playid is.
     */
    private void setplay(int playid){


    }

    public  void  resizeHistory(int ww,int x){
        LinearLayout  lay = (LinearLayout) findViewById(R.id.history_container);
        int   LH= lay.getLayoutParams().height;
        // LH/200 is integer division before widening, so LH 350 gives 1.0; scal is only logged.
        double  scal=(LH)/200;
        // The history container's height becomes ww minus x, e.g. 500-40 = 460, with wrap-content
        // width; any layout params from the XML are replaced.
        int   ssw=ww-x;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ssw);
        lay.setLayoutParams(params);
        Logger2.error("SHU5重设scal="+scal+",w="+ww+"，ssw="+ssw+"，x="+x);

    }

    /**
     * @param dplayers player tag containing left, right or pop
     * @param semt card string
     */

    public void recordPlay(String dplayers,String semt,int semtlng)
    {

        // Nothing is recorded or logged unless semtlng equals the string's length and it is
        // non-empty.
        if (semt.length()==semtlng && semt.length() > 0) {
            String recmts= TextCodec.substituteChars(semt);
            // "pop" is checked first, so a tag containing both "pop" and "left" goes to the left
            // pop slot and any other pop tag to the right pop slot. A tag containing both "left"
            // and "right" without "pop" goes to left.
            if (dplayers.contains("pop")) {
                if (dplayers.contains("left")) {
                    appendPopLeftPart(recmts);
                } else {
                    appendPopRightCard(recmts);
                }

            } else  if (dplayers.contains("left")) {
                appendLeftCard(recmts);
            } else if (dplayers.contains("right")) {
                appendRightCard(recmts);
            }else if (dplayers.contains("pop")) {
                appendPopLeftCard(recmts);
            }

            // setnums applies the same tag precedence, so the count updated is always the one for
            // the slot just appended.
            setnums(dplayers);
            Logger2.error("玩家="+dplayers+",出牌="+semt);
        }

    }

    /**
     * @param cards cards string
     * Append cards string and set to textview
     */

    public void appendLeftCard(String cards)
    {

        // The first play is stored as is and later ones are joined with "-", e.g. "A" then "KK"
        // gives "A-KK"; the view shows the whole history.
        info = info.length() == 0 ? cards : (info + "-" + cards);
        leftText.setText(info);

    }

    /**
     *clear all texts
     */

    public void resetView()
    {

        clearTexts();
        leftText.setText("");
        rightText.setText("");
        popLeftText.setText("");
        popRightText.setText("");
        leftCount.setText("0");
        rightCount.setText("0");
        popLeftCount.setText("0");
        popRightCount.setText("0");

    }

    /**
     * @param cards cards string
     * Append cards string and set to textview
     */

    public void appendRightCard(String cards)
    {

        detail = detail.length() == 0 ? cards : (detail + "-" + cards);
        rightText.setText(detail);

    }

    /**
     *clear all texts and mark this container closed
     */

    public void clearAndHide()
    {

        // Only the contents and the enabled flag change here. Nothing in this method removes the view
        // from the window manager.
        enabled = false;
        // enabled is cleared before the texts, and every count returns to "0".
        resetView();

    }

    /**
     * @param cards cards string
     * Append cards string and set to textview
     */

    public void appendPopLeftCard(String cards)
    {

        extra = extra.length() == 0 ? cards : (extra + "-" + cards);
        popLeftText.setText(extra);

    }

    public void appendPopLeftPart(String cards)
    {

        // label accumulates only left-pop plays and replaces whatever popLeftText showed.
        label = label.length() == 0 ? cards : (label + "-" + cards);
        popLeftText.setText(label);

    }

    public void appendPopRightCard(String cards)
    {

        note = note.length() == 0 ? cards : (note + "-" + cards);
        popRightText.setText(note);

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
    }

    /**
     *
     * @param tsize textview font size
     */

    public void set_text_size(int tsize){
        leftText.setTextSize(tsize);
        rightText.setTextSize(tsize);
        popLeftText.setTextSize(tsize);
        popRightText.setTextSize(tsize);

    }

    /**
     *
     * @param playid seat mode, not used here
     */

    public void  set_text_style(int playid){

        // Sizes are fixed at 12 for play text and 11 for counts for every seat mode.
        set_text_size(12);
        set_textnum_size(11);

    }

    /**
     *
     * @param tsize count textview font size
     */

    public void  set_textnum_size(int tsize){
        leftCount.setTextSize(tsize);
        rightCount.setTextSize(tsize);
        popLeftCount.setTextSize(tsize);
        popRightCount.setTextSize(tsize);

    }

    /**
     *
     * @param splayers player tag containing left, right or pop
     */

    public void  setnums(String splayers){
        String numstr="";
        TextView   mumview = null;

        // Matches recordPlay's routing: left pop reads label, other pop reads note. An unmatched
        // tag returns before mumview, still null, is used.
        if (splayers.contains("pop")) {
            if (splayers.contains("left")) {
                numstr=TextCodec.countDigits(label);
                mumview=popLeftCount;
            } else{
                numstr=TextCodec.countDigits(note);
                mumview=popRightCount;
            }

        } else if (splayers.contains("left"))
        {
            numstr=TextCodec.countDigits(info);
            mumview=leftCount;
        } else if (splayers.contains("right")) {
            numstr=TextCodec.countDigits(detail);
            mumview=rightCount;
        } else{
            return;
        }
        mumview.setText(numstr);

    }

    public void setopens(boolean stat){

        // enabled is set to the same value as the visibility chosen, so the flag tracks whether
        // the container is shown.
        if(stat) {
            container.setVisibility(View.VISIBLE);
        }else{
            container.setVisibility(View.GONE);
        }
        // enabled follows the container's visibility.
        enabled = stat;

    }

}
