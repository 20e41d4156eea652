/*
 * Places an output point along a polyline as a scroll offset moves, and adds fixed x and y offsets
 * to the result. parseFromXml reads those offsets from the current element, collects Position
 * children as points, and picks vertical mode when the first-to-last y span exceeds the x span.
 * interpolate then runs the matching axis routine. The driving coordinate follows the scroll from
 * the first point, and the other coordinate is linearly interpolated on the segment holding it.
 * Results land in resultX/resultY for the getters, so points must be parsed before any
 * interpolation call.
 */
package scene.xml.elements;

import java.io.IOException;
import java.util.ArrayList;

import sdk.ui.anim.AnimationConfig;
import app.script.value.AnimatedValue;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MotionPath {
    public ArrayList<PathPoint> points;
    public AnimatedValue xDimension;
    public AnimatedValue yDimension;
    public float resultX;
    public float resultY;
    public AnimationConfig parent;

    /**
     * Only parseFromXml sets this, so a path left unparsed or wider than tall stays horizontal.
     */
    public boolean vertical;

    public MotionPath(AnimationConfig parent) {
        this.parent = parent;
        this.points = new ArrayList<>();
    }

    public final void interpolateVertical(float scroll, boolean reverse) {
        PathPoint p1 = null, p2 = null;
        // Scroll is measured from the first point, so a scroll of 0 always maps onto points[0].
        float position = this.points.get(0).yValue.getValue() + scroll;
        PathPoint head = this.points.get(0);
        PathPoint tail = this.points.get(this.points.size() - 1);
        float thresStart = head.yValue.getValue();
        float thresEnd = tail.yValue.getValue();
        // Swapping makes thresStart the smaller y, so head and tail name the lower and upper ends
        // rather than list order.
        if (thresStart > thresEnd) {
            PathPoint temp = tail;
            tail = head;
            head = temp;

            float t = thresEnd;
            thresEnd = thresStart;
            thresStart = t;
        }
        // Without reverse, a position outside the range is clamped to the nearer end point, and
        // both coordinates come from that point.
        if (position <= thresStart && !reverse) {
            resultX = head.xValue.getValue() + xDimension.getValue();
            resultY = head.yValue.getValue() + yDimension.getValue();
        } else if (position >= thresEnd && !reverse) {
            resultX = tail.xValue.getValue() + xDimension.getValue();
            resultY = tail.yValue.getValue() + yDimension.getValue();
        } else {
            // With reverse, a position outside the range extrapolates along the end segment on
            // that side: the first two points if that end is points[0], otherwise the last two.
            if (position <= thresStart && reverse) {
                p1 = head == this.points.get(0) ? this.points.get(0) : this.points.get(this.points.size() - 2);
                p2 = head == this.points.get(0) ? this.points.get(1) : this.points.get(this.points.size() - 1);
            } else if (position >= thresEnd && reverse) {
                p1 = tail == this.points.get(0) ? this.points.get(0) : this.points.get(this.points.size() - 2);
                p2 = tail == this.points.get(0) ? this.points.get(1) : this.points.get(this.points.size() - 1);
            } else {
                // find the segment whose y range contains the position
                for (int i = 0; i < this.points.size() - 1; i++) {

                    p1 = this.points.get(i);
                    p2 = this.points.get(i + 1);
                    // The product is zero or negative only when position lies between the two y
                    // values, whichever way the segment runs; for position 5 between y 3 and 8 it
                    // is (2)(-3) = -6, so the search stops. If no segment matches, p1/p2 stay on
                    // the last segment.
                    float product = (position - p1.yValue.getValue()) * (position - p2.yValue.getValue());
                    if (product <= 0) {
                        break;
                    }
                }
            }

            // x moves the same fraction of the x span as position does of the y span; for p1
            // (0,0), p2 (10,20) and position 5 this gives 0 + 5/20*10 = 2.5.
            float resX = p1.xValue.getValue() + (position - p1.yValue.getValue()) / (p2.yValue.getValue() - p1.yValue.getValue()) * (p2.xValue.getValue() - p1.xValue.getValue());
            resultX = resX + xDimension.getValue();
            resultY = position + yDimension.getValue();
        }
    }

    public float getResultX() {
        return resultX;
    }

    /**
     * Only one scroll argument is used: scroll for horizontal paths, scrollY for vertical ones.
     */
    public void interpolate(float scroll, float scrollY, boolean isReverse) {
        if (!vertical) interpolateHorizontal(scroll, isReverse);
        else interpolateVertical(scrollY, isReverse);
    }

    public float getResultY() {
        return resultY;
    }

    /**
     * Mirrors interpolateVertical with the axes swapped, so x is the driving coordinate and y is
     * interpolated.
     */
    public final void interpolateHorizontal(float scroll, boolean reverse) {
        PathPoint p1 = null, p2 = null;
        float position = this.points.get(0).xValue.getValue() + scroll;
        PathPoint head = this.points.get(0);
        PathPoint tail = this.points.get(this.points.size() - 1);
        float thresStart = head.xValue.getValue();
        float thresEnd = tail.xValue.getValue();
        if (thresStart > thresEnd) {
            PathPoint temp = tail;
            tail = head;
            head = temp;

            float t = thresEnd;
            thresEnd = thresStart;
            thresStart = t;
        }
        if (position <= thresStart && !reverse) {
            resultX = head.xValue.getValue() + xDimension.getValue();
            resultY = head.yValue.getValue() + yDimension.getValue();
        } else if (position >= thresEnd && !reverse) {
            resultX = tail.xValue.getValue() + xDimension.getValue();
            resultY = tail.yValue.getValue() + yDimension.getValue();
        } else {
            if (position <= thresStart && reverse) {
                p1 = head == this.points.get(0) ? this.points.get(0) : this.points.get(this.points.size() - 2);
                p2 = head == this.points.get(0) ? this.points.get(1) : this.points.get(this.points.size() - 1);
            } else if (position >= thresEnd && reverse) {
                p1 = tail == this.points.get(0) ? this.points.get(0) : this.points.get(this.points.size() - 2);
                p2 = tail == this.points.get(0) ? this.points.get(1) : this.points.get(this.points.size() - 1);
            } else {
                // find the segment whose x range contains the position
                for (int i = 0; i < this.points.size() - 1; i++) {
                    p1 = this.points.get(i);
                    p2 = this.points.get(i + 1);
                    float product = (position - p1.xValue.getValue()) * (position - p2.xValue.getValue());
                    if (product <= 0) {
                        break;
                    }

                }
            }
            float resY = p1.yValue.getValue() + (position - p1.xValue.getValue()) / (p2.xValue.getValue() - p1.xValue.getValue()) * (p2.yValue.getValue() - p1.yValue.getValue());
            // x follows position directly; only y comes from the segment.
            resultX = position + xDimension.getValue();
            resultY = resY + yDimension.getValue();
        }
    }

    /**
     * Expects the parser on the start tag of the element named tag. Returns true at that element's
     * end tag, and false at end of document (event 1) or when the parser throws.
     */
    public boolean parseFromXml(XmlPullParser parser, String tag) {
        String name;
        try {
            // These enclosing-element attributes become the offsets added to every result.
            this.xDimension = new AnimatedValue(parent, null, parser.getAttributeValue(null, "x"), 0, null, true);
            this.yDimension = new AnimatedValue(parent, null, parser.getAttributeValue(null, "y"), 0, null, true);
            for (int e = parser.next(); e != 1; e = parser.next()) {
                switch (e) {
                    // Event 2 is START_TAG; nested elements not named Position are skipped.
                    case 2:
                        name = parser.getName();
                        if (name.equals("Position")) {
                            AnimatedValue x = new AnimatedValue(parent, null, parser.getAttributeValue(null, "x"), 0, null, true);
                            AnimatedValue y = new AnimatedValue(parent, null, parser.getAttributeValue(null, "y"), 0, null, true);
                            PathPoint point = new PathPoint(x, y);
                            this.points.add(point);
                        }
                        break;
                    case 3:
                        name = parser.getName();
                        // At this end tag the points list must be non-empty, or get(0) throws an
                        // IndexOutOfBoundsException that the handlers below do not catch.
                        if (name.equals(tag)) {
                            PathPoint head = this.points.get(0);
                            PathPoint tail = this.points.get(this.points.size() - 1);

                            // For head (0,0) and tail (10,50), 10 < 50, so the path is vertical;
                            // equal spans stay horizontal.
                            if (Math.abs(head.xValue.getValue() - tail.xValue.getValue()) < Math.abs(head.yValue.getValue() - tail.yValue.getValue())) {
                                vertical = true;
                            }
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
            return false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Coordinates are kept as AnimatedValue objects and read through getValue on each
     * interpolation, not fixed at parse time.
     */
    public static class PathPoint {
        public AnimatedValue xValue;
        public AnimatedValue yValue;

        public PathPoint(AnimatedValue x, AnimatedValue y) {
            this.xValue = x;
            this.yValue = y;
        }
    }

}
