/*
 * Record view inflated from the right layout that shows one player's played cards as a text line
 * plus a count. onCardsPlayed converts the raw card string with TextCodec and appends it to the
 * accumulated labelFour string. It then rewrites the text field through CardUtils.regroupCards and
 * recomputes the count with CardUtils.cardLength. labelFour, wins, losses, rotator and ready come
 * from PanelLayout; the owning panel reads wins and losses to size its window.
 */
package mm.oflow.com.ycust.bshow.flovs.views.cview.h.right;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mm.oflow.com.R;
import mm.oflow.com.common.Logger2;
import mm.oflow.com.autil.control.TextCodec;
import mm.oflow.com.ycust.bshow.bust.CardUtils;
import mm.oflow.com.ycust.bshow.bust.RotateLinLayouts;
import mm.oflow.com.ycust.bshow.cards.PanelLayout;

public class RightRecordView extends PanelLayout {

    private TextView countText;
    private int cardCount;
    private int cardLength = 0;
    private EditText inputText;
    protected RotateLinLayouts rotateLayout;

    public RightRecordView(Context context, int screenLong, int x, int count, int position, int length) {
        // Runs the two-argument constructor first so context is set before initViews inflates the
        // layout.
        this(context, null);
        // initViews reads none of these four values; they only fill its parameter list.
        initViews(screenLong, x, count, position);
        // cardLength stays 0 until here, and updateCount uses it on every play.
        this.cardCount = count;
        this.cardLength = length;
    }

    public RightRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initViews(int cls, int layoutPosition, int width, int angle) {
        LayoutInflater.from(this.context).inflate(R.layout.yflot_zout_record_right, this, true);

        rotateLayout = (RotateLinLayouts) findViewById(R.id.zout_id_2);
        // The width and height are the values declared on the rotating container's layout params,
        // not measured sizes; the panel uses them to size its window.
        this.losses = rotateLayout.getLayoutParams().height;
        this.wins = rotateLayout.getLayoutParams().width;
        // rotateLayout and rotator point to the same view: setRotationAngles uses one and setopens
        // the other.
        this.rotator = (RotateLinLayouts) findViewById(R.id.zout_id_2);

        // The right layout is looked up with the same view ids as the left one, so both layouts
        // must declare txt_zout_left and ztnum1.
        inputText = (EditText) findViewById(R.id.txt_zout_left);
        countText = (TextView) findViewById(R.id.ztnum1);
    }

    public void appendCode(String code) {
        // Plays are joined with "-": after a first play "33" and a second "45" the string is
        // "33-45" before regrouping.
        labelFour = labelFour.length() == 0 ? code : labelFour + "-" + code;//追加牌
        String result = CardUtils.regroupCards(labelFour);//整理格式
        inputText.setText(result);
    }

    public void updateCount(String player, String cards) {
        // The count comes from the whole accumulated string, not the latest play; the player and
        // cards parameters are not read.
        String result = CardUtils.cardLength(labelFour, cardLength);
        countText.setText(result);
    }

    public void onCardsPlayed(String player, String curCode, int length) {
        // The panel passes curCode.length() as length, so the first test always holds for those
        // calls; in practice only empty input is filtered out.
        if (curCode.length() == length && curCode.length() > 0) {
            String par = TextCodec.substituteChars(curCode);
            appendCode(par);
            updateCount(player, labelFour);
            Logger2.error("玩家=" + player + ",出牌=" + curCode);
        }
    }

    public void reset() {
        clearLabels();
        inputText.setText("");
        countText.setText("0");
    }

    public void hide() {
        // Clears ready and the stored text but leaves visibility unchanged, unlike
        // setopens(false).
        ready = false;
        reset();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void setRotationAngles(int angle) {
        // Zero or negative angles leave the rotation declared in the layout in place.
        if (angle > 0) {
            rotateLayout.setRotationAngle(angle);
        }
    }

    public void setopens(boolean opens) {

        this.rotator.setVisibility(opens ? View.VISIBLE : View.GONE);
        this.ready = opens;
    }
}
