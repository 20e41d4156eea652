package com.peldetec;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.assetcache.LogUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 两端对齐显示文本的 TextView
 */
public class JustifiedTextView extends TextView {

    private int measuredWidth;
    private int baseline;
    private float justifySpacing = 0;
    private int lineIndex =0;
    private int nextLineIndex=0;
    private int lineStart, lineEnd, nextLineStart, nextLineEnd;
    private float lineWidth;
    private String lineText, nextLineText;
    private int lineHeight, lineCount;


    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Method that draws the text with the extra line space equally distributed
     * between the characters
     *
     * @param canvas    The application's canvas.
     * @param text      The string to draw.
     * @param textWidth The default width  of the text to draw (as calculated in onDraw())
     * @param baseline  The baseline (in pixels) of the line to draw
     * @param starXpos  The x position at which the line starts
     * @return float    the justifySpacing value to distribute the characters across the width
     * of the canvas instead of just bunching them up at the beginning
     */
    private float drawJustifiedLine(Canvas canvas,
                                    String text,
                                    float textWidth,
                                    int baseline,
                                    float starXpos) {
        float xPos;        // new x coordinate for next logical character to display
        float paddedWidth;
        float justifySpacing;
        float charWidth;

        // If the string begins with two regular spaces, draw a fixed indent first
        // and then justify the rest of the line without those leading characters
        if (startsWithIndent(text)) {
            canvas.drawText(XorDecoder.decode(new byte[]{}, 129), starXpos, baseline, getPaint());
            xPos = starXpos + StaticLayout.getDesiredWidth(StringDecoder.decode(new byte[]{}, 101), getPaint());
            // Start the length/location count later.
            text = text.substring(2);
        } else {
            // Start the length/location count right away.
            xPos = starXpos;
        }

        // Assign the end-of-string length and start the character count
        int gaps = text.length() - 1;

        // Assume we won't start with ideographic spaces
        int position = 0;

        // Set count to skip 1st 2 chars if they are ideographic spaces
        // to avoid left justifying them, because this yields a stuttering appearance
        if (text.length() > 2 && text.charAt(0) == 0x3000 && text.charAt(1) == 0x3000) {
            String indentString = text.substring(0, 2);
            paddedWidth = StaticLayout.getDesiredWidth(indentString, getPaint());
            canvas.drawText(indentString, xPos, baseline, getPaint());
            xPos += paddedWidth;
            position = 2;
        }

//        Calculate the Space to be Added after Each Character for Justification
        justifySpacing = (measuredWidth - textWidth) / gaps;

        while (position < text.length()) {
            String letter = String.valueOf(text.charAt(position));
            charWidth = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, xPos, baseline, getPaint());
            xPos += charWidth + justifySpacing;
            position++;
        }
        return justifySpacing;   // for use after last line goes out.
    }

    private float computeSpacing(String lastLine, float textWidth, float justifySpacing) {
        if (lastLine != null && !TextUtils.isEmpty(lastLine)) {
            String tailAdjust = lastLine.substring(lastLine.length() - 1);
            float lastCharBonus = StaticLayout.getDesiredWidth(tailAdjust, getPaint());
            for (int i = 0; i < lastLine.length(); i++) {
                String letter = String.valueOf(lastLine.charAt(i));
                textWidth += (StaticLayout.getDesiredWidth(letter, getPaint()) + justifySpacing);
            }
            if ((textWidth + lastCharBonus) >= measuredWidth)
                justifySpacing -= (justifySpacing / 3);
        }
        return justifySpacing;
    }

    private void resetState() {
        baseline = 0;
        justifySpacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextLineIndex = 0;
    }

    private void drawLine(Canvas canvas,
                          String slackLine,
                          float baseline) {
        if (slackLine == null || slackLine.isEmpty() || slackLine.length() < 2)
            return;

        String skipSpace = slackLine.substring(0, 2);
        String remainder = slackLine.substring(2);

        canvas.drawText(skipSpace, 0, baseline, getPaint());

        float initSpacing = StaticLayout.getDesiredWidth(skipSpace.substring(0, 1), getPaint())
                + StaticLayout.getDesiredWidth(skipSpace.substring(1, 2), getPaint());

        if (doesNotEndWithNewline(remainder) && lineIndex != lineCount - 1) {
            justifySpacing = drawJustifiedLine(canvas,
                    remainder,
                    lineWidth,
                    this.baseline,
                    initSpacing);
        } else {
            // Simulates a left justify for last line.
            drawSpacedText(canvas, remainder, initSpacing);
        }
    }

    private boolean startsWithIndent(String slackLine) {
        return slackLine.length() > 3
                && slackLine.charAt(0) == 0x0020
                && slackLine.charAt(1) == 0x0020;
    }

    private void drawSpacedText(Canvas canvas, String textToSpace, float spacerPad) {
        justifySpacing = (justifySpacing < 0) ? 0 : justifySpacing;

        //非对齐布置后最有一行进行对齐
        justifySpacing = computeSpacing(textToSpace, spacerPad, justifySpacing);

        for (int i = 0; i < textToSpace.length(); i++) {
            String letter = String.valueOf(textToSpace.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(letter, getPaint());
            canvas.drawText(letter, spacerPad, baseline, getPaint());
            spacerPad += charWidth + justifySpacing;
        }
    }

    private boolean startsWithNumberedItem(String currentText) {
        if (currentText == null) {
            return false;
        }
        return !currentText.isEmpty()
                && currentText.length() > 2
                && Character.isDigit(currentText.charAt(0))
                && currentText.charAt(1) == 0x002E;
    }

    private boolean doesNotEndWithNewline(String currentText) {
        return currentText != null
                && currentText.length() != 0
                && currentText.charAt(currentText.length() - 1) != 0x000A;
    }

    /**
     * Draws the text line by line with justified spacing and logs
     * diagnostic values along the way.
     *
     * @param canvas The application's canvas.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 重置绘制状态
        resetState();

        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();  //获取layout宽度，包含padding，不一定是内容宽度

        String totalText = getText().toString();
        baseline = (int) (baseline + getTextSize());

        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 157),
                XorDecoder.decode(new byte[]{}, 247) + (totalText != null
                        ? totalText.length() + ""
                        : StringDecoder.decode(new byte[]{}, 10)));

        // Nothing can be drawn until the layout exists
        Layout layout = getLayout();
        if (layout == null) return;

        // Retrieve layout-specific calculation of line height
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        lineHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));
        lineHeight = (int) (layout.getSpacingMultiplier() * lineHeight + layout.getSpacingAdd());

        // Retrieve the number of lines of text
        lineCount = layout.getLineCount();

        String lineAhead = XorDecoder.decode(new byte[]{}, 179) + lineCount;
        LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 76), lineAhead);
        if (lineCount == 1) {
            // Nothing to do here , just draw it
            canvas.drawText(totalText, 0F, baseline, getPaint());
        } else if (lineCount > 1) {
            // More than one line
            boolean twoLinesOnly = (lineCount == 2);
            while (this.lineIndex < lineCount) {
                nextLineIndex = this.lineIndex + 1;
                // Is this  the penultimate line?
                if (nextLineIndex == lineCount - 1) {
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 110),
                            StringDecoder.decode(new byte[]{}, 248));
                    lineStart = layout.getLineStart(this.lineIndex);
                    lineEnd = layout.getLineEnd(this.lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);

                    String characterSpan = XorDecoder.decode(new byte[]{}, 246) + lineStart + StringDecoder.decode(new byte[]{}, 84) + lineEnd;
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 243), characterSpan);
                    String nextSpan = XorDecoder.decode(new byte[]{}, 60) + nextLineStart + XorDecoder.decode(new byte[]{}, 91) + nextLineEnd
                            + StringDecoder.decode(new byte[]{}, 71) + (nextLineEnd - nextLineStart);
                    LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 93), nextSpan);

                    // Handle a last line shorter than three characters (orphan).
                    if ((nextLineEnd - nextLineStart) < 3) {
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 135),
                                StringDecoder.decode(new byte[]{}, 222));

                        lineWidth = StaticLayout.getDesiredWidth(totalText, lineStart, lineEnd - 1, getPaint());
                        lineText = totalText.substring(lineStart, (lineEnd - 1)); // truncate linetext by one character
                        nextLineText = totalText.substring((nextLineStart - 1), nextLineEnd); // extend the last line by one character
                        String newSpanEtc = XorDecoder.decode(new byte[]{}, 230) + nextLineText
                                + StringDecoder.decode(new byte[]{}, 132) + lineText + StringDecoder.decode(new byte[]{}, 161) + lineWidth;
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 208), newSpanEtc);

                    } else {
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 112),
                                StringDecoder.decode(new byte[]{}, 100));
                        lineWidth = StaticLayout.getDesiredWidth(totalText, lineStart, lineEnd, getPaint());
                        lineText = totalText.substring(lineStart, lineEnd);
                        nextLineText = totalText.substring(nextLineStart, nextLineEnd);

                        String completeWidth = StringDecoder.decode(new byte[]{}, 131) + nextLineText + StringDecoder.decode(new byte[]{}, 26) + lineText + XorDecoder.decode(new byte[]{}, 199) + lineWidth;
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 238), completeWidth);
                    }

                    if (twoLinesOnly && startsWithNumberedItem(lineText)) {
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 218),
                                StringDecoder.decode(new byte[]{}, 245));
                        String threeItems = StringDecoder.decode(new byte[]{}, 62) + lineText + XorDecoder.decode(new byte[]{}, 48) + lineWidth + StringDecoder.decode(new byte[]{}, 163) + baseline;
                        LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 246), threeItems);
                        drawLine(canvas, lineText, baseline);
                    } else {
                        justifySpacing = drawJustifiedLine(canvas,
                                lineText,
                                lineWidth,
                                baseline,
                                0F);
                    }
                    // Move the baseline down to the last line
                    baseline += lineHeight;
                    // Justify the last line in the same fashion as the others, but just
                    // use the last justifySpacing/character measurement
                    drawSpacedText(canvas, nextLineText, 0F);
                    return;
                }
                lineStart = layout.getLineStart(this.lineIndex);
                lineEnd = layout.getLineEnd(this.lineIndex);

                lineWidth = StaticLayout.getDesiredWidth(totalText, lineStart, lineEnd, getPaint());
                String computed = StringDecoder.decode(new byte[]{}, 29) + (lineEnd - lineStart) + XorDecoder.decode(new byte[]{}, 94) + lineStart + XorDecoder.decode(new byte[]{}, 195) + lineEnd;
                LogUtil.logDebug(StringDecoder.decode(new byte[]{}, 105), computed);
                lineText = totalText.substring(lineStart, lineEnd);

                // Check if the beginning word of the line is a numbered bullet item
                if (this.lineIndex == 0 && startsWithNumberedItem(lineText)) {
                    LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 209),
                            XorDecoder.decode(new byte[]{}, 207));
                    String bulletMessage = XorDecoder.decode(new byte[]{}, 40) + lineText + XorDecoder.decode(new byte[]{}, 217) + lineWidth
                            + StringDecoder.decode(new byte[]{}, 122) + baseline;
                    LogUtil.logDebug(XorDecoder.decode(new byte[]{}, 204), bulletMessage);
                    // 编号部分单独绘制，其余部分再按规则布置
                    drawLine(canvas, lineText, baseline);
                } else if (doesNotEndWithNewline(lineText) && this.lineIndex != lineCount - 1) {
                    justifySpacing = drawJustifiedLine(canvas,
                            lineText,
                            lineWidth,
                            baseline,
                            0F);
                } else {
                    drawSpacedText(canvas, lineText, 0F);
                }
                // Advance the baseline to the next line
                baseline += lineHeight;
                this.lineIndex++;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
