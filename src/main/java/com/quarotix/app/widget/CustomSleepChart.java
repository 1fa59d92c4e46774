/*
 * Draws a sleep timeline as side-by-side coloured bars spanning the screen width, with hour labels
 * beneath. Each segment's width is its share of totalTimeLen, and its type picks the height: wake
 * bars fill from the top to the bottom line, while light and deep bars are shorter and share that
 * bottom. Data arrives through the data constructor or updateDatas, and both rebuild totalTimeLen.
 * The attribute-set constructors set no sizes or colours, so screenWidth and wakeSleepHeight stay
 * 0.
 */
package com.quarotix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quarotix.app.util.UIUtil;

import com.quarotix.app.entity.SleepData;
import com.quarotix.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomSleepChart extends View {
    private List<SleepData> sleepDatas = new ArrayList<>() ;
    private List<Integer> sleepTimes = new ArrayList<>() ;
    /**
     * The sum of every segment's timeLen, used as the divisor for bar widths in onDraw.
     */
    private long totalTimeLen ;
    private Context context ;

    public final static int SLEEP_TYPE_DEEP = 0 ;
    public final static int SLEEP_TYPE_LIGHT = 1 ;
    public final static int SLEEP_TYPE_WAKE = 2 ;

    //文字的画笔
    private Paint paintTime = new Paint() ;
    //清醒时间对应的画笔
    private Paint paintWake = new Paint();
    //浅睡时间对应的画笔
    private Paint paintLight = new Paint() ;
    //深睡时间对应的画笔
    private Paint paintDeep = new Paint() ;

    //深睡时间在View中的高度
    private int deepSleepHeight = 200 ;
    //浅睡时间在View中的高度
    private int lightSleepHeight = 300 ;
    //清醒时间在View中的高度，也是图表底部的位置
    private int wakeSleepHeight ;
    private int screenWidth ;

    public CustomSleepChart(Context context, List<SleepData> sleepDatas,List<Integer> sleepTimes) {
        super(context);
        this.context = context ;
        screenWidth = UIUtil.getScreenWidth() ;
        // All heights are in dp and measured from the top. With a bottom at 133, a 100-tall light
        // bar starts at 33 and a 70-tall deep bar starts at 63.
        wakeSleepHeight = UIUtil.dip2px(context,133) ;
        lightSleepHeight = UIUtil.dip2px(context,100) ;
        deepSleepHeight = UIUtil.dip2px(context,70) ;

        LogUtils.logBlueTooth("wakeSleepHeight:"+wakeSleepHeight);
        paintWake.setColor(Color.parseColor("#FF9500"));
        paintWake.setAntiAlias(false);
        paintLight.setColor(Color.parseColor("#00F5EA"));
        paintLight.setAntiAlias(false);
        paintDeep.setColor(Color.parseColor("#787AFF"));
        paintDeep.setAntiAlias(false);

        paintTime.setColor(Color.parseColor("#FF8E8E93"));
        paintTime.setTextSize(UIUtil.dip2px(context,8));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paintTime.setTypeface(typeface);
        paintTime.setFakeBoldText(true);
        // This overrides the false set above, so paintDeep is the only bar paint with
        // anti-aliasing.
        paintDeep.setAntiAlias(true);

        // A null list leaves the empty default in place and totalTimeLen at 0, so onDraw draws no
        // bars.
        if(sleepDatas != null){
            this.sleepDatas = sleepDatas ;
            for (int i = 0; i < this.sleepDatas.size(); i++) {
                totalTimeLen += this.sleepDatas.get(i).timeLen ;
            }
        }
        if (sleepTimes != null) {
            this.sleepTimes = sleepTimes ;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int right = 0 ;
        for (SleepData data :sleepDatas ) {
            //计算得出的此时间对应的矩形宽度
            int rectWidth = (int)(screenWidth * data.timeLen / totalTimeLen) ;
            // A type other than the three constants draws nothing and does not advance right, so
            // the next segment starts where this one would have.
            if(data.type == CustomSleepChart.SLEEP_TYPE_WAKE){
                //清醒时间不加高度，直接以底部为底进行绘制
                canvas.drawRect(new Rect(right,0,right+rectWidth,wakeSleepHeight),paintWake);
                right += rectWidth ;
                com.dornerex.base.utils.LogUtils.logBlueTooth("清醒宽度："+right);
            }else if(data.type == CustomSleepChart.SLEEP_TYPE_LIGHT){
                // The top edge is the bottom line minus the light height, so light bars stand
                // taller than deep ones.
                canvas.drawRect(new Rect(right,wakeSleepHeight-lightSleepHeight,right+rectWidth,wakeSleepHeight),paintLight);
                right += rectWidth ;
                com.dornerex.base.utils.LogUtils.logBlueTooth("浅睡宽度："+right);
            }else if(data.type == CustomSleepChart.SLEEP_TYPE_DEEP){
                canvas.drawRect(new Rect(right,wakeSleepHeight-deepSleepHeight,right+rectWidth,wakeSleepHeight),paintDeep);
                right += rectWidth ;
                com.dornerex.base.utils.LogUtils.logBlueTooth("深睡宽度："+right);
            }
            com.dornerex.base.utils.LogUtils.logBlueTooth("rectWidth:"+rectWidth);
        }
        // Returning here also avoids dividing by zero when computing the label slot width.
        if (sleepTimes.isEmpty()) {
            return;
        }
        // Each label gets an equal slot; for example, four labels on 1080 px get 270 px each.
        int rectWidth = screenWidth/sleepTimes.size() ;
        for (int i = 0; i < sleepTimes.size(); i++) {
            String timeText = sleepTimes.get(i)+"h";
            //每两个时间的间距为矩形宽度，每个时间数字写在中心位置
            int width = rectWidth/2- (int)(paintTime.measureText(timeText)/2);
            // The baseline sits 12dp below the bars' bottom line.
            canvas.drawText(timeText,width+i*rectWidth,wakeSleepHeight+UIUtil.dip2px(context,12),paintTime);
        }
    }
    /**
     * A null argument is ignored, and sleepTimes is never changed here.
     */
    public void updateDatas(List<SleepData> sleepDatas){
        if(sleepDatas != null){
            //重置总时间
            totalTimeLen = 0l ;
            this.sleepDatas = sleepDatas ;
            for (int i = 0; i < sleepDatas.size(); i++) {
                totalTimeLen += sleepDatas.get(i).timeLen ;
            }
            invalidate();
        }
    }

    public CustomSleepChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSleepChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
