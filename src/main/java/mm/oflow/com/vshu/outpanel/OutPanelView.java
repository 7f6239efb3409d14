package mm.oflow.com.vshu.outpanel;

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

/**
 * This class is designed to show detail of info in the float window
 */

public class OutPanelView extends TextFloatView
{


    private DirectionalTextView leftText,rightText,popText;
    private LinearLayout popBox,leftBox,rightBox;
    private TextView leftCount,rightCount,popCount;
    private int seat;


    public OutPanelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

    }

    /**
     * @param daheight float window height
     * @param dweight offset taken from the height
     * @param playid seat mode
     */

    public OutPanelView(Context context, int daheight, int dweight, int playid)
    {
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
        LayoutInflater.from(context).inflate(R.layout.fs_vmain_out_24, this, true);
        View  view  = findViewById(R.id.float_out_3);
        // Height and width start from the inflated layout. Only the height may be replaced below.
        height = view.getLayoutParams().height;
        width= view.getLayoutParams().width;
        Log.e("shu_out1，w="+width,"h="+height+",W="+daheight+",X="+dweight);
        container = (LinearLayout) findViewById(R.id.float_out_3);

        // A daheight of 0 or 1 keeps the layout height. For example, daheight 800 and dweight 37
        // give hh = 800 - 37 - 2 = 761.
        if(daheight>1){
            int  hh=daheight-dweight-2;
            LinearLayout  slayWin = (LinearLayout)findViewById(R.id.float_out_3);
            LinearLayout.LayoutParams  ssparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, hh);
            slayWin.setLayoutParams(ssparams);
            height=hh;
            Log.e("shu_out2，w="+width,"h="+hh);
        }

        // Views must be bound before setplay and set_text_style, because both use the bound
        // fields.
        bindAllViews();
        setplay(playid);
        set_text_style(playid);
    }

    private void bindAllViews() {
        bindPlayViews();
        bindCountViews();
    }

    private void bindPlayViews() {

        leftText = (DirectionalTextView)findViewById(R.id.txt_out_left);
        rightText = (DirectionalTextView)findViewById( R.id.txt_out_right);
        popText = (DirectionalTextView)findViewById( R.id.txt_out_pop);
        leftText.setTextDirections(1);
        rightText.setTextDirections(1);
        popText.setTextDirections(1);
    }

    private void bindCountViews() {
        leftCount = (TextView)findViewById( R.id.tnum1);
        rightCount = (TextView)findViewById( R.id.tnum2);
        popCount = (TextView)findViewById( R.id.tnum3);
        leftBox = (LinearLayout)findViewById(R.id.v_out_1);
        rightBox = (LinearLayout)findViewById( R.id.v_out_2);
        popBox = (LinearLayout)findViewById( R.id.v_out_3);
    }

    private void setplay(int playid){
        // Seat mode 1 or 2 shows only the pop box, 3 shows left and right, and 4 shows all three.
        // Any other value keeps the layout's visibility.
        if(playid==1 || playid==2) {
            leftBox.setVisibility(View.GONE);
            rightBox.setVisibility(View.GONE);
            popBox.setVisibility(View.VISIBLE);
        }else if(playid==3){
            leftBox.setVisibility(View.VISIBLE);
            rightBox.setVisibility(View.VISIBLE);
            popBox.setVisibility(View.GONE);
        }else if(playid==4){
            leftBox.setVisibility(View.VISIBLE);
            rightBox.setVisibility(View.VISIBLE);
            popBox.setVisibility(View.VISIBLE);
        }

    }

    public  void  resizeHistory(int ww,int x){
        LinearLayout  lay = (LinearLayout) findViewById(R.id.history_container);
        int   LH= lay.getLayoutParams().height;
        double  scal=(LH)/200;
        // The history height is ww - x, for example 800 - 37 = 763. The width wraps content.
        int  ssw=ww-x;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ssw);
        lay.setLayoutParams(params);
        Log.e("SHU重设","scal="+scal+",w="+ww+"，ssw="+ssw+"，x="+x+"，LH="+LH);
        Logger2.error("SHU重设scal="+scal+",w="+ww+"，ssw="+ssw+"，x="+x);

    }

    /**
     * @param dplayers player tag containing left, right or pop
     * @param semt card string
     */

    public void recordPlay(String dplayers,String semt,int semtlng)
    {

        // From addCards the length always matches, since semtlng is semt.length(). An empty string
        // records nothing.
        if (semt.length()==semtlng && semt.length() > 0) {
            // The row shows the substituted text, while the log below keeps the raw string.
            String recmts= TextCodec.substituteChars(semt);
            // Tags are matched by substring in the order left, right, pop, so a tag holding both
            // "left" and "pop" goes to the left row. A tag with none of these words appends
            // nothing, and setnums then returns early.
            if (dplayers.contains("left"))
            {
                appendLeftCard(recmts);
            } else if (dplayers.contains("right")) {
                appendRightCard(recmts);
            }else if (dplayers.contains("pop")) {
                appendPopCard(recmts);
            }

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

        // Plays are joined with "-", so "3" then "45" gives "3-45". The left row keeps its history
        // in info, the right in detail and pop in extra, and setnums counts the same field.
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
        popText.setText("");
        leftCount.setText("0");
        rightCount.setText("0");
        popCount.setText("0");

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
        resetView();

    }

    /**
     * @param cards cards string
     * Append cards string and set to textview
     */

    public void appendPopCard(String cards)
    {

        extra = extra.length() == 0 ? cards : (extra + "-" + cards);
        popText.setText(extra);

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
        popText.setTextSize(tsize);
    }


    /**
     *
     * @param playid seat mode; 4 and above use smaller fonts
     */

    public void  set_text_style(int playid){
       int tlsize=15;
        // Seat mode 4 and above gets size 13 for text and 11 for counts, and below 4 gets 18 and
        // 15. The initial 15 is always overwritten.
        if(playid>=4){
            set_text_size(13);
            tlsize=11;
        }else{
            set_text_size(18);
            tlsize=15;
        }

        set_textnum_size(tlsize);
    }

    /**
     *
     * @param tsize count textview font size
     */

    public void  set_textnum_size(int tsize){
        leftCount.setTextSize(tsize);
        rightCount.setTextSize(tsize);
        popCount.setTextSize(tsize);
    }

    /**
     *
     * @param splayers player tag containing left, right or pop
     */

    public void  setnums(String splayers){
        String numstr="";
        TextView   mumview = null;
        if (splayers.contains("left"))
        {
            numstr=TextCodec.countDigits(info);
            mumview=leftCount;
        } else if (splayers.contains("right")) {
            numstr=TextCodec.countDigits(detail);
            mumview=rightCount;
        } else if (splayers.contains("pop")) {
            numstr=TextCodec.countDigits(extra);
            mumview=popCount;
        } else{
            return;
        }
        mumview.setText(numstr);

    }

    public void setopens(boolean stat){

        if(stat) {
            container.setVisibility(View.VISIBLE);
        }else{
            container.setVisibility(View.GONE);
        }
        // enabled follows the container's visibility.
        enabled = stat;

    }

}
