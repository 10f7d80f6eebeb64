/*
 * Image view that is always as tall as it is wide, because it measures with the width spec in
 * place of the height spec.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height gets the same constraint as the width; for example, an exact 300px width
        // gives a 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public SquareImageView(Context context, AttributeSet attributeset, int defStyleAttr) {
        super(context, attributeset, defStyleAttr);
    }
}
