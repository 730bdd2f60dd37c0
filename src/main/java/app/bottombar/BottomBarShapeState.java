/*
 * Holds a radius and start and end coordinates on top of a ShapeTreatment built with 0.
 */
package app.bottombar;

import shape.ShapeTreatment;

public class BottomBarShapeState extends ShapeTreatment implements Cloneable {
    public float radius;
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    protected BottomBarShapeState() {
        super(0);
    }
}
