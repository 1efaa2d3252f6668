/*
 * Draws a wheel of image sections, spins it with a decelerating animation and reports which
 * section stops under the marker. setWheelSections supplies the sections and generateWheel turns
 * them into drawables, which is what onDraw paints, so generateWheel must run first. The angle aci
 * is shared by the animator, onDraw and sectionAt, so the drawn wheel and the reported section
 * agree.
 */
package com.norvilin.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ve.com.abicelis.prizewheellib.WheelEventsListener;
import ve.com.abicelis.prizewheellib.model.MarkerPosition;
import ve.com.abicelis.prizewheellib.model.WheelDrawableSection;
import ve.com.abicelis.prizewheellib.model.WheelSection;

/**
 * Şans çarkı: dilim 0, dönüş açısı 0 iken işaretçiden başlar, dilimler saat yönünde sıralanır.
 */
public class SansliCark extends View {
    private List<WheelSection> dilimler = new ArrayList<>();
    private final List<Drawable> resimler = new ArrayList<>();
    private MarkerPosition isaretci;
    private final Paint cerceve = new Paint(Paint.ANTI_ALIAS_FLAG), ayirici = new Paint(Paint.ANTI_ALIAS_FLAG), isaret = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelEventsListener dinleyici;
    /**
     * The current rotation in degrees, clockwise positive; after each spin it is wrapped to below
     * 360 in magnitude.
     */
    private float aci;

    public SansliCark(Context context, AttributeSet attrs) {
        super(context, attrs);
        cerceve.setStyle(Paint.Style.STROKE);
        ayirici.setStyle(Paint.Style.STROKE);
        isaret.setColor(Color.RED);
    }

    /** Dönüş açısı (derece, saat yönü pozitif) sonrası işaretçinin altındaki dilimin sırası. */
    static int sectionAt(float rotationDegrees, int count) {
        // Undoes the rotation and folds it into 0 to 360; Java's % keeps the sign, hence the +360
        // and the second %. For example, rotation 100 gives 260, which with 4 sections of 90
        // degrees is section 2.
        float a = ((-rotationDegrees % 360) + 360) % 360;
        // The final % keeps the result below count. With no sections, the integer % by zero throws
        // ArithmeticException.
        return (int) (a / (360f / count)) % count;
    }

    public void setWheelSections(List<WheelSection> dilimler) {
        this.dilimler = dilimler;
    }

    public void setMarkerPosition(MarkerPosition isaretci) {
        this.isaretci = isaretci;
        invalidate();
    }

    public void setWheelBorderLineColor(int renk) {
        cerceve.setColor(ContextCompat.getColor(getContext(), renk));
    }

    public void setWheelSeparatorLineColor(int renk) {
        ayirici.setColor(ContextCompat.getColor(getContext(), renk));
    }

    public void setWheelBorderLineThickness(int kalinlik) {
        // kalinlik is in dp and is converted to pixels by screen density, so 2 at density 3 gives
        // a 6 px stroke.
        cerceve.setStrokeWidth(kalinlik * getResources().getDisplayMetrics().density);
    }

    public void setWheelSeparatorLineThickness(int kalinlik) {
        ayirici.setStrokeWidth(kalinlik * getResources().getDisplayMetrics().density);
    }

    public void setWheelEventsListener(WheelEventsListener dinleyici) {
        this.dinleyici = dinleyici;
    }

    public void generateWheel() {
        resimler.clear();
        for (WheelSection dilim : dilimler) {
            // Each section is cast to WheelDrawableSection, so any other WheelSection type throws
            // ClassCastException. Run this again after setWheelSections: onDraw counts resimler,
            // but sectionAt counts dilimler.
            resimler.add(ContextCompat.getDrawable(getContext(), ((WheelDrawableSection) dilim).getDrawableRes()));
        }
        invalidate();
    }

    public void flingWheel(int hiz, boolean saatYonu) {
        // The total spin is a tenth of hiz in degrees, negative for counter-clockwise. For
        // example, hiz 3600 clockwise turns 360 degrees over 2360 ms.
        final float baslangic = aci, toplam = (saatYonu ? hiz : -hiz) / 10f;
        ValueAnimator animator = ValueAnimator.ofFloat(0, toplam);
        animator.setDuration(2000 + hiz / 10);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            aci = baslangic + (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The angle is wrapped only at the end, and this value shows the same position as
                // the last frame.
                aci = (baslangic + toplam) % 360;
                invalidate();
                if (dinleyici != null) {
                    // onWheelStopped comes before onWheelSettled, which receives the section index
                    // and the total spin in degrees.
                    dinleyici.onWheelStopped();
                    dinleyici.onWheelSettled(sectionAt(aci, dilimler.size()), toplam);
                }
            }
        });
        if (dinleyici != null) dinleyici.onWheelFlung();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // m is a margin of 8% of the smaller half-size and also sizes the marker; r is the radius
        // left inside that margin.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, m = Math.min(cx, cy) * 0.08f, r = Math.min(cx, cy) - m;
        int n = resimler.size();
        canvas.save();
        canvas.rotate(aci, cx, cy);
        for (int i = 0; i < n; i++) {
            canvas.save();
            // Slice i spans i to i+1 times 360/n degrees clockwise from the top, so its image is
            // turned half a slice further. With n = 4, image 0 sits at 45 degrees.
            canvas.rotate((i + 0.5f) * 360f / n, cx, cy);
            Drawable resim = resimler.get(i);
            int yari = (int) (r * 0.2f), my = (int) (cy - r * 0.6f);
            resim.setBounds((int) cx - yari, my - yari, (int) cx + yari, my + yari);
            resim.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.rotate(i * 360f / n, cx, cy);
            canvas.drawLine(cx, cy, cx, cy - r, ayirici);
            canvas.restore();
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, r, cerceve);
        // Only a TOP marker is drawn: a triangle pointing down onto the wheel's top edge, the same
        // position sectionAt assumes.
        if (isaretci == MarkerPosition.TOP) {
            Path ucgen = new Path();
            ucgen.moveTo(cx - m, cy - r - m);
            ucgen.lineTo(cx + m, cy - r - m);
            ucgen.lineTo(cx, cy - r + m);
            ucgen.close();
            canvas.drawPath(ucgen, isaret);
        }
    }
}
