package shape;

/**
 * Stand-in for Material's {@code com.google.android.material.shape.EdgeTreatment} (Material's
 * resources can't be compiled here); the int is the merged-class id the build gave it.
 */
public class ShapeTreatment {
    public ShapeTreatment(int classId) {
    }
}
