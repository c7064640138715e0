/*
 * Draws an animated diagram that explains either depth of field or field and angle of view, over a
 * background image scaled to the view's width. Callers pick a diagram with showDepthOfField or
 * showFieldOfView, which store the values, mark the bitmaps for reloading and start an 1100 ms
 * animation; clear hides the diagram again. onMeasure sizes the view from its parent's width and
 * the depth-of-field background's aspect ratio. onDraw then lazily runs loadBitmaps, which scales
 * the background and turns fixed pixel positions in the source image into view coordinates kept in
 * fields. While animating, onDraw grows shapes by a progress fraction and re-invalidates itself
 * until the time is up, then adds text labels; one Paint and one Path serve every shape, so each
 * step sets the style, color, alignment and path effect it needs.
 */
package in.alvonix.hyperfocal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Random;

/**
 * Built in code from a Context only, and measured inside a LinearLayout whose measured width
 * onMeasure reads.
 */
public class DepthOfFieldView extends View {

    /**
     * Kept to decode drawables in loadBitmaps and onMeasure.
     */
    private Context context;

    /**
     * Height of the strip under the diagram that holds markers and labels; given in dp here and
     * turned into pixels in the constructor, and the background bitmap fills the view height minus
     * this strip.
     */
    private float labelHeight = 26f;
    /**
     * Arrowhead depth and half-width in dp, converted to pixels in the constructor; each focus and
     * hfd arrowhead is a triangle tickLength deep and twice tickHalfWidth wide.
     */
    private float tickLength = 8f;
    private float tickHalfWidth = 4f;

    /**
     * Set by onMeasure and both show methods and consumed by the next onDraw, so bitmaps and
     * layout positions are rebuilt only after the size or diagram changes.
     */
    private boolean needsBitmapLoad = false;
    /**
     * True once onMeasure has seen a non-zero parent width; until then onDraw only paints white,
     * since viewWidth and viewHeight are not yet known.
     */
    private boolean sized = false;
    /**
     * True from a show call until clear; while false onDraw draws none of the diagram.
     */
    private boolean active = false;

    /**
     * Tiled image marking the in-focus range in mode 0; its bounds are reset on every frame to the
     * current extent of the range.
     */
    private BitmapDrawable crossDrawable;
    private Paint paint = new Paint();
    private Bitmap backgroundBitmap = null;
    private Bitmap lensBitmap = null;
    /**
     * Display density, used to turn dp sizes into pixels; for example 2.0 turns the 12 dp text
     * size into 24 px.
     */
    float density = 1.0f;
    private float textSize = 12.0f; 
    /**
     * Single path reused for every triangle, arrowhead and curve; each use resets it first so
     * earlier shapes are not drawn again.
     */
    Path markerPath = new Path();
    private boolean animating;
    /**
     * System.currentTimeMillis() at the last show or clear call; onDraw measures animation
     * progress from it and clears animating once 1100 ms have passed.
     */
    private long animStartTime;
    /**
     * -1 draws nothing, 0 is the depth-of-field diagram, and 1 and 2 share the fov_bg background,
     * 1 adding the FOV marker and 2 the AOV curve.
     */
    private int mode = -1;
    private Random random;    
    private Resources resources; 
    /**
     * When true the in-focus range runs from nearSubject to the right edge of the image with no
     * far limit; when false it runs from nearSubject to farSubject.
     */
    private boolean useSimpleRange;
    /**
     * Unit appended to the subject distance label in modes 1 and 2.
     */
    private String subjectUnit;
    /* Depth of field layout values */
    private float viewWidth, viewHeight; 
    /**
     * Mode 0 positions in view pixels from loadBitmaps: scaleStartX and scaleEndX bound the
     * two-ended range, and dofScaleStartX starts the open-ended range.
     */
    private float scaleStartX, scaleEndX, dofScaleStartX;
    /**
     * More mode 0 positions: markerInset is where the focus and hfd arrows start, focusRowY and
     * hfdRowY are their rows, scaleMaxX is where a value beyond farSubject is placed, and dofFarX
     * is where the farther of focus and hfd sits in the open-ended range.
     */
    private float markerInset, focusRowY, hfdRowY, scaleMidX, scaleMaxX, dofFarX;
    /**
     * Distances from showDepthOfField; showFieldOfView reuses farSubject for the subject distance
     * and focusDistance for the focal length.
     */
    private float nearSubject, farSubject, focusDistance, hyperfocalDistance; 
    /* FOV / AOV layout values */
    private float lensBitmapSize, sensorX, lensX, subjectX;
    /**
     * fovMarkerX carries the FOV marker line, fovEdgeX and aovEdgeX are where the solid and dashed
     * angle lines meet the top or the rule, and aovStartX and aovControlX shape the mode 2 curve.
     */
    private float fovMarkerX, fovEdgeX, aovEdgeX, aovStartX, aovControlX;
    /**
     * The sensor rectangle spans sensorCenterY plus or minus sensorHalfHeight, and the dashed
     * lines leave the sensor at plus or minus fovInnerHalfHeight.
     */
    private float sensorCenterY, fovInnerHalfHeight, sensorHalfHeight;
    /**
     * Vertical half-length of the FOV marker in mode 1 or of the AOV curve in mode 2, chosen per
     * mode in loadBitmaps.
     */
    private float lensMarkerOffset;
    /**
     * In mode 2 decides whether the subject line, marker and label are drawn; mode 1 draws them in
     * every case.
     */
    private boolean subjectVisible;
    /**
     * Equal 4 dp dashes and gaps, set on the shared paint only around the dashed lines and removed
     * afterwards.
     */
    DashPathEffect dashEffect;

    /**
     * Sets up the shared paint for anti-aliased stroked drawing and converts each dp size field to
     * pixels once; the show methods and onDraw rely on these pixel values.
     */
    public DepthOfFieldView(Context _context) {
        super(_context);
        context = _context;

        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);

        density = context.getResources().getDisplayMetrics().density;

        // With density 1.5, textSize becomes 18 px, labelHeight 39 px and tickLength 12 px.
        textSize *= density;
        labelHeight *= density;
        tickLength *= density;
        tickHalfWidth *= density;
        dashEffect = new DashPathEffect(new float[] { 4*density, 4*density }, 0);

        // Set after the density scaling above so labels use the pixel size.
        paint.setTextSize(textSize);
        paint.setSubpixelText(true);

        random = new Random(System.currentTimeMillis());
        resources = getResources();
    }

    /**
     * Decodes the background for the current mode, scales it to fill the view above the label
     * strip, and derives layout positions by multiplying fixed pixel coordinates in the unscaled
     * image by the scale ratios. It needs viewWidth and viewHeight from onMeasure, so onDraw calls
     * it only once sized is true; with mode -1 it does nothing.
     */
    private void loadBitmaps() {     

        if(mode==0){

            Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dof_bgx);
            // Scaled to the full width and to the height left above the label strip, rounded as
            // onMeasure rounds its total.
            backgroundBitmap = Bitmap.createScaledBitmap(tempBitmap, 
                Math.round(viewWidth), Math.round(viewHeight-labelHeight), true);

            // Calculate the proportionality ratio to get screen values
            float ratioX = viewWidth / tempBitmap.getWidth();
            // Uses the same rounded height as the scaled bitmap so positions match its pixels.
            // Example: a 1000 px wide source shown at 500 px gives ratioX 0.5 and puts scaleStartX
            // at 190.
            float ratioY = (float)Math.round(viewHeight-labelHeight) / tempBitmap.getHeight();
            // The unscaled copy is released once its size has been read; only the scaled bitmap is
            // kept.
            tempBitmap.recycle();

            scaleStartX = (ratioX * 380f);
            dofScaleStartX = (ratioX * 500f);
            dofFarX = (ratioX * 690f);
            scaleEndX = (ratioX * 825f);
            markerInset = (ratioX * 4f);
            focusRowY = (ratioY * 172f);
            hfdRowY = (ratioY * 90f);

            scaleMidX = (ratioX * 370f);
            // scaleMaxX lies to the right of scaleEndX; onDraw puts a focus or hfd value larger
            // than farSubject here.
            scaleMaxX = (ratioX * 880f);

            // The cross tile repeats in both directions, so it fills whatever bounds onDraw sets
            // instead of being stretched.
            crossDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.cross));
            crossDrawable.setBounds(Math.round(scaleStartX), 0, Math.round(scaleEndX), backgroundBitmap.getHeight());
            crossDrawable.setTileModeX(Shader.TileMode.REPEAT);
            crossDrawable.setTileModeY(Shader.TileMode.REPEAT);

        }else if(mode==1 || mode==2){
            // Regular FOV or AOV diagram

            Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fov_bg);
            backgroundBitmap = Bitmap.createScaledBitmap(tempBitmap, 
                Math.round(viewWidth), Math.round(viewHeight-labelHeight), true);

            float ratioX = viewWidth / tempBitmap.getWidth();
            float ratioY = (float)Math.round(viewHeight-labelHeight) / tempBitmap.getHeight();
            tempBitmap.recycle();

            // Pixel positions in the fov_bg diagram
            sensorX = ratioX * 100f;
            lensX = ratioX * 308f;
            subjectX = ratioX * 720f;
            fovMarkerX = ratioX * 755f;
            fovEdgeX = ratioX * 845f;
            aovEdgeX = ratioX * 1060f;
            // Vertical positions use ratioY, so the sensor's height follows the view's height, not
            // its width.
            sensorCenterY = ratioY * 168f;
            fovInnerHalfHeight = ratioY * 46f;
            sensorHalfHeight = ratioY * 66f;
            // The lens image is as tall as the sensor rectangle.
            lensBitmapSize = sensorHalfHeight * 2f;

            // Mode 2 keeps the curve endpoints near the center; mode 1 uses a larger offset for
            // the FOV marker arrows.
            if(mode==2){ // AOV - curve control points
                aovStartX = ratioX * 390f;
                aovControlX = ratioX * 425f;
                lensMarkerOffset = ratioY * 28f;
            }else{ // Range markers
                lensMarkerOffset = ratioY * 128f;
            }

            Bitmap tempLensBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lens_bg);
            // Scaled to lensBitmapSize tall with its width kept in proportion; a 50 by 100 source
            // with lensBitmapSize 66 becomes 33 by 66.
            lensBitmap = Bitmap.createScaledBitmap(tempLensBitmap, 
                Math.round(lensBitmapSize * tempLensBitmap.getWidth() / tempLensBitmap.getHeight()), 
                Math.round(lensBitmapSize), true);
            tempLensBitmap.recycle();

        }

    }

    /**
     * Hides the diagram: with mode -1 and active false the next onDraw skips all drawing after the
     * superclass call. Bitmaps and values from the last diagram are left in their fields.
     */
    public void clear(){

        mode = -1;
        active = false;
        animating = false;
        animStartTime = System.currentTimeMillis();
        invalidate();

    }

    /**
     * Stores the values for mode 0 and restarts the animation from now; the bitmaps are rebuilt on
     * the next onDraw because needsBitmapLoad is set. The distances are compared and interpolated
     * against each other, so they must share one unit.
     */
    public void showDepthOfField(float _nearSubject, float _farSubject, boolean _useSimpleRange, float _focusDistance, float _hyperfocalDistance, String _subjectUnit){

        mode = 0;
        useSimpleRange = _useSimpleRange;
        subjectUnit = _subjectUnit;
        nearSubject = _nearSubject;
        farSubject = _farSubject;
        focusDistance = _focusDistance;
        hyperfocalDistance = _hyperfocalDistance;

        needsBitmapLoad = true;
        active = true;
        animating = true;
        animStartTime = System.currentTimeMillis();

        invalidate();

    }

    /**
     * Selects the diagram from _mode and stores the focal length in focusDistance and the subject
     * distance in farSubject, which onDraw prints in the lens and subject labels. As with
     * showDepthOfField, it forces a bitmap reload and restarts the 1100 ms animation.
     */
    public void showFieldOfView(int _mode, boolean _subjectVisible, float _focalLength, float _subjectDistance, String _subjectUnit){

        mode = _mode;
        subjectUnit = _subjectUnit;
        farSubject = _subjectDistance;
        focusDistance = _focalLength;
        subjectVisible = _subjectVisible;

        needsBitmapLoad = true;
        active = true;
        animating = true;
        animStartTime = System.currentTimeMillis();

        invalidate();

    }

    /**
     * Draws one frame: white until measured, then, if active, the diagram for the current mode
     * scaled by the progress sx. Each frame drawn while animating asks for another, and the frame
     * that ends the animation draws the static diagram with its labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!sized){
            // Before onMeasure has a width no layout values exist, so only a white fill is drawn.
            canvas.drawColor(0xffffffff);
        }else{

            // Loading here means both the mode and the size are known; the flag is cleared first
            // so each change loads only once.
            if(needsBitmapLoad){
                needsBitmapLoad=false;
                loadBitmaps(); // Load graphics   
            }

            if(active){ 

                long thisTime = System.currentTimeMillis();
                float sx = 0; // scaling (for animation effects)

                if(animating){ 
                    // sx runs from 0 to 1 over 1100 ms; 550 ms after the show call it is 0.5. Past
                    // 1100 ms animating is cleared and this frame takes the static branches.
                    if(thisTime - animStartTime > 1100){
                        // Animation finished
                        animating=false;
                        sx=0;
                    }else{
                        // Animation in progress
                        sx = (float)(thisTime - animStartTime) / 1100f;
                    }
                }

                if(mode == 0){ 

                    paint.setColor(0xff006080);
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

                    // Two-ended range from nearSubject to farSubject; the else branch draws a
                    // range open to the right edge.
                    if(!useSimpleRange){
                    // Near/far in-focus range

                        float midx = 0.5f*(scaleStartX+scaleEndX), 
                              hbx  = 0.5f*(  scaleEndX-scaleStartX), 
                              lbx  =       (  scaleEndX-scaleStartX);

                        paint.setColor(0xff006080);
                        paint.setStyle(Paint.Style.FILL);

                        if(animating){

                            // Paint alpha follows progress, for example 127 at sx 0.5, and is back
                            // to full before the markers are filled.
                            paint.setAlpha((int)(255f*sx));
                            // With scaleStartX 190 and scaleEndX 412.5, midx is 301.25 and hbx
                            // 111.25, so at sx 0.5 the range spans 246 to 357 after rounding.
                            crossDrawable.setBounds(Math.round(midx-sx*hbx), 0, Math.round(sx*hbx+midx), backgroundBitmap.getHeight()); 
                            crossDrawable.draw(canvas);
                            paint.setAlpha(255);

                            markerPath.reset();
                            // Each marker is a filled triangle with its tip one pixel below the
                            // rule and an 8 px base 10 px lower, pointing up at the range edge.
                            markerPath.moveTo(Math.round(midx - sx*hbx), viewHeight - labelHeight + 1f);
                            markerPath.lineTo(Math.round(midx - sx*hbx) - 4, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(Math.round(midx - sx*hbx) + 4, viewHeight - labelHeight + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            markerPath.reset();
                            markerPath.moveTo(Math.round(sx*hbx + midx), viewHeight - labelHeight + 1f);
                            markerPath.lineTo(Math.round(sx*hbx + midx) - 4, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(Math.round(sx*hbx + midx) + 4, viewHeight - labelHeight + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                        }else{

                            crossDrawable.setBounds(Math.round(scaleStartX), 0, Math.round(scaleEndX), backgroundBitmap.getHeight()); 
                            crossDrawable.draw(canvas);

                            markerPath.reset();
                            markerPath.moveTo(scaleStartX, viewHeight - labelHeight + 1f);
                            markerPath.lineTo(scaleStartX - 4f, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(scaleStartX + 4f, viewHeight - labelHeight + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            markerPath.reset();
                            markerPath.moveTo(scaleEndX, viewHeight - labelHeight + 1f);
                            markerPath.lineTo(scaleEndX - 4f, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(scaleEndX + 4f, viewHeight - labelHeight + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                        }

                        paint.setTextAlign(Paint.Align.CENTER);
                        // Text appears only once the animation is over; the title baseline sits
                        // textSize below the top.
                        if(!animating) canvas.drawText("In-focus", 0.5f*(scaleStartX+scaleEndX), textSize, paint);                

                        // Distance labels are centered under their markers, with the baseline
                        // textSize below the marker base.
                        if(!animating) canvas.drawText(MainActivity.DISTANCE_FORMAT.format(nearSubject), scaleStartX, viewHeight - labelHeight + 11f + textSize, paint);
                        if(!animating) canvas.drawText(MainActivity.DISTANCE_FORMAT.format(farSubject), scaleEndX, viewHeight - labelHeight + 11f + textSize, paint);

                        paint.setStyle(Paint.Style.STROKE);

                        // While animating the boundary lines follow the same moving edges as the
                        // tiled range; the bottom rule is drawn in both cases.
                        if(!animating){ // Range boundary lines and bottom rule
                            canvas.drawLine(scaleStartX, 0, scaleStartX, backgroundBitmap.getHeight(), paint);
                            canvas.drawLine(scaleEndX, 0, scaleEndX, backgroundBitmap.getHeight(), paint);            
                            canvas.drawLine(0, viewHeight - labelHeight, viewWidth, viewHeight - labelHeight, paint); 
                        }else{
                            canvas.drawLine(Math.round(midx - sx*hbx), 0, Math.round(midx - sx*hbx), backgroundBitmap.getHeight(), paint);
                            canvas.drawLine(Math.round(sx*hbx + midx), 0, Math.round(sx*hbx + midx), backgroundBitmap.getHeight(), paint);
                            canvas.drawLine(0, viewHeight - labelHeight, viewWidth, viewHeight - labelHeight, paint);  
                        }

                        float focusX;
                        // Maps focusDistance to x: below nearSubject it is scaled from x 0 to
                        // scaleStartX, inside the range it is interpolated between the boundaries,
                        // and beyond farSubject it is fixed at scaleMaxX. Example: near 2, far 6,
                        // focus 4 puts focusX halfway between scaleStartX and scaleEndX; focus 1
                        // puts it at half of scaleStartX.
                        if(focusDistance<nearSubject){
                            // Focus is before in-focus region
                            focusX = focusDistance * scaleStartX / nearSubject;
                        }else if(focusDistance>farSubject){
                            // Focus is beyond end of in-focus region
                            focusX=scaleMaxX;
                        }else{
                            // Focus is inside in-focus region
                            focusX = scaleStartX + (focusDistance-nearSubject) * (scaleEndX-scaleStartX)/(farSubject-nearSubject);
                        }

                        // (1) Draw Focus arrow
                        paint.setColor(0xff408000); // Dark green
                        // The 10 px test uses the unscaled position, so a far enough value keeps
                        // its arrow on early frames too; a position at or under 10 px gets only a
                        // short line to x 10 with no arrowhead.
                        if(focusX > 10){
                            // The arrow grows from the left: at sx 0.25 it reaches a quarter of
                            // its final x.
                            if(animating) focusX=sx*focusX;
                            // Position line
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, focusRowY, focusX, focusRowY, paint);               
                            // Arrow head
                            paint.setStyle(Paint.Style.FILL);
                            markerPath.reset();
                            markerPath.moveTo(focusX, focusRowY);
                            // The arrowhead points right with its tip on the end of the line.
                            markerPath.lineTo(focusX - tickLength, focusRowY - tickHalfWidth);
                            markerPath.lineTo(focusX - tickLength, focusRowY + tickHalfWidth);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            // The label sits at the left edge, 4 px above the arrow row.
                            if(!animating) canvas.drawText(String.format("focus: %s", MainActivity.DISTANCE_FORMAT.format(focusDistance)), 0, focusRowY - 4, paint); 
                        }else{
                            // Just draw marker line (no arrow head)
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, focusRowY, 10f, focusRowY, paint);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("focus: %s", MainActivity.DISTANCE_FORMAT.format(focusDistance)), 0, focusRowY - 4, paint); 
                        }

                        float hfocalX;
                        // Same mapping as for focusX, applied to the hyperfocal distance.
                        if(hyperfocalDistance<nearSubject){
                            // HFD is before in-focus region
                            hfocalX = hyperfocalDistance * scaleStartX / nearSubject;
                        }else if(hyperfocalDistance>farSubject){
                            // HFD is beyond end of in-focus region
                            hfocalX=scaleMaxX;
                        }else{
                            // HFD is inside in-focus region
                            hfocalX = scaleStartX + (hyperfocalDistance-nearSubject) * (scaleEndX-scaleStartX)/(farSubject-nearSubject);
                        }

                        // (2) Draw HFD arrow
                        paint.setColor(0xff408000); // Dark green
                        paint.setStyle(Paint.Style.STROKE);
                        if(hfocalX > 10){
                            if(animating) hfocalX=sx*hfocalX;
                            // Position line
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, hfdRowY, hfocalX, hfdRowY, paint);               
                            // Arrow head
                            paint.setStyle(Paint.Style.FILL);
                            markerPath.reset();
                            markerPath.moveTo(hfocalX, hfdRowY);
                            markerPath.lineTo(hfocalX - tickLength, hfdRowY - tickHalfWidth);
                            markerPath.lineTo(hfocalX - tickLength, hfdRowY + tickHalfWidth);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("hfd: %s", MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance)), 0, hfdRowY - 4, paint); 
                        }else{
                            // Just draw marker line (no arrow head)
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, hfdRowY, 10f, hfdRowY, paint);
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("hfd: %s", MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance)), 0, hfdRowY - 4, paint); 
                        }

                    }else{
                    // In-focus range extends to infinity

                        float midx = 0.5f*(dofScaleStartX+backgroundBitmap.getWidth()), 
                            hbx = 0.5f*(backgroundBitmap.getWidth()-dofScaleStartX),
                            lbx = (backgroundBitmap.getWidth()-dofScaleStartX);

                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(0xff006080);

                        if(animating){

                            paint.setAlpha((int)(255f*sx));
                            // Only the right edge moves: at sx 0.5 the range covers half of lbx
                            // from dofScaleStartX.
                            crossDrawable.setBounds((int)dofScaleStartX, 0, (int)(dofScaleStartX+sx*lbx), backgroundBitmap.getHeight());
                            crossDrawable.draw(canvas);
                            paint.setAlpha(255);

                        }else{

                            crossDrawable.setBounds((int)dofScaleStartX, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                            crossDrawable.draw(canvas);

                        }

                        // The start marker stays fixed during the animation.
                        markerPath.reset();
                        markerPath.moveTo(dofScaleStartX, viewHeight - labelHeight + 1f);
                        markerPath.lineTo(dofScaleStartX - 4f, viewHeight - labelHeight + 11f);
                        markerPath.lineTo(dofScaleStartX + 4f, viewHeight - labelHeight + 11f);
                        markerPath.close();
                        canvas.drawPath(markerPath, paint);

                        markerPath.reset();
                        // The end marker's base ends on the current right end of the range, with
                        // the tip 4 px to its left, so at full width it stays inside the bitmap.
                        if(animating){
                            markerPath.moveTo(dofScaleStartX + sx*lbx - 4f, viewHeight - labelHeight + 1f);
                            markerPath.lineTo(dofScaleStartX + sx*lbx - 8f, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(dofScaleStartX + sx*lbx, viewHeight - labelHeight + 11f);
                        }else{
                            markerPath.moveTo(backgroundBitmap.getWidth() - 4f, viewHeight - labelHeight + 1f);
                            markerPath.lineTo(backgroundBitmap.getWidth() - 8f, viewHeight - labelHeight + 11f);
                            markerPath.lineTo(backgroundBitmap.getWidth(), viewHeight - labelHeight + 11f);
                        }
                        markerPath.close();
                        canvas.drawPath(markerPath, paint);                

                        paint.setTextAlign(Paint.Align.CENTER);
                        if(!animating) canvas.drawText("In-focus", 0.5f*(dofScaleStartX + backgroundBitmap.getWidth()), textSize, paint); 
                        if(!animating) canvas.drawText(MainActivity.DISTANCE_FORMAT.format(nearSubject), dofScaleStartX, viewHeight - labelHeight + 11f + textSize, paint);

                        paint.setTextAlign(Paint.Align.RIGHT);
                        // The end-of-range symbol is drawn at 1.4 times the text size,
                        // right-aligned to the image edge; the size is reset to textSize just
                        // after so later labels are not enlarged.
                        paint.setTextSize(1.4f*textSize);

                        // Built from its code point and formatted as a one-character string.
                        if(!animating) canvas.drawText(String.format("%c",(char)0x221E), backgroundBitmap.getWidth(), viewHeight - labelHeight + 11f + textSize, paint);

                        if(animating) paint.setAlpha(255);

                        paint.setTextScaleX(1.0f);
                        paint.setTextSize(textSize);
                        paint.setStyle(Paint.Style.STROKE);

                        // The start line and bottom rule are drawn on every frame; only the end
                        // line moves.
                        canvas.drawLine(dofScaleStartX, 0, dofScaleStartX, backgroundBitmap.getHeight(), paint);
                        canvas.drawLine(0, viewHeight - labelHeight, viewWidth, viewHeight - labelHeight, paint);

                        if(animating){
                            canvas.drawLine(sx*lbx+dofScaleStartX, 0, sx*lbx+dofScaleStartX, backgroundBitmap.getHeight(), paint);
                        }else{
                            canvas.drawLine(backgroundBitmap.getWidth() - 1f, 0, backgroundBitmap.getWidth() - 0.5f, backgroundBitmap.getHeight(), paint);
                        }

                        float focusX, hfocalX;
                        // With no far limit, the farther of focus and hfd is pinned at dofFarX and
                        // the nearer is placed in proportion between dofScaleStartX and dofFarX;
                        // values below nearSubject are scaled from x 0 to dofScaleStartX. Example:
                        // near 3, hfd 4, focus 5 puts focusX at dofFarX and hfocalX halfway
                        // between dofScaleStartX and dofFarX.
                        if(focusDistance<nearSubject){
                            // Focus is before in-focus region
                            focusX = focusDistance * dofScaleStartX / nearSubject;
                            if(hyperfocalDistance<nearSubject){
                                hfocalX = hyperfocalDistance * dofScaleStartX / nearSubject;
                            }else if(Math.abs(hyperfocalDistance - nearSubject)<0.005f){
                                hfocalX = dofScaleStartX;
                            }else{
                                hfocalX = dofFarX;
                            }
                        }else{
                            // Focus is inside in-focus region
                            if(hyperfocalDistance<nearSubject){
                                hfocalX = hyperfocalDistance * dofScaleStartX / nearSubject;
                                if(Math.abs(focusDistance - nearSubject)<0.005f){
                                    focusX = dofScaleStartX;
                                }else{
                                    focusX = dofFarX;
                                }
                            }else if(hyperfocalDistance<focusDistance){
                                // Focus is the farther one
                                focusX = dofFarX;
                                // hfd is placed by its share of the distance from nearSubject to
                                // focus.
                                hfocalX = dofScaleStartX + (dofFarX-dofScaleStartX) * (hyperfocalDistance-nearSubject)/(focusDistance-nearSubject);
                            }else{
                                // HFD is the farther one
                                hfocalX = dofFarX;
                                focusX = dofScaleStartX + (dofFarX-dofScaleStartX) * (focusDistance-nearSubject)/(hyperfocalDistance-nearSubject);
                            }
                        }

                        // (1) Draw Focus arrow
                        paint.setColor(0xff408000); // Dark green
                        paint.setStyle(Paint.Style.STROKE);
                        // Drawn as in the two-ended branch: a position at or under 10 px gets only
                        // a short line and no arrowhead.
                        if(focusX > 10){

                            if(animating) focusX=sx*focusX;

                            // Position line
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, focusRowY, focusX, focusRowY, paint);               
                            // Arrow head
                            paint.setStyle(Paint.Style.FILL);
                            markerPath.reset();
                            markerPath.moveTo(focusX, focusRowY);
                            markerPath.lineTo(focusX - tickLength, focusRowY - tickHalfWidth);
                            markerPath.lineTo(focusX - tickLength, focusRowY + tickHalfWidth);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("focus: %s", MainActivity.DISTANCE_FORMAT.format(focusDistance)), 0, focusRowY - 4, paint); 
                        }else{
                            // Just draw marker line (no arrow head)
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, focusRowY, 10f, focusRowY, paint);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("focus: %s", MainActivity.DISTANCE_FORMAT.format(focusDistance)), 0, focusRowY - 4, paint); 
                        }

                        // (2) Draw HFD arrow
                        paint.setColor(0xff408000); // Dark green
                        paint.setStyle(Paint.Style.STROKE);
                        if(hfocalX > 10){

                            if(animating) hfocalX=sx*hfocalX;

                            // Position line
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, hfdRowY, hfocalX, hfdRowY, paint);               
                            // Arrow head
                            paint.setStyle(Paint.Style.FILL);
                            markerPath.reset();
                            markerPath.moveTo(hfocalX, hfdRowY);
                            markerPath.lineTo(hfocalX - tickLength, hfdRowY - tickHalfWidth);
                            markerPath.lineTo(hfocalX - tickLength, hfdRowY + tickHalfWidth);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("hfd: %s", MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance)), 0, hfdRowY - 4, paint); 
                        }else{
                            // Just draw marker line (no arrow head)
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(markerInset, hfdRowY, 10f, hfdRowY, paint);
                            paint.setStyle(Paint.Style.FILL);
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setColor(0xff006080);
                            if(!animating) canvas.drawText(String.format("hfd: %s", MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance)), 0, hfdRowY - 4, paint); 
                        }

                    }

                }else if(mode == 1 || mode == 2){

                    // Modes 1 and 2 use the positions loadBitmaps derived from the fov_bg image.
                    paint.setColor(0xff006080);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

                    // ruleY is the top of the label strip; each vertical guide line runs from the
                    // top of the view down to it.
                    float ruleY = viewHeight - labelHeight;

                    canvas.drawLine(sensorX, 0, sensorX, ruleY, paint); // Sensor position line

                    // (1) Draw sensor
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xffc0c0c0); // Light grey
                    // The sensor rectangle is 12 dp wide, centered on sensorX, and spans
                    // sensorHalfHeight above and below sensorCenterY.
                    canvas.drawRect(sensorX - density*6, sensorCenterY - sensorHalfHeight, sensorX + density*6, sensorCenterY + sensorHalfHeight, paint);

                    // (2) Draw lines to lens
                    paint.setColor(0xff006080);
                    paint.setStyle(Paint.Style.STROKE);
                    if(mode == 1 || (mode == 2 && subjectVisible)){ 
                    // Subject line
                        canvas.drawLine(subjectX, 0, subjectX, ruleY, paint);
                    }
                    canvas.drawLine(lensX, 0, lensX, ruleY, paint);

                    if(!animating){ // (3.1) Draw FOV or AOV

                        // Draw outer FOV angle
                        paint.setColor(0xff408000);
                        // Each solid line runs from one sensor edge to the opposite side: the
                        // lower edge goes to the top at fovEdgeX and the upper edge to the rule,
                        // so the two cross right of the sensor.
                        canvas.drawLine(sensorX, sensorCenterY + sensorHalfHeight, fovEdgeX, 0, paint);
                        canvas.drawLine(sensorX, sensorCenterY - sensorHalfHeight, fovEdgeX, ruleY, paint);
                        paint.setStyle(Paint.Style.FILL);

                        if(mode==1){ 

                            // FOV mode - draw a marker line to indicate FOV range along with FOV text.

                            // Arrow heads    
                            markerPath.reset();
                            // Two filled triangles, 8 px wide and 11 px deep, point outwards at
                            // the ends of the marker line at sensorCenterY plus and minus
                            // lensMarkerOffset.
                            markerPath.moveTo(fovMarkerX, sensorCenterY + lensMarkerOffset);
                            markerPath.lineTo(fovMarkerX - 4f, sensorCenterY + lensMarkerOffset - 11f);
                            markerPath.lineTo(fovMarkerX + 4f, sensorCenterY + lensMarkerOffset - 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);
                            markerPath.reset();
                            markerPath.moveTo(fovMarkerX, sensorCenterY - lensMarkerOffset);
                            markerPath.lineTo(fovMarkerX - 4f, sensorCenterY - lensMarkerOffset + 11f);
                            markerPath.lineTo(fovMarkerX + 4f, sensorCenterY - lensMarkerOffset + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            // FOV text
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText("FOV", fovMarkerX + 4f, sensorCenterY, paint);

                            // Line 
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(fovMarkerX, sensorCenterY - lensMarkerOffset, fovMarkerX, sensorCenterY + lensMarkerOffset, paint);

                            // AOV edge lines
                            paint.setPathEffect(dashEffect);
                            paint.setColor(0x80408000);

                            // Top half
                            canvas.drawLine(sensorX, sensorCenterY + fovInnerHalfHeight, aovEdgeX, 0, paint);

                            // Bottom half
                            canvas.drawLine(sensorX, sensorCenterY - fovInnerHalfHeight, aovEdgeX, ruleY, paint);

                            paint.setColor(0xff408000); // Revert to green

                            // FOV GUIDE LINES
                            // Central line region (FOV guideline)
                            canvas.drawLine(sensorX, sensorCenterY - fovInnerHalfHeight, sensorX, sensorCenterY + fovInnerHalfHeight, paint);
                            paint.setPathEffect(null);
                            // Fill gaps to left edge of sensor
                            canvas.drawLine(sensorX, sensorCenterY - fovInnerHalfHeight, sensorX, sensorCenterY - sensorHalfHeight, paint);
                            canvas.drawLine(sensorX, sensorCenterY + fovInnerHalfHeight, sensorX, sensorCenterY + sensorHalfHeight, paint);

                        }else if (mode==2){ 

                            // AOV mode - curve angled lines to produce AOV values along with AOV text. 

                            // AOV text
                            paint.setTextAlign(Paint.Align.LEFT);
                            // The baseline is half a text size below sensorCenterY, so the label
                            // sits about level with the middle of the curve, right of its control
                            // point.
                            canvas.drawText("AOV", aovControlX + 4f, sensorCenterY + 0.5f*textSize, paint);

                            // Curve
                            paint.setStyle(Paint.Style.STROKE);
                            markerPath.reset();
                            markerPath.moveTo(aovStartX, sensorCenterY - lensMarkerOffset);
                            // Quadratic curve from above to below the center with its control
                            // point at aovControlX, so it bows to the right.
                            markerPath.quadTo(aovControlX, sensorCenterY, aovStartX, sensorCenterY + lensMarkerOffset);
                            canvas.drawPath(markerPath, paint);

                            // Dashed guide line along the sensor (vertical)
                            paint.setPathEffect(dashEffect);
                            // Dashed line over the full sensor height, with the effect cleared
                            // straight after.
                            canvas.drawLine(sensorX, sensorCenterY - sensorHalfHeight, sensorX, sensorCenterY + sensorHalfHeight, paint);
                            paint.setPathEffect(null);

                        }

                    }else{ 

                        //------------------------------------------------------------------------
                        // DRAW ANIMATED LINES 

                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(0xff408000);

                        // (1.1) Outer FOV angle
                        float fovInverseSlope = (sensorCenterY + sensorHalfHeight) / (fovEdgeX - sensorX);
                        canvas.drawLine(sensorX, sensorCenterY + sensorHalfHeight, 
                                        sensorX + (fovEdgeX - sensorX) * sx, 
                                        sensorCenterY + sensorHalfHeight - fovInverseSlope * sx * (fovEdgeX - sensorX),
                                        paint);

                        // The second line descends from the upper sensor edge to the rule, so its
                        // slope is measured to ruleY and added.
                        fovInverseSlope = (ruleY - (sensorCenterY - sensorHalfHeight)) / (fovEdgeX - sensorX);
                        canvas.drawLine(sensorX, sensorCenterY - sensorHalfHeight, 
                                        sensorX + (fovEdgeX - sensorX) * sx, 
                                        sensorCenterY - sensorHalfHeight + fovInverseSlope * sx * (fovEdgeX - sensorX),
                                        paint);

                        // Mode 1 also animates the marker, which opens out from sensorCenterY: at
                        // sx 0.5 its ends are half of lensMarkerOffset above and below. Mode 2
                        // animates only the solid lines; its curve appears on the static frame.
                        if(mode==1){ // Draw animated lines towards FOV marker line

                            //  Line
                            float top = sensorCenterY - lensMarkerOffset * sx;
                            float bottom =  sensorCenterY + lensMarkerOffset * sx;

                            // Arrow heads    
                            paint.setStyle(Paint.Style.FILL);

                            markerPath.reset();
                            markerPath.moveTo(fovMarkerX, bottom);
                            markerPath.lineTo(fovMarkerX - 4f, bottom - 11f);
                            markerPath.lineTo(fovMarkerX + 4f, bottom - 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);
                            markerPath.reset();
                            markerPath.moveTo(fovMarkerX, top);
                            markerPath.lineTo(fovMarkerX - 4f, top + 11f);
                            markerPath.lineTo(fovMarkerX + 4f, top + 11f);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);

                            // Line 
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawLine(fovMarkerX, top, fovMarkerX, bottom, paint);

                            // AOV edge lines
                            paint.setPathEffect(dashEffect);
                            paint.setColor(0x80408000);

                            // Top half
                            float aovInverseSlope = (sensorCenterY + fovInnerHalfHeight) / (aovEdgeX - sensorX);
                            canvas.drawLine(sensorX, sensorCenterY + fovInnerHalfHeight, 
                                            sensorX + (aovEdgeX - sensorX) * sx, 
                                            sensorCenterY + fovInnerHalfHeight - aovInverseSlope * sx * (aovEdgeX - sensorX),
                                            paint);
                            // Bottom half
                            aovInverseSlope = (ruleY - (sensorCenterY - fovInnerHalfHeight)) / (aovEdgeX - sensorX);
                            canvas.drawLine(sensorX, sensorCenterY - fovInnerHalfHeight, 
                                            sensorX + (aovEdgeX - sensorX) * sx, 
                                            sensorCenterY - fovInnerHalfHeight + aovInverseSlope * sx * (aovEdgeX - sensorX),
                                            paint);

                            // Removes the dashes before the lens and rule below reuse the paint.
                            paint.setPathEffect(null);

                        }

                    } // end of animation code

                    // (4) Draw Lens picture
                    paint.setColor(0xff006080);
                    // Drawn after the lines so the lens image covers them, centered on lensX and
                    // sensorCenterY.
                    canvas.drawBitmap(lensBitmap, lensX - lensBitmap.getWidth()/2f, sensorCenterY - lensBitmap.getHeight()/2f, paint);

                    // (5) Rule at bottom of canvas
                    canvas.drawLine(0, ruleY, viewWidth, ruleY, paint);

                    // Static markers under the rule for the sensor, the lens and, when shown, the
                    // subject, with their labels; the subject marker uses the same condition as
                    // the subject line.
                    if(!animating){ // Draw static 'text help' elements 

                        paint.setStyle(Paint.Style.FILL);

                        // Positional markers
                        markerPath.reset();
                        markerPath.moveTo(sensorX, 1f + ruleY);
                        markerPath.lineTo(sensorX - 4f, 11f + ruleY);
                        markerPath.lineTo(sensorX + 4f, 11f + ruleY);
                        markerPath.close();
                        canvas.drawPath(markerPath, paint);

                        if(mode == 1 || (mode == 2 && subjectVisible)){
                            markerPath.reset();
                            markerPath.moveTo(subjectX, 1f + ruleY);
                            markerPath.lineTo(subjectX - 4f, 11f + ruleY);
                            markerPath.lineTo(subjectX + 4f, 11f + ruleY);
                            markerPath.close();
                            canvas.drawPath(markerPath, paint);
                        }

                        markerPath.reset();
                        markerPath.moveTo(lensX, 1f + ruleY);
                        markerPath.lineTo(lensX - 4f, 11f + ruleY);
                        markerPath.lineTo(lensX + 4f, 11f + ruleY);
                        markerPath.close();
                        canvas.drawPath(markerPath, paint);

                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText("sensor", sensorX, 11f + ruleY + textSize, paint);
                        paint.setTextAlign(Paint.Align.LEFT);
                        // Starts 4 px left of the lens marker and prints focusDistance, which
                        // holds the focal length in these modes.
                        canvas.drawText("lens(f): " + MainActivity.DISTANCE_FORMAT.format(focusDistance) + " mm", lensX - 4f, 11f + ruleY + textSize, paint);

                        if(mode == 1 || (mode == 2 && subjectVisible)){
                            canvas.drawText("subject: " + MainActivity.DISTANCE_FORMAT.format(farSubject) + " " + subjectUnit, subjectX - 4f, 11f + ruleY + textSize, paint);
                        }

                    }

                    // Leaves the shared paint in stroke style for the next frame.
                    paint.setStyle(Paint.Style.STROKE);

                }

                // Asks for a new frame only while animating, so drawing stops after the final
                // static frame.
                if(animating) invalidate();

            }

        }

    }

    /**
     * Width is the parent LinearLayout's measured width, and height is that width times the
     * height-to-width ratio of the depth-of-field background, plus labelHeight; each mode uses
     * this size. Example: a 900 by 300 source, width 450 and labelHeight 52 give 52 + 150 = 202.
     * If the parent has no width yet, the default measurement is used and sized stays false.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent must be a LinearLayout for this cast; its width is used instead of the width
        // spec.
        LinearLayout parent = (LinearLayout) this.getParent();
        int w = parent.getMeasuredWidth();
        sized = false;  
        if (w > 0) {
            Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dof_bgx);
            int h = Math.round(labelHeight + (float)tempBitmap.getHeight() * w / (float)tempBitmap.getWidth());
            setMeasuredDimension(w, h);
            viewWidth = w;
            viewHeight = h;
            sized = true;
            // A new size makes the scaled bitmaps and positions out of date, so the next onDraw
            // reloads them.
            needsBitmapLoad=true;
            // Only the source dimensions were needed, so the decoded image is released.
            tempBitmap.recycle();
        } else { 
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


}
