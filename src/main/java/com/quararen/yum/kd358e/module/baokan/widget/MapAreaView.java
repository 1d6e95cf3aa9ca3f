/*
 * Shows an image with touchable polygon regions. initMapArea builds one closed Path per region
 * from scaled points and keys it by region id. Touching down hit-tests the regions and onDraw
 * fills the matched one with translucent grey. Lifting the finger sends that region's id and url
 * to the Handler given through setHandler, then hides the highlight. mMapArea and mFocus are
 * shared by touch handling and drawing, and initMapArea clears both before refilling.
 */
package com.quararen.yum.kd358e.module.baokan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quararen.yum.kd358e.model.entities.AreaPoint;
import com.quararen.yum.kd358e.model.entities.FocusModle;
import com.quararen.yum.kd358e.utils.TLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapAreaView extends ImageView {
    private Context mContext;
    protected Paint paint = new Paint();
    protected RectF mPathRectF = new RectF();

    /**
     * Region id mapped to its path and keys; filled only by initMapArea.
     */
    private Map<String, MapArea> mMapArea;
    /**
     * Ids of highlighted regions; checkAreas leaves at most one here.
     */
    private Set<String> mFocus;

    /**
     * When true, onDraw skips the highlight but mFocus is kept, so the focus is hidden without
     * being lost.
     */
    private boolean isClear;
    private Handler mHandler;

    public MapAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        isClear = false;
        initDatas();
    }

    public MapAreaView(Context context){
        super(context);
        this.mContext = context;
        isClear = false;
        initDatas();
    }

    private void initDatas() {
        mMapArea = new HashMap<>();
        mFocus = new HashSet<String>();
        paint.setStyle(Paint.Style.FILL);
        // Alpha 170 of 255 lets the image show through the grey highlight.
        paint.setARGB(170, 221, 221, 221);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mFocus only holds keys taken from mMapArea, and initMapArea clears both together, so
        // this lookup finds an area.
        if(!isClear)
            for (String key : mFocus) {
                canvas.drawPath(mMapArea.get(key).getPath(), paint);
            }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        TLog.i("onTouchEvent",String.valueOf(action));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isClear = false;
                // Focus is recomputed on each press, replacing any earlier one.
                checkAreas(event);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // isClear is only set inside this branch, so without a handler the highlight stays
                // drawn after the finger lifts.
                if(mHandler!=null){
                    if(!mFocus.isEmpty()){
                        for (String key : mFocus) {
                            final MapArea area = mMapArea.get(key);
                            // Message what is 0 and obj is the region's two-element array of id
                            // and url.
                            mHandler.obtainMessage(0,area.getPtKeys()).sendToTarget();
                        }
                    }
                    isClear = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isClear = true;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the view keeps receiving the following MOVE, UP
        // and CANCEL events.
        return true;
    }

    // Hit test against each area's bounding box; the first match gets focus.
    private void checkAreas(MotionEvent event) {
        // Clearing first means a press outside every box leaves nothing highlighted.
        mFocus.clear();
        // HashMap iteration order decides which region wins when boxes overlap.
        for (String key : mMapArea.keySet()) {
            mPathRectF.setEmpty();
            // The match is against the rectangle around the points, so a touch in a box corner
            // outside the polygon still selects it.
            mMapArea.get(key).getPath().computeBounds(mPathRectF, true);
            if (mPathRectF.contains(event.getX(), event.getY())) {
                mFocus.add(key);
                break;
            }
        }
    }

    /**
     * horRate and verRate scale raw point coordinates, and MapArea then scales again with toDip.
     * For example, point (100, 50) with rates 0.5 and 2 becomes (50, 100) here before density
     * scaling.
     */
    public void initMapArea(List<FocusModle> modles,float horRate,float verRate){
        mMapArea.clear();
        mFocus.clear();
        for (int i = 0; i < modles.size(); i++) {
            FocusModle md = modles.get(i);
            List<AreaPoint> points = md.getFocus();
            float[] ps = new float[points.size() * 2];
            int j = 0;
            for (int k = 0; k < points.size(); k++) {
                AreaPoint p = points.get(k);

                ps[j] = p.getX()*horRate;
                j++;
                ps[j] = p.getY()*verRate;
                j++;
            }
            // Index 0 is the id and index 1 the url; this array becomes the obj of the ACTION_UP
            // message.
            String[] ptKeys = {md.getId(),md.getUrl()};
            MapArea area = new MapArea(ptKeys,ps);
            // A repeated id replaces the earlier area.
            mMapArea.put(md.getId(), area);
        }
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    private float toDip(Context context, float x) {
        final float densityScale = context.getResources().getDisplayMetrics().density;
        // Multiplies by display density and rounds to a whole pixel: 7 at density 1.5 gives 10.5,
        // plus 0.5 is 11, truncated to 11.
        return (int) (x * densityScale + 0.5f);
    }

    class MapArea {
        private String[] mPtKeys;
        private Path mPath;

        public MapArea(String[] ptKeys, float[] pt) {
            this.mPtKeys = ptKeys;
            mPath = new Path();
            int sumPoint = pt.length;
            // Values are read as x,y pairs; the first pair starts the path and each later one adds
            // a straight edge, and an empty array leaves an empty path.
            for (int i = 0; i < sumPoint; i += 2) {
                if (i == 0) {
                    mPath.moveTo(toDip(mContext, pt[i]), toDip(mContext, pt[i + 1]));
                } else {
                    mPath.lineTo(toDip(mContext, pt[i]), toDip(mContext, pt[i + 1]));
                }
            }
            // Closing joins the last point back to the first so the fill covers the whole polygon.
            mPath.close();
        }

        public String[] getPtKeys() {
            return mPtKeys;
        }

        public void setPtKeys(String[] ptKeys) {
            this.mPtKeys = ptKeys;
        }

        public Path getPath() {
            return mPath;
        }
    }
}
