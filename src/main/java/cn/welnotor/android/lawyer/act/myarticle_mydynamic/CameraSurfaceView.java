/*
 * A SurfaceView subclass that forwards the three standard view constructors for use from code or
 * XML; its onDraw only calls the parent, so it draws nothing extra.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView{

    public CameraSurfaceView(Context context){
        super(context);        
    }
    
    public CameraSurfaceView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
    }
}
