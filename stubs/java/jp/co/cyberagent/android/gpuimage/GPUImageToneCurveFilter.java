// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter): tone
// curves for all channels (composite) and for red, green and blue, loaded from a Photoshop .acv
// file. The curves are held as control points from 0..1; nothing is rendered on this host.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private static final PointF[] IDENTITY = {new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};

    private PointF[] rgbCompositeControlPoints = IDENTITY;
    private PointF[] redControlPoints = IDENTITY;
    private PointF[] greenControlPoints = IDENTITY;
    private PointF[] blueControlPoints = IDENTITY;

    /**
     * An .acv file is big-endian: int16 version, int16 curve count, then per curve an int16 point
     * count and that many (output, input) int16 pairs from 0..255. The curves come in the order
     * composite, red, green, blue; any further curve is ignored. The stream is closed.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            try {
                in.readShort();
                int curveCount = in.readShort();
                PointF[][] curves = new PointF[curveCount][];
                for (int i = 0; i < curveCount; i++) {
                    int pointCount = in.readShort();
                    curves[i] = new PointF[pointCount];
                    for (int j = 0; j < pointCount; j++) {
                        float y = in.readShort() / 255.0f;
                        float x = in.readShort() / 255.0f;
                        curves[i][j] = new PointF(x, y);
                    }
                }
                rgbCompositeControlPoints = curveCount > 0 ? curves[0] : IDENTITY;
                redControlPoints = curveCount > 1 ? curves[1] : IDENTITY;
                greenControlPoints = curveCount > 2 ? curves[2] : IDENTITY;
                blueControlPoints = curveCount > 3 ? curves[3] : IDENTITY;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PointF[] getRgbCompositeControlPoints() {
        return rgbCompositeControlPoints;
    }
}
