// Replacement for the tap-target library: a plain overlay over the activity, in the hint's colour,
// with its title and description and a ring around the target view; a tap removes it.
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import c.f.a.c_2;

public class TapTargetView extends View {
    /** Told of a tap on the overlay; by default the overlay goes away. */
    public static class m {
        public void a(TapTargetView view) {
            view.dismiss();
        }
    }

    public final c_2 hint;
    private final m listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TapTargetView(Activity activity, c_2 hint, m listener) {
        super(activity);
        this.hint = hint;
        this.listener = listener;
    }

    public static TapTargetView a(Activity activity, c_2 hint, m listener) {
        TapTargetView view = new TapTargetView(activity, hint, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(hint.i));
        float density = getResources().getDisplayMetrics().density;
        int[] overlay = new int[2];
        int[] target = new int[2];
        getLocationInWindow(overlay);
        hint.target.getLocationInWindow(target);
        float x = target[0] - overlay[0] + hint.target.getWidth() / 2f;
        float y = target[1] - overlay[1] + hint.target.getHeight() / 2f;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * density);
        canvas.drawCircle(x, y, hint.d * density, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * density);
        float textY = y > getHeight() / 2f ? y - (hint.d + 60) * density : y + (hint.d + 40) * density;
        canvas.drawText(hint.title, getWidth() / 2f, textY, paint);
        paint.setTextSize(16 * density);
        canvas.drawText(hint.description, getWidth() / 2f, textY + 28 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release on the overlay counts wherever it lands, while the library tells a tap on
        // the target from a tap outside it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.a(this);
        }
        return true;
    }
}
