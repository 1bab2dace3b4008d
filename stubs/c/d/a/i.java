// Replacement for the rating-dialog library: a title, a five-star rating bar and two buttons.
package c.d.a;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class i extends Dialog {
    public final RatingBar ratingBar;

    public i(Context context, final a_2 builder) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);

        TextView title = new TextView(context);
        title.setText(builder.b);
        title.setTextColor(context.getResources().getColor(builder.l));
        layout.addView(title);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(builder.m)));
        }
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (builder.u != null) {
                    builder.u.a(rating, rating >= builder.x);
                }
                dismiss();
            }
        });

        Button first = new Button(context);
        first.setText(builder.c_4);
        first.setTextColor(context.getResources().getColor(builder.j));
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.r.a(i.this, ratingBar.getRating(), ratingBar.getRating() >= builder.x);
            }
        });
        layout.addView(first);

        Button second = new Button(context);
        second.setText(builder.d);
        second.setTextColor(context.getResources().getColor(builder.k));
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.s.a(i.this, ratingBar.getRating(), ratingBar.getRating() >= builder.x);
            }
        });
        layout.addView(second);
        setContentView(layout);
    }

    /** The dialog's settings. The feedback-form texts and the session count are only kept. */
    public static class a_2 {
        public final Context a;
        public String b, c_4, d, f_2, g, h, i;
        public int j, k, l, m;
        public int w;
        public float x;
        public c_2 r;
        public d_2 s;
        public b_2 u;
        /**
         * t is kept, but nothing here calls it, so feedback text is never delivered.
         */
        public a_3 t;

        public a_2(Context context) {
            a = context;
        }

        /** The first button was pressed. */
        public interface c_2 {
            void a(i dialog, float rating, boolean thresholdCleared);
        }

        /** The second button was pressed. */
        public interface d_2 {
            void a(i dialog, float rating, boolean thresholdCleared);
        }

        /** A rating was picked. */
        public interface b_2 {
            void a(float rating, boolean thresholdCleared);
        }

        /** Feedback text was sent. */
        public interface a_3 {
            void a(String feedback);
        }
    }
}
