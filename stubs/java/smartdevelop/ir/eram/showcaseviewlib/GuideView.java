/*
 * Stand-in for the showcase library's GuideView, which no registry serves: a dimmed overlay over
 * the activity with the title and text beside (below) the target view, dismissed by a tap.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class GuideView extends FrameLayout {
    private final View targetView;
    private final TextView message;

    private GuideView(Context context, View targetView, String title, String contentText) {
        super(context);
        this.targetView = targetView;
        // The whole overlay gets one flat dim colour, with no cut-out over the target such as the
        // showcase library draws to highlight it.
        setBackgroundColor(0xB3000000);
        message = new TextView(context);
        message.setText(title + "\n" + contentText);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        message.setPadding(24, 24, 24, 24);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        message.setX(target[0] - self[0]);
        message.setY(target[1] - self[1] + targetView.getHeight());
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private DismissType dismissType;
        private View targetView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public GuideView build() {
            final GuideView view = new GuideView(context, targetView, title, contentText);
            if (dismissType == DismissType.anywhere) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.dismiss();
                    }
                });
            }
            return view;
        }
    }
}
