/*
 * Renders LikeNumber into a bitmap and compares regions of it pixel for pixel with the digit
 * images, showing that the view draws one image per decimal digit, left to right, with no gaps.
 * NATIVE graphics mode makes decoding and drawing produce real pixels, which sameAs needs.
 */
package com.elveto.forum.wedgit.LikeJet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.elveto.forum.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LikeNumberTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Bitmap digit(int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }

    private Bitmap draw(LikeNumber view, int number) {
        view.setNumber(number);
        // An UNSPECIFIED spec lets the view report its natural size, which the assertions expect
        // to be the sum of the digit widths at the height of one digit.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap out = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    private boolean sameAs(Bitmap drawn, int x, Bitmap digit) {
        // Cuts a region the size of the digit at x and top-aligned out of the drawing, so each
        // digit must be as tall as the drawing.
        return Bitmap.createBitmap(drawn, x, 0, digit.getWidth(), digit.getHeight()).sameAs(digit);
    }

    @Test
    public void drawsEachDigitOfTheNumberSetInOrder() {
        LikeNumber view = new LikeNumber(context);
        Bitmap one = digit(R.mipmap.icon_like_num_1), seven = digit(R.mipmap.icon_like_num_7),
                zero = digit(R.mipmap.icon_like_num_0);

        Bitmap drawn = draw(view, 7);
        assertEquals(seven.getWidth(), drawn.getWidth());
        assertEquals(seven.getHeight(), drawn.getHeight());
        assertTrue(sameAs(drawn, 0, seven));

        drawn = draw(view, 170);
        // 170 draws three images, zero included, and each starts where the previous one ends: at
        // 0, at the width of 1, and at the widths of 1 and 7 added.
        assertEquals(one.getWidth() + seven.getWidth() + zero.getWidth(), drawn.getWidth());
        assertTrue(sameAs(drawn, 0, one));
        assertTrue(sameAs(drawn, one.getWidth(), seven));
        assertTrue(sameAs(drawn, one.getWidth() + seven.getWidth(), zero));
    }
}
